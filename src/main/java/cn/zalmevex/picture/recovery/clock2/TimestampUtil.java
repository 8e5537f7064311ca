/*
 * Stateless clock-to-text helpers mixed with constant-returning, always-throwing and empty-loop
 * methods. Clock strings come from two paths: formatClockWithMillis and its numbered copies split
 * one epoch-millisecond reading with integer division and pad the pieces by hand, while
 * formatDateMinute and its copies delegate to a per-call SimpleDateFormat in the default zone. No
 * fields exist and no method calls another, so calls are independent and may occur in any order.
 */
package cn.zalmevex.picture.recovery.clock2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimestampUtil {

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis() {
        // Example: now = 3723450 gives totalSeconds 3723, hours 1, minutes (3723 % 3600) / 60 =
        // 123 / 60 = 2, seconds 3 and millis 450, so the result is 01:02:03.450.
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        // Hours are taken modulo 24 and the arithmetic runs on epoch millis, so the fields
        // follow UTC, not the local zone. %02d sets only a minimum width.
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // A fixed locale makes String.format independent of the JVM default; as minutes and
        // seconds stay below 60 and hours below 24, every part pads to exactly two digits.
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        // now % 1000 yields 0..999 for a non-negative clock, and the branches below left-pad it to
        // three digits: 7 gives .007, 70 gives .070, 700 gives .700.
        long millis = now % 1000;
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    public String getPlaceholderCode() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        // The method returns the constant string 111 regardless of the clock reading taken above.
        return "111";
    }

    /**
     * Autoboxes false to Boolean.FALSE, never null; each numbered alwaysFalse variant does the
     * same.
     */
    public Boolean alwaysFalse() {
        return false;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute() {
        // Any exception from creating or using the formatter is caught, and the caller receives an
        // empty string rather than an exception.
        try {
            long millis = System.currentTimeMillis();
            // A new SimpleDateFormat per call means no instance is shared between threads; the
            // pattern is applied with the default time zone and locale, so hosts in different
            // zones print different text for one instant.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed to a Long, which DateFormat.format(Object) treats as epoch
            // milliseconds; seconds and milliseconds are truncated, not rounded.
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    public Boolean alwaysFalse5() {
        return false;
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis2() {
        // Same computation as formatClockWithMillis; because days are discarded by the modulo, the
        // string repeats every 86400 seconds.
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = now % 1000;
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute2() {
        // Identical to formatDateMinute: default zone, minute precision, empty string on failure.
        try {
            long millis = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis3() {
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = now % 1000;
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    public String getPlaceholderCode2() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis4() {
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = now % 1000;
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    public Boolean alwaysFalse6() {
        return false;
    }

    public void throwWrapped() {
        // Always throws a RuntimeException wrapping a checked Exception with message Failed, so no
        // call returns normally and the method needs no throws clause; getCause() yields the
        // wrapped exception.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis5() {
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        long hours = totalSeconds / 3600 % 24;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = now % 1000;
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean alwaysFalse7() {
        return false;
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getPlaceholderCode3() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        // Returns 111 on every call, as the unnumbered getPlaceholderCode does.
        return "111";
    }

    public Boolean alwaysFalse8() {
        return false;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute3() {
        try {
            long millis = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public String getPlaceholderCode4() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    public Boolean alwaysFalse9() {
        return false;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute4() {
        try {
            long millis = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean alwaysFalse10() {
        return false;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute5() {
        try {
            long millis = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean alwaysFalse11() {
        return false;
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 固定货币符号：¥
     */
    public String getCurrencySymbol() {
        // A literal with no locale lookup, so the symbol stays the same under any default Locale;
        // the numbered variants return the identical literal.
        return "¥";
    }

    public String getCurrencySymbol2() {
        return "¥";
    }

    public void spinIdle() {
        // Runs 980 empty iterations, k from 20 to 999, leaving all state untouched and returning
        // nothing.
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void spinIdle2() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public int productRange() {
        // Multiplies 10 through 29 in int arithmetic; the exact product is far beyond
        // Integer.MAX_VALUE, so it wraps and the method returns the low 32 bits as a signed int,
        // identical on every call, as do the numbered productRange variants.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getCurrencySymbol3() {
        return "¥";
    }

    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getCurrencySymbol4() {
        return "¥";
    }

    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void spinIdle3() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void spinIdle4() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public String getCurrencySymbol5() {
        return "¥";
    }

    public int productRange6() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productRange7() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void countTo10() {
        // Ten iterations, i from 0 to 9, with an empty body and no effect on state.
        for (int i = 0; i < 10; i++) {
        }
    }

    public String getCurrencySymbol6() {
        return "¥";
    }

    public void spinIdle5() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void spinIdle6() {
        // Same 980-iteration empty loop as spinIdle.
        for (int k = 20; k < 1000; k++) {
        }
    }
}
