/*
 * Holds a stateless set of clock helpers whose bodies match those in the same package. Some
 * methods read System.currentTimeMillis and format it as a local "yyyy-MM-dd HH:mm" string through
 * SimpleDateFormat. Others build an epoch-based "HH:mm:ss.SSS" time of day by hand. The rest
 * return constant strings or boxed false, throw wrapped exceptions, or run empty loops. With no
 * fields, calls are independent of each other, and each one reads the clock anew.
 */
package cn.zalmevex.picture.recovery.clock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no fields, so instances are interchangeable and carry nothing between calls.
 */
public class TimeHelper {
    /**
     * Returns "111" on every call, independent of the current time.
     */
    public String getHourCodeB() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Formats now to minute precision with the JVM's default zone and locale. The formatter is
     * created per call and is never shared.
     */
    public String getDateTimeC() {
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
     * Formats the current instant as hours:minutes:seconds.milliseconds counted from the epoch. No
     * time zone or calendar is applied, and hours are wrapped at 24.
     */
    public String getClockTimeD() {
        Long timestamp = System.currentTimeMillis();

        // Whole seconds since the epoch; the milliseconds are taken separately further down.
        Long allSeconds = timestamp / 1000;
        // 计算小时
        Long hours = allSeconds / 3600 % 24;

        // 计算分钟
        Long minutes = (allSeconds % 3600) / 60;
        // 计算秒
        Long seconds = allSeconds % 60;
        // %02d is a minimum width; the hour field prints the epoch hours wrapped at 24.
        // Locale.CHINA fixes the digit style whatever the default locale. Example: 3723045 ms
        // gives 1 hour, 2 minutes, 3 seconds, so "01:02:03".
        String timePart = String.format(Locale.CHINA, "%02d:%02d:%02d", hours
                , minutes, seconds);
        // The branches below pad the remainder to three digits: 5 becomes ".005", 60 becomes
        // ".060" and 999 stays ".999".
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
     * Boxed false on every call.
     */
    public Boolean isEnabled() {
        return false;
    }

    /**
     * Always throws a RuntimeException wrapping a checked Exception("Failed"); getCause() returns
     * the inner exception.
     */
    public void throwFailedF() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as throwFailedF.
     */
    public void throwFailedG() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * Constant "111".
     */
    public String getHourCodeJ() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    public String getClockTimeM() {
        Long timestamp = System.currentTimeMillis();

        // Example: 7200500 ms gives 7200 seconds, which is 2 hours, 0 minutes and 0 seconds with
        // remainder 500, so "02:00:00.500".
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
     * Same as getDateTimeC: minute precision, "" on failure.
     */
    public String getDateTimeN() {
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

    public String getClockTimeQ() {
        Long timestamp = System.currentTimeMillis();

        // Hours come from integer division by 3600 and then % 24, so only the hour within the
        // current UTC day remains.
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
     * Same output as getClockTimeD.
     */
    public String getClockTimeS() {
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
     * Boxed false on every call.
     */
    public Boolean isOpen() {
        return false;
    }

    public Boolean isClosed() {
        return false;
    }

    /**
     * Throws a wrapped "Failed" exception, as throwFailedF does.
     */
    public void throwFailedW() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Boxed false on every call; isReady, isUsable and isSupported below behave the same.
     */
    public Boolean isAvailable() {
        return false;
    }

    public Boolean isReady() {
        return false;
    }

    public Boolean isUsable() {
        return false;
    }

    public Boolean isSupported() {
        return false;
    }

    /**
     * Same as throwFailedF; the wrapper's message reads "java.lang.Exception: Failed".
     */
    public void throwFailedF2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Constant "111".
     */
    public String getHourCodeI() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Same output as getClockTimeD: epoch hours wrapped at 24, two-digit minutes and seconds,
     * three-digit milliseconds.
     */
    public String getClockTimeJ() {
        Long timestamp = System.currentTimeMillis();

        // Dividing by 1000 before the hour and minute math keeps every field in whole seconds.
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
     * Same as getDateTimeC; the default time zone decides the hour shown.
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
     * Same output as getClockTimeD.
     */
    public String getClockTimeM2() {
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
     * Same wrapped throw as throwFailedF.
     */
    public void throwFailedN() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrapped throw as throwFailedF.
     */
    public void throwFailedQ() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Boxed false on every call.
     */
    public Boolean isValid() {
        return false;
    }

    public Boolean isActive() {
        return false;
    }

    /**
     * Same wrapped throw as throwFailedF.
     */
    public void throwFailedU() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same output as getClockTimeD.
     */
    public String getClockTimeV() {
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
     * Constant "111".
     */
    public String getHourCodeX() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Constant "111".
     */
    public String getHourCodeY() {
        long timestamp = System.currentTimeMillis();
        long hours = timestamp / 3600L;
        long minutes = (timestamp % 3600L) / 60L;
        long seconds = (timestamp % 3600L) % 60L;
        return "111";
    }

    /**
     * Product of 10 through 29 in int arithmetic. It wraps once i reaches 18, so the result is the
     * low 32 bits of the full product.
     */
    public int computeFactorialA() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }

    /**
     * Fixed "¥" string; the same holds for the other getCurrencySymbol methods here.
     */
    public String getCurrencySymbolH() {
        return "¥";
    }

    public String getCurrencySymbolK() {
        return "¥";
    }

    public String getCurrencySymbolL() {
        return "¥";
    }

    /**
     * 980 empty iterations, i from 20 to 999; no state is touched.
     */
    public void idleLoopO() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public void idleLoopP() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public String getCurrencySymbolR() {
        return "¥";
    }

    public String getCurrencySymbolV() {
        return "¥";
    }

    /**
     * 980 empty iterations, like idleLoopO.
     */
    public void idleLoopD() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public String getCurrencySymbolG() {
        return "¥";
    }

    public void idleLoopH() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    public String getCurrencySymbolO() {
        return "¥";
    }

    public void idleLoopP2() {
        for (int i = 20; i < 1000; i++) {

        }
    }

    /**
     * Ten empty iterations with no effect on any state.
     */
    public void countToTenS() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public String getCurrencySymbolW() {
        return "¥";
    }

    /**
     * Same wrapped int product as computeFactorialA.
     */
    public int computeFactorialZ() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = result * i;
        }
        return result;
    }
}
