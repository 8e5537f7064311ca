/*
 * Lists and looks up Android displays, with a fallback for devices below API 17. getInstance keeps
 * one helper per Context in a weak map. Each helper holds the application context and asks
 * DisplayManager on API 17 and later, where several displays and categories exist. Below that it
 * uses WindowManager's single default display.
 */
package app.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public final class DisplayHelper {

    /** 显示类别：演示（拓展屏幕） */
    public static final String PRESENTATION_CATEGORY = "android.hardware.display.category.PRESENTATION";

    /**
     * getInstance locks this map's own monitor because WeakHashMap is not thread-safe; an entry
     * goes away once its key Context is garbage-collected.
     */
    public final static WeakHashMap<Context, DisplayHelper> INSTANCES = new WeakHashMap<>();

    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        synchronized (INSTANCES) {
            DisplayHelper helper = INSTANCES.get(context);
            if (helper == null) {
                // The helper stores the application context, not the key, so a cached helper does
                // not keep an Activity key reachable.
                helper = new DisplayHelper(context.getApplicationContext());
                INSTANCES.put(context, helper);
            }
            return helper;
        }
    }

    public final Context context;

    public DisplayHelper(Context context) {
        this.context = context;
    }

    @Nullable
    public Display getDisplay2(int displayId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return dm.getDisplay(displayId);
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            // Below API 17 only the default display is visible, so any other id yields null.
            if (defaultDisplay.getDisplayId() == displayId) {
                return defaultDisplay;
            } else {
                return null;
            }
        }
    }

    @NonNull
    public Display[] getDisplays2() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return dm.getDisplays();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            return new Display[]{defaultDisplay};
        }
    }

    @NonNull
    public Display[] getDisplaysByCategory(@Nullable String category) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            return dm.getDisplays(category);
        } else if (category != null) {
            return new Display[0];
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            return new Display[]{defaultDisplay};
        }
    }
}
