package app.recover.scan;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import config.FileFilterConfig;
import util.ScanPathReporter;

import java.io.File;

/**
 * File actions of the recover screens.
 */
public class FileOpUtil {

    public interface ResultListener {
        void onResult(boolean success);
    }

    /** Copies the file into the gallery folder under its own name, then reports the outcome. */
    public static void exportFile(Context context, File file, ResultListener listener) {
        boolean success;
        try {
            ScanPathReporter.copyFile(file, new File(FileFilterConfig.saveFileDir + file.getName()));
            success = true;
        } catch (Exception e) {
            success = false;
        }
        listener.onResult(success);
    }

    /** Whether the list cannot scroll further down. */
    public static boolean isAtScrollEnd(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }
}
