/*
 * Hosts the photo-manager screen: it inflates a layout holding a container frame, gives the status
 * bar matching colors, and places a new PicManagerFragment in that frame, which does all of the
 * folder listing and editing work.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.widget.FrameLayout;

import helper.StatusBarUtil;

import butterknife.BindView;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;

/**
 * 照片管家
 */
public class PicManagerActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;

    @Override
    public void initEventAndData() {
        PicManagerFragment picManagerFragment = PicManagerFragment.newInstance();
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, instead of throwing, at the cost of the transaction possibly not surviving a
        // restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, picManagerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void inject() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this,getWindow(), R.color.bg_gray_f5f5f5,R.color.bg_gray_f5f5f5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_pic_manager;
    }
}
