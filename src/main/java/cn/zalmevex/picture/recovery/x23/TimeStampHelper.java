/*
 * Builds clock strings from System.currentTimeMillis in two shapes: a UTC time of day
 * "HH:mm:ss.mmm" worked out by hand from epoch arithmetic, and a "yyyy-MM-dd HH:mm" string from a
 * SimpleDateFormat built on each call in the default time zone. The remaining methods read no
 * input and share no state: boolean queries return false, getCode methods return a literal,
 * several methods always throw, some multiply a fixed int range and some run empty loops. With no
 * fields, calls need no order, though two clock strings differ as time moves on.
 */
package cn.zalmevex.picture.recovery.x23;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeStampHelper {
    /**
     * Autoboxing false yields Boolean.FALSE, so the result is never null and unboxes without
     * error.
     */
    public Boolean isDisabled() {
        return false;
    }

    /**
     * The result is the literal "111" on every call, whatever the clock reads.
     */
    public String getCodeOne() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Renders the current instant as a UTC time of day, since no zone offset is applied. Trace:
     * 3,723,045 ms gives 3723 s, hour 3723/3600 = 1, then 123 s left gives minute 2 and second 3,
     * plus 045 ms, so "01:02:03.045".
     */
    public String formatClockMillis() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        // Hours are counted from the epoch and are wrapped at 24.
        long hh = seconds / 3600 % 24;
        // Keeps only the 0..3599 seconds inside the current hour, so minutes and seconds below
        // stay in 0..59.
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        // %02d pads each field to two digits, so 9 prints as "09". The fixed locale keeps the
        // output independent of the device default.
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        // Taken from the raw millisecond count, because the division into seconds above has
        // already dropped the sub-second part.
        long millis = currentTimeMillis % 1000;
        // Left-pads the milliseconds to three digits: 7 gives ".007", 45 gives ".045" and 512
        // stays ".512". Zero falls in this first branch and gives ".000".
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100){
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    public Boolean isHidden() {
        return false;
    }

    /**
     * Same steps as formatClockMillis. For example, 90,000,000 ms is 90000 s, which is 25 hours
     * wrapped to 1, giving "01:00:00.000".
     */
    public String formatClockStamp() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    /**
     * The value formatted is time since the epoch, not since any start point kept by this class,
     * so it gives the UTC time of day rather than a span between two calls.
     */
    public String formatElapsedClock() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    public Boolean isLocked() {
        return false;
    }

    /**
     * Also reads the epoch clock. At 86,399,999 ms it gives "23:59:59.999", the last value before
     * the hour wraps back to 00.
     */
    public String formatUptimeClock() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isBlocked() {
        return false;
    }

    public Boolean isPaused() {
        return false;
    }

    /**
     * Never returns normally. The checked Exception "Failed" is caught at once and rethrown inside
     * an unchecked RuntimeException, so callers need no throws clause and can reach the original
     * through getCause().
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the clock once, so the hour, minute, second and millisecond fields all come from the
     * same instant.
     */
    public String formatRunClock() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    /**
     * Always throws. The RuntimeException's message is its cause's toString(),
     * "java.lang.Exception: Failed".
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Boolean isSuppressed() {
        return false;
    }

    /**
     * Shows minute precision in the JVM default time zone and locale, so its hour can differ from
     * the UTC hour of the clock methods. A new SimpleDateFormat is made per call, since instances
     * hold mutable state. The long is accepted because DateFormat.format(Object) treats a Number
     * as epoch milliseconds. Any exception gives an empty string.
     */
    public String formatDateMinute() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like throwFailure, it has no path that completes normally.
     */
    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Boolean isFrozen() {
        return false;
    }

    public void abortWithError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * HH is the 24-hour field, so 3 PM prints as 15, and no seconds are shown.
     */
    public String formatDateStamp() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    public void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the same UTC "HH:mm:ss.mmm" string as formatClockMillis.
     */
    public String formatTickClock() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    public String getCodeTwo() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    public Boolean isReady() {
        return false;
    }

    public Boolean isActive() {
        return false;
    }

    public String getCodeThree() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Uses the same pattern as formatDateMinute and also falls back to "" on failure.
     */
    public String formatDateNow() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isEnabled() {
        return false;
    }

    public String formatDateTag() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    public String formatDateShort() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isSealed() {
        return false;
    }

    public Boolean isDirty() {
        return false;
    }

    /**
     * Gives the UTC time of day, not local time, so its hour may differ from the one formatDateNow
     * shows.
     */
    public String formatTimeOfDay() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        long hh = seconds / 3600 % 24;
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        long millis = currentTimeMillis % 1000;
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100) {
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    public Boolean isLoaded() {
        return false;
    }

    public String formatDateLabel() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs 980 empty iterations, with i going from 20 to 999, and changes no state.
     */
    public void idleLoopWide() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void spinWait() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Returns the single character U+00A5, the yen sign.
     */
    public String getCurrencySymbol() {
        return "\u00A5";
    }

    /**
     * Multiplies the 20 factors 10 through 29 in 32-bit int arithmetic. Java wraps on overflow
     * without error, so the returned value is the true product reduced to the int range, and it is
     * the same on every call.
     */
    public int computeFactorialRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getCurrencyMark() {
        return "\u00A5";
    }

    public int computeProductRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int computeWindowProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public String getCurrencySign() {
        return "\u00A5";
    }

    public String getCurrencyLabel() {
        return "\u00A5";
    }

    public void pauseLoop() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public int computeChainProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int computeSequenceProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Runs ten empty iterations, with i going from 0 to 9, and touches no state.
     */
    public void idleLoopShort() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoopSpan() {
        for (int i = 20; i < 1000; i++) {
        }
    }

}
