/*
 * Opens the folder manager screen over the default folders and adds a folder through its input
 * dialog, then checks the adapter count, the folder rows and the new directory. The adapter holds
 * the folders, then the add tile and a footer, so its count is the number of folders plus two: 7
 * for the five defaults and 8 after an add. A second add with the same name must leave six
 * folders.
 */
package cn.zalmevex.picture.recovery.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config2.StoragePaths;
import app.folder.PicFolderManager;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m.PicManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class PicManagerActivityTest {

    @After
    public void tearDown() {
        FolderTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        FolderTestSupport.setUp();
    }

    @Test
    public void managerListsTheDefaultFoldersAndCreatesANewOne() throws Exception {
        FolderTestSupport.defaultFoldersWithLocalCovers();
        PicManagerActivity activity = Robolectric.buildActivity(PicManagerActivity.class).setup().get();
        FolderTestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // five default folders, the add tile and the footer
        assertEquals(7, list.getAdapter().getItemCount());

        // Position 5 is the add tile after folders 0 to 4; scrolling there makes it a laid-out row
        // so that ll_container_add can be found and clicked.
        list.scrollToPosition(5);
        FolderTestSupport.idle();
        FolderTestSupport.click(activity.findViewById(R.id.ll_container_add));
        // getLatestDialog returns the newest shown dialog, here the name input.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("旅行");
        FolderTestSupport.click(dialog.findViewById(R.id.tv_dialog_right_btn));

        List<PicFolderBean> folders = PicFolderManager.getFolders();
        assertEquals(6, folders.size());
        // The new row is appended last, at index 5 after the five defaults, and the adapter grows
        // by one.
        assertEquals("旅行", folders.get(5).getFolderName());
        // Creating a folder also creates its directory under the camera directory.
        assertTrue(new File(StoragePaths.cameraDirectory + "旅行").isDirectory());
        assertEquals(8, list.getAdapter().getItemCount());

        // the same name again is refused
        FolderTestSupport.click(activity.findViewById(R.id.ll_container_add));
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("旅行");
        FolderTestSupport.click(dialog.findViewById(R.id.tv_dialog_right_btn));
        assertEquals(6, PicFolderManager.getFolders().size());
    }
}
