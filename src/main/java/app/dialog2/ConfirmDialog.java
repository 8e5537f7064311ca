/*
 * Builds a membership-offer dialog from dialog_base. Callers set the message, the action type and
 * the confirm text, register a ConfirmListener, then show it. Each button dismisses the dialog
 * before calling the listener, so the listener can open the next screen or dialog while this one
 * is already closing.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Offers membership for an action (export, delete, share) that has no free use left: close, or
 * confirm to go on to the offer. Either button closes the dialog.
 */
public class ConfirmDialog {
    public AlertDialog dialog;
    public TextView messageView;
    public TextView confirmButton;
    public String actionType = "";
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        messageView = view.findViewById(R.id.tv_dialog_content);
        TextView closeButton = view.findViewById(R.id.tv_dialog_left_btn);
        confirmButton = view.findViewById(R.id.tv_dialog_right_btn);
        // With no listener set, either button only closes the dialog.
        closeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Created once in the constructor and reused, so show() and dismiss() may be called
        // repeatedly on the same instance.
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** The action the offer is for ("导出", "删除", "分享"). */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setButtonText(String text) {
        // Only the confirm button's text changes; the close button keeps the layout's text.
        confirmButton.setText(text);
    }

    /**
     * Sets the one listener that receives both onClose and onConfirm.
     */
    public void setOnColseListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ConfirmListener {
        void onClose();

        void onConfirm();
    }
}
