package app.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Prices rounded to two decimals for display, and the random parts of generated ids.
 */
public class NumberUtil {

    private static final Random RANDOM = new Random();

    /** Rounds half up to two decimals: 8.333 gives 8.33, 10.005 gives 10.01. */
    public static float round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static float formatDecimal(float value) {
        return round(value);
    }

    public static float format(float value) {
        return round(value);
    }

    /** A random number of four digits. */
    public static int randomNumber() {
        return 1000 + RANDOM.nextInt(9000);
    }
}
