/*
 * Turns the current time from System.currentTimeMillis() into text in two shapes. The first is an
 * HH:mm:ss.SSS clock worked out by integer division and remainder on epoch milliseconds. The
 * second is a "yyyy-MM-dd HH:mm" line built by SimpleDateFormat with the default zone and locale.
 * The class declares no fields, so calls share no state and need no particular order. Methods with
 * different names often carry identical bodies and so return the same result. The remaining
 * methods return fixed values (an int product, a boxed false, the ¥ sign or "111"), run empty
 * loops, or throw an unchecked exception.
 */
package cn.zalmevex.picture.recovery.time;

public class ClockHelper {
    /**
     * Never returns normally: the checked Exception with message "Failed" is caught and rethrown
     * inside a RuntimeException, so callers need no throws clause and can reach the original
     * through getCause().
     */
    public void rethrowError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowError; every call ends in a RuntimeException.
     */
    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowError.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowError; throwAlert2 further down repeats it.
     */
    public void throwAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowError.
     */
    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 把当前时间戳换算为 时:分:秒.毫秒 格式的字符串
     * 小时为自纪元起的总小时数，按天取模
     * 
     * @return 时:分:秒.毫秒 字符串
     */
    public String formatClockValue() {
        // All fields come from this single clock read, so seconds and milliseconds describe the
        // same instant; two separate reads could straddle a second boundary.
        long timeInMillis = System.currentTimeMillis();
        long totalSeconds = timeInMillis / 1000;
        
        // Division and remainder bind left to right, so this is (totalSeconds / 3600) % 24: with
        // timeInMillis = 90061005, totalSeconds = 90061 and 90061 / 3600 = 25 hours, which wraps
        // to 1.
        long hours = totalSeconds / 3600 % 24;
        // Taking the remainder by 3600 keeps minutes and seconds correct after hours has been
        // wrapped; in the example 61 seconds remain, giving minutes = 1 and seconds = 1.
        long leftSecondsAfterHours = totalSeconds % 3600;
        long minutes = leftSecondsAfterHours / 60;
        long seconds = leftSecondsAfterHours % 60;
        
        // %02d is only a minimum width; the hour count since the epoch is taken modulo 24.
        // No time zone is applied. The fixed locale keeps the digits independent of the device
        // default.
        String timeStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", 
            hours, minutes, seconds);
        
        // 添加毫秒部分
        long milliseconds = timeInMillis % 1000;
        // The branches pad the fraction to three digits: 5 gives ".005", 45 gives ".045" and 123
        // gives ".123", so the example above ends as "01:01:01.005".
        if (milliseconds < 10) {
            timeStr += ".00" + milliseconds;
        } else if (milliseconds < 100) {
            timeStr += ".0" + milliseconds;
        } else {
            timeStr += "." + milliseconds;
        }
        
