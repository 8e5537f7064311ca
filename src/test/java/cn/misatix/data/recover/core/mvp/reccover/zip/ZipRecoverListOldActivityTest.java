/*
 * Drives the old archive list screen under Robolectric and checks a helper that totals file sizes.
 * The first test places two archives and a text file and waits for the scan to list the archives.
 * It makes one delete fail through a File whose delete returns false, then deletes that file for
 * real and filters by size. The second test builds a 3 GiB sparse file and reads the size total
 * that the list's progress uses.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.preview.FileListPresenter;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

/** J12 (old UI): the archive list scans storage for archives and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ZipRecoverListOldActivityTest {

    @Test
    public void scanListsTheArchivesAndDeletesOne() throws Exception {
        FileListTestSupport.startApp();
        FileListTestSupport.place("Download/lost/photos.zip", 4096);
        FileListTestSupport.place("Download/lost/backup.rar", 2048);
        FileListTestSupport.place("Download/lost/notes.txt", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/lost");
        // as RecoverPageLauncher.openZipAll opens the old page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipRecoverListOldActivity.class)
                .putExtras(ZipRecoverListOldActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "压缩包", 1, false, "zip_all", 10));
        ZipRecoverListOldActivity activity = Robolectric.buildActivity(ZipRecoverListOldActivity.class, intent).setup().get();
        // till the scan's end (the filter shows): it opens a dialog of its own
        FileListTestSupport.waitFor(() -> activity.findViewById(R.id.tv_filter).getVisibility() == View.VISIBLE
                && FileListTestSupport.rows(activity).size() == 2);
        // The text file is not listed, which leaves photos.zip and backup.rar.
        assertEquals(2, FileListTestSupport.rows(activity).size());

        // a file the system won't remove stays listed, and the delete says it failed
        FileSelectBean backup = FileListTestSupport.rows(activity).stream()
                .filter(row -> row.getFile().getName().equals("backup.rar")).findFirst().get();
        // Keeps the real file so the row can be given it back after the failed delete.
        File rar = backup.getFile();
        // The row now holds a File on the same path whose delete always reports failure, so
        // deleting this row fails without touching the disk.
        backup.setFile(new File(rar.getPath()) {
            @Override
            public boolean delete() {
                return false;
            }
        });
        FileListTestSupport.select(activity, "backup.rar");
        // Waits for a shown toast whose tv_content text is the failure message; toasts without a
        // custom view are skipped.
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                        .anyMatch(toast -> toast.getView() != null && "删除失败".equals(
                                ((TextView) toast.getView().findViewById(R.id.tv_content)).getText().toString())));
        // Both rows remain after the failed delete.
        assertEquals(2, FileListTestSupport.rows(activity).size());
        backup.setFile(rar);

        // Selects the row again before the second delete; this time it holds the real file.
        FileListTestSupport.select(activity, "backup.rar");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> FileListTestSupport.rows(activity).size() == 1);
        // The row count alone would not show the file left the disk, so the folder is checked as
        // well.
        assertFalse(new File(dir, "backup.rar").exists());

        // the size filter, all formats, keeps the small archive left
        assertEquals(1, FileListTestSupport.filterRows(activity,
                () -> ((CheckBox) activity.findViewById(R.id.ck_size_1m)).setChecked(true)).size());
    }

    @Test
    public void scanTotalPastTwoGibStaysPositive() throws Exception {
        // Unlike the first test, this one calls FileListPresenter directly and never opens a
        // screen.
        File disk = FileListTestSupport.place("Download/big/disk.img", 0);
        try (RandomAccessFile file = new RandomAccessFile(disk, "rw")) {
            // 3L << 30 is 3,221,225,472, past Integer.MAX_VALUE of 2,147,483,647.
            file.setLength(3L << 30); // sparse: 3 GiB long, no space taken
        }
        // the total the list's progress divides by, for the folder it scans
        int total = Observable.<Integer>create(emitter -> FileListPresenter.countTotalFileSize(
                Collections.singletonList(disk.getParent()), emitter)).blockingFirst();
        // The expected total is the int ceiling, not a wrapped negative value such as the
        // -1,073,741,824 that casting 3,221,225,472 to int gives.
        assertEquals(Integer.MAX_VALUE, total);
    }
}
