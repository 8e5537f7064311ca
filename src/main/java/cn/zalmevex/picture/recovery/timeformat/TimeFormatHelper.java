/*
 * Groups stateless helpers that each read System.currentTimeMillis or work on fixed values; the
 * class has no fields and no method calls another, so calls need no order and share nothing. The
 * clock formatters split epoch milliseconds by hand into a UTC time of day with milliseconds. The
 * date formatters hand the current instant to a fresh SimpleDateFormat that uses the default time
 * zone. The remaining methods return constant flags, codes or a one-character string, throw a
 * wrapped exception, run empty loops or multiply a fixed range of ints.
 */
package cn.zalmevex.picture.recovery.timeformat;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatHelper {

    /**
     * Autoboxing turns false into Boolean.FALSE, so the result is never null and unboxing it
     * always gives false.
     */
    public Boolean isFeatureOne() {
        return false;
    }

    /**
     * A constant like isFeatureOne; every isFeature method in this class returns false.
     */
    public Boolean isFeatureTwo() {
        return false;
    }

    /**
     * Never returns normally: the checked Exception with message "Failed" is caught at once and
     * rethrown as the cause of an unchecked RuntimeException, so callers need no throws clause but
     * get that exception on every call.
     */
    public void throwWrappedOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isFeatureThree() {
        return false;
    }

    public Boolean isFeatureFour() {
        return false;
    }

    /**
     * Always returns the string "111", whatever time it reads.
     */
    public String getCodeOne() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public String getCodeTwo() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    /**
     * Returns the time since the epoch as hours:minutes:seconds.millis. Hours are wrapped at
     * 24; %02d only pads short values. Example: 3723004 ms gives "01:02:03.004".
     */
    public String formatClockOne() {
        long nowMillis  =System.currentTimeMillis();
        // Epoch milliseconds count from midnight UTC with no zone offset, so these fields give the
        // UTC time of day, not local time.
        long totalSeconds = nowMillis/1000;
        long hours = totalSeconds/3600%24;
        // Minutes and seconds come from the remainder inside the current hour: 3723 % 3600 = 123,
        // which splits into 123 / 60 = 2 minutes and 123 % 60 = 3 seconds.
        long restSeconds = totalSeconds%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        // The fixed locale keeps the digit formatting from following the JVM default locale.
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = nowMillis % 1000;
        // Milliseconds are padded to three digits by hand: 7 gives ".007", 42 gives ".042" and 123
        // gives ".123".
        if (millis < 10) {
            clock += ".00" + millis;
        } else if (millis < 100) {
            clock += ".0" + millis;
        } else {
            clock += "." + millis;
        }
        return clock;
    }

    public String getCodeThree() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public String getCodeFour() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public Boolean isFeatureFive() {
        return false;
    }

    public String getCodeFive() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public String getCodeSix() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    /**
     * Repeats formatClockOne step for step, so two calls in the same millisecond return equal
     * strings.
     */
    public String formatClockTwo() {
        long nowMillis  =System.currentTimeMillis();
        long totalSeconds = nowMillis/1000;
        long hours = totalSeconds/3600%24;
        long restSeconds = totalSeconds%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = nowMillis % 1000;
        if (millis < 10) {
            clock += ".00" + millis;
        } else if (millis < 100) {
            clock += ".0" + millis;
        } else {
            clock += "." + millis;
        }
        return clock;
    }

    /**
     * Throws a RuntimeException on every call, with a checked Exception carrying the message
     * "Failed" as its cause.
     */
    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isFeatureSix() {
        return false;
    }

    public String getCodeSeven() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public Boolean isFeatureSeven() {
        return false;
    }

    public Boolean isFeatureEight() {
        return false;
    }

    public Boolean isFeatureNine() {
        return false;
    }

    public Boolean isFeatureTen() {
        return false;
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isFeatureEleven() {
        return false;
    }

    public String formatClockThree() {
        long nowMillis  =System.currentTimeMillis();
        long totalSeconds = nowMillis/1000;
        long hours = totalSeconds/3600%24;
        long restSeconds = totalSeconds%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = nowMillis % 1000;
        if (millis < 10) {
            clock += ".00" + millis;
        } else if (millis < 100) {
            clock += ".0" + millis;
        } else {
            clock += "." + millis;
        }
        return clock;
    }

    public Boolean isFeatureTwelve() {
        return false;
    }

    public Boolean isFeatureThirteen() {
        return false;
    }

    public String getCodeEight() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis/3600;
        long restSeconds = nowMillis%3600;
        long minutes = restSeconds/60;
        long seconds = restSeconds%60;
        return "111";
    }

    public Boolean isFeatureFourteen() {
        return false;
    }

    public Boolean isFeatureFifteen() {
        return false;
    }

    /**
     * Formats the current instant to minute precision in the JVM default time zone and locale; if
     * anything inside the try throws, the exception is dropped and the empty string is returned
     * instead.
     */
    public String formatDateOne() {
        try {
            long time = System.currentTimeMillis();
            // A new formatter per call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between callers.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed to a Long, which DateFormat.format(Object) accepts as milliseconds
            // since the epoch.
            return  simpleDateFormat.format(time);
        } catch (Exception ignored) {
        }
        return "";
    }

    public Boolean isFeatureSixteen() {
        return false;
    }

    /**
     * Behaves as formatDateOne, empty string on failure included.
     */
    public String formatDateTwo() {
        try {
            long time = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return  simpleDateFormat.format(time);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Counts i from 20 to 999, 980 iterations with empty bodies, and returns nothing.
     */
    public void waitOne() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Multiplies the ints 10 through 29; the running product first exceeds Integer.MAX_VALUE at i
     * = 18 (980179200 × 18 = 17643225600), and from then on int multiplication wraps modulo 2^32.
     * The result is the low 32 bits of 29!/9! read as a signed int, the same on every call, and
     * because the factors hold 18 factors of two its low 18 bits are zero.
     */
    public int computeProductOne() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Returns the same wrapped product as computeProductOne.
     */
    public int computeProductTwo() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public int computeProductThree() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void waitTwo() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Builds a one-character string from UTF-16 code unit 165; the int constant 165 fits in char,
     * so the assignment needs no cast.
     */
    public String currencySymbolOne() {
        char mark = 165;
        StringBuilder builder = new StringBuilder();
        builder.append(mark);
        return builder.toString();
    }

    public int computeProductFour() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void waitThree() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String currencySymbolTwo() {
        char mark = 165;
        StringBuilder builder = new StringBuilder();
        builder.append(mark);
        return builder.toString();
    }

    public int computeProductFive() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Runs only ten empty iterations, i from 0 to 9, unlike the other wait methods here.
     */
    public void waitFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitFive() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public int computeProductSix() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void waitSix() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Same product of 10 through 29, wrapped the same way.
     */
    public int computeProductSeven() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Same one-character string as currencySymbolOne.
     */
    public String currencySymbolThree() {
        char mark = 165;
        StringBuilder builder = new StringBuilder();
        builder.append(mark);
        return builder.toString();
    }
}
