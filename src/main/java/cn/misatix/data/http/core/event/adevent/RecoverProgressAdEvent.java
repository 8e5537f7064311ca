/*
 * Carries the Activity, a progress value, a message and a show flag. All four are final, so a new
 * event is posted for every progress step.
 */
package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to show (show true) or close the progress ad of a long recover action.
 */
public class RecoverProgressAdEvent {
    private final Activity context;
    /**
     * An int with no range check here, so any value reaches the subscriber.
     */
    private final int progress;
    private final String message;
    /**
     * When false, the progress and message fields are still carried, but the event asks for the
     * close.
     */
    private final boolean show;

    public RecoverProgressAdEvent(Activity context, int progress, String message, boolean show) {
        this.context = context;
        this.progress = progress;
        this.message = message;
        this.show = show;
    }

    public Activity getContext() {
        return context;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return show;
    }
}
