package scanpath;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * How many files the server lets a user recover free, per file type ("img", "video", ...) and
 * per scan source ("scan_wx", "scan_all", ...). The app stores the config here at start.
 */
public class ChildPathLookup {
    private static Map<String, Map<String, Integer>> freeNums = new HashMap<>();

    public static void setScanFreeUseNumBean(Object scanFreeUseNumBean) {
        Gson gson = new Gson();
        Map<String, Map<String, Integer>> parsed = gson.fromJson(gson.toJson(scanFreeUseNumBean),
                new TypeToken<Map<String, Map<String, Integer>>>() {
                }.getType());
        freeNums = parsed == null ? new HashMap<>() : parsed;
    }

    /** The free count of a file type and scan source; 0 when none is configured. */
    public static int lookup(String type, String key) {
        Map<String, Integer> byKey = type == null ? null : freeNums.get(type);
        Integer num = byKey == null || key == null ? null : byKey.get(key);
        return num == null ? 0 : num;
    }
}
