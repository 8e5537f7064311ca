/*
 * Builds a two-button dialog from dialog_base whose content shows a number of free exports.
 * configure sets that number, plus the ad location and source that the watch button later posts on
 * the EventBus as a ShowAdEvent. Call configure before show, or the event carries location 0 and
 * an empty source.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.EventBus;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.zalmevex.picture.recovery.R;
import listener.ViewClickListener;

/**
 * Tells how many free exports watching an ad gives; confirm asks the ad module for the ad.
 */
public class AdFreeExportDialog {
    public final Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public int adNum;
    public int location;
    public String source = "";

    public AdFreeExportDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        contentView = view.findViewById(R.id.tv_dialog_content);
        TextView closeButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView watchButton = view.findViewById(R.id.tv_dialog_right_btn);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        watchButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog closes whether or not the ad module then shows anything for the
                // event.
                dialog.dismiss();
                EventBus.getInstance().post(new ShowAdEvent(location, AdFreeExportDialog.this.context, source));
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }

    /** adNum free exports, for the ad of location, asked from source. */
    public void configure(int adNum, int location, String source) {
        this.adNum = adNum;
        this.location = location;
        this.source = source;
        // Only the count is shown, replacing the layout's own content text.
        contentView.setText(String.valueOf(adNum));
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
