/*
 * Shows an intro screen for one photo operation, chosen by an integer type from the launching
 * intent: scan, colorize, sharpen, face, scratch or night denoise. initToolbar reads the type, and
 * initEventAndData uses it to fill the title, sample images, labels and request code. The submit
 * button needs a login, then sends the request code to the presenter. Its callbacks
 * (onCheckStandardResult, onCheckStandardVip) choose a VIP dialog, an ad dialog, a toast or the
 * album picker. A picked image that exists on disk is passed with its path and type to
 * PicScanNewActivity.
 */
package cn.zalmevex.picture.recovery.ui.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.EventBus;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.permission.PermissionHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateContract;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreatePresenter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.BuyVipActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.FileUtils;
import com.yanzhenjie.album.AlbumFile;

import com.yanzhenjie.album.Album;
import ad.AdHelper;

import java.util.ArrayList;

import app.dialog.RepairVipDialog;
import app.dialog.VipAdRepairDialog;

public class PicScanCreateYzmActivity extends BaseActivity<PicScanCreatePresenter> implements PicScanCreateContract.View2 {

    /**
     * Intent extra key read by readTypeFromIntent to pick the operation shown on this screen.
     */
    public static final String TYPE_KEY = "key_type";
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.tv_intr_1)
    public TextView tvIntr1;
    @BindView(R.id.tv_intr_2)
    public TextView tvIntr2;
    @BindView(R.id.tv_before)
    public TextView tvBefore;
    @BindView(R.id.tv_after)
    public TextView tvAfter;
    @BindView(R.id.iv_repair1)
    public ImageView ivRepair1;
    @BindView(R.id.iv_repair2)
    public ImageView ivRepair2;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;
    @BindView(R.id.iv_h_service)
    public ImageView iv_h_service;
    /**
     * Both tags start with the scan values, which match type 0, and are overwritten for each type
     * in initEventAndData.
     */
    public String picTypeTag = "type_pic_scan";
    public String monthPicTypeTag = "type_month_pic_scan";
    //图片照片恢复类型
    public int type = 1;
    public String actionName = "恢复";
    /**
     * Sent as a string to the presenter's checkStandard; for example, type 2 sets it to 114 and
     * the presenter receives "114". The default 112 matches type 0.
     */
    public int requestCode = 112;
    public RepairVipDialog tryDialog;

    /**
     * Created on the first call to requestRecoverPermission and reused after that.
     */
    public AdHelper permissionHelper;

    public VipAdRepairDialog adDialog;

    @Override
    public void inject() {
        // A presenter is created only if none is set, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new PicScanCreatePresenter();
        }
    }

    @Override
    public void onCopyText(String content) {
    }

    @Override
    public void onServiceConfigUpdatedView() {
        // Also called at the end of initEventAndData, so the button is set up once the labels are
        // filled.
        AppConfigHelper.setupCustomerServiceButton(this);
    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onFinishRequest(String className) {
        // Only the simple name of PicCommonCreateActivity closes this screen; every other class
        // name is ignored.
        if(className.equals(PicCommonCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    /**
     * Decides what submit leads to after the standards check. Trace: payment enabled, repair not
     * free, ad-free repair shown, ads watchable and one-watch count 0 gives a non-VIP dialog; the
     * same flags with a count of 2 give the ad dialog.
     */
    @Override
    public void onCheckStandardResult(CheckStandardBean bean) {
        // First branch applies when payment is on and repair is not free; the else branch handles
        // free use.
        if (SchemeUrls.isPayEnabled() && (!SimplifyUtil.isRepairFree())) {
            if (SimplifyUtil.isShowAdFreeRepair()) {
                if(SimplifyUtil.isCanWatchAdRepair()){
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                        showVipDialog(false, bean);
                    } else {
                        showAdDialog();
                    }
                }else{
                    // Even when ads can't be watched, a one-watch count above zero still leads to
                    // the ad dialog rather than the VIP prompt.
                    if(SimplifyUtil.getOneWatchAdFreeRepairNum()>0){
                        showAdDialog();
                    }else{
                        showVipDialog(false, bean);
                    }

                }
            } else {
                if (SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                    showVipDialog(false, bean);
                } else {
                    openAlbumPicker();
                }
            }
        } else {
            // In free use, watchable ads show the ad dialog; otherwise the picker opens only while
            // the ad repair count is above zero, else a limit toast is shown.
            if (SimplifyUtil.isShowAdFreeRepair()) {
                if (SimplifyUtil.isCanWatchAdRepair()) {
                    showAdDialog();
                } else {
                    if(SimplifyUtil.getAdNumFromRepair()>0){
                        openAlbumPicker();
                    }else{
                        showToast("您当前使用次数已达上限");
                    }
                }
            } else {
                openAlbumPicker();
            }
        }
    }

    public final void readTypeFromIntent() {
        // Falls back to 1, the sharpen screen, when the extra is absent.
        type = getIntent().getExtras().getInt(TYPE_KEY, 1);
    }

    @Override
    public void onReset() {

    }

    public final void openAlbumPicker() {
        // Without storage permission the presenter asks for it; on success
        // showRegisterReadWritePermissionsSuccess calls this method again, which then opens the
        // picker.
        if (!PermissionHelper.hasStoragePermission()) {
            // 没有存储权限时先申请
            mPresenter.requestReadWritePermission();
        } else {
            // Single image, no camera entry, three columns; the chosen list goes to
            // handleAlbumResult.
            Album.image(mActivity)
                    .singleChoice()
                    .camera(false)
                    .columnCount(3)
                    .onResult(result -> handleAlbumResult(result))
                    .start();
        }
    }

    private void handleAlbumResult(java.util.ArrayList<com.yanzhenjie.album.AlbumFile> result) {
        // Single-choice mode, so only the first entry is read; its path must be non-empty and the
        // file must exist, otherwise an error toast is shown.
        if (!TextUtils.isEmpty(result.get(0).getPath()) && FileUtils.isFileExists(result.get(0).getPath())) {
            Bundle bundle = new Bundle();
            // The type goes along as key_from so the next screen knows which operation to run on
            // the image.
            bundle.putSerializable("key_from", type);
            bundle.putSerializable("key_path_data", result.get(0).getPath());
            startActivity(PicScanNewActivity.class, bundle);
        } else {
            showToast("图片异常");
        }
    }

    @Override
    public void onCheckStandardVip(CheckStandardBean bean) {
        if (SchemeUrls.isPayEnabled() && (!SimplifyUtil.isRepairFree())) {
            // When payment is on and repair is not free, users who pass neither checkIsGoh nor
            // checkIsSgoh get the dialog in VIP mode; everyone else goes straight to the picker.
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkIsSgoh()) {
                showVipDialog(true, bean);
            } else {
                openAlbumPicker();
            }
        } else {
            openAlbumPicker();
        }
    }

    @Override
    public void initEventAndData() {
        // Each branch sets the title, the before/after sample images, the intro text, the labels
        // built from actionName (for example actionName + "前"), both tags and the request code.
        // Any type not listed falls into the final else, which repeats the type 1 settings.
        if (type == 2) {
            tvNavigationBarCenter.setText("老照片上色");
            ivRepair1.setImageResource(R.mipmap.ss_2);
            ivRepair2.setImageResource(R.mipmap.ss_1);
            tvIntr1.setText("适用于黑白老照片");
            actionName = "上色";
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_add_color";
            monthPicTypeTag = "type_month_pic_add_color";
            requestCode = 114;
        } else if (type == 10) {
            tvNavigationBarCenter.setText("恢复超清人脸");
            actionName = "恢复";
            ivRepair1.setImageResource(R.mipmap.sl2);
            ivRepair2.setImageResource(R.mipmap.sl1);
            tvIntr1.setText("适用于模糊的人脸照片");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_hd_face";
            monthPicTypeTag = "type_month_pic_hd_face";
            requestCode = 120;
        } else if (type == 1) {
            tvNavigationBarCenter.setText("图像恢复清晰");
            actionName = "恢复";
            ivRepair1.setImageResource(R.mipmap.eg_qx1);
            ivRepair2.setImageResource(R.mipmap.eg_qx2);
            tvIntr1.setText("适用于模糊的风景或动植物照片");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_repair";
            monthPicTypeTag = "type_month_pic_repair";
            requestCode = 113;
        } else if (type == 0) {
            tvNavigationBarCenter.setText("照片扫描仪");
            actionName = "扫描";
            ivRepair1.setImageResource(R.mipmap.ic_example_2);
            ivRepair2.setImageResource(R.mipmap.ic_example_1);
            tvIntr1.setText("适用于纸质照片生成电子版");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_scan";
            monthPicTypeTag = "type_month_pic_scan";
            requestCode = 112;
        } else if (type == 8) {
            tvNavigationBarCenter.setText("老照片划痕恢复");
            actionName = "划痕恢复";
            ivRepair1.setImageResource(R.mipmap.eg_hh1);
            ivRepair2.setImageResource(R.mipmap.eg_hh2);
            tvIntr1.setText("适用于带有轻微划痕的老照片");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_type_pic_scratch";
            monthPicTypeTag = "type_month_pic_scratch";
            requestCode = 118;
        } else if (type == 9) {
            tvNavigationBarCenter.setText("夜景恢复去噪");
            actionName = "恢复";
            ivRepair1.setImageResource(R.mipmap.eg_yj1);
            ivRepair2.setImageResource(R.mipmap.eg_yj2);
            tvIntr1.setText("适用于夜晚拍摄有噪点的照片");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_night_denoise";
            monthPicTypeTag = "type_month_pic_night_denoise";
            requestCode = 119;
        } else {
            tvNavigationBarCenter.setText("图像恢复清晰");
            actionName = "恢复";
            ivRepair1.setImageResource(R.mipmap.eg_qx1);
            ivRepair2.setImageResource(R.mipmap.eg_qx2);
            tvIntr1.setText("适用于模糊的风景或动植物照片");
            tvBefore.setText(actionName + "前");
            tvAfter.setText(actionName + "后");
            btnSubmit.setText("开始" + actionName);
            picTypeTag = "type_pic_repair";
            monthPicTypeTag = "type_month_pic_repair";
            requestCode = 113;
        }
        onServiceConfigUpdatedView();
    }

    @Override
    public void initToolbar() {
        // type is filled here, and initEventAndData branches on it; if that ran first, it would
        // see the default 1.
        readTypeFromIntent();
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_gray_f5f5f5, R.color.bg_gray_f5f5f5);
    }

    /**
     * 申请恢复照片所需权限，授权后打开相册
     */
    public final void requestRecoverPermission(int permissionType) {
        // The helper is built once, but init and the listener are applied on every call, so each
        // call uses the given permissionType; a successful show ends by opening the picker.
        if (permissionHelper == null) {
            permissionHelper = new AdHelper(this);
        }

        permissionHelper.init(permissionType, 5, "recover_photo");
        permissionHelper.setOnAdListener(() -> openAlbumPicker());
        permissionHelper.show();
    }




    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        openAlbumPicker();
    }
    @Override
    public void showRegisterCameraPermissionsSuccess() {
    }
    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Drops rapid repeated taps before either action runs.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                // Posts ShowAdEvent(10) before leaving unless checkIsGoh or checkMode is true;
                // onKeyDown applies the same rule to the hardware back key.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    EventBus.getInstance().post(new ShowAdEvent(10));
                }
                finish();
                break;
            case R.id.btn_submit:
                // A logged-in user starts the standards check with this screen's request code;
                // otherwise a toast is shown and the account screen opens.
                if (SimplifyUtil.checkLogin()) {
                    //跳转相册
                    mPresenter.checkStandard(requestCode+"");
                } else {
                    showToast("请先登录");
                    startActivity(AccountActivity.class);
                }
                break;
        }
    }
    @Override
    public void onShowPhotoAd(int photoNum) {
        // The photo count is passed on as the permission type for AdHelper.init.
        requestRecoverPermission(photoNum);
    }


    public final void showAdDialog(){
        // The dialog is reused; refreshViews runs before each show, and the listener is replaced
        // each time, so choosing free repair always opens the picker.
        if(adDialog == null){
            adDialog = new VipAdRepairDialog(this);
        }
        adDialog.refreshViews();
        adDialog.setListener(new VipAdRepairDialog.FreeRepairListener() {
            @Override
            public void onFreeRepairChosen() {
                openAlbumPicker();
            }
        });
        adDialog.show();
    }

    public final void showVipDialog(boolean isVip, CheckStandardBean bean) {
        // Reused across calls; the content and listener are set again each time, so the callbacks
        // see the current isVip. bean is dereferenced here and must not be null.
        if (tryDialog == null) {
            tryDialog = new RepairVipDialog(mActivity);
        }
        tryDialog.updateContent(isVip, bean.getTry_hint(), bean.getVip_hint(),bean.getTry_btn(),bean.getOpenvip_btn());
        tryDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onTry() {
                tryDialog.dismiss();
                openAlbumPicker();
            }

            @Override
            public void onOpenVip() {
                tryDialog.dismiss();
                Bundle bundle = new Bundle();
                // is_back and the click position tag are passed to the purchase screen.
                bundle.putBoolean("is_back", true);
                bundle.putString("key_click_postion", "引导弹框_照片修复");
                startActivity(BuyVipActivity.class, bundle);
            }

            @Override
            public void close() {
                tryDialog.dismiss();
                // Closing the non-VIP dialog falls back to the ad dialog when ad-free repair is
                // shown and ads can be watched.
                if (!isVip && SimplifyUtil.isShowAdFreeRepair() && SimplifyUtil.isCanWatchAdRepair()) {
                    showAdDialog();
                }
            }
        });
        tryDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan_create_yzm;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key's down event: posts the same ad event as the toolbar back
        // button, runs onBackPressed and consumes the key. All other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            onBackPressed();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
