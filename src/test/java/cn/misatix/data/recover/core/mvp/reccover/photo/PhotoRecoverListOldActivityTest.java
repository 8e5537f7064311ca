/*
 * Robolectric tests for the old photo list, on the same two photos PhotoScanTestSupport writes: a
 * recent 8 KB small.jpg and a 40-day-old 150 KB large.jpg. The setup opens the list on the photo
 * folder and waits until the scan ends with two items. Tests select items by calling the
 * activity's click handler directly, then export or delete through the bars and confirm dialog, or
 * tick the size and time checkboxes.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J08: the old photo list scans shared storage, filters, exports and deletes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRecoverListOldActivityTest {

    private PhotoRecoverListOldActivity activity;

    @Before
    public void openList() throws Exception {
        PhotoScanTestSupport.setUp();
        List<String> paths = new ArrayList<>(Collections.singletonList(PhotoScanTestSupport.photoDir.getAbsolutePath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoRecoverListOldActivity.class);
        // the first 10 rows export free
        intent.putExtras(PhotoRecoverListOldActivity.buildBundle(paths, "照片", 1, false, true, 2, 0, 10));
        activity = Robolectric.buildActivity(PhotoRecoverListOldActivity.class, intent).setup().get();
        // Waits for both the finished flag and two items, since the scan fills the adapter from
        // another thread.
        PhotoScanTestSupport.waitFor(() -> activity.scanFinished && activity.imageAdapter.getData().size() == 2);
    }

    private ImageInfo photo(String name) {
        for (ImageInfo info : activity.imageAdapter.getData()) {
            if (info.getImgPath().endsWith(name)) return info;
        }
        // Fails when no listed item has the name, so a missing scan result is reported clearly.
        throw new AssertionError(name + " not listed");
    }

    private void select(ImageInfo info) throws InterruptedException {
        // Sets the flag first and then calls the handler directly, without touching the grid's
        // views; the pause lets the handler's update settle before selectedCount is read.
        info.setSelect(true);
        activity.onImageItemClicked(info, 0);
        Thread.sleep(350);
    }

    @Test
    public void scanListsThePhotosInStorage() {
        assertEquals(2, activity.imageAdapter.getData().size());
        // The counter view shows the number of listed photos.
        assertEquals("2", activity.tvPicNum.getText().toString());
    }

    @Test
    public void exportWritesTheSelectedPhotoToTheGallery() throws Exception {
        File gallery = new File(FileFilterConfig.saveFileDir);
        int before = gallery.exists() ? gallery.list().length : 0;
        select(photo("small.jpg"));
        assertEquals(1, activity.selectedCount);
        // The wait also requires selectedCount back at 0, so it covers the selection being cleared
        // after the export, not only the new file.
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn,
                () -> gallery.exists() && gallery.list().length == before + 1 && activity.selectedCount == 0);
    }

    @Test
    public void deleteRemovesTheSelectedPhoto() throws Exception {
        select(photo("large.jpg"));
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> activity.imageAdapter.getData().size() == 1);
        assertFalse(new File(PhotoScanTestSupport.photoDir, "large.jpg").exists());
    }

    @Test
    public void sizeAndTimeFiltersNarrowTheList() throws Exception {
        ((CheckBox) activity.findViewById(R.id.ck_size_1m)).setChecked(true);
        PhotoScanTestSupport.waitFor(() -> activity.imageAdapter.getData().size() == 1);
        assertTrue(photo("large.jpg").getImgSize() > 100 * 1024);
        ((CheckBox) activity.findViewById(R.id.ck_size_all)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.ck_time_7)).setChecked(true);
        PhotoScanTestSupport.waitFor(() -> activity.imageAdapter.getData().size() == 1
                && activity.imageAdapter.getData().get(0).getImgPath().endsWith("small.jpg"));
    }
}
