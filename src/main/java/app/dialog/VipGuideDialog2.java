/*
 * Guide dialog built once in the constructor with a no-background theme, holding a comment card
 * and a close icon. Both forward to an optional VipGuideListener, and neither dismisses the
 * dialog, so the listener must call dismissDialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.R;

/**
 * 发表评论引导弹窗
 */

public class VipGuideDialog2 {


    //上下文对象
    public Context context;

    //弹窗对象
    public AlertDialog dialog;

    public VipGuideListener listener;

    public VipGuideDialog2(Context context) {
        this.context = context;
        buildDialog();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void buildDialog() {
        // The style passed here supplies the dialog theme instead of a window background being set
        // in code.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide_new, null);

        ImageView ivClose = mContentView.findViewById(R.id.iv_dialog_cansel);
        LinearLayout llCommentCard = mContentView.findViewById(R.id.ll_btn_go_comment);


        llCommentCard.setOnClickListener(this::onCommentClick);
        ivClose.setOnClickListener(this::onCloseClick);
        builder.setView(mContentView);
        dialog = builder.create();



        //设置背景透明
        int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divierView = dialog.findViewById(divierId);
        if (divierView != null) {
            divierView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setOnDialogClickListener(VipGuideListener listener) {
        this.listener = listener;
    }

    private void onCommentClick(View v) {
        if (null != listener) {
            listener.onCommentClick();
        }
    }

    /**
     * Close only notifies the listener; the dialog stays up until dismissDialog is called.
     */
    private void onCloseClick(View v) {
        if (null != listener) {
            listener.onCloseClick();
        }
    }

    public interface VipGuideListener {

        void onCommentClick();

        void onCloseClick();

    }
}
