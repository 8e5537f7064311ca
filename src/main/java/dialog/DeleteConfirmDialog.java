/*
 * Builds a cancel/confirm dialog from the shared dialog_base layout and forwards each button tap
 * to a listener. The listener field is read at tap time, so it can be set after construction.
 * Nothing here closes the dialog when a button is tapped; the caller must call dismiss.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Asks before deleting: a message with cancel and confirm. The buttons leave closing to the
 * listener.
 */
public class DeleteConfirmDialog {
    public AlertDialog dialog;
    public TextView contentView;
    public DeleteConfirmDialogListener listener;

    public DeleteConfirmDialog(Context context, String content, String cancelText, String confirmText) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        TextView cancelButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView confirmButton = view.findViewById(R.id.tv_dialog_right_btn);
        contentView.setText(content);
        // An empty or null label leaves the text already set in the layout on that button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setContent(String content) {
        // Empty or null text is ignored, so the message shown before stays in place.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setOnDialogClickListener(DeleteConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing guard means that calling show twice does not stack a second window.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DeleteConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
