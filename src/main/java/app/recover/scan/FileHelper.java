/*
 * Converts between file paths under rootPath and tree URIs of the external storage provider.
 * getDocumentFile picks one form per path. The request and check pair handles the folder grant
 * that the tree form needs.
 */
package app.recover.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

import documentfile.DocumentFileCompat;
import util.FileOpenUtil;

/**
 * Paths of shared storage as files and as storage-access-framework document URIs.
 */
public class FileHelper {
    private static final String TREE_PREFIX = "content://com.android.externalstorage.documents/tree/primary%3A";

    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /** "/storage/emulated/0/Android/data" becomes the tree URI of "primary:Android/data". */
    public static String toUriPath(String path) {
        // A path outside rootPath is encoded whole. Uri.encode escapes the slashes too, so
        // "Android/data" follows the prefix as "Android%2Fdata".
        String relative = path.startsWith(rootPath) ? path.substring(rootPath.length()) : path;
        return TREE_PREFIX + Uri.encode(relative);
    }

    /** The file path of a document URI under the primary storage. */
    public static String toFilePath(String uriPath) {
        String decoded = Uri.decode(uriPath);
        // The last match is taken because a document URI can hold "primary:" in both its tree and
        // document parts; with no match the decoded string is returned unchanged.
        int index = decoded.lastIndexOf("primary:");
        if (index < 0) {
            return decoded;
        }
        return rootPath + decoded.substring(index + "primary:".length());
    }

    public static DocumentFileCompat getDocumentFile(Context context, String path) {
        // Only Android/data paths on scoped storage go through the granted tree; every other path
        // opens as a plain file URI.
        if (FileOpenUtil.isScopedStorage() && path.contains("Android/data")) {
            return DocumentFileCompat.fromUri(context, Uri.parse(toUriPath(path)));
        }
        return DocumentFileCompat.fromUri(context, Uri.fromFile(new File(path)));
    }

    /** Whether the user has granted (and the app kept) the Android/data folder. */
    public static boolean hasFolderAccess(Context context) {
        String tree = toUriPath(rootPath + "Android/data");
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            // Matches only the exact string toUriPath builds, so a grant on any other folder, or
            // one without read access, does not count.
            if (permission.isReadPermission() && tree.equals(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system folder picker at Android/data; the answer comes to onActivityResult. */
    public static void requestFolderAccess(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The persistable flag lets the grant be kept across restarts; hasFolderAccess looks only
        // at persisted grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data"));
        activity.startActivityForResult(intent, requestCode);
    }
}
