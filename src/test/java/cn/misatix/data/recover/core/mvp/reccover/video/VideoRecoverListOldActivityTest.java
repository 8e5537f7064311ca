/*
 * Before each test, opens the old-style video list over one folder of three placed files, gives
 * every media source a 5000 ms length, and waits for the scan to list the two videos. The tests
 * check the count label and the 5 MB size filter, and open the preview for a tapped row. They also
 * export or delete a selected video through the confirm dialog. Rows are found by file name
 * through position, which fails the test when the name is missing.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Before;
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

/** J09 (old UI): the video list scans storage for videos, opens one, exports one and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecoverListOldActivityTest {

    private VideoRecoverListOldActivity activity;

    @Before
    public void openList() throws Exception {
        FileListTestSupport.startApp();
        // the scan reads each video's length
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        FileListTestSupport.place("Movies/lost/trip.avi", 4096);
        FileListTestSupport.place("Movies/lost/party.mp4", 2048);
        // This file is not a video, so it must stay out of the two listed rows.
        FileListTestSupport.place("Movies/lost/readme.txt", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies/lost");
        // as RecoverPageLauncher opens the old video page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecoverListOldActivity.class)
                .putExtras(VideoRecoverListOldActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "视频", 1, 4, "video_other", 10));
        activity = Robolectric.buildActivity(VideoRecoverListOldActivity.class, intent).setup().get();
        // waitFor polls for up to 20 s, so a scan that never lists both videos fails here.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.adapter.getData().size() == 2);
    }

    /**
     * Returns the index of the named file among the adapter's rows; a name that is not listed
     * fails the test.
     */
    private int position(String name) {
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            if (((FileSelectBean) activity.adapter.getData().get(i)).getFile().getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void scanListsTheVideos() throws Exception {
        assertEquals(2, activity.adapter.getData().size());
        assertEquals("2", activity.picNumText.getText().toString());
        // the size filter, all formats, keeps both small videos
        assertEquals(2, FileListTestSupport.filterRows(activity,
                () -> ((CheckBox) activity.findViewById(R.id.ck_size_5m)).setChecked(true)).size());
    }

    @Test
    public void tapOpensThePreview() {
        int position = position("trip.avi");
        // The item listener is called directly at the row's position, so the row need not be laid
        // out.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, activity.recyclerView, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewNewActivity.class.getName(), next.getComponent().getClassName());
        // The preview must receive the tapped file's path under KEY_PATH.
        assertTrue(next.getStringExtra(VideoPreviewNewActivity.KEY_PATH).endsWith("trip.avi"));
    }

    @Test
    public void exportCopiesTheSelectedVideo() throws Exception {
        File exported = new File(FileFilterConfig.saveFileDir + "party.mp4");
        // The file is removed first, so exists only turns true once this export has copied it.
        exported.delete();
        FileSelectBean bean = (FileSelectBean) activity.adapter.getData().get(position("party.mp4"));
        bean.setSelected(true);
        // Selection goes through the activity's callback, as a check-box tap would.
        activity.onFileSelected(bean, 0);
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        assertTrue(exported.exists());
    }

    @Test
    public void deleteRemovesTheSelectedVideo() throws Exception {
        FileSelectBean bean = (FileSelectBean) activity.adapter.getData().get(position("trip.avi"));
        bean.setSelected(true);
        activity.onFileSelected(bean, 0);
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> activity.adapter.getData().size() == 1);
        // The file itself must be gone from storage, not only its row.
        assertFalse(bean.getFile().exists());
    }
}
