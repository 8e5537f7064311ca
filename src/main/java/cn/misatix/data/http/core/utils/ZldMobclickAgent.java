package cn.misatix.data.http.core.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events: an event id with up to two key/value pairs, handed to Umeng analytics.
 */
public class ZldMobclickAgent {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEventObject(context, eventId, new HashMap<>());
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEventObject(context, eventId, map);
    }

    public static void onEvent(Context context, String eventId, String key, String value, String key2, String value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put(key2, value2);
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /** As onEvent, with the signed-in user's id added under "Um_Key_UserID". */
    public static void onEventOfNeesUserId(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        map.put("Um_Key_UserID", SimplifyUtil.getUserId());
        MobclickAgent.onEventObject(context, eventId, map);
    }
}
