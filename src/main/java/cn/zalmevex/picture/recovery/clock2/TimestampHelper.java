/*
 * Produces current-time strings and constant values through stateless methods that share no
 * fields. The date-time methods render System.currentTimeMillis() at minute precision via
 * SimpleDateFormat. The clock methods derive HH:mm:ss.SSS from the epoch milliseconds by division
 * and remainder. The remaining methods return a false flag, the string "111", the ¥ sign or a
 * fixed int product, run a bounded counting loop, or always throw a RuntimeException. Each method
 * stands alone, so they can be called in any order, and repeated calls differ only through the
 * clock.
 */
package cn.zalmevex.picture.recovery.clock2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimestampHelper {
    /**
     * Formats the current instant as yyyy-MM-dd HH:mm using the default time zone and locale. A
     * fresh SimpleDateFormat per call means no formatter instance is shared between calls.
     */
    public String getFormattedDateTime() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The Long is accepted because DateFormat.format(Object) takes any Number as epoch
            // milliseconds.
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a boxed false on every call; each is* method in this class returns the same constant
     * and reads nothing.
     */
    public Boolean isActive() {
        return false;
    }

    /**
     * Derives the UTC time of day, since no zone offset is applied to the epoch milliseconds,
     * whereas the SimpleDateFormat methods use the default zone, so the two can disagree on the
     * hour. Example: time = 86399999 gives 86399 seconds, h = 23, m = 3599 / 60 = 59, s = 3599 %
     * 60 = 59, ms = 999, returning "23:59:59.999".
     */
    public String getClockTimestamp() {
        long time = System.currentTimeMillis();
        // Hours are counted since the epoch and wrapped at 24. %02d only sets a minimum width.
        long h = time / 1000 / 3600 % 24;
        // Uses seconds within the current hour, so m and s each range 0 to 59.
        long m = time / 1000 % 3600 / 60;
        long s = time / 1000 % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long ms = time % 1000;
        // Pads the millisecond remainder (0 to 999) to three digits: 5 gives ".005", 60 gives
        // ".060", 999 gives ".999".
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

    /**
     * Same output as getFormattedDateTime; getDateTimeString, getDateTimeText, getTimeStampString
     * and getDateTimeCode repeat this code.
     */
    public String getDateTimeLabel() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) { return ""; }
    }

    public String getDateTimeString() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) { return ""; }
    }

    public Boolean isVisible() {
        return false;
    }

    /**
     * Always throws a RuntimeException whose cause is a checked Exception with message "Failed";
     * the wrapping lets the method omit a throws clause. The same holds for throwError,
     * throwException, raiseFailure, failFast, rethrowFailure, abortOperation and triggerFailure.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns "111" on every call, whatever the current time is; getStaticCode does the same.
     */
    public String getFixedTimeCode() {
        long time = System.currentTimeMillis();
        long h = time / 3600;
        long m = time % 3600 / 60;
        long s = time % 3600 % 60;
        String code = "111";
        return code;
    }

    /**
     * Returns the same UTC HH:mm:ss.SSS string as getClockTimestamp. getClockText, getElapsedClock
     * and getUptimeText also return the current UTC time of day, not a duration.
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

    public Boolean isLocked() {
        return false;
    }

    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isCached() {
        return false;
    }

    public String getClockText() {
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

    public void throwException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getDateTimeText() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) { return ""; }
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getElapsedClock() {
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

    public Boolean isExpired() {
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

    public void abortOperation() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isPaused() {
        return false;
    }

    public String getUptimeText() {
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

    public Boolean isReady() {
        return false;
    }

    public String getTimeStampString() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) { return ""; }
    }

    public void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getDateTimeCode() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentTime = simpleDateFormat.format(Long.valueOf(timestamp));
            return currentTime;
        } catch (Exception e) { return ""; }
    }

    /**
     * 计算一个简单的连乘积
     */
    public int computeProductOne() {
        // Starting from 1, the loop multiplies in 10 through 29 as int. After the factor 18 the
        // true product (17643225600) exceeds Integer.MAX_VALUE, and Java wraps silently, so the
        // returned value is the low 32 bits of the full product read as a signed int.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Returns the one-character string ¥, as do getYenSign, getYuanMark, getMoneySymbol,
     * getCurrencyLabel and getSymbolText.
     */
    public String getCurrencySymbol() {
        return "¥";
    }

    /**
     * Same loop and wrapped int result as computeProductOne; computeRangeProduct,
     * computeProductThree and computeBlockProduct repeat it.
     */
    public int computeProductTwo() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * 短暂等待循环
     */
    public void spinIdle() {
        // Starts at 20 and stops at 1000, so the body runs 980 times; only the local counter
        // changes and nothing is returned.
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getYenSign() {
        return "¥";
    }

    public int computeRangeProduct() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public String getYuanMark() {
        return "¥";
    }

    public String getMoneySymbol() {
        return "¥";
    }

    public void pauseBriefly() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getCurrencyLabel() {
        return "¥";
    }

    public void waitLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public String getSymbolText() {
        return "¥";
    }

    /**
     * Same 980-step local loop as spinIdle; pauseBriefly, waitLoop, spinDelay, idleLoop,
     * burnCycles, stallLoop and delayLoop match it.
     */
    public void busyWait() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public int computeProductThree() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void spinDelay() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public void idleLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    public int computeBlockProduct() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void burnCycles() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    /**
     * Runs the counter from 0 to 10, ten increments, touching no field.
     */
    public void spinShort() {
        int counter = 0;
        while (counter < 10) {
            counter++;
        }
    }

    public void stallLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }

    /**
     * Bounded by constants, so every call takes the same fixed number of steps and leaves the
     * object unchanged.
     */
    public void delayLoop() {
        int counter = 20;
        while (counter < 1000) {
            counter++;
        }
    }
}
