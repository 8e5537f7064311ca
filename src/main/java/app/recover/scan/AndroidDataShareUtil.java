/*
 * Builds a send intent for the file's document URI, lets the chosen app read it, and shows the
 * system chooser.
 */
package app.recover.scan;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a file of another app's Android/data folder, reached through the granted folder's
 * document URI.
 */
public class AndroidDataShareUtil {

    public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileHelper.getDocumentFile(context, path).getUri());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        // NEW_TASK lets the chooser start when the context is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
