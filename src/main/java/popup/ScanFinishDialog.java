/*
 * Inflates the titled base layout once. The setters write straight into its views and dialog, so
 * they work before or after show.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;

/**
 * Tells how a scan ended: a title and a line of text, closed by its button.
 */
public class ScanFinishDialog {
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public View closeView;

    public ScanFinishDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_havatitle_v1, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        contentView = view.findViewById(R.id.tv_dialog_content);
        closeView = view.findViewById(R.id.tv_dialog_left_btn);
        // The close button starts hidden and only setShowClose reveals it. The right button is
        // always visible, so the dialog can always be closed.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> dialog.dismiss());
        // Both buttons only dismiss; these handlers report nothing back to the caller.
        view.findViewById(R.id.tv_dialog_right_btn).setOnClickListener(v -> dialog.dismiss());
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setShowClose(boolean show) {
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        // Guarded, so calling show while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
