/*
 * Answers platform and server-config questions for file handling and pay, and performs two file
 * actions: a media-scanner broadcast so the gallery picks up a file, and a share chooser built on
 * a FileProvider content URI. Both storage checks use one rule: Android 11 (API 30) and later.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.link.SchemeUrls;
import app.util.AppHolder;

/**
 * Switches that depend on the system and the server configuration, and two file actions: telling
 * the gallery about a new file and handing a file to another app.
 */
public class AdConfig {

    /** From Android 11 on, other apps' Android/data folders are only reachable through SAF. */
    public static boolean isAndroidDataRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Other apps' files under Android/data are read through DocumentFile where direct access is
     * restricted; the app's own files are read directly.
     */
    public static boolean useDocumentFile(String path) {
        // On Android 11+ any path outside this app's own Android/data/<package>/ folder gives
        // true, not only paths in other apps' data folders. Below 11 it is always false.
        return isAndroidDataRestricted() && !path.contains("Android/data/" + AppHolder.getApp().getPackageName() + "/");
    }

    public static boolean isPayEnabled() {
        return SchemeUrls.isPayEnabled();
    }

    /** Asks the media scanner to index path so it shows in the gallery. */
    public static void refreshGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** Opens the system share sheet for file. */
    public static void shareFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider", so it must match a provider
        // declared that way. getUriForFile throws for a file outside that provider's configured
        // paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        // ".PDF" also counts, since the name is lowercased first.
        send.setType(file.getName().toLowerCase().endsWith(".pdf") ? "application/pdf" : "*/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding storage permission itself.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, file.getName());
        // Needed when context is not an Activity, since starting an activity from any other
        // context requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
