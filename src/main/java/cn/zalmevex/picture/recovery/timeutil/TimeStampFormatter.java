/*
 * Produces clock strings from System.currentTimeMillis, alongside helpers that return fixed
 * values, count a local variable or throw. Two formatting paths exist. The minute methods use
 * SimpleDateFormat with yyyy-MM-dd HH:mm in the JVM default time zone and return an empty string
 * on any exception. The HH:mm:ss.SSS methods split epoch milliseconds by integer division, so
 * their hour follows UTC. The remaining members return boxed false, the yen sign, the tag 111 or a
 * fixed wrapped int product, loop over a local counter, or always throw a RuntimeException. No
 * fields exist, so methods share no state and can be called in any order.
 */
package cn.zalmevex.picture.recovery.timeutil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * No fields are declared, so instances carry no state; each method depends only on the system
 * clock and literals.
 */
public class TimeStampFormatter {
    /**
     * Returns the current date and minute in the pattern yyyy-MM-dd HH:mm, using the JVM default
     * time zone and locale; any exception is swallowed and an empty string is returned instead.
     */
    public String formatMinuteStamp() {
            try {
                long ts = System.currentTimeMillis();
                // A new formatter is built on every call, so no SimpleDateFormat instance, which
                // holds mutable state, is shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // DateFormat.format(Object) takes the autoboxed Long as epoch milliseconds.
                return sdf.format(ts);
            } catch (Exception e) {
                return "";
            }
        }

    /**
     * Returns boxed false on every call, never null, as every is-prefixed method in this class
     * does.
     */
    public Boolean isDisabled() {
            return false;
        }

    /**
     * Increments a local counter from 20 to 1000, 980 steps, then returns; no field or argument is
     * touched, so the call changes nothing visible.
     */
    public void pauseA() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    public Boolean isHidden() {
            return false;
        }

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown wrapped in a
     * RuntimeException, so no throws clause is needed and the cause carries the message Failed.
     */
    public void throwFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Behaves exactly like throwFailure.
     */
    public void throwError() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Returns the yen sign, the same literal as getYenSign, getYuanSign and getRmbSign.
     */
    public String getCurrencySymbol() {
            return "¥";
        }

    /**
     * Multiplies the ints 10 through 29; the true product is far above Integer.MAX_VALUE, so int
     * multiplication wraps modulo 2^32, yet the result is the same on every call.
     */
    public int computeProductOne() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    /**
     * Same pattern, zone and empty-string fallback as formatMinuteStamp.
     */
    public String formatMinuteText() {
            try {
                long ts = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdf.format(ts);
            } catch (Exception e) {
                return "";
            }
        }

