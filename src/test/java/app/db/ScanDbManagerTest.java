/*
 * Checks that opening a scan database written at schema version 1 upgrades it to
 * ScanDaoMaster.schemaVersion and keeps its rows. The test writes the file directly with
 * SQLiteDatabase and then lets ScanDbManager open it. It reads both tables back through the
 * session's DAOs, then writes once more to check that a refreshed session sees the same data.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import appcontext.AppContextHolder;

import bean.ScanFreeNumBean;
import bean.ScanPathBean;

import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanDbManagerTest {

    /** A version-1 scan database keeps its scan paths and free counts when the app opens it. */
    @Test
    public void upgradeKeepsScanPathsAndFreeCounts() {
        Application app = RuntimeEnvironment.getApplication();
        // The file must be the one ScanDbManager opens, or the assertions below find no rows.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                app.getDatabasePath("zld_recover_scan_path.db").getPath(), null);
        // false means a plain CREATE TABLE, which suits a new file.
        ScanDaoMaster.createAllTables(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO SCAN_PATH_BEAN (PATH, TYPE, CHILD_TYPE) VALUES (?, ?, ?)",
                new Object[]{"/sdcard/DCIM", "img", "scan_all"});
        old.execSQL("INSERT INTO SCAN_FREE_NUM_BEAN (MAX_NUM, TYPE, CHILD_TYPE) VALUES (?, ?, ?)",
                new Object[]{3, "img", "scan_wx"});
        // Marking the file as version 1 makes the manager's open run its upgrade path up to the
        // current schema version.
        old.setVersion(1);
        old.close();

        AppContextHolder.init(app);
        // Dropping the singleton makes getInstance build a new manager over the file just written.
        ScanDbManager.instance = null;
        ScanDaoSession session = ScanDbManager.getInstance().getSession();

        assertEquals(ScanDaoMaster.schemaVersion, ScanDbManager.getInstance().getDatabase().getVersion());
        List<ScanPathBean> paths = session.getPathDao().loadAll();
        assertEquals(1, paths.size());
        assertEquals("/sdcard/DCIM", paths.get(0).getPath());
        assertEquals("scan_all", paths.get(0).getChildType());
        List<ScanFreeNumBean> counts = session.getFreeNumDao().loadAll();
        assertEquals(1, counts.size());
        assertEquals(3, counts.get(0).getMaxNum());
        assertEquals("scan_wx", counts.get(0).getChildType());

        session.getPathDao().insert(new ScanPathBean(null, "/sdcard/Pictures", "img", "scan_all"));
        // Expects two rows: the refreshed session reads the same database the previous session
        // wrote to.
        assertEquals(2, ScanDbManager.getInstance().refreshSession().getPathDao().count());
    }
}
