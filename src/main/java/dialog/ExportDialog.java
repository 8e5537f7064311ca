/*
 * Only passes its title, explanation and button labels through to AddMarkDialog, which builds the
 * dialog itself.
 */
package dialog;

import android.content.Context;

import app.dialog.AddMarkDialog;

/**
 * Asks for the name a file is saved under: a title, a line of explanation and two buttons.
 */
public class ExportDialog extends AddMarkDialog {

    public ExportDialog(Context context, String title, String content, String leftText, String rightText) {
        super(context, title, content, leftText, rightText);
    }
}
