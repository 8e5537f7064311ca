/*
 * Sets up the settings screen and routes its taps. initEventAndData decides which rows show:
 * logout, account deletion and mobile binding only when logged in; appeal, refund and their
 * divider lines only when checkMode is true; and the personalised switch from PersonalAdHelper.
 * onViewClicked dispatches by view id either to the presenter (bind list, cache clear, logout) or
 * to other screens. The presenter answers through showCanBindUserList and onLogoutComplete.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ad.PersonalAdHelper;

import app.dialog.BindPhoneDialog;
import app.helper.AppHelper;
import app.link.SchemeUrls;
import app.settings.SettingsContract;
import app.settings.SettingsPresenterImpl;

import cn.misatix.app.general.module.mvp.permissionset.PermissionSettingActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.zalmevex.picture.recovery.R;

/**
 * 设置：bind mobile, permission settings, clear cache, personalised recommendation, appeal and
 * refund pages, withdrawing the privacy consent, account deletion and logout. Views are bound by
 * AppSetActivity_ViewBinding.
 */
public class AppSetActivity extends BaseServiceActivity<SettingsPresenterImpl> implements SettingsContract.SettingsView {

    /**
     * These fields are assigned from outside this class and stay null until then, so initToolbar
     * and initEventAndData need them set first.
     */
    public TextView tvNavigationBarCenter;
    public LinearLayout llItemUnsubscribe;
    public Button btnLogout;
    public LinearLayout llItemAppeal;
    public LinearLayout llItemRefound;
    public View lineRefound;
    public View lineAppeal;
    public TextView tvItemAppeal;
    public TextView tvItemRefound;
    public ImageView iv_h_service;
    public LinearLayout llItemPersinal;
    public Switch swPersonal;
    public View linePersonal;
    public TextView tv_icp;
    public LinearLayout ll_bind_mobile;
    public TextView tv_bind_mobile;

    /**
     * Created on the first non-empty bind list and reused afterwards.
     */
    public BindPhoneDialog bindPhoneDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_set;
    }

    @Override
    public void initToolbar() {
        tvNavigationBarCenter.setText("设置");
    }

    @Override
    public void initEventAndData() {
        // Login is read once here, so these rows do not change if the login state changes while
        // the screen is open.
        boolean login = SimplifyUtil.checkLogin();
        btnLogout.setVisibility(login ? View.VISIBLE : View.GONE);
        llItemUnsubscribe.setVisibility(login ? View.VISIBLE : View.GONE);
        ll_bind_mobile.setVisibility(login ? View.VISIBLE : View.GONE);

        llItemAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        llItemRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        // The titles are set even when the rows are hidden, so they are ready if the rows show.
        tvItemAppeal.setText(SimplifyUtil.getAppealTitle());
        tvItemRefound.setText(SimplifyUtil.getRefoundTitle());

        // Shows the stored state on entry; the personal-row click below keeps the switch and the
        // helper in step.
        swPersonal.setChecked(PersonalAdHelper.isOn());
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new SettingsPresenterImpl();
        }
    }

    /**
     * Reacts only to the ids listed; any other id falls to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                finish();
                break;
            case R.id.ll_bind_mobile:
                mPresenter.loadCanBindUserList();
                break;
            case R.id.ll_item_permission_setting:
                startActivity(PermissionSettingActivity.class);
                break;
            case R.id.ll_item_clear:
                mPresenter.clear();
                break;
            case R.id.ll_item_personal:
                // The switch is flipped first and its new value is then stored, so the saved
                // setting always matches the display; two taps return both to where they started.
                swPersonal.setChecked(!swPersonal.isChecked());
                PersonalAdHelper.setOn(swPersonal.isChecked());
                break;
            case R.id.ll_item_appeal:
                // Appeal and refund open the common web page with the address from AppHelper and
                // the same title as the row.
                startActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(AppHelper.getAppealUrl(), SimplifyUtil.getAppealTitle()));
                break;
            case R.id.ll_item_refound:
                startActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(AppHelper.getRefundUrl(), SimplifyUtil.getRefoundTitle()));
                break;
            case R.id.tv_icp:
                startActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms("https://beian.miit.gov.cn/", "ICP备案查询"));
                break;
            case R.id.ll_recall:
                showRecallDialog();
                break;
            case R.id.ll_item_unsubscribe:
                // 注销账号
                if (!SimplifyUtil.checkLogin()) {
                    SchemeUrls.openLoginPage(this);
                    return;
                }
                startActivity(DelUserActivity.class);
                break;
            case R.id.btn_logout:
                // The screen stays open until the presenter calls onLogoutComplete.
                mPresenter.logout();
                break;
            default:
                break;
        }
    }

    /**
     * Withdrawing the privacy consent clears the stored flag and closes the app, so the next start
     * asks for consent again.
     */
    public final void showRecallDialog() {
        new AlertDialog.Builder(this)
                .setMessage("撤回同意隐私政策后将退出应用，再次打开时需重新同意。")
                .setNegativeButton("取消", null)
                .setPositiveButton("撤回并退出", (dialog, which) -> {
                    // The flag is written before finishAffinity, so it is stored before every
                    // activity of the task closes.
                    SPCommonUtil.set("is_agree_privacy", false);
                    finishAffinity();
                })
                .show();
    }

    @Override
    public void onLogoutComplete() {
        finish();
    }

    @Override
    public void showCanBindUserList(CanBindModeUserBean bean) {
        // A null or empty user list shows a toast and opens no dialog.
        if (bean.getUsers() == null || bean.getUsers().size() == 0) {
            showToast("暂无可绑定账号");
            return;
        }
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new BindPhoneDialog(this);
        }
        // Data is bound again on every call, so a reused dialog shows the latest list and
        // bind-mobile config.
        bindPhoneDialog.bindData(bean, SimplifyUtil.getGuideBindMobileConfig());
        bindPhoneDialog.show();
    }
}
