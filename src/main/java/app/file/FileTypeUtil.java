/*
 * Classifies a bare extension into image, video, audio or document by lookup in fixed lists. All
 * four public checks go through one helper that lowercases the extension and tests membership.
 */
package app.file;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File kinds by extension ("jpg", "MP4" ...), case-insensitive.
 */
public class FileTypeUtil {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg", "flac", "wma");
    private static final List<String> DOCUMENT = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    public static boolean isImageFile(String extension) {
        return is(IMAGE, extension);
    }

    public static boolean isVideoFile(String extension) {
        return is(VIDEO, extension);
    }

    public static boolean isAudioFile(String extension) {
        return is(AUDIO, extension);
    }

    public static boolean isDocumentFile(String extension) {
        return is(DOCUMENT, extension);
    }

    private static boolean is(List<String> kinds, String extension) {
        // Null gives false. Locale.ROOT keeps lowercasing independent of the device language, so
        // "JPG" matches "jpg" everywhere. A leading dot, as in ".jpg", never matches.
        return extension != null && kinds.contains(extension.toLowerCase(Locale.ROOT));
    }
}
