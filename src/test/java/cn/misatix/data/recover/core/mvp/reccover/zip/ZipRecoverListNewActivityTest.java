/*
 * Drives the new archive list screen end to end under Robolectric. The app is started with storage
 * granted, three files are placed in one shared-storage folder, and the screen is opened on that
 * folder with a free-export grant for the zip source. The test then exports one archive through
 * the confirm dialog and counts the rows a size filter keeps.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import scanpath.ChildPathLookup;

/** J12 (new UI): the archive list scans storage for archives and exports the selected one. */
@RunWith(RobolectricTestRunner.class)
public class ZipRecoverListNewActivityTest {

    /**
     * Clears the free-export grant this test sets, so later tests in the same process start
     * without it.
     */
    @After
    public void tearDown() {
        ChildPathLookup.setScanFreeUseNumBean(null);
    }

    @Test
    public void scanListsTheArchivesAndExportsOne() throws Exception {
        FileListTestSupport.startApp();
        // the server's free-export config (scan_free_use_json) grants zip exports on this source
        ChildPathLookup.setScanFreeUseNumBean(
                Collections.singletonMap("zip", Collections.singletonMap("scan_all", 10)));
        // Two archives and one text file are placed; the count of 2 awaited below shows that the
        // text file is left out of the list.
        FileListTestSupport.place("Download/found/photos.zip", 4096);
        FileListTestSupport.place("Download/found/backup.rar", 2048);
        FileListTestSupport.place("Download/found/notes.txt", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/found");
        // the bundle RecoverPageLauncher.openZipAll gives the new page, on this folder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipRecoverListNewActivity.class)
                .putExtras(ZipRecoverListNewActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "压缩包", 1, false,
                        "clear_all", "zip", "scan_all"));
        ZipRecoverListNewActivity activity =
                Robolectric.buildActivity(ZipRecoverListNewActivity.class, intent).setup().get();
        // Waits for both the scan flag and the row count, because the export and filter steps
        // below need the finished list.
        FileListTestSupport.waitFor(() -> activity.scanFinished && activity.adapter.getData().size() == 2);
        assertEquals(2, activity.adapter.getData().size());

        // The export target is the save folder plus the file name; deleting it first makes the
        // exists check prove this run wrote it.
        File exported = new File(FileFilterConfig.saveFileDir + "backup.rar");
        exported.delete();
        FileListTestSupport.select(activity, "backup.rar");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        assertTrue(exported.exists());

        // the size filter "1M以内", all types, keeps both small archives
        FileListTestSupport.tap(activity.findViewById(R.id.ll_size_filter));
        // The archives are 4096 and 2048 bytes, both under the 1M bound of the filter at index 1,
        // so both rows stay.
        assertEquals(2, FileListTestSupport.filterRows(activity,
                () -> activity.sizeFilterPicker.listener.onItemSelected(activity.sizeFilterPicker.filterList.get(1), 1)).size());
    }
}
