/*
 * Bottom sheet that lets the user pick one of up to six payment channels and passes that choice to
 * a PayClickListener. The constructor reads a Boolean array of enabled channels into the show*
 * flags, wires each button, and sets each button's visibility from those flags once.
 * showPopupWindow reads the same flags again. With exactly one channel enabled it skips the sheet
 * and fires that channel's callback; otherwise it shows the sheet. showRecommend puts a single
 * badge label on one channel. The listener should be set before showPopupWindow, because the
 * one-channel path calls it at once.
 */
package com.misatix.inlandlib.ui.commom.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import razerdp.basepopup.BasePopupWindow;

import cn.zalmevex.picture.recovery.R;

import app.filter.PopupAnimations;

import util.DensityUtil;

import listener.ViewClickListener;

/**
 * 底部支付弹窗
 */
public class PayPopup extends BasePopupWindow {

    /**
     * 微信
     */
    public boolean showWechat = false;
    /**
     * 微信H5
     */
    public boolean showWechatH5 = false;
    /**
     * 支付宝
     */
    public boolean showAli = false;
    /**
     * 微信小程序
     */
    public boolean showWechatMini = false;
    /**
     * 支付宝扫码
     */
    public boolean showAliScan = false;
    /**
     * 支付宝H5
     */
    public boolean showAliH5 = false;
    /**
     * 微信普通支付推荐文字
     */
    public TextView wechatRecommendText;
    /**
     * 微信H5支付推荐文字
     */
    public TextView wechatH5RecommendText;
    /**
     * 微信小程序支付推荐文字
     */
    public TextView wechatMiniRecommendText;
    /**
     * 支付宝H5支付推荐文字
     */
    public TextView aliH5RecommendText;
    /**
     * 支付宝推荐文字
     */
    public TextView aliRecommendText;
    /**
     * 支付宝扫码支付推荐文字
     */
    public TextView aliScanRecommendText;
    /**
     * 微信普通支付推荐容器
     */
    public LinearLayout wechatRecommendContainer;
    /**
     * 微信H5支付推荐容器
     */
    public LinearLayout wechatH5RecommendContainer;
    /**
     * 微信小程序支付推荐容器
     */
    public LinearLayout wechatMiniRecommendContainer;
    /**
     * 支付宝推荐容器
     */
    public LinearLayout aliRecommendContainer;
    /**
     * 支付宝H5推荐容器
     */
    public LinearLayout aliH5RecommendContainer;
    /**
     * 支付宝扫码推荐容器
     */
    public LinearLayout aliScanRecommendContainer;
    /**
     * 上下文
     */
    public Context context;
    /**
     * Pop视图
     */
    public View popupView;
    /**
     * Read when a click or the shortcut happens, and null-checked at every call site. While it is
     * unset, a click only dismisses the sheet, and the one-channel shortcut does nothing beyond a
     * possible toast.
     */
    public PayClickListener onPayClickListener;

