/*
 * Wraps an AlertDialog inflated from a layout with a close icon and a submit area, built once in
 * the constructor. show widens the window to 80% of the screen and stops touches outside from
 * cancelling it. Both clicks dismiss the dialog first and then call the optional listener with
 * onCancel or onSubmit.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.R;

public class GoAppStoreDialog {

    //上下文对象
    public Context context;

    //弹窗对象
    public AlertDialog dialog;

    public ImageView closeBtn;

    public LinearLayout submitLayout;

    public GoAppStoreListener listener;

    public GoAppStoreDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * 生成弹窗
     */
    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_go_app_store, null);
        closeBtn = mContentView.findViewById(R.id.iv_dialog_close);
        submitLayout = mContentView.findViewById(R.id.ll_submit);



        closeBtn.setOnClickListener(this::onCloseClick);
        submitLayout.setOnClickListener(this::onSubmitClick);
        builder.setView(mContentView);
        dialog = builder.create();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // The guard avoids showing twice, but the width and outside-touch settings below are
        // reapplied on every call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置宽度为屏幕的百分之八十
        params.width = (int) (width * 0.8);
        //设置点击外部无法取消对话框
        dialog.setCanceledOnTouchOutside(false);
        // Written back to the window so the new width takes effect.
        dialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(GoAppStoreListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View v) {
        dismissDialog();
        if (null != listener) {
            listener.onCancel();
        }
    }

    /**
     * Submit also dismisses before the callback, so the listener never sees the dialog still open.
     */
    private void onSubmitClick(View v) {
        dismissDialog();
        if (null != listener) {
            listener.onSubmit();
        }
    }

    /**
     * 接口回调
     */
    public interface GoAppStoreListener {

        void onSubmit();

        void onCancel();

    }
}
