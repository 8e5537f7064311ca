package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics: keeps the signed-in profile locally; no data leaves the app.
 */
public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL }

    public static String profileId;

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    /** Records nothing: the event stays in the app. */
    public static void onEventObject(android.content.Context context, String eventId, java.util.Map<String, Object> map) {
    }

    /** Records nothing: the event stays in the app. */
    public static void onEvent(android.content.Context context, String eventId) {
    }
}
