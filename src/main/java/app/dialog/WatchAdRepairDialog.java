/*
 * Builds a modal prompt shown when free uses run out, offering to watch an ad, open membership, or
 * close. The constructor inflates the layout, wires each button and calls refreshContent, so the
 * dialog already exists before setListener, setFunctionType or setTitleAndSubtitle adjust it and
 * showDialog displays it. Every button handler first dismisses the dialog. It then either posts a
 * ShowAdEvent on the app EventBus or calls into the WatchAdDialogListener, and most handlers also
 * log analytics events carrying the current functionType. The static getters read fields of the
 * passed instance so the anonymous listeners can reach them.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.EventBus;
import app.link.SchemeUrls;
import listener.ViewClickListener;
import app.util.AppResourceIds;

import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

public class WatchAdRepairDialog {
    public Activity activity;
    public androidx.appcompat.app.AlertDialog dialog;

    public TextView titleText;
    public TextView subTitleText;
    public LinearLayout watchAdLayout;
    public LinearLayout vipLayout;
    public LinearLayout freeNumLayout;
    public TextView freeNumText;

    /**
     * May stay null. Every callback path checks it first, so with no listener a tap only dismisses
     * the dialog and logs its events.
     */
    public WatchAdDialogListener listener;
    /**
     * Logged as the function-type value in the ad-guide analytics events. It stays an empty string
     * until setFunctionType is called.
     */
    public String functionType = "";
    /**
     * Sent unchanged as the first argument of ShowAdEvent when the ad button is tapped; nothing in
     * this class reassigns it.
     */
    public int adType = 4;

    public WatchAdRepairDialog(Activity activity) {
        this.activity = activity;
        buildDialog();
    }

    public final void buildDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        View view = LayoutInflater.from(activity).inflate(AppResourceIds.LayoutRes.dialog_vip_ad_repair, null);

        view.findViewById(AppResourceIds.IdRes.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });

        titleText = view.findViewById(AppResourceIds.IdRes.tv_title);
        subTitleText = view.findViewById(AppResourceIds.IdRes.tv_sub);

        watchAdLayout = view.findViewById(AppResourceIds.IdRes.ll_wathc_ad);
        vipLayout = view.findViewById(AppResourceIds.IdRes.ll_vip);
        freeNumLayout = view.findViewById(AppResourceIds.IdRes.ll_free_num);
        freeNumText = view.findViewById(AppResourceIds.IdRes.tv_free_num);

        // Registering again on iv_close replaces the listener set just above. A close tap
        // therefore dismisses, calls the listener's onCloseClick when present, and logs to both
        // analytics event names.
        view.findViewById(AppResourceIds.IdRes.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (null != getActivity(WatchAdRepairDialog.this)) {
                    getActivity(WatchAdRepairDialog.this).onCloseClick();
                }
                ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_Find_IncentiveADGuide", "Um_Key_FunctionType", getFunctionType(WatchAdRepairDialog.this), "Um_Key_SureWatchAD", "取消");
                ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_OldMode_ADVIPGuideView", "Um_Key_Click", "点击关闭");
            }
        });

        watchAdLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //看广告
                EventBus.getInstance().post(new ShowAdEvent(getAdType(WatchAdRepairDialog.this),getDialog(WatchAdRepairDialog.this)));
                ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_Find_IncentiveADGuide", "Um_Key_FunctionType", getFunctionType(WatchAdRepairDialog.this), "Um_Key_SureWatchAD", "确认");
                ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_OldMode_ADVIPGuideView", "Um_Key_Click", "点击确定(观看广告)");
            }
        });

        vipLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                //开通会员
                if (null != getActivity(WatchAdRepairDialog.this)) {
                    getActivity(WatchAdRepairDialog.this).onVipClick();
                    // This ad-guide event is logged only when a listener exists, unlike the event
                    // below, which is logged either way.
                    ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_Find_IncentiveADGuide", "Um_Key_FunctionType", getFunctionType(WatchAdRepairDialog.this), "Um_Key_SureWatchAD", "开通会员");
                }
                ZldMobclickAgent.onEvent(getDialog(WatchAdRepairDialog.this), "Um_Event_OldMode_ADVIPGuideView", "Um_Key_Click", "点击开通会员");
            }
        });

        // refreshContent hides freeNumLayout, so this handler only fires if other code makes the
        // layout visible again.
        freeNumLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (null != getActivity(WatchAdRepairDialog.this)) {
                    getActivity(WatchAdRepairDialog.this).onFreeNumClick();
                }
            }
        });

        // Runs before setView and create, so the default title, subtitle and button visibility are
        // in place when the dialog is first shown. Callers change the text afterwards with
        // setTitleAndSubtitle.
        refreshContent();
        builder.setView(view);

        dialog = builder.create();

        //透明背景
        Window window = dialog.getWindow();
        if (window != null) {
            // A color int of 0 is fully transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void setListener(WatchAdDialogListener listener) {
        this.listener = listener;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setTitleAndSubtitle(String title, String sub) {
        titleText.setText(title);
        subTitleText.setText(sub);
        // An empty or null subtitle hides the view instead of leaving a blank line.
        subTitleText.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        // The width is set after show() to 80% of the screen width, truncated to int; for example,
        // a 1080 px wide display gives 864 px. Tapping outside dismisses the dialog without
        // running any button handler or its analytics.
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (widthPixels * 0.80);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 隐藏Dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns the host activity, not the dialog; it serves as the context for the analytics calls
     * and the ShowAdEvent.
     */
    public static Activity getDialog(WatchAdRepairDialog watchAdDialog) {
        return watchAdDialog.activity;
    }
    public static String getFunctionType(WatchAdRepairDialog watchAdDialog) {
        return watchAdDialog.functionType;
    }
    public static int getAdType(WatchAdRepairDialog watchAdDialog) {
        return watchAdDialog.adType;
    }
    /**
     * Returns the listener, which may be null.
     */
    public static WatchAdDialogListener getActivity(WatchAdRepairDialog watchAdDialog) {
        return watchAdDialog.listener;
    }
    /**
     * 更新内容
     */
    public void refreshContent() {
        // Overwrites any text set by setTitleAndSubtitle, so calling this again after that setter
        // resets both the title and the subtitle.
        titleText.setText("剩余免费使用数量不足");
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText("看广告可免费(导出/删除/分享)"+SimplifyUtil.getWatchAdExportNum()+"个文件");
        // When the watch-ad export count equals 1000000, the message with the count is replaced by
        // a fixed message without a number.
        if (SimplifyUtil.getWatchAdExportNum() == 1000000){
            subTitleText.setText("看广告可领取无限(导出/删除/分享)福利");
        }

        // The membership button needs payment enabled and isRecoverFree false; the ad button shows
        // only when isCanWatchAdRecover is true. If both are false, no action button remains
        // besides the close icon.
        vipLayout.setVisibility(SchemeUrls.isPayEnabled() && ! SimplifyUtil.isRecoverFree() ?View.VISIBLE:View.GONE);
        watchAdLayout.setVisibility(SimplifyUtil.isCanWatchAdRecover() ? View.VISIBLE:View.GONE);
        freeNumLayout.setVisibility(View.GONE);
    }

    /**
     * Every callback runs after the dialog has already been dismissed.
     */
    public interface WatchAdDialogListener {
        public void onVipClick();

        public void onCloseClick();

        public void onFreeNumClick();
    }
}
