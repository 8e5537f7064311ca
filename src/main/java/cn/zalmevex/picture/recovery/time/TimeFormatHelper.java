/*
 * Produces the same two text forms of the current time as ClockHelper. One is a time-of-day string
 * built from epoch milliseconds by integer arithmetic, with hours wrapped at 24 and the fraction
 * padded to three digits. The other is a "yyyy-MM-dd HH:mm" line from a per-call SimpleDateFormat.
 * The class has no fields, so no method depends on another having run first. The remaining methods
 * return fixed values (a boxed false, the ¥ sign, "111", a wrapped int product), run empty
 * counting loops, or throw a RuntimeException wrapping a checked exception.
 */
package cn.zalmevex.picture.recovery.time;

import java.util.Locale;

/**
 * 时间格式化工具类
 */
public class TimeFormatHelper {

    /**
     * The loop body is empty: n runs from 20 to 999, 980 iterations, with no effect on state.
     */
    public void backoffWait() {
        for (int n = 20; n < 1000; n++) {
        }
    }

    /**
     * Same empty 980-iteration loop as backoffWait.
     */
    public void waitLong() {
        for (int n = 20; n < 1000; n++) {
        }
    }

    /**
     * Same empty 980-iteration loop, counting with m.
     */
    public void spinWait() {
        for (int m = 20; m < 1000; m++) {
        }
    }

    /**
     * Same empty 980-iteration loop as spinWait.
     */
    public void busyWait() {
        for (int m = 20; m < 1000; m++) {
        }
    }

    /**
     * Same empty 980-iteration loop, counting with k.
     */
    public void delayBriefly() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Same empty 980-iteration loop, counting with p.
     */
    public void pauseBriefly() {
        for (int p = 20; p < 1000; p++) {
        }
    }

    /**
     * Same empty 980-iteration loop as pauseBriefly.
     */
    public void idleWait() {
        for (int p = 20; p < 1000; p++) {
        }
    }

