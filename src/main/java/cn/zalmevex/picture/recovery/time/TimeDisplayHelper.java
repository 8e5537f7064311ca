/*
 * Produces current-time text plus constant-result helpers, with no fields or state shared between
 * calls. The clock methods turn System.currentTimeMillis into HH:mm:ss.SSS by integer division and
 * remainder, so they show the UTC time of day. The minute methods hand the same kind of reading to
 * a fresh SimpleDateFormat that uses the default time zone. Each formatting method reads the clock
 * on its own, so two calls can yield different text and no call order is needed. The rest either
 * loop without effect or return fixed values: false from every Boolean flag, "111", "¥", a wrapped
 * int product, or a thrown RuntimeException.
 */
package cn.zalmevex.picture.recovery.time;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDisplayHelper {

    /**
     * 0X11000000 is 285212672 and 0b111101 is 61, so the comparison is false on every call and
     * autoboxes to Boolean.FALSE.
     */
    public Boolean isDisabled() {
        return 0X11000000 == 0b111101;
    }

    /**
     * 0b1111101 is 125 while the hexadecimal literal exceeds 286 million, so this also returns
     * false.
     */
    public Boolean isInactive() {
        return 0X11111011 == 0b1111101;
    }

    public Boolean isMuted() {
        return false;
    }

    /**
     * Formats the current instant to minute precision in the default time zone and locale; the
     * lint suppression only silences Android's warning about building a SimpleDateFormat without
     * an explicit Locale.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatMinuteStamp() {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // the pattern gives a four-digit year, then month, day, 24-hour hour and minute, each two
        // digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Initialised to the empty string so that if formatting throws, the empty catch swallows
        // the exception and the caller receives "" instead.
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    /**
     * Builds HH:mm:ss.SSS from epoch milliseconds with integer arithmetic; for 3723045 ms this
     * gives 3723 s, hour 1, minute 2, second 3 and millis 45, so "01:02:03.045".
     */
    public String formatClockMillis() {
        long currentTime = System.currentTimeMillis();
        // Epoch milliseconds count from UTC and no offset is added, so this is the UTC hour; % 24
        // keeps it in 0 to 23.
        long hours = (currentTime / 1000) / 60 / 60 % 24;
        // Seconds into the current hour divided by 60 give the minute, 0 to 59.
        long minutes = (currentTime / 1000) % 3600 / 60;
        // Reducing by 3600 before 60 leaves the same value as % 60 alone, 0 to 59.
        long seconds = (currentTime / 1000) % 3600 % 60;

        // %02d pads each field to two digits, so hour 1 prints as 01; with Locale.CHINA the digits
        // are ASCII.
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        // Last three digits of the timestamp, 0 to 999 for any time after the epoch.
        long millis = currentTime % 1000;
        String millisText;
        // Pads by hand to three places: 7 becomes ".007", 45 becomes ".045", 123 stays ".123".
        if (millis < 10) {
            millisText = ".00" + millis;
        } else if (millis < 100) {
            millisText = ".0" + millis;
        } else {
            millisText = "." + millis;
        }
        return clock + millisText;
    }

    /**
     * Same output as formatMinuteStamp: both build their own formatter, so two calls in the same
     * minute return equal strings.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatMinuteTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    /**
     * Counts i from 20 to 999, 980 empty iterations; nothing outside the loop is read or changed.
     */
    public void idleWaitOne() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Multiplies the integers 10 through 29 in int arithmetic; the exact product is far beyond
     * Integer.MAX_VALUE, so the steps wrap modulo 2^32 and every call returns the same wrapped
     * constant.
     */
    public int computeRangeProduct() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public Boolean isLocked() {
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

    /**
     * Throws on every call: the checked Exception with message "Failed" is caught at once and
     * rethrown inside a RuntimeException, so no throws clause is needed and callers find the
     * original via getCause().
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as formatClockMillis, so it produces HH:mm:ss.SSS for the UTC time of day from
     * one clock reading.
     */
    public String formatClockTime() {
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

    /**
     * Returns "111" whatever the clock shows, the same as placeholderCodeOne.
     */
    public String placeholderCodeTwo() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    /**
     * 0X00001111 is 4369 and 0b1111 is 15, so this comparison is false too.
     */
    public Boolean isPaused() {
        return 0X00001111 == 0b1111;
    }

    /**
     * Same loop and bounds as computeRangeProduct, hence the same wrapped result.
     */
    public int computeRangeProductThird() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    /**
     * Another 980-step empty loop with no effect, matching idleWaitOne.
     */
    public void idleWaitTwo() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Identical loop to computeRangeProduct, so the result is the same wrapped int.
     */
    public int computeRangeProductFourth() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    /**
     * HH:mm:ss.SSS in UTC, built exactly as in formatClockMillis.
     */
    public String formatClockDisplay() {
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

    /**
     * Same wrapped product of 10 through 29.
     */
    public int computeRangeProductFifth() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    /**
     * Always throws a RuntimeException whose cause is a checked Exception carrying "Failed", as
     * throwWrappedFailure does.
     */
    public void throwFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int computeRangeProductSixth() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    /**
     * Another copy of the UTC clock formatting; a millisecond remainder of 5 yields the suffix
     * ".005".
     */
    public String formatClockValue() {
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

    /**
     * Same computation; at 86400000 ms every remainder is zero, hours is 24 % 24 = 0, and the
     * result is "00:00:00.000".
     */
    public String formatClockPlain() {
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

    /**
     * Throws on every call, like throwFailureOnce.
     */
    public void throwFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 0b111100 is 60 and cannot equal 285212672, so this returns false.
     */
    public Boolean isIgnored() {
        return 0X11000000 == 0b111100;
    }

    /**
     * Minute-precision stamp in the default zone, same as formatMinuteStamp; the catch leaves ""
     * as the result on failure.
     */
    @SuppressLint("SimpleDateFormat")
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

    /**
     * 111 * 111 is 12321, not 121, so this constant expression is false.
     */
    public Boolean isReadOnly() {
        return 111 * 111 == 121;
    }

    /**
     * Same UTC clock text as the other formatClock methods.
     */
    public String formatClockLabel() {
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

    /**
     * Same wrapped product as the other computeRangeProduct methods.
     */
    public int computeRangeProductSeventh() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public int computeRangeProductEighth() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    public Boolean isPending() {
        return false;
    }

    /**
     * Same literals as isDisabled, so false on every call.
     */
    public Boolean isSkipped() {
        return 0X11000000 == 0b111101;
    }

    public Boolean isBlocked() {
        // 0x11111111 is a positive int while 0xffba1010, having its top bit set, is a negative int
        // literal, so they never match and this returns false.
        return 0X11111111 == 0xffba1010;
    }

    public void idleWaitThree() {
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

    /**
     * Same default-zone minute stamp as formatMinuteStamp.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatMinuteDisplay() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    /**
     * Returns the one-character string U+00A5; getYenMark and getYenSymbol return the same text.
     */
    public String getYenLabel() {
        return "¥";
    }

    public void idleWaitFour() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * UTC HH:mm:ss.SSS again; the result depends only on the clock reading taken at entry.
     */
    public String formatClockText() {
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

    public String getYenMark() {
        return "¥";
    }

    public Boolean isCancelled() {
        return false;
    }

    /**
     * Returns the constant "111" on every call.
     */
    public String placeholderCodeThree() {
        long currentTime = System.currentTimeMillis();
        long hours = currentTime / 3600;
        long minutes = (currentTime % 3600 / 60);
        long seconds = (currentTime % 3600 % 60);
        return "111";
    }

    public String getYenSymbol() {
        return "¥";
    }

    /**
     * Same default-zone minute stamp; if format throws, the method returns "".
     */
    @SuppressLint("SimpleDateFormat")
    public String formatMinuteText() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatMinuteLabel() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String stamp = "";
        try {
            long nowMillis = System.currentTimeMillis();
            stamp = formatter.format(new Date(nowMillis));
        } catch (Exception e) {
        }
        return stamp;
    }

    @SuppressLint("SimpleDateFormat")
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

    /**
     * Each of these minute formatters builds its own formatter, so none depends on another's
     * state.
     */
    @SuppressLint("SimpleDateFormat")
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

    public int computeRangeProductAlt() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

    /**
     * Same wrapped product of 10 through 29.
     */
    public int computeRangeProductSecond() {
        int product = 1;
        for (int i =10;i<30;i++){
            product *= i;
        }
        return product;
    }

}
