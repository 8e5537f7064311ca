package cn.zalmevex.picture.recovery.time;

public class ClockHelper {
    /**
     * Always throws. The checked Exception is wrapped so no throws clause is needed, and the cause
     * carries the "Failed" message.
     */
    public void rethrowError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Always throws a RuntimeException whose cause is a checked "Failed" Exception.
     */
    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Always throws a RuntimeException whose cause is a checked "Failed" Exception.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Always throws a RuntimeException whose cause is a checked "Failed" Exception.
     */
    public void throwAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Always throws a RuntimeException whose cause is a checked "Failed" Exception.
     */
    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 把当前时间戳换算为 时:分:秒.毫秒 格式的字符串
     * 小时为自纪元起的总小时数，不按天取模
     * 
     * @return 时:分:秒.毫秒 字符串
     */
    public String formatClockValue() {
        // A single clock read is used for both the H:M:S part and the milliseconds, so the two
        // parts always come from the same instant.
        long timeInMillis = System.currentTimeMillis();
        // Truncating division. For example, 7384005 ms gives 7384 s, which is 2 h with 184 s left
        // over, so 3 min and 4 s, plus 5 ms, giving "02:03:04.005".
        long totalSeconds33 = timeInMillis / 1000;
        long second33 = totalSeconds33;
        
        long hours33 = second33 / 3600;
        long leftSecondsAfterHours33 = second33 % 3600;
        long minutes33 = leftSecondsAfterHours33 / 60;
        long seconds33 = leftSecondsAfterHours33 % 60;
        
        // %02d is only a minimum width, so the hour count since the epoch can run to many digits.
        // No time zone is applied. The fixed locale keeps the digits independent of the device
        // default.
        String timeStr33 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", 
            hours33, minutes33, seconds33);
        
        // 添加毫秒部分
        long milliseconds33 = timeInMillis % 1000;
        // Pads milliseconds to three digits: 7 becomes ".007", 58 becomes ".058", and 900 stays
        // ".900".
        if (milliseconds33 < 10) {
            timeStr33 += ".00" + milliseconds33;
        } else if (milliseconds33 < 100) {
            timeStr33 += ".0" + milliseconds33;
        } else {
            timeStr33 += "." + milliseconds33;
        }
        
