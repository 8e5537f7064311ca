/*
 * Every file action ends in exportFile, which copies on the calling thread and calls the listener
 * once before it returns. saveToGallery adds a media scan of the copy on success, and copyFile and
 * writeFile only pass through.
 */
package app.recover.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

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
            // The target is saveFileDir plus the source's name; an exception of any kind is
            // reported as false rather than thrown on.
            ScanPathReporter.copyFile(file, new File(FileFilterConfig.saveFileDir + file.getName()));
            success = true;
        } catch (Exception e) {
            success = false;
        }
        listener.onResult(success);
    }

    /** Exports the file as exportFile does and lets the media scanner index the copy. */
    public static void saveToGallery(Context context, File file, ResultListener listener) {
        exportFile(context, file, success -> {
            if (success) {
                // The scanned path is built the same way exportFile builds its target, so it names
                // the copy just written.
                MediaScannerConnection.scanFile(context,
                        new String[]{FileFilterConfig.saveFileDir + file.getName()}, null, null);
            }
            // Called on failure too, so the caller always gets exactly one answer.
            listener.onResult(success);
        });
    }

    /** Copies the file into the export folder (the same place exportFile writes to). */
    public static void copyFile(Context context, File file, ResultListener listener) {
        exportFile(context, file, listener);
    }

    /** Writes the file's bytes into the export folder (the same place exportFile writes to). */
    public static void writeFile(Context context, File file, ResultListener listener) {
        exportFile(context, file, listener);
    }

    /** Whether the list cannot scroll further down. */
    public static boolean isAtScrollEnd(RecyclerView recyclerView) {
        // Direction 1 tests downward scrolling; this is also true when the content fits without
        // scrolling.
        return !recyclerView.canScrollVertically(1);
    }
}
