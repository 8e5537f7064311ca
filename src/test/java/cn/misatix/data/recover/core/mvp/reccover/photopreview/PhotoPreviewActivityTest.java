/*
 * Robolectric test for the old photo preview. It writes the sample photos, signs in a VIP user
 * through stored preferences, and opens the preview with the photo's ImageInfo as JSON. It waits
 * until the image view has a drawable, then taps export, confirms the latest dialog, and checks
 * that the gallery folder gained one file. signOut clears the VIP flag and token so later tests
 * start signed out.
 */
package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoScanTestSupportAccess;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J14 (old preview, opened from the manifest): it shows the photo and a VIP user exports it to the gallery folder. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @After
    public void signOut() {
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
        SPUserUitl.set(SPUserUitl.TOKEN, "");
    }

    @Test
    public void showsThePhotoAndExportsIt() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        // A token, user id and VIP flag together make the stored signed-in VIP user this export
        // path checks.
        SPUserUitl.set(SPUserUitl.TOKEN, "token");
        SPUserUitl.set(SPUserUitl.USER_ID, "42");
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        File photo = new File(PhotoScanTestSupportAccess.photoDir(), "small.jpg");
        ImageInfo info = new ImageInfo();
        info.setImgPath(photo.getAbsolutePath());
        info.setImgSizeStr("8KB");
        info.setImageType(ImageType.IMAGE);
        info.setImageSuffix(ImageSuffix.JPEG);
        // The ImageInfo travels as a JSON string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra(PhotoPreviewActivity.KEY_TYPE, 1)
                .putExtra(PhotoPreviewActivity.IMAGE_INFO, GsonUtils.toJson(info));
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // The image is loaded asynchronously, so the test waits for the drawable before asserting.
        PhotoScanTestSupportAccess.waitFor(() -> activity.imageView.getDrawable() != null);
        assertNotNull(activity.imageView.getDrawable());

        File gallery = new File(FileFilterConfig.saveFileDir);
        int before = gallery.exists() ? gallery.list().length : 0;
        activity.findViewById(R.id.tv_recover).performClick();
        // The latest dialog is the one the export tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        // No wait before this assert: the test expects the copy written by the time the click
        // returns.
        assertEquals(before + 1, gallery.list().length);
    }
}
