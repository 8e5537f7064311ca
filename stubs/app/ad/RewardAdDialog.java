// A stand-in for the reward-ad dialog (the ad SDK is an outside service not served here). No ad is
// shown: showDialog counts the ad as watched at once and runs the finish listener, the reward.
package app.ad;

import android.app.Activity;

public class RewardAdDialog {
    private final Activity activity;
    private Runnable onFinish;

    public RewardAdDialog(Activity activity) {
        this.activity = activity;
    }

    /** delay: seconds before the ad may be closed; count and position name the ad slot. */
    public void setData(int delay, int count, String position) {
    }

    public void setOnFinishListener(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public void showDialog() {
        if (onFinish != null && !activity.isFinishing()) {
            onFinish.run();
        }
    }
}
