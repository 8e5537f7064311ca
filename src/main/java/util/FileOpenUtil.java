package util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import app.util.AppHolder;

/**
 * Storage rules of the running Android version.
 */
public class FileOpenUtil {

    /** From Android 11 on, Android/data is reached only through the storage access framework. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** Whether the path lies in Android/data, which scoped storage reaches only as documents. */
    public static boolean isDocumentPath(String path) {
        return path != null && path.contains("Android/data");
    }

    /** Whether the app may read and write shared storage. */
    public static boolean hasPermission() {
        return AppHolder.getApp().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && AppHolder.getApp().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
