/*
 * Entry screen of the photo scan flow that gates the way to the picture-taking page behind login,
 * a server standard check, VIP and watch-an-ad dialogs, and camera permission. The submit button
 * either starts directly when every ad repair is free or asks the presenter to check standard type
 * 112, whose answer arrives through onCheckStandardResult or onCheckStandardVip and picks a dialog
 * or a direct start. Paths that proceed end in startTakePicture, which first asks for camera
 * permission when missing and is retried through showRegisterCameraPermissionsSuccess. Launch
 * extras set the row count and title and are read in initToolbar before the views are bound.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.AdHelper;

import app.core.EventBus;

import dialog.ExitDialog;
import app.dialog.MessageDialog;
import app.dialog.RepairVipDialog;
import app.dialog.VipAdRepairDialog;
import app.dialog.VipGuideDialog;

import app.helper.AppHelper;
import helper.StatusBarUtil;

import app.link.SchemeUrls;
import app.link.VipNavigator;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.PermissionUtils;

import res.R2;

public class PicScanCreateActivity extends BaseServiceActivity<PicScanCreatePresenter> implements PicScanCreateContract.View2, View.OnClickListener {

    // 启动参数相关
    public static final String KEY_PIC_LINE_NUMS = "key_pic_line_nums";
    /**
     * Read only when KEY_PIC_LINE_NUMS is also present; see getBundleData.
     */
    public static final String KEY_TITLE = "key_for_title";

    // Activity 状态
    public TextView titleView; // 标题文字
    public ImageView serviceImageView; // 客服图片
    public VipGuideDialog tipDialog; // 提示引导会员弹窗
    public ExitDialog exitDialog; // 退出弹窗
    public MessageDialog confirmDialog;
    public VipAdRepairDialog watchAdDialog; // 免费看广告
    public AdHelper photoAdHelper; // 广告助手
    public RepairVipDialog repairDialog; // 修复弹窗
    // 主流程
    public int picLineNums = 3; // 拼接图片行数
    public static final int REQUEST_CODE_TAKE_PICTURE = 1001; // 拍照页面请求码
    // 标准参数相关
    public int standardType = 112; // 修复功能服务类型
    /**
     * Default title, replaced only by getBundleData from launch extras.
     */
    public String title = "照片扫描仪"; // 界面标题

    /**
     * Carries only the row count, so getBundleData falls back to the default title for such a
     * launch.
     */
    public static Bundle buildLineNumsBundle(int lineNums) {
        Bundle args = new Bundle();
        args.putInt(KEY_PIC_LINE_NUMS, lineNums);
        return args;
    }

    /**
     * Sets both keys, so getBundleData takes the title and the row count together.
     */
    public static Bundle buildTitleBundle(String title, int lineNums) {
        Bundle args = new Bundle();
        args.putInt(KEY_PIC_LINE_NUMS, lineNums);
        args.putString(KEY_TITLE, title);
        return args;
    }

    @Override
    public void onServiceConfigUpdatedView() {
        bindCustomerService(); // 使用基类的方法
    }

    @Override
    public void onFinishRequest(String event) {
        // Compared against the simple class name, so any finish event carrying that name closes
        // this page.
        if (event.equals(PicScanCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onCheckStandardResult(CheckStandardBean checkStandardBean) {
        // In check mode, and only for the one package name matched here, every VIP and ad gate is
        // skipped.
        if (SimplifyUtil.checkMode()
                && getPackageName().equals("com.gteam.datarec.recover")) {
            startTakePicture(); // 直接进入拍照
            return;
        }
        // 检查是否需要VIP/广告权限
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRepairFree()) {
            // 显示VIP弹窗
            if (SimplifyUtil.isShowAdFreeRepair()) {
                // Both inner branches send a zero count to the VIP dialog and a positive count to
                // the ad dialog; they differ only for a negative count, which shows the ad dialog
                // when watching is allowed and the VIP dialog otherwise.
                if (SimplifyUtil.isCanWatchAdRepair()) {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                        showRepairDialog(false, checkStandardBean);
                    } else {
                        showWatchAdDialog();
                    }
                } else {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                        showWatchAdDialog();
                    } else {
                        showRepairDialog(false, checkStandardBean);
                    }
                }
            } else {
                showRepairDialog(false, checkStandardBean);
            }
        } else {
            // 检查是否有免费额度
            if (SimplifyUtil.isShowAdFreeRepair()) {
                // Without payment gating, a user who may watch an ad gets the ad dialog; otherwise
                // a positive remaining count starts directly and zero or less ends with the limit
                // toast.
                if (SimplifyUtil.isCanWatchAdRepair()) {
                    showWatchAdDialog();
                } else {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                        startTakePicture();
                    } else {
                        showToast("您当前使用次数已达上限");
                    }
                }
            } else {
                // Ad-free repair is not offered here, so nothing gates the start.
                startTakePicture();
            }
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Both values are read only when the row count key exists; a bundle with a title but no
        // row count keeps both defaults.
        if (bundle != null
                && bundle.containsKey(KEY_PIC_LINE_NUMS)) {
            picLineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);
            title = bundle.getString(KEY_TITLE, "照片扫描仪");
        }
    }

    @Override
    public int getLayoutId() {
        return R2.layout.activity_pic_scan_create;
    }

    @Override
    public void onCopyText(String copyText) {
        // The app store opens in both cases; non-empty text is placed on the clipboard first.
        if (TextUtils.isEmpty(copyText)) {
            AppHelper.openAppStore(mActivity);
            return;
        }
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("", copyText);
        myClipboard.setPrimaryClip(myClip);
        AppHelper.openAppStore(mActivity);
    }

    @Override
    public void onCheckStandardVip(CheckStandardBean checkStandardBean) {
        // 检查是否需要VIP/广告权限
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRepairFree()
                && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkIsSgoh()) {
            // needTry true offers the try button; close() then skips the ad fallback it gives for
            // needTry false.
            showRepairDialog(true, checkStandardBean);
        } else {
            startTakePicture();
        }
    }

    /**
     * A storage grant leads straight into the camera request, chaining the two permissions.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // 存储权限获取成功，继续请求相机权限
        mPresenter.requestCameraPermission();
    }

    @Override
    public void onReset() {
    }

    @Override
    public void initEventAndData() {
        onServiceConfigUpdatedView();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_app, R2.color.bg_app);
        // Must run before initView, which sets the title text from the field filled here.
        getBundleData();
        initView();
    }

    public final void initView() {
        titleView = (TextView) findViewById(R2.id.tv_navigation_bar_center);
        serviceImageView = (ImageView) findViewById(R2.id.iv_h_service);
        // 返回按钮
        findViewById(R2.id.iv_navigation_bar_left).setOnClickListener(this);
        // 确定按钮
        findViewById(R2.id.btn_submit).setOnClickListener(this);
        titleView.setText(title);
    }

    @Override
    public void inject() {
        // The presenter is created once; later inject calls keep the existing instance.
        if (mPresenter == null) {
            mPresenter = new PicScanCreatePresenter();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastRepeatClick()) return;
        int id = view.getId();
        if (id == R2.id.iv_navigation_bar_left) {
            // 返回按钮
            if (!SimplifyUtil.checkIsGoh()
                    && !SimplifyUtil.checkMode()) {
                // An ad event with value 10 is posted unless either check flag is set, then the
                // page closes; the hardware back key in onKeyDown does the same.
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            finish();
        } else if (id == R2.id.btn_submit) {
            // 开始拍照按钮
            if (SimplifyUtil.isAdRepairAllFree()) {
                // When every ad repair is free, both login and the standard check are skipped.
                startTakePicture();
                return;
            }
            if (SimplifyUtil.checkLogin()) {
                // The standard type goes out as a string; the contract's onCheckStandardResult and
                // onCheckStandardVip take the answer.
                mPresenter.checkStandard("" + standardType);
            } else {
                VipNavigator.openLoginPage(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled, and true is returned so the key is
        // consumed; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SimplifyUtil.checkIsGoh()
                    && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动拍照界面
     */
    public final void startTakePicture() {
        // 拍照先检查相机权限，如果没有权限，则申请权限
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // Returns without launching; the retry happens when
            // showRegisterCameraPermissionsSuccess is invoked, as it calls this method again.
            mPresenter.requestCameraPermission();
            return;
        }
        // 当前有拍照权限
        Bundle bundle = new Bundle();
        bundle.putInt("key_take_form", 0);
        // The title passed on is fixed and does not follow the title read from extras.
        bundle.putString("key_title", "照片扫描仪");
        bundle.putInt(KEY_PIC_LINE_NUMS, picLineNums);
        Intent intent = new Intent(this, PicTakePictureActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    public void onShowPhotoAd(int numbers) {
        showPhotoAd(numbers);
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        startTakePicture();
    }

    @Override
    public void onHideLoading() {
    }

    public final void showPhotoAd(int numbers) {
        if (photoAdHelper == null) {
            photoAdHelper = new AdHelper(this);
        }
        // init runs on every show and the listener is replaced each time, so only the latest
        // onAdFinish starts the camera flow.
        photoAdHelper.init(numbers, 5, "recover_photo");
        photoAdHelper.setOnAdListener(new AdHelper.OnAdListener() {
            @Override
            public void onAdFinish() {
                startTakePicture();
            }
        });
        photoAdHelper.show();
    }

    /**
     * 退出弹窗
     */
    public final void showExitDialog() {
        // The dialog instance is reused, but its listener is set again on each show.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(mActivity);
        }
        exitDialog.setOnDialogClickListener(new ExitDialog.OnDialogClickListener() {
            @Override
            public void onExperienceVip() {
                exitDialog.dismiss();
                // Without login the user is sent to the login page and the trial is not used.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R2.string.c_toast_login_send_vip));
                    VipNavigator.openLoginPage((BaseActivity) mActivity);
                    return;
                }
                // After the trial call, the click flag and its timestamp are recorded and the app
                // store opens.
                mPresenter.useExperienceVip();
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onExit() {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * 显示看广告弹窗
     */
    public final void showWatchAdDialog() {
        if (watchAdDialog == null) {
            // refreshViews is called on every show, including for a reused instance.
            watchAdDialog = new VipAdRepairDialog(PicScanCreateActivity.this);
        }
        watchAdDialog.refreshViews();
        watchAdDialog.setListener(new VipAdRepairDialog.FreeRepairListener() {
            @Override
            public void onFreeRepairChosen() {
                startTakePicture();
            }
        });
        watchAdDialog.setFunctionType("照片扫描仪");
        watchAdDialog.show();
    }

    /**
     * 会员弹窗
     */
    public final void showRepairDialog(boolean needTry, CheckStandardBean checkStandardBean) {
        if (repairDialog == null) {
            repairDialog = new RepairVipDialog(mActivity);
        }
        // Hints and button texts come from the standard-check result, so checkStandardBean must be
        // non-null here.
        repairDialog.updateContent(needTry, checkStandardBean.getTry_hint(),
                checkStandardBean.getVip_hint(),
                checkStandardBean.getTry_btn(), checkStandardBean.getOpenvip_btn());
        repairDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onTry() {
                repairDialog.dismiss();
                startTakePicture();
            }

            @Override
            public void onOpenVip() {
                repairDialog.dismiss();
                VipNavigator.openVipLinkWithBundle((BaseActivity) mActivity, "1", true, "Um_Event_HomePage_PicScan");
            }

            @Override
            public void close() {
                repairDialog.dismiss();
                // Closing a non-trial prompt falls back to the ad dialog when ads may be watched;
                // a trial prompt just closes.
                if (!needTry) {
                    if (SimplifyUtil.isShowAdFreeRepair()) {
                        if (SimplifyUtil.isCanWatchAdRepair()) {
                            showWatchAdDialog();
                        }
                    }
                }
            }
        });
        repairDialog.show();
    }
}
