package app.helper;

import java.util.Random;

public class NumberUtil {

    private static final Random RANDOM = new Random();

    /**
     * A random number from 0 to 9999.
     */
    public static int randomNumber() {
        return RANDOM.nextInt(10000);
    }

    /** value with at most two decimals, without trailing zeros (e.g. 9.9, 10). */
    public static String format(float value) {
        return new java.math.BigDecimal(Float.toString(value)).setScale(2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
