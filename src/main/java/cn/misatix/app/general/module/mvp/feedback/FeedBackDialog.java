/*
 * Wraps an AlertDialog that collects a feedback text and a contact entry. The constructor builds
 * the whole dialog at once, so every setter and show() can rely on the views and the dialog
 * already existing. Clicking submit hands both raw input strings to the registered listener
 * without closing the dialog. Closing is left to the close button or to the caller through
 * dismissDialog().
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import listener.ViewClickListener;
import app.res.R;

public class FeedBackDialog {

    private AlertDialog dialog;
    private Context context;
    /**
     * Kept so show() can reapply it each time the dialog is displayed; defaults to cancelling on
     * an outside touch.
     */
    private boolean cancelOnTouchOutside = true;

    private ImageView closeButton;
    private TextView titleView;
    private EditText detailInput;
    private EditText contactInput;
    private Button submitButton;

    /**
     * Optional; while null, submit clicks do nothing.
     */
    private OnDialogClickListener clickListener;

    public FeedBackDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
        closeButton = dialogView.findViewById(R.id.iv_btn_);
        detailInput = dialogView.findViewById(R.id.ed_detail);
        contactInput = dialogView.findViewById(R.id.ed_relation);
        submitButton = dialogView.findViewById(R.id.btn_submit);
        titleView = dialogView.findViewById(R.id.tv_title);
        closeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
            }
        });
        submitButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (clickListener != null) {
                    clickListener.onSubmit(detailInput.getText().toString(), contactInput.getText().toString());
                }
            }
        });
        builder.setView(dialogView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        // Clears the default window background so only the inflated layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Receives the detail and contact text exactly as typed, untrimmed and unvalidated.
     */
    public interface OnDialogClickListener {
        void onSubmit(String detail, String contact);
    }

    /**
     * Hides the dialog but keeps it, so the same instance can be shown again.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }


    public void show() {
        dialog.show();
        // Width is set after show() so it applies to the displayed window; on a 1080 px wide
        // screen the dialog becomes 864 px wide.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // dialog takes 80% of the screen width
        params.width = (int) (widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        window.setAttributes(params);
    }

    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Exposed so the caller can clear or read the inputs between showings.
     */
    public EditText getDetailEditText() {
        return detailInput;
    }

    public EditText getContactEditText() {
        return contactInput;
    }

}
