/*
 * Builds an input dialog from dialog_input. The constructor fills the title, label and button
 * texts, hides an empty title or label, and wires both buttons to the listener set later. show()
 * displays the dialog at 80% of screen width. The caller reads the text through getInputView and
 * closes the dialog with dismiss().
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xw.repo.XEditText;

import listener.ViewClickListener;

/**
 * A dialog with a title, an optional label, one input field and two buttons. Like MessageDialog,
 * the buttons do not close it: the listener calls dismiss() itself. Null or empty button texts
 * keep the layout's "取消" / "确定".
 */
public class AddMarkDialog {

    public AlertDialog dialog;
    public Context context;
    public TextView titleView;
    public TextView labelView;
    public XEditText inputView;
    public TextView leftButton, rightButton;
    public OnDialogClickListener listener;

    public AddMarkDialog(Context context, String title, String leftText, String rightText) {
        // Passes a null label, so the label view is hidden.
        this(context, title, null, leftText, rightText);
    }

    public AddMarkDialog(Context context, String title, String label, String leftText, String rightText) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        labelView = view.findViewById(R.id.tv_dialog_label);
        inputView = view.findViewById(R.id.et_dialog_input);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        labelView.setText(label);
        labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        // The listener field is read on each click, so setOnDialogClickListener may be called at
        // any time after construction. With no listener, a click does nothing and the dialog stays
        // open.
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Created but not shown; nothing appears until show().
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public XEditText getInputView() {
        return inputView;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing guard prevents a second dialog.show(), but the width below is applied on
        // every call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives 864 pixels; the cast drops any fraction.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnDialogClickListener {
        void onCancel();

        void onConfirm();
    }
}
