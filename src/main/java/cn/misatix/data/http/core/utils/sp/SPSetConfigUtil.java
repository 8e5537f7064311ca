/*
 * Writes one key to the private file "sp_set_config", choosing the typed put from the runtime
 * class of the value. SimplifySetConfigUtil reads these values back with getters that must match
 * the stored type.
 */
package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/**
 * The preference file of the recover settings (RecoverSettingActivity); SimplifySetConfigUtil
 * reads it back.
 */
public class SPSetConfigUtil {
    public static final String XML_NAME = "sp_set_config";

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = AppContextHolder.getContext()
                .getSharedPreferences(XML_NAME, Context.MODE_PRIVATE).edit();
        // The runtime class picks the stored type. For example, scanner_pic_min_size must be
        // passed a Long, because it is read back with getLong.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Everything else, null included, goes through String.valueOf, so null is stored as
            // the text "null" and a Float is stored as text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file to disk in the
        // background.
        editor.apply();
    }
}
