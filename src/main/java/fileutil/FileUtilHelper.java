package fileutil;

import android.app.Application;
import android.content.Context;

/**
 * File helpers; init stores the application context they work with.
 */
public class FileUtilHelper {

    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
