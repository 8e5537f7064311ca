/*
 * Keeps one static Application for the http core code and passes the channel on to
 * HttpDataChannelUtil. getInstance prefers the stored Application and falls back to AppHolder's
 * reflective lookup while none is set.
 */
package cn.misatix.data.http.core;

import android.app.Application;

import app.util.AppHolder;

import cn.misatix.data.http.core.utils.HttpDataChannelUtil;

/**
 * Holds the Application for the http core library (preferences, strings, network state, cache
 * dir). The app calls init once from Application.onCreate with its channel; before that (the
 * privacy flag is read first) it answers the running Application.
 */
public class HttpCoreBaseLibInitializer {

    private static Application application;

    /**
     * A second call replaces both the stored Application and the channel.
     */
    public static void init(Application app, String channel) {
        application = app;
        HttpDataChannelUtil.setChannel(channel);
    }

    public static Application getInstance() {
        // The fallback is never stored, so each call before init looks it up again.
        return application != null ? application : AppHolder.getApplicationByReflect();
    }
}
