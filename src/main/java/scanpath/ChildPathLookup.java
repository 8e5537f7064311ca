/*
 * Stores and reads the per-type free-recovery counts. setScanFreeUseNumBean replaces the table's
 * whole content with one row per type and source pair, and lookup reads a single count back. Both
 * go through the same ScanFreeNumBeanDao session, so a lookup made before the config is stored
 * returns 0.
 */
package scanpath;

import app.db.ScanDbManager;

import bean.ScanFreeNumBean;

import cn.misatix.data.recover.core.db.ScanFreeNumBeanDao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * How many files the server lets a user recover free, per file type ("img", "video", ...) and
 * per scan source ("scan_wx", "scan_all", ...). The app stores the config at start, in the scan
 * database's SCAN_FREE_NUM_BEAN table.
 */
public class ChildPathLookup {

    /**
     * The object is serialised to JSON and read back as a nested map, so any shape Gson can write
     * is accepted as long as it has the form {type: {key: count}}.
     */
    public static void setScanFreeUseNumBean(Object scanFreeUseNumBean) {
        Gson gson = new Gson();
        Map<String, Map<String, Integer>> parsed = gson.fromJson(gson.toJson(scanFreeUseNumBean),
                new TypeToken<Map<String, Map<String, Integer>>>() {
                }.getType());
        ScanFreeNumBeanDao dao = ScanDbManager.getInstance().getSession().getFreeNumDao();
        // Old rows are removed before the null check, so a null config leaves the table empty and
        // every lookup returns 0.
        dao.deleteAll();
        if (parsed == null) {
            return;
        }
        List<ScanFreeNumBean> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> type : parsed.entrySet()) {
            for (Map.Entry<String, Integer> key : type.getValue().entrySet()) {
                // The null id lets the database assign one on insert.
                rows.add(new ScanFreeNumBean(null, key.getValue(), type.getKey(), key.getKey()));
            }
        }
        // All rows are inserted in one transaction.
        dao.insertInTx(rows);
    }

    /** The free count of a file type and scan source; 0 when none is configured. */
    public static int lookup(String type, String key) {
        // Null arguments return 0 without touching the database.
        if (type == null || key == null) {
            return 0;
        }
        List<ScanFreeNumBean> rows = ScanDbManager.getInstance().getSession().getFreeNumDao().queryBuilder()
                .where(ScanFreeNumBeanDao.Properties.type.eq(type), ScanFreeNumBeanDao.Properties.childType.eq(key))
                .list();
        // If several rows share the same type and key, the first one the query returns wins.
        return rows.isEmpty() ? 0 : rows.get(0).getMaxNum();
    }
}
