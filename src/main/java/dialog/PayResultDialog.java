/*
 * Shows the pay-result layout in an AlertDialog and maps its close icon and two text buttons to
 * the three listener methods. None of the taps dismisses the dialog, so the listener decides
 * whether it stays open.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;

/**
 * Asked after a web or app payment was started: did the payment go through? Three answers: leave
 * the page, check the order ("paid"), or give up the payment.
 */
public class PayResultDialog {

    public AlertDialog dialog;
    public OnDialogClickListener listener;

    public PayResultDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_result, null);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // With no listener set, a tap on any of the three controls does nothing.
            if (listener != null) {
                listener.onExit();
            }
        });
        view.findViewById(R.id.tv_check_paid).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCheckPaid();
            }
        });
        view.findViewById(R.id.tv_give_up).setOnClickListener(v -> {
            if (listener != null) {
                listener.onGiveUp();
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        if (dialog.getWindow() != null) {
            // The transparent window background lets the layout's own shape and corners show,
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Controls whether the back key may close the dialog. When it can be closed this way, no
     * listener method runs.
     */
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnDialogClickListener {

        void onExit();

        void onCheckPaid();

        void onGiveUp();
    }
}
