/*
 * Progress dialog that shows a ProgressWheel with percentage text and a message. Progress is
 * stored in degrees from 0 to 360. The setters store values before the views exist, and show
 * copies them into the views once onCreate has inflated them; after that, the setters update the
 * views directly.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.R;

import cn.misatix.data.business.base.widget.ProgressWheel;

public class ProgressDialog extends AlertDialog {

    public ProgressWheel progressWheel;
    public TextView messageText;
    public String message;
    /**
     * Stored in wheel degrees, not percent; getProgress returns this degree value.
     */
    public int progress;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The custom view is set before super.onCreate, so the AlertDialog installs it when it
        // builds its content.
        View dialogLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_progress, null);
        this.progressWheel = (ProgressWheel) dialogLayout.findViewById(R.id.progress);
        this.messageText = (TextView) dialogLayout.findViewById(R.id.message);
        this.setView(dialogLayout);
        this.progressWheel.setText("0%");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Re-applies the stored values, since views created on the first show could not take
        // earlier setter calls.
        progressWheel.setProgress(progress);
        // Converts degrees back to percent, e.g. 180 becomes round(180 * 100 / 360) = 50, shown as
        // "50%".
        progressWheel.setText(Math.round(progress * 100 / 360f) + "%");
        messageText.setText(message);
    }

    public int getProgress() {
        return progress;
    }

    public ProgressDialog setMessage(final String message) {
        this.message = message;
        if (this.messageText != null) {
            // The text is updated through the view's post queue instead of being set straight
            // away.
            this.messageText.post(new Runnable() {
                @Override
                public void run() {
                    updateMessage(message);
                }
            });
        }
        return this;
    }

    public ProgressDialog setProgress(int progress) {
        // Input is clamped to 0..100, so 150 becomes 100 and then 360 degrees.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // the wheel takes its progress in degrees
        this.progress = (progress * 360) / 100;
        ProgressWheel progressWheel2 = this.progressWheel;
        if (progressWheel2 != null) {
            progressWheel2.setProgress(this.progress);
            this.progressWheel.setText(progress + "%");
        }
        return this;
    }

    private void updateMessage(String message2) {
        this.messageText.setText(message2);
    }

    public ProgressDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }
}
