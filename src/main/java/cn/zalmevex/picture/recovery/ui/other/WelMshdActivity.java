/*
 * Welcome screen that gates startup on privacy consent: without a stored agreement it shows a
 * privacy dialog that can't be cancelled, otherwise it asks the HomePresenter to start its loads.
 * Presenter results come back through the HomeContractView callbacks, which hand scan path and
 * free-use data to static setters and reload on failure. The jump to MainActivity is gated by
 * jumpReady, which onPause clears and onResume and navigateToMain set, so a jump requested while
 * paused waits until the screen resumes.
 */
package cn.zalmevex.picture.recovery.ui.other;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.app.MshdApp;
import cn.zalmevex.picture.recovery.ui.main.activity.MainActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;

import app.home.HomeContract;
import app.home.HomePresenter;
import app.dialog.MessageDialog;
import app.dialog.PrivacyDialog;
import scanpath.ChildPathLookup;
import scanpath.FileTypeRegistry;

import java.util.List;

public class WelMshdActivity extends BaseActivity<HomePresenter> implements HomeContract.HomeContractView {
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_name)
    public TextView tvName;
    public PrivacyDialog privacyDialog;
    public MessageDialog exitDialog;
    /**
     * Handshake flag for navigateToMain: false before the first resume and after each pause, true
     * once resumed or once a jump has been requested.
     */
    public boolean jumpReady = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    public void initEventAndData() {
        // A missing flag reads as false, so a fresh install always sees the privacy dialog first.
        if (!(boolean) SPCommonUtil.get("is_agree_privacy", false)) {
            showPrivacyDialog();
        } else {
            requestData();
        }
    }

    @Override
    public void initToolbar() {
        tvName.setText(getString(R.string.app_name));
    }

    @Override
    public void inject() {
        // Keeps an existing presenter; only the first call creates one.
        if (mPresenter == null) {
            mPresenter = new HomePresenter();
        }
    }

    public void onNetworkChanged(boolean isConnected) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdConfigLoaded(List<GetAdTimePeriodConfigBean> adConfig) {
        new StringBuilder().append("adConfig:").append(new Gson().toJson(adConfig));
    }

    @Override
    public void onScanPathLoaded(ScanFilePathBean scanFilePathBean) {
        // Handed to a static setter, so the data is held outside this activity and outlives its
        // finish().
        FileTypeRegistry.setScanFilePathBean(scanFilePathBean);
    }


    @Override
    public void onFreeUseNumLoaded(ScanFreeUseNumBean scanFreeUseNumBean) {
        ChildPathLookup.setScanFreeUseNumBean(scanFreeUseNumBean);
    }

    @Override
    public void onLoadFailed() {
        // Each failure triggers another reload; no retry count is kept here.
        mPresenter.reloadData();
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onInitApp() {
        // Set before requestData so a splash that finishes afterwards navigates at once instead of
        // waiting for a resume.
        jumpReady = true;
        MshdApp.getInstance().initSdks();
        requestData();
    }

    @Override
    public void onSplashFinished() {
        navigateToMain();
    }

    @Override
    public void onJumpToMain() {
        // Stops MainActivity from being started twice once finish() has run; unlike
        // navigateToMain, this path leaves is_first_install_app untouched.
        if (isFinishing()) {
            return;
        }
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onAdChecked() {
        if (SimplifyUtil.isShowAdFreeReorecover() || SimplifyUtil.isShowAdFreeRepair() || SimplifyUtil.isShowAdDelete()
                || SimplifyUtil.isShowScanPuaseAd() || SimplifyUtil.isShowPreviewDelAd() || SimplifyUtil.isShowAdDelete()
                || SimplifyUtil.isShowAdRecoverComplete()) {
        }
        mPresenter.reloadData();
    }

    /**
     * Example: the splash ends while paused, so jumpReady is false and only flips to true; the
     * next onResume sees true and calls back here, which now starts MainActivity. If the splash
     * ends while resumed, jumpReady is already true and the jump happens at once.
     */
    public final void navigateToMain() {
        if (jumpReady) {
            if (isFinishing()) {
                return;
            }
            SPCommonUtil.set("is_first_install_app", 0);
            startActivity(MainActivity.class);
            finish();
        } else {
            jumpReady = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        jumpReady = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // jumpReady is true here only if navigateToMain or onInitApp ran after onPause cleared it.
        if (jumpReady) {
            navigateToMain();
        }
        jumpReady = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;    // 忽略回退和Home键
        }
        return super.onKeyDown(keyCode, event);
    }

    // ─── 数据加载 ───
    public final void requestData() {
        // Called on startup when consent was already stored, and again from onAgree and onInitApp.
        mPresenter.setPageType(2);
        mPresenter.loadAdConfig();
        mPresenter.loadScanPath();
        mPresenter.getCommonList();
        mPresenter.loadFreeUseNum();
    }

    public final void initAd() {
    }

    // ─── 隐私与退出对话框 ───
    public final void showPrivacyDialog() {
        // Created once and made non-cancelable, so back presses and outside taps can't dismiss it;
        // the listener is reattached on every show.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCancelable(false);
            privacyDialog.setCanceledOnTouchOutside(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onCancel() {
                privacyDialog.dismiss();
                // Persisting false keeps the dialog coming back on the next launch.
                SPCommonUtil.set("is_agree_privacy", false);
                showExitDialog();
            }

            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", true);
                // In this class SDKs start only here and in onInitApp.
                MshdApp.getInstance().initSdks();
                requestData();
            }

            @Override
            public void onDisagree() {
                // The privacy dialog is not dismissed, so it is still open under OnlyLookActivity
                // when the user returns.
                startActivity(OnlyLookActivity.class);
            }
        });
        privacyDialog.show();
    }

    public final void showExitDialog() {
        // Built once with the same non-cancelable settings as the privacy dialog; its listener is
        // reattached on every show.
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            exitDialog.setRightTextColor(2);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
        }
        exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exitDialog.dismiss();
                // Finishing here closes the welcome screen without ever reaching MainActivity.
                finish();
            }

            @Override
            public void onRightClick() {
                exitDialog.dismiss();
                // Loops back to the privacy dialog, which reattaches its own listener.
                showPrivacyDialog();
            }
        });
        exitDialog.show();
    }
}
