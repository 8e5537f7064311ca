/*
 * Robolectric tests with native graphics for the picture tools: format conversion, compression,
 * splicing, and images to PDF with watermark and save, plus the cases they refuse. Each test
 * writes source pictures to the cache dir with picture, opens a screen and answers the album
 * picker with pick. It then reads results from the save folder, the PDF save dir, toasts, started
 * intents or EventBus. setUp grants permissions and runs io work on the calling thread, so idle
 * after a click is enough for the work and its main-thread results to finish. EditPicTest also
 * uses the static helpers.
 */
package cn.misatix.data.pictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import pictool.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.constants.PathConstants;
import app.util.AppResourceIds;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.EventBus;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.pictool.mvp.common.activity.PDFPreviewActivity;
import cn.misatix.data.pictool.mvp.compress.PicCompressActivity;
import cn.misatix.data.pictool.mvp.format.PicFormatActivity;
import cn.misatix.data.pictool.mvp.splicing.activity.Pic2PdfActivity;
import cn.misatix.data.pictool.mvp.splicing.activity.PicsSplicingActivity;
import cn.misatix.data.pictool.mvp.splicing.activity.PicsSplicingCreateActivity;
import cn.misatix.data.pictool.mvp.splicing.activity.PicsSortActivity;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import image.FileUtilHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureToolsTest {

    @Before
    public void setUp() {
        // Trampoline runs io work in the clicking thread. tearDown resets it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Granted up front so that the screens' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** J17: pick a PNG, choose JPG, convert: a decodable JPEG lands in the save folder. */
    @Test
    public void formatConvertsPngToJpg() throws Exception {
        // A 120x80 gradient PNG.
        File png = picture("photo.png", 120, 80, Bitmap.CompressFormat.PNG, false);
        PicFormatActivity activity = Robolectric.buildActivity(PicFormatActivity.class).setup().get();
        activity.findViewById(R.id.ll_add_pic).performClick();
        pick(png);
        activity.findViewById(R.id.tv_jpg).performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        idle();

        assertEquals("转格式成功，请前往相册查看", toast());
        // The saved name starts with the format prefix and ends with "_" plus the source name
        // under its new extension.
        File out = saved("转格式_", "_photo.jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap decoded = BitmapFactory.decodeFile(out.getPath(), options);
        assertNotNull(decoded);
        // decodeFile fills outMimeType, which proves the content is JPEG and not only the name.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(120, decoded.getWidth());
        assertEquals("转格式成功，请前往相册查看", toast());
    }


    /** J18: pick a picture, set 50%, compress: the saved JPEG is smaller than the source. */
    @Test
    public void compressWritesASmallerFile() throws Exception {
        // A 300x300 noise PNG compressed at 50%.
        File source = compress("big.png", 50);

        assertEquals("压缩成功，请前往相册查看", toast());
        // The saved name keeps the source's name and ending after the prefix.
        File out = saved("压缩_", "_big.png");
        assertTrue(out.length() > 0);
        // The noise makes the PNG large, so the output must come in under half its length.
        assertTrue(out.length() < source.length() / 2);
        assertNotNull(BitmapFactory.decodeFile(out.getPath()));
    }

    /** J18: at 0% there is nothing to write: the user hears it failed and no empty file is saved. */
    @Test
    public void compressAtZeroPercentSavesNothing() throws Exception {
        compress("zero.png", 0);

        assertEquals("压缩失败", toast());
        // listFiles returns null when the folder is missing, which also counts as nothing saved.
        File[] files = new File(FileUtilHelper.SAVE_DIR).listFiles((d, n) -> n.endsWith("_zero.png"));
        assertTrue(files == null || files.length == 0);
    }

    /** Picks a new 300x300 PNG of that name in the compress screen and compresses it at that percentage. */
    private static File compress(String name, int percent) throws Exception {
        // Noise is on so that the source file is large.
        File source = picture(name, 300, 300, Bitmap.CompressFormat.PNG, true);
        PicCompressActivity activity = Robolectric.buildActivity(PicCompressActivity.class).setup().get();
        activity.findViewById(R.id.ll_add_pic).performClick();
        pick(source);
        ((SeekBar) activity.findViewById(R.id.sk_resolution)).setProgress(percent);
        // Submit runs only after the pick and the progress setting.
        activity.findViewById(R.id.tv_submit).performClick();
        idle();
        return source;
    }

    /** J19: vertical splice of three pictures, saved to the album: one picture of the summed height. */
    @Test
    public void spliceThreePicturesVertically() throws Exception {
        PicsSplicingCreateActivity create = Robolectric.buildActivity(PicsSplicingCreateActivity.class).setup().get();
        // Opens the album. The three pictures are each 100 wide and 50, 60 and 70 high.
        tap(create.findViewById(R.id.btn_submit));
        pick(picture("a.jpg", 100, 50, Bitmap.CompressFormat.JPEG, false),
                picture("b.jpg", 100, 60, Bitmap.CompressFormat.JPEG, false),
                picture("c.jpg", 100, 70, Bitmap.CompressFormat.JPEG, false));
        // started passes over the picker's own intent.
        Intent next = started(PicsSplicingActivity.class);
        assertEquals(PicsSplicingActivity.class.getName(), next.getComponent().getClassName());

        PicsSplicingActivity splicing = Robolectric.buildActivity(PicsSplicingActivity.class, next).setup().get();
        tap(splicing.findViewById(R.id.ll_container_save));
        // Confirms the save dialog with its right button.
        ShadowDialog.getLatestDialog().findViewById(AppResourceIds.IdRes.tv_dialog_right_btn).performClick();
        idle();

        assertEquals("保存至相册成功", toast());
        // Exactly one IMG_ file is expected. A vertical splice keeps the width of 100 and stacks
        // the heights: 50 + 60 + 70 = 180.
        File[] files = new File(FileUtilHelper.SAVE_DIR).listFiles((d, n) -> n.startsWith("IMG_"));
        assertEquals(1, files.length);
        Bitmap result = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(100, result.getWidth());
        assertEquals(50 + 60 + 70, result.getHeight());
    }

    /** J20: two pictures exported to a two-page PDF, then a watermark on it in the preview, then saved. */
    @Test
    public void imagesToPdfThenWatermark() throws Exception {
        // Logs in with IS_VIP 1. The preview then starts without a logo copy, which the assertNull
        // below checks.
        SPUserUitl.set(SPUserUitl.TOKEN, "t");
        SPUserUitl.set(SPUserUitl.USER_ID, "42");
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        PDFPreviewActivity screen = previewOfTwoPictures();
        assertNull(screen.logoPdfPath);
        // Add-mark opens an input dialog, and "MARK" is written into noLogoPdfPath.
        tap(screen.findViewById(R.id.ll_container_addMark));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("MARK");
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        idle();

        // Both pages are kept, and text extraction finds the mark on page 1.
        PdfReader marked = new PdfReader(screen.noLogoPdfPath);
        assertEquals(2, marked.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(marked, 1).contains("MARK"));
        assertEquals(View.VISIBLE, screen.navigationRightText.getVisibility());

        // Reads the path that savePdf returns to prove the saved file carries the mark.
        PdfReader saved = new PdfReader(savePdf(screen, "marked"));
        assertEquals(2, saved.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(saved, 1).contains("MARK"));
    }

    /** J20: a user without VIP is shown and saves the logo copy, not the original. */
    @Test
    public void pdfWithoutVipGetsTheLogoCopy() throws Exception {
        // IS_VIP is not set here, unlike the test above.
        SPUserUitl.set(SPUserUitl.TOKEN, "t");
        SPUserUitl.set(SPUserUitl.USER_ID, "42");
        PDFPreviewActivity screen = previewOfTwoPictures();
        // The shown file is the logo copy.
        assertEquals(screen.logoPdfPath, screen.showingPdfPath);
        assertEquals(2, new PdfReader(screen.logoPdfPath).getNumberOfPages());
        // Equal lengths show that the saved file is the logo copy.
        assertEquals(new File(screen.logoPdfPath).length(), new File(savePdf(screen, "logo")).length());
    }

    /** J20: saving a PDF whose file is gone reports the failure, not an export. */
    @Test
    public void savingAMissingPdfFails() throws Exception {
        SPUserUitl.set(SPUserUitl.TOKEN, "t");
        SPUserUitl.set(SPUserUitl.USER_ID, "42");
        PDFPreviewActivity screen = previewOfTwoPictures();
        // The delete must succeed so that the save really finds no file.
        assertTrue(new File(screen.showingPdfPath).delete());
        String saved = savePdf(screen, "gone");
        // The export dialog field stays null when the save fails.
        assertNull("a failed save shows the export dialog", screen.exportProgressDialog);
        // Nothing may exist at the path that savePdf builds.
        assertFalse(new File(saved).exists());
        assertEquals("保存失败", toast());
    }

    /** Pic2Pdf with two pictures exported: the preview of the two-page PDF. */
    static PDFPreviewActivity previewOfTwoPictures() throws Exception {
        // Starts from an empty list, and the pictures are added through the add button.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Pic2PdfActivity.class)
                .putExtra("data", new ArrayList<FileBean>());
        Pic2PdfActivity activity = Robolectric.buildActivity(Pic2PdfActivity.class, start).setup().get();
        tap(activity.findViewById(R.id.ll_container_add));
        // One landscape picture of 200x100 and one portrait picture of 100x200.
        pick(picture("p1.jpg", 200, 100, Bitmap.CompressFormat.JPEG, false),
                picture("p2.jpg", 100, 200, Bitmap.CompressFormat.JPEG, false));
        tap(activity.findViewById(R.id.ll_container_save));
        idle();
        // Skips the album's intent to reach the preview; KEY_PATH carries the exported PDF.
        Intent preview = started(PDFPreviewActivity.class);
        assertEquals(2, new PdfReader(preview.getStringExtra(PDFPreviewActivity.KEY_PATH)).getNumberOfPages());
        PDFPreviewActivity screen = Robolectric.buildActivity(PDFPreviewActivity.class, preview).setup().get();
        // Drains work posted during setup before the caller inspects the screen's fields.
        idle();
        return screen;
    }

    /** Saves the shown PDF under name through the export dialog: the saved file's path. */
    static String savePdf(PDFPreviewActivity screen, String name) throws Exception {
        // Taps save, types the name into the dialog and confirms with its right button.
        tap(screen.findViewById(R.id.ll_container_save));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(name);
        dialog.findViewById(R.id.tv_dialog_right_btn).performClick();
        idle();
        // The path is built here, not read from the activity, so it holds only while the activity
        // saves to pdfSaveDir plus the name plus ".pdf".
        return PathConstants.pdfSaveDir + name + ".pdf";
    }


    /** J19: watermark the pictures, reorder them, share the splice (handed to the main screen). */
    @Test
    public void spliceWatermarkSortAndShare() throws Exception {
        // Two 80x40 pictures, passed in as FileBean source paths.
        ArrayList<FileBean> list = new ArrayList<>();
        for (String name : new String[]{"w1.jpg", "w2.jpg"}) {
            FileBean bean = new FileBean();
            bean.setSrcImgPath(picture(name, 80, 40, Bitmap.CompressFormat.JPEG, false).getPath());
            list.add(bean);
        }
        // Passes type 1 along with the list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PicsSplicingActivity.class)
                .putExtra("data", list).putExtra("type", 1);
        PicsSplicingActivity activity = Robolectric.buildActivity(PicsSplicingActivity.class, start).setup().get();

        // After the watermark "mine" is confirmed, the first entry of fileList must have an op
        // path that decodes.
        tap(activity.findViewById(R.id.ll_container_save_mark));
        Dialog mark = ShadowDialog.getLatestDialog();
        ((EditText) mark.findViewById(R.id.et_dialog_input)).setText("mine");
        mark.findViewById(R.id.tv_dialog_right_btn).performClick();
        idle();
        assertNotNull(BitmapFactory.decodeFile(activity.fileList.get(0).getOpImgPath()));

        // Edit opens PicsSortActivity. Tapping its right navigation button returns RESULT_OK
        // without reordering anything.
        tap(activity.findViewById(R.id.ll_container_edit));
        Intent sort = started(PicsSortActivity.class);
        PicsSortActivity sortScreen = Robolectric.buildActivity(PicsSortActivity.class, sort).setup().get();
        tap(sortScreen.findViewById(R.id.tv_navigation_bar_right));
        assertEquals(Activity.RESULT_OK, shadowOf(sortScreen).getResultCode());

        // The subscription is made before sharing so that the ShareFileEvent is caught.
        List<ShareFileEvent> shared = new ArrayList<>();
        EventBus.getInstance().toObservable(ShareFileEvent.class).subscribe(shared::add);
        tap(activity.findViewById(R.id.ll_container_share));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right_btn).performClick();
        idle();
        assertEquals(1, shared.size());
        Bitmap splice = BitmapFactory.decodeFile(shared.get(0).getFilePath());
        // With type 1 the pictures are spliced side by side: width 80 × 2 = 160, height 40.
        assertEquals(80 * 2, splice.getWidth());
        assertEquals(40, splice.getHeight());
    }

    /** Submitting before a picture is picked only asks for one. */
    @Test
    public void submitWithoutPictureAsksForOne() {
        // No picture has been picked before submit.
        PicFormatActivity activity = Robolectric.buildActivity(PicFormatActivity.class).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请先选择图片", toast());
    }

    /** Exporting an empty list to PDF is refused. */
    @Test
    public void emptyPdfExportIsRefused() throws Exception {
        // An empty list, and no picture is added.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Pic2PdfActivity.class)
                .putExtra("data", new ArrayList<FileBean>());
        Pic2PdfActivity activity = Robolectric.buildActivity(Pic2PdfActivity.class, start).setup().get();
        tap(activity.findViewById(R.id.ll_container_save));
        idle();
        assertEquals("请添加图片", toast());
        // Nothing was started: neither a preview nor the album.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // --- helpers ---

    /** The album's result callback, as the picker hands back the chosen files. */
    static void pick(File... files) {
        // Builds one AlbumFile per file, with a fixed add date and bucket.
        ArrayList<AlbumFile> result = new ArrayList<>();
        for (File f : files) {
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(f.getPath());
            albumFile.setAddDate(1700000000L);
            albumFile.setBucketName("Camera");
            result.add(albumFile);
        }
        // sResult is set only while the album is open, so this fails clearly if the screen never
        // opened it.
        assertNotNull("the album was not opened", AlbumActivity.sResult);
        AlbumActivity.sResult.onAction(result);
        // Cleared so that a later pick without a fresh album open fails the check above.
        AlbumActivity.sResult = null;
        // Lets the screen handle the picked files on the main thread.
        idle();
    }

    /** The text of the app's latest toast (a custom view). */
    static String toast() {
        // Returns null when no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The custom toast layout keeps its text in tv_content.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(AppResourceIds.IdRes.tv_content);
        return text.getText().toString();
    }

    /** The next screen started of class c (the picker's own start is passed over). */
    static Intent started(Class<?> c) {
        Intent intent;
        do {
            // Takes started intents from the application shadow until one targets c. The intents
            // passed over are dropped, and null is returned when the queue runs out.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !c.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** A tap after the 300 ms in which the screens drop a repeated tap. */
    static void tap(View view) throws InterruptedException {
        // SystemClock.sleep advances Robolectric's clock by one second, and Thread.sleep waits 320
        // ms of real time, so the gap exceeds 300 ms whichever clock a screen reads.
        SystemClock.sleep(1000);
        Thread.sleep(320);
        view.performClick();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file; noisy pixels make a large file, as photos are. */
    static File picture(String name, int w, int h, Bitmap.CompressFormat format, boolean noise) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The fixed seed 7 makes the noise the same on every run.
        Random random = new Random(7);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Noise pixels are forced opaque. Gradient pixels are rgb(x % 256, y % 256, 128),
                // so (80, 60) is rgb(80, 60, 128).
                bitmap.setPixel(x, y, noise ? random.nextInt() | 0xff000000 : Color.rgb(x % 256, y % 256, 128));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 applies to JPEG; PNG output is lossless either way.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** The one file in the save folder named prefix...suffix. */
    static File saved(String prefix, String suffix) {
        // listFiles returns null if the folder is missing, and assertNotNull then fails. Exactly
        // one file may match the prefix and suffix.
        File[] files = new File(FileUtilHelper.SAVE_DIR).listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }
}
