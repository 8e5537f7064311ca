/*
 * Builds file and folder paths for the picture tools. The directory getters create their folder
 * under FilePathHelper's root on every call. The path makers either delegate to FilePathHelper or
 * join a directory with a generated name, and several of them return the same kind of path under
 * different names.
 */
package app.helper;

import java.io.File;

import files.FilePathHelper;

/**
 * Working-file paths of the picture tools, under the app's root folder (FilePathHelper). The
 * directory getters create their directory; all but getSaveDir end with a separator.
 */
public class FileUtils2 {

    /** Folder of finished pictures the user saves or shares, without a trailing separator. */
    public static String getSaveDir() {
        File dir = new File(FilePathHelper.getRootPath(), "save");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getOutputDir() {
        return dir("output");
    }

    public static String getTempDir() {
        return dir("tmp" + File.separator + "edit");
    }

    public static String getSampleDir() {
        return dir("tmp" + File.separator + "filter_pic");
    }

    public static String createImageName() {
        return FilePathHelper.getFileName();
    }

    public static String createImagePath() {
        return FilePathHelper.createImagePath();
    }

    public static String newImagePath() {
        return FilePathHelper.newImagePath();
    }

    public static String newPicPath() {
        return FilePathHelper.newImagePath();
    }

    public static String createPhotoPath() {
        return FilePathHelper.createImagePath();
    }

    public static String createPdfPath() {
        // The name comes from the current milliseconds, giving "<output dir>/PDF_<ms>.pdf".
        // getOutputDir already ends with a separator, so the name is joined directly.
        return getOutputDir() + "PDF_" + System.currentTimeMillis() + ".pdf";
    }

    public static String newOutputPath() {
        // Any ".jpg" in FilePathHelper's generated name becomes ".pdf".
        return getOutputDir() + "PDF_" + System.currentTimeMillis() + "_" + FilePathHelper.newFileName()
                .replace(".jpg", ".pdf");
    }

    public static String createTempFilePath() {
        return FilePathHelper.createTempImagePath();
    }

    public static String getTempImagePath() {
        return FilePathHelper.createTempImagePath();
    }

    public static String getTempPicPath() {
        // Joined without a separator because getTempDir already ends with one.
        return getTempDir() + FilePathHelper.newFileName();
    }

    public static String newTempPicPath() {
        return getTempDir() + FilePathHelper.newFileName();
    }

    private static String dir(String name) {
        File dir = new File(FilePathHelper.getRootPath(), name);
        dir.mkdirs();
        // The trailing separator is what lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
