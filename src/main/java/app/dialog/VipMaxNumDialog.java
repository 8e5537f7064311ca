/*
 * Shows a dialog with a looping Lottie animation, an optional message, a reward button and a close
 * button. When a callback is set, the reward button posts a ShowAdEvent on the app EventBus with
 * the current placement and then calls onReward. The close button calls cancel and tapping the
 * animation calls onDismissRequest, each after dismissing. show decides at display time whether
 * the message and reward button are visible. setContent and setCallbackAndPlacement therefore only
 * take effect on a show that finds the dialog hidden.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.airbnb.lottie.LottieAnimationView;

import app.core.EventBus;
import app.util.AppResourceIds;

public class VipMaxNumDialog {

    public AlertDialog dialog;
    public Activity context;
    public String content;
    /**
     * Sent with the ad event; it keeps this default unless setCallbackAndPlacement replaces it,
     * which can also set it to null.
     */
    public String placement = "recover_photo";
    public TextView contentView;
    public RelativeLayout rewardButton;
    public TextView closeButton;
    public LottieAnimationView animationView;

    public VipMaxNumCallback callback;

    public VipMaxNumDialog(Activity context) {
        this.context = context;

        initView();

    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_open_vip_max_num, null);
        //view相关初始化
        contentView = view.findViewById(AppResourceIds.IdRes.tv_dialog_content);
        rewardButton = view.findViewById(AppResourceIds.IdRes.rl_readAd);
        // Hidden until show finds non-empty content.
        contentView.setVisibility(View.GONE);
        closeButton = view.findViewById(AppResourceIds.IdRes.tv_dialog_close);
        animationView = view.findViewById(AppResourceIds.IdRes.animationView_submit);
        // The animation JSON and its image frames are loaded from the app's assets, the frames
        // from the images folder.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("dialog_openvipmaxnum_anim.json");
        animationView.loop(true);
        rewardButton.setOnClickListener(v -> onRewardClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        animationView.setOnClickListener(v -> onCancelClick(v));
        builder.setView(view);


        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Only stores the text; it reaches the view on the next show that finds the dialog not already
     * showing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCallbackAndPlacement(VipMaxNumCallback callback, String placement) {
        this.callback = callback;
        this.placement = placement;
    }

    /**
     * Nothing is posted without a callback. With a callback, the event is posted before onReward,
     * and only when context is non-null.
     */
    private void onRewardClick(View v) {

        dismiss();
        if (callback != null) {
            if (context != null) {
                EventBus.getInstance().post(new ShowAdEvent(4, context, placement));
            }
            callback.onReward();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if (callback != null) {
            callback.onDismissRequest();
        }
    }

    public void show() {
        // Content and reward-button visibility are refreshed only when the dialog is not already
        // on screen.
        if (!dialog.isShowing()) {
            if (!TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // The reward button is hidden when any of the three SimplifyUtil checks holds, for
            // example a saved ad count of 3 with a maximum of 3. Nothing here makes it visible
            // again, so once hidden it stays hidden for later shows of this instance.
            if (SimplifyUtil.checkMode() || SimplifyUtil.isCloseAd() || SimplifyUtil.getAdNumFromSaveSuccess() >= SimplifyUtil.getAdMaxwatchAdNum()) {
                if (rewardButton != null) {
                    rewardButton.setVisibility(View.GONE);
                }
            }
            dialog.show();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (mScreenWidth * 0.8);
        // Outside touches do not close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface VipMaxNumCallback {
        void onReward();

        void onDismissRequest();

        void cancel();
    }
}
