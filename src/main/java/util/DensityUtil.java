/*
 * Two unrelated static helpers: one converts dp to pixels for a context's screen, and one checks
 * whether a package name is installed through PackageManager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Screen-density conversion, and whether an app is installed.
 */
public class DensityUtil {

    /** dp to px at the density of the context's screen, rounded. */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Whether the app with this package name is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
