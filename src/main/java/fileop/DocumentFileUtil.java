/*
 * Deletes by path through a document looked up by FileHelper. It returns false when the lookup
 * yields null or the delete fails.
 */
package fileop;

import android.content.Context;

import app.recover.scan.FileHelper;

import documentfile.DocumentFileCompat;

/**
 * File operations on paths that scoped storage reaches only as documents (Android/data).
 */
public class DocumentFileUtil {

    public static boolean deleteFile(Context context, String path) {
        DocumentFileCompat doc = FileHelper.getDocumentFile(context, path);
        return doc != null && doc.delete();
    }
}
