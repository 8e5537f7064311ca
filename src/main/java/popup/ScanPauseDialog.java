/*
 * Built once in the constructor; setData rewrites the text and setOnSubmitClickListener picks who
 * hears the buttons. Each button dismisses first and then calls the listener, so the listener sees
 * the dialog already closed and may show it again.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Offered while a scan runs: stop it (confirm) or go on (cancel). Shows the progress and the
 * number found so far. Either button closes it.
 */
public class ScanPauseDialog {
    public AlertDialog dialog;
    public TextView contentView;
    public OnSubmitClickListener listener;

    public ScanPauseDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        // Each button has its own ViewClickListener, so the 500 ms debounce applies to each button
        // separately, not across both.
        view.findViewById(R.id.tv_dialog_left_btn).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_dialog_right_btn).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    /** progress in percent, found the photos found so far. */
    public void setData(int progress, int found, boolean showFound) {
        // setData(40, 12, true) shows "40% / 12". With showFound false it shows "40%" and found is
        // ignored.
        contentView.setText(showFound ? progress + "% / " + found : progress + "%");
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Guarded, so a second call while visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSubmitClickListener {
        void onConfirm();

        void onCancel();
    }
}
