/*
 * Shows a blue-titled warning on the same layout as the purchase hint, with two buttons: one
 * dismisses the dialog and finishes the host activity, the other only dismisses it. initView turns
 * off outside-touch cancelling; the setting is kept in a field that show applies again.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;
import listener.ViewClickListener;

public class WarningDialog {
    public Activity activity;
    /**
     * Starts true, but initView sets it to false, so outside taps don't close the dialog unless a
     * caller changes it.
     */
    public boolean cancelOnTouchOutside = true;
    public TextView titleView;
    public TextView contentView;
    public AlertDialog dialog;


    public WarningDialog(Activity context) {
        this.activity = context;
        initView();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void initView() {

        AlertDialog.Builder  builder = new AlertDialog.Builder (activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_buy_hit,null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("温馨提示");
        contentView = view.findViewById(R.id.tv_content);
        titleView.setTextColor(activity.getResources().getColor(R.color.blue_2A74FF));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        TextView cancelTv = view.findViewById(R.id.tv_btn_cansel);
        TextView sureView = view.findViewById(R.id.tv_btn_agree);
        view.findViewById(R.id.tv_title_sub).setVisibility(View.GONE);
        cancelTv.setText("放弃");
        sureView.setText("思考一下");
        cancelTv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                // Finishing the activity leaves the screen that showed this warning.
                activity.finish();

            }
        });
        sureView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only closes the dialog; the activity stays open.
                dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs after dialog is created, so it both stores false and applies it to the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setCancelable(boolean isCanCancel) {
        dialog.setCancelable(isCanCancel);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        Dialog current = dialog;
        if (current != null) {
            current.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setContent(String content) {
        // Escaped "\n" sequences become real line breaks
        contentView.setText(content.replace("\\n","\n"));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen width, truncated: 1080 pixels gives 864.
        params.width = (int) (width*0.8);
        // Applies the stored value, so a setCanceledOnTouchOutside call made before show still
        // takes effect.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }
}
