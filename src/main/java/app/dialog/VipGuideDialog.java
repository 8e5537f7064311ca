/*
 * Offers up to three options (watch an ad, rate five stars, open VIP) plus a close icon; each tap
 * dismisses the dialog and reports to the listener if one is set, and the ad tap also posts a
 * ShowAdEvent. configure sets the listener and the location and source that event carries.
 * checkAndShow then decides which options are visible and whether the dialog appears at all. Once
 * shown it can't be cancelled by back or outside taps, so only its own buttons close it.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.R;
import app.core.EventBus;

public class VipGuideDialog {
    public Activity activity;
    public ImageView closeView;
    public RelativeLayout openVipLayout,readAdLayout,fiveStarLayout;
    public TextView adFreeHintView, vipFreeHintView;
    /**
     * Used when configure isn't called; in checkAndShow, location 0 prevents showing and 4 turns
     * on the option filtering.
     */
    public int location = 4;
    public String source = "recover_photo";
    public View readAdView;
    public AlertDialog dialog;
    public VipGuideListener listener;

    public VipGuideDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder  builder = new AlertDialog.Builder (activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_guide_user,null);
        closeView = view.findViewById(R.id.iv_close);
        readAdLayout = view.findViewById(R.id.rl_vip_readAd);
        readAdView = view.findViewById(R.id.view_readAd);
        fiveStarLayout = view.findViewById(R.id.rl_vip_five_star);
        adFreeHintView = view.findViewById(R.id.tv_ad_free_recover_hint);
        vipFreeHintView = view.findViewById(R.id.tv_vip_free_recover_hint);
        // Hidden from the start; checkAndShow decides later whether it appears.
        fiveStarLayout.setVisibility(View.GONE);
        openVipLayout = view.findViewById(R.id.rl_vip_open_vip);
        closeView.setOnClickListener(this::onCloseClick);
        readAdLayout.setOnClickListener(this::onReadAdClick);
        fiveStarLayout.setOnClickListener(this::onFiveStarClick);
        openVipLayout.setOnClickListener(this::onOpenVipClick);
        builder.setView(view);
        dialog = builder.create();
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void onCloseClick(View o) {
        dismiss();
        if(listener != null){
            listener.cancel();
        }
    }

    private void onReadAdClick(View v) {
        dismiss();
        if(listener != null){
            // The event is posted only when both listener and activity are set; with no listener
            // the tap only dismisses.
            if(activity != null)EventBus.getInstance().post(new ShowAdEvent(location,activity,source));
            listener.onReadAd();
        }
    }

    private void onFiveStarClick(View v) {
        dismiss();
        if(listener!= null){
            listener.onFiveStar();
        }
    }

    private void onOpenVipClick(View v) {
        dismiss();
        if(listener != null){
            listener.onOpenVip();
        }
    }
    public void dismiss() {
        dialog.dismiss();
    }
    /**
     * Call before checkAndShow, since that method reads location and the ad tap sends location and
     * source.
     */
    public void configure(VipGuideListener listener, int location, String source) {
        this.listener = listener;
        this.location = location;
        this.source = source;

    }
    public void checkAndShow() {
        new StringBuilder().append("ad_location:").append(location);
        // Returns without showing when either SimplifyUtil check is true or location is 0.
        if(SimplifyUtil.checkMode()||SimplifyUtil.checkIsGoh()||location == 0 ) return;
        // Visibility is reset on each call, so a reused dialog doesn't keep the choices from an
        // earlier call.
        readAdLayout.setVisibility(View.VISIBLE);
        fiveStarLayout.setVisibility(View.GONE);
        readAdView.setVisibility(View.GONE);
        // Other nonzero locations skip this block and show the ad and VIP options with the hint
        // texts left as the layout has them.
        if(location == 4){
            fiveStarLayout.setVisibility(View.GONE);
            adFreeHintView.setText("(免费导出)");
            vipFreeHintView.setText("(可无限制导出)");
            boolean isTryGoh = SimplifyUtil.isTryGoh();
            boolean isPraiseClose = SimplifyUtil.isPraiseClose();
            // The five-star option appears only when neither flag is set.
            if(!isTryGoh && !isPraiseClose)fiveStarLayout.setVisibility(View.VISIBLE);
            if(SimplifyUtil.isShowAdFreeReorecover()){
                // Once the count reaches the maximum, e.g. 3 of 3, the ad option is hidden; if
                // either flag is set the five-star option is hidden too, so the method returns
                // rather than show only the VIP option.
                if(SimplifyUtil.getAdNumFromSaveSuccess()>=SimplifyUtil.getAdMaxwatchAdNum()){
                    readAdLayout.setVisibility(View.GONE);
                    if(isTryGoh)return;
                    if(isPraiseClose)return;
                }
            }else {
                // With the ad option turned off the same rule applies: if either flag is set,
                // nothing but VIP would remain, so the dialog isn't shown.
                readAdLayout.setVisibility(View.GONE);
                if(isTryGoh)return;
                if(isPraiseClose)return;
            }

        }
        // Avoids showing an already visible dialog; the size and cancel flags below are still
        // applied.
        if(!dialog.isShowing())dialog.show();
        int width=-1;
        if(activity != null)width =activity.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width*0.8);
        // Neither outside taps nor the back key cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
    }




    public interface VipGuideListener{
        void cancel();
        void onReadAd();
        void onOpenVip();
        void onFiveStar();
    }
}
