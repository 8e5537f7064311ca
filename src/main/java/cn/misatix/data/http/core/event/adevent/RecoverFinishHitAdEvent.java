/*
 * Carries the finishing Activity, the ad location and the file type to the ad module, all in final
 * fields.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Bus event: a recover finished; the ad at ad_loaction (7, 8 or 9) for that file type.
 */
public class RecoverFinishHitAdEvent {
    private final Activity activity;
    /**
     * The name ad_loaction is kept as is. The constructor does not check that the value is 7, 8 or
     * 9.
     */
    private final int ad_loaction;
    private final String fileType;

    public RecoverFinishHitAdEvent(Activity activity, int ad_loaction, String fileType) {
        this.activity = activity;
        this.ad_loaction = ad_loaction;
        this.fileType = fileType;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getAd_loaction() {
        return ad_loaction;
    }

    public String getFileType() {
        return fileType;
    }
}
