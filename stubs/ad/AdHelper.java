/*
 * Stand-in for the rewarded-ad helper (the ad SDK is an outside service): no ad is shown here;
 * show() reports the ad as watched to the end at once.
 */
package ad;

import android.app.Activity;

public class AdHelper {

    public interface OnAdListener {
        void onAdFinish();
    }

    private OnAdListener onAdListener;

    public AdHelper(Activity activity) {
    }

    public void init(int numbers, int location, String source) {
    }

    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }

    public void show() {
        if (onAdListener != null) {
            onAdListener.onAdFinish();
        }
    }
}
