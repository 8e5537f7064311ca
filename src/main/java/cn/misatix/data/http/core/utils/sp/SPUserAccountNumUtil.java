/*
 * Keeps local use counters and the server's per-function use list in a private SharedPreferences
 * file, read and written through the type-dispatching get and set helpers. The list overload turns
 * the whole list into one JSON string with Gson and stores it under USER_ACCOUNT_NUM_LIST. The
 * per-function overload keeps its own int key for each function type and updates it by reading the
 * key, adding one and writing it back. Both go through HttpCoreBaseLibInitializer.getInstance()
 * for the context.
 */
package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.main.GetUserAccountNum;

import com.google.gson.Gson;

import java.util.List;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;

/**
 * The use counts kept on this device (free recoveries, pictures processed while logged out, monthly
 * counts), in their own preference file.
 */
public class SPUserAccountNumUtil {

    /**
     * Name of the preference file; every read and write here opens this same file, so its keys are
     * shared across all callers.
     */
    public static final String XML_USER_ACCOUNT_NUM = "sp_user_account_num";
    public static final String USER_ACCOUNT_NUM_LIST = "user_account_num_list";

    /**
     * The default's runtime type picks the getter, so a key must be read with a default of the
     * type it was stored as. A null default, or one of any other type, returns null without
     * reading anything.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_USER_ACCOUNT_NUM, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        }
        return null;
    }

    /**
     * A value of any type other than the five handled here, or null, writes nothing, though apply
     * still runs on the empty edit.
     */
    public static void set(String key, Object obj) {
        SharedPreferences.Editor editor = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_USER_ACCOUNT_NUM, Context.MODE_PRIVATE).edit();
        if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else if (obj instanceof String) {
            editor.putString(key, (String) obj);
        }
        // apply writes to disk in the background, but the new value is visible to get at once.
        editor.apply();
    }

    /**
     * The user's use counts per function as the server lists them (api/Account/getUserAccountNumList).
     */
    public static void setUserAccountNum(List<GetUserAccountNum> list) {
        set(USER_ACCOUNT_NUM_LIST, new Gson().toJson(list));
    }

    /**
     * One more use of function appFuncType (e.g. 124, ID photos) was counted by the server; the
     * local count follows it.
     */
    public static void setUserAccountNum(int appFuncType, AddUserAppNum1Bean bean) {
        // For appFuncType 124 the key is "user_account_num_124"; the first call reads the default
        // 0 and stores 1, and the next call stores 2.
        String key = "user_account_num_" + appFuncType;
        set(key, (int) get(key, 0) + 1);
    }
}
