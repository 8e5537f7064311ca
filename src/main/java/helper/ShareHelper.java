/*
 * Turns files into content URIs through the "<package>.fileprovider" authority and sends them.
 * shareFiles uses ACTION_SEND_MULTIPLE and shareFile wraps a single file in a one-item list for
 * it, while shareImage uses ACTION_SEND. Every chooser gets FLAG_ACTIVITY_NEW_TASK, so a context
 * that is not an activity can start it.
 */
package helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands files to the system share sheet through the app's FileProvider.
 */
public class ShareHelper {

    public static void shareFiles(Context context, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        // An empty list still opens the chooser, with no streams attached.
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // Starting an activity from a context that is not an Activity throws unless the intent
        // asks for a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareFile(Context context, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        shareFiles(context, files);
    }

    /** One picture to the system share sheet. */
    public static void shareImage(Context context, String path) {
        // path is wrapped in a File without checking that it exists.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
