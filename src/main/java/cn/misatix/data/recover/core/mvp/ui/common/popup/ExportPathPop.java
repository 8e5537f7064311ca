/*
 * A popup anchored at the bottom that shows four export destinations (pictures, video, audio and
 * documents) in text views, with a close icon that dismisses it. The constructor inflates the
 * layout, sets the gravity and looks up the views, so the path setters can be called right after
 * construction. Show and dismiss animations both come from PopupAnimations, applied to the same
 * content view.
 */
package cn.misatix.data.recover.core.mvp.ui.common.popup;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import res.AppResources;

import listener.ViewClickListener;

import app.filter.PopupAnimations;

import razerdp.basepopup.BasePopupWindow;

public class ExportPathPop extends BasePopupWindow {

    public final View contentView;
    public TextView picPathView;
    public TextView videoPathView;
    public TextView audioPathView;
    public TextView docPathView;

    public ExportPathPop(Context context) {
        super(context);
        // The content view must exist before initViews runs, because every view lookup below
        // searches inside it.
        contentView = createPopupById(AppResources.LayoutRes.pop_export_path);
        setContentView(contentView);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createExitAnimator(contentView);
    }

    public final void initViews() {
        contentView.findViewById(AppResources.IdRes.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // These lookups fill the fields that the four setters write to.
        picPathView=contentView.findViewById(AppResources.IdRes.tv_pic_path);
        videoPathView=contentView.findViewById(AppResources.IdRes.tv_v_path);
        audioPathView=contentView.findViewById(AppResources.IdRes.tv_a_path);
        docPathView=contentView.findViewById(AppResources.IdRes.tv_doc_path);
    }

    public void setAudioPath(String audioPath) {
        audioPathView.setText(audioPath);
    }

    public void setDocPath(String docPath) {
        docPathView.setText(docPath);
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createEnterAnimator(contentView);
    }

    public void setPicPath(String picPath) {
        picPathView.setText(picPath);
    }

    public void setVideoPath(String videoPath) {
        videoPathView.setText(videoPath);
    }
}
