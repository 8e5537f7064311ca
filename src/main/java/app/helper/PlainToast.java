/*
 * Follows the same pattern as the bold toast helper but with its own layout, a separate shared
 * Toast and non-bold text. Field initialisers run in order: they inflate the view from the app
 * context, find the text and background views, then create the Toast that the static block
 * positions and attaches the view to.
 */
package app.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHolder;
import app.util.AppResourceIds;

/**
 * Toast帮助类
 */
public class PlainToast {

    public static Context context = AppHolder.getApp();
    public static View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.layout_toast_freenum, null);
    public static TextView messageView = view.findViewById(AppResourceIds.IdRes.tv_content);
    public static FrameLayout backgroundView = view.findViewById(AppResourceIds.IdRes.fl_toast);
    public static Toast toast = new Toast(context);

    static {
        toast.setDuration(Toast.LENGTH_SHORT);
        // Bottom centre with a 500-pixel upward offset; unlike the bold variant, the text gravity
        // is left to the layout.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 500);
        toast.setView(view);
    }

    public static void showPlainToast(String message) {
        messageView.setTextColor(Color.parseColor("#ffffff"));
        // Only this method touches bold, and it keeps whatever duration an earlier call set,
        // because the Toast and its views are reused across calls.
        messageView.getPaint().setFakeBoldText(false);
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_toast);
        messageView.setText(message);
        toast.show();
    }

    public static void showPlainToastWithDuration(String message, int duration) {
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#ffffff"));
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_toast);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showErrorToast(String message, int duration) {
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#f70101"));
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_read_toast);
        toast.setDuration(duration);
        toast.show();
    }
}
