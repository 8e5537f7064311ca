/*
 * Only passes its title, field label and button labels through to AddMarkDialog, which builds the
 * dialog itself.
 */
package dialog;

import android.content.Context;

import app.dialog.AddMarkDialog;

/**
 * Asks for the name a file is shared under: a title, the label before the name field and two
 * buttons.
 */
public class ShareDialog extends AddMarkDialog {

    public ShareDialog(Context context, String title, String label, String leftText, String rightText) {
        super(context, title, label, leftText, rightText);
    }
}
