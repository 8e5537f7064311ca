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
}
