/*
 * Holds fixed extension lists, lowercase and without dots, and a check that matches a path's
 * extension against the video list.
 */
package media;

import java.util.Locale;

/**
 * The file extensions each recover list scans for, and the video test the file scan applies.
 */
public class MediaFileChecker {
    /** Documents. */
    public static final String[] SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};
    /** Archives. */
    public static final String[] SUPPORTED_FORMATS = {"zip", "rar", "7z", "tar", "gz"};
    public static final String[] AUDIO_FORMATS = {"mp3", "wav", "amr", "m4a", "aac", "flac", "ogg", "wma", "silk", "slk"};
    public static final String[] VIDEO_FORMAT = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v", "mpg", "mpeg"};

    public static boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        // Takes the text after the last dot, so "clip.v1.MP4" yields "mp4". A path with no dot, or
        // one ending in a dot, is not a video.
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing the same whatever the device locale.
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String format : VIDEO_FORMAT) {
            if (format.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
