/*
 * Shows the account-cancellation screen: the back icon closes it, and the submit button opens a
 * confirmation dialog. The dialog's right button revokes the WEIXIN and QQ authorisations through
 * UMShareAPI and then asks the presenter to delete the user. The presenter comes from inject, the
 * layout from getLayoutId, and clicks reach onViewClicked through the generated binding.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.view.View;
import android.widget.ImageView;

import app.dialog.MessageDialog;
import helper.StatusBarUtil;
import unsubscribe.UnsubscribeContract;
import unsubscribe.UnsubscribePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.main.activity.MainActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Discribe: 注销
 */
public class DelUserActivity extends BaseServiceActivity<UnsubscribePresenter> implements UnsubscribeContract.View2 {
    @BindView(R.id.iv_h_service)
    public ImageView iv_h_service;
    public MessageDialog dialog;
    /**
     * All four callbacks are empty, so nothing here acts on whether the authorisation removals
     * succeed.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void openMainActivity() {
        // 页面跳转
        startActivity(MainActivity.class);
    }


    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, this.getWindow(), R.color.bg_f5f5f5, R.color.bg_f5f5f5);
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void inject() {
        // A presenter is created only when none exists, so repeated calls keep the same instance.
        if (mPresenter == null) {
            this.mPresenter = new UnsubscribePresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_unsubscribe;
    }

    public final void showLogoutDialog() {
        // The dialog is built on first use and reused afterwards, so its click listener is
        // attached only once and later calls just show it again.
        if (dialog == null) {
            dialog = new MessageDialog(mActivity, "确定注销吗？", "取消", "注销");
            dialog.setRightTextColor(1);
            dialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    // The right button dismisses the dialog, starts both UMShare removals, and
                    // calls deleteUser at once, without waiting for any authListener callback.
                    dialog.dismiss();
                    UMShareAPI.get(DelUserActivity.this).deleteOauth(DelUserActivity.this,
                            SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(DelUserActivity.this).deleteOauth(DelUserActivity.this,
                            SHARE_MEDIA.QQ, authListener);
                    mPresenter.deleteUser();
                }
            });
        }
        dialog.show();
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Returns early on a repeat click as judged by isFastRepeatClick, in addition to the
        // binding's own debouncing.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.btn_submit:
                showLogoutDialog();
                break;
        }
    }
}
