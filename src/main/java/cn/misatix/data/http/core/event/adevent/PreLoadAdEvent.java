/*
 * Carries the Activity whose ads should be loaded ahead of time, in a final field.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to load the ads of a screen ahead of time.
 */
public class PreLoadAdEvent {
    private final Activity context;

    public PreLoadAdEvent(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }
}
