/*
 * Produces the current time as text, plus a set of fixed results. Each HH:mm:ss.SSS formatter
 * reads System.currentTimeMillis once and splits it with integer division, so the string is UTC
 * time of day. The code-returning methods always return "111". The Boolean checks always return
 * false, the failure methods always throw a RuntimeException wrapping an Exception, the loop
 * methods iterate with empty bodies, and the product methods multiply 10 through 29 in int
 * arithmetic. There are no fields, so calls share no state and need no particular order.
 */
package cn.zalmevex.picture.recovery.timing;

import java.util.Locale;

public class ClockUtils {
    /**
     * Returns a boxed Boolean that is always false, never null; every other is… method in this
     * class does the same.
     */
    public Boolean isActive() {
        return false;
    }

    /**
     * The checked Exception is caught at once and rethrown wrapped, so the method needs no throws
     * clause and every call ends in a RuntimeException whose cause carries the message "Failed";
     * raiseError, failTask, triggerFailure, abortOperation, crashOperation, throwWrapped and
     * failWithException behave identically.
     */
    public void failWithError() {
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
     * Returns the constant "111" on every call, whatever the current time is.
     */
    public String getStaticCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    /**
     * Builds an HH:mm:ss.SSS string from epoch milliseconds. The fields come from plain division,
     * so hours, minutes and seconds are UTC time of day, not local time. Locale.CHINA fixes the
     * digit style whatever the default locale is.
     */
    public String formatTimeStamp() {
        long timestamp = System.currentTimeMillis();
        // 将时间戳转换为小时、分钟和秒
        long totalSeconds = timestamp / 1000;
        // Whole hours since the epoch are reduced modulo 24, so %02d gives two digits.
        // Example: 3,723,045 ms gives 3723 s, which is 1 h, 2 min, 3 s.
        long hours = totalSeconds / 3600 % 24;
        // totalSeconds % 3600 is the second within the current hour, 0 to 3599, so dividing by 60
        // gives minutes 0 to 59, and totalSeconds % 60 gives seconds 0 to 59.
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

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same result as formatTimeStamp. Example: 90,061,005 ms gives 90,061 s; 90,061 / 3600 = 25,
     * which wraps to hour 1; 61 s remain in the hour, which is 1 min 1 s; the 5 ms take the first
     * branch, so the result is 01:01:01.005.
     */
    public String formatTimeDisplay() {
        long timestamp = System.currentTimeMillis();
        // 将时间戳转换为小时、分钟和秒
        long totalSeconds = timestamp / 1000;
        // The % 24 keeps hours in 0 to 23 however many days have passed since the epoch, so the
        // %02d field stays two characters wide.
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

    public Boolean isLoaded() {
        return false;
    }

    public void failTask() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Identical to formatTimeStamp. The clock is read once at the top, so the seconds and the
     * millisecond suffix describe the same instant and cannot straddle a second boundary.
     */
    public String formatMillisTime() {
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

    public Boolean isMarked() {
        return false;
    }

    public void abortOperation() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isExpired() {
        return false;
    }

    /**
     * Like getStaticCode, this returns "111" on every call; getDefaultCode and getFixedCode do the
     * same.
     */
    public String getPlaceholderCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    /**
     * Repeats the formatTimeStamp logic. Hours are below 24, minutes and seconds below 60, and the
     * branches pad milliseconds to three digits, so for any clock value after the epoch the result
     * is exactly 12 characters, e.g. 23:59:59.999.
     */
    public String formatTimeOfDay() {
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

    public void crashOperation() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isSet() {
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    public Boolean isReady() {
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
     * Same computation as formatTimeStamp. Because hours wrap at 24 and no date is included, a
     * later call can give a smaller string, e.g. 23:59:59.999 followed by 00:00:00.000.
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

    public Boolean isAttached() {
        return false;
    }

    /**
     * Another copy of the HH:mm:ss.SSS formatter. Hours, minutes and seconds come from epoch
     * arithmetic rather than a time zone, so the output does not change when the default zone
     * changes.
     */
    public String formatNowTime() {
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

    public String getFixedCode() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600;
        long remainder = timestamp % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return "111";
    }

    public Boolean isEnabled() {
        return false;
    }

    public Boolean isAvailable() {
        return false;
    }

    public void failWithException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isRunning() {
        return false;
    }

    public Boolean isPaused() {
        return false;
    }

    public Boolean isConnected() {
        return false;
    }

    /**
     * The loop runs for i = 20 through 999, 980 passes, with an empty body, so the method returns
     * nothing and changes no state; spinBriefly, delayLoop, idleWait, waitCycles, holdCycle and
     * spinCycles use the same bounds.
     */
    public void pauseBriefly() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Returns the one-character yen sign U+00A5; getYenSign and getCurrencyMark return the same
     * literal.
     */
    public String getYenText() {
        return "¥";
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
     * Multiplies the 20 integers 10 through 29 in int arithmetic. The true product is far above
     * Integer.MAX_VALUE, and Java int multiplication wraps silently modulo 2^32, so the result is
     * the low 32 bits of that product, identical on every call. accumulateProduct, productOfRange,
     * multiplyRange, productSequence and computeRangeProduct return the same value.
     */
    public int rangeProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void idleWait() {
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

    public void waitCycles() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int multiplyRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productSequence() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int computeRangeProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getYenSign() {
        return "¥";
    }

    /**
     * Ten passes, i = 0 through 9, with an empty body, so the call has no effect beyond the
     * iterations.
     */
    public void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void holdCycle() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public String getCurrencyMark() {
        return "¥";
    }

    public void spinCycles() {
        for (int i = 20; i < 1000; i++) {
        }
    }
}
