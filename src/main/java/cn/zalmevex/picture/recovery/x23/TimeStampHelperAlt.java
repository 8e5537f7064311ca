/*
 * Provides the same kinds of strings as TimeStampHelper. One is a UTC time of day "HH:mm:ss.mmm"
 * built from epoch arithmetic, and the other is a default-zone "yyyy-MM-dd HH:mm" string from a
 * SimpleDateFormat created per call. Around them sit boolean queries that return false, getCode
 * methods that return the literal "111", methods that always throw an unchecked exception,
 * fixed-range int products and empty loops. With no fields, no method depends on another's call,
 * and the only varying input is the system clock, read once in each formatting call.
 */
package cn.zalmevex.picture.recovery.x23;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeStampHelperAlt {
    /**
     * Returns a boxed false on every call. No field lies behind it, so no other method can change
     * the answer.
     */
    public Boolean isBypassed() {
        return false;
    }

    public Boolean isStopped() {
        return false;
    }

    /**
     * Trace: 45,296,789 ms gives 45296 s. 45296/3600 is hour 12, and the 2096 s left split into
     * minute 34 and second 56. With 789 ms, the result is "12:34:56.789".
     */
    public String formatClockMillis() {
        long currentTimeMillis = System.currentTimeMillis();

        long seconds = currentTimeMillis / 1000;
        // Hours since the epoch are reduced modulo 24.
        long hh = seconds / 3600 % 24;
        // Removes the whole hours, so the minute and second below are computed from the 0..3599 s
        // inside the current hour.
        seconds = seconds % 3600;
        long mm = seconds / 60;
        long ss = seconds % 60;
        // %02d pads to two digits, so hour 0 prints as "00". The fixed Locale keeps the digits the
        // same whatever the default locale is.
        String hhmmss = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);

        // The millisecond part must come from the original count, because the seconds value above
        // was truncated by the division.
        long millis = currentTimeMillis % 1000;
        // Pads to three digits: 0..9 get two zeros, 10..99 get one, and 100..999 get none, so the
        // suffix always has three digits after the dot.
        if (millis < 10) {
            hhmmss += ".00" + millis;
        } else if (millis < 100){
            hhmmss += ".0" + millis;
        } else {
            hhmmss += "." + millis;
        }

        return hhmmss;
    }

    /**
     * Returns the literal "111" on every call, whatever time it is.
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
     * Never returns. The checked Exception is wrapped in a RuntimeException, so callers need no
     * throws clause, and getCause() returns the exception with message "Failed".
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Boolean isAborted() {
        return false;
    }

    public String getCodeTwo() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Gives the same UTC "HH:mm:ss.mmm" output as formatClockMillis. The hour comes from epoch
     * seconds modulo a day, so no time zone or daylight shift applies.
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
     * Formats at minute precision in the JVM default time zone. A fresh SimpleDateFormat per call
     * avoids sharing its mutable state between callers. The long is passed as a Number, which
     * DateFormat.format(Object) reads as epoch milliseconds. Any exception yields "".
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
     * Constant "111", like the other getCode methods.
     */
    public String getCodeThree() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Same pattern and empty-string fallback as formatDateMinute. Seconds are not shown, so calls
     * within the same minute return equal strings.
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

    public String formatDateNow() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "111" regardless of the clock.
     */
    public String getCodeFour() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Same "hh:mm:ss.SSS" output as formatClockMillis, with the hour wrapped at 24.
     */
    public String formatClockPlain() {
        // Reading the clock once into a local keeps the seconds and the millisecond suffix from
        // the same instant. Two separate reads could fall on either side of a second boundary and
        // pair, for example, second 59 with milliseconds from the next second.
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
     * Returns the literal "111" on every call.
     */
    public String getCodeFive() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Returns the same literal as getCodeFive.
     */
    public String getCodeSix() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Same UTC time of day string as formatClockMillis. It is not a duration measured from any
     * stored start.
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
     * Produces the same format. At exactly 0 ms into a day it gives "00:00:00.000".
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

    /**
     * Pattern "yyyy-MM-dd HH:mm" in the default zone. A failed format returns an empty string
     * rather than throwing.
     */
    public String formatDateTag() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gives the UTC time of day. Its hour can differ from the one formatDateTag shows, which uses
     * the default zone.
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

    /**
     * Works from the epoch clock, so the value is the UTC time of day, not process uptime.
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

    /**
     * Builds its own SimpleDateFormat like the other date methods, so no formatter instance is
     * shared.
     */
    public String formatDateShort() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same "HH:mm:ss.mmm" result. With 60,061 ms it gives 60 s, minute 1, second 0 and ".061", so
     * "00:01:00.061".
     */
    public String formatClockSpan() {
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
     * Always throws a RuntimeException that wraps Exception("Failed").
     */
    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Both isOpen and isClosed return false, so they are not complements, and a caller cannot
     * derive one from the other.
     */
    public Boolean isOpen() {
        return false;
    }

    public Boolean isClosed() {
        return false;
    }

    public Boolean isReadOnly() {
        return false;
    }

    /**
     * Produces the same UTC time of day string as formatClockMillis.
     */
    public String formatClockAlt() {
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
     * No path completes normally. The message is "java.lang.Exception: Failed", taken from the
     * cause's toString().
     */
    public void abortWithError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Boolean isSealedFlag() {
        return false;
    }

    public Boolean isMarked() {
        return false;
    }

    /**
     * Returns "" only if formatting throws. Otherwise the result has minute precision in the
     * default zone.
     */
    public String formatDateLabel() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    public Boolean isEnabledFlag() {
        return false;
    }

    public Boolean isHeld() {
        return false;
    }

    /**
     * Returns "111" on every call.
     */
    public String getCodeSeven() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    public Boolean isLinked() {
        return false;
    }

    /**
     * Uses the same pattern and fallback as formatDateMinute.
     */
    public String formatDateBrief() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(currentTimeMillis);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Always throws the wrapped exception, like raiseError.
     */
    public void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Despite the name, it gives the same fixed-width output as the other clock methods: 12
     * characters, "HH:mm:ss" plus a dot and three digits.
     */
    public String formatClockLong() {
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
     * Returns the constant "111".
     */
    public String getCodeEight() {
        long currentTimeMillis = System.currentTimeMillis();
        long hours = currentTimeMillis / 3600;
        long rest = currentTimeMillis % 3600;
        long minutes = rest / 60;
        long seconds = rest % 60;
        return "111";
    }

    /**
     * Multiplies 10 through 29, which is 20 factors, in int arithmetic. Java wraps silently past
     * the int range, so the result is the true product reduced modulo 2^32, and it is the same on
     * every call.
     */
    public int computeFactorialRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Computes the same fixed product as computeFactorialRange.
     */
    public int computeProductRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Runs 980 empty iterations, with i going from 20 to 999, and leaves no state changed.
     */
    public void idleLoopWideAlt() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    public void spinWaitAlt() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Computes the same product of 10 through 29 with the same int wrapping.
     */
    public int computeWindowProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Also multiplies 10 through 29, so all four product methods return one value.
     */
    public int computeSequenceProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    /**
     * Runs an empty loop of 980 iterations with no effect on state.
     */
    public void idleLoopHalf() {
        for (int i = 20; i < 1000; i++) {
        }
    }

    /**
     * Runs only ten empty iterations, with i going from 0 to 9.
     */
    public void idleLoopQuarter() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Runs the same 980 empty iterations as idleLoopHalf.
     */
    public void idleLoopEighth() {
        for (int i = 20; i < 1000; i++) {
        }
    }

}
