/*
 * Sets the window's bar colours and status-bar icon mode. The dark-icon switch always goes through
 * app.statusbar.StatusBarUtils, which setStatusBar and setStatusBarColor call last. setTransparent
 * instead lets the screen's content draw under a see-through status bar.
 */
package helper;

import android.app.Activity;
import android.view.Window;

import androidx.core.content.ContextCompat;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status and navigation bar colours of a screen.
 */
public class StatusBarUtil {

    /** Default bars: the status bar keeps the theme colour, with dark icons. */
    public static void setStatusBar(Activity activity, Window window) {
        // Only the icon mode changes here; the bar colours are left as they are.
        app.statusbar.StatusBarUtils.setStatusBarLightMode(window, true);
    }

    /** Status bar and navigation bar in the given colour resources, with dark status-bar icons. */
    public static void setStatusBarColor(Activity activity, Window window, int statusColorRes, int navigationColorRes) {
        // ContextCompat.getColor resolves the resource ids against activity and throws
        // Resources.NotFoundException for an unknown id.
        window.setStatusBarColor(ContextCompat.getColor(activity, statusColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationColorRes));
        app.statusbar.StatusBarUtils.setStatusBarLightMode(window, true);
    }

    /** The screen's layout runs under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // ORing onto the current flags keeps any system-UI flags set earlier. LAYOUT_FULLSCREEN
        // lays content under the status bar, and LAYOUT_STABLE keeps the insets steady while bars
        // show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Without a transparent colour, the bar would still cover the content laid out behind it.
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
