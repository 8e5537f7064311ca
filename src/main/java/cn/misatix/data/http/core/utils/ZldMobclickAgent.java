/*
 * Both entry points fold their variable arguments into a HashMap and pass it, with the event id,
 * to MobclickAgent.onEventObject. The second entry point also adds the stored user id before
 * sending.
 */
package cn.misatix.data.http.core.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events: an event id with key/value pairs (key1, value1, key2, value2, ...), handed to
 * Umeng analytics.
 */
public class ZldMobclickAgent {

    public static void onEvent(Context context, String eventId, String... keyValues) {
        MobclickAgent.onEventObject(context, eventId, toMap(keyValues));
    }

    /** As onEvent, with the signed-in user's id added under "Um_Key_UserID". */
    public static void onEventOfNeesUserId(Context context, String eventId, String... keyValues) {
        Map<String, Object> map = toMap(keyValues);
        // The id is put after toMap, so a caller-supplied "Um_Key_UserID" pair is overwritten. A
        // user who is not logged in sends DEF_USERID.
        map.put("Um_Key_UserID", SimplifyUtil.getUserId());
        MobclickAgent.onEventObject(context, eventId, map);
    }

    private static Map<String, Object> toMap(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Pairs are read two at a time, and a trailing key without a value is dropped; for
        // example, ("a","1","b") gives {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
