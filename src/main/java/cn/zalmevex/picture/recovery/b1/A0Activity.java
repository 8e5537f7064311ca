/*
 * Shows its layout and, in onCreate, runs a CheckRunner pass followed by its own runAllChecks.
 * runAllChecks calls every helper in this class once, in a fixed order, and discards each result.
 * The helpers share no state: they format the wall clock, return constant strings or false,
 * multiply a fixed integer range, spin an empty loop, or throw. raiseFailure is the first call in
 * runAllChecks and always throws, so its exception leaves onCreate before any later helper runs.
 */
package cn.zalmevex.picture.recovery.b1;

import android.app.Activity;
import android.os.Bundle;

import cn.zalmevex.picture.recovery.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

class A0Activity extends Activity {

    public A0Activity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mshd_cn_zalmevex_picture_recovery_b1_activity_a0);
        // CheckRunner's pass runs first; if it throws, this class's runAllChecks is not reached.
        CheckRunner checkRunner = new CheckRunner();
        checkRunner.runAllChecks();
        runAllChecks();



    }




    /**
     * Like every is* method here, returns a boxed Boolean that is always false.
     */
    public Boolean isEnabled(){
        return false;
    };


    /**
     * Formats the current epoch time as hours:minutes:seconds.millis. Hours count from the epoch
     * and wrap at 24. Example: now = 3,723,045
     * gives ss 3723, hh 1, mm 2, ss2 3 and millis 45, so "01:02:03.045". getUptimeClock,
     * getElapsedClock, getNowClock, getSystemClock, getCurrentClock, getClockTime and
     * getLocalClock repeat this logic.
     */
    public String getTickClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        // Epoch milliseconds carry no time zone, so this is the UTC time of day, unlike the
        // getDate* methods, which use the default zone.
        long hh = ss / 3600 % 24;
        // Minutes and seconds come from the remainder within the hour, e.g. ss 7,384 leaves 184
        // seconds, which gives 3 minutes and 4 seconds.
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        // Locale.CHINA fixes ASCII digits and zero padding whatever the device locale is.
        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        // Pads millis to three digits: 7 becomes ".007", 45 becomes ".045" and 123 becomes ".123".
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };


    /**
     * Reads System.currentTimeMillis, not an uptime counter, so at the same millisecond it returns
     * the same text as getTickClock.
     */
    public String getUptimeClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    public Boolean isOffline(){
        return false;
    };

    /**
     * Wraps a checked Exception in a RuntimeException so the method needs no throws clause; every
     * call ends with that unchecked exception, as in triggerFailure, raiseFailure and
     * failWithError.
     */
    public void failWithErrorAlt(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };

    public Boolean isVisible(){
        return false;
    };

    public Boolean isReady(){
        return false;
    };

    /**
     * Multiplies 10 through 29 in int arithmetic; the true product is far beyond
     * Integer.MAX_VALUE, so the result is that product wrapped to a signed 32-bit value, and every
     * other calculate*Product method repeats this exact loop.
     */
    public int calculateProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    public String getDateTime(){
        // SimpleDateFormat.format takes the Long as epoch millis and gives 24-hour year-month-day
        // hours:minutes in the default time zone and locale; the catch returns an empty string if
        // formatting throws.
        try {
            long l = System.currentTimeMillis();
            SimpleDateFormat mliso = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return mliso.format(l);
        } catch (Exception e) {
            return "";
        }
    };

    public int calculateBaseProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    /**
     * Returns "111" whatever the clock reads; getFixedCode and getStaticCode do the same.
     */
    public String getConstantCode(){
        long now = System.currentTimeMillis();
        long ss = now / 3600;
        long hh = now % 3600;
        long mm = hh / 60;
        long ss2 = hh % 60;

        String te = "111";
        return te;
    };

    public void triggerFailure(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };

    public int calculateScaledProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    public Boolean isLocked(){
        return false;
    };

    /**
     * Output has minute precision, so two calls within the same minute return equal strings.
     */
    public String getDateStamp(){
        try {
            long l = System.currentTimeMillis();
            SimpleDateFormat mliso = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return mliso.format(l);
        } catch (Exception e) {
            return "";
        }
    };

    public String getDateString(){
        try {
            long l = System.currentTimeMillis();
            SimpleDateFormat mliso = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return mliso.format(l);
        } catch (Exception e) {
            return "";
        }
    };

    /**
     * Also reads the wall clock, so it measures no interval.
     */
    public String getElapsedClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    /**
     * Same result as getDateTime; a new SimpleDateFormat is built on each call, so no formatter is
     * shared between calls.
     */
    public String getDateLabel(){
        try {
            long l = System.currentTimeMillis();
            SimpleDateFormat mliso = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return mliso.format(l);
        } catch (Exception e) {
            return "";
        }
    };

    public String getNowClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    /**
     * getCurrencySymbol, getCurrencyUnit, getCurrencyLabel and getCurrencyIcon all return the yuan
     * sign as a literal.
     */
    public String getCurrencySymbol(){
        return "¥";
    };

    public String getCurrencyUnit(){
        return "¥";
    };

    public Boolean isEmpty(){
        return false;
    };

    /**
     * Iterates 980 times with an empty body and changes no state; waitUntilIdle and pauseBriefly
     * are the same loop.
     */
    public void spinOnce(){
        for (int i = 20; i < 1000; i++) {
        }
    };

    /**
     * With now = 86,400,000 (one day), hh wraps from 24 to 0 and the result is "00:00:00.000".
     */
    public String getSystemClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    /**
     * Hours stay in 0 to 23, so the string is always 12 characters: eight for the clock and four
     * for the millis.
     */
    public String getCurrentClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    public Boolean isMuted(){
        return false;
    };

    public Boolean isSyncing(){
        return false;
    };

    /**
     * Calls run top to bottom with their results discarded; raiseFailure is first and throws, so
     * moving or removing it changes which helpers run before the first exception, the next thrower
     * being triggerFailure.
     */
    public void runAllChecks(){
        raiseFailure();
        isReady();
        isEmpty();
        getTickClock();
        spinOnce();
        isVisible();
        pauseBriefly();
        getStaticCode();
        getNowClock();
        triggerFailure();
        getDateLabel();
        getDateString();
        calculateProduct();
        getCurrencyUnit();
        isSelected();
        isPremium();
        isLocked();
        isTrialExpired();
        calculateBaseProduct();
        isDebugMode();
        getCurrencyIcon();
        isHidden();
        getFixedCode();
        calculateSeedProduct();
        failWithError();
        failWithErrorAlt();
        getConstantCode();
        calculateIndexProduct();
        calculateTotalProduct();
        getDateStamp();
        getCurrentClock();
        getElapsedClock();
        getClockTime();
        getDateTime();
        isMuted();
        getCurrencySymbol();
        getCurrencyLabel();
        getLocalClock();
        isSyncing();
        calculateRangeProduct();
        calculateScaledProduct();
        isEnabled();
        waitUntilIdle();
        getUptimeClock();
        isOffline();
        getSystemClock();
        isActive();
    };

    public void waitUntilIdle(){
        for (int i = 20; i < 1000; i++) {
        }
    };

    public void pauseBriefly(){
        for (int i = 20; i < 1000; i++) {
        }
    };

    /**
     * Same loop as calculateProduct, so it returns the same wrapped int.
     */
    public int calculateTotalProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    public Boolean isActive(){
        return false;
    };

    public Boolean isDebugMode(){
        return false;
    };

    public Boolean isSelected(){
        return false;
    };

    public String getCurrencyLabel(){
        return "¥";
    };

    /**
     * Returns false on every call without consulting any date or stored state.
     */
    public Boolean isTrialExpired(){
        return false;
    };

    public void raiseFailure(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };

    public int calculateIndexProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    /**
     * Same text as getTickClock at the same millisecond.
     */
    public String getClockTime(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    public String getFixedCode(){
        long now = System.currentTimeMillis();
        long ss = now / 3600;
        long hh = now % 3600;
        long mm = hh / 60;
        long ss2 = hh % 60;

        String te = "111";
        return te;
    };

    public Boolean isPremium(){
        return false;
    };

    public int calculateSeedProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    public int calculateRangeProduct(){
        int ii = 1;
        for (int i = 10; i < 30; i++) {
            ii = ii * i;
        }
        return ii;
    };

    public Boolean isHidden(){
        return false;
    };

    /**
     * Hours are UTC as in getTickClock; no local time zone is applied.
     */
    public String getLocalClock(){
        long now = System.currentTimeMillis();
        long ss = now / 1000;
        long hh = ss / 3600 % 24;
        long mm = (ss % 3600) / 60;
        long ss2 = (ss % 3600) % 60;

        String str = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss2);

        long millis = now % 1000;
        if (millis < 10) {
            str = str + ".00" + millis;
        } else if (millis < 100) {
            str = str + ".0" + millis;
        } else {
            str = str + "." + millis;
        }

        return str;
    };

    public String getCurrencyIcon(){
        return "¥";
    };

    public String getStaticCode(){
        long now = System.currentTimeMillis();
        long ss = now / 3600;
        long hh = now % 3600;
        long mm = hh / 60;
        long ss2 = hh % 60;

        String te = "111";
        return te;
    };

    /**
     * Throws on every call; runAllChecks reaches it only if every earlier throwing call has been
     * caught.
     */
    public void failWithError(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    };

}
