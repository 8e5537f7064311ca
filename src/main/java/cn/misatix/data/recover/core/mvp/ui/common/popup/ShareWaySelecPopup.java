/*
 * A popup offering two ways to share, as JPG or as ZIP, plus a cancel button. Each share option
 * first dismisses the popup, then calls the matching ShareWayListener method if a listener has
 * been set. updateShareInfo independently shows or hides the picture-count line and the share-hint
 * line, filling in their text. Show and dismiss animations come from PopupAnimations, applied to
 * the content view.
 */
package cn.misatix.data.recover.core.mvp.ui.common.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppResourceIds;

import listener.ViewClickListener;

import app.filter.PopupAnimations;

import razerdp.basepopup.BasePopupWindow;

public class ShareWaySelecPopup extends BasePopupWindow {

    public View contentView;
    public ShareWayListener listener;
    public TextView titleView,cancelView,picNumView,picShareHitView;
    public LinearLayout jpgShareLayout,zipShareLayout;


    public ShareWaySelecPopup(Context context) {
        super(context);
        contentView = createPopupById(AppResourceIds.LayoutRes.popup_share_way);
        setContentView(contentView);
        // The lookups run after setContentView, so they search the layout that was just inflated.
        titleView = findViewById(AppResourceIds.IdRes.tv_title);
        jpgShareLayout = findViewById(AppResourceIds.IdRes.ll_container_jpgshare);
        zipShareLayout = findViewById(AppResourceIds.IdRes.ll_container_zipshare);
        cancelView = findViewById(AppResourceIds.IdRes.tv_cancel);
        picNumView = findViewById(AppResourceIds.IdRes.tv_pic_num);
        picShareHitView = findViewById(AppResourceIds.IdRes.tv_pic_share_hit);
        cancelView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                    dismiss();
            }
        });

        jpgShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The popup closes before the callback runs. If no listener is set, the click only
                // closes the popup.
                dismiss();
                if (listener!=null){
                    listener.onJpgShare();
                }
            }
        });

        zipShareLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener!=null){
                    listener.onZipShare();
                }
            }
        });
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createExitAnimator(contentView);
    }


    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createEnterAnimator(contentView);
    }

    /**
     * The listener is read when a click happens, so it can be set at any point after construction.
     */
    public void setOnShareWaySelecClickListener(ShareWayListener _onShareWaySelecClickListener) {
        this.listener = _onShareWaySelecClickListener;
    }

    /**
     * Each flag controls its own line. When a flag is false, that view becomes GONE and the
     * matching string is never read, so it may be anything, including null.
     */
    public void updateShareInfo(boolean isShowPicNum,boolean isShowPicShareHit, String picNumStr, String shareHitStr) {

        //设置图片数量
        if (isShowPicNum){
            picNumView.setVisibility(View.VISIBLE);
            picNumView.setText(picNumStr);
        }else {
            picNumView.setVisibility(View.GONE);
        }
        //设置分享提示
        if (isShowPicShareHit){
            picShareHitView.setVisibility(View.VISIBLE);
            picShareHitView.setText(shareHitStr);
        }else {
            picShareHitView.setVisibility(View.GONE);
        }

    }

    public interface ShareWayListener {
        void onJpgShare();
        void onZipShare();
    }
}
