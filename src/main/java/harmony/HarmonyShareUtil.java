/*
 * Builds share intents and opens each one inside a system chooser started from the given activity.
 * shareUrl reuses shareText, so a link is sent as plain text. shareImage first inserts the bitmap
 * into the media store to obtain a content URI. shareFile exposes the file through the app's
 * ".fileprovider" authority and grants the receiver read access.
 */
package harmony;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sharing on HarmonyOS NEXT, where the Umeng platforms are not offered: text, links, images and
 * files go to the system share sheet. The last argument of the text/image/link calls is the
 * sheet's title.
 */
public class HarmonyShareUtil {

    public static void shareText(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareUrl(Activity activity, String url, String title) {
        shareText(activity, url, title);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, String title) {
        // insertImage returns the new row's URI as a string, or null when the insert fails; on
        // null no chooser is shown.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareFile(Activity activity, File file) {
        // The authority must match the provider declared for this package, and getUriForFile
        // throws for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding a storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, ""));
    }
}
