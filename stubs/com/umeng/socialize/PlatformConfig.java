package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform keys: stores them, nothing more.
 */
public class PlatformConfig {

    public static String weixinId;
    public static String qqZoneId;
    public static String fileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        fileProvider = authority;
    }
}
