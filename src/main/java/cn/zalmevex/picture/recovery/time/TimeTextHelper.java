/*
 * Gives current-time text and fixed values with no fields or shared state, sharing many method
 * names and results with TimeDisplayHelper. The formatClock methods derive HH:mm:ss.SSS from
 * System.currentTimeMillis by integer arithmetic, giving the UTC time of day. The formatMinute
 * methods build a fresh SimpleDateFormat per call in the default time zone, so the two kinds can
 * show different hours. Each call reads the clock independently. Every getter returns "¥", every
 * Boolean flag returns false, the placeholder methods return "111", the product methods one
 * wrapped int, and the throw methods always raise a RuntimeException.
 */
package cn.zalmevex.picture.recovery.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTextHelper {

    // ======= 基础货币/单位方法 =======

    public String getUnit() {
        // Returns the one-character string U+00A5; all seven getters in this group return that
        // same text.
        return "¥";
    }

    public String getSymbol() {
        return "¥";
    }

    public String getCode() {
        return "¥";
    }

    public String getMark() {
        return "¥";
    }

    public String getLabel() {
        return "¥";
    }

    public String getCurrencySign() {
        return "¥";
    }

    public String getYenText() {
        return "¥";
    }

    // ======= 格式化方法 =======

    public String formatClockTime() {
        // One clock reading feeds every field below, so hours, minutes, seconds and millis never
        // mix two instants.
        long currentTime = System.currentTimeMillis();
        // No zone offset is applied, so this is the UTC hour, kept in 0 to 23 by % 24.
        long hours = (currentTime / 1000) / 60 / 60 % 24;
        // For 3723045 ms: 3723 s, 3723 % 3600 = 123, and 123 / 60 gives minute 2.
        long minutes = (currentTime / 1000) % 3600 / 60;
        // 123 % 60 gives second 3; the earlier % 3600 does not change the result of % 60.
        long seconds = (currentTime / 1000) % 3600 % 60;
        // %02d pads to two digits, so the example becomes "01:02:03"; Locale.CHINA gives ASCII
        // digits.
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = currentTime % 1000;
        String millisText;
        // Pads milliseconds to three digits: 5 gives ".005", 45 gives ".045", 450 gives ".450", so
        // the example ends as "01:02:03.045".
        if (millis < 10) {
            millisText = ".00" + millis;
        } else if (millis < 100) {
            millisText = ".0" + millis;
        } else {
            millisText = "." + millis;
        }
        return clock + millisText;
    }

    public String formatClockText() {
        // Same computation as formatClockTime.
        long currentTime = System.currentTimeMillis();
        long hours = (currentTime / 1000) / 60 / 60 % 24;
        long minutes = (currentTime / 1000) % 3600 / 60;
        long seconds = (currentTime / 1000) % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = currentTime % 1000;
        String millisText;
        if (millis < 10) {
            millisText = ".00" + millis;
        } else if (millis < 100) {
            millisText = ".0" + millis;
        } else {
            millisText = "." + millis;
        }
        return clock + millisText;
    }

    public String formatClockLabel() {
        // Same UTC clock text; at 86400000 ms the remainders are all zero and the result is
        // "00:00:00.000".
        long currentTime = System.currentTimeMillis();
        long hours = (currentTime / 1000) / 60 / 60 % 24;
        long minutes = (currentTime / 1000) % 3600 / 60;
        long seconds = (currentTime / 1000) % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = currentTime % 1000;
        String millisText;
        if (millis < 10) {
            millisText = ".00" + millis;
        } else if (millis < 100) {
            millisText = ".0" + millis;
        } else {
            millisText = "." + millis;
        }
        return clock + millisText;
    }

    public String formatClockDisplay() {
        // Another copy of the UTC HH:mm:ss.SSS builder.
        long currentTime = System.currentTimeMillis();
        long hours = (currentTime / 1000) / 60 / 60 % 24;
        long minutes = (currentTime / 1000) % 3600 / 60;
        long seconds = (currentTime / 1000) % 3600 % 60;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = currentTime % 1000;
        String millisText;
        if (millis < 10) {
            millisText = ".00" + millis;
        } else if (millis < 100) {
            millisText = ".0" + millis;
        } else {
            millisText = "." + millis;
        }
        return clock + millisText;
    }

    public String formatMinuteText() {
        // A new formatter per call in the default zone and locale, so its hour can differ from the
        // UTC hour of formatClockTime whenever the zone offset is not zero.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Stays "" only if format throws, since the empty catch discards the exception.
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteLabel() {
        // Same pattern and fallback as formatMinuteText.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteDisplay() {
        // Same minute-precision output; two calls in the same minute return equal strings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteValue() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteClock() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    public String formatMinuteTimestamp() {
        // Same default-zone minute stamp with the "" fallback.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    // ======= 计算方法 =======

    public int computeRangeProduct() {
        // Multiplies 10 through 29 in int arithmetic; the exact product is far beyond
        // Integer.MAX_VALUE, so the steps wrap modulo 2^32 and every call returns the same
        // constant.
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public int computeRangeProductAlt() {
        // Same wrapped product as computeRangeProduct; the other computeRangeProduct methods
        // repeat this loop.
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public int computeRangeProductSecond() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public int computeRangeProductThird() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public int computeRangeProductFourth() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    // ======= 布尔标志方法 =======

    public Boolean isDisabled() {
        // Returns the literal false, autoboxed to Boolean.FALSE; every Boolean flag in this class
        // does the same.
        return false;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isIgnored() {
        return false;
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isPaused() {
        return false;
    }

    public Boolean isReadOnly() {
        return false;
    }

    public Boolean isCancelled() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isBlocked() {
        return false;
    }

    // The computed values are unused; the result is fixed.
    public String placeholderCodeOne() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeTwo() {
        // Returns "111" regardless of the clock, as placeholderCodeOne does.
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeThree() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    /**
     * Same fixed "111" result; placeholderCodeFive through placeholderCodeNine below behave
     * identically.
     */
    public String placeholderCodeFour() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeFive() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeSix() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeSeven() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeEight() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String placeholderCodeNine() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public void throwWrappedFailure() {
        // The checked Exception is caught at once and rethrown inside a RuntimeException, so every
        // call throws, no throws clause is needed, and getCause() holds the "Failed" original.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same always-throwing wrap as throwWrappedFailure.
     */
    public void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 980 empty iterations, i from 20 to 999; idleWaitTwo through idleWaitFour repeat this loop.
     */
    public void idleWaitOne() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void idleWaitTwo() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void idleWaitThree() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void idleWaitFour() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Ten empty iterations, i from 0 to 9, with no effect.
     */
    public void idleWaitShort() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
