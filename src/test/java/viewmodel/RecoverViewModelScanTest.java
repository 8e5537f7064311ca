/*
 * Runs RecoverViewModel's file scan over files placed in Robolectric's external storage and checks
 * which names it returns. place writes a zero-filled file of a given size. scan configures the
 * model in order (initScan, formats, scan roots, startScan), then polls isScanComplete every 100
 * ms for up to 15 s before collecting and sorting the names. The test resets the shared statics,
 * starts the app's SDKs and clears the stored scan-path config before it builds the model.
 */
package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.zalmevex.picture.recovery.app.MshdApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SharedStatics;

@RunWith(RobolectricTestRunner.class)
public class RecoverViewModelScanTest {

    /**
     * Creates the parent directories, then writes bytes zero bytes; a size of 0 leaves an empty
     * file.
     */
    static File place(String relative, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static List<String> scan(RecoverViewModel model, String root, String... formats) throws Exception {
        model.initScan();
        model.setFormats(new ArrayList<>(Arrays.asList(formats)));
        model.setScanPaths(Collections.singletonList(root));
        model.startScan();
        // startScan marks the scan unfinished before it starts the walk
        long end = System.currentTimeMillis() + 15000;
        while (!model.isScanComplete()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the scan never finished in 15 s");
            }
            Thread.sleep(100);
        }
        List<String> names = new ArrayList<>();
        // The model's list is copied into a new ArrayList and the loop reads that copy.
        for (FileSelectBean bean : new ArrayList<>(model.getFileList())) {
            names.add(bean.getFile().getName());
        }
        // Sorted so the assertion does not depend on the order of the walk.
        Collections.sort(names);
        return names;
    }

    /** The file scan walks the given folders and keeps the files of the asked formats only. */
    @Test
    public void scanFindsFilesOfTheAskedFormats() throws Exception {
        SharedStatics.reset();
        place("Documents/report.pdf", 2048);
        // notes.docx sits two levels down, so the walk must enter subfolders.
        place("Download/deep/notes.docx", 4096);
        // song.mp3 has bytes but is not of an asked format.
        place("Download/song.mp3", 4096);
        // empty.txt is of an asked format but has zero bytes.
        place("Documents/empty.txt", 0);
        Application app = RuntimeEnvironment.getApplication();
        ((MshdApp) app).initSdks();
        // no exclude paths from a scan-path config an earlier test's start stored
        scanpath.FileTypeRegistry.setScanFilePathBean(null);
        RecoverViewModel model = new RecoverViewModel.RecoverViewModelFactory(app).create(RecoverViewModel.class);
        model.setScanType("doc", "clear_all");

        List<String> found = scan(model, Environment.getExternalStorageDirectory().getAbsolutePath(),
                "pdf", "docx", "txt");

        // empty files are never kept
        assertEquals(Arrays.asList("notes.docx", "report.pdf"), found);
        // shouldShowResult answers true once after a scan with results, then false when asked
        // again.
        assertTrue(model.shouldShowResult());
        assertTrue(!model.shouldShowResult());
    }
}
