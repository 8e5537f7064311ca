/*
 * Dialog for photo repair that offers a free try or a VIP upgrade, with a looping Lottie
 * animation. Button clicks go to a RepairVipListener, and the upgrade click first logs an
 * analytics event. show sizes the window and makes it non-cancelable, so closing it is left to the
 * listener's callbacks.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.R;

import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import com.airbnb.lottie.LottieAnimationView;

public class RepairVipDialog {
    public Context context;
    public TextView hintText;
    public TextView openVipButton;
    public TextView tryButton;
    public LottieAnimationView animationView;
    public AlertDialog dialog;
    public RepairVipListener listener;

    public interface RepairVipListener {

        void onTry();

        void onOpenVip();

        void close();
    }

    public RepairVipDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    /**
     * Only notifies the listener and does not dismiss, so the caller must call dismiss from
     * close().
     */
    private void onCloseClick(View v) {
        if (listener != null) {
            listener.close();
        }
    }

    private void onOpenVipClick(View v) {
        // The event is logged whether or not a listener is set.
        ZldMobclickAgent.onEventOfNeesUserId(context,"Um_Event_VipClick","Um_Key_ClickPosition","引导弹框_照片修复");
        if (listener != null) {
            listener.onOpenVip();
        }
    }

    private void onTryClick(View v) {
        if (listener != null) {
            listener.onTry();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 设置Dialog自定义布局文件
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_repair_open_vip, null);
        hintText = dialogLayout.findViewById(R.id.tv_hint1);
        openVipButton = dialogLayout.findViewById(R.id.tv_btn_open_vip);
        tryButton = dialogLayout.findViewById(R.id.tv_btn_try);
        ImageView closeView = dialogLayout.findViewById(R.id.iv_close);
        animationView = dialogLayout.findViewById(R.id.animationView_submit);
        // Animation JSON and its images load from the app's assets; the animation loops.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("dialog_openvip_anim.json");
        animationView.loop(true);
        closeView.setOnClickListener(v -> {
            onCloseClick(v);
        });
        // The animation view receives the open-VIP click, and openVipButton only holds the text
        // set in updateContent.
        animationView.setOnClickListener(v -> {
            onOpenVipClick(v);
        });
        tryButton.setOnClickListener(v -> {
            onTryClick(v);
        });
        builder.setView(dialogLayout);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * With hasRepaired true, hint1 shows and the try button appears with tryText; with it false,
     * hint2 shows and the try button is hidden.
     */
    public void updateContent(boolean hasRepaired, String hint1, String hint2, String tryText, String buyTxt) {
        if (hasRepaired) {
            hintText.setText(hint1);
            tryButton.setVisibility(View.VISIBLE);
            tryButton.setText(tryText);
        } else {
            hintText.setText(hint2);
            tryButton.setVisibility(View.GONE);
        }
        openVipButton.setText(buyTxt);
    }

    public void show() {
        // Prevents a second show call on a visible dialog while still re-applying the size below.
        if (!dialog.isShowing()){
            dialog.show();
        }
        int dw = context != null ? context.getResources().getDisplayMetrics().widthPixels : -1;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 70% of the screen width, e.g. 1080 px gives 756 px; for one specific
        // package name it is 80%, or 864 px.
        params.width = (int) (dw * 0.7);
        if (context.getPackageName().equals("cn.yunzhimi.topspeed.recovery")){
            params.width = (int) (dw * 0.8);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, so it stays open until
        // dismiss is called.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(RepairVipListener listener) {
        this.listener = listener;
    }

}
