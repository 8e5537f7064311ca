/*
 * Picks the largest binary unit that fits and prints two decimals in the device locale; for
 * example, 1536 gives "1.50KB", or "1,50KB" where a comma is the decimal separator.
 */
package imageutils;

import java.util.Locale;

/**
 * File sizes as text.
 */
public class FileSizeUtil {

    public static String formatSize(long size) {
        // Negative sizes also land here and print as plain bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
