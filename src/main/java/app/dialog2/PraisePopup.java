/*
 * Builds a rating-invitation dialog from dialog_base with a close button and a trial button. Both
 * buttons dismiss the dialog and then tell the listener. The trial button then also opens the app
 * store through AppHelper with the stored activity.
 */
package app.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.helper.AppHelper;
import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Invites a five-star rating in exchange for a membership trial. The trial button opens the app
 * store; closing goes on with the action. Either button closes the popup.
 */
public class PraisePopup {
    /**
     * Also handed to AppHelper.openAppStore when the trial button is tapped.
     */
    public final Activity activity;
    public AlertDialog dialog;
    public TextView contentView;
    /**
     * Stored as Object; this class only keeps it for callers.
     */
    public Object induceConfig;
    public PraiseListener listener;

    public PraisePopup(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        TextView closeButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView experienceButton = view.findViewById(R.id.tv_dialog_right_btn);
        closeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                // With no listener set, close only dismisses.
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        experienceButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onExperienceClick();
                }
                // The store opens whether or not a listener is set, and only after the listener
                // has run.
                AppHelper.openAppStore(activity);
            }
        });
        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    /** The server's rating-invitation settings. */
    public void setInduceConfig(Object induceConfig) {
        this.induceConfig = induceConfig;
    }

    public void setListener(PraiseListener listener) {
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

    public interface PraiseListener {
        void onExperienceClick();

        void onCloseClick();
    }
}
