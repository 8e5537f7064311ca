/*
 * Home-screen fragment for photo repair functions and photo scan entries. A repair tap needs a
 * logged-in user, records a source value, function code and the tapped view, then calls
 * presenter.checkStandard. The HomeView callbacks onCheckStandardPassed and onCheckStandardLimited
 * then choose between opening the album picker, an ad repair dialog, a VIP dialog or a toast. A
 * picked image's path and the source value go to PicScanNewActivity. Scan taps go through
 * presenter.checkScanAccess and a folder-access check, and pendingView keeps the tapped entry
 * across the permission dialog and onActivityResult so launchRecover can resume it.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.helper.BoldToast;

import butterknife.BindView;
import butterknife.OnClick;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import app.permission.PermissionHelper;

import app.dialog.PermissionDialog;
import app.dialog.RepairVipDialog;
import app.dialog.VipAdRepairDialog;

import app.ad.RewardAdDialog;

import app.home.HomeContract;
import app.home.HomePresenter;

import app.recover.scan.FileHelper;
import app.recover.scan.RecoverPageLauncher;

import listener.ViewClickListener;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import util.FileOpenUtil;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePicRepairFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {
    /**
     * Request code handed to FileHelper.requestFolderAccess; onActivityResult resumes the pending
     * scan only for results that carry this same code.
     */
    public static final int REQUEST_PICK_IMAGE = 1001;
    public BaseActivity baseActivity;
    @BindView(R.id.ll_pic_sacn1)
    public LinearLayout llPicSacn1;
    @BindView(R.id.ll_pic_sacn)
    public LinearLayout llPicSacn;
    @BindView(R.id.ll_pic_sacn2)
    public LinearLayout llPicSacn2;
    /**
     * Read once in initView and forwarded unchanged to RecoverPageLauncher on every scan launch.
     */
    public int recoverDetailStatus;


    /**
     * Scan entry saved while folder access is missing; showPermissionDialog and onActivityResult
     * read it later to resume. It is not cleared after use.
     */
    public View pendingView;

    /**
     * Passed to VipAdRepairDialog; every repair click resets it to the empty string before the
     * standard check.
     */
    public String functionType = "";

    // 功能码
    public int standardCode = 112;
    /**
     * The view of the last repair tap; pickAlbumImage hands it to
     * presenter.requestStoragePermission when storage permission is missing.
     */
    public View clickedView;
    public PermissionDialog permissionDialog;

    /**
     * Source value sent to the scan screen under "key_from"; the repair clicks set it to 1, 2, 17
     * or 22 before the check.
     */
    public int from = 1;

    public VipAdRepairDialog vipAdRepairDialog;
    public RepairVipDialog repairVipDialog;
    public RewardAdDialog adDialog;
    @BindView(R.id.tv_button_text)
    public TextView tvButtonText;
    @BindView(R.id.tv_button_text1)
    public TextView tvButtonText1;
    @BindView(R.id.tv_button_text2)
    public TextView tvButtonText2;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.lottieAnimationView2)
    public LottieAnimationView lottieAnimationView2;
    @BindView(R.id.tv_tag1)
    public TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    public TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    public TextView tv_tag3;
    @BindView(R.id.tv_tag4)
    public TextView tv_tag4;
    /**
     * Forwarded to RecoverPageLauncher; initView resets it to 1 each time the view is set up.
     */
    public int repairMode = 1;


    public static HomePicRepairFragment newInstance() {
        return new HomePicRepairFragment();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the same instance and its state.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }


    @Override
    public void showServiceEntry() {
        // Visibility follows customer-service config entry 4, but the click listener is attached
        // either way.
        if (!AppConfigHelper.isCustomerServiceShown(4)) {
            ll_service.setVisibility(View.GONE);
        } else {
            ll_service.setVisibility(View.VISIBLE);
        }
        ll_service.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the service screen with the show text of the same config entry 4 that
                // decided visibility.
                openActivity(CustomerServiceActivity.class, CustomerServiceActivity.createArguments("", "",
                        AppConfigHelper.getCustomerServiceEntry(4).getShow_text()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_h_pic_repair;
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void initView() {
        new StringBuilder().append("RouteActyUitls.isCheckLoginAndCombo():").append(SchemeUrls.isPayEnabled());

        // Cast assumes the host activity is a BaseActivity; any other host throws
        // ClassCastException here.
        baseActivity = (BaseActivity) getActivity();
        recoverDetailStatus = SimplifyUtil.getRecoverDetailPagestatus();
        repairMode = 1;

        int photoStatus = SimplifyUtil.getPageStatus();

        tvButtonText.setText(SimplifyUtil.getButtonText());
        tvButtonText1.setText(SimplifyUtil.getButtonText());
        tvButtonText2.setText(SimplifyUtil.getButtonText());
        // Picks which scan entry is shown: 3 shows llPicSacn1 and hides llPicSacn, 7 shows only
        // llPicSacn2, and 4 shows llPicSacn and hides llPicSacn1. Any other value keeps the layout
        // defaults.
        switch (photoStatus) {
            case 3:
                llPicSacn1.setVisibility(View.VISIBLE);
                llPicSacn.setVisibility(View.GONE);
                break;
            case 7:
                llPicSacn1.setVisibility(View.GONE);
                llPicSacn.setVisibility(View.GONE);
                llPicSacn2.setVisibility(View.VISIBLE);
                break;
            case 4:
                llPicSacn1.setVisibility(View.GONE);
                llPicSacn.setVisibility(View.VISIBLE);
                break;
        }



        // The two animations play only when checkMode is false; otherwise they stay idle.
        if (!SimplifyUtil.checkMode()) {
            lottieAnimationView.playAnimation();
            lottieAnimationView2.playAnimation();
        }

        showServiceEntry();

        showBetaTag();
    }

    @OnClick({R.id.ll_pic_addcolor, R.id.ll_pic_repair, R.id.ll_pic_hzp, R.id.ll_pic_znbm,
            R.id.ll_pic_rxnnbh, R.id.ll_pic_sacn, R.id.ll_pic_sacn1, R.id.ll_pic_sacn2})
    public void onViewClicked(View view) {
        new ArrayList<>();

        // Each repair case stops at AccountActivity when not logged in; otherwise it stores from,
        // standardCode, functionType and clickedView before the check, because the later callbacks
        // read these fields.
        switch (view.getId()) {
            case R.id.ll_pic_addcolor:
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                    return;
                }
                from = 2;

                // The code is sent as text, so 114 becomes "114".
                standardCode = 114;
                functionType = "";
                clickedView = view;
                presenter.checkStandard(standardCode + "");
                break;
            case R.id.ll_pic_repair:
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                    return;
                }
                from = 1;
                standardCode = 113;
                functionType = "";
                clickedView = view;
                presenter.checkStandard(standardCode + "");
                break;
            case R.id.ll_pic_znbm:
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                    return;
                }
                from = 17;
                standardCode = 126;
                functionType = "";
                clickedView = view;
                presenter.checkStandard(standardCode + "");
                break;
            case R.id.ll_pic_rxnnbh:
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                    return;
                }
                from = 22;
                standardCode = 130;
                functionType = "";
                clickedView = view;
                presenter.checkStandard(standardCode + "");
                break;
            // Scan entries skip the login check and let the presenter decide access first.
            case R.id.ll_pic_sacn:
            case R.id.ll_pic_sacn1:
            case R.id.ll_pic_sacn2:
                presenter.checkScanAccess(view);
                break;
        }
    }

    @Override
    public void onRewardAdRequested(Context context, int delayTimes) {
        // Only shows the ad when the request targets this fragment's own activity; calls for any
        // other context are ignored.
        if (context == getActivity()) {
            showAdDialog(delayTimes);
        }
    }

    /**
     * Runs when the reward ad finishes, sending the user back to the album picker.
     */
    private void retryPickImage() {
        pickAlbumImage();
    }

    private void onImagePicked(ArrayList<AlbumFile> albumFiles) {
        // The picker runs in single-choice mode, so only the first entry is read.
        String filePath = albumFiles.get(0).getPath();
        // A path that no longer exists shows a toast and stops before any screen opens.
        if (!FileUtils.isFileExists(filePath)) {
            BoldToast.showBoldToast("");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_from", from);
        bundle.putString("key_path_data", filePath);
        openActivity(PicScanNewActivity.class, bundle);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, such as after a cancelled pick, is ignored; resultCode is not
        // checked.
        if (data == null) return;

        if (requestCode == REQUEST_PICK_IMAGE) {
            Uri uri = data.getData();
            // Both a returned uri and a saved pendingView are needed before access is kept and the
            // scan resumes.
            if (uri != null && pendingView != null) {
                // Keep the granted read/write access to the chosen location
                getActivity().getContentResolver().takePersistableUriPermission(uri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                // Resumes the scan entry that was tapped before the folder access request.
                launchRecover(pendingView);
            }
        }
    }

    @Override
    public void onViewAction(View view) {

    }

    @Override
    public void onUserIdLoaded(long userId) {

    }

    @Override
    public void onCheckStandardLimited(CheckStandardBean standardBean) {
        // Limited case. With payment off: if the ad-free repair option is shown and an ad can be
        // watched, the ad dialog opens; if no ad can be watched, a count above 0 opens the picker
        // and a count of 0 shows a toast. With the option hidden, the picker opens directly.
        if (!SchemeUrls.isPayEnabled()) {
            if (SimplifyUtil.isShowAdFreeRepair()) {
                if (SimplifyUtil.isCanWatchAdRepair()) {
                    showAdRepairDialog();
                } else {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                        pickAlbumImage();
                    } else {
                        showToast("\u60a8\u5f53\u524d\u4f7f\u7528\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
                    }
                }
            } else {
                pickAlbumImage();
            }
        } else {
            // With payment on: if the ad option is shown, a can-watch state with count 0 opens the
            // VIP dialog and a count of 1 opens the ad dialog. If no ad can be watched, a count
            // above 0 opens the ad dialog and 0 opens the VIP dialog. Every VIP dialog here uses
            // isHide false.
            if (SimplifyUtil.isShowAdFreeRepair()) {
                if (SimplifyUtil.isCanWatchAdRepair()) {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                        showRepairVipDialog(false, standardBean);
                    } else {
                        showAdRepairDialog();
                    }
                } else {
                    if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                        showAdRepairDialog();
                    } else {
                        showRepairVipDialog(false, standardBean);
                    }
                }
            } else {
                showRepairVipDialog(false, standardBean);
            }
        }
    }

    @Override
    public void onCheckStandardPassed(CheckStandardBean standardBean) {
        // Passed case: the picker opens directly when payment is off or either goh check is true.
        // Otherwise the VIP dialog opens with isHide true, so its close does not lead on to the ad
        // dialog.
        if (!SchemeUrls.isPayEnabled() || SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
            pickAlbumImage();
        } else {
            showRepairVipDialog(true, standardBean);
        }
    }

    @Override
    public void onScanAccessChecked(View view) {
        // Scan ids go through the folder-access check; any other id falls back to the album
        // picker.
        if (view.getId() == R.id.ll_pic_sacn1 || view.getId() == R.id.ll_pic_sacn || view.getId() == R.id.ll_pic_sacn2) {
            if (FileOpenUtil.isFolderAccessRequired()) {
                if (FileHelper.hasFolderAccess(getActivity())) {
                    launchRecover(view);
                } else {
                    // Saved before the dialog so the dialog callbacks and onActivityResult know
                    // which entry to launch.
                    pendingView = view;
                    showPermissionDialog();
                }
            } else {
                launchRecover(view);
            }
        } else {
            pickAlbumImage();
        }

    }

    public final void showPermissionDialog() {
        // Three paths: when the dialog can be skipped, or when it is not supported, the scan
        // launches without asking; otherwise the dialog asks.
        if (FileOpenUtil.canSkipAccessDialog()) {
            launchRecover(pendingView);
        } else if (FileOpenUtil.isAccessDialogSupported()) {
            // The dialog is built once and reused; its callbacks read pendingView when clicked, so
            // they act on the latest saved entry.
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onLeftClick() {
                        // Left button continues to the scan without granting folder access.
                        permissionDialog.dismiss2();
                        launchRecover(pendingView);
                    }

                    @Override
                    public void onRightClick() {
                        // Right button asks for folder access; the result comes back through
                        // onActivityResult with REQUEST_PICK_IMAGE.
                        FileHelper.requestFolderAccess(getActivity(), REQUEST_PICK_IMAGE);
                    }
                });
            }
            permissionDialog.show();
        } else {
            launchRecover(pendingView);
        }
    }

    public final void launchRecover(View view) {
        // Only the three scan ids open the recover page; any other view does nothing.
        switch (view.getId()) {
            case R.id.ll_pic_sacn:
            case R.id.ll_pic_sacn1:
            case R.id.ll_pic_sacn2:
                RecoverPageLauncher.openPhotoAllFrom(baseActivity, recoverDetailStatus, SimplifyUtil.getButtonText(), repairMode, "");
                break;
        }
    }



    public final void showAdDialog(int delayTimes) {
        // One ad dialog is created and reused; its data and finish action are set again on each
        // call.
        if (adDialog == null) {
            adDialog = new RewardAdDialog(getActivity());
        }
        adDialog.setData(delayTimes, 5, "recover_photo");
        adDialog.setOnFinishListener(() -> {
            retryPickImage();
        });
        adDialog.showDialog();
    }


    public final void pickAlbumImage() {
        // Without storage permission it hands clickedView to the presenter and returns without
        // opening the picker.
        if (!PermissionHelper.hasStoragePermission()) {
            presenter.requestStoragePermission(clickedView);
            return;
        }
        // Single-choice picker with no camera and three columns; the selection goes to
        // onImagePicked.
        Album.image(getActivity()).singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(albumFiles -> {
                    onImagePicked((ArrayList<AlbumFile>) albumFiles);
                })
                .start();
    }

    public final void showAdRepairDialog() {
        // Reused dialog; its views are refreshed and functionType is set again before each show.
        if (vipAdRepairDialog == null) {
            vipAdRepairDialog = new VipAdRepairDialog(getActivity());
        }
        vipAdRepairDialog.refreshViews();
        vipAdRepairDialog.setFunctionType(functionType);
        vipAdRepairDialog.setListener(new VipAdRepairDialog.FreeRepairListener() {
            @Override
            public void onFreeRepairChosen() {
                pickAlbumImage();
            }
        });
        vipAdRepairDialog.show();
    }

    public final void showRepairVipDialog(boolean isHide, CheckStandardBean standardBean) {
        // Reused dialog; its texts are updated from the given bean on every call.
        if (repairVipDialog == null) {
            repairVipDialog = new RepairVipDialog(getActivity());
        }

        repairVipDialog.updateContent(isHide, standardBean.getTry_hint(), standardBean.getVip_hint(),
                standardBean.getTry_btn(), standardBean.getOpenvip_btn());

        repairVipDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onTry() {
                repairVipDialog.dismiss();
                pickAlbumImage();
            }

            @Override
            public void onOpenVip() {
                repairVipDialog.dismiss();
                VipNavigator.openVipLinkWithBundle((BaseActivity) getActivity(), "", true, "");
            }

            @Override
            public void close() {
                repairVipDialog.dismiss();
                // Closing leads on to the ad repair dialog only when isHide is false and both ad
                // checks pass; on the passed path it only dismisses.
                if (!isHide) {
                    if (SimplifyUtil.isShowAdFreeRepair()) {
                        if (SimplifyUtil.isCanWatchAdRepair()) {
                            showAdRepairDialog();
                        }
                    }
                }
            }
        });

        repairVipDialog.show();
    }

    public final void showBetaTag() {

        try {
            // The stored value is cast to String and parsed as JSON; a non-String or invalid value
            // throws and ends in the catch below.
            Object betaInfo = SPCommonUtil.get("", "");
            new StringBuilder().append("").append(betaInfo);
            JSONObject jsonObject = new JSONObject((String) betaInfo);
            String beta = jsonObject.optString("beta_txt", "");
            new StringBuilder().append("beta_txt:").append(beta);
            // Tags show only when beta_txt is non-empty and checkMode is false; all four tags then
            // get the same text.
            if (!TextUtils.isEmpty(beta) && !SimplifyUtil.checkMode()) {
                tv_tag1.setText(beta);
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setText(beta);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setText(beta);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag4.setText(beta);
                tv_tag4.setVisibility(View.VISIBLE);
            } else {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
                tv_tag4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_tag1.setVisibility(View.GONE);
            tv_tag2.setVisibility(View.GONE);
            tv_tag3.setVisibility(View.GONE);
            tv_tag4.setVisibility(View.GONE);
        }

    }

    @Override
    public void onOperationRecordsLoaded(List<UserOperationRecordBean> operationRecordBeanList) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAdListLoaded(List<GetAdBean> dataBeans) {

    }
}
