/*
 * Checks that asking PicFolderManager for folders on an empty database seeds five default folders,
 * both as rows and as directories under StoragePaths.cameraDirectory.
 */
package app.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.StoragePaths;
import app.util.AppHolder;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import q4.DbManager;

@RunWith(RobolectricTestRunner.class)
public class PicFolderManagerTest {

    @Before
    public void freshDb() {
        AppHolder.app = RuntimeEnvironment.getApplication();
        // Pointing AppHolder at this test's application and dropping the DbManager singleton makes
        // the next call open a new database instead of one kept from another test.
        DbManager.instance = null;
    }

    @Test
    public void emptyTableIsSeededWithTheFiveDefaultFolders() {
        List<PicFolderBean> folders = PicFolderManager.getFolders();
        assertEquals(5, folders.size());
        assertEquals("甜蜜", folders.get(0).getFolderName());
        assertEquals(3, folders.get(0).getItemType());
        // Seeding also creates each folder on disk, which is checked here for one of the five
        // names.
        assertTrue(new File(StoragePaths.cameraDirectory + "风景").isDirectory());
    }
}
