/*
 * Wraps a DocumentFile that may be null and gives every query a fixed answer in that case. Callers
 * can then walk and read trees without null checks. fromUri chooses between a plain file and a
 * tree URI, and any failure there yields a wrapper around null rather than an exception. Children
 * returned by listFiles are wrapped the same way.
 */
package documentfile;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * A document of the storage access framework, or a plain file, behind one face.
 * Reads that the provider refuses count as a missing document.
 */
public class DocumentFileCompat {

    private final DocumentFile file;

    public DocumentFileCompat(DocumentFile file) {
        this.file = file;
    }

    public static DocumentFileCompat fromUri(Context context, Uri uri) {
        DocumentFile documentFile;
        try {
            // A file: URI is opened as a plain file through its path. Any other scheme is treated
            // as a storage-access-framework tree URI.
            if ("file".equals(uri.getScheme())) {
                documentFile = DocumentFile.fromFile(new java.io.File(uri.getPath()));
            } else {
                documentFile = DocumentFile.fromTreeUri(context, uri);
            }
        } catch (Exception e) {
            // A failed lookup still returns a wrapper, but every query on it answers as if the
            // document were missing.
            documentFile = null;
        }
        return new DocumentFileCompat(documentFile);
    }

    public DocumentFileCompat[] listFiles() {
        // Both a missing document and a failed listing give an empty array, so callers cannot tell
        // an empty folder from an unreadable one.
        if (file == null) {
            return new DocumentFileCompat[0];
        }
        DocumentFile[] children;
        try {
            children = file.listFiles();
        } catch (Exception e) {
            return new DocumentFileCompat[0];
        }
        DocumentFileCompat[] result = new DocumentFileCompat[children.length];
        for (int i = 0; i < children.length; i++) {
            result[i] = new DocumentFileCompat(children[i]);
        }
        return result;
    }

    public Uri getUri() {
        // The defaults for a missing document are Uri.EMPTY, an empty name, and 0 for length and
        // last-modified time.
        return file == null ? Uri.EMPTY : file.getUri();
    }

    public String getName() {
        return file == null ? "" : file.getName();
    }

    public long getLength() {
        return file == null ? 0 : file.length();
    }

    public long getLastModified() {
        return file == null ? 0 : file.lastModified();
    }

    public boolean isFile() {
        return file != null && file.isFile();
    }

    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    public boolean exists() {
        try {
            // Exceptions from the provider are turned into false, so a refused query reads as a
            // missing document.
            return file != null && file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delete() {
        return file != null && file.delete();
    }
}
