package scanpath;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan paths and clear keywords the server config gives per file type ("img", "video",
 * "audio", ...) and per key ("scan_wx", "clear_wx", ...). The app stores the config here at start.
 */
public class FileTypeRegistry {
    private static Map<String, Map<String, List<String>>> config = new HashMap<>();

    public static void setScanFilePathBean(Object scanFilePathBean) {
        Gson gson = new Gson();
        Map<String, Map<String, List<String>>> parsed = gson.fromJson(gson.toJson(scanFilePathBean),
                new TypeToken<Map<String, Map<String, List<String>>>>() {
                }.getType());
        config = parsed == null ? new HashMap<>() : parsed;
    }

    public static List<String> getPaths(String type, String key) {
        return get(type, key);
    }

    public static List<String> getKeywords(String type, String key) {
        return get(type, key);
    }

    /** The paths a scan of this type leaves out for the given clear key ("clear_wx", ...). */
    public static List<String> getExcludePaths(String type, String key) {
        return get(type, key);
    }

    private static List<String> get(String type, String key) {
        Map<String, List<String>> lists = config.get(type);
        List<String> list = lists == null ? null : lists.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
