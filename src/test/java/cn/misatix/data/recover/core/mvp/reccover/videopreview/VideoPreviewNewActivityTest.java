/*
 * Opens VideoPreviewNewActivity on a 4096-byte MP4 placed under DCIM/lost, built with
 * createArgs(path, 3, true), and waits before every test until its videoView reports playing. The
 * tests then check the path handed to the view, the export copy into FileFilterConfig.saveFileDir,
 * and a delete that removes the file and finishes the page.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** J15: the new video preview plays a found video, exports it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewNewActivityTest {

    private File video;
    private VideoPreviewNewActivity activity;

    @Before
    public void openPreview() throws Exception {
        FileListTestSupport.startApp();
        video = FileListTestSupport.place("DCIM/lost/trip.mp4", 4096);
        // as a video list opens a free row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewNewActivity.class)
                .putExtras(VideoPreviewNewActivity.createArgs(video.getAbsolutePath(), 3, true));
        activity = Robolectric.buildActivity(VideoPreviewNewActivity.class, intent).setup().get();
        // Without this wait a test could start before the view begins playing.
        FileListTestSupport.waitFor(() -> activity.videoView.isPlaying());
    }

    @Test
    public void playsTheVideo() {
        // The expected path goes through Uri.fromFile(...).getPath(), so it has the same form as
        // the path given to the view.
        assertEquals(Uri.fromFile(video).getPath(), shadowOf(activity.videoView).getVideoPath());
        assertTrue(activity.videoView.isPlaying());
    }

    @Test
    public void exportCopiesTheVideoToTheExportFolder() throws Exception {
        File exported = new File(FileFilterConfig.saveFileDir + "trip.mp4");
        // Deleted first, so only this export can make exists() true; there is no assert after
        // confirm, so the test relies on the helper's wait for exported::exists.
        exported.delete();
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
    }

    @Test
    public void deleteRemovesTheVideoAndCloses() throws Exception {
        // The page finishing ends the wait, and after that the source file must be gone.
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn, activity::isFinishing);
        assertFalse(video.exists());
    }
}
