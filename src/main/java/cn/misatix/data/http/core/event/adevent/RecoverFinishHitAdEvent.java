package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module for the ad shown when the user leaves a recover list.
 */
public class RecoverFinishHitAdEvent {
    private final Activity context;
    private final int adLocation;
    private final String source;

    public RecoverFinishHitAdEvent(Activity context, int adLocation, String source) {
        this.context = context;
        this.adLocation = adLocation;
        this.source = source;
    }

    public Activity getContext() {
        return context;
    }

    public int getAdLocation() {
        return adLocation;
    }

    public String getSource() {
        return source;
    }
}
