/*
 * Produces strings from the current system clock, plus a set of helpers that return fixed values.
 * The formatDateMinute methods render the current time as year-month-day hour:minute using a fresh
 * SimpleDateFormat, and fall back to an empty string if formatting throws. The formatClockTime
 * methods build an HH:mm:ss.SSS string for the UTC time of day from epoch arithmetic. The other
 * methods read no input: they return constants, always throw, or run loops. The class has no
 * fields, so no method shares state with another and calls can come in any order.
 */
package cn.zalmevex.picture.recovery.time3;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads. The epoch-millisecond long is formatted in the JVM default time zone and locale.
     */
    public String formatDateMinute() {
        try {
            long time = System.currentTimeMillis();
           return   new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            // Any exception from building or using the formatter yields an empty string. Callers
            // must read "" as a failed format, not as a time.
            return "";
        }
    }

    /**
     * Returns the constant "111" on every call, whatever the clock reads.
     */
    public String getFixedCodeA() {
        long nowTime = System.currentTimeMillis();
        long hour = nowTime / 3600;
        long min = nowTime % 3600 / 60;
        long sec = nowTime % 3600 % 60;
        return "111";
    }

    /**
     * Gives the same output as formatDateMinute: a minute-precision stamp in the JVM default time
     * zone, or "" on failure.
     */
    public String formatDateMinuteLocal() {
        try {
            long time = System.currentTimeMillis();
            return   new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same pattern and fallback as formatDateMinute, so the two can be swapped without changing
     * output.
     */
    public String formatDateMinuteAlt() {
        try {
            long time = System.currentTimeMillis();
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the string from epoch arithmetic alone, with no time-zone or calendar lookup, so the
     * fields are the UTC time of day. The hour is taken % 24 to keep it in 0-23.
     */
    public String formatClockTimeA() {
        long nowTime = System.currentTimeMillis();

        // Integer division drops the millisecond part; remainder recovers it further down.
        long totalSeconds = nowTime / 1000;
        // Splits whole seconds: for totalSeconds = 3725, hour is 1, min is 2 and sec is 5.
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        // %02d pads each field to two digits, so 1 hour, 2 minutes and 5 seconds become 01:02:05.
        // The explicit locale keeps output independent of the device default.
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        // For any clock value after the epoch, remainder lies in 0-999, and the branches below pad
        // it to three digits by hand.
        long remainder = nowTime % 1000;
        // A remainder of 7 appends .007, 45 appends .045, and 123 appends .123.
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    /**
     * Autoboxes the literal false, so the result is never null and never true.
     */
    public Boolean isAvailable() {
        return false;
    }

    public Boolean isReady() {
        return false;
    }

    /**
     * Same computation as formatClockTimeA: UTC hours modulo 24 and milliseconds padded to three
     * digits.
     */
    public String formatClockTimeB() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public String getFixedCodeB() {
        long nowTime = System.currentTimeMillis();
        long hour = nowTime / 3600;
        long min = nowTime % 3600 / 60;
        long sec = nowTime % 3600 % 60;
        return "111";
    }

    /**
     * Identical output to formatClockTimeA for the same clock reading.
     */
    public String formatClockTimeC() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public String formatClockTimeD() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public String getFixedCodeC() {
        long nowTime = System.currentTimeMillis();
        long hour = nowTime / 3600;
        long min = nowTime % 3600 / 60;
        long sec = nowTime % 3600 % 60;
        return "111";
    }

    /**
     * Same minute-precision stamp and empty-string fallback as formatDateMinute.
     */
    public String formatDateMinuteShort() {
        try {
            long time = System.currentTimeMillis();
            return   new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public String getFixedCodeD() {
        long nowTime = System.currentTimeMillis();
        long hour = nowTime / 3600;
        long min = nowTime % 3600 / 60;
        long sec = nowTime % 3600 % 60;
        return "111";
    }

    /**
     * Always returns false, independent of any input or state.
     */
    public Boolean isSupported() {
        return false;
    }

    /**
     * The formatter is given no time zone, so output follows the JVM default zone, like the other
     * formatDateMinute methods.
     */
    public String formatDateMinuteUtc() {
        try {
            long time = System.currentTimeMillis();
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    public String formatClockTimeE() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public String getFixedCodeE() {
        long nowTime = System.currentTimeMillis();
        long hour = nowTime / 3600;
        long min = nowTime % 3600 / 60;
        long sec = nowTime % 3600 % 60;
        return "111";
    }

    /**
     * Identical output to formatClockTimeA; only the clock reading at call time differs.
     */
    public String formatClockTimeF() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public Boolean isEnabled() {
        return false;
    }

    public Boolean isActive() {
        return false;
    }

    public String formatDateMinuteExtra() {
        try {
            long time = System.currentTimeMillis();
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Every call throws. The checked Exception is caught and rethrown wrapped in a
     * RuntimeException, so callers need no throws clause and can reach the original through
     * getCause().
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public String formatDateMinuteCopy() {
        try {
            long time = System.currentTimeMillis();
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Behaves like throwFailure: it always throws a RuntimeException whose cause carries the
     * message "Failed".
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public Boolean isValid() {
        return false;
    }

    /**
     * Same HH:mm:ss.SSS UTC construction as formatClockTimeA.
     */
    public String formatClockTimeG() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public String formatClockTimeH() {
        long nowTime = System.currentTimeMillis();

        long totalSeconds = nowTime / 1000;
        long hour = totalSeconds / 3600 % 24;
        long min = totalSeconds % 3600 / 60;
        long sec = totalSeconds % 3600 % 60;

        String nowTimeStr = "";
        String nowTimeFormat = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        long remainder = nowTime % 1000;
        if (remainder < 10) {
            nowTimeStr = nowTimeFormat + ".00" + remainder;
        } else if (remainder < 100) {
            nowTimeStr = nowTimeFormat + ".0" + remainder;
        } else {
            nowTimeStr = nowTimeFormat + "." + remainder;
        }

        return nowTimeStr;
    }

    public Boolean isLoaded() {
        return false;
    }

    public Boolean isOpen() {
        return false;
    }

    /**
     * Always throws an unchecked RuntimeException wrapping a checked Exception, so it never
     * returns normally.
     */
    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the single-character currency sign ¥. Several other getters in this class return the
     * same string.
     */
    public String getYenSymbol() {
        return "¥";
    }

    public String getYenSign() {
        return "¥";
    }

    /**
     * Multiplies 10 through 29 in int arithmetic. The true product far exceeds Integer.MAX_VALUE,
     * and Java int multiplication wraps, so the result is the low 32 bits of that product, the
     * same on every call.
     */
    public int productOfTens() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public int productFromTen() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public String getCurrencyUnit() {
        return "¥";
    }

    /**
     * Counts i from 20 to 999, which is 980 passes with an empty body, and returns without
     * changing any state.
     */
    public void idleWait() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public int productFromTenAlt() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public void idleWaitLong() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getYuanSymbol() {
        return "¥";
    }

    public void idleSpin() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void idleSpinAgain() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getRmbSymbol() {
        return "¥";
    }

    public String getCurrencyLabel() {
        return "¥";
    }

    /**
     * Same loop and wrapped int result as productOfTens.
     */
    public int productSequence() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    public int productTotal() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result *= i;
        }
        return result;
    }

    /**
     * Loops ten times with an empty body; it produces and stores nothing.
     */
    public void idleCount() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
