/*
 * String helpers that split on the last separator, dot or slash. getFileExtension builds on
 * getFileName, so a dot in a folder name is never taken as the extension.
 */
package app.helper;

import java.io.File;

/**
 * Name parts of file paths and URLs.
 */
public class FilePathUtil {

    /** "a/b/c.jpg" gives "c.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separator);
        return index < 0 ? path : path.substring(index + 1);
    }

    /** "a/b/c.JPG" gives "JPG"; a name without a dot gives "". */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // ".nomedia" gives "nomedia", since a dot at index 0 still counts here.
        return index < 0 ? "" : name.substring(index + 1);
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1, so the whole string is returned; a URL ending in
        // '/' gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getPriceUnit() {
        return "¥";
    }
}
