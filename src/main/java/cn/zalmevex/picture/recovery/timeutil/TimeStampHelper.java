/*
 * Gives the same clock strings and fixed-value helpers as TimeStampFormatter, with longer local
 * variable names. The HH:mm:ss.SSS methods build their result by splitting epoch milliseconds, so
 * the time of day shown is UTC. formatDateMinutes instead uses SimpleDateFormat in the default
 * time zone and falls back to an empty string on any exception. The remaining methods return boxed
 * false, the yen sign, the tag 111 or a fixed wrapped int product, count a local variable up, or
 * always throw a RuntimeException. There are no fields, so methods read only the system clock and
 * literals and calls may come in any order.
 */
package cn.zalmevex.picture.recovery.timeutil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Carries no state, so a single instance can serve every caller; each method allocates only
 * locals.
 */
public class TimeStampHelper {
    /**
     * Reads the clock only into locals, so the result does not vary with time; the same holds for
     * every getFixedTag method in this class.
     */
    public String getFixedTagOne() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Multiplies 10 through 29 in int arithmetic; the exact product exceeds Integer.MAX_VALUE, so
     * it wraps modulo 2^32, giving one fixed number on every call, the same as
     * TimeStampFormatter.computeProductOne.
     */
    public int computeProduct() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    /**
     * Returns boxed false on every call, never null; every other is-prefixed method in this class
     * does the same.
     */
    public Boolean isDisabled() {
            return false;
        }

    /**
     * Same as getFixedTagOne.
     */
    public String getFixedTagTwo() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Returns the yen sign, the same literal as getYenSign.
     */
    public String getCurrencySymbol() {
            return "¥";
        }

    /**
     * Constant false, like isDisabled.
     */
    public Boolean isHidden() {
            return false;
        }

