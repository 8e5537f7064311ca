/*
 * Robolectric tests for the new photo preview. openPreview writes the sample photos, then opens
 * the preview on small.jpg with its ImageInfo as JSON and the free flag set. It waits until the
 * image is drawn. The tests tap the export or delete control, confirm through the latest dialog,
 * and check the gallery folder, the source file and whether the activity is finishing.
 */
package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoScanTestSupportAccess;

/** J14: the photo preview shows one photo, exports it to the gallery folder and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewNewActivityTest {

    private File photo;
    private PhotoPreviewNewActivity activity;

    @Before
    public void openPreview() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        photo = new File(PhotoScanTestSupportAccess.photoDir(), "small.jpg");
        ImageInfo info = new ImageInfo();
        info.setImgPath(photo.getAbsolutePath());
        // Taken from the file itself, so the size matches what is on disk.
        info.setImgSize(photo.length());
        info.setImgSizeStr("8KB");
        info.setImageType(ImageType.IMAGE);
        info.setImageSuffix(ImageSuffix.JPEG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewNewActivity.class)
                .putExtra(PhotoPreviewNewActivity.KEY_TYPE, 1)
                .putExtra(PhotoPreviewNewActivity.KEY_IMAGE_INFO, GsonUtils.toJson(info))
                .putExtra(PhotoPreviewNewActivity.KEY_IS_FREE, true);
        activity = Robolectric.buildActivity(PhotoPreviewNewActivity.class, intent).setup().get();
        PhotoScanTestSupportAccess.waitFor(() -> activity.imageView.getDrawable() != null);
    }

    private void confirm() throws Exception {
        // Uses the most recent dialog, which is the confirmation the previous tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
    }

    @Test
    public void showsThePhoto() {
        assertNotNull(activity.imageView.getDrawable());
    }

    @Test
    public void exportCopiesThePhotoToTheGallery() throws Exception {
        File gallery = new File(FileFilterConfig.saveFileDir);
        int before = gallery.exists() ? gallery.list().length : 0;
        activity.findViewById(R.id.ll_recover).performClick();
        confirm();
        // The export completes asynchronously, so the test waits for the new file to appear.
        PhotoScanTestSupportAccess.waitFor(() -> gallery.exists() && gallery.list().length == before + 1);
        // Four more seconds of main-looper time let delayed work after the export run; the count
        // must still be before + 1, so no second copy was written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(before + 1, gallery.list().length);
        // Export copies, so the source photo stays in place.
        assertTrue(photo.exists());
    }

    @Test
    public void deleteRemovesThePhotoAndClosesThePreview() throws Exception {
        activity.deleteLayout.performClick();
        confirm();
        // Deleting should close the preview, so the test waits for the activity to start
        // finishing.
        PhotoScanTestSupportAccess.waitFor(activity::isFinishing);
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
    }
}
