/*
 * Carries the screen's Context and the number of free exports granted. Both fields are final, set
 * once by the constructor, with no check that the count is positive.
 */
package cn.misatix.data.http.core.event.adevent;

import android.content.Context;

/**
 * A rewarded ad was watched on a screen: it grants free exports.
 */
public class AwardEvent {
    private final Context context;
    private final int watchAdFreeExportNum;

    public AwardEvent(Context context, int watchAdFreeExportNum) {
        this.context = context;
        this.watchAdFreeExportNum = watchAdFreeExportNum;
    }

    public Context getContext() {
        return context;
    }

    public int getWatchAdFreeExportNum() {
        return watchAdFreeExportNum;
    }
}
