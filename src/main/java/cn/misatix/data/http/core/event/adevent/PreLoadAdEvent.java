package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to load the ads of a screen ahead of time.
 */
public class PreLoadAdEvent {
    private final Activity activity;

    public PreLoadAdEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
