/*
 * Stores scan-path settings in the sp_scan_file_path_name SharedPreferences file, which it opens
 * through HttpCoreBaseLibInitializer.getInstance(). saveScanPaths takes the wildcard entries out
 * of a ScanFilePathBean's image path lists, stores their tails as JSON under the two child-path
 * keys, and rewrites the bean's lists in place. The read methods turn those JSON strings back into
 * objects with Gson. getPreference and putPreference call the typed getter or setter that matches
 * the runtime type of the value.
 */
package app.recover.scan;

import android.content.Context;
import android.content.SharedPreferences;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ScanPathStore {

    public static final String PREFS_NAME = "sp_scan_file_path_name";
    public static final String KEY_SCAN_PATH_DATA = "scan_file_path_data";
    public static final String KEY_WX_CHILD_PATH = "scan_wx_child_path";
    public static final String KEY_QQ_CHILD_PATH = "scan_qq_child_path";

    // Read operations

    public static ScanFilePathBean getScanFilePathData() {
        // The String default is what routes this read through getString; nothing in this class
        // writes KEY_SCAN_PATH_DATA.
        String json = (String) getPreference(KEY_SCAN_PATH_DATA, "");
        return new Gson().fromJson(json, ScanFilePathBean.class);
    }

    public static List<String> getWxChildPaths() {
        String json = (String) getPreference(KEY_WX_CHILD_PATH, "");
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type for Gson,
        // which a plain class literal cannot carry.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static List<String> getQqChildPaths() {
        String json = (String) getPreference(KEY_QQ_CHILD_PATH, "");
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    // Stores the child paths below "/*/" and replaces those entries with the app's data root

    public static void saveScanPaths(ScanFilePathBean scanFilePathBean) {
        List<String> img_scan_wx = scanFilePathBean.getImg().getScan_wx();
        List<String> img_scan_qq = scanFilePathBean.getImg().getScan_qq();

        List<String> wx_path_tails = new ArrayList<>();
        List<String> qq_path_tails = new ArrayList<>();
        List<String> wx_paths_to_remove = new ArrayList<>();
        List<String> qq_paths_to_remove = new ArrayList<>();

        for (String path : img_scan_wx) {
            if (path.contains("com.tencent.mm") && path.contains("/*/")) {
                wx_path_tails.add(path.substring(path.indexOf("/*/") + 2));
                wx_paths_to_remove.add(path);
            }
        }
        for (String path : img_scan_qq) {
            if (path.contains("com.tencent.mobileqq") && path.contains("/*/")) {
                qq_path_tails.add(path.substring(path.indexOf("/*/") + 2));
                qq_paths_to_remove.add(path);
            }
        }

        // Both keys are overwritten on every call, with an empty JSON array when nothing matched.
        putPreference(KEY_WX_CHILD_PATH, new Gson().toJson(wx_path_tails));
        putPreference(KEY_QQ_CHILD_PATH, new Gson().toJson(qq_path_tails));

        // The fixed data-root path is appended on every call, even when nothing was removed, so
        // saving the same bean twice adds it twice.
        scanFilePathBean.getImg().getScan_wx().removeAll(wx_paths_to_remove);
        scanFilePathBean.getImg().getScan_wx().add("/storage/emulated/0/Android/data/com.tencent.mm");

        scanFilePathBean.getImg().getScan_qq().removeAll(qq_paths_to_remove);
        scanFilePathBean.getImg().getScan_qq().add("/storage/emulated/0/Android/data/com.tencent.mobileqq");
    }

    // SharedPreferences helpers

    public static Object getPreference(String key, Object defaultObject) {
        SharedPreferences sp = HttpCoreBaseLibInitializer.getInstance()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A null default or one of any other type falls through to null; the readers above cast
        // the result to String and rely on the String branch.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        return null;
    }

    public static void putPreference(String key, Object object) {
        SharedPreferences.Editor editor = HttpCoreBaseLibInitializer.getInstance()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // A value of any other type, including null, leaves the editor unchanged, yet apply is
        // still called, and it writes asynchronously.
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }
}
