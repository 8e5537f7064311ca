/*
 * Shows the last screen of the ID-photo flow, with a navigation bar whose left icon closes only
 * this screen and a back button that unwinds the whole flow. initToolbar colours the status bar
 * and binds the views through initView, and initEventAndData then writes the title into one of
 * those bound views. The back button posts a TabEvent with 0 and then one FinishActyEvent per
 * earlier screen, each keyed by that screen's simple class name. Any screen listening on the
 * EventBus for its own name closes itself, and then this one finishes.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.EventBus;
import helper.StatusBarUtil;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.TabEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;

import base.BasePresenter;

import res.R;

public class IdPhotoFinalActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    /**
     * View references filled by initView; they stay null until initToolbar has run.
     */
    public ImageView navLeftIcon;
    public TextView navCenterTitle;
    public TextView navRightText;
    public RelativeLayout navBar;
    public TextView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_final;
    }

    @Override
    public void initEventAndData() {

        // navCenterTitle must already be bound by initView, which only initToolbar calls.
        navCenterTitle.setText("提示");

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);

        initView();

    }

    public final void initView() {

        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navCenterTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);
        navBar = findViewById(R.id.rl_navigation_bar);
        backButton = findViewById(R.id.btn_back);

        navLeftIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void inject() {
        // A plain BasePresenter is enough because this screen never calls into its presenter; an
        // existing presenter is kept.
        if (null == mPresenter) {
            mPresenter = new BasePresenter();
        }
    }


    @Override
    public void onClick(View view) {
        // Taps that isFastRepeatClick reports as too close together are dropped, so a double tap
        // cannot post the finish events twice.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.btn_back) {
            EventBus.getInstance().post(new TabEvent(0));

            // Each event carries a simple class name, and a screen such as the preview compares it
            // with its own getSimpleName and finishes on a match. Because both sides derive the
            // name the same way, renaming a class keeps the match intact.
            EventBus.getInstance().post(new FinishActyEvent(IdPhotoCreateActivity.class.getSimpleName()));
            EventBus.getInstance().post(new FinishActyEvent(IdPhotoPreviewActivity.class.getSimpleName()));
            EventBus.getInstance().post(new FinishActyEvent(IdPhotoResultActivity.class.getSimpleName()));
            EventBus.getInstance().post(new FinishActyEvent(IdPhotoSizeListActivity.class.getSimpleName()));

            finish();

        }
    }
}
