/*
 * Holds shared constants for the recovery screens: the export folder, the path fragments the
 * source filters match against, the folders whose audio is withheld, and the format choices of
 * each scan. Everything is static and final. The export path is built once, when the class loads,
 * from the external storage root.
 */
package config;

import android.os.Environment;

import java.io.File;

/**
 * Where recovered files are written.
 */
public class FileFilterConfig {

    /** The gallery folder exported photos go to; ends with a separator. */
    public static final String saveFileDir = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    /** Path parts the file lists' source filters test (FileListPresenter.matchesSourceType). */
    public static final String[] COMMON_DIRS = {"/tencent/", "/Tencent/", "/com.tencent.mm/", "/com.tencent.mobileqq/"};
    /**
     * Each fragment is wrapped in slashes, so it matches a whole folder name inside a path rather
     * than a prefix of one. Case variants are listed separately because the matching is done
     * against each entry as written.
     */
    public static final String[] ALT_SOURCE_DIRS = {"/com.alibaba.android.rimet/", "/DingTalk/"};
    public static final String[] TEXT_DIRS = {"/Documents/", "/documents/"};
    public static final String[] DOCUMENT_DIRS = {"/Download/", "/download/"};
    public static final String[] SHARED_DIRS = {"/Share/", "/share/"};
    public static final String[] VIDEO_DIRS = {"/Movies/", "/Video/", "/video/"};
    public static final String[] MUSIC_DIRS = {"/Music/", "/Recordings/", "/Sounds/"};
    public static final String[] BLOG_DIRS = {"/sina/", "/weibo/"};

    /** WeChat voice folders: their audio is encrypted and is not played or opened in the app. */
    public static final String[] PROTECTED_PATHS = {"/voice2/", "/MicroMsg/"};
    /**
     * These two fields point at the same array object as PROTECTED_PATHS. Writing an element
     * through any one of them changes all three.
     */
    public static final String[] ENCRYPTED_AUDIO_PATHS = PROTECTED_PATHS;
    public static final String[] LOCKED_AUDIO_PATHS = PROTECTED_PATHS;

    /** The formats the recover settings offer for each scan ("全部" keeps them all). */
    public static final String[] PIC_FORMATS = {"全部", "jpg", "png", "gif", "webp"};
    /**
     * In each format list, entry 0 is the keep-all choice. Any entry after it is a bare extension
     * without a dot.
     */
    public static final String[] VIDEO_FORMATS = {"全部", "mp4", "3gp", "avi", "mkv", "mov"};
    public static final String[] AUDIO_FORMATS = {"全部", "mp3", "wav", "amr", "m4a", "aac"};
    public static final String[] DOC_FORMATS = {"全部", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt"};
}
