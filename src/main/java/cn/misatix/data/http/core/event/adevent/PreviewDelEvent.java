/*
 * Carries the Activity, the file type and a callback through the bus to the ad module.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to show its ad before a delete in a preview; it runs onDone afterwards.
 */
public class PreviewDelEvent {
    private final Activity context;
    private final String fileType;
    /**
     * Stored as given, with no null check; running it is left to whoever handles the event, and
     * this class never calls it.
     */
    private final Runnable onDone;

    public PreviewDelEvent(Activity context, String fileType, Runnable onDone) {
        this.context = context;
        this.fileType = fileType;
        this.onDone = onDone;
    }

    public Activity getContext() {
        return context;
    }

    public String getFileType() {
        return fileType;
    }

    public Runnable getOnDone() {
        return onDone;
    }
}
