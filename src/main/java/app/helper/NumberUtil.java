/*
 * Small numeric helpers: a random number from one shared Random, and two-decimal half-up rounding
 * for displayed prices.
 */
package app.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class NumberUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random number from 0 to 9999.
     */
    public static int randomNumber() {
        return RANDOM.nextInt(10000);
    }

    /**
     * Rounds half up to two decimals: 8.333 gives 8.33.
     */
    public static float round(float value) {
        // Float.toString gives the decimal text the float prints as, so rounding works on "8.335"
        // rather than on the float's binary value; 8.335 gives 8.34.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * A price per month for display, rounded as round does.
     */
    public static float formatDecimal(float value) {
        return round(value);
    }
}
