/*
 * Bottom sheet offering WeChat, WeChat Moments, QQ, QQ Zone and a More action, and reporting the
 * tapped target to a ShareClickListener. The constructor inflates the layout, keeps the buttons in
 * public fields and wires each one. The WeChat and QQ targets first check through
 * DensityUtil.isInstalled that a matching app is present, and show a toast if not. setMoreVisible
 * can hide the More row.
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
 * 底部分享弹窗
 */
public class SharePopup extends BasePopupWindow {

    /**
     * 微信按钮
     */
    public LinearLayout wechatButton;
    /**
     * 朋友圈按钮
     */
    public LinearLayout circleButton;
    /**
     * QQ按钮
     */
    public LinearLayout qqButton;
    /**
     * QQ空间按钮
     */
    public LinearLayout zoneButton;
    /**
     * 更多按钮
     */
    public LinearLayout moreButton;
    /**
     * 取消按钮
     */
    public TextView cancelButton;

    public View popupView;

    /**
     * Read and null-checked at click time. Taps made before setOnShareClickListener produce at
     * most a toast.
     */
    public ShareClickListener onShareClickListener;

    /**
     * Views are looked up on popupView after it is set as content. Each id must exist in
     * popup_share, since the listeners are attached without null checks.
     */
    public SharePopup(Context context) {
        super(context);
        popupView = createPopupById(R.layout.popup_share);
        setContentView(popupView);
        wechatButton = popupView.findViewById(R.id.ll_wetchat);
        circleButton = popupView.findViewById(R.id.ll_circle);
        qqButton = popupView.findViewById(R.id.ll_qq);
        zoneButton = popupView.findViewById(R.id.ll_zoom);
        moreButton = popupView.findViewById(R.id.ll_more);
        cancelButton = popupView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        wechatButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Share clicks never call dismiss(); only the cancel button does.
                if (!DensityUtil.isInstalled(context, "com.tencent.mm")) {
                    // context here is the constructor argument, captured by the listener, because
                    // SharePopup keeps no context field of its own.
                    Toast.makeText(context, "你未安装微信APP，暂无法分享。", Toast.LENGTH_SHORT).show();
                } else {
                    if (onShareClickListener != null) {
                        onShareClickListener.onWechatShare();
                    }
                }
            }
        });
        circleButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!DensityUtil.isInstalled(context, "com.tencent.mm")) {
                    Toast.makeText(context, "你未安装微信APP，暂无法分享。", Toast.LENGTH_SHORT).show();
                } else {
                    if (onShareClickListener != null) {
                        onShareClickListener.onCircleShare();
                    }
                }
            }
        });
        qqButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Either QQ or TIM counts as installed. The toast appears only when both checks
                // report the package missing.
                if (!DensityUtil.isInstalled(context, "com.tencent.mobileqq") && !DensityUtil.isInstalled(context, "com.tencent.tim")) {
                    Toast.makeText(context, "你未安装QQ或者TIM，暂无法分享。", Toast.LENGTH_SHORT).show();
                } else {
                    if (onShareClickListener != null) {
                        onShareClickListener.onQqShare();
                    }
                }
            }
        });
        zoneButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (!DensityUtil.isInstalled(context, "com.tencent.mobileqq") && !DensityUtil.isInstalled(context, "com.tencent.tim")) {
                    Toast.makeText(context, "你未安装QQ或者TIM，暂无法分享。", Toast.LENGTH_SHORT).show();
                } else {
                    if (onShareClickListener != null) {
                        onShareClickListener.onQzoneShare();
                    }
                }
            }
        });
        // More has no installation check and goes straight to the listener.
        moreButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.onMoreShare();
                }
            }
        });
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createEnterAnimator(popupView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createExitAnimator(popupView);
    }

    /**
     * 设置是否显示更多按钮
     */
    public void setMoreVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the row gives up its space. The state lasts until this is
        // called again.
        if (visible) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置分享回调事件
     */
    public void setOnShareClickListener(ShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * One callback per share button. Cancel has none, since it only dismisses.
     */
    public interface ShareClickListener {
        void onQqShare();

        void onQzoneShare();

        void onWechatShare();

        void onCircleShare();

        void onMoreShare();
    }

}