    /**
     * Builds HH:mm:ss.SSS by integer division of epoch milliseconds; because the epoch starts at
     * midnight UTC, the clock shown is UTC time of day whatever the default zone.
     */
    public String formatHmsWithMs() {
            long ts = System.currentTimeMillis();
            // Whole seconds; the millisecond remainder is taken from ts separately below.
            long sec = ts / 1000;
            // Counts all hours since the epoch, wrapping at 24.
            long h = sec / 3600 % 24;
            // Seconds within the current hour; for sec = 90061, h = 25 % 24 = 1, rem = 61, m = 1
            // and s = 1, giving 01:01:01.
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // %02d pads each part to two digits, and a fixed locale keeps the output independent
            // of the default locale.
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            // Pads milliseconds to three digits by hand: 7 gives .007, 42 gives .042 and 123 gives
            // .123, so the string is always twelve characters long.
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Reading the clock here has no side effect, so the result never depends on when the method is
     * called.
     */
    public String getFixedTagOne() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same behaviour as getFixedTagOne.
     */
    public String getFixedTagTwo() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same loop and wrapped result as computeProductOne.
     */
    public int computeProductTwo() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    /**
     * Same 980-step local loop as pauseA.
     */
    public void pauseB() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    /**
     * Same yen sign literal as getCurrencySymbol.
     */
    public String getYenSign() {
            return "¥";
        }

    public Boolean isLocked() {
            return false;
        }

    /**
     * Always throws a RuntimeException wrapping an Exception with message Failed, as throwFailure
     * does.
     */
    public void raiseFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Same yen sign literal as getCurrencySymbol.
     */
    public String getYuanSign() {
            return "¥";
        }

    public Boolean isCancelled() {
            return false;
        }

    public Boolean isPaused() {
            return false;
        }

    /**
     * Another copy of formatMinuteStamp, returning an empty string on failure.
     */
    public String formatMinuteValue() {
            try {
                long ts = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdf.format(ts);
            } catch (Exception e) {
                return "";
            }
        }

    /**
     * Same split as formatHmsWithMs; two calls within the same millisecond give equal strings.
     */
    public String formatHmsStamp() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Same output as formatHmsWithMs: UTC-based and twelve characters long.
     */
    public String formatClockStamp() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Duplicate of formatHmsWithMs; the hour wraps at 24 and never exceeds 23.
     */
    public String formatCurrentTimestamp() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Same computation as formatHmsWithMs.
     */
    public String formatHmsMillis() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Same local count from 20 to 1000 as pauseA.
     */
    public void pauseC() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    /**
     * Returns 111, like the other getFixedTag methods.
     */
    public String getFixedTagThree() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same yen sign literal as getCurrencySymbol.
     */
    public String getRmbSign() {
            return "¥";
        }

    public Boolean isArchived() {
            return false;
        }

    /**
     * Same as formatMinuteStamp: default zone, with an empty string when formatting throws.
     */
    public String formatMinuteString() {
            try {
                long ts = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdf.format(ts);
            } catch (Exception e) {
                return "";
            }
        }

    public void pauseD() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    /**
     * Always throws, wrapping the checked Exception in a RuntimeException.
     */
    public void throwRuntimeFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Same fixed wrapped product as computeProductOne.
     */
    public int computeProductThree() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    public Boolean isExpired() {
            return false;
        }

    public int computeProductFour() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    /**
     * Same minute-level local date string as formatMinuteStamp.
     */
    public String formatMinuteLabel() {
            try {
                long ts = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdf.format(ts);
            } catch (Exception e) {
                return "";
            }
        }

    public Boolean isBlocked() {
            return false;
        }

    /**
     * Same HH:mm:ss.SSS in UTC as formatHmsWithMs.
     */
    public String formatHmsLabel() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    /**
     * Like throwFailure, ends every call with a RuntimeException.
     */
    public void throwLastFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    public String getFixedTagFour() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    public Boolean isFrozen() {
            return false;
        }

    public void pauseE() {
            for (int idx = 0; idx < 10; idx++) {
                // Empty loop with no effect.
            }
        }

    public Boolean isDirty() {
            return false;
        }

    public Boolean isMuted() {
            return false;
        }

    /**
     * Same twelve-character UTC clock string as formatHmsWithMs.
     */
    public String formatHmsText() {
            long ts = System.currentTimeMillis();
            long sec = ts / 1000;
            long h = sec / 3600 % 24;
            long rem = sec % 3600;
            long m = rem / 60;
            long s = rem % 60;
            String stamp = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
            long ms = ts % 1000;
            if (ms < 10) {
                stamp += ".00" + ms;
            } else if (ms < 100) {
                stamp += ".0" + ms;
            } else {
                stamp += "." + ms;
            }
            return stamp;
        }

    public Boolean isOverdue() {
            return false;
        }

    /**
     * Same 980-step count as pauseA.
     */
    public void pauseF() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    public String getFixedTagFive() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same as getFixedTagOne; the result is 111.
     */
    public String getFixedTagSix() {
            long ts = System.currentTimeMillis();
            long h = ts / 3600;
            long rem = ts % 3600;
            long m = rem / 60;
            long s = rem % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }
}
