/*
 * Stateless helpers that read the system clock and render it as text, next to methods that return
 * fixed values, always throw, or loop without effect. The formatClockWithMillis variants split
 * epoch milliseconds by integer division into hour, minute, second and millisecond fields, while
 * the formatDateMinute variants pass the same reading to SimpleDateFormat in the default zone.
 * There are no fields and no method calls another, so nothing is shared and call order does not
 * matter; each numbered variant has the same body as its unnumbered namesake.
 */
package cn.zalmevex.picture.recovery.clock2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateStampUtil {

    /**
     * Returns false autoboxed to Boolean.FALSE, so callers that unbox it never meet null; the
     * numbered alwaysFalse variants behave alike.
     */
    public Boolean alwaysFalse() {
        return false;
    }

    public Boolean alwaysFalse2() {
        return false;
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis() {
        // The clock is read once and every field below derives from this single value, so the
        // hour, minute, second and millisecond parts always describe the same instant.
        long now = System.currentTimeMillis();
        long totalSeconds = now / 1000;
        // Hours count from the epoch and are wrapped at 24. The fields are UTC because no
        // zone is applied, and %02d does not cap the width.
        long hours = totalSeconds / 3600 % 24;
        // Worked example: now = 90061005 gives totalSeconds 90061, hours 25 % 24 = 1, minutes
        // (90061 % 3600) / 60 = 61 / 60 = 1, seconds 1 and millis 5, returning 01:01:01.005.
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Passing Locale.CHINA fixes the locale String.format uses instead of the JVM default;
        // minutes and seconds lie in 0..59 and hours in 0..23, so each field pads to exactly two
        // digits.
        String base = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        long millis = now % 1000;
        // These checks pad millis to three digits, since now % 1000 is 0..999 for a non-negative
        // clock: 5 becomes .005, 45 becomes .045 and 123 stays .123.
        if (millis < 10) return base + ".00" + millis;
        if (millis < 100) return base + ".0" + millis;
        return base + "." + millis;
    }

    public Boolean alwaysFalse3() {
        return false;
    }

    /**
     * Every call ends in a RuntimeException whose cause is a checked Exception with message
     * Failed; wrapping it lets the method omit a throws clause, and it never returns normally.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis2() {
        // Same arithmetic as formatClockWithMillis; since hours wrap at 24 and whole days are
        // dropped, the output repeats every 86400 seconds of clock time.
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

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getPlaceholderCode() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        // The result is the fixed string 111 whatever the clock reads; the numbered
        // getPlaceholderCode variants return the same.
        return "111";
    }

    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean alwaysFalse4() {
        return false;
    }

    // 本地时间，精确到分钟
    public String formatDateMinute() {
        // Any exception raised while building or applying the formatter is caught, and the method
        // returns an empty string instead of propagating it.
        try {
            long millis = System.currentTimeMillis();
            // A fresh SimpleDateFormat per call keeps formatter instances from being shared across
            // threads; it uses the default time zone and locale, so the same instant can print
            // differently on hosts with different zone settings.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed to a Long, which DateFormat.format(Object) accepts as epoch
            // milliseconds; seconds and milliseconds are dropped, not rounded, so 59 seconds past
            // a minute still prints that minute.
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Boolean alwaysFalse5() {
        return false;
    }

    public Boolean alwaysFalse6() {
        return false;
    }

    public Boolean alwaysFalse7() {
        return false;
    }

    public void throwWrapped8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped9() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 本地时间，精确到分钟
    public String formatDateMinute2() {
        // Same body as formatDateMinute: minute precision in the default zone, with an empty
        // string on any exception.
        try {
            long millis = System.currentTimeMillis();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(millis);
        } catch (Exception e) {
            return "";
        }
    }

    public void throwWrapped10() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
        // Identical to formatClockWithMillis; the result always has twelve characters: three
        // two-digit fields, two colons, a dot and three millisecond digits.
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

    public Boolean alwaysFalse8() {
        return false;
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

    public String getPlaceholderCode3() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    // 格式化为 时:分:秒.毫秒（小时数自纪元起累计，对24取模）
    public String formatClockWithMillis6() {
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

    public String getPlaceholderCode4() {
        long now = System.currentTimeMillis();
        long hours = now / 3600;
        long rest = now % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * 固定货币符号：¥
     */
    public String getCurrencySymbol() {
        // Returns a literal with no locale lookup, so the symbol is the same under any default
        // Locale; the numbered variants return the same literal.
        return "¥";
    }

    public String getCurrencySymbol2() {
        return "¥";
    }

    public void spinIdle() {
        // The loop runs 980 times, k from 20 to 999, with an empty body, so the call changes no
        // state and returns nothing.
        for (int k = 20; k < 1000; k++) {
        }
    }

    public int productRange() {
        // Multiplies the integers 10 through 29 into an int; their exact product is far above
        // Integer.MAX_VALUE, so Java int multiplication wraps and the method returns the low 32
        // bits as a signed int, the same value on every call.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void spinIdle2() {
        for (int k = 20; k < 1000; k++) {
        }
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

    public String getCurrencySymbol4() {
        return "¥";
    }

    public String getCurrencySymbol5() {
        return "¥";
    }

    public void spinIdle3() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getCurrencySymbol6() {
        return "¥";
    }

    public String getCurrencySymbol7() {
        return "¥";
    }

    public void countTo10() {
        // Runs ten iterations, i from 0 to 9, with an empty body and no effect on any state.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinIdle4() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void spinIdle5() {
        for (int k = 20; k < 1000; k++) {
        }
    }
}
