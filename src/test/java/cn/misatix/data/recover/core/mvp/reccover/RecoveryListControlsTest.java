/*
 * Opens the new and old photo lists and the old audio list on a 360x640 dp screen with native
 * graphics, so views are laid out at real sizes. Each test builds its activity from a bundle made
 * with the screen's own buildBundle, then uses FileListTestSupport.waitFor until the scan has
 * finished and the expected row count shows. After that it opens a drawer, a dialog or a filter
 * and checks shown controls through ShownControls.assertNamed. The free-use counts and the VIP
 * flag that a test sets are static or stored state, so tearDown resets both after every test.
 */
package cn.misatix.data.recover.core.mvp.reccover;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoScanTestSupportAccess;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.zalmevex.picture.recovery.R;
import scanpath.ChildPathLookup;
import testsupport.ShownControls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J07, J08, J10: on a 360x640 dp phone screen each shown control of the new and old photo lists, the
 * old audio list with its filter drawer open and the free-limit dialog has a size and carries a
 * word or a picture; a photo in Pictures/WeiXin is listed under the source filter's 微信.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RecoveryListControlsTest {

    @After
    public void tearDown() {
        // With the free-use map set back to null and VIP back to 0, no limit or VIP state reaches
        // the next test.
        ChildPathLookup.setScanFreeUseNumBean(null);
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
    }

    /**
     * Keeps only entries of item type 1, so counts and indexes cover photos and leave out the
     * adapter's other item types.
     */
    private static List<ImageInfo> photos(PhotoRecoverListNewActivity activity) {
        List<ImageInfo> photos = new ArrayList<>();
        for (ImageInfo info : activity.imageAdapter.getData()) {
            if (info.getItemType() == 1) photos.add(info);
        }
        return photos;
    }

    /** The new photo list on the folder, as RecoverPageLauncher opens it for all photos, after its scan. */
    private static PhotoRecoverListNewActivity openNewPhotoList(File dir, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoRecoverListNewActivity.class);
        // The folder goes in as a one-element list, together with the title, type and source keys
        // that the free-use map below is keyed on.
        intent.putExtras(PhotoRecoverListNewActivity.buildBundle(new ArrayList<>(Collections.singletonList(
                dir.getAbsolutePath())), "照片", 1, false, true, 0, 1, "img", "scan_all"));
        PhotoRecoverListNewActivity activity = Robolectric.buildActivity(PhotoRecoverListNewActivity.class, intent).setup().get();
        // The scan can be marked finished before the list shows its rows, so the wait needs both
        // conditions.
        FileListTestSupport.waitFor(() -> activity.dataManager.isScanFinished() && photos(activity).size() == count);
        return activity;
    }

    /** Taps the filter as the user does; Robolectric draws no frames, so each wait moves the drawer's slide as a frame would. */
    private static void openDrawerWithTheTimeFields(Activity activity) throws InterruptedException {
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // Tapped through tap, so the screen's repeat-tap guard does not drop the click.
        FileListTestSupport.tap(activity.findViewById(R.id.tv_filter));
        FileListTestSupport.waitFor(() -> {
            // Robolectric draws no frames, so each poll steps the drawer's slide here; without
            // this, isDrawerOpen never turns true.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        // Choosing the custom time option brings up the start and end time fields that assertNamed
        // must also check.
        activity.findViewById(R.id.ck_time_diy).performClick();
        FileListTestSupport.waitFor(() -> activity.findViewById(R.id.tv_starttime).isShown());
    }

    @Test
    public void newPhotoListAndItsFreeLimitDialogShowTheirControls() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        // Not VIP, so the free-use limit applies to the export.
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
        // one free export: the second checked photo is past the free count
        ChildPathLookup.setScanFreeUseNumBean(Collections.singletonMap("img", Collections.singletonMap("scan_all", 1)));
        // The support folder holds two photos, so the wait ends at 2.
        PhotoRecoverListNewActivity activity = openNewPhotoList(PhotoScanTestSupportAccess.photoDir(), 2);
        ShownControls.assertNamed(activity.getWindow().getDecorView(), true);

        // Ticks every photo row; with one free export and two ticked, the recover tap brings the
        // free-limit dialog.
        for (int i = 0; i < activity.imageAdapter.getData().size(); i++) {
            if (activity.imageAdapter.getData().get(i).getItemType() == 1) {
                // Reads the holder straight from the list, so each photo row must already be laid
                // out on the 640 dp screen.
                FileListTestSupport.tap(activity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_select));
            }
        }
        FileListTestSupport.tap(activity.findViewById(R.id.ll_recover));
        // The dialog field is null until the limit is hit, so the null check comes first.
        FileListTestSupport.waitFor(() -> activity.vipOpenDialog != null && activity.vipOpenDialog.dialog.isShowing());
        ShownControls.assertNamed(activity.vipOpenDialog.dialog.getWindow().getDecorView(), true);
    }

    @Test
    public void oldPhotoListAndItsFilterDrawerShowTheirControls() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoRecoverListOldActivity.class);
        intent.putExtras(PhotoRecoverListOldActivity.buildBundle(new ArrayList<>(Collections.singletonList(
                PhotoScanTestSupportAccess.photoDir().getAbsolutePath())), "照片", 1, false, true, 2, 0, 10));
        PhotoRecoverListOldActivity activity = Robolectric.buildActivity(PhotoRecoverListOldActivity.class, intent).setup().get();
        // The old list exposes its own scanFinished flag; here it needs both the flag and the two
        // photos.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.imageAdapter.getData().size() == 2);
        openDrawerWithTheTimeFields(activity);
        ShownControls.assertNamed(activity.getWindow().getDecorView(), true);
    }

    @Test
    public void oldAudioListAndItsFilterDrawerShowTheirControls() throws Exception {
        FileListTestSupport.startApp();
        // Two audio files, so the list settles at 2 rows.
        FileListTestSupport.place("Music/lost/call.mp3", 4096);
        FileListTestSupport.place("Music/lost/memo.amr", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Music/lost");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecoverListOldActivity.class);
        intent.putExtras(AudioRecoverListOldActivity.buildBundle(
                new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "音频", 1, 4, "audio_other", 10));
        AudioRecoverListOldActivity activity = Robolectric.buildActivity(AudioRecoverListOldActivity.class, intent).setup().get();
        // Waits until the scan has finished and both audio rows are listed before the drawer is
        // opened.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.fileAdapter.getData().size() == 2);
        openDrawerWithTheTimeFields(activity);
        ShownControls.assertNamed(activity.getWindow().getDecorView(), true);
    }

    @Test
    public void aPhotoInPicturesWeiXinIsListedUnderWeChat() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        // Scans the parent of the photo folder, so the list holds the two support photos plus the
        // WeiXin one, 3 in all.
        File pictures = PhotoScanTestSupportAccess.photoDir().getParentFile();
        File weChatPhoto = new File(pictures, "WeiXin/wx.jpg");
        weChatPhoto.getParentFile().mkdirs();
        // A copy of a real JPEG, so it can be read as an image.
        Files.copy(new File(PhotoScanTestSupportAccess.photoDir(), "small.jpg").toPath(), weChatPhoto.toPath());
        // Appending 1024 bytes leaves the copy a different size from small.jpg.
        try (FileOutputStream out = new FileOutputStream(weChatPhoto, true)) {
            out.write(new byte[1024]);
        }
        PhotoRecoverListNewActivity activity = openNewPhotoList(pictures, 3);

        // The source filter is clicked directly, without the repeat-tap wait.
        activity.findViewById(R.id.ll_source_filter).performClick();
        FileListTestSupport.waitFor(() -> activity.typeFilterPicker != null && activity.typeFilterPicker.isShowing());
        RecyclerView rows = activity.typeFilterPicker.findViewById(R.id.lv_main);
        // Walks only the picker rows that are laid out, and clicks the one whose text is 微信.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("微信".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_filter_text)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        // With the 微信 source chosen, only the WeiXin photo remains among the photo entries.
        FileListTestSupport.waitFor(() -> photos(activity).size() == 1);
        assertTrue(photos(activity).get(0).getImgPath().endsWith("/Pictures/WeiXin/wx.jpg"));
    }
}
