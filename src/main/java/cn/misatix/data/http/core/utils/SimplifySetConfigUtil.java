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
        return AppContextHolder.getContext().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE)
                .getInt("scanner_pic_gallery", 0) != 0;
    }

    /** The filter a new scan starts with (0 = the original picture). */
    public static int getScannerDefFilters() {
        return AppContextHolder.getContext().getSharedPreferences(XML_NAME, Context.MODE_PRIVATE)
                .getInt("scanner_def_filters", 0);
    }
}
