/*
 * Checks the folder pictures screen for the 家庭 folder. setUp opens it and feeds one picture from
 * the camera directory through the private onAlbumChosen callback, which brings the picture into
 * the folder. The tests then list, preview and share it, and copy, move and delete it across
 * folders. Each dialog choice is made by calling the dialog's listener with a row index. Every
 * step that starts Rx work is followed by idle, so the trampoline-run work and the posted UI
 * updates finish before the files are checked.
 */
package cn.zalmevex.picture.recovery.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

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
import cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics.FolderPicsActivity;
import cn.zalmevex.picture.recovery.ui.manager.mvp.imagepreview.ImagePreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class FolderPicsActivityTest {

    /**
     * The concatenations below, such as dir + "家庭/IMG_1.jpg", only work if this path ends in a
     * separator.
     */
    private final String dir = StoragePaths.cameraDirectory;
    private FolderPicsActivity activity;

    @After
    public void tearDown() {
        FolderTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        FolderTestSupport.setUp();
        // Folders get local covers before the screen opens, so no cover is loaded from an outside
        // address.
        FolderTestSupport.defaultFoldersWithLocalCovers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderPicsActivity.class)
                .putExtras(FolderPicsActivity.createArgs("家庭"));
        activity = Robolectric.buildActivity(FolderPicsActivity.class, intent).setup().get();
        FolderTestSupport.idle();

        // a picture picked in the album: the picker's result callback brings it into the folder
        File picked = new File(dir, "IMG_1.jpg");
        // The picked file sits in the camera directory itself, outside any folder, until the
        // callback brings it in.
        assertTrue(picked.createNewFile());
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(picked.getAbsolutePath());
        ArrayList<AlbumFile> files = new ArrayList<>();
        files.add(albumFile);
        // onAlbumChosen is private, so reflection calls it with the list the album picker would
        // return.
        Method onPicked = FolderPicsActivity.class.getDeclaredMethod("onAlbumChosen", ArrayList.class);
        onPicked.setAccessible(true);
        onPicked.invoke(activity, files);
        FolderTestSupport.idle();
    }

    @Test
    public void addedPictureIsListedAndOpens() throws Exception {
        assertTrue(new File(dir + "家庭/IMG_1.jpg").exists());
        assertEquals(1, activity.adapter.getData().size());

        // A RecyclerView creates no child views until it is measured and laid out; forcing both at
        // 1080 by 1920 makes row 0 exist for the click.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.getChildAt(0).performClick();
        // The row click must start the preview with the picture's full path under key_path.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(dir + "家庭/IMG_1.jpg", preview.getStringExtra("key_path"));

        FolderTestSupport.click(activity.findViewById(R.id.tv_right));   // edit mode
        // Selection is set on the bean directly rather than by tapping the row.
        activity.picBeans.get(0).setSelect(true);
        FolderTestSupport.click(activity.findViewById(R.id.ll_container_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share goes out wrapped in another intent. The send intent is read from its
        // EXTRA_INTENT and carries one stream per selected picture, one here.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(1, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void copyThenMoveThenDelete() throws Exception {
        FolderTestSupport.click(activity.findViewById(R.id.tv_right));   // edit mode
        activity.picBeans.get(0).setSelect(true);
        FolderTestSupport.click(activity.findViewById(R.id.ll_container_copy));
        // The dialog is driven through its listener with a null view and a row index, not by a
        // tap.
        activity.copyDialog.listener.onItemClick(null, 2);     // 朋友
        FolderTestSupport.idle();
        assertTrue(new File(dir + "朋友/IMG_1.jpg").exists());
        // A copy leaves the source picture in place.
        assertTrue(new File(dir + "家庭/IMG_1.jpg").exists());

        activity.picBeans.get(0).setSelect(true);
        FolderTestSupport.click(activity.findViewById(R.id.ll_container_move));
        activity.moveDialog.listener.onItemClick(null, 3);     // 公司
        FolderTestSupport.idle();
        assertTrue(new File(dir + "公司/IMG_1.jpg").exists());
        assertFalse(new File(dir + "家庭/IMG_1.jpg").exists());
        // A move takes the picture out of 家庭, so this screen's list drops to zero entries.
        assertEquals(0, activity.adapter.getData().size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderPicsActivity.class)
                .putExtras(FolderPicsActivity.createArgs("朋友"));
        // A second screen on 朋友 deletes the copy there; its delete dialog's right button confirms,
        // and the list empties.
        FolderPicsActivity friends = Robolectric.buildActivity(FolderPicsActivity.class, intent).setup().get();
        FolderTestSupport.idle();
        FolderTestSupport.click(friends.findViewById(R.id.tv_right));
        friends.picBeans.get(0).setSelect(true);
        FolderTestSupport.click(friends.findViewById(R.id.ll_container_del));
        FolderTestSupport.click(friends.delDialog.rightButton);
        assertFalse(new File(dir + "朋友/IMG_1.jpg").exists());
        assertEquals(0, friends.adapter.getData().size());
    }
}
