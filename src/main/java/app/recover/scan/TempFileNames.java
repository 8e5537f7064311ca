/*
 * Builds temporary file names from a random number, the current time in milliseconds and a second
 * random number. It also resolves the app's external temp_share directory.
 */
package app.recover.scan;

import appcontext.AppContextHolder;

import java.io.File;

/**
 * 临时文件命名和目录。
 */
public class TempFileNames {

    public static final String TEMP_SHARE_DIR = "temp_share";

    /** 生成带时间戳的 JPG 临时文件名 */
    public static String buildJpgFileName() {
        // The parts are joined without separators: 42, time 1000 and 7 give img_4210007.jpg.
        return "img_" + randomNumber() + System.currentTimeMillis() + randomNumber() + ".jpg";
    }

    /** 生成带时间戳的图片临时文件名（无扩展名） */
    public static String buildImageBaseName() {
        return "img_" + randomNumber() + System.currentTimeMillis() + randomNumber();
    }

    /** 生成 ZIP 临时文件名 */
    public static String buildZipFileName() {
        return "img_" + randomNumber() + System.currentTimeMillis() + randomNumber() + ".zip";
    }

    /** 生成 1~100000 随机数 */
    public static int randomNumber() {
        // Math.random is in [0, 1), so the value plus 1 lies in [1, 100001), and the cast gives 1
        // to 100000.
        return (int) (Math.random() * 100000d + 1);
    }

    /** 获取或创建分享临时目录（末尾带分隔符） */
    public static String getTempShareDir() {
        // getExternalFilesDir creates the directory if needed. The trailing separator lets callers
        // append a file name directly.
        return AppContextHolder.getContext().getExternalFilesDir(TEMP_SHARE_DIR).getAbsolutePath()
                + File.separator;
    }
}
