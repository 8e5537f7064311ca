/*
 * Carries an ad location number and the Activity whose scan-result ad should be prepared.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to prepare the scan-result ad of a location.
 */
public class InitScanResultAdEvent {
    /**
     * Public and not final, unlike context, so this value can be changed after construction.
     */
    public int ad_location;
    private final Activity context;

    public InitScanResultAdEvent(int ad_location, Activity context) {
        this.ad_location = ad_location;
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }
}
