/*
 * Every public method hands the milliseconds and one fixed pattern to a shared private formatter,
 * which uses the default locale and the device time zone.
 */
package cn.misatix.data.http.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds written as text in the formats the screens show.
 */
public class DateUtil {

    /** "yyyy-MM-dd HH:mm" */
    public static String switchFomatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** "yyyyMMddHHmmss", for default file names. */
    public static String switchFomatTime1(long time) {
        return format(time, "yyyyMMddHHmmss");
    }

    /** "yyyy-MM-dd HH.mm.ss", for default document names. */
    public static String switchFomatTime7(long time) {
        return format(time, "yyyy-MM-dd HH.mm.ss");
    }

    /** "yyyy-MM-dd" */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(long time, String pattern) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. The
        // text depends on the device time zone, so the same millisecond value can read differently
        // on two devices.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
