/*
 * Shows a single message in an AlertDialog, which closes when the user taps outside it.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain message shown while or after a file is exported; tapping outside closes it.
 */
public class ExportProgressDialog {

    public AlertDialog dialog;

    public ExportProgressDialog(Context context, String content) {
        dialog = new AlertDialog.Builder(context).setMessage(content).create();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // The isShowing guard makes repeated calls to show harmless while the dialog is already
        // up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
