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
}
