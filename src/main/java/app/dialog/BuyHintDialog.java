/*
 * Wraps an AndroidX AlertDialog that shows a red title and a message with a single acknowledgement
 * button. The constructor builds the view; callers then set title and content and call show. The
 * outside-touch setting is held in a field, so it can be changed before the dialog is shown and is
 * applied again on every show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;
import listener.ViewClickListener;

public class BuyHintDialog {

    public Context context;

    /**
     * Defaults to true; show() applies whatever this holds at that moment.
     */
    public boolean cancelOnTouchOutside = true;
    public TextView titleView;
    public TextView contentView;
    public AlertDialog dialog;

    /**
     * Set through setmOnDialogClickListener; the visible button calls it without a null check, so
     * it must be set before that button is tapped.
     */
    public OnDialogClickListener listener;

    public void dismiss() {
        dialog.dismiss();
    }

    public BuyHintDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {

        AlertDialog.Builder  builder = new AlertDialog.Builder (context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_hit,null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("提示说明");
        contentView = view.findViewById(R.id.tv_content);
        titleView.setTextColor(context.getResources().getColor(R.color.red_F70101));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        TextView cancelTv = view.findViewById(R.id.tv_btn_cansel);
        TextView sureView = view.findViewById(R.id.tv_btn_agree);
        view.findViewById(R.id.tv_title_sub).setVisibility(View.GONE);
        // Hiding the cancel button leaves the agree button as the only action.
        cancelTv.setVisibility(View.GONE);
        sureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        sureView.setText("我知道了");
        cancelTv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.onConfirm();
            }
        });
        sureView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The visible button reports onCancel to the listener.
                listener.onCancel();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Transparent window background, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCancelable(boolean isCanCancel) {
        dialog.setCancelable(isCanCancel);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        Dialog current = dialog;
        // The null check covers a call made before the dialog exists; the value is still stored
        // for show().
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
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen width, truncated: a 1080-pixel-wide screen gives 864 pixels.
        params.width = (int) (width*0.8);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }

    public interface OnDialogClickListener{
        void onConfirm();
        void onCancel();
    }

    public void setmOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
