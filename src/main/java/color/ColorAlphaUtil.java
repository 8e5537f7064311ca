/*
 * Copies the red, green and blue channels of a colour and replaces its alpha with one derived from
 * a fraction clamped to the range 0 to 1.
 */
package color;

import android.graphics.Color;

/**
 * Colour with a given opacity.
 */
public class ColorAlphaUtil {

    /** The colour with its alpha set to fraction (0 clear .. 1 opaque). */
    public static int blendColor(int color, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        // The cast truncates, so a fraction of 0.5 gives 255 × 0.5 = 127.5, stored as alpha 127.
        // The source colour's own alpha is discarded.
        return Color.argb((int) (255 * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
