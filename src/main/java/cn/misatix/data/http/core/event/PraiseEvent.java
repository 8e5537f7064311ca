/*
 * Carries the Activity the rating request should appear over. The final reference reaches
 * subscribers as given.
 */
package cn.misatix.data.http.core.event;

import android.app.Activity;

/**
 * Bus event: ask the user to rate the app, over the given screen.
 */
public class PraiseEvent {
    private final Activity context;

    public PraiseEvent(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }
}
