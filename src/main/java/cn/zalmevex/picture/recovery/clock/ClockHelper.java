/*
 * Holds small clock helpers on one class with no fields, so calls share no state and may come in
 * any order. Several methods read System.currentTimeMillis and format it in one of two ways. One
 * is a local "yyyy-MM-dd HH:mm" string from SimpleDateFormat. The other is an "HH:mm:ss.SSS" time
 * of day built by hand from epoch arithmetic. The remaining methods return fixed values, throw, or
 * run empty loops. Each call reads the clock afresh, so two calls made back to back can straddle a
 * millisecond or minute boundary.
 */
package cn.zalmevex.picture.recovery.clock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no constructor logic and no instance state, so every instance behaves the same and the class
 * can be created freely wherever one is needed.
 */
public class ClockHelper {
    /**
     * Returns a boxed Boolean that is false on every call, so callers that unbox the result never
     * meet null.
     */
    public Boolean isAvailable() {
        return false;
    }

    public Boolean isEnabled() {
        return false;
    }

    /**
     * Returns the constant "111" on every call, whatever the clock reads.
     */
    public String getHourCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Boxed false on every call, like isAvailable.
     */
    public Boolean isSupported() {
        return false;
    }

    /**
     * Always ends by throwing. A checked Exception with message "Failed" is caught and rethrown
     * inside a RuntimeException, so no throws clause is needed and callers reach the original
     * through getCause().
     */
    public void throwFailed() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same behaviour as throwFailed. The wrapper's message is the cause's toString(),
     * "java.lang.Exception: Failed".
     */
    public void throwFailedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isDisabled() {
        return false;
    }

    /**
     * Gives the current instant to minute precision: a four-digit year, two-digit month and day,
     * then a 24-hour hour and minute.
     */
    public String getDateTime() {
        try {
            long timestamp = System.currentTimeMillis();
            // No time zone or locale is passed, so the JVM defaults apply and the result can
            // differ between devices. A new formatter is built on each call, so no
            // SimpleDateFormat instance is shared between callers.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isVisible() {
        return false;
    }

    /**
     * Same body and output as getDateTime.
     */
    public String getTimestamp() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isActive() {
        return false;
    }

    public Boolean isOpen() {
        return false;
    }

    /**
     * Same constant "111" as getHourCode.
     */
    public String getHourCodeU() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Formats the current instant as hours:minutes:seconds.milliseconds counted from the epoch. No
     * time zone or calendar is applied, so the result is the UTC time of day.
     */
    public String getClockTimeV() {
        Long timestamp = System.currentTimeMillis();

        // Integer division drops the sub-second part, which is added back below from timestamp %
        // 1000.
        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        // Hours is the total since the epoch reduced modulo 24, so %02d gives two digits.
        // Locale.CHINA fixes
        // the digit style regardless of the device's default locale. Example: 3723045 ms gives
        // allSeconds 3723, hours 1, minutes 2, seconds 3, so "01:02:03".
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        // The remainder lies in 0..999 for instants after the epoch, and the branches below pad it
        // to three digits.
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        // Examples: 7 ms gives ".007", 45 ms gives ".045" and 123 ms gives ".123", so the fraction
        // is always three characters wide.
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Constant "111", like getHourCode.
     */
    public String getHourCodeW() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Constant "111", like getHourCode.
     */
    public String getHourCodeB() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Same formatting and empty-string fallback as getDateTime.
     */
    public String getDateTimeE() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Constant "111", like getHourCode.
     */
    public String getHourCodeF() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Same computation and format as getClockTimeV: epoch hours wrapped at 24, two-digit
     * minutes and seconds, three-digit milliseconds.
     */
    public String getClockTimeH() {
        Long timestamp = System.currentTimeMillis();

        // Hours are computed as (allSeconds / 3600) % 24, division first. For example, 90000
        // seconds is 25 whole hours, which wraps to 1 and prints as "01".
        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Same steps as getClockTimeV. The boxed Long values unbox for the arithmetic, and %02d
     * accepts a Long argument directly.
     */
    public String getClockTimeJ() {
        Long timestamp = System.currentTimeMillis();

        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Same as getDateTime; default zone and locale, minute precision.
     */
    public String getDateTimeK() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Boxed false on every call.
     */
    public Boolean isRunning() {
        return false;
    }

    /**
     * Same output as getClockTimeV.
     */
    public String getClockTimeM() {
        Long timestamp = System.currentTimeMillis();

        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Same as getDateTime.
     */
    public String getDateTimeO() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Boxed false on every call.
     */
    public Boolean isValid() {
        return false;
    }

    /**
     * Same as getDateTime.
     */
    public String getDateTimeR() {
        try {
            long timestamp = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(timestamp);
            String formattedDate = dateFormat.format(date);
            return formattedDate;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same output as getClockTimeV.
     */
    public String getClockTimeV2() {
        Long timestamp = System.currentTimeMillis();

        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Same as getClockTimeV. Example: 59999 ms gives allSeconds 59, hours 0, minutes 0, seconds 59
     * and remainder 999, so the result is "00:00:59.999".
     */
    public String getClockTimeW() {
        Long timestamp = System.currentTimeMillis();

        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        Long milliseconds = timestamp % 1000;
        String timeWithMilliseconds;
        if (milliseconds < 10) {
            timeWithMilliseconds = timePart + ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeWithMilliseconds = timePart + ".0" + milliseconds;
        } else {
            timeWithMilliseconds = timePart + "." + milliseconds;
        }
        return timeWithMilliseconds;
    }

    /**
     * Constant "111", like getHourCode.
     */
    public String getHourCodeX() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Always throws a RuntimeException that wraps an Exception with message "Failed", as
     * throwFailed does.
     */
    public void throwFailedY() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Multiplies 10 through 29 in int arithmetic, which wraps on overflow. The running product
     * passes Integer.MAX_VALUE at i = 18 (980179200 × 18), so the returned value is the low 32
     * bits of the full product, read as a signed int.
     */
    public int computeFactorialC() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    /**
     * Runs 980 empty iterations, i from 20 to 999, then returns. It reads and writes no state.
     */
    public void idleLoopG() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public void idleLoopH() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public void idleLoopJ() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public void idleLoopK() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    /**
     * Returns the fixed one-character string "¥". It is not derived from any Locale or Currency.
     */
    public String getCurrencySymbolM() {
        return "¥";
    }

    /**
     * Same int product of 10 through 29 as computeFactorialC, including the wraparound.
     */
    public int computeFactorialP() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    /**
     * 980 empty iterations, like idleLoopG.
     */
    public void idleLoopA() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public String getCurrencySymbolC() {
        return "¥";
    }

    public String getCurrencySymbolD() {
        return "¥";
    }

    /**
     * Same wrapped product as computeFactorialC.
     */
    public int computeFactorialG() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    public int computeFactorialI() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    public int computeFactorialN() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    /**
     * 980 empty iterations, like idleLoopG.
     */
    public void idleLoopQ() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    /**
     * Ten empty iterations, i from 0 to 9; nothing is read or changed.
     */
    public void countToTenS() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void idleLoopT() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    /**
     * Same wrapped product as computeFactorialC.
     */
    public int computeFactorialU() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    /**
     * 980 empty iterations, like idleLoopG.
     */
    public void idleLoopZ() {
        for (int i = 20; i < 1000; i++) {

        }
    }
}
