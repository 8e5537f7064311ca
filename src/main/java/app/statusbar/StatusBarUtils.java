/*
 * Static helpers that make Android system bars transparent or colored, and switch status bar icons
 * between dark and light. Activity overloads check for API 21 before delegating to Window
 * overloads. Those overloads either OR layout flags into the decor view's current system UI
 * visibility, or add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setting a color.
 * setStatusBarDarkMode tries a MIUI reflection path, then a Flyme reflection path, then the API 23
 * light-status-bar flag.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

	public static void setNavigationBarTransparent(Activity activity) {
		if (Build.VERSION.SDK_INT >= 21) {
			setNavigationBarTransparent(activity.getWindow());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void setNavigationBarTransparent(Window window) {
		View decor = window.getDecorView();
		// OR-ing into the current visibility keeps flags set elsewhere; the layout flags let
		// content extend under the navigation bar so the transparent color reveals it.
		int option = decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		decor.setSystemUiVisibility(option);
		window.setNavigationBarColor(Color.TRANSPARENT);
	}

	public static void setStatusBarTransparent(Activity activity) {
		if (Build.VERSION.SDK_INT >= 21) {
			setStatusBarTransparent(activity.getWindow());
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void setStatusBarTransparent(Window window) {
		View decor = window.getDecorView();
		// Same pattern as the navigation bar, so content is laid out beneath the status bar.
		int option = decor.getSystemUiVisibility()
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Full Screen
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // Layout Stable
		decor.setSystemUiVisibility(option);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * 设置状态栏图标为暗色（dark 为 true 时），需要 Android 6.0 及以上
	 */
	public static boolean setStatusBarLightMode(Window window, boolean dark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			int option = decor.getSystemUiVisibility();
			// When dark is true, the light-status-bar flag is set, which gives dark icons;
			// otherwise only that bit is cleared and other visibility flags are kept.
			if (dark) {
				option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(option);
			return true;
		} else {
			// Below API 23 nothing is changed, and false lets setStatusBarDarkMode report that no
			// path applied.
			return false;
		}
	}

	/**
	 * 设置 MIUI的状态栏模式
	 */
	public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
		boolean result = false;
		Class clazz = window.getClass();

		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			// The field is static, so the object passed to getInt is ignored.
			int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
			Method setExtraFlag = clazz.getMethod("setExtraFlags", new Class[]{int.class, int.class});
			if (dark) {
				// Both branches pass the dark flag as the second argument; only the first differs,
				// either the flag or 0.
				setExtraFlag.invoke(window, darkModeFlag, darkModeFlag);
			} else {
				setExtraFlag.invoke(window, 0, darkModeFlag);
			}

			result = true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * 设置 Flyme OS状态栏模式
	 */
	public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
		boolean result = false;

		try {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// getDeclaredField throws when these fields do not exist, which sends control to the
			// catch.
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field flyMeFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			flyMeFlags.setAccessible(true);

			int bit = darkFlag.getInt(null);
			int value = flyMeFlags.getInt(layoutParams);
			if (dark) {
				// Sets or clears only the dark-icon bit, leaving the other meizuFlags bits as they
				// were.
				value |= bit;
			} else {
				value &= ~bit;
			}
			flyMeFlags.setInt(layoutParams, value);
			// The changed params take effect only once they are written back to the window.
			window.setAttributes(layoutParams);
			return true;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}


	public static void setNavigationBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			setNavigationBarColor(activity.getWindow(), color);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void setNavigationBarColor(Window window, int color) {
		// Without this flag the window does not draw the bar background, so the color would not
		// show.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(color);
	}

	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			setStatusBarColor(activity.getWindow(), color);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public static void setStatusBarColor(Window window, int color) {
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}

	public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
		return setStatusBarDarkMode(activity.getWindow(), dark);
	}

	public static boolean setStatusBarDarkMode(Window window, boolean dark) {
		// After a vendor path succeeds, the standard flag is also applied; its result is ignored,
		// so true is returned even below API 23.
		if (setMiuiStatusBarDarkMode(window, dark)) {
			setStatusBarLightMode(window, dark);
			return true;
		} else if (setMeizuStatusBarDarkIcon(window, dark)) {
			setStatusBarLightMode(window, dark);
			return true;
		} else if (setStatusBarLightMode(window, dark)) {
			return true;
		} else {
			return false;
		}
	}
}
