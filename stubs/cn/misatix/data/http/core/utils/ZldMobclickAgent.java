package cn.misatix.data.http.core.utils;

import android.content.Context;

/**
 * Stand-in for the app's Umeng analytics wrapper: events are kept in memory only (the last one is
 * readable), nothing leaves the app. Members the app calls only.
 */
public class ZldMobclickAgent {

    /** The last event sent: its id followed by its key/value pairs. */
    public static String[] lastEvent = new String[0];

    /** An event with key/value pairs: onEvent(ctx, "Um_Event_X", "Um_Key_A", "a", ...). */
    public static void onEvent(Context context, String eventId, String... keyValues) {
        String[] event = new String[keyValues.length + 1];
        event[0] = eventId;
        System.arraycopy(keyValues, 0, event, 1, keyValues.length);
        lastEvent = event;
    }

    /** The same, for events the server ties to the signed-in user. */
    public static void onEventOfNeesUserId(Context context, String eventId, String... keyValues) {
        onEvent(context, eventId, keyValues);
    }
}