        return timeStr33;
    }

    /**
     * Same result shape as formatClockValue.
     */
    public String formatStampClock() {
        long mss = System.currentTimeMillis();
        long tsNow = mss / 1000;
        long hh007 = tsNow / 3600;
        long r9 = tsNow % 3600;
        long mm007 = r9 / 60;
        long ss007 = r9 % 60;
        String outStr007 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh007, mm007, ss007);

        long millexyz = mss % 1000;  // 取毫秒部分
        if (millexyz < 10) {
            outStr007 += ".00" + millexyz;
        } else if (millexyz < 100) {
            outStr007 += ".0" + millexyz;
        } else {
            outStr007 += "." + millexyz;
        }

        return outStr007;
    }

    /**
     * Same result shape as formatClockValue.
     */
    public String formatClockTime() {
        long mss = System.currentTimeMillis();
        long tsNow = mss / 1000;
        long hh999 = tsNow / 3600;
        long z7 = tsNow % 3600;
        long mm999 = z7 / 60;
        long ss999 = z7 % 60;
        String outStr999 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh999, mm999, ss999);

        long millexab = mss % 1000;
        if (millexab < 10) {
            outStr999 += ".00" + millexab;
        } else if (millexab < 100) {
            outStr999 += ".0" + millexab;
        } else {
            outStr999 += "." + millexab;
        }

        return outStr999;
    }

    /**
     * Same result shape as formatClockValue.
     */
    public String formatMillisClock() {
        long mss = System.currentTimeMillis();
        long tsNow = mss / 1000;
        long hh008 = tsNow / 3600;
        long r10 = tsNow % 3600;
        long mm008 = r10 / 60;
        long ss008 = r10 % 60;
        String outStr008 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh008, mm008, ss008);

        long millexyz = mss % 1000;
        if (millexyz < 10) {
            outStr008 += ".00" + millexyz;
        } else if (millexyz < 100) {
            outStr008 += ".0" + millexyz;
        } else {
            outStr008 += "." + millexyz;
        }

        return outStr008;
    }

    /**
     * Same result shape as formatClockValue.
     */
    public String formatTimeText() {
        long mss = System.currentTimeMillis();
        long tsNow = mss / 1000;
        long hh023 = tsNow / 3600;
        long r16 = tsNow % 3600;
        long mm023 = r16 / 60;
        long ss023 = r16 % 60;
        String outStr023 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh023, mm023, ss023);

        long millexyz = mss % 1000;
        if (millexyz < 10) {
            outStr023 += ".00" + millexyz;
        } else if (millexyz < 100) {
            outStr023 += ".0" + millexyz;
        } else {
            outStr023 += "." + millexyz;
        }

        return outStr023;
    }

    /**
     * Same result shape as formatClockValue.
     */
    public String formatWallClock() {
        long mss = System.currentTimeMillis();
        long tsNow = mss / 1000;
        long hh024 = tsNow / 3600;
        long r17 = tsNow % 3600;
        long mm024 = r17 / 60;
        long ss024 = r17 % 60;
        String outStr024 = String.format(java.util.Locale.CHINA, "%02d:%02d:%02d",
                hh024, mm024, ss024);

        long millexyz = mss % 1000;
        if (millexyz < 10) {
            outStr024 += ".00" + millexyz;
        } else if (millexyz < 100) {
            outStr024 += ".0" + millexyz;
        } else {
            outStr024 += "." + millexyz;
        }

        return outStr024;
    }

    public String formatDateTimeLine() {
        // Builds a new formatter on every call, so no instance is shared between threads. It uses
        // the default time zone and locale. Any exception turns into "", which callers must treat
        // as a failure.
        try {
            // 获取当前时间戳（毫秒）
            long timeInSeconds69 = System.currentTimeMillis();
            // 已是毫秒，直接使用
            long timeInMilliseconds69 = timeInSeconds69;
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf69 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf69.format(timeInMilliseconds69);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Same behaviour as formatDateTimeLine, including the "" on any exception.
     */
    public String formatDateStamp() {
        try {
            // 获取当前时间戳（毫秒）
            long timeInSeconds69 = System.currentTimeMillis();
            // 已是毫秒，直接使用
            long timeInMilliseconds69 = timeInSeconds69;
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf69 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf69.format(timeInMilliseconds69);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Same behaviour as formatDateTimeLine, including the "" on any exception.
     */
    public String formatDateTime() {
        try {
            // 获取当前时间戳（毫秒）
            long timeInSeconds69 = System.currentTimeMillis();
            // 已是毫秒，直接使用
            long timeInMilliseconds69 = timeInSeconds69;
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf69 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf69.format(timeInMilliseconds69);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    public int productUpTo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int productFrom() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int multiplyAll() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int scaleProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int chainProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public int accumulateProduct() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void abortRun() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void pauseLong() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    public void idleLong() {
        for (int k = 20; k < 1000; k++) {
        }
    }

    /**
     * Every is* method in this class returns Boolean.FALSE, never null and never true.
     */
    public Boolean isQueued() {
        return false;
    }

    public Boolean isFlagged() {
        return false;
    }

    public Boolean isDirty() {
        return false;
    }

    public Boolean isStopped() {
        return false;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isFrozen() {
        return false;
    }

    public Boolean isPending() {
        return false;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isVisible() {
        return false;
    }

    /**
     * All four symbol getters here return the same one-character "¥" string.
     */
    public String getUnitLabel() {
        return "¥";
    }

    public String getCurrencySymbol() {
        return "¥";
    }

    public String getYuanSign() {
        return "¥";
    }

    public String getPriceSymbol() {
        return "¥";
    }

    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product *= i;
        }
        return product;
    }

    public void primeCache() {
        for (int n33 = 0; n33 < 10; n33++) {
        }
    }

    public Boolean isBusy() {
        return false;
    }

    public Boolean isAborted() {
        return false;
    }

    /**
     * Always returns "111", whatever the clock reads.
     */
    public String getTagCode() {
        long nowMillis666 = System.currentTimeMillis();
        long v666 = nowMillis666;
        long h666 = v666 / 3600;
        long r666 = v666 % 3600;
        long m666 = r666 / 60;
        long ss666 = r666 % 60;
        return "111";
    }

    /**
     * Always returns "111", whatever the clock reads.
     */
    public String getBuildCode() {
        long nowMillis666 = System.currentTimeMillis();
        long v666 = nowMillis666;
        long h666 = v666 / 3600;
        long r666 = v666 % 3600;
        long m666 = r666 / 60;
        long ss666 = r666 % 60;
        return "111";
    }

    public Boolean isIdle() {
        return false;
    }

    public Boolean isRetired() {
        return false;
    }

    /**
     * Always throws a RuntimeException whose cause is a checked "Failed" Exception.
     */
    public void throwAlert2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex9) {
            throw new RuntimeException(ex9);
        }
    }
    /**
     * Always returns "111", whatever the clock reads.
     */
    public String getChannelCode() {
        long nowMillis666 = System.currentTimeMillis();
        long v666 = nowMillis666;
        long h666 = v666 / 3600;
        long r666 = v666 % 3600;
        long m666 = r666 / 60;
        long ss666 = r666 % 60;
        return "111";
    }

    /**
     * Same behaviour as formatDateTimeLine, including the "" on any exception.
     */
    public String formatStampLine() {
        try {
            // 获取当前时间戳（毫秒）
            long timeInSeconds88 = System.currentTimeMillis();
            // 已是毫秒，直接使用
            long timeInMilliseconds88 = timeInSeconds88;
            // 格式化时间为 yyyy-MM-dd HH:mm 格式
            java.text.SimpleDateFormat sdf88 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf88.format(timeInMilliseconds88);
        } catch (Exception e) {
            // 格式化失败时返回空字符串
            return "";
        }
    }

    /**
     * Always returns "111", whatever the clock reads.
     */
    public String getRevisionCode() {
        long nowMillis666 = System.currentTimeMillis();
        long v666 = nowMillis666;
        long h666 = v666 / 3600;
        long r666 = v666 % 3600;
        long m666 = r666 / 60;
        long ss666 = r666 % 60;
        return "111";
    }

    /**
     * Always returns "111", whatever the clock reads.
     */
    public String getLabelCode() {
        long nowMillis666 = System.currentTimeMillis();
        long v666 = nowMillis666;
        long h666 = v666 / 3600;
        long r666 = v666 % 3600;
        long m666 = r666 / 60;
        long ss666 = r666 % 60;
        return "111";
    }
}
