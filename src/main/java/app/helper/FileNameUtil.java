/*
 * Takes the part after the last '/' of a path and strips the last extension from a name. Null
 * input gives "" for both.
 */
package app.helper;

/**
 * File names taken from paths.
 */
public class FileNameUtil {

    /** "/a/b/photo.jpg" gives "photo.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** "photo.jpg" gives "photo"; a name without a dot stays as it is. */
    public static String getNameWithoutExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A dot at index 0, as in ".nomedia", keeps the whole name.
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }
}
