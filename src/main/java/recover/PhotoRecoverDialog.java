/*
 * setParams and setListener only store values. show builds a new system AlertDialog on each call
 * and puts count into the message. The positive button calls onSelectFile when a listener is set;
 * the negative one only closes.
 */
package recover;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells how many photos may still be processed for free and leads on to choosing one.
 */
public class PhotoRecoverDialog {

    public interface RecoverDialogListener {
        void onSelectFile();
    }

    private final Activity activity;
    private int count;
    private int location;
    private String source;
    private RecoverDialogListener listener;

    public PhotoRecoverDialog(Activity activity) {
        this.activity = activity;
    }

    /** count: free uses left; location and source name the ad slot behind this offer. */
    public void setParams(int count, int location, String source) {
        this.count = count;
        this.location = location;
        this.source = source;
    }

    public void setListener(RecoverDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Built fresh on each show, so values changed in between appear next time. No reference is
        // kept, so this class cannot dismiss it later.
        new AlertDialog.Builder(activity)
                .setMessage("您还可以免费处理" + count + "张照片")
                .setPositiveButton("选择照片", (d, which) -> {
                    if (listener != null) {
                        listener.onSelectFile();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
