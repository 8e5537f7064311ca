/*
 * Builds and runs a limited-time promotion dialog. The constructor inflates the layout, strips the
 * price strings, derives the discount and hint text, then chooses the visible payment rows from
 * SimplifyUtil and preselects one. show() displays the dialog, dims the host activity and starts
 * an RxJava countdown. The countdown length is the stored "time_interval" seconds minus the time
 * since the stored "show_promotiondialog" timestamp, and it writes the hour, minute and second
 * views on the main thread. Row clicks only change selectedChannel, while the pay container and
 * the close icon report to PromotionDialogListener, and dismiss() both closes the dialog and stops
 * the countdown.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import res.R;

/**
 * 限时促销弹窗
 */
public class PromotionDialog {
    public Context context;
    public AlertDialog dialog;
    public PromotionDialogListener listener;
    public ImageView closeButton, wxSelectIcon,
            aliSelectIcon, wxH5SelectIcon;
    public TextView oldPriceText, newPriceText, priceText,
            hourText, minuteText, secondText, hintText,
            wxPayText, aliPayText, wxH5PayText;
    /**
     * Raw price labels that initViews rewrites in place with "原价" and "元" removed, so after
     * construction they hold only what is passed to Integer.parseInt.
     */
    public String oldPrice, newPrice;
    public FrameLayout payContainer;
    /**
     * Subscription of the running countdown; dismiss() disposes it so no more ticks write to the
     * time views after the dialog closes.
     */
    public Disposable countdownDisposable;
    public LinearLayout wxPayLayout, aliPayLayout, wxH5PayLayout;
    public Activity activity;
    public String goodsName;
    // 支付渠道：1 微信，2 支付宝，6 微信H5
    public int selectedChannel = 1;
    /**
     * Filled by initPayChannels from SimplifyUtil's array, read in the order WeChat, WeChat H5,
     * Alipay.
     */
    public boolean showWxPay = false, showWxH5Pay = false, showAliPay = false;

    /**
     * initViews must run before initPayChannels, because the latter changes the visibility and
     * icons of the views that initViews looks up.
     */
    public PromotionDialog(Context context, Activity activity, String oldPrice, String newPrice,
                           String goodsName) {
        this.context = context;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
        this.activity = activity;
        this.goodsName = goodsName;
        initViews();
        initPayChannels();
    }

    private void onWxPayClicked(View v) {
        selectPayChannel(1);
    }

    private void onAliPayClicked(View v) {
        selectPayChannel(2);
    }

    private void onWxH5PayClicked(View v) {
        selectPayChannel(6);
    }

    /**
     * The listener branch re-dims the activity and then reports cancel; without a listener the
     * dialog just closes.
     */
    private void onCloseClicked(View v) {
        dismiss();
        if (listener != null) {
            setWindowDim(activity, true);
            listener.cancel();
        }
    }

