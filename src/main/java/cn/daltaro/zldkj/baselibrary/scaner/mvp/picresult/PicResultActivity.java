/*
 * Shows a small result page that the preview page opens after a save, unless the save was for
 * sharing. It colours the status bar, binds the title and two back controls, and closes when
 * either control is tapped.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import helper.StatusBarUtil;

import cn.misatix.data.business.base.base.BaseActivity;

import res.R2;

public class PicResultActivity extends BaseActivity<PicResultPresenter> implements PicResultContract.PicResultViewContract, View.OnClickListener {
    public ImageView backIcon;
    public TextView titleText;
    public TextView backButton;


    @Override
    public int getLayoutId() {
        return R2.layout.activity_pic_result;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_app, R2.color.bg_app);
        // initView must run before the title is set, because titleText is only looked up there.
        initView();
        titleText.setText("提示");
    }

    public final void initView() {
        titleText = findViewById(R2.id.tv_navigation_bar_center);
        backIcon = findViewById(R2.id.iv_navigation_bar_left);
        backButton = findViewById(R2.id.btn_back);

        backIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new PicResultPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // When the base class reports a fast repeat click, the tap is ignored, so a burst of taps
        // is handled once.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R2.id.iv_navigation_bar_left) {
            finish();
        } else if (i == R2.id.btn_back) {
            finish();
        }
    }
}
