/*
 * Shows a non-cancelable two-button confirmation dialog over a BaseActivity and reports the choice
 * through one optional listener. Both buttons close the dialog first and then call onCancel or
 * onConfirm. show sizes the window after it is on screen.
 */
package app.dialog2;

import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import listener.ViewClickListener;
import cn.zalmevex.picture.recovery.R;

import cn.misatix.data.business.base.base.BaseActivity;

public class SelectDialog {
    public BaseActivity activity;
    public AlertDialog dialog;
    public OnSubmitClickListener submitListener;

    public SelectDialog(BaseActivity activity) {
        this.activity = activity;
        initDialog();
    }


    /**
     * Skips dismissal while the activity is finishing or when the dialog is already hidden.
     */
    public void dismissDialog() {
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public final void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_all_select_hit, null);
        view.findViewById(R.id.tv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
                // The listener is optional; without one, the buttons only close the dialog.
                if (submitListener != null) {
                    submitListener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
                if (submitListener != null) {
                    submitListener.onConfirm();
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Neither the back key nor an outside touch closes it, so the user leaves only through the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Runs after show, even when the dialog was already showing, so the width is applied on
        // every call; on a 1080-pixel-wide screen, 1080 × 0.85 gives 918 pixels.
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.85);    //宽度设置为屏幕的0.85
        dialog.setCanceledOnTouchOutside(false);    //点击外部不关闭
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.submitListener = listener;
    }

    public interface OnSubmitClickListener {
        void onCancel();

        void onConfirm();
    }
}
