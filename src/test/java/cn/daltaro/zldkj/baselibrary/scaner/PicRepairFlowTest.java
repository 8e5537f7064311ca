package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import app.constants.PathConstants;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import res.R;
import stubserver.StubServer;

/** J22: a picture picked for repair is cropped, processed through the server stand-in, previewed and saved. */
@RunWith(RobolectricTestRunner.class)
public class PicRepairFlowTest {

    @Before
    public void setUp() {
        StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.useTestSchedulers();
        ScanFlowTestSupport.emptyAlbum();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    public void repairRunsThroughServerAndPreviewSavesToAlbum() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanNewActivity.class)
                .putExtra(PicScanNewActivity.KEY_FROM, 1)
                .putExtra(PicScanNewActivity.KEY_PATH_DATA, ScanFlowTestSupport.writePicture("repair.jpg"));
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();
        ScanFlowTestSupport.startDownloadService();

        // as after an earlier task on this screen that used up its polls
        scan.mPresenter.retryCount = 13;
        scan.findViewById(R.id.ll_container_submit).performClick();
        scan.confirmDialog.rightButton.performClick();
        assertTrue("no preview opened", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(scan) != null));

        Intent previewIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(PicResultPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicResultPreviewActivity preview = Robolectric.buildActivity(PicResultPreviewActivity.class, previewIntent).setup().get();
        assertNotNull(preview.opBitmap);

        preview.findViewById(R.id.ll_container_save).performClick();
        preview.saveDialog.rightButton.performClick();
        assertTrue("nothing saved", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(preview) != null));
        assertEquals(PicResultActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        File[] saved = new File(PathConstants.CAMERA_DIR).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
