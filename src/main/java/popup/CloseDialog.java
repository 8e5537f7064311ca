/*
 * Thin wrapper over MessageDialog, built with an empty title and empty texts. setListener,
 * showDialog and dismissDialog just forward to the base dialog's own methods.
 */
package popup;

import android.content.Context;

import app.dialog.MessageDialog;

/**
 * Asks before leaving a scan result list; the listener closes it.
 */
public class CloseDialog extends MessageDialog {

    public CloseDialog(Context context) {
        super(context, "", "", "");
    }

    public void setListener(MessageDialogCallback callback) {
        setOnDialogClickListener(callback);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