    /**
     * payTypes is read by position: 0 WeChat, 1 WeChat H5, 2 Alipay, 3 Alipay H5, 4 WeChat mini
     * program, 5 Alipay scan. Every element that gets read is unboxed into a boolean, so none of
     * them may be null.
     */
    public PayPopup(Context context, Boolean[] payTypes) {
        super(context);
        this.context = context;
        // The content view is set before the lookups below, which search it for the button, badge
        // and cancel views.
        popupView = createPopupById(R.layout.popup_pay);
        setContentView(popupView);
        LinearLayout wechatButton = (LinearLayout) findViewById(R.id.ll_wetchat);
        LinearLayout wechatH5Button = (LinearLayout) findViewById(R.id.ll_wetchat_h5);
        LinearLayout aliButton = (LinearLayout) findViewById(R.id.ll_ali);
        LinearLayout aliH5Button = (LinearLayout) findViewById(R.id.ll_ali_h5);
        LinearLayout aliScanButton = (LinearLayout) findViewById(R.id.ll_ali_scan);
        LinearLayout wechatMiniButton = (LinearLayout) findViewById(R.id.ll_wetchat_mini);
        aliRecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_ali);
        aliRecommendText = (TextView) findViewById(R.id.tv_recommend_ali);
        aliH5RecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_ali_h5);
        aliH5RecommendText = (TextView) findViewById(R.id.tv_recommend_ali_h5);
        wechatRecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_wetchat);
        wechatRecommendText = (TextView) findViewById(R.id.tv_recommend_wetchat);
        wechatH5RecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_wetchat_h5);
        wechatH5RecommendText = (TextView) findViewById(R.id.tv_recommend_wetchat_h5);
        aliScanRecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_ali_scan);
        aliScanRecommendText = (TextView) findViewById(R.id.tv_recommend_ali_scan);
        wechatMiniRecommendContainer = (LinearLayout) findViewById(R.id.ll_container_recommend_wetchat_mini);
        wechatMiniRecommendText = (TextView) findViewById(R.id.tv_recommend_wetchat_mini);
        TextView cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // An array of length 4 or more is accepted. A null or shorter array falls back to showing
        // only the plain WeChat and Alipay buttons.
        if (payTypes != null && payTypes.length >= 4) {
            showWechat = payTypes[0];
            showWechatH5 = payTypes[1];
            showAli = payTypes[2];
            showAliH5 = payTypes[3];
            // 旧的四项数组不含小程序与扫码支付
            showWechatMini = payTypes.length > 4 && payTypes[4];
            showAliScan = payTypes.length > 5 && payTypes[5];
        } else {
            showWechat = true;
            showWechatH5 = false;
            showAli = true;
            showAliH5 = false;
            showWechatMini = false;
            showAliScan = false;
        }
        // The three WeChat channels follow this same pattern. When DensityUtil.isInstalled reports
        // the WeChat package missing, a toast is shown and the listener is not called.
        wechatButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismiss() is called first, before the install check, so it runs even when the listener
                // is never reached.
                dismiss();
                if (!DensityUtil.isInstalled(context, "com.tencent.mm")) {
                    Toast.makeText(PayPopup.this.context, "你未安装微信APP，暂无法进行微信支付。请改用其他支付方式！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onWechatPay();
                    }
                }
            }
        });
        wechatH5Button.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (!DensityUtil.isInstalled(context, "com.tencent.mm")) {
                    Toast.makeText(PayPopup.this.context, "你未安装微信APP，暂无法进行微信支付。请改用其他支付方式！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onWechatH5Pay();
                    }
                }
            }
        });
        // The Alipay and Alipay H5 clicks dismiss the sheet and call the listener with no
        // installation check.
        aliButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (onPayClickListener != null) {
                    onPayClickListener.onAliPay();
                }
            }
        });
        aliH5Button.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (onPayClickListener != null) {
                    onPayClickListener.onAliH5Pay();
                }
            }
        });
        wechatMiniButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (!DensityUtil.isInstalled(context, "com.tencent.mm")) {
                    Toast.makeText(PayPopup.this.context, "你未安装微信APP，暂无法进行微信支付。请改用其他支付方式！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onWechatMiniPay();
                    }
                }
            }
        });
        // Scan pay checks the Alipay package, not the WeChat one, before calling onAliScanPay.
        aliScanButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (!DensityUtil.isInstalled(context, "com.eg.android.AlipayGphone")) {
                    Toast.makeText(PayPopup.this.context, "你未安装支付宝APP，暂无法进行支付宝支付。请改用其他支付方式！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onAliScanPay();
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // Visibility is decided only here, once. Changing a show* field later neither hides nor
        // reveals a button, although showPopupWindow reads the current field values. GONE removes
        // the row from the layout, so the remaining rows close up.
        if (showWechat) {
            wechatButton.setVisibility(View.VISIBLE);
        } else {
            wechatButton.setVisibility(View.GONE);
        }
        if (showWechatH5) {
            wechatH5Button.setVisibility(View.VISIBLE);
        } else {
            wechatH5Button.setVisibility(View.GONE);
        }
        if (showWechatMini) {
            wechatMiniButton.setVisibility(View.VISIBLE);
        } else {
            wechatMiniButton.setVisibility(View.GONE);
        }
        if (showAli) {
            aliButton.setVisibility(View.VISIBLE);
        } else {
            aliButton.setVisibility(View.GONE);
        }
        if (showAliH5) {
            aliH5Button.setVisibility(View.VISIBLE);
        } else {
            aliH5Button.setVisibility(View.GONE);
        }
        if (showAliScan) {
            aliScanButton.setVisibility(View.VISIBLE);
        } else {
            aliScanButton.setVisibility(View.GONE);
        }

    }

    /**
     * Both the exit animator and the enter animator in onCreateShowAnimator are built by
     * PopupAnimations around popupView, so the whole inflated layout animates.
     */
    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createExitAnimator(popupView);
    }

    /**
     * Each of the six branches requires exactly one flag to be true and the other five false. With
     * only showAli set, the second branch calls onAliPay and the sheet never appears. With WeChat
     * and Alipay both set, as in the constructor's fallback, no branch matches and the sheet
     * opens.
     */
    @Override
    public void showPopupWindow() {
        if (showWechat && !showAli && !showWechatH5 && !showAliH5 && !showWechatMini && !showAliScan) {
            // This shortcut path shows no sheet and calls no dismiss, so a missing app leaves only
            // the toast.
            if (!DensityUtil.isInstalled(this.context, "com.tencent.mm")) {
                Toast.makeText(this.context, "你未安装微信APP，暂无法进行微信支付。", Toast.LENGTH_SHORT).show();
            } else {
                if (onPayClickListener != null) {
                    onPayClickListener.onWechatPay();
                }
            }
        } else if (!showWechat && showAli && !showWechatH5 && !showAliH5 && !showWechatMini && !showAliScan) {
            // This plain-Alipay shortcut calls the listener without an installation check.
            if (onPayClickListener != null) {
                onPayClickListener.onAliPay();
            }
        } else if (!showWechat && !showAli && showWechatH5 && !showAliH5 && !showWechatMini && !showAliScan) {
            if (!DensityUtil.isInstalled(this.context, "com.tencent.mm")) {
                Toast.makeText(this.context, "你未安装微信APP，暂无法进行微信支付。", Toast.LENGTH_SHORT).show();
            } else {
                if (onPayClickListener != null) {
                    onPayClickListener.onWechatH5Pay();
                }
            }
        } else if (!showWechat && !showAli && !showWechatH5 && showAliH5 && !showWechatMini && !showAliScan) {
            if (!DensityUtil.isInstalled(this.context, "com.eg.android.AlipayGphone")) {
                Toast.makeText(this.context, "你未安装支付宝APP，暂无法进行支付宝支付。请改用其他支付方式！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (onPayClickListener != null) {
                    onPayClickListener.onAliH5Pay();
                }
            }
        } else if (!showWechat && !showAli && !showWechatH5 && !showAliH5 && showWechatMini && !showAliScan) {
            if (!DensityUtil.isInstalled(this.context, "com.tencent.mm")) {
                Toast.makeText(this.context, "你未安装微信APP，暂无法进行微信支付。", Toast.LENGTH_SHORT).show();
            } else {
                if (onPayClickListener != null) {
                    onPayClickListener.onWechatMiniPay();
                }
            }
        } else if (!showWechat && !showAli && !showWechatH5 && !showAliH5 && !showWechatMini && showAliScan) {
            if (!DensityUtil.isInstalled(this.context, "com.eg.android.AlipayGphone")) {
                Toast.makeText(this.context, "你未安装支付宝APP，暂无法进行支付宝支付。请改用其他支付方式！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (onPayClickListener != null) {
                    onPayClickListener.onAliScanPay();
                }
            }
        } else {
            // Reached when two or more channels are enabled, or when none are. With none, the
            // sheet opens with every payment row hidden and only cancel left visible.
            super.showPopupWindow();
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createEnterAnimator(popupView);
    }

    /**
     * 设置支付类型推荐状态
     *
     * @param payType 支付类型，1:微信,2:支付宝,6:微信H5,7:支付宝H5,9:微信小程序,10:支付宝扫码
     * @param text    推荐标签文字
     */
    public void showRecommend(int payType, String text) {
        // All six badges are hidden first, so at most one is visible after each call. A code
        // outside 1, 2, 6, 7, 9 and 10, such as 3, leaves every badge hidden and ignores text.
        wechatRecommendContainer.setVisibility(View.GONE);
        wechatH5RecommendContainer.setVisibility(View.GONE);
        wechatMiniRecommendContainer.setVisibility(View.GONE);
        aliRecommendContainer.setVisibility(View.GONE);
        aliH5RecommendContainer.setVisibility(View.GONE);
        aliScanRecommendContainer.setVisibility(View.GONE);
        // Badges do not depend on button visibility. showRecommend(9, text) sets the mini program
        // badge even when that row was made GONE.
        if (payType == 1) {
            wechatRecommendContainer.setVisibility(View.VISIBLE);
            wechatRecommendText.setText(text);
        } else if (payType == 6) {
            wechatH5RecommendContainer.setVisibility(View.VISIBLE);
            wechatH5RecommendText.setText(text);
        } else if (payType == 2) {
            aliRecommendContainer.setVisibility(View.VISIBLE);
            aliRecommendText.setText(text);
        } else if (payType == 7) {
            aliH5RecommendContainer.setVisibility(View.VISIBLE);
            aliH5RecommendText.setText(text);
        } else if (payType == 9) {
            wechatMiniRecommendContainer.setVisibility(View.VISIBLE);
            wechatMiniRecommendText.setText(text);
        } else if (payType == 10) {
            aliScanRecommendContainer.setVisibility(View.VISIBLE);
            aliScanRecommendText.setText(text);
        }
    }

    /**
     * 设置支付回调事件
     */
    public void setOnPayClickListener(PayClickListener onPayClickListener) {
        // Replaces any earlier listener. Since the handlers read the field when they run, it may
        // be set at any time before a click or showPopupWindow.
        this.onPayClickListener = onPayClickListener;
    }

    /**
     * Exactly one of these is called per choice: the one matching the row clicked, or the single
     * enabled channel.
     */
    public interface PayClickListener {
        void onWechatPay();

        void onWechatH5Pay();

        void onAliH5Pay();

        void onAliScanPay();

        void onAliPay();

        void onWechatMiniPay();
    }

}
