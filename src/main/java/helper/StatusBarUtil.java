package helper;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status and navigation bar colours of a screen.
 */
public class StatusBarUtil {

    /** Default bars: the status bar keeps the theme colour, with dark icons. */
    public static void setStatusBar(Activity activity, Window window) {
        app.statusbar.StatusBarUtils.setStatusBarLightMode(window, true);
    }

    /** Status bar and navigation bar in the given colour resources, with dark status-bar icons. */
    public static void setStatusBarColor(Activity activity, Window window, int statusColorRes, int navigationColorRes) {
        window.setStatusBarColor(ContextCompat.getColor(activity, statusColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationColorRes));
        app.statusbar.StatusBarUtils.setStatusBarLightMode(window, true);
    }
}