    /**
     * Same empty 980-iteration loop as delayBriefly.
     */
    public void stallBriefly() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Never returns normally: the checked Exception "Failed" is wrapped in a RuntimeException, so
     * no throws clause is needed and getCause() returns the original.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowFailure.
     */
    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowFailure.
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as rethrowFailure.
     */
    public void throwError() {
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
    public String formatTimeOfDay() {
        // One clock read feeds both the clock fields and the millisecond fraction, so they
        // describe the same instant.
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates, so the sub-second part is recovered from nowMillis further
        // down. For example, nowMillis = 1234567 gives totalSeconds = 1234, hours = 0, minutes = 20,
        // seconds = 34 and millis = 567, so the result is "00:20:34.567".
        long totalSeconds = nowMillis / 1000L;
        // Hours are the whole hours since the epoch reduced modulo 24: 25 hours (90000 seconds)
        // becomes 1.
        long hours = totalSeconds / 3600L % 24L;
        long rest = totalSeconds % 3600L;
        long minutes = rest / 60L;
        long seconds = rest % 60L;
        // %02d sets only a minimum width; the hour count since the epoch is taken modulo 24.
        // No time zone is applied. The fixed locale keeps the output
        // independent of the device default locale.
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        // Early returns replace the if/else chain used elsewhere, with the same padding: 7 gives
        // ".007", 40 gives ".040", 999 gives ".999".
        long millis = nowMillis % 1000L;
        if (millis < 10L) {
            return clock + ".00" + millis;
        }
        if (millis < 100L) {
            return clock + ".0" + millis;
        }
        return clock + "." + millis;
    }

    /**
     * A fresh SimpleDateFormat per call is never shared; it formats with the default time zone and
     * locale, and any exception is turned into "".
     */
    public String formatLocalDate() {
        try {
            long nowMillis = System.currentTimeMillis();
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(nowMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same result shape as formatTimeOfDay: total hours since the epoch, wrapped at 24,
     * followed by minutes, seconds and zero-padded milliseconds.
     */
    public String formatCurrentTime() {
        // With currentTimeMs = 90061005 this yields "01:01:01.005": 90061 seconds, 25 hours
        // wrapped to 1, then 1 minute, 1 second and 5 milliseconds.
        long currentTimeMs = System.currentTimeMillis();
        long totalSeconds = currentTimeMs / 1000;

        long hours = totalSeconds / 3600 % 24;
        long leftSecondsAfterHours = totalSeconds % 3600;
        long minutes = leftSecondsAfterHours / 60;
        long seconds = leftSecondsAfterHours % 60;

        String timeStr = String.format(Locale.CHINA, "%02d:%02d:%02d",
                hours, minutes, seconds);

        long milliseconds = currentTimeMs % 1000;
        // Padding keeps the fraction three digits wide, so 45 ms gives ".045" rather than ".45",
        // which would read as 450 ms.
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
     * Same computation as formatCurrentTime under other local names; equal inputs give equal text.
     */
    public String formatTimestampMs() {
        long nowMs = System.currentTimeMillis();
        long totalSeconds = nowMs / 1000;
        long hours = totalSeconds / 3600 % 24;
        long restSeconds = totalSeconds % 3600;
        long minutes = restSeconds / 60;
        long seconds = restSeconds % 60;
        String timeStr = String.format(Locale.CHINA, "%02d:%02d:%02d",
                hours, minutes, seconds);

        long ms = nowMs % 1000;
        if (ms < 10) {
            timeStr += ".00" + ms;
        } else if (ms < 100) {
            timeStr += ".0" + ms;
        } else {
            timeStr += "." + ms;
        }

        return timeStr;
    }

    /**
     * Despite its name, reads the current time, not a duration, and formats it exactly like
     * formatCurrentTime.
     */
    public String formatElapsedTime() {
        long nowMillis = System.currentTimeMillis();
        long secondsTotal = nowMillis / 1000;
        long h = secondsTotal / 3600 % 24;
        long remainder = secondsTotal % 3600;
        long m = remainder / 60;
        long s = remainder % 60;

        String ret = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);

        long millis = nowMillis % 1000;
        if (millis < 10) {
            ret += ".00" + millis;
        } else if (millis < 100) {
            ret += ".0" + millis;
        } else {
            ret += "." + millis;
        }

        return ret;
    }

    /**
     * Same body as ClockHelper.formatWallClock and formatCurrentTime.
     */
    public String formatWallClock() {
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        long hh = totalSeconds / 3600 % 24;
        long restSeconds = totalSeconds % 3600;
        long mi = restSeconds / 60;
        long ss = restSeconds % 60;

        String outputStr = String.format(Locale.CHINA, "%02d:%02d:%02d",
                hh, mi, ss);

        long millis = now % 1000;
        if (millis < 10) {
            outputStr += ".00" + millis;
        } else if (millis < 100) {
            outputStr += ".0" + millis;
        } else {
            outputStr += "." + millis;
        }

        return outputStr;
    }

    /**
     * Another copy of formatCurrentTime; for instants after the epoch the result is always 12
     * characters.
     */
    public String formatNowClock() {
        long ms = System.currentTimeMillis();
        long secondsTotal = ms / 1000;
        long hours = secondsTotal / 3600 % 24;
        long leftover = secondsTotal % 3600;
        long mins = leftover / 60;
        long secs = leftover % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d",
                hours, mins, secs);

        long millis = ms % 1000;
        if (millis < 10) {
            str += ".00" + millis;
        } else if (millis < 100) {
            str += ".0" + millis;
        } else {
            str += "." + millis;
        }

        return str;
    }

    /**
     * Same as formatLocalDate: default zone and locale, "" on any exception.
     */
    public String formatStampText() {
        try {
            long nowMillis = System.currentTimeMillis();
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed to Long and passed to DateFormat.format(Object), which accepts a
            // Number as epoch milliseconds.
            return sdf.format(nowMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as formatLocalDate; ClockHelper has a method of the same name and body.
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
     * Same as formatLocalDate.
     */
    public String formatStampLine() {
        try {
            long nowMillis = System.currentTimeMillis();
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(nowMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as formatLocalDate.
     */
    public String formatTimeLabel() {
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
     * The returned text is the constant "111" on every call.
     */
    public String getCodeTag() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long m = rest / 60;
        long ss = rest % 60;
        return "111";
    }

    /**
     * Like getCodeTag, returns "111" on every call.
     */
    public String getVersionCode() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long m = rest / 60;
        long ss = rest % 60;
        return "111";
    }

    /**
     * Like getCodeTag; ClockHelper.getBuildCode returns the same "111".
     */
    public String getBuildCode() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long rest = nowMillis % 3600;
        long m = rest / 60;
        long ss = rest % 60;
        return "111";
    }

    /**
     * Multiplies 10 through 29 in int arithmetic; the true product exceeds Integer.MAX_VALUE, so
     * the result is its low 32 bits, the same on every call.
     */
    public int multiplyRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Returns the one-character yen/yuan sign; the next three getters return the same text.
     */
    public String getYuanSign() {
        return "¥";
    }

    public String getCurrencySymbol() {
        return "¥";
    }

    public String getYenSign() {
        return "¥";
    }

    public String getCurrencyMark() {
        return "¥";
    }

    /**
     * Same loop and wrapped result as multiplyRange.
     */
    public int computeRangeProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and wrapped result as multiplyRange.
     */
    public int computeProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Same loop and wrapped result as multiplyRange and ClockHelper.productOfRange.
     */
    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Autoboxing false yields Boolean.FALSE, so this and the Boolean getters that follow never
     * return null.
     */
    public Boolean isActive() {
        return false;
    }

    public Boolean isPaused() {
        return false;
    }

    public Boolean isEnabled() {
        return false;
    }

    public Boolean isReady() {
        return false;
    }

    public Boolean isEmpty() {
        return false;
    }

    public Boolean isAvailable() {
        return false;
    }

    public Boolean isBusy() {
        return false;
    }

    public Boolean isLoaded() {
        return false;
    }

    public Boolean isPending() {
        return false;
    }

    public Boolean isRunning() {
        return false;
    }

    public Boolean isDirty() {
        return false;
    }

    public Boolean isStopped() {
        return false;
    }

    public Boolean isClosed() {
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    /**
     * Ten iterations with an empty body; the method reads and writes no state.
     */
    public void primeCache() {
        for (int n = 0; n < 10; n++) {
        }
    }
}
