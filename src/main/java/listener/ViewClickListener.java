/*
 * Debounces clicks for each listener instance: onClick forwards a click to onViewClick only when
 * the last accepted click is at least 500 ms behind.
 */
package listener;

import android.view.View;

/**
 * Click listener that drops a second click within 500 ms of the last one it let through and hands
 * the others to onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
    }
}
