/*
 * Shows short messages through one shared Toast whose custom view is inflated once, when the class
 * loads. Static fields initialise from top to bottom, so the context exists before inflation, and
 * the static block then sets position and view. Each show method rewrites the shared text, color
 * and background, so a new message replaces whatever the previous call left.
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
public class BoldToast {

    public static Context context = AppHolder.getApp();
    public static View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.layout_toast, null);
    public static TextView messageView = view.findViewById(AppResourceIds.IdRes.tv_content);
    public static FrameLayout backgroundView = view.findViewById(AppResourceIds.IdRes.fl_toast);
    public static Toast toast = new Toast(context);

    static {
        toast.setDuration(Toast.LENGTH_SHORT);
        // Anchored at bottom centre and raised 500 pixels from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 500);
        messageView.setGravity(Gravity.CENTER);
        toast.setView(view);
    }

    public static void showBoldToast(String message) {
        messageView.setTextColor(Color.parseColor("#ffffff"));
        // Only this method sets bold, and it keeps whatever duration an earlier call set; the two
        // duration-taking methods leave the bold state as they found it.
        messageView.getPaint().setFakeBoldText(true);
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_toast);
        messageView.setText(message);
        toast.show();
    }

    public static void showBoldToastWithDuration(String message, int duration) {
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#ffffff"));
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_toast);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showBoldErrorToast(String message, int duration) {
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#f70101"));
        backgroundView.setBackgroundResource(AppResourceIds.DrawableRes.base_shape_read_toast);
        toast.setDuration(duration);
        toast.show();
    }
}
