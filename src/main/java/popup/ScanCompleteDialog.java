/*
 * Inflates the base dialog layout once in the constructor. Callers then set the progress, click
 * position and listener before show. The left button dismisses first and then calls onComplete.
 * The right button opens the membership link and leaves the dialog open.
 */
package popup;

import cn.misatix.data.business.base.base.BaseActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.link.VipNavigator;
import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Shown when a scan pauses for members only: how far it got, and the way to membership (confirm).
 * Closing it (cancel) completes the pause.
 */
public class ScanCompleteDialog {
    public final BaseActivity activity;
    public final String source;
    public AlertDialog dialog;
    public TextView contentView;
    /**
     * Read at click time by the right button, so setting it after construction still takes effect.
     */
    public String clickPosition = "";
    public ScanCompleteListener listener;

    public ScanCompleteDialog(BaseActivity activity, String source) {
        this.activity = activity;
        this.source = source;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        // The lambda reads the dialog field when clicked. The field is assigned at the end of the
        // constructor, before any click can happen.
        view.findViewById(R.id.tv_dialog_left_btn).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onComplete();
            }
        });
        // Debounced, so repeated taps within 500 ms open the link only once.
        view.findViewById(R.id.tv_dialog_right_btn).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                VipNavigator.openVipLink(activity, clickPosition);
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    /** Scan progress in percent when it paused. */
    public void setCount(int progress) {
        // Shows the bare percentage, e.g. 45 becomes "45%".
        contentView.setText(progress + "%");
    }

    public void setClickPosition(String clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setListener(ScanCompleteListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        // Skips the call when already visible, so repeated calls don't stack.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ScanCompleteListener {
        void onComplete();
    }
}
