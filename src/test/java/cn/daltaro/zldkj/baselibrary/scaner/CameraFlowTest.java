/*
 * Robolectric tests for the two camera screens, PicTakePictureActivity and TakePictureActivity,
 * with ScanFlowTestSupport.ShadowPictureCamera shadowing the camera in every test. Each test
 * grants the permissions it needs, opens a screen by Intent and taps a control by id. It then
 * waits through ScanFlowTestSupport.runUntil for the effect: a started crop screen, a finished
 * screen with a result, a changed CameraView setting or a shown dialog. setUp agrees to the
 * privacy terms and switches to test schedulers before each test, and tearDown resets the support
 * state afterwards, so tests don't leak into each other.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.mvp.camera.TakePictureActivity;
import cn.misatix.data.http.core.bean.other.FileBean;

import com.otaliastudios.cameraview.CameraView;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import res.R;
import testsupport.ShownControls;

/**
 * J24: the camera screens take a picture through CameraView (the scanner's hands it to the crop
 * screen, the web page's returns it); the scanner's also switches facing and turns the flash on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanFlowTestSupport.ShadowPictureCamera.class)
public class CameraFlowTest {

    @Before
    public void setUp() {
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.useTestSchedulers();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
    }

    /** On a 360 x 640 dp phone the shutter and the other shown controls carry a picture or a word and a size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void takesPictureAndHandsItToCrop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Take form 0 is the value under which this test expects the shutter to hand the picture
        // to the crop screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTakePictureActivity.class)
                .putExtra(PicTakePictureActivity.KEY_TAKE_FORM, 0)
                .putExtra(PicTakePictureActivity.KEY_TITLE, "照片扫描仪")
                .putExtra(PicTakePictureActivity.KEY_PIC_LINE_NUMS, 3);
        PicTakePictureActivity camera = ScanFlowTestSupport.openCameraScreen(PicTakePictureActivity.class, intent, R.id.cameraView);
        // The check runs on the decor view as a whole, so every shown control on the screen is
        // covered.
        ShownControls.assertNamed(camera.getWindow().getDecorView(), true);

        camera.findViewById(R.id.iv_btn_take_photo).performClick();
        // runUntil polls until the screen has started another activity; the message says what was
        // missing if it never does.
        assertTrue("no picture handed on", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(camera) != null));
        // Takes the started Intent off the shadow's queue to read its target and extras.
        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals(PicScanNewActivity.class.getName(), crop.getComponent().getClassName());
        // The picture at the KEY_PATH_DATA path must decode to 600 pixels wide; decodeFile returns
        // null for a missing or unreadable file, which fails the test.
        assertEquals(600, BitmapFactory.decodeFile(crop.getStringExtra(PicScanNewActivity.KEY_PATH_DATA)).getWidth());
    }

    /**
     * The web page's file input (FileSelectPopup) takes a photo on the other camera screen, whose
     * shutter and back button show on a 360 x 640 dp phone, and gets it back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void webCameraReturnsPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePictureActivity.class)
                .putExtra(TakePictureActivity.KEY_TITLE, "拍照");
        TakePictureActivity camera = ScanFlowTestSupport.openCameraScreen(TakePictureActivity.class, intent, R.id.cameraView);
        ShownControls.assertNamed(camera.getWindow().getDecorView(), true);

        camera.findViewById(R.id.iv_btn_take_photo).performClick();
        // This screen hands its picture back by finishing rather than by starting another screen,
        // so the wait is on isFinishing.
        assertTrue("no picture returned", ScanFlowTestSupport.runUntil(camera::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The result's "data" extra is a serialized List of FileBean, and only the first entry is
        // checked.
        List<FileBean> files = (List<FileBean>) shadowOf(camera).getResultIntent().getSerializableExtra("data");
        assertEquals(600, BitmapFactory.decodeFile(files.get(0).getSrcImgPath()).getWidth());
    }

    @Test
    public void switchesFacingAndFlash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTakePictureActivity.class)
                .putExtra(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_DEFAULT)
                .putExtra(PicTakePictureActivity.KEY_TITLE, "拍照");
        // Built directly with Robolectric, because only CameraView's facing and flash are read
        // here, not the shown controls.
        PicTakePictureActivity camera = Robolectric.buildActivity(PicTakePictureActivity.class, intent).setup().get();
        CameraView cameraView = camera.findViewById(R.id.cameraView);

        camera.findViewById(R.id.ll_carmera).performClick();
        // One tap on the switch control moves facing from back to front, and a second tap after
        // the guard brings it back.
        assertEquals(Facing.FRONT, cameraView.getFacing());
        Thread.sleep(400); // past the screen's repeat-tap guard
        camera.findViewById(R.id.ll_carmera).performClick();
        assertEquals(Facing.BACK, cameraView.getFacing());

        // Waits past the guard again before the next tap.
        Thread.sleep(400);
        camera.findViewById(R.id.iv_flash1).performClick();
        // The flash button opens flashlightPopup, and the popup's on entry sets the CameraView
        // flash to TORCH, the continuous light mode.
        camera.flashlightPopup.getContentView().findViewById(R.id.tv_flash_on).performClick();
        assertEquals(Flash.TORCH, cameraView.getFlash());
    }

    /** Album import with read access but write access refused for good: only the settings hint shows. */
    @Test
    public void galleryWithoutWriteAccessKeepsTheAlbumShut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Write is denied while camera and read stay granted, so only the write check decides the
        // outcome.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // sResult is static and survives between tests, so it is cleared here for the final check
        // to reflect this test alone.
        AlbumActivity.sResult = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTakePictureActivity.class)
                .putExtra(PicTakePictureActivity.KEY_TAKE_FORM, PicTakePictureActivity.FORM_DEFAULT)
                .putExtra(PicTakePictureActivity.KEY_TITLE, "拍照");
        PicTakePictureActivity camera = Robolectric.buildActivity(PicTakePictureActivity.class, intent).setup().get();

        camera.findViewById(R.id.ll_gallery).performClick();
        // Waits until the latest dialog exists and is showing; that dialog is the settings hint.
        assertTrue("no settings hint", ScanFlowTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // sResult still being null means the album was never opened.
        assertNull("the album opened without write access", AlbumActivity.sResult);
    }
}