    /**
     * Passes the current channel code (1, 2 or 6) to the listener; this handler does not dismiss
     * the dialog.
     */
    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onChannelSelected(selectedChannel);
        }
    }

    /**
     * Dimming sets the activity window alpha to 0.65 and adds FLAG_DIM_BEHIND; undimming restores
     * alpha 1 and clears the flag. A null activity is ignored, and the dismiss listener from
     * initViews calls this with false.
     */
    public static void setWindowDim(final Activity activity, final boolean dim) {
        if (activity != null) {
            if (dim) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.65f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Can be called repeatedly, for example once by the close button and again when the countdown
     * completes, because the isDisposed check skips a countdown that has already stopped.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    public final void initViews() {
        // Countdown length in seconds, stored as a string; when absent it is "0", which makes the
        // hint read 0 minutes.
        String time = (String) SPCommonUtil.get("time_interval", "0");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_limited_time_new_promotion,
                null);
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/promotion_num.ttf");

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        wxPayLayout = (LinearLayout) view.findViewById(R.id.ll_wx);
        aliPayLayout = (LinearLayout) view.findViewById(R.id.ll_ali);
        wxH5PayLayout = (LinearLayout) view.findViewById(R.id.ll_wx_h5);

        wxSelectIcon = (ImageView) view.findViewById(R.id.iv_wx);
        aliSelectIcon = (ImageView) view.findViewById(R.id.iv_ali);
        wxH5SelectIcon = (ImageView) view.findViewById(R.id.iv_wx_h5);

        wxPayText = (TextView) view.findViewById(R.id.tv_wx);
        aliPayText = (TextView) view.findViewById(R.id.tv_ali);
        wxH5PayText = (TextView) view.findViewById(R.id.tv_wx_h5);

        hintText = (TextView) view.findViewById(R.id.tv_dialog_promotion_hint);
        oldPriceText = (TextView) view.findViewById(R.id.tv_dialog_promotion_oldprice);
        newPriceText = (TextView) view.findViewById(R.id.tv_dialog_promotion_newprice);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on in the next line.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceText.getPaint().setAntiAlias(true);
        priceText = (TextView) view.findViewById(R.id.tv_dialog_promotion_price);
        priceText.setTypeface(mTypeface);
        hourText = (TextView) view.findViewById(R.id.tv_houre);
        minuteText = (TextView) view.findViewById(R.id.tv_minure);
        secondText = (TextView) view.findViewById(R.id.tv_second);
        payContainer = (FrameLayout) view.findViewById(R.id.ll_container_pay);
        // Example: "原价99元" becomes "99" and "69元" becomes "69". Any other leftover character, as
        // in "99.9", makes Integer.parseInt throw NumberFormatException.
        oldPrice = oldPrice.replace("原价", "");
        oldPrice = oldPrice.replace("元", "");
        newPrice = newPrice.replace("原价", "");
        newPrice = newPrice.replace("元", "");

        if (!TextUtils.isEmpty(oldPrice)) {
            oldPriceText.setText("原价" + "\u00A5" + Integer.parseInt(oldPrice) + "元");
        }
        if (!TextUtils.isEmpty(newPrice)) {
            newPriceText.setText("现价" + "\u00A5" + Integer.parseInt(newPrice) + "元");
        }

        // The discount and hint are written only when both prices are present. A new price above
        // the old one gives a discount of 0 rather than a negative amount, so 99 and 69 show
        // "30元".
        if (!TextUtils.isEmpty(oldPrice) && !TextUtils.isEmpty(newPrice)) {
            int noww = Integer.parseInt(oldPrice) - Integer.parseInt(newPrice);
            noww = noww < 0 ? 0 : noww;
            priceText.setText(noww + "元");
            int timeL = Integer.parseInt(time);
            String timeS = "0";
            // Adding 60 and then taking (t - 1) / 60 rounds seconds up to whole minutes: 90 gives
            // 149 / 60 = 2, and 60 gives 119 / 60 = 1. Zero or negative values leave "0".
            if (timeL > 0) {
                timeL += 60;
                timeL = (timeL - 1) / 60;
                timeS = timeL + "";
            }
            String hint = "注：" + noww + "元优惠券" + "仅限" + goodsName + "商品使用，" +
                    timeS + "分钟内有效";
            hintText.setText(hint);
        }


        // The three payment rows only move the selection; payContainer acts as the confirm button.
        wxPayLayout.setOnClickListener(this::onWxPayClicked);
        aliPayLayout.setOnClickListener(this::onAliPayClicked);
        wxH5PayLayout.setOnClickListener(this::onWxH5PayClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        payContainer.setOnClickListener((this::onConfirmClicked));


        builder.setView(view);
        dialog = builder.create();
        // Every dismissal, including the back key and dismiss(), restores the activity window
        // through setWindowDim(false).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowDim(activity, false);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default dialog window background with a fully transparent color.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public final void initPayChannels() {
        Boolean[] booleans = SimplifyUtil.getShowPayChannelBoolean();
        // A null array or one shorter than 3 falls back to WeChat and Alipay shown, with WeChat
        // selected.
        if (null != booleans && booleans.length >= 3) {
            showWxPay = booleans[0];
            showWxH5Pay = booleans[1];
            showAliPay = booleans[2];
        } else {
            showWxPay = true;
            showWxH5Pay = false;
            showAliPay = true;
            selectPayChannel(1);
        }

        if (showAliPay) {
            aliPayLayout.setVisibility(View.VISIBLE);
        } else {
            aliPayLayout.setVisibility(View.GONE);
        }

        if (showWxH5Pay) {
            wxH5PayLayout.setVisibility(View.VISIBLE);
        } else {
            wxH5PayLayout.setVisibility(View.GONE);
        }

        if (showWxPay) {
            wxPayLayout.setVisibility(View.VISIBLE);
        } else {
            wxPayLayout.setVisibility(View.GONE);
        }

        // When both WeChat variants are enabled, only the native WeChat row stays visible.
        if (showWxPay && showWxH5Pay) {
            wxPayLayout.setVisibility(View.VISIBLE);
            wxH5PayLayout.setVisibility(View.GONE);
        }

        // Preselection priority is WeChat (1), then WeChat H5 (6), then Alipay (2). With none
        // enabled, all rows are hidden and selectedChannel keeps its previous value, 1 by default.
        if (showWxPay) {
            selectPayChannel(1);
        } else if (showWxH5Pay) {
            selectPayChannel(6);
        } else if (showAliPay) {
            selectPayChannel(2);
        } else {
            wxPayLayout.setVisibility(View.GONE);
            wxH5PayLayout.setVisibility(View.GONE);
            aliPayLayout.setVisibility(View.GONE);
        }
    }


    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void setOnDialogClickListener(PromotionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 展示弹窗并开始倒计时
     */
    public void show() {
        // A second call while the dialog is visible skips showing and dimming but still runs
        // startCountdown, which stores a new subscription in countdownDisposable.
        if (!dialog.isShowing()) {
            dialog.show();
            setWindowDim(activity, true);
        }
        startCountdown();
        //点击空白处 不关闭弹窗
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        String time = (String) SPCommonUtil.get("time_interval", "0");
        long lastShowTime = (Long) SPCommonUtil.get("show_promotiondialog", 0L);
        long nowTime = System.currentTimeMillis();
        // Example: with time_interval "300" and the last show 100 s ago, total is 300 - 100 = 200
        // s. Under 2 s since the last show, the full 300 is used. A default timestamp of 0 makes
        // countdown very large, so total goes negative.
        long countdown = (nowTime - lastShowTime) / 1000;//最后1次展示 到 现在 过去几秒
        long total = Long.parseLong(time) - countdown;
        if (countdown < 2) { //不足2秒 秒数重置总数
            total = Long.parseLong(time);
        }
        // With a negative total no timer starts, and the time views keep the text from the layout.
        if (total < 0) {
            return;
        }
        final long totalSeconds = total;
        // Emits 0 to total-1 one second apart, starting at once, so sub counts down from total to
        // 1 and completion follows the last value. With total 0 it completes immediately and the
        // dialog is dismissed.
        countdownDisposable = Flowable.intervalRange(0, total,
                        0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long sub = totalSeconds - aLong;
                        // Emitted values never exceed total-1, so this branch only guards the
                        // arithmetic.
                        if (sub <= 0) {
                            dismiss();
                            return;
                        }
                        long minute = 0;
                        long second = sub;
                        long hour = 0;
                        // Example: 3725 s gives minute 62 and second 5, then hour 1 and minute 2,
                        // shown as 01:02:05. Below 60 s only the seconds are non-zero.
                        if (sub >= 60) {
                            minute = second / 60;
                            second = sub % 60;
                        }
                        if (minute > 60) {
                            hour = minute / 60;
                            minute = minute % 60;
                        }
                        // Each field is padded to two digits with a leading zero.
                        if (hour < 10) {
                            hourText.setText("0" + hour);
                        } else {
                            hourText.setText(hour + "");
                        }
                        if (minute < 10) {
                            minuteText.setText("0" + minute);
                        } else {
                            minuteText.setText(minute + "");
                        }
                        if (second < 10) {
                            secondText.setText("0" + second);
                        } else {
                            secondText.setText(second + "");
                        }
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Closes the dialog and disposes the subscription once the last second has
                        // been shown.
                        dismiss();
                    }
                })
                .subscribe();
    }

    /**
     * Only codes 1, 6 and 2 switch the select icons; any other value is stored in selectedChannel
     * while the icons stay unchanged.
     */
    public void selectPayChannel(int channel) {
        selectedChannel = channel;
        if (channel == 1) {
            wxSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_select);
            wxH5SelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            aliSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
        } else if (channel == 6) {
            wxSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            wxH5SelectIcon.setImageResource(R.mipmap.ic_promotion_pay_select);
            aliSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
        } else if (channel == 2) {
            wxSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            wxH5SelectIcon.setImageResource(R.mipmap.ic_promotion_pay_unselect);
            aliSelectIcon.setImageResource(R.mipmap.ic_promotion_pay_select);
        }
    }

    /**
     * onChannelSelected receives 1, 2 or 6 from the pay container, and cancel fires after the
     * close icon, only when a listener is set.
     */
    public interface PromotionDialogListener {

        void onChannelSelected(int channel);

        void cancel();
    }
}
