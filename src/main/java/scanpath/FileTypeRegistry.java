/*
 * setScanFilePathBean replaces the whole SCAN_PATH_BEAN table from the server config. The getters
 * then read back the strings stored under one type and key. Paths, keywords and exclude paths
 * share the same table and the same query, and they differ only in the key the caller passes.
 */
package scanpath;

import app.db.ScanDbManager;

import bean.ScanPathBean;

import cn.misatix.data.recover.core.db.ScanPathBeanDao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scan paths and clear keywords the server config gives per file type ("img", "video",
 * "audio", ...) and per key ("scan_wx", "clear_wx", ...). The app stores the config at start, one
 * row a path in the scan database's SCAN_PATH_BEAN table.
 */
public class FileTypeRegistry {

    /**
     * The config is round-tripped through Gson into the form {type: {key: [string, ...]}}, and
     * every string in a list becomes its own row.
     */
    public static void setScanFilePathBean(Object scanFilePathBean) {
        Gson gson = new Gson();
        Map<String, Map<String, List<String>>> parsed = gson.fromJson(gson.toJson(scanFilePathBean),
                new TypeToken<Map<String, Map<String, List<String>>>>() {
                }.getType());
        ScanPathBeanDao dao = ScanDbManager.getInstance().getSession().getPathDao();
        // Cleared before the null check, so a null config leaves no paths, and every getter then
        // returns an empty list.
        dao.deleteAll();
        if (parsed == null) {
            return;
        }
        List<ScanPathBean> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<String>>> type : parsed.entrySet()) {
            for (Map.Entry<String, List<String>> key : type.getValue().entrySet()) {
                for (String path : key.getValue()) {
                    rows.add(new ScanPathBean(null, path, type.getKey(), key.getKey()));
                }
            }
        }
        dao.insertInTx(rows);
    }

    public static List<String> getPaths(String type, String key) {
        return get(type, key);
    }

    public static List<String> getKeywords(String type, String key) {
        // Same query as getPaths; the keyword strings are stored in the same way under their own
        // key.
        return get(type, key);
    }

    /** The paths a scan of this type leaves out for the given clear key ("clear_wx", ...). */
    public static List<String> getExcludePaths(String type, String key) {
        return get(type, key);
    }

    /**
     * Always returns a new list. Null arguments and unmatched pairs both give an empty list, never
     * null.
     */
    private static List<String> get(String type, String key) {
        List<String> list = new ArrayList<>();
        if (type == null || key == null) {
            return list;
        }
        for (ScanPathBean row : ScanDbManager.getInstance().getSession().getPathDao().queryBuilder()
                .where(ScanPathBeanDao.Properties.type.eq(type), ScanPathBeanDao.Properties.childType.eq(key))
                .orderAsc(ScanPathBeanDao.Properties.id).list()) {
            list.add(row.getPath());
        }
        return list;
    }
}
