/*
 * Shows the dialog_base layout with a close button and a store button. Both buttons dismiss the
 * dialog, and the store button then opens the app store through AppHelper. The buttons keep the
 * texts set in the layout.
 */
package dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.helper.AppHelper;
import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Asks for a rating in the app store; confirm opens the store. Either button closes it.
 */
public class TruePraiseDialog {
    public AlertDialog dialog;
    public Object config;

    public TruePraiseDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);
        TextView closeButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView storeButton = view.findViewById(R.id.tv_dialog_right_btn);
        // The click handlers run only after the constructor has finished, so dialog has been
        // assigned by the time they read it.
        closeButton.setOnClickListener(v -> dialog.dismiss());
        storeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the store opens, so it is already gone if the
                // user comes back to this screen.
                dialog.dismiss();
                AppHelper.openAppStore(activity);
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    /** The server's rating settings. */
    public void setConfig(Object config) {
        this.config = config;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
