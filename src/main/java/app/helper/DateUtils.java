/*
 * Formatting and parsing helpers built on SimpleDateFormat and plain arithmetic. Each call makes a
 * new formatter, so no formatter instance is shared between threads.
 */
package app.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as text, and text back to times (milliseconds).
 */
public class DateUtils {

    /** time (ms) in pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** "yyyy-MM-dd" */
    public static String formatDate(long time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /** A duration in ms as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long duration) {
        // Example: 3725000 ms is 3725 s, so h = 1, m = 2, s = 5 and the text is "1:02:05"; 65000
        // ms gives "01:05". Leftover milliseconds are dropped.
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The time text in pattern stands for, in ms; 0 when it does not match the pattern. */
    public static long parseDateTime(String text, String pattern) {
        try {
            // DateFormat.parse reads from the start of the text and stops at the match, so
            // trailing extra characters still parse.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String text, String pattern) {
        return parseDateTime(text, pattern);
    }
}
