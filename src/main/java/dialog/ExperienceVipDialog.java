/*
 * Wraps a two-button platform AlertDialog that forwards the trial-offer choice to a listener. The
 * dialog closes itself after either button is tapped.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The free VIP trial offer: write a review to try VIP, or close.
 */
public class ExperienceVipDialog {

    public interface ExperienceVipListener {
        void onExperienceVip();

        void onCloseExperience();
    }

    private final AlertDialog dialog;
    private ExperienceVipListener listener;

    public ExperienceVipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("去应用市场好评，即可免费体验会员")
                .setPositiveButton("免费体验", (d, which) -> {
                    // A null listener makes the tap only close the dialog.
                    if (listener != null) {
                        listener.onExperienceVip();
                    }
                })
                .setNegativeButton("关闭", (d, which) -> {
                    if (listener != null) {
                        listener.onCloseExperience();
                    }
                })
                .create();
    }

    /**
     * The listener is read when a button is clicked, so setting it after construction or after
     * show still takes effect.
     */
    public void setOnDialogClickListener(ExperienceVipListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
