/*
 * Carries a Context and the entry title. Both fields are final and unchecked; the type is Context
 * rather than Activity, so any Context may be passed.
 */
package cn.misatix.data.http.core.event;

import android.content.Context;

/**
 * Bus event: open the customer service from the given screen, with the entry's title.
 */
public class ShowCustomServiceEvent {

    private final Context context;
    private final String title;

    public ShowCustomServiceEvent(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }
}
