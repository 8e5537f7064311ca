/*
 * Produces time strings from the current clock alongside constant results, using the same method
 * bodies as the other helper in this package. The minute-level date comes from SimpleDateFormat in
 * the default time zone, while the hours:minutes:seconds.millis code is derived by integer
 * division of epoch milliseconds and so shows the UTC hour of day. The other methods return false,
 * a fixed string, a currency sign or a wrapped int product, run empty loops, or throw a wrapped
 * exception. No fields are declared, so calls share no state and need no order.
 */
package cn.zalmevex.picture.recovery.time2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatHelperB {

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionA() {
        // The literal false is autoboxed to Boolean.FALSE, so unboxing the result cannot meet
        // null.
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockFull() {
        // Reading the clock once means every field of the code describes one instant.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        // No zone offset is added anywhere, so this hour is the UTC hour of day; for example
        // 3,600,000 ms gives "01:00:00.000".
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        // Hours count from the epoch, wrapped at 24. Locale.CHINA fixes the digit characters.
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        // Padding by branch: 0 to 9 gets two zeros, 10 to 99 one zero, so 5 becomes ".005" and 123
        // stays ".123".
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockAlt() {
        // Identical body to formatElapsedClockFull; both read the clock separately, so two calls
        // may differ by a few milliseconds.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 将当前时间戳拆分为 时:分:秒.毫秒 字符串，小时数为自纪元起累计的小时数对24取模。
     * 毫秒部分补零为三位数字。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClock() {
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        // For 90,061,500 ms: totalSec is 90061, h = 25 % 24 = 1, m = 61 / 60 = 1, s = 1 and
        // dotPart 500, giving "01:01:01.500".
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        // For a non-negative clock dotPart stays in 0 to 999, so the appended part always has
        // three digits and the result twelve characters.
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionB() {
        return false;
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedError() {
        // The method can only exit by throwing: the checked Exception is caught at once and
        // rethrown as an unchecked RuntimeException, reachable through getCause(), so callers need
        // no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将当前毫秒时间戳按 yyyy-MM-dd HH:mm 格式化，异常时返回空字符串。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutes() {
        // Any exception here, from the constructor or from format, is caught and mapped to the
        // empty string, which callers must read as failure.
        try {
            // Building the formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // format(Object) accepts the boxed long as epoch milliseconds in the default time
            // zone.
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductB() {
        // 10 * 11 * ... * 17 is 980179200; multiplying by 18 exceeds Integer.MAX_VALUE, so from
        // there the int wraps and the result is the full product modulo 2^32 read as a signed
        // value.
        int product = 1;
        for (int posi = 10; posi < 30; posi++) {
            // The range holds eighteen factors of two, so the wrapped result keeps its low 18 bits
            // zero.
            product *= posi;
        }
        return product;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionC() {
        return false;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopB() {
        // The empty body runs 980 times, i from 20 to 999, and affects nothing outside.
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionD() {
        return false;
    }

    /**
     * 返回固定字符串 "111"，其间计算的时间分量未被使用。
     *
     * @return 固定的标识字符串
     */
    public String getFixedCodeD() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionE() {
        return false;
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductC() {
        // Same loop and wrapped result as computeRangeProductB.
        int product = 1;
        for (int posi = 10; posi < 30; posi++) {
            product *= posi;
        }
        return product;
    }

    /**
     * 返回固定字符串 "111"，其间计算的时间分量未被使用。
     *
     * @return 固定的标识字符串
     */
    public String getFixedCodeF() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionF() {
        return false;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopH() {
        // Same 980 empty iterations as pauseLoopB.
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionG() {
        return false;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopI() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionH() {
        return false;
    }

    /**
     * 返回固定字符串 "111"，其间计算的时间分量未被使用。
     *
     * @return 固定的标识字符串
     */
    public String getFixedCodeH() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * 与 formatTimestampMinutes 功能相同，异常时返回空字符串。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesSafe() {
        // Text matches formatTimestampMinutes for the same minute; seconds are absent from the
        // pattern.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopG() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionI() {
        return false;
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorAlt() {
        // Every call ends in the catch block's throw; the cause message is always "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionJ() {
        return false;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopF() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionK() {
        return false;
    }

    /**
     * 返回固定字符串 "111"，其间计算的时间分量未被使用。
     *
     * @return 固定的标识字符串
     */
    public String getFixedCodeB() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionL() {
        return false;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOptionM() {
        return false;
    }

    /**
     * 与 formatTimestampMinutes 功能相同。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesChecked() {
        // Uses the default locale and time zone because neither is passed to the formatter.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductA() {
        // Same product as computeRangeProductB; no input is read, so the value never changes
        // between calls.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopA() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 返回人民币符号 ¥。
     *
     * @return 货币符号
     */
    public String getCurrencySymbolA() {
        // U+00A5 is one char, so the result has length 1.
        return "\u00A5";
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockPadded() {
        // The two-digit width comes from %02d for the clock fields and from the branches for the
        // millisecond field.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 返回人民币符号 ¥。
     *
     * @return 货币符号
     */
    public String getCurrencySymbolB() {
        return "\u00A5";
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopC() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 返回人民币符号 ¥。
     *
     * @return 货币符号
     */
    public String getCurrencySymbolC() {
        return "\u00A5";
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockLabel() {
        // Midnight UTC gives "00:00:00" followed by the millisecond part, because h wraps to 0
        // every 24 hours.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopD() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductD() {
        // The counter name differs from some other copies, but the range 10 to 29 and the wrapped
        // result are the same.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockShort() {
        // %02d pads each clock field, so 5 minutes appears as "05".
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopE() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorTertiary() {
        // Each call builds a new Exception, so its stack trace points into this method.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockDisplay() {
        // Output length is twelve characters for any non-negative clock, since every field has a
        // fixed width.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 与 formatTimestampMinutes 功能相同，异常时返回空字符串。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesLenient() {
        // Catches every Exception, unchecked ones included, and returns the empty string.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorSecondary() {
        // A caller catching RuntimeException receives the wrapper; the original is its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 执行 10 次的空循环。
     */
    public void pauseLoopShort() {
        // The empty body runs ten times, i from 0 to 9.
        for (int i = 0; i < 10; i++) {
        }
    }
}
