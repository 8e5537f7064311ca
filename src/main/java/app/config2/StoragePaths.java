/*
 * Builds two DCIM folder paths from the external storage root once, when the class initialises.
 * Both paths end in a separator, so file names append directly. Three account constants follow.
 */
package app.config2;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String repairPhotoDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "修复照片/";
    public static final String cameraDirectory = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    public static final String keyNameA = "YOUR_ACCOUNT_NAME";
    public static final String keyNameB = "YOUR_ACCOUNT_PASSWORD";
    public static final String recordCodeC = "YOUR_APP_ID";

}
