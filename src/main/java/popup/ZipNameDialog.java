/*
 * Inflates the input layout with the caller's title and label. The listener learns which button
 * was pressed and reads the name through getNameInput. Neither button dismisses, so a confirm
 * handler can keep the dialog open on an unwanted name and must call dismiss itself otherwise.
 */
package popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xw.repo.XEditText;

import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Asks for the name of the ZIP file to share. The buttons leave closing to the listener.
 */
public class ZipNameDialog {
    public AlertDialog dialog;
    public XEditText nameInput;
    public ZipNameListener listener;

    public ZipNameDialog(Context context, String title, String label, String cancelText, String confirmText) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_label)).setText(label);
        nameInput = view.findViewById(R.id.et_dialog_input);
        TextView cancelButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView confirmButton = view.findViewById(R.id.tv_dialog_right_btn);
        // Null or empty button texts keep whatever the layout defines.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // Each button is debounced on its own, so a double tap within 500 ms reaches the listener
        // once.
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, the buttons do nothing and the dialog stays open until
                // dismissed some other way.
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

    /**
     * Returns the live input view, so its text is whatever the user has typed when it is read.
     */
    public XEditText getNameInput() {
        return nameInput;
    }

    public void setOnDialogClickListener(ZipNameListener listener) {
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

    public interface ZipNameListener {
        void onCancel();

        void onConfirm();
    }
}
