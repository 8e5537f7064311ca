/*
 * Hands the Application to the blankj utilcode library, which helpers such as FileUtils use.
 */
package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Start-up set-up of the utility library the app uses everywhere.
 */
public class StartupInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
