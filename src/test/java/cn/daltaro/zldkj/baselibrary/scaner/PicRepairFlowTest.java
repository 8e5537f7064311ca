/*
 * Runs the image-repair journey once. The entry screen opens the album, and the test answers the
 * album's static result callback with a picture it wrote itself. Each later screen is built from
 * the intent the previous one started. Processing goes through the StubServer started in setUp
 * after the scan presenter's retry counter is preset, and the preview is recreated before it
 * saves. Afterwards the album must hold exactly one non-empty file, and a second tap on the entry
 * shows the trial dialog with its try button hidden.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import app.constants.PathConstants;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.zalmevex.picture.recovery.ui.other.PicScanCreateYzmActivity;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import res.R;
import stubserver.StubServer;

/**
 * J22: from the repair entry a picture picked in the album is cropped, processed through the server
 * stand-in, previewed and saved; the free try then runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class PicRepairFlowTest {

    @Before
    public void setUp() {
        // The server is needed here only for signIn; tearDown stops it through the static
        // StubServer.stop.
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.signIn(server, "13900000022");
        ScanFlowTestSupport.useTestSchedulers();
        // The album is emptied so that the single-file check after saving counts only this test's
        // output.
        ScanFlowTestSupport.emptyAlbum();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    public void repairRunsThroughServerAndPreviewSavesToAlbum() throws Exception {
        // Only storage permissions are granted, because the picture comes from the album and not
        // from the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the home tab's "image repair" entry
        Intent entryIntent = new Intent(RuntimeEnvironment.getApplication(), PicScanCreateYzmActivity.class)
                .putExtra(PicScanCreateYzmActivity.TYPE_KEY, 1);
        PicScanCreateYzmActivity entry = Robolectric.buildActivity(PicScanCreateYzmActivity.class, entryIntent).setup().get();
        entry.findViewById(R.id.btn_submit).performClick();
        assertTrue("no trial offer", ScanFlowTestSupport.runUntil(() -> entry.tryDialog != null));
        entry.tryDialog.tryButton.performClick();
        // Tapping try opens the album, which leaves its result callback in the static sResult; the
        // test calls that callback directly with one picked file.
        assertNotNull("no album", AlbumActivity.sResult);
        AlbumFile picked = new AlbumFile();
        picked.setPath(ScanFlowTestSupport.writePicture("repair.jpg"));
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        // The field is cleared because it is static and would otherwise outlive this test.
        AlbumActivity.sResult = null;
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(PicScanNewActivity.class.getName(), intent.getComponent().getClassName());
        // Empties the recorded starts so that later reads of this screen's started activities see
        // only new ones.
        shadowOf(entry).clearNextStartedActivities();
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();
        ScanFlowTestSupport.startDownloadService();

        // as after an earlier task on this screen that used up its polls
        scan.mPresenter.retryCount = 13;
        // The submit tap asks for confirmation first, and the dialog's right button starts the
        // processing.
        scan.findViewById(R.id.ll_container_submit).performClick();
        scan.confirmDialog.rightButton.performClick();
        assertTrue("no preview opened", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(scan) != null));

        Intent previewIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(PicResultPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // turning the phone recreates the preview; the result is still there to show
        PicResultPreviewActivity preview = Robolectric.buildActivity(PicResultPreviewActivity.class, previewIntent).setup().recreate().get();
        assertNotNull(preview.opBitmap);

        preview.findViewById(R.id.ll_container_save).performClick();
        preview.saveDialog.rightButton.performClick();
        assertTrue("nothing saved", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(preview) != null));
        assertEquals(PicResultActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // listFiles returns null when the folder is absent, and the check below treats that case
        // as a failure.
        File[] saved = new File(PathConstants.CAMERA_DIR).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        // the free try is used up: repairing again offers no try, only VIP
        entry.findViewById(R.id.btn_submit).performClick();
        // The same tryDialog object shows again, so its dialog is checked rather than a newly
        // assigned field.
        assertTrue(ScanFlowTestSupport.runUntil(() -> entry.tryDialog.dialog.isShowing()));
        assertEquals(View.GONE, entry.tryDialog.tryButton.getVisibility());
    }
}
