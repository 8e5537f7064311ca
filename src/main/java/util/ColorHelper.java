/*
 * Normalises ID-photo background colours to lower-case "#rrggbb" strings, and maps the server's
 * numeric colour ids to those strings.
 */
package util;

import java.util.Locale;

/**
 * ID-photo background colours as the colour list shows them: "#rrggbb" in lower case.
 */
public class ColorHelper {

    /** The server's background colour ids: 1 white, 2 blue, 3 red. */
    private static final String[] COLORS_BY_ID = {"#ffffff", "#438edb", "#ff0000"};

    /** A colour written as "#RRGGBB", "RRGGBB" or with spaces, as "#rrggbb". */
    public static String formatColor(String color) {
        // A null or blank input becomes "". Otherwise only the outer spaces are trimmed and the
        // text is lower-cased. For example, " FF0000 " becomes "ff0000" and then "#ff0000".
        String c = color == null ? "" : color.trim().toLowerCase(Locale.ROOT);
        if (c.isEmpty()) {
            return "";
        }
        return c.startsWith("#") ? c : "#" + c;
    }

    public static String toColorString(String color) {
        return formatColor(color);
    }

    /** The colour of a background colour id; white for an unknown id. */
    public static String getColorById(String id) {
        try {
            // Ids are 1-based, so "2" gives COLORS_BY_ID[1], "#438edb". "0", "4" and non-numbers
            // like "x" all fall through to white.
            int i = Integer.parseInt(id.trim());
            if (i >= 1 && i <= COLORS_BY_ID.length) {
                return COLORS_BY_ID[i - 1];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return COLORS_BY_ID[0];
    }
}
