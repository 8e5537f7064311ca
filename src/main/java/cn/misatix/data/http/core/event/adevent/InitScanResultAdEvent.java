package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to prepare the scan-result ad of a location.
 */
public class InitScanResultAdEvent {
    private final int location;
    private final Activity activity;

    public InitScanResultAdEvent(int location, Activity activity) {
        this.location = location;
        this.activity = activity;
    }

    public int getLocation() {
        return location;
    }

    public Activity getActivity() {
        return activity;
    }
}
