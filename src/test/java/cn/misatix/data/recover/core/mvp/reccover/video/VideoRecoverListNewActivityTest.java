/*
 * Drives VideoRecoverListNewActivity end to end. It places two video files and one text file in a
 * storage folder, opens the page with the bundle from its buildBundle for that folder, and waits
 * until the scan lists exactly the two videos. It then selects one video as a non-VIP user,
 * expects the VIP guide dialog and no exported file, turns the stored VIP flag on, and confirms
 * the export again until the copy appears. The VIP flag lives in shared preferences, so a finally
 * block sets it back to 0 whatever the confirm does.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;
import scanpath.ChildPathLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * J09 (new UI): the video list scans storage for videos; with no free exports the selected one
 * needs VIP, and a VIP user exports it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecoverListNewActivityTest {

    @Test
    public void scanListsTheVideosAndExportsOne() throws Exception {
        FileListTestSupport.startApp();
        // the scan reads each video's length
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        FileListTestSupport.place("Movies/found/trip.avi", 4096);
        FileListTestSupport.place("Movies/found/party.mp4", 2048);
        // The text file is the control: only the two videos may be listed, so the wait below looks
        // for 2 rows.
        FileListTestSupport.place("Movies/found/notes.txt", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies/found");
        // the bundle RecoverPageLauncher.openVideoAll gives the new page, on this folder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecoverListNewActivity.class)
                .putExtras(VideoRecoverListNewActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "所有视频", 1, 4, 2,
                        "clear_all", "video", "scan_all"));
        VideoRecoverListNewActivity activity =
                Robolectric.buildActivity(VideoRecoverListNewActivity.class, intent).setup().get();
        // Both conditions must hold together, so the count is not read while the scan is still
        // adding rows.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.adapter.getData().size() == 2);
        assertEquals(2, activity.adapter.getData().size());

        File exported = new File(FileFilterConfig.saveFileDir + "party.mp4");
        // Deleted first, so a copy left by an earlier run cannot satisfy the checks below.
        exported.delete();
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
        // Clears any free-use map another test left in ChildPathLookup, so this page starts with
        // no granted free count.
        ChildPathLookup.setScanFreeUseNumBean(null);
        FileListTestSupport.select(activity, "party.mp4");
        FileListTestSupport.tap(activity.findViewById(R.id.ll_recover));
        // the server gives no free exports for videos (free count 0)
        FileListTestSupport.waitFor(() -> activity.vipGuideDialog != null && activity.vipGuideDialog.dialog.isShowing());
        // Showing the guide must not have copied anything.
        assertFalse(exported.exists());
        // Dismissed so the next tap reaches the page rather than the guide.
        activity.vipGuideDialog.dismissDialog();
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        try {
            // With the VIP flag now 1, the same tap gets past the VIP step; the dialog's right
            // button confirms, and the wait ends when the copy exists.
            FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        } finally {
            SPUserUitl.set(SPUserUitl.IS_VIP, 0);
        }
        assertTrue(exported.exists());
    }
}