    /**
     * Never returns: the checked Exception is caught immediately and rethrown inside a
     * RuntimeException, which lets the method omit a throws clause while keeping the message
     * Failed on the cause.
     */
    public void throwFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Formats the current time of day as HH:mm:ss.SSS from epoch milliseconds alone; as the epoch
     * begins at midnight UTC, the hour is UTC whatever the JVM time zone.
     */
    public String formatNowTimeSeconds() {
            long timestamp = System.currentTimeMillis();
            // Drops the millisecond part, which is recovered further down from timestamp, not from
            // totalSeconds.
            long totalSeconds = timestamp / 1000;
            // This is the total number of hours since the epoch, reduced modulo 24.
            long hours = totalSeconds / 3600 % 24;
            // Seconds into the current hour; for totalSeconds = 3725, hours = 1, remainingSeconds
            // = 125, minutes = 2 and seconds = 5, giving 01:02:05.
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // Each %02d part fits two digits because hours stay below 24 and minutes and seconds
            // below 60; the fixed locale keeps digit formatting off the default locale.
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            // Zero-pads milliseconds to three digits: 5 gives .005, 37 gives .037 and 250 gives
            // .250, so the whole string is always twelve characters.
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    /**
     * Constant false.
     */
    public Boolean isLocked() {
            return false;
        }

    public Boolean isCancelled() {
            return false;
        }

    /**
     * Same as getFixedTagOne.
     */
    public String getFixedTagThree() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Identical to throwFailure: every call ends in a RuntimeException.
     */
    public void throwError() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    public String getFixedTagFour() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Counts a local variable from 20 to 1000 in 980 steps and returns; nothing outside the method
     * is changed.
     */
    public void pause() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    public Boolean isPaused() {
            return false;
        }

    public Boolean isStopped() {
            return false;
        }

    public String getFixedTagFive() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    public Boolean isArchived() {
            return false;
        }

    /**
     * Same computation and output format as formatNowTimeSeconds, including hours that are
     * wrapped to a day.
     */
    public String formatCurrentTimestamp() {
            // Reads the clock once; the seconds and milliseconds parts both come from this single
            // value, so they cannot straddle a tick.
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    public Boolean isSuspended() {
            return false;
        }

    /**
     * Same local count as pause.
     */
    public void pauseB() {
            int counter = 20;
            while (counter < 1000) {
                counter++;
            }
        }

    /**
     * Same 980-step count as pause, with the bound held in a local.
     */
    public void pauseC() {
            int counter = 20;
            int maxCount = 1000;
            while (counter < maxCount) {
                counter++;
            }
        }

    /**
     * Same output as formatNowTimeSeconds.
     */
    public String formatClockStamp() {
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    /**
     * Returns 111, like every getFixedTag method.
     */
    public String getFixedTagEight() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    public String getFixedTagNine() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same wrapped product as computeProduct.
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
     * Same UTC HH:mm:ss.SSS computation as formatNowTimeSeconds.
     */
    public String formatHmsMillis() {
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    public Boolean isExpired() {
            return false;
        }

    /**
     * Same computation as formatHmsMillis; two calls in one millisecond return equal strings.
     */
    public String formatHmsMillisAlt() {
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    /**
     * Same fixed product as computeProduct.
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

    /**
     * Same yen sign as getCurrencySymbol.
     */
    public String getYenSign() {
            return "¥";
        }

    public Boolean isMuted() {
            return false;
        }

    /**
     * Same twelve-character UTC clock string as formatNowTimeSeconds.
     */
    public String formatHmsWithMs() {
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    /**
     * Duplicate of formatNowTimeSeconds; the hour wraps at 24, so it stays within 00 to 23.
     */
    public String formatHmsStamp() {
            long timestamp = System.currentTimeMillis();
            long totalSeconds = timestamp / 1000;
            long hours = totalSeconds / 3600 % 24;
            long remainingSeconds = totalSeconds % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            String timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
            long milliseconds = timestamp % 1000;
            if (milliseconds < 10) {
                timeString += ".00" + milliseconds;
            } else if (milliseconds < 100) {
                timeString += ".0" + milliseconds;
            } else {
                timeString += "." + milliseconds;
            }
            return timeString;
        }

    /**
     * Always throws a RuntimeException whose cause has the message Failed.
     */
    public void raiseFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    public String getFixedTagEleven() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    public Boolean isBlocked() {
            return false;
        }

    /**
     * Returns the current date and minute as yyyy-MM-dd HH:mm in the JVM default time zone and
     * locale, unlike the UTC clock strings; any exception yields an empty string.
     */
    public String formatDateMinutes() {
            try {
                long timestamp = System.currentTimeMillis();
                // A fresh formatter per call keeps SimpleDateFormat, which holds mutable state,
                // from being shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // format(Object) accepts the boxed long as epoch milliseconds.
                return sdf.format(timestamp);
            } catch (Exception e) {
                return "";
            }
        }

    public Boolean isFrozen() {
            return false;
        }

    /**
     * Same as getFixedTagOne.
     */
    public String getFixedTagTen() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    public Boolean isDirty() {
            return false;
        }

    public void pauseE() {
            for (int idx = 0; idx < 10; idx++) {
                // Empty loop with no effect.
            }
        }

    /**
     * Same product as computeProduct.
     */
    public int computeProductFour() {
            int product = 1;
            int counter = 10;
            while (counter < 30) {
                product *= counter;
                counter++;
            }
            return product;
        }

    public String getFixedTagSeven() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

    /**
     * Same as pauseC.
     */
    public void pauseD() {
            int counter = 20;
            int maxCount = 1000;
            while (counter < maxCount) {
                counter++;
            }
        }

    /**
     * Ends every call with a RuntimeException, as throwFailure does.
     */
    public void throwRuntimeFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    /**
     * Also always throws a RuntimeException wrapping the Failed exception.
     */
    public void throwLastFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    public Boolean isOverdue() {
            return false;
        }

    /**
     * Last of the getFixedTag copies; it also always returns 111.
     */
    public String getFixedTagSix() {
            long timestamp = System.currentTimeMillis();
            long hours = timestamp / 3600;
            long remainingSeconds = timestamp % 3600;
            long minutes = remainingSeconds / 60;
            long seconds = remainingSeconds % 60;
            // The computed parts are unused; a fixed tag is returned.
            return "111";
        }

}
