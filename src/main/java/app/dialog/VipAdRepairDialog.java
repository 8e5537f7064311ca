/*
 * Builds a dialog offering three ways to use a repair feature: watching an ad, opening a
 * membership page, or spending remaining free uses. Each option, and the close icon, dismisses the
 * dialog first. The close and ad clicks always log an analytics event tagged with functionType,
 * and the membership click logs one only when a URL exists. The ad click posts a ShowAdEvent on
 * the app EventBus, the membership click opens a URL from SchemeUrls, and the free-uses click
 * calls FreeRepairListener. refreshViews reads SimplifyUtil counters to set the title and row
 * visibility, and it runs once during construction.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

import app.core.EventBus;
import app.link.SchemeUrls;
import listener.ViewClickListener;
import res.R;

/**
 * 修复引导弹窗
 */
public class VipAdRepairDialog {
    public Activity activity;
    /**
     * Tag sent with every analytics event; it stays null unless setFunctionType is called before
     * the user clicks.
     */
    public String functionType;
    public AlertDialog dialog;
    public TextView titleText, subText, freeNumText;
    public LinearLayout watchAdLayout, vipLayout, freeNumLayout;
    public FreeRepairListener listener;
    /**
     * Count passed in every ShowAdEvent posted by the ad row.
     */
    public int adCount = 5;

    public VipAdRepairDialog(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public void dismissDialog() {
        // dialog is created in the constructor, so it is non-null once construction finishes.
        dialog.dismiss();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_vip_ad_repair, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissDialog();
                ZldMobclickAgent.onEvent(activity, "Um_Event_Fix_IncentiveADGuide",
                        "Um_Key_FunctionType", functionType,
                        "Um_Key_SureWatchAD", "取消");
            }
        });
        titleText = view.findViewById(R.id.tv_title);
        subText = view.findViewById(R.id.tv_sub);
        watchAdLayout = view.findViewById(R.id.ll_wathc_ad);
        vipLayout = view.findViewById(R.id.ll_vip);
        freeNumLayout = view.findViewById(R.id.ll_free_num);
        freeNumText = view.findViewById(R.id.tv_free_num);
        watchAdLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissDialog();
                //看广告
                EventBus.getInstance().post(new ShowAdEvent(
                        adCount, activity));
                ZldMobclickAgent.onEvent(activity, "Um_Event_Fix_IncentiveADGuide",
                        "Um_Key_FunctionType", functionType,
                        "Um_Key_SureWatchAD", "确认");
            }
        });
        vipLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissDialog();
                //开通会员
                String vipUrl = SchemeUrls.getVipComboUrl("引导弹窗_图片修复");
                // An empty URL returns before any activity starts, so no membership event is
                // logged.
                if(TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                // Equivalent to Intent.ACTION_VIEW; startActivity throws ActivityNotFoundException
                // when no installed app handles the URI.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipUrl));
                activity.startActivity(intent);
                ZldMobclickAgent.onEvent(activity, "Um_Event_Fix_IncentiveADGuide",
                        "Um_Key_FunctionType", functionType,
                        "Um_Key_SureWatchAD", "开通会员");
            }
        });
        freeNumLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.onFreeRepairChosen();
                }
            }
        });
        // Must come after the findViewById calls above, since refreshViews writes to those views.
        refreshViews();
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setListener(FreeRepairListener listener) {
        this.listener = listener;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void show() {
        dialog.show();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is set to 80% of the screen width, for example 1080 px gives 864 px, and the
        // new attributes are applied after dialog.show().
        params.width = (int) (d.widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    public void refreshViews() {
        // This title is replaced when watching ads is not allowed. The membership row needs
        // payments enabled and repair not free, and the free-uses row hides at 0 or below while
        // its count text is still set.
        titleText.setText("看广告免费获得" + SimplifyUtil.getWatchAdRepairNum() + "次使用奖励");
        if (!SimplifyUtil.isCanWatchAdRepair()) {
            titleText.setText("当前功能属于会员权限\n开通会员无限制使用");
        }
        vipLayout.setVisibility(SchemeUrls.isPayEnabled() && !SimplifyUtil.isRepairFree() ?
                View.VISIBLE : View.GONE);
        watchAdLayout.setVisibility(SimplifyUtil.isCanWatchAdRepair() ? View.VISIBLE : View.GONE);
        freeNumLayout.setVisibility(SimplifyUtil.getOneWatchAdFreeRepairNum() <= 0 ?
                View.GONE : View.VISIBLE);
        freeNumText.setText("（剩余" + SimplifyUtil.getOneWatchAdFreeRepairNum() + "次）");
    }

    public interface FreeRepairListener {
        void onFreeRepairChosen();
    }
}
