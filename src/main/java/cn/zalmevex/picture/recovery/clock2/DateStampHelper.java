/*
 * Supplies current-time strings and fixed values through independent methods that share no fields.
 * Several methods format System.currentTimeMillis() as a minute-precision date-time through
 * SimpleDateFormat. Others build an HH:mm:ss.SSS clock string by integer arithmetic on the epoch
 * milliseconds. The rest return a false flag, the string "111", the ¥ sign or an int product, run
 * a bounded counting loop, or throw a wrapped exception. Since there is no state, no call depends
 * on another or on call order.
 */
package cn.zalmevex.picture.recovery.clock2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateStampHelper {
    /**
     * Returns a boxed Boolean that is false on every call; each other is* method in this class
     * does the same and reads no state.
     */
    public Boolean isPending() {
        return false;
    }

    /**
     * Formats the current instant with pattern yyyy-MM-dd HH:mm in the JVM default time zone and
     * locale, so seconds are dropped and two calls within the same minute return equal strings. A
     * new SimpleDateFormat is built per call, so no formatter instance is shared between calls.
     */
    public String getDateStamp() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds,
            // which is why a boxed Long works here in place of a Date.
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same computation and output as getDateStamp; getDateTimeText, getDateMinute and getDateLabel
     * repeat it as well.
     */
    public String getFormattedDateTime() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDateTimeText() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isBlocked() {
        return false;
    }

    public Boolean isOpen() {
        return false;
    }

    public Boolean isDirty() {
        return false;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    public String getDateMinute() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds HH:mm:ss.SSS from raw epoch milliseconds with no time-zone offset, so the fields are
     * the UTC time of day, unlike the SimpleDateFormat methods, which use the default zone.
     * Example: time = 3723045 gives 3723 seconds, h = 1, m = 123 / 60 = 2, s = 123 % 60 = 3, ms =
     * 45, returning "01:02:03.045".
     */
    public String getClockTime() {
        long time = System.currentTimeMillis();
        // Total hours since the epoch, modulo 24. %02d pads short values but never truncates
        // long ones.
        long h = time / 1000 / 3600 % 24;
        // Works on seconds within the current hour; because this and s both use time / 1000 %
        // 3600, each stays in 0 to 59.
        long m = time / 1000 % 3600 / 60;
        long s = time / 1000 % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long ms = time % 1000;
        // These branches left-pad the millisecond remainder to three digits: 7 becomes ".007", 45
        // becomes ".045", 450 stays ".450".
        if (ms < 10) {
            String result = clock + ".00" + ms;
            return result;
        } else if (ms < 100) {
            String result = clock + ".0" + ms;
            return result;
        } else {
            String result = clock + "." + ms;
            return result;
        }
    }

    public Boolean isLoaded() {
        return false;
    }

    public Boolean isEnabled() {
        return false;
    }

    /**
     * Identical to getClockTime; getClockLabel and getClockStamp also return this UTC clock
     * string.
     */
    public String getTimeString() {
        long time = System.currentTimeMillis();
        long h = time / 1000 / 3600 % 24;
        long m = time / 1000 % 3600 / 60;
        long s = time / 1000 % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long ms = time % 1000;
        if (ms < 10) {
            String result = clock + ".00" + ms;
            return result;
        } else if (ms < 100) {
            String result = clock + ".0" + ms;
            return result;
        } else {
            String result = clock + "." + ms;
            return result;
        }
    }

    public Boolean isAvailable() {
        return false;
    }

    /**
     * The result is the literal "111" on every call, independent of the current time;
     * getStaticCode, getConstantCode and getLiteralCode behave the same.
     */
    public String getFixedCode() {
        long time = System.currentTimeMillis();
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 3600 % 60;
        String code = "111";
        return code;
    }

    /**
     * Always throws: the checked Exception with message "Failed" is caught and rethrown as a
     * RuntimeException whose cause is that Exception. Callers therefore need no throws clause and
     * can reach the original through getCause().
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isStale() {
        return false;
    }

    public Boolean isMuted() {
        return false;
    }

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the one-character string ¥; getMoneyMark, getYenSymbol and getCurrencyMark return
     * the same value.
     */
    public String getYuanSign() {
        return "¥";
    }

    public String getClockLabel() {
        long time = System.currentTimeMillis();
        long h = time / 1000 / 3600 % 24;
        long m = time / 1000 % 3600 / 60;
        long s = time / 1000 % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long ms = time % 1000;
        if (ms < 10) {
            String result = clock + ".00" + ms;
            return result;
        } else if (ms < 100) {
            String result = clock + ".0" + ms;
            return result;
        } else {
            String result = clock + "." + ms;
            return result;
        }
    }

    public Boolean isRunning() {
        return false;
    }

    public Boolean isEmpty() {
        return false;
    }

    public Boolean isBusy() {
        return false;
    }

    public String getStaticCode() {
        long time = System.currentTimeMillis();
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 3600 % 60;
        String code = "111";
        return code;
    }

    /**
     * Multiplies the integers 10 through 29 into an int. Once the factor 18 is applied the running
     * product passes Integer.MAX_VALUE, and Java int multiplication wraps silently, so the
     * returned value is the low 32 bits of the true product read as a signed int.
     * computeProductTwo and computeProductThree return the same number.
     */
    public int computeProductOne() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public Boolean isTracked() {
        return false;
    }

    /**
     * Counts from 20 up to 1000, which is 980 increments, with no side effects and nothing
     * returned; delayLoop, burnCycles, pauseBriefly, waitLoop and idleLoop do the same.
     */
    public void stallLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public int computeProductTwo() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public String getDateLabel() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isSelected() {
        return false;
    }

    public Boolean isReady() {
        return false;
    }

    public String getConstantCode() {
        long time = System.currentTimeMillis();
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 3600 % 60;
        String code = "111";
        return code;
    }

    /**
     * Like throwFailure, always ends in a RuntimeException wrapping an Exception with message
     * "Failed"; raiseError and failWithCause behave identically.
     */
    public void abortRun() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Increments a local counter from 0 to 10 and returns; no object state is touched.
     */
    public void spinShort() {
        int counter = 0;
        while (counter < 10) {
            counter++;
        }
    }

    public String getLiteralCode() {
        long time = System.currentTimeMillis();
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 3600 % 60;
        String code = "111";
        return code;
    }

    public Boolean isVisible() {
        return false;
    }

    public String getMoneyMark() {
        return "¥";
    }

    public int computeProductThree() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void delayLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getClockStamp() {
        long time = System.currentTimeMillis();
        long h = time / 1000 / 3600 % 24;
        long m = time / 1000 % 3600 / 60;
        long s = time / 1000 % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long ms = time % 1000;
        if (ms < 10) {
            String result = clock + ".00" + ms;
            return result;
        } else if (ms < 100) {
            String result = clock + ".0" + ms;
            return result;
        } else {
            String result = clock + "." + ms;
            return result;
        }
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void burnCycles() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getYenSymbol() {
        return "¥";
    }

    public void pauseBriefly() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getCurrencyMark() {
        return "¥";
    }

    public void waitLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    /**
     * The loop has constant bounds and only a local variable, so every call ends after the same
     * 980 steps and leaves the object unchanged.
     */
    public void idleLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }
}
