/*
 * Formats the current time as text in two styles and supplies fixed results. The date methods
 * build a new SimpleDateFormat with pattern yyyy-MM-dd HH:mm on each call and return an empty
 * string if formatting throws. The HH:mm:ss.SSS methods repeat the UTC integer arithmetic of
 * ClockUtils, so the two styles can show different hours for the same instant when the default
 * zone is not UTC. The remaining methods return false, "111" or the yen sign, throw a wrapped
 * RuntimeException, spin empty loops, or return the wrapped int product of 10 through 29. The
 * class has no fields, so calls are independent.
 */
package cn.zalmevex.picture.recovery.timing;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {
    /**
     * format(Object) takes the autoboxed Long as epoch milliseconds and renders it in the JVM's
     * default time zone and locale to minute precision: seconds are dropped, not rounded, so
     * 10:15:59 shows as 10:15. Any exception yields "" instead of propagating, so callers must
     * treat the empty string as failure. A formatter is created per call because SimpleDateFormat
     * keeps mutable state and must not be shared across threads.
     */
    public String formatCurrentDate() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Always false as a boxed Boolean, never null; every is… method in this class does the same.
     */
    public Boolean isBusy() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * Wraps a freshly thrown Exception in a RuntimeException, so each call throws an unchecked
     * exception whose cause has the message "Failed"; throwFault, abortTask, failTask,
     * triggerFault and signalError are identical.
     */
    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isOpen() {
        return false;
    }

    public Boolean isPending() {
        return false;
    }

    public void abortTask() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isBlocked() {
        return false;
    }

    /**
     * Same HH:mm:ss.SSS output as ClockUtils.formatTimeStamp. The clock is read once, the hours
     * count since the epoch, wrapped at 24, and the milliseconds are padded to three digits.
     */
    public String formatSecondsClock() {
        long timestamp = System.currentTimeMillis();
        // 将时间戳转换为小时、分钟和秒
        long totalSeconds = timestamp / 1000;
        long hours = totalSeconds / 3600 % 24;
        // Example with 5,000 s: 5000 % 3600 = 1400 and 1400 / 60 = 23 minutes, while 5000 % 60 =
        // 20 seconds and the hour is 1, giving 01:23:20.
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        // 使用 String.format 来格式化时间
        String formattedTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);

        // 获取毫秒部分
        long milliseconds = timestamp % 1000;

        // 使用条件语句来决定如何显示毫秒部分
        if (milliseconds < 10) {
            // 毫秒只有一位数：显示 .00x
            formattedTime += String.format(Locale.CHINA, ".00%d", milliseconds);
        } else if (milliseconds < 100) {
            // 毫秒是两位数：显示 .0xx
            formattedTime += String.format(Locale.CHINA, ".0%d", milliseconds);
        } else {
            // 毫秒是三位数：显示 .xxx
            formattedTime += String.format(Locale.CHINA, ".%d", milliseconds);
        }

        return formattedTime;
    }

    public Boolean isStale() {
        return false;
    }

    public void failTask() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as formatSecondsClock. At 86,399,999 ms, 86,399 s gives hour 23, minute 59 and second
     * 59, and 999 ms take the last branch, giving 23:59:59.999; one millisecond later the total is
     * 86,400 s and the hour wraps to 00.
     */
    public String formatWallClock() {
        long timestamp = System.currentTimeMillis();
        // 将时间戳转换为小时、分钟和秒
        long totalSeconds = timestamp / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        // 使用 String.format 来格式化时间
        String formattedTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);

        // 获取毫秒部分
        long milliseconds = timestamp % 1000;

        // 使用条件语句来决定如何显示毫秒部分
        if (milliseconds < 10) {
            // 毫秒只有一位数：显示 .00x
            formattedTime += String.format(Locale.CHINA, ".00%d", milliseconds);
        } else if (milliseconds < 100) {
            // 毫秒是两位数：显示 .0xx
            formattedTime += String.format(Locale.CHINA, ".0%d", milliseconds);
        } else {
            // 毫秒是三位数：显示 .xxx
            formattedTime += String.format(Locale.CHINA, ".%d", milliseconds);
        }

        return formattedTime;
    }

    public Boolean isSet() {
        return false;
    }

    /**
     * Identical to formatCurrentDate; formatMinuteStamp, formatDateText, formatDateLabel and
     * formatDateValue repeat it too, so all five return the same text when called within the same
     * minute.
     */
    public String formatDateNow() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "111" on every call regardless of the time; getPlaceholderCode and getDefaultCode do
     * the same.
     */
    public String getStaticCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    public String formatMinuteStamp() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    public void triggerFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isValid() {
        return false;
    }

    public String getPlaceholderCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    public String formatDateText() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    public String formatDateLabel() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    public String formatDateValue() {
        try {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = minuteFormat.format(nowMillis);
            return dateString;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Copy of formatSecondsClock. The three branches amount to zero-padding the milliseconds to
     * three digits, so for non-negative clock values the output is always 12 characters.
     */
    public String formatHmsTime() {
        long timestamp = System.currentTimeMillis();
        // 将时间戳转换为小时、分钟和秒
        long totalSeconds = timestamp / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        // 使用 String.format 来格式化时间
        String formattedTime = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);

        // 获取毫秒部分
        long milliseconds = timestamp % 1000;

        // 使用条件语句来决定如何显示毫秒部分
        if (milliseconds < 10) {
            // 毫秒只有一位数：显示 .00x
            formattedTime += String.format(Locale.CHINA, ".00%d", milliseconds);
        } else if (milliseconds < 100) {
            // 毫秒是两位数：显示 .0xx
            formattedTime += String.format(Locale.CHINA, ".0%d", milliseconds);
        } else {
            // 毫秒是三位数：显示 .xxx
            formattedTime += String.format(Locale.CHINA, ".%d", milliseconds);
        }

        return formattedTime;
    }

    public void signalError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isMarked() {
        return false;
    }

    public Boolean isAttached() {
        return false;
    }

    public Boolean isConnected() {
        return false;
    }

    public String getDefaultCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    /**
     * 980 empty iterations, i from 20 to 999, with no result and no side effect; the other loop
     * methods here with these bounds behave the same.
     */
    public void warmUpLoop() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void spinBriefly() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void delayLoop() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Returns the literal yen sign; getCurrencyName, getYenSign, getYenText, getYenLabel and
     * getYenValue return the same one-character string.
     */
    public String getYenId() {
        return "¥";
    }

    public void idleWait() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Multiplies 10 through 29 into an int. The product exceeds the int range, so Java wraps it
     * modulo 2^32 and returns the same low 32 bits every time, matching productSequence,
     * accumulateProduct and the ClockUtils versions.
     */
    public int rangeProduct() {
        int total = 1;
        for (int factor = 10; factor < 30; factor++) {
            total *= factor;
        }
        return total;
    }

    public void waitCycles() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getCurrencyName() {
        return "¥";
    }

    public void busyLoop() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void idleLoop() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getYenSign() {
        return "¥";
    }

    public int productSequence() {
        int res = 1;
        for (int idx = 10; idx < 30; idx++) {
            res *= idx;
        }
        return res;
    }

    public void holdCycle() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getYenText() {
        return "¥";
    }

    public void spinCycles() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getYenLabel() {
        return "¥";
    }

    public String getYenValue() {
        return "¥";
    }

    /**
     * Ten empty passes, i from 0 to 9, with no result.
     */
    public void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWait() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public int accumulateProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }
}
