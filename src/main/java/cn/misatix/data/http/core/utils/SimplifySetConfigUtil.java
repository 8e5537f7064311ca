/*
 * Every getter opens the private preference file "sp_set_config", the same file SPSetConfigUtil
 * writes. An absent key gives the default shown in the getter. Each getter must use the same type
 * the writer stored: SPSetConfigUtil.set stores an Integer with putInt, a Long with putLong, and
 * anything else as a String, and a getter of another type throws ClassCastException.
 */
package cn.misatix.data.http.core.utils;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * Recover settings the user chose (RecoverSettingActivity), read from their preference file.
 */
public class SimplifySetConfigUtil {
    private static final String XML_NAME = "sp_set_config";

    /** Whether the photo scan also walks the camera folder (DCIM). */
    public static boolean isScanerPicGalley() {
        // Any non-zero stored int counts as on; an absent key counts as off.
        return AppContextHolder.getContext().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE)
                .getInt("scanner_pic_gallery", 0) != 0;
    }

    /** The filter a new scan starts with (0 = the original picture). */
    public static int getScannerDefFilters() {
        return AppContextHolder.getContext().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE)
                .getInt("scanner_def_filters", 0);
    }

    /**
     * This is the same lookup the two getters above repeat inline; the getters below share it.
     */
    private static android.content.SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
    }

    public static int getScanerPicGalley() {
        return sp().getInt("scanner_pic_gallery", 0);
    }

    /** Whether the video and file scans also walk the camera folder (DCIM). */
    public static boolean isScanerVideoGalley() {
        return getScanerVideoGalley() != 0;
    }

    public static int getScanerVideoGalley() {
        return sp().getInt("scanner_video_gallery", 0);
    }

    /** The smallest picture the photo scan keeps, in KB. */
    public static long getScanerPicMinSzie() {
        // This value is read with getLong, so it must be written with a Long value.
        // SharedPreferences rejects a key stored as an int when it is read as a long.
        return sp().getLong("scanner_pic_min_size", 0L);
    }

    /** The format a scan keeps ("全部" for all of them). */
    public static String getScanerPicForamt() {
        return sp().getString("scanner_pic_format", "全部");
    }

    /**
     * Defaults to an empty string, unlike the picture format's default.
     */
    public static String getScanerVideoForamt() {
        return sp().getString("scanner_video_format", "");
    }

    public static String getScanerAudioForamt() {
        return sp().getString("scanner_audio_format", "");
    }

    public static String getScanerDocForamt() {
        return sp().getString("scanner_doc_format", "");
    }
}
