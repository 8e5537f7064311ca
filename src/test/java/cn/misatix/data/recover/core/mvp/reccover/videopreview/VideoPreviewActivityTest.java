/*
 * Checks the delete path of VideoPreviewActivity. It writes a 2048-byte file under DCIM,
 * subscribes a collector for FileDelEvent on the app's EventBus, and opens the page with getBundle
 * for that path. Tapping tv_delete must show deleteDialog, and its right button must delete the
 * file, post exactly one event carrying that path, and finish the page. The main looper is idled
 * after each step, so posted work runs before the asserts.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.core.EventBus;

import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.zalmevex.picture.recovery.app.MshdApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;
import testsupport.SharedStatics;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    /** The old video preview opens a video file and deletes it after the confirm dialog. */
    @Test
    public void opensAVideoAndDeletesIt() throws Exception {
        // Clears shared static state from earlier tests in the same JVM before anything is built.
        SharedStatics.reset();
        Application app = RuntimeEnvironment.getApplication();
        ((MshdApp) app).initSdks();
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        video.getParentFile().mkdirs();
        // The content is 2048 zero bytes; only the file's path and existence matter to the test.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        List<FileDelEvent> deleted = new ArrayList<>();
        // Subscribed before the page exists, so the delete event cannot be posted before the
        // collector is there.
        EventBus.getInstance().toObservable(FileDelEvent.class).subscribe(deleted::add);

        Intent intent = new Intent(app, VideoPreviewActivity.class)
                .putExtras(VideoPreviewActivity.getBundle(video.getAbsolutePath()));
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The path from the bundle must reach filePath unchanged.
        assertEquals(video.getAbsolutePath(), activity.filePath);

        activity.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.deleteDialog.dialog.isShowing());
        activity.deleteDialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        // Exactly one event: a second post for the same delete would fail here.
        assertEquals(1, deleted.size());
        assertEquals(video.getAbsolutePath(), deleted.get(0).getFile().getFile().getAbsolutePath());
        assertTrue(activity.isFinishing());
    }
}
