/*
 * Reports which storage route the running Android version allows, judged from the SDK level and,
 * for Android/data, from the folder grant that FileHelper holds. It also opens a file in another
 * app. The level checks split devices into three bands: below Android 11 plain file access,
 * Android 11 and 12 where the Android/data folder can be granted through the picker, and Android
 * 13 on where it can't. isDocumentPath decides for each path whether reads go through documents,
 * and openFile needs the file under a root the app's file provider shares.
 */
package util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.util.AppHolder;
import app.recover.scan.FileHelper;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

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
        // Both read and write must be granted; if either one is missing the result is false.
        return AppHolder.getApp().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && AppHolder.getApp().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Recovering from Android/data needs the user to grant that folder first (Android 11 on). */
    public static boolean isFolderAccessRequired() {
        return isScopedStorage();
    }

    /** From Android 13 on, Android/data can no longer be granted, so asking is skipped. */
    public static boolean canSkipAccessDialog() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** The folder picker can grant Android/data (Android 11 and 12). */
    public static boolean isAccessDialogSupported() {
        // True only for API 30 to 32: level 30 passes the first check and is below 33, while 33
        // fails the second check.
        return isScopedStorage() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /** Other apps' Android/data files are reached through the granted folder. */
    public static boolean isAndroidDataAccessible() {
        // Below Android 11 the && stops early, so the folder grant is never checked and the answer
        // is false.
        return isScopedStorage() && FileHelper.hasFolderAccess(HttpCoreBaseLibInitializer.getInstance());
    }

    /** Opens the file in another app that views its type, through the app's file provider. */
    public static void openFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared for the app; getUriForFile throws IllegalArgumentException for a file outside
        // the provider's configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // MimeTypeMap's table is keyed by lower-case extensions, so "Photo.JPG" looks up "jpg".
        String ext = FileUtils.getFileExtension(file).toLowerCase();
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content URI, and NEW_TASK is needed when
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser intent is the one actually started, so it needs NEW_TASK as well; the file
        // name becomes its title.
        context.startActivity(Intent.createChooser(intent, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
