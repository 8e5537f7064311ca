/*
 * Update prompt built once in the constructor from a layout with a message, an update button and a
 * cancel button. Both buttons forward to a MessageDialog.MessageDialogCallback, update as
 * onRightClick and cancel as onLeftClick. Neither button closes the dialog itself, so the callback
 * must call dismissDialog when needed. setDialogType switches between an optional and a forced
 * update by showing or hiding cancel and changing whether the dialog can be cancelled.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;
import listener.ViewClickListener;

/**
 * 新版本更新提示弹出框
 */

public class UpdateDialog {

    public Context context;
    public AlertDialog dialog;
    public String content;
    public TextView contentView;
    public boolean cancelOnTouchOutside;
    public MessageDialog.MessageDialogCallback listener;
    public TextView updateView;
    public TextView cancelView;

    public UpdateDialog(Context context, String content) {
        this.cancelOnTouchOutside = true;
        this.context = context;
        // Set before buildDialog, which reads it to fill the message view.
        this.content = content;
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
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        contentView = mContentView.findViewById(R.id.tv_dialog_content);
        cancelView = mContentView.findViewById(R.id.tv_cancel);
        updateView = mContentView.findViewById(R.id.tv_update);
        contentView.setText(content);
        updateView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != listener) {
                    listener.onRightClick();
                }
            }
        });
        cancelView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (null != listener) {
                    listener.onLeftClick();
                }
            }
        });
        builder.setView(mContentView);
        dialog = builder.create();

        //设置背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置弹窗是否可以取消
     *
     * @param cancel true:可以
     */
    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    /**
     * 设置点击外围是否可以让弹窗消失
     *
     * @param canceledOnTouchOutside true:可以
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Stores the flag and applies it to the dialog at once.
        this.cancelOnTouchOutside = canceledOnTouchOutside;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置更新内容
     *
     * @param content 内容数据
     */
    public void setContent(String content) {
        // Null or empty text is ignored, and the earlier message stays.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    /**
     * 设置弹筐类型
     *
     * @param type  3:非强制更新  4、5：强制更新
     */
    public void setDialogType(int type){
        // Type 3 shows cancel and lets back and outside touches close the dialog. Types 4 and 5
        // hide cancel and block both. Any other value changes nothing.
        switch (type){
            case 3:
                cancelView.setVisibility(View.VISIBLE);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                break;
            case 4:
            case 5:
                cancelView.setVisibility(View.GONE);
                setCancelable(false);
                setCanceledOnTouchOutside(false);

                break;

        }
    }


    /**
     * 显示弹窗
     */
    public void show() {
        // Shows with whatever cancel settings were last applied to the dialog.
        dialog.show();
    }

    public void setOnDialogClickListener(MessageDialog.MessageDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * 按钮点击接口回调
     */
    public interface UpdateListener {

        void onCancel();

        void onUpdate();

    }
}
