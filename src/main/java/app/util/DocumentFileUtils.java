/*
 * Turns a file path on primary shared storage into a DocumentFile of the external-storage
 * documents provider. The document is addressed under the Android/data tree, so the file can be
 * reached by document uri instead of by path.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * DocumentFile access to files the app can no longer open by path (other apps' Android/data from
 * Android 11 on), through the external-storage documents provider.
 */
public class DocumentFileUtils {

    /**
     * The authority of the platform's external-storage documents provider, for which both the tree
     * uri and the document uri are built.
     */
    private static final String AUTHORITY = "com.android.externalstorage.documents";

    /** The document for path on primary storage, or null when path is not on it. */
    public static DocumentFile getDocumentFile(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!path.startsWith(root)) {
            return null;
        }
        // Strips the storage root and one leading separator. With root /storage/emulated/0, the
        // path /storage/emulated/0/Android/data/x/a.txt gives Android/data/x/a.txt, and the
        // document id becomes primary:Android/data/x/a.txt.
        String relative = path.substring(root.length()).replaceFirst("^" + File.separator, "");
        Uri treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data");
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, "primary:" + relative);
        // No existence check is made here. The result refers to the document whether or not it
        // exists.
        return DocumentFile.fromSingleUri(context, documentUri);
    }
}
