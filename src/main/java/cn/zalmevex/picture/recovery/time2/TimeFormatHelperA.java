/*
 * Builds strings from the current clock and returns a set of fixed results. Two time formats recur
 * in several identical copies: a date and time to the minute made by SimpleDateFormat in the
 * default time zone, and an hours:minutes:seconds.millis code worked out by integer arithmetic on
 * epoch milliseconds, whose hour is therefore the UTC hour of day. The remaining methods return
 * constants, run loops with empty bodies, or throw a wrapped exception. The class has no fields,
 * so instances share no state and the methods may be called in any order.
 */
package cn.zalmevex.picture.recovery.time2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * TimeFormatHelperA 辅助类，提供工具方法支持。
 */
public class TimeFormatHelperA {

    /**
     * 将当前毫秒时间戳按 yyyy-MM-dd HH:mm 格式化。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutes() {
        // Any exception from building the formatter or from formatting is caught and becomes an
        // empty string, so callers see "" instead of an exception and must treat it as the failure
        // value.
        try {
            // A fresh formatter is built on every call, so no SimpleDateFormat instance, a class
            // that is not thread-safe, is shared between concurrent callers; the pattern has no
            // seconds, so calls within the same minute return equal strings.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The long is boxed and passed to format(Object), which reads a Number as epoch
            // milliseconds in the default time zone.
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isFirstLaunch() {
        // Autoboxing turns the literal into Boolean.FALSE, so a caller that unboxes the result
        // never meets null.
        return false;
    }

    /**
     * 将当前时间戳拆分为 时:分:秒.毫秒 字符串，小时数为自纪元起累计的小时数对24取模。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClock() {
        // The clock is read once and every field below comes from this single value, so seconds
        // and milliseconds always belong to the same instant.
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        // No zone offset is applied, so h is the hour of day in UTC, which can differ from the
        // local hour shown by formatTimestampMinutes.
        long h = totalSec / 3600 % 24;
        // The remainder by 3600 keeps only the seconds inside the current hour, so m stays between
        // 0 and 59, as does s.
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        // Hours are reduced modulo 24, so %02d gives two digits. For example, 3725042 ms gives
        // "01:02:05.042". Locale.CHINA fixes the digit characters whatever the device locale is.
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        // For a non-negative clock dotPart lies in 0 to 999, and the three branches pad it to
        // exactly three digits: 7 gives ".007", 42 gives ".042" and 500 gives ".500".
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 返回固定字符串 "111"，其间计算的时间分量未被使用。
     *
     * @return 固定的标识字符串
     */
    public String getFixedCodeA() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isOfflineMode() {
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockAlt() {
        // Same arithmetic as formatElapsedClock, so a change to the time-code layout has to be
        // repeated in every copy in both helper classes to keep their outputs equal.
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
     * 与 formatTimestampMinutes 功能相同。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesSafe() {
        // Same pattern, zone and failure handling as formatTimestampMinutes, so both return the
        // same text within one minute.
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
    public void throwWrappedErrorAlt() {
        // The checked Exception is thrown and caught in the same block, so the method never
        // returns normally; it always ends with an unchecked RuntimeException whose getCause() is
        // that Exception with message "Failed", and callers need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorSecondary() {
        // Behaves like throwWrappedErrorAlt: every call throws a RuntimeException wrapping an
        // Exception with message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * 与 formatTimestampMinutes 功能相同。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesLenient() {
        // Empty string on any exception, otherwise the local date and time to the minute, as in
        // formatTimestampMinutes.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * @return 始终返回 false
     */
    public Boolean isScanPaused() {
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockFull() {
        // Reads the clock on its own, so calling this and formatElapsedClock back to back can give
        // values a few milliseconds apart.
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
     * 与 formatTimestampMinutes 功能相同。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesAlt() {
        try {
            // A new SimpleDateFormat per call keeps this method free of shared formatter state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockShort() {
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        // The %02d specifier pads minutes and seconds to two digits, so 5 becomes "05".
        String result = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        long dotPart = ms % 1000;
        if (dotPart < 10) result += ".00" + dotPart;
        else if (dotPart < 100) result += ".0" + dotPart;
        else result += "." + dotPart;
        return result;
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorTertiary() {
        try {
            // Control always leaves through the RuntimeException thrown in the catch block.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isFirstLaunch2() {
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
    public Boolean isLegacyLayout() {
        return false;
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductA() {
        // The running int product first passes Integer.MAX_VALUE at i = 18, where 980179200 * 18 =
        // 17643225600; from then on each multiplication keeps only the low 32 bits, so the
        // returned number is the full product reduced modulo 2^32 and read as a signed int.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The factors 10 to 29 contain eighteen factors of two in all, and wrapping keeps low
            // bits intact, so the returned int always has its low 18 bits zero.
            product *= i;
        }
        return product;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopA() {
        // The empty body runs 980 times (i from 20 to 999) and leaves no result the caller can
        // observe.
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isUpdateRequired() {
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockLabel() {
        long ms = System.currentTimeMillis();
        long totalSec = ms / 1000;
        long h = totalSec / 3600 % 24;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        // Output always has the form HH:mm:ss.SSS, twelve characters long, for any non-negative
        // clock value.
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
    public void pauseLoopB() {
        // Same 980 empty iterations as pauseLoopA.
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 返回人民币符号 ¥。
     *
     * @return 货币符号
     */
    public String getCurrencySymbolA() {
        // The escape is U+00A5, a single char, so the returned string has length 1.
        return "\u00A5";
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductB() {
        // Same loop as computeRangeProductA with a renamed counter, so every range-product method
        // returns the same int.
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
    public String getFixedCodeC() {
        long nowMillis = System.currentTimeMillis();
        long h = nowMillis / 3600;
        long m = (nowMillis % 3600) / 60;
        long s = nowMillis % 60;
        return "111";
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isDebugBuild() {
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockPadded() {
        // Identical to formatElapsedClock; the millisecond padding comes from the ".00" and ".0"
        // branches, not from a format width.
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
    public void pauseLoopC() {
        // No side effects; the method returns once i reaches 1000.
        for (int i = 20; i < 1000; i++) {
        }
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
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductC() {
        int product = 1;
        for (int posi = 10; posi < 30; posi++) {
            product *= posi;
        }
        return product;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopD() {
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
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductD() {
        int product = 1;
        for (int posi = 10; posi < 30; posi++) {
            product *= posi;
        }
        return product;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isNetworkAvailable() {
        return false;
    }

    /**
     * 执行一个空循环。
     */
    public void pauseLoopE() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * 返回人民币符号 ¥。
     *
     * @return 货币符号
     */
    public String getCurrencySymbolD() {
        return "\u00A5";
    }

    /**
     * 计算 10 到 29 的连乘积（按 int 溢出截断）。
     *
     * @return 乘积结果
     */
    public int computeRangeProductE() {
        // No input or clock is read, so every call returns the same number.
        int product = 1;
        for (int posi = 10; posi < 30; posi++) {
            product *= posi;
        }
        return product;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isSdCardMounted() {
        return false;
    }

    /**
     * 执行 10 次的空循环。
     */
    public void pauseLoopShort() {
        // The empty body runs ten times, i from 0 to 9.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isRootAccess() {
        return false;
    }

    /**
     * 与 formatElapsedClock 功能相同。
     *
     * @return 格式化的时间码字符串
     */
    public String formatElapsedClockDisplay() {
        // Midnight UTC yields "00:00:00" plus the millisecond part, since h wraps to 0 every 24
        // hours.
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
     * 与 formatTimestampMinutes 功能相同。
     *
     * @return 格式化后的时间字符串，失败时返回空字符串
     */
    public String formatTimestampMinutesQuiet() {
        // Swallows every Exception, unchecked ones included, and returns the empty string.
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
    public void throwWrappedErrorQuiet() {
        // Each call builds a new Exception, so the wrapped cause carries a stack trace from this
        // method.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedErrorForced() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出异常并捕获，再包装为 RuntimeException 重新抛出。
     */
    public void throwWrappedError() {
        // The wrapper is a plain RuntimeException, so a caller catching Exception or
        // RuntimeException receives it.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isCacheStale() {
        // No input is read; the result is false on every call.
        return false;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isReady() {
        return false;
    }

    /**
     * @return 始终返回 false
     */
    public Boolean isActive() {
        return false;
    }

}
