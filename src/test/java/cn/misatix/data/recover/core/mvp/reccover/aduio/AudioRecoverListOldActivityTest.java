/*
 * Before each test, opens the old-style audio list over one folder of three placed files and waits
 * until the scan finishes with two rows, so every test starts from the same listed call.mp3 and
 * memo.amr. The tests check the count label and the size filter, play a row in the in-app player
 * on a 360 x 640 dp screen, and export or delete a selected file. Selection goes straight through
 * the activity's onFileSelected callback. FileListTestSupport.confirm then taps the button, waits
 * for a newly shown dialog, taps its right button and waits for the result.
 */
package cn.misatix.data.recover.core.mvp.reccover.aduio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** J10: the audio list scans storage for audio, shows its rows on a phone screen and plays one, exports one and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecoverListOldActivityTest {

    private AudioRecoverListOldActivity activity;
    private File dir;

    @Before
    public void openList() throws Exception {
        FileListTestSupport.startApp();
        FileListTestSupport.place("Music/lost/call.mp3", 4096);
        FileListTestSupport.place("Music/lost/memo.amr", 2048);
        // A text file sits in the same folder, so the two-row count shows that the scan leaves out
        // files that are not audio.
        FileListTestSupport.place("Music/lost/notes.txt", 2048);
        dir = new File(Environment.getExternalStorageDirectory(), "Music/lost");
        // as RecoverPageLauncher.startAudioRecoverList opens the old page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRecoverListOldActivity.class);
        // The extras come from the activity's own buildBundle, with this folder as the only scan
        // path.
        intent.putExtras(AudioRecoverListOldActivity.buildBundle(
                new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "音频", 1, 4, "audio_other", 10));
        activity = Robolectric.buildActivity(AudioRecoverListOldActivity.class, intent).setup().get();
        // waitFor runs the main looper for up to 20 s, so a scan that never lists both files fails
        // here.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.fileAdapter.getData().size() == 2);
    }

    /**
     * Finds a listed row by file name; a name that is not listed fails the test instead of
     * returning null.
     */
    private FileSelectBean file(String name) {
        for (Object o : activity.fileAdapter.getData()) {
            FileSelectBean bean = (FileSelectBean) o;
            if (bean.getFile().getName().equals(name)) return bean;
        }
        throw new AssertionError(name + " not listed");
    }

    private void select(String name) throws Exception {
        FileSelectBean bean = file(name);
        bean.setSelected(true);
        // Marks the bean and calls the selection callback a check-box tap would, then waits until
        // the selected count reads 1.
        activity.onFileSelected(bean, 0);
        FileListTestSupport.waitFor(() -> activity.selectedCount == 1);
    }

    @Test
    public void scanListsTheAudioFiles() throws Exception {
        assertEquals(2, activity.fileAdapter.getData().size());
        assertEquals("2", activity.picNumText.getText().toString());
        // the size filter, all formats, keeps both small files
        assertEquals(2, FileListTestSupport.filterRows(activity,
                () -> ((CheckBox) activity.findViewById(R.id.ck_size_3m)).setChecked(true)).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rowsShowOnAPhoneScreenAndATapPlaysTheAudioInTheApp() {
        // Every media source reports a 30000 ms length and no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        int position = activity.fileAdapter.getData().indexOf(file("call.mp3"));
        // findViewByPosition gives null for a row that is not laid out, so a row that does not lay
        // out on this screen fails the check below.
        View row = activity.recyclerView.getLayoutManager().findViewByPosition(position);
        assertTrue(row != null && row.getHeight() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fileOpenHelper.dialog.isShowing());
        assertEquals("call.mp3", activity.fileOpenHelper.nameView.getText().toString());
        assertTrue(activity.fileOpenHelper.mediaPlayer.isPlaying());
    }

    @Test
    public void exportCopiesTheSelectedFileToTheExportFolder() throws Exception {
        File exported = new File(FileFilterConfig.saveFileDir + "memo.amr");
        // The file is removed first, so exists only turns true once this export has copied it.
        exported.delete();
        select("memo.amr");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        // The copy keeps the 2048 bytes placed in openList.
        assertEquals(2048, exported.length());
    }

    @Test
    public void deleteRemovesTheSelectedFile() throws Exception {
        select("call.mp3");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> activity.fileAdapter.getData().size() == 1);
        // The delete must remove the file from storage, not only its row.
        assertFalse(new File(dir, "call.mp3").exists());
    }
}
