/*
 * Immutable bus event that carries an ad location, two texts and an Activity for showing an ad
 * once a scan has finished; all values are fixed when it is built.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Bus event: a scan finished; the ad at adLocation shows its content and hint over the screen.
 */
public class ShowScanResultAdEvent {
    private final int adLocation;
    private final String content;
    /**
     * Named context but typed Activity, so handlers get an Activity straight away and need no
     * cast.
     */
    private final Activity context;
    private final String hint;

    public ShowScanResultAdEvent(int adLocation, String content, Activity context, String hint) {
        this.adLocation = adLocation;
        this.content = content;
        this.context = context;
        this.hint = hint;
    }

    public int getAdLocation() {
        return adLocation;
    }

    public String getContent() {
        return content;
    }

    public Activity getContext() {
        return context;
    }

    public String getHint() {
        return hint;
    }
}
