/*
 * Places two documents and an mp3 in one folder and opens the old document list on it. It waits
 * for the scan to list exactly the two documents, then exports report.pdf through the confirm
 * dialog. Finally it checks that the 1 MB size filter keeps both rows. filterRows first back-dates
 * each listed file by one day so the list's time window still covers it, then waits until the
 * adapter holds a new list.
 */
package cn.misatix.data.recover.core.mvp.reccover.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import config.FileFilterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** J11 (old UI): the document list scans storage for documents and exports one. */
@RunWith(RobolectricTestRunner.class)
public class DocRecoverListOldActivityTest {

    @Test
    public void scanListsTheDocumentsAndExportsOne() throws Exception {
        FileListTestSupport.startApp();
        FileListTestSupport.place("Documents/lost/report.pdf", 4096);
        FileListTestSupport.place("Documents/lost/budget.xlsx", 2048);
        // This file is not a document, so it must not count among the two rows.
        FileListTestSupport.place("Documents/lost/song.mp3", 2048);
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents/lost");
        // as RecoverPageLauncher.startDocRecoverList opens the old page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocRecoverListOldActivity.class)
                .putExtras(DocRecoverListOldActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "文档", 1, 4, "doc_other", 10));
        DocRecoverListOldActivity activity = Robolectric.buildActivity(DocRecoverListOldActivity.class, intent).setup().get();
        FileListTestSupport.waitFor(() -> activity.scanFinished && FileListTestSupport.rows(activity).size() == 2);
        assertEquals(2, FileListTestSupport.rows(activity).size());

        File exported = new File(FileFilterConfig.saveFileDir + "report.pdf");
        // The file is deleted first, so the wait below only ends when this export writes it.
        exported.delete();
        // select marks the row, calls the activity's onFileSelected and then idles the main
        // looper.
        FileListTestSupport.select(activity, "report.pdf");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        assertTrue(exported.exists());

        // the size filter, all formats, keeps both small documents
        assertEquals(2, FileListTestSupport.filterRows(activity,
                () -> ((CheckBox) activity.findViewById(R.id.ck_size_1m)).setChecked(true)).size());
    }
}
