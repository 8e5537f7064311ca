/*
 * Collects fixed storage locations, file suffixes, folder names, size bounds, int codes and
 * membership labels. Every path built from Environment or FilePathHelper is computed once, when
 * the class is first loaded. It stays fixed for the rest of the process, even if the storage root
 * changes later. The Environment-based directories end with File.separator, so a file name can be
 * appended to them directly.
 */
package app.constants;

import android.os.Environment;

import java.io.File;

import files.FilePathHelper;

public class PathConstants {
    /**
     * Resolves to the Camera folder inside DCIM under the external storage root.
     */
    public final static String CAMERA_DIR = Environment.getExternalStorageDirectory() + File.separator +
            Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    public final static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator +
            Environment.DIRECTORY_DOWNLOADS + File.separator;
    public final static String DOC_SUFFIX = ".doc";
    public final static String PDF_SUFFIX = ".pdf";
    public final static String ZIP_SUFFIX = ".zip";
    public final static String JPG_SUFFIX = ".jpg";
    public final static String XLS_SUFFIX = ".xls";
    public final static String TXT_SUFFIX = ".txt";
    public final static String CAMERA_FOLDER = "Image2TextCamera";
    public final static String IDC_TMP_DIR = "IdcTmp";
    public final static String OUT_PATH_KEY = "outPath";
    /**
     * The lowercase l makes 1024 a long, so the product is computed as a long and boxed into Long:
     * 600 * 1024 = 614400 bytes and 1800 * 1024 = 1843200 bytes.
     */
    public final static Long MIN_FILE_SIZE = 600 * 1024l;
    public final static Long MAX_FILE_SIZE = 1800 * 1024l;
    public final static String THUMB_FOLDER = "DocumentThumb";

    public final static String SIGNATURE_NAME = "signature";
    public final static String LOGO_QRCODE_NAME = "appLogoQrcode";
    /**
     * The file name is appended to getRootPath() with no separator added here.
     */
    public final static String QRCODE_PATH = FilePathHelper.getRootPath() + "qrcode.png";
    /**
     * Where PDFs are saved ("Documents" on shared storage), with a trailing separator.
     */
    public final static String pdfSaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            + File.separator;
    /**
     * The sign image stamped on PDF pages, and the logo drawn on spliced pictures with the address
     * it is fetched from (AppHelper.saveImage) when the local copy is missing.
     */
    public final static String imagePath = FilePathHelper.getRootPath() + "pdf_sign.png";
    public final static String RESOURCE_FILE_PATH = FilePathHelper.getRootPath() + "splice_logo.png";
    public final static String RESOURCE_ASSET_NAME = "file:///android_asset/splice_logo.png";
    /**
     * These are relative folder names. The TMP_* ones nest under tmp, and ZIP_DIR alone begins
     * with a slash.
     */
    public final static String TMP_DIR = "tmp";
    public final static String ZIP_DIR = "/zip";
    public final static String TMP_IMG_DIR = "tmp/img";
    public final static String TMP_THUMB_DIR = "tmp/thum";
    public final static String TMP_OCR_DIR = "tmp/tmpOcr";
    public final static String TMP_FILTER_DIR = "tmp/filter_pic";
    public final static String TMP_LOG_DIR = "tmp/Error/Log";
    public final static int CODE_A = 30;

    /**
     * CODE_D to CODE_A0 run from 0 to 24 but skip 3 (CODE_F is 2 and CODE_G is 4). CODE_A stands
     * apart at 30.
     */
    public final static int CODE_D = 0;
    public final static int CODE_E = 1;
    public final static int CODE_F = 2;
    public final static int CODE_G = 4;
    public final static int CODE_H = 5;
    public final static int CODE_I = 6;
    public final static int CODE_J = 7;
    public final static int CODE_K = 8;
    public final static int CODE_L = 9;
    public final static int CODE_M = 10;
    public final static int CODE_N = 11;
    public final static int CODE_O = 12;
    public final static int CODE_P = 13;
    public final static int CODE_Q = 14;
    public final static int CODE_R = 15;
    public final static int CODE_S = 16;
    public final static int CODE_T = 17;
    public final static int CODE_U = 18;
    public final static int CODE_V = 19;
    public final static int CODE_W = 20;
    public final static int CODE_X = 21;
    public final static int CODE_Y = 22;
    public final static int CODE_Z = 23;
    public final static int CODE_A0 = 24;


    /**
     * VIP types are kept as strings, so they match only the exact text "1" or "3".
     */
    public final static String VIP_TYPE_ONE = "1";
    public final static String VIP_TYPE_THREE = "3";
    public final static String GOLD_MEMBER_NAME = "黄金会员";
    public final static String DIAMOND_MEMBER_NAME = "钻石会员";
}
