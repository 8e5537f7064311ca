/*
 * Drives the folder edit screen on the second default folder, which is passed in as JSON under
 * KEY_DATA. A rename with a new cover, a rename to a name already taken, and a delete are each
 * checked in PicFolderManager's rows and in the folder directories under the camera directory.
 * setUp must call FolderTestSupport.setUp before the folders are read, so the rows come from a new
 * database. It also places a.jpg in the 家庭 directory, giving the rename and delete a file to
 * carry.
 */
package cn.zalmevex.picture.recovery.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.GsonUtils;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.StoragePaths;
import app.folder.PicFolderManager;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder.EditFolderActivity;

@RunWith(RobolectricTestRunner.class)
public class EditFolderActivityTest {

    /**
     * Row index 1 of the default folders; the assert on get(1) in the second test shows that it is
     * named 家庭.
     */
    private PicFolderBean family;

    @After
    public void tearDown() {
        FolderTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        FolderTestSupport.setUp();
        family = FolderTestSupport.defaultFoldersWithLocalCovers().get(1);
        // createNewFile throws IOException when the parent is missing, so the 家庭 directory must
        // already exist. It returns false when the file exists, so the assert also catches a file
        // left over from earlier.
        assertTrue(new File(StoragePaths.cameraDirectory + "家庭/a.jpg").createNewFile());
    }

    private EditFolderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFolderActivity.class)
                .putExtra(EditFolderActivity.KEY_DATA, GsonUtils.toJson(family));
        EditFolderActivity activity = Robolectric.buildActivity(EditFolderActivity.class, intent).setup().get();
        FolderTestSupport.idle();
        return activity;
    }

    @Test
    public void renameWithANewCoverMovesTheFolderAndUpdatesTheRow() throws Exception {
        EditFolderActivity activity = open();
        // the album picker's result callback
        AlbumFile cover = new AlbumFile();
        cover.setPath(StoragePaths.cameraDirectory + "家庭/a.jpg");
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(cover);
        // handleSelectedCover is private, so reflection calls it with the picked list, as the
        // album picker's result would.
        Method onPicked = EditFolderActivity.class.getDeclaredMethod("handleSelectedCover", ArrayList.class);
        onPicked.setAccessible(true);
        onPicked.invoke(activity, picked);

        activity.edTitle.setText("家人");
        // click waits before clicking so the screen's repeat-click guard lets the save through,
        // then idles the looper so the save's work is done before the asserts.
        FolderTestSupport.click(activity.findViewById(R.id.btn_save));

        // The renamed row keeps its id and its position 1. The picture moves with its directory,
        // the old directory is gone, and the screen finishes.
        PicFolderBean renamed = PicFolderManager.getFolders().get(1);
        assertEquals(family.getFolderId(), renamed.getFolderId());
        assertEquals("家人", renamed.getFolderName());
        assertEquals(cover.getPath(), renamed.getCoverPicPath());
        assertTrue(new File(StoragePaths.cameraDirectory + "家人/a.jpg").exists());
        assertFalse(new File(StoragePaths.cameraDirectory + "家庭").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renameToAnExistingNameChangesNothing() throws Exception {
        EditFolderActivity activity = open();
        // 朋友 is another default folder's name, so the save must be refused: nothing is renamed,
        // the file stays and the screen stays open.
        activity.edTitle.setText("朋友");
        FolderTestSupport.click(activity.findViewById(R.id.btn_save));

        assertEquals("家庭", PicFolderManager.getFolders().get(1).getFolderName());
        assertTrue(new File(StoragePaths.cameraDirectory + "家庭/a.jpg").exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheRowAndItsPictures() throws Exception {
        EditFolderActivity activity = open();
        FolderTestSupport.click(activity.findViewById(R.id.btn_del));
        // The delete button only opens a confirmation dialog, and its right button confirms. The
        // five default folders drop to four, and 家庭's directory goes with its row.
        FolderTestSupport.click(activity.deleteDialog.rightButton);

        assertEquals(4, PicFolderManager.getFolders().size());
        assertFalse(PicFolderManager.folderExists("家庭"));
        assertFalse(new File(StoragePaths.cameraDirectory + "家庭").exists());
    }
}
