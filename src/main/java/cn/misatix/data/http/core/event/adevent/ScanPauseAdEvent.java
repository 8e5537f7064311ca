/*
 * Immutable bus event that carries the paused scan's activity and file type; both are fixed when
 * it is built and read only through the getters.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Bus event: a scan paused on an ad for that file type.
 */
public class ScanPauseAdEvent {
    private final Activity activity;
    private final String fileType;

    public ScanPauseAdEvent(Activity activity, String fileType) {
        this.activity = activity;
        this.fileType = fileType;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getFileType() {
        return fileType;
    }
}
