/*
 * Follows the OCR flow from the common entry screen opened with key_from 13. The trial dialog
 * leads to the album, and the test calls the album's result callback itself with a picture written
 * to the cache. The scan screen then submits that picture, and the OCR result screen shows the
 * returned text and copies it to the clipboard.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.OcrResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.R;
import stubserver.StubServer;

/**
 * J23: from its entry screen (PicCommonCreateActivity, key_from 13) a picture picked in the album is
 * cropped, its text recognised, and the result screen copies the text.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrFlowTest {

    @Before
    public void setUp() {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.signIn(server, "13900000023");
        ScanFlowTestSupport.useTestSchedulers();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    public void ocrShowsStandInTextAndCopiesIt() throws Exception {
        // The two mipmaps go in as the example pair the entry expects; openCommonEntry also grants
        // storage and idles past the entry's delayed layout step.
        PicCommonCreateActivity entry = ScanFlowTestSupport.openCommonEntry(13, R.mipmap.eg_qx1, R.mipmap.eg_qx2);
        entry.findViewById(R.id.btn_submit).performClick();
        assertTrue("no trial offer", ScanFlowTestSupport.runUntil(() -> entry.tryVipDialog != null));
        entry.tryVipDialog.tryButton.performClick();
        AlbumFile picked = new AlbumFile();
        picked.setPath(ScanFlowTestSupport.writePicture("ocr.jpg"));
        // Instead of driving the album screen, the test calls the static sResult callback as a
        // confirmed pick would. It then clears the callback so the static does not carry into
        // later tests.
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(picked)));
        AlbumActivity.sResult = null;
        Intent intent = shadowOf(entry).getNextStartedActivity();
        // The entry must pass key_from on to the scan screen; 0 is the default if the extra is
        // absent, so a dropped extra fails here.
        assertEquals(13, intent.getIntExtra(PicScanNewActivity.KEY_FROM, 0));
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();

        // Submitting asks for confirmation, and only the dialog's right button starts recognition.
        scan.findViewById(R.id.ll_container_submit).performClick();
        scan.confirmDialog.rightButton.performClick();
        assertTrue("no OCR result", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(scan) != null));

        Intent resultIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(OcrResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        OcrResultActivity result = Robolectric.buildActivity(OcrResultActivity.class, resultIntent).setup().get();
        // The text must match exactly, trailing newline included, and the copy button must put the
        // same string first in the clipboard.
        assertEquals("stand-in OCR text\n", ((TextView) result.findViewById(R.id.tv_ocr_result)).getText().toString());

        result.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("stand-in OCR text\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
