package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module for the ad that lets a paused scan go on.
 */
public class ScanPauseAdEvent {
    private final Activity context;
    private final String source;

    public ScanPauseAdEvent(Activity context, String source) {
        this.context = context;
        this.source = source;
    }

    public Activity getContext() {
        return context;
    }

    public String getSource() {
        return source;
    }
}
