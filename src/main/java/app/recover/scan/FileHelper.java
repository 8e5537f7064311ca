package app.recover.scan;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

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
        String relative = path.startsWith(rootPath) ? path.substring(rootPath.length()) : path;
        return TREE_PREFIX + Uri.encode(relative);
    }

    /** The file path of a document URI under the primary storage. */
    public static String toFilePath(String uriPath) {
        String decoded = Uri.decode(uriPath);
        int index = decoded.lastIndexOf("primary:");
        if (index < 0) {
            return decoded;
        }
        return rootPath + decoded.substring(index + "primary:".length());
    }

    public static DocumentFileCompat getDocumentFile(Context context, String path) {
        if (FileOpenUtil.isScopedStorage() && path.contains("Android/data")) {
            return DocumentFileCompat.fromUri(context, Uri.parse(toUriPath(path)));
        }
        return DocumentFileCompat.fromUri(context, Uri.fromFile(new File(path)));
    }
}
