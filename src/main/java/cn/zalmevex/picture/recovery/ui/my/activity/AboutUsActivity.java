/*
 * Sets the toolbar title and back button of a BaseActivity and shows the installed version name
 * read through AppUtils, after the "版本 " prefix.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.zalmevex.picture.recovery.R;

/**
 * 关于我们：the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initToolbar() {
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("关于我们");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
    }

    @Override
    public void initEventAndData() {
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getAppVersionName());
    }

    /**
     * The screen has no logic of its own, so a plain BasePresenter only fills the base class's
     * presenter slot; the null check keeps an existing one.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }
}
