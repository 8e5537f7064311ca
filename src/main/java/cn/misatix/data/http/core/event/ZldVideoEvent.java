/*
 * Carries the requesting screen's Context in a final field, so the subscriber works against that
 * screen.
 */
package cn.misatix.data.http.core.event;

import android.content.Context;

/**
 * Bus event: a screen asks for a rewarded video ad.
 */
public class ZldVideoEvent {

    private final Context context;

    public ZldVideoEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
