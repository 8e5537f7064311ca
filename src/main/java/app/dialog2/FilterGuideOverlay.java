/*
 * Builds the end-of-scan guide from dialog_filter_guide. Callers fill the hint and tip texts,
 * choose whether an outside touch closes it, and may register a listener that is told each time
 * the dialog appears. The OK button only closes it.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.zalmevex.picture.recovery.R;

/**
 * Shown when a scan ends: how many photos were found, and a tip on the filters.
 */
public class FilterGuideOverlay {
    public AlertDialog dialog;
    public TextView hintView;
    public TextView tipView;
    public FilterGuideListener listener;

    public FilterGuideOverlay(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_guide, null);
        hintView = view.findViewById(R.id.tv_guide_hint);
        tipView = view.findViewById(R.id.tv_guide_tip);
        view.findViewById(R.id.tv_guide_ok).setOnClickListener(v -> dismiss());
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // The listener field is read at show time, so setListener may come after construction; it
        // fires on every show.
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onShow();
            }
        });
    }

    public void setListener(FilterGuideListener listener) {
        this.listener = listener;
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    /** Whether a touch outside closes it. */
    public void setDismissOnTouch(boolean dismissOnTouch) {
        // Applies to outside touches only; the back key still closes the dialog.
        dialog.setCanceledOnTouchOutside(dismissOnTouch);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface FilterGuideListener {
        void onShow();
    }
}
