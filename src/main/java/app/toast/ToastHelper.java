/*
 * Shows a short toast asking the user to accept the agreement, and shakes the given row sideways
 * so the user sees where to tick.
 */
package app.toast;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

/**
 * Short hints shown as toasts.
 */
public class ToastHelper {

    /**
     * Asks the user to tick the agreement first, and shakes the agreement row to show where it is.
     */
    public static void showAgreeHint(View agreeLayout) {
        Toast.makeText(agreeLayout.getContext(), "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
        // The view moves 10 px either side of its place. At 80 ms per pass, three reversing
        // repeats give four passes, about 320 ms, after which the view is drawn in its own place
        // again.
        TranslateAnimation shake = new TranslateAnimation(-10, 10, 0, 0);
        shake.setDuration(80);
        shake.setRepeatCount(3);
        shake.setRepeatMode(TranslateAnimation.REVERSE);
        agreeLayout.startAnimation(shake);
    }
}
