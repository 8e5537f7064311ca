/*
 * Wraps a two-button platform AlertDialog for leaving a screen. The positive button and the
 * negative button each call one method of the listener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Leaving a repair entry screen: try VIP for free (by writing a review) or leave.
 */
public class ExitDialog {

    public interface OnDialogClickListener {
        void onExperienceVip();

        void onExit();
    }

    private final AlertDialog dialog;
    private OnDialogClickListener listener;

    public ExitDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("好评即可免费体验会员，确定要离开吗？")
                .setPositiveButton("免费体验", (d, which) -> {
                    // The platform dialog closes itself after a button click, and only then does
                    // the listener, if set, react to it.
                    if (listener != null) {
                        listener.onExperienceVip();
                    }
                })
                .setNegativeButton("残忍离开", (d, which) -> {
                    if (listener != null) {
                        listener.onExit();
                    }
                })
                .create();
    }

    /**
     * The listener can be set or replaced after construction, because the click lambdas read the
     * field at click time.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
