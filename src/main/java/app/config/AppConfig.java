/*
 * Tells whether storage access should come from all-files access, which is the case on Android 11
 * (API 30) and later.
 */
package app.config;

import android.os.Build;

/**
 * How the app gets storage access on this system.
 */
public class AppConfig {

    /**
     * From Android 11 on, storage access is the all-files access the system settings grant
     * (MANAGE_EXTERNAL_STORAGE); below that, the read and write permissions.
     */
    public static boolean isAllFilesAccessMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