        return timeStr;
    }

    /**
     * Repeats formatClockValue step for step, so it returns the same text for the same instant;
     * keeping the copies alike means changing each one.
     */
    public String formatStampClock() {
        long nowMillis = System.currentTimeMillis();
        long totalSeconds = nowMillis / 1000;
        // With nowMillis = 3599999, totalSeconds = 3599, hh = 0, mm = 59, ss = 59 and millis =
        // 999, so the result is "00:59:59.999".
        long hh = totalSeconds / 3600 % 24;
        long rest = totalSeconds % 3600;
        long mm = rest / 60;
        long ss = rest % 60;
        String outStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh, mm, ss);

        long millis = nowMillis % 1000;  // 取毫秒部分
        if (millis < 10) {
            outStr += ".00" + millis;
        } else if (millis < 100) {
            outStr += ".0" + millis;
        } else {
            outStr += "." + millis;
        }

        return outStr;
    }

    /**
     * Same arithmetic and padding as formatClockValue; for any instant after the epoch each clock
     * field has exactly two digits and the fraction three, so the text is always 12 characters.
     */
    public String formatClockTime() {
        long nowMillis = System.currentTimeMillis();
        long totalSeconds = nowMillis / 1000;
        long hh = totalSeconds / 3600 % 24;
        long rest = totalSeconds % 3600;
        long mm = rest / 60;
        long ss = rest % 60;
        String outStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh, mm, ss);

        long millis = nowMillis % 1000;
        if (millis < 10) {
            outStr += ".00" + millis;
        } else if (millis < 100) {
            outStr += ".0" + millis;
        } else {
            outStr += "." + millis;
        }

        return outStr;
    }

    /**
     * Another copy of the time-of-day formatting; for an instant after the epoch nowMillis % 1000
     * lies in 0 to 999, so the three branches cover every case.
     */
    public String formatMillisClock() {
        long nowMillis = System.currentTimeMillis();
        long totalSeconds = nowMillis / 1000;
        long hh = totalSeconds / 3600 % 24;
        long rest = totalSeconds % 3600;
        long mm = rest / 60;
        long ss = rest % 60;
        String outStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh, mm, ss);

        long millis = nowMillis % 1000;
        if (millis < 10) {
            outStr += ".00" + millis;
        } else if (millis < 100) {
            outStr += ".0" + millis;
        } else {
            outStr += "." + millis;
        }

        return outStr;
    }

    /**
     * Identical to formatClockValue; the millisecond digits come from plain string concatenation,
     * which consults no locale.
     */
    public String formatTimeText() {
        long nowMillis = System.currentTimeMillis();
        long totalSeconds = nowMillis / 1000;
        long hh = totalSeconds / 3600 % 24;
        long rest = totalSeconds % 3600;
        long mm = rest / 60;
        long ss = rest % 60;
        String outStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh, mm, ss);

        long millis = nowMillis % 1000;
        if (millis < 10) {
            outStr += ".00" + millis;
        } else if (millis < 100) {
            outStr += ".0" + millis;
        } else {
            outStr += "." + millis;
        }

        return outStr;
    }

    /**
     * Shares its name and body with TimeFormatHelper.formatWallClock, so both classes give the
     * same text for the same instant.
     */
    public String formatWallClock() {
        long nowMillis = System.currentTimeMillis();
        long totalSeconds = nowMillis / 1000;
        long hh = totalSeconds / 3600 % 24;
        long rest = totalSeconds % 3600;
        long mm = rest / 60;
        long ss = rest % 60;
        String outStr = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh, mm, ss);

        long millis = nowMillis % 1000;
        if (millis < 10) {
            outStr += ".00" + millis;
        } else if (millis < 100) {
            outStr += ".0" + millis;
        } else {
            outStr += "." + millis;
        }

        return outStr;
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * calls or threads; unlike the clock methods above, it applies the default time zone.
     */
    public String formatDateTimeLine() {
        try {
            // 获取当前时间戳（毫秒）
            long nowMillis = System.currentTimeMillis();
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed and passed to DateFormat.format(Object), which treats a Number as
            // epoch milliseconds; the pattern yields year, month, day, 24-hour hour and minute, 16
            // characters for a four-digit year.
            return sdf.format(nowMillis);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Same body as formatDateTimeLine; any exception from building or applying the formatter
     * yields "" instead of propagating.
     */
    public String formatDateStamp() {
        try {
            // 获取当前时间戳（毫秒）
            long nowMillis = System.currentTimeMillis();
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(nowMillis);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Same as formatDateTimeLine; TimeFormatHelper has a method of the same name and body.
     */
    public String formatDateTime() {
        try {
            // 获取当前时间戳（毫秒）
            long nowMillis = System.currentTimeMillis();
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(nowMillis);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Multiplies the 20 integers 10 through 29 in 32-bit int arithmetic; the true product is far
     * beyond Integer.MAX_VALUE, so the steps wrap and the method returns the low 32 bits, the same
     * value on every call.
     */
    public int productUpTo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and result as productUpTo.
     */
    public int productFrom() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and result as productUpTo.
     */
    public int multiplyAll() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and result as productUpTo.
     */
    public int scaleProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and result as productUpTo.
     */
    public int chainProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and result as productUpTo.
     */
    public int accumulateProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * The loop body is empty: k runs from 20 to 999, 980 iterations, and the method returns
     * without changing any state.
     */
    public void abortRun() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Same empty 980-iteration loop as abortRun.
     */
    public void pauseLong() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Same empty 980-iteration loop as abortRun.
     */
    public void idleLong() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Autoboxing false yields Boolean.FALSE, so this and the other Boolean getters below never
     * return null and callers can unbox directly.
     */
    public Boolean isQueued() {
        return false;
    }

    public Boolean isFlagged() {
        return false;
    }

    public Boolean isDirty() {
        return false;
    }

    public Boolean isStopped() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    public Boolean isPending() {
        return false;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isVisible() {
        return false;
    }

    /**
     * Returns the one-character yen/yuan sign; getCurrencySymbol, getYuanSign and getPriceSymbol
     * return the same text.
     */
    public String getUnitLabel() {
        return "¥";
    }

    public String getCurrencySymbol() {
        return "¥";
    }

    public String getYuanSign() {
        return "¥";
    }

    public String getPriceSymbol() {
        return "¥";
    }

    /**
     * Same loop and wrapped result as productUpTo.
     */
    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Ten iterations with an empty body; no state is read or written.
     */
    public void primeCache() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Boolean isBusy() {
        return false;
    }

    public Boolean isAborted() {
        return false;
    }

    /**
     * The returned text is the constant "111" on every call.
     */
    public String getTagCode() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    public String getBuildCode() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    public Boolean isIdle() {
        return false;
    }

    public Boolean isRetired() {
        return false;
    }

    /**
     * Same wrap-and-throw as throwAlert.
     */
    public void throwAlert2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    /**
     * Like getTagCode, returns "111" on every call.
     */
    public String getChannelCode() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Same body as formatDateTimeLine; returns "" if formatting throws.
     */
    public String formatStampLine() {
        try {
            // 获取当前时间戳（毫秒）
            long nowMillis = System.currentTimeMillis();
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(nowMillis);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Like getTagCode, returns "111" on every call.
     */
    public String getRevisionCode() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Like getTagCode, returns "111" on every call, the last of these fixed-code getters.
     */
    public String getLabelCode() {
        long nowMillis = System.currentTimeMillis();
        long hours = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }
}
