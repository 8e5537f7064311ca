package listener;

import android.view.View;

/**
 * A click listener that lets through one click at a time: a second click within MIN_CLICK_DELAY_TIME
 * ms of the last one that was let through is dropped.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
