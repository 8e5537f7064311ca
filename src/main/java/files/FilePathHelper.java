/*
 * Builds paths for the app's working files. Every directory getter calls dir, which creates the
 * folder if needed and appends a separator, so a file name can be added directly. Name generators
 * add a shared counter, which keeps names made in the same moment apart.
 */
package files;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.AppHolder;

/**
 * Paths of the app's working files. Every directory getter creates its directory and returns it
 * with a trailing separator, so a file name can be appended directly.
 */
public class FilePathHelper {
    /**
     * A single process-wide counter used by both name styles. Each call to either style takes the
     * next value, so names never repeat within one run of the app.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** The app's own files folder on external storage (internal storage when none is mounted). */
    public static String getRootPath() {
        Context context = AppHolder.getApp();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            // getExternalFilesDir returns null when external storage is unavailable. In that case,
            // internal storage serves as the root.
            root = context.getFilesDir();
        }
        return dir(root);
    }

    public static String getFolderPath() {
        return dir(new File(getRootPath(), "image"));
    }

    public static String getTempDir() {
        return dir(new File(getRootPath(), "tmp" + File.separator + "img"));
    }

    public static String getDownloadDir() {
        return dir(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS));
    }

    /** "IMG_yyyyMMdd_HHmmss_SSS_n.jpg"; n keeps names made in one millisecond apart. */
    public static String getFileName() {
        // The timestamp uses Locale.US so the digits stay ASCII whatever the device language. The
        // counter suffix keeps two calls in the same millisecond from producing the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + SEQUENCE.incrementAndGet() + ".jpg";
    }

    public static String createFileName() {
        return getFileName();
    }

    public static String newFileName() {
        // This style is the epoch milliseconds plus the counter, for example "<millis>_7.jpg" on
        // the seventh call.
        return System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet() + ".jpg";
    }

    public static String newImagePath() {
        return getFolderPath() + newFileName();
    }

    public static String createImagePath() {
        return getFolderPath() + getFileName();
    }

    public static String getNewFilePath() {
        return getFolderPath() + getFileName();
    }

    public static String createTempImagePath() {
        return getTempDir() + newFileName();
    }

    public static String createSavePath() {
        return getDownloadDir() + getFileName();
    }

    private static String dir(File dir) {
        // Every getter calls mkdirs. When the folder already exists, mkdirs simply returns false
        // and nothing changes, so repeated calls are cheap.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
