/*
 * Drives the new document list against real files in shared storage. open starts the app, sets ten
 * free exports for type "doc" and source "scan_wx", places two documents and one audio file, and
 * opens the page with the same keys. It then waits until only the two documents are listed and
 * dismisses any result dialog. The tests export a file, export and then delete a different one,
 * and scan a folder holding only a presentation. tearDown clears the free-use map and the VIP flag
 * that the tests set, since both outlast a single test.
 */
package cn.misatix.data.recover.core.mvp.reccover.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;
import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import config.FileFilterConfig;
import scanpath.ChildPathLookup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** J11 (new UI): the document list scans storage for documents and exports one; after an export only newly ticked files are deleted. */
@RunWith(RobolectricTestRunner.class)
public class DocRecoverListNewActivityTest {

    /**
     * The scanned folder, kept so the tests can check files on disk after a delete.
     */
    private File dir;

    private DocRecoverListNewActivity open() throws Exception {
        FileListTestSupport.startApp();
        // the server's free count for documents from this source: the first 10 rows export free
        ChildPathLookup.setScanFreeUseNumBean(Collections.singletonMap("doc", Collections.singletonMap("scan_wx", 10)));
        FileListTestSupport.place("Documents/found/notes.docx", 4096);
        FileListTestSupport.place("Documents/found/plan.pdf", 2048);
        // clip.mp3 is not a document, so the list must settle at the two documents.
        FileListTestSupport.place("Documents/found/clip.mp3", 2048);
        dir = new File(Environment.getExternalStorageDirectory(), "Documents/found");
        // as RecoverPageLauncher.startDocRecoverList opens the new page (status 2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocRecoverListNewActivity.class)
                .putExtras(DocRecoverListNewActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())), "文档", 1, 4, 2,
                        "clear_wx", "doc", "scan_wx"));
        DocRecoverListNewActivity activity = Robolectric.buildActivity(DocRecoverListNewActivity.class, intent).setup().get();
        // Waits for the finished flag and for the two rows, since the flag alone can come before
        // the rows.
        FileListTestSupport.waitFor(() -> activity.isScanFinished && FileListTestSupport.rows(activity).size() == 2);
        // On failure the message shows the scan manager's file count and the finished flag next to
        // the row count.
        assertEquals("found " + activity.mScanDataManager.getFileList().size() + " finished " + activity.isScanFinished, 2, FileListTestSupport.rows(activity).size());
        // the user closes the scan result dialog, if the finished scan showed one
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return activity;
    }

    @Test
    public void scanListsTheDocumentsAndExportsOne() throws Exception {
        DocRecoverListNewActivity activity = open();
        File exported = new File(FileFilterConfig.saveFileDir + "plan.pdf");
        exported.delete();
        FileListTestSupport.select(activity, "plan.pdf");
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn, exported::exists);
        assertTrue(exported.exists());
    }

    @Test
    public void deleteAfterAnExportTakesOnlyTheNewlyTickedFile() throws Exception {
        // VIP is set before the page opens, so the export is not held back by the free count.
        SPUserUitl.set(SPUserUitl.IS_VIP, 1);
        DocRecoverListNewActivity activity = open();
        File exported = new File(FileFilterConfig.saveFileDir + "notes.docx");
        exported.delete();
        // Uses a real check box tap so the screen's own selection bookkeeping is tested, not a
        // direct callback.
        FileListTestSupport.tapBox(activity, "notes.docx");
        // the export's result, which clears the selection, shows after its 3 s pause
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_recover), R.id.tv_dialog_right_btn,
                () -> exported.exists() && activity.selectCount == 0
                        && FileListTestSupport.rows(activity).stream().noneMatch(FileSelectBean::isSelected));

        // Only plan.pdf is ticked after the cleared selection, so the count must be exactly 1
        // before the delete.
        FileListTestSupport.tapBox(activity, "plan.pdf");
        FileListTestSupport.waitFor(() -> activity.selectCount == 1);
        FileListTestSupport.confirm(activity.findViewById(R.id.ll_delete), R.id.tv_dialog_right_btn,
                () -> !new File(dir, "plan.pdf").exists());
        // notes.docx survives the delete, which shows that the earlier export's selection was not
        // carried over.
        assertTrue(new File(dir, "notes.docx").exists());
    }

    @Test
    public void scanOfAllTypesListsPresentations() throws Exception {
        FileListTestSupport.startApp();
        FileListTestSupport.place("Documents/slides/deck.pptx", 4096);
        File slides = new File(Environment.getExternalStorageDirectory(), "Documents/slides");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocRecoverListNewActivity.class)
                .putExtras(DocRecoverListNewActivity.buildBundle(
                        new ArrayList<>(Collections.singletonList(slides.getAbsolutePath())), "文档", 1, 4, 2,
                        "clear_wx", "doc", "scan_wx"));
        DocRecoverListNewActivity activity = Robolectric.buildActivity(DocRecoverListNewActivity.class, intent).setup().get();
        // The first wait ends on the finished flag; the row can show later, so a second wait
        // follows.
        FileListTestSupport.waitFor(() -> activity.isScanFinished);
        FileListTestSupport.waitFor(() -> FileListTestSupport.rows(activity).size() == 1);
        // The single row must be the .pptx file, so presentations count as documents in this scan.
        assertEquals("deck.pptx", FileListTestSupport.rows(activity).get(0).getFile().getName());
    }

    @After
    public void tearDown() {
        ChildPathLookup.setScanFreeUseNumBean(null);
        SPUserUitl.set(SPUserUitl.IS_VIP, 0);
    }
}
