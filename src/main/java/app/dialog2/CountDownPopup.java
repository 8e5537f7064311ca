/*
 * Builds an offer dialog from dialog_base whose cancel button can be locked behind a countdown.
 * Callers set the content, the seconds and the enabled flag, then call show(). show() starts a
 * CountDownTimer that writes the remaining seconds on the cancel button, then restores its text
 * and enables it at the end. Both buttons go through dismiss(), which stops the timer, before
 * calling the listener.
 */
package app.dialog2;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * An offer with a confirm and a cancel button. With the countdown on, cancel shows the seconds
 * left and works only once they have run out. Either button closes the popup.
 */
public class CountDownPopup {
    public AlertDialog dialog;
    public TextView contentView;
    public TextView cancelButton;
    public CountDownListener listener;
    public int countDown;
    public boolean countDownEnabled;
    private CountDownTimer timer;
    /**
     * The layout's original cancel label, captured before the countdown overwrites it, so that
     * onFinish can put it back.
     */
    private final String cancelText;

    public CountDownPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        cancelButton = view.findViewById(R.id.tv_dialog_left_btn);
        cancelText = cancelButton.getText().toString();
        TextView confirmButton = view.findViewById(R.id.tv_dialog_right_btn);
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    public void setContent(String content) {
        contentView.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setCountDown(int seconds) {
        this.countDown = seconds;
    }

    public void setCountDownEnabled(boolean enabled) {
        this.countDownEnabled = enabled;
    }

    /**
     * When false, neither the back key nor a touch outside closes the dialog, so only the buttons
     * do.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog.isShowing()) {
            // Returning early keeps a second show() from starting a second timer.
            return;
        }
        dialog.show();
        // With the flag off, or with zero or negative seconds, the cancel button is usable at
        // once.
        if (countDownEnabled && countDown > 0) {
            cancelButton.setEnabled(false);
            // The seconds are widened to long before multiplying, so large values cannot overflow
            // int.
            timer = new CountDownTimer(countDown * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1 rounds the remaining time up: 4200 ms left gives 4 + 1 = "5s", and
                    // anything under 1000 ms shows "1s", never "0s" while the button is still
                    // locked.
                    cancelButton.setText((millisUntilFinished / 1000 + 1) + "s");
                }

                @Override
                public void onFinish() {
                    cancelButton.setText(cancelText);
                    cancelButton.setEnabled(true);
                }
            }.start();
        }
    }

    public void dismiss() {
        // Cancelling stops onFinish from later running on a dismissed popup's views.
        if (timer != null) {
            timer.cancel();
        }
        dialog.dismiss();
    }

    public interface CountDownListener {
        void onConfirm();

        void onCancel();
    }
}
