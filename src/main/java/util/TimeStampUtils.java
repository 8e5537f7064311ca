/*
 * Formats epoch milliseconds as 14 digits, year through second, with no separators, so the text
 * sorts in time order and fits in a file name.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names.
 */
public class TimeStampUtils {

    public static String format(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(time));
    }
}
