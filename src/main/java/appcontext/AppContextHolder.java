package appcontext;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class AppContextHolder {

    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
