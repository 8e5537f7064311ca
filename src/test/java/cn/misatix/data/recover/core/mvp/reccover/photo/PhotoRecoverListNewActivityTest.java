/*
 * Robolectric tests for the new photo list, each starting from the two photos PhotoScanTestSupport
 * writes: a recent 8 KB small.jpg and a 40-day-old 150 KB large.jpg. The setup sets a free-export
 * count, opens the activity on the photo folder and waits until the scan ends with two photo rows.
 * The tests then drive the real views: they check boxes in the grid, tap the export and delete
 * bars, pick rows in the filter popups, and read the adapter, the gallery folder or started
 * intents. The free count and VIP flag are static state, so tearDown resets them for the next
 * test.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import app.core.EventBus;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;
import io.reactivex.disposables.Disposable;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;
import scanpath.ChildPathLookup;

import org.junit.After;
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
import java.util.function.IntSupplier;
import java.util.zip.ZipFile;

/** J07: the new photo list scans storage, exports and deletes the checked photos, and filters by size and time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRecoverListNewActivityTest {

    /**
     * Rebuilt in every test by openList, so no test sees another's selection or filters.
     */
    private PhotoRecoverListNewActivity activity;

    @Before
    public void openList() throws Exception {
        PhotoScanTestSupport.setUp();
        // the server's free-export count for all photos: the first 10 rows export free
        freeCount(10);
        List<String> paths = new ArrayList<>(Collections.singletonList(PhotoScanTestSupport.photoDir.getAbsolutePath()));
        // the bundle RecoverPageLauncher.startPhotoRecoverList builds for the new UI (all photos)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoRecoverListNewActivity.class);
        // The last two strings are the same keys freeCount uses for the free-export map, so the
        // activity reads the count set just above.
        intent.putExtras(PhotoRecoverListNewActivity.buildBundle(paths, "照片", 1, false, true, 0, 1, "img", "scan_all"));
        activity = Robolectric.buildActivity(PhotoRecoverListNewActivity.class, intent).setup().get();
        // Counts only photo rows, because the adapter can also hold items of other types.
        PhotoScanTestSupport.waitFor(() -> activity.dataManager.isScanFinished() && photos() == 2);
    }

    @After
    public void tearDown() {
        // Static lookup state outlives the activity, so without this reset a later test would
        // inherit a free count of 1 or a VIP flag.
        ChildPathLookup.setScanFreeUseNumBean(null);
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
    }

    private static void freeCount(int count) {
        // Nested map from "img" to "scan_all" to the count, matching the type and sub-type strings
        // passed in the bundle.
        ChildPathLookup.setScanFreeUseNumBean(Collections.singletonMap("img", Collections.singletonMap("scan_all", count)));
    }

    private int photos() {
        int n = 0;
        for (ImageInfo info : activity.imageAdapter.getData()) {
            // Item type 1 marks a photo; rows of any other type are not counted.
            if (info.getItemType() == 1) n++;
        }
        return n;
    }

    /** Checks the photo's box in the grid, as the user does. */
    private void check(String name) throws Exception {
        List<ImageInfo> data = activity.imageAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 1 && data.get(i).getImgPath().endsWith(name)) {
                int position = i;
                // RecyclerView only binds rows near the viewport, so the row is scrolled into view
                // first and the test waits until its holder exists before it clicks.
                activity.recyclerView.scrollToPosition(position);
                PhotoScanTestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(position) != null);
                RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
                ((CheckBox) holder.itemView.findViewById(R.id.cb_select)).performClick();
                // Gives the click's handling time to update the selection before callers read
                // selectedCount.
                Thread.sleep(350);
                return;
            }
        }
        // Fails fast when the name matches no photo row, instead of leaving a later assertion to
        // fail for an unclear reason.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void exportWritesTheCheckedPhotoToTheGallery() throws Exception {
        File gallery = new File(FileFilterConfig.saveFileDir);
        // The gallery folder may already hold copies from other tests, so the check is relative to
        // this count.
        int before = gallery.exists() ? gallery.list().length : 0;
        assertEquals(2, photos());
        check("small.jpg");
        assertEquals(1, activity.selectedCount);
        // Waits until the folder holds more files than before; the next line then requires exactly
        // one new file.
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn,
                () -> gallery.exists() && gallery.list().length > before);
        assertEquals(before + 1, gallery.list().length);
    }

    @Test
    public void exportPastTheFreeCountNeedsVip() throws Exception {
        File gallery = new File(FileFilterConfig.saveFileDir);
        // Reads the count again on each call, so the waits below see files as they are written.
        IntSupplier exported = () -> gallery.exists() ? gallery.list().length : 0;
        int before = exported.getAsInt();
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
        // With one free export and two photos checked, the export exceeds the free count for a
        // non-VIP user.
        freeCount(1);
        // Makes the running activity read the new count, since openList already set 10.
        activity.refreshFreeLimit();
        check("small.jpg");
        check("large.jpg");
        // Tapping export here should open the VIP dialog instead of writing anything, as the two
        // asserts after the wait confirm.
        activity.findViewById(R.id.ll_recover).performClick();
        PhotoScanTestSupport.waitFor(() -> activity.vipOpenDialog != null && activity.vipOpenDialog.dialog.isShowing());
        assertTrue(activity.vipOpenDialog != null && activity.vipOpenDialog.dialog.isShowing());
        assertEquals(before, exported.getAsInt());
        // a VIP user exports both
        activity.vipOpenDialog.dismissDialog();
        // After the dialog is dismissed and VIP is switched on, the same two checked photos
        // export, so the folder grows by exactly 2.
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn,
                () -> exported.getAsInt() == before + 2);
    }

    @Test
    public void zipShareKeepsTwoPhotosOfTheSameName() throws Exception {
        // A second photo also named small.jpg, in a sibling folder, so the zip gets two entries
        // with the same file name.
        File copy = new File(PhotoScanTestSupport.photoDir.getParentFile(), "copy/small.jpg");
        copy.getParentFile().mkdirs();
        PhotoScanTestSupport.writeJpeg(copy, 8 * 1024, System.currentTimeMillis());
        // Built by hand rather than scanned, because the copy lies outside the folder the list
        // scanned.
        ImageInfo other = new ImageInfo();
        other.setImgPath(copy.getAbsolutePath());
        other.setImageType(ImageType.IMAGE);
        List<ImageInfo> photos = new ArrayList<>();
        for (ImageInfo info : activity.imageAdapter.getData()) {
            if (info.getItemType() == 1 && info.getImgPath().endsWith("small.jpg")) photos.add(info);
        }
        photos.add(other);
        List<String> shared = new ArrayList<>();
        // Subscribes before shareAsZip is called, so the ShareFileEvent carrying the zip path
        // cannot be missed.
        Disposable sharing = EventBus.getInstance().toObservable(ShareFileEvent.class).subscribe(e -> shared.add(e.getFilePath()));
        try {
            activity.mPresenter.shareAsZip(photos, "same_names");
            PhotoScanTestSupport.waitFor(() -> !shared.isEmpty());
        } finally {
            // Disposed in finally so the subscription does not outlive this test even when the
            // wait fails.
            sharing.dispose();
        }
        try (ZipFile zip = new ZipFile(shared.get(0))) {
            // Two entries show both same-named photos were kept; a zip cannot simply hold two
            // entries under one name, so one of them must have been stored under another entry
            // name.
            assertEquals(2, zip.size());
        }
    }

    @Test
    public void sourceFilterKeepsThePhotosOfTheChosenSource() throws Exception {
        activity.findViewById(R.id.ll_source_filter).performClick();
        // The popup opens asynchronously, so its rows are looked up only once it is showing.
        PhotoScanTestSupport.waitFor(() -> activity.typeFilterPicker.isShowing());
        RecyclerView rows = activity.typeFilterPicker.findViewById(R.id.lv_main);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick(); // 微信: none is WeChat's
        PhotoScanTestSupport.waitFor(() -> photos() == 0);
        assertEquals(0, photos());
        // The second open goes through FileListTestSupport.tap, with the same popup and rows
        // reused.
        FileListTestSupport.tap(activity.findViewById(R.id.ll_source_filter));
        PhotoScanTestSupport.waitFor(() -> activity.typeFilterPicker.isShowing());
        rows.findViewHolderForAdapterPosition(7).itemView.performClick(); // 其他: both
        PhotoScanTestSupport.waitFor(() -> photos() == 2);
        assertEquals(2, photos());
    }

    @Test
    public void deleteRemovesTheCheckedPhoto() throws Exception {
        check("large.jpg");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn, () -> photos() == 1);
        assertFalse(new File(PhotoScanTestSupport.photoDir, "large.jpg").exists());
    }

    @Test
    public void sizeFilterNarrowsTheList() throws Exception {
        activity.findViewById(R.id.ll_size_filter).performClick();
        PhotoScanTestSupport.waitFor(() -> activity.sizeFilterPicker.isShowing());
        RecyclerView rows = activity.sizeFilterPicker.findViewById(R.id.lv_main);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick(); // 100KB~1M
        PhotoScanTestSupport.waitFor(() -> photos() == 1);
        assertEquals(1, photos());
        // Checks the last adapter item, which is the single remaining photo row whatever other
        // items come before it.
        assertTrue(activity.imageAdapter.getData().get(activity.imageAdapter.getData().size() - 1)
                .getImgPath().endsWith("large.jpg"));
    }

    @Test
    public void timeFilterKeepsTheRecentPhoto() throws Exception {
        // The 7-day filter keeps small.jpg (about a minute old) and drops large.jpg (40 days old).
        activity.findViewById(R.id.ll_time_filter).performClick();
        PhotoScanTestSupport.waitFor(() -> activity.filterTimePopup.isShowing());
        activity.filterTimePopup.findViewById(R.id.rl_time_filter_7days).performClick();
        PhotoScanTestSupport.waitFor(() -> photos() == 1);
        assertEquals(1, photos());
        assertTrue(activity.imageAdapter.getData().get(activity.imageAdapter.getData().size() - 1)
                .getImgPath().endsWith("small.jpg"));
    }

    @Test
    public void vipOnlySizeFilterSendsNonVipUsersToTheVipPage() throws Exception {
        // Turns on the VIP-only size filter; the finally block turns it off so other tests keep
        // the free filter.
        SPCommonUtil.set("vip_filter_size", true);
        try {
            // Drains activities started earlier, so the next started intent can only come from
            // this click.
            while (shadowOf(activity).getNextStartedActivity() != null) { }
            activity.findViewById(R.id.ll_size_filter).performClick();
            PhotoScanTestSupport.waitFor(() -> activity.sizeFilterPicker.isShowing());
            RecyclerView rows = activity.sizeFilterPicker.findViewById(R.id.lv_main);
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            PhotoScanTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent vipPage = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, vipPage.getAction());
            // A non-VIP user is sent to a VIEW intent for the VIP page, and the list stays at two
            // photos because the filter was not applied.
            assertTrue(vipPage.getDataString().contains("/vipCombo"));
            assertEquals(2, photos());
        } finally {
            SPCommonUtil.set("vip_filter_size", false);
        }
    }
}
