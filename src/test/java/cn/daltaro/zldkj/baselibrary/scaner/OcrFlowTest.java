package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.OcrResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;
import stubserver.StubServer;

/** J23: text recognition on a cropped picture opens the result screen, which copies the text. */
@RunWith(RobolectricTestRunner.class)
public class OcrFlowTest {

    @Before
    public void setUp() {
        StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.useTestSchedulers();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    public void ocrShowsStandInTextAndCopiesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanNewActivity.class)
                .putExtra(PicScanNewActivity.KEY_FROM, 13)
                .putExtra(PicScanNewActivity.KEY_PATH_DATA, ScanFlowTestSupport.writePicture("ocr.jpg"));
        PicScanNewActivity scan = Robolectric.buildActivity(PicScanNewActivity.class, intent).setup().get();

        scan.findViewById(R.id.ll_container_submit).performClick();
        scan.confirmDialog.rightButton.performClick();
        assertTrue("no OCR result", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(scan) != null));

        Intent resultIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(OcrResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        OcrResultActivity result = Robolectric.buildActivity(OcrResultActivity.class, resultIntent).setup().get();
        assertEquals("stand-in OCR text\n", ((TextView) result.findViewById(R.id.tv_ocr_result)).getText().toString());

        result.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("stand-in OCR text\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
