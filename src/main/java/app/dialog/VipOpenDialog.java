/*
 * VIP purchase prompt built once in the constructor, with a close button, a looping Lottie
 * animation used as the purchase button, two title lines and an optional message. Message text set
 * through setContentText is applied only in show, while setTitles writes to the views at once.
 * Both buttons dismiss the dialog, report events through ZldMobclickAgent and then call the
 * optional VipOpenListener; the purchase event carries clickPosition. show also locks the dialog
 * against back presses and outside touches.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;

import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 开通会员引导弹窗
 */

public class VipOpenDialog {

    //上下文对象
    public Context context;

    //弹窗对象
    public AlertDialog dialog;
    public View closeBtn;
    public TextView tv_title;
    public TextView tv_title1;

    public LottieAnimationView vipBtn;
    public TextView tv_content;
    public View tv_isEmpty;

    public String contentText;

    public VipOpenListener listener;

    /**
     * Sent with the purchase click event. It is set in the constructor or by setClickPosition.
     */
    public String clickPosition;


    public VipOpenDialog(Context context, String clickPosition) {
        this.context = context;
        this.clickPosition = clickPosition;
        buildDialog();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_open_vip, null);

        tv_content = mContentView.findViewById(R.id.tv_dialog_content);
        tv_title = mContentView.findViewById(R.id.tv_title);
        tv_title1 = mContentView.findViewById(R.id.tv_title1);
        tv_isEmpty = mContentView.findViewById(R.id.view_isEmpty);
        // Starts with the message hidden and the placeholder view shown; show swaps them when text
        // is present.
        tv_content.setVisibility(View.GONE);
        tv_isEmpty.setVisibility(View.VISIBLE);
        closeBtn = mContentView.findViewById(R.id.tv_dialog_close);
        vipBtn = mContentView.findViewById(R.id.animationView_submit);
        //从asset中获取 json 文件名
        vipBtn.setImageAssetsFolder("images");
        vipBtn.setAnimation("dialog_openvip_anim.json");
        // Makes the animation repeat indefinitely once it plays.
        vipBtn.loop(true);


        closeBtn.setOnClickListener(this::onCloseClick);
        vipBtn.setOnClickListener(this::onVipClick);
        builder.setView(mContentView);
        dialog = builder.create();

        //设置背景透明
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setClickPosition(String clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Only stores the text. It reaches the view on the next show call that finds the dialog
     * hidden.
     */
    public void setContentText(String tips) {
        this.contentText = tips;
    }

    // 设置标题文字
    public void setTitles(String placedOnFile, String saveStartTime) {
        // The views exist after the constructor, so this normally applies at once.
        if (tv_title != null && tv_title1!= null){
            tv_title.setText(placedOnFile);
            tv_title1.setText(saveStartTime);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            // Applied only when the dialog is not showing, so text changed while it is visible
            // appears next time. Null or empty text shows the placeholder instead.
            if (!TextUtils.isEmpty(contentText)) {
                tv_isEmpty.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(contentText);
            } else {
                tv_isEmpty.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
            }
            dialog.show();
        }

        int width = -1;
        if (context != null) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080px wide screen gives 864px.
        params.width = (int) (width * 0.8); // 设置宽度为屏幕的80%
        //下面两句代码可以设置点击外部无法取消对话框
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, only the two buttons or a dismissDialog call can close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(VipOpenListener listener) {
        this.listener = listener;
    }

    private void onCloseClick(View v) {
        dismissDialog();
        ZldMobclickAgent.onEvent(context, "Um_Event_OldMode_OnlyVIPGuideView", "Um_Key_Click", "点击关闭");

        if (null != listener) {
            listener.onCancel();
        }
    }

    private void onVipClick(View v) {
        dismissDialog();
        // The purchase click sends the position event first, then the same guide event as the
        // close button with a different value.
        ZldMobclickAgent.onEventOfNeesUserId(context, "Um_Event_VipClick", "Um_Key_ClickPosition", clickPosition);
        ZldMobclickAgent.onEvent(context, "Um_Event_OldMode_OnlyVIPGuideView", "Um_Key_Click", "点击开通会员");

        if (null != listener) {
            listener.onVipClick();
        }
    }

    public interface VipOpenListener {

        void onVipClick();

        void onCancel();

    }
}
