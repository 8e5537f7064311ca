package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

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

    /**
     * Shares fileProvider with the WeChat setter, so the later call wins; the library keeps one
     * per platform.
     */
    public static void setQQFileProvider(String authority) {
        fileProvider = authority;
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return new Platform(media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE ? weixinId : qqZoneId);
    }

    /** The keys stored for one platform. */
    public static class Platform {
        private final String appid;

        public Platform(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }
    }
}
