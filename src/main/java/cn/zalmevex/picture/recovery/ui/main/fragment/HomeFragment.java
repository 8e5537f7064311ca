/*
 * Drives the home tab: initView reads the page status to choose which entry cards are visible,
 * fills both button labels and sets up the customer service row, and onViewClicked routes each
 * card tap to a tool, scan or membership screen. Recover taps go to the presenter, and
 * onRecoverTapped applies a folder access check. When access is missing, the tapped view is held
 * in pendingView and a permission dialog is shown. The launch then resumes from the dialog's left
 * button or from onActivityResult once a folder tree grant returns under REQUEST_PICK_FILE.
 * handleRecoverClick does the launch and relies on buttonText having been set by initView.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.EventBus;
import app.dialog.PermissionDialog;
import app.home.HomeContract;
import app.home.HomePresenter;
import app.link.AppConfigHelper;
import app.recover.scan.FileHelper;
import app.recover.scan.RecoverPageLauncher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.BuyVipActivity;
import cn.zalmevex.picture.recovery.ui.other.PicScanCreateYzmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.pictool.mvp.compress.PicCompressActivity;
import cn.misatix.data.pictool.mvp.format.PicFormatActivity;
import cn.misatix.data.pictool.mvp.size.PicSizeAcitivty;

import com.airbnb.lottie.LottieAnimationView;

import listener.ViewClickListener;

import util.FileOpenUtil;

import java.util.List;

import base.BaseFragment;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {

    @BindView(R.id.lottie_scan)
    public LottieAnimationView lottieScan;
    @BindView(R.id.ll_recover)
    public LinearLayout llRecover;
    @BindView(R.id.fl_container_recovey)
    public FrameLayout flContainerRecovey;
    @BindView(R.id.tv_button_text)
    public TextView tvButtonText;
    @BindView(R.id.tv_button_text1)
    public TextView tvButtonText1;
    @BindView(R.id.ll_vip)
    public LinearLayout llVip;
    @BindView(R.id.fl_container_hhhh)
    public FrameLayout flContainerHhhh;
    @BindView(R.id.fl_container_addc)
    public FrameLayout flContainerAddc;
    @BindView(R.id.fl_container_yjhhqz)
    public FrameLayout flContainerYjhhqz;
    @BindView(R.id.ll_container_pic_addcolor1)
    public LinearLayout llContainerPicAddcolor1;
    @BindView(R.id.rl_ad_banner)
    public RelativeLayout rlAdBanner;
    @BindView(R.id.fl_container_txqxhf)
    public FrameLayout flContainerTxqxhf;
    /**
     * Built on first need in showPermissionDialog and reused afterwards, so its callbacks always
     * read the current pendingView rather than the view from the first tap.
     */
    public PermissionDialog permissionDialog;
    /**
     * Recover view waiting for folder access; onRecoverClicked sets it, and the dialog's left
     * button and onActivityResult read it to finish the launch with the same view id.
     */
    public View pendingView;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;

    /**
     * These home contract callbacks have empty bodies, so loading, ad, countdown and status events
     * delivered to this view change nothing on screen.
     */
    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void showAds(List<GetAdBean> bean) {

    }

    @Override
    public void onAdsHidden() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onCountdownTick(long remainingTime) {

    }

    @Override
    public void onAdClicked(View advertisementData) {

    }

    @Override
    public void onStatusUpdated(Context context, int pageStatus) {

    }

    /**
     * Label for both recover buttons and for the recover page launch; initView replaces this
     * default from SimplifyUtil before either use.
     */
    public String buttonText = "照片查找";

    /**
     * Request code for the folder picker; onActivityResult acts on results with this code and
     * ignores every other code.
     */
    public static final int REQUEST_PICK_FILE = 1001;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void initView() {
        // Posted here and again in onHiddenChanged, because showing a hidden fragment does not
        // call initView().
        EventBus.getInstance().post(new StatusBarIconEvent(false));
        // Page status picks one of three layouts: 4, 5 or 7 show the framed recover card, 8 or 9
        // hide both recover entries and show llContainerPicAddcolor1, and any other value, e.g. 1,
        // shows the llRecover row and starts the radar animation. Views a branch does not set keep
        // the visibility they already had.
        int pageStatus = SimplifyUtil.getPageStatus();
        buttonText = SimplifyUtil.getButtonText();
        if (pageStatus == 4 || pageStatus == 5 || pageStatus == 7) {
            llRecover.setVisibility(View.GONE);
            flContainerRecovey.setVisibility(View.VISIBLE);
            flContainerHhhh.setVisibility(View.GONE);

            // In this branch hhhh was just hidden, so with checkMode false it stays hidden; with
            // checkMode true both hhhh and yjhhqz are shown.
            if (SimplifyUtil.checkMode()) {
                flContainerYjhhqz.setVisibility(View.VISIBLE);
                flContainerHhhh.setVisibility(View.VISIBLE);
            }
        } else if (pageStatus == 8 || pageStatus == 9) {
            llRecover.setVisibility(View.GONE);
            flContainerRecovey.setVisibility(View.GONE);
            llContainerPicAddcolor1.setVisibility(View.VISIBLE);
            flContainerAddc.setVisibility(View.GONE);

            // This branch never hides hhhh or yjhhqz first, so with checkMode false they keep
            // their current visibility.
            if (SimplifyUtil.checkMode()) {
                flContainerHhhh.setVisibility(View.VISIBLE);
                flContainerYjhhqz.setVisibility(View.VISIBLE);
            }
        } else {
            llRecover.setVisibility(View.VISIBLE);
            flContainerRecovey.setVisibility(View.GONE);
            flContainerAddc.setVisibility(View.VISIBLE);
            llContainerPicAddcolor1.setVisibility(View.GONE);
            flContainerHhhh.setVisibility(View.GONE);
            flContainerYjhhqz.setVisibility(View.GONE);
            // Only the default branch starts the animation; the other two branches leave
            // lottieScan as it was.
            startScanAnimation();
        }
        tvButtonText.setText(buttonText);
        tvButtonText1.setText(buttonText);
        // Service row visibility is evaluated again on every initView call.
        setupServiceButton();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible posts the event; hiding the fragment posts nothing.
        if (!hidden) {
            EventBus.getInstance().post(new StatusBarIconEvent(false));
        }
    }

    @Override
    public void initPresenter() {
        // The null check keeps an existing presenter when this method runs more than once.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    @Override
    public void setupServiceButton() {
        // Customer service entry 4 decides visibility, but the click listener is attached even
        // when the row is hidden.
        boolean result = AppConfigHelper.isCustomerServiceShown(4);
        ll_service.setVisibility(result ? View.VISIBLE : View.GONE);
        ll_service.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The switch has only a default branch, so every package name opens the same
                // service screen with entry 4's show text.
                switch (getActivity().getPackageName()) {
                    default: {
                        String text = AppConfigHelper.getCustomerServiceEntry(4).getShow_text();
                        openActivity(CustomerServiceActivity.class, CustomerServiceActivity.createArguments("YOUR_WECHAT_APP_ID", "YOUR_WECOM_CORP_ID", text));
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pics_recovey;
    }

    /**
     * Acts only on the two recover view ids and ignores any other view. requestType is 0 when the
     * page status is 1 and 1 for anything else, e.g. status 4 gives 1. The host activity is cast
     * to BaseActivity, so the fragment must sit in one.
     */
    public final void handleRecoverClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_container_recovey || id == R.id.ll_recover) {
            int requestType = 0;
            if (SimplifyUtil.getPageStatus() == 1) {
                requestType = 0;
            } else {
                requestType = 1;
            }
            int status = SimplifyUtil.getRecoverDetailPagestatus();
            RecoverPageLauncher.openPhotoAllFrom((BaseActivity<?>) getActivity(), status, buttonText, requestType, "首页tab核心入口");
        }
    }

    /**
     * Shows the scan view and plays the radar animation in an endless loop.
     */
    public final void startScanAnimation() {
        lottieScan.setVisibility(View.VISIBLE);
        //参数一:所有图片存放在assets目录下文件夹的名称，lottie会自动去加载这个目录下所有的图片资源
        lottieScan.setImageAssetsFolder("images");
        //动画json文件
        lottieScan.setAnimation("scan_radar1.json");
        // Lottie caches the parsed composition under the animation name, so a later initView call
        // does not parse the JSON again.
        lottieScan.setCacheComposition(true);
        lottieScan.loop(true);
        lottieScan.playAnimation();
    }

    @Override
    public void onCheckStandardLoaded(CheckStandardBean checkStandardBean) {

    }

    @Override
    public void onCheckStandardDone(CheckStandardBean checkStandardBean) {

    }

    @Override
    public void onUserRecordsLoaded(List<UserOperationRecordBean> userOperationRecordList) {

    }


    public final void onRecoverClicked(View v) {
        // With access already granted the launch goes ahead at once; otherwise the view is stored
        // before the dialog so the launch can resume later.
        if (FileHelper.hasFolderAccess(getActivity())) {
            handleRecoverClick(v);
        } else {
            pendingView = v;
            showPermissionDialog();
        }
    }

    public final void showPermissionDialog() {
        // Both early exits continue the launch with pendingView and no dialog, whether or not
        // access was granted.
        if (FileOpenUtil.canSkipAccessDialog()) {
            handleRecoverClick(pendingView);
            return;
        }
        if (!FileOpenUtil.isAccessDialogSupported()) {
            handleRecoverClick(pendingView);
            return;
        }

        // The dialog is created once and later calls only show it again.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionCallback() {
                @Override
                public void onLeftClick() {
                    // Left button: closes the dialog and continues the launch without a folder
                    // grant.
                    permissionDialog.dismiss2();
                    handleRecoverClick(pendingView);
                }

                @Override
                public void onRightClick() {
                    // Right button: opens the folder picker and leaves the dialog open; the chosen
                    // tree comes back through onActivityResult under REQUEST_PICK_FILE.
                    FileHelper.requestFolderAccess(getActivity(), REQUEST_PICK_FILE);
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * The lint suppression covers passing the masked flag int to takePersistableUriPermission.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, such as a picker closed without a choice, returns here and leaves
        // pendingView set for the next attempt.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_FILE) {
            Uri treeUri = data.getData();
            if (treeUri == null || pendingView == null) return;

            // Keeps only the read and write grant bits from the result. For example, a result
            // carrying the read bit plus other flags persists read access alone.
            int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A persisted grant outlives the current process, so later checks can find the folder
            // access without asking again.
            getActivity().getContentResolver().takePersistableUriPermission(treeUri, flags);

            if (pendingView != null) {
                handleRecoverClick(pendingView);
            }
        }
    }

    /**
     * Each listed id is bound in the binding class to this method, which switches on the clicked
     * view's id.
     */
    @OnClick({R.id.ll_recover, R.id.fl_container_recovey, R.id.fl_container_hfcqrx, R.id.ll_vip, R.id.fl_container_hhhh, R.id.fl_container_addc, R.id.fl_container_yjhhqz, R.id.ll_container_pic_addcolor1, R.id.fl_container_txqxhf, R.id.ll_container_pic_compress, R.id.ll_container_pic_edit_size, R.id.ll_container_pic_gszh})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_recover:
            case R.id.fl_container_recovey:
                // Recover entries go through the presenter instead of launching here; the access
                // check runs in onRecoverTapped.
                presenter.onRecoverClick(view);
                break;
            case R.id.fl_container_txqxhf: {
                // Each scan entry opens the same activity with a different key_type: 1 here, 2 for
                // both addc views, 8 for hhhh, 9 for yjhhqz and 10 for hfcqrx.
                bundle = new Bundle();
                bundle.putInt("key_type", 1);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.fl_container_addc:
            case R.id.ll_container_pic_addcolor1: {
                bundle = new Bundle();
                bundle.putInt("key_type", 2);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.ll_vip: {
                // Users who are not logged in get the account screen first; logged in users go
                // straight to the purchase screen.
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                } else {
                    openActivity(BuyVipActivity.class);
                }
                break;
            }
            case R.id.fl_container_hhhh: {
                bundle = new Bundle();
                bundle.putInt("key_type", 8);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.fl_container_yjhhqz: {
                bundle = new Bundle();
                bundle.putInt("key_type", 9);
                openActivity(PicScanCreateYzmActivity.class, bundle);
            }
            // The break sits outside the braces but still ends this case, so there is no fall
            // through into the next case.
            break;
            case R.id.fl_container_hfcqrx: {
                bundle = new Bundle();
                bundle.putInt("key_type", 10);
                openActivity(PicScanCreateYzmActivity.class, bundle);
            }
            break;
            case R.id.ll_container_pic_compress: {
                openActivity(PicCompressActivity.class);
            }
            break;
            case R.id.ll_container_pic_edit_size: {
                openActivity(PicSizeAcitivty.class);
            }
            break;
            case R.id.ll_container_pic_gszh: {
                openActivity(PicFormatActivity.class);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Folder access is checked only when FileOpenUtil requires it; otherwise the recover page
     * opens straight away.
     */
    @Override
    public void onRecoverTapped(View v) {
        if (FileOpenUtil.isFolderAccessRequired()) {
            onRecoverClicked(v);
        } else {
            handleRecoverClick(v);
        }
    }
}
