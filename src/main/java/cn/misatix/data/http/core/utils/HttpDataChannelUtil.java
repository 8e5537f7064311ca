/*
 * Holds one process-wide channel string in a static field, written by setChannel and read by
 * getChannel.
 */
package cn.misatix.data.http.core.utils;

import android.content.Context;

/**
 * The distribution channel the requests report; set by HttpCoreBaseLibInitializer.init or by
 * setChannel, "" until then.
 */
public class HttpDataChannelUtil {

    private static String channel = "";

    public static void setChannel(String channel) {
        HttpDataChannelUtil.channel = channel;
    }

    /**
     * The context is not read; the result is whatever setChannel stored last.
     */
    public static String getChannel(Context context) {
        return channel;
    }
}
