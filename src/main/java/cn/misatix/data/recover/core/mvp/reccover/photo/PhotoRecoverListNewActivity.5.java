package cn.misatix.data.recover.core.mvp.reccover.photo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.link.SchemeUrls;
import app.link.AppConfigHelper;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import app.dialog.PraiseDialog;
import app.dialog.VipOpenDialog;
import dialog.ExportGuideDialog;

import popup.PraiseCloseDialog;
import window.ScanPopupWindow;

import res.R;
import bus.AppEventBus;
import app.recover.scan.EventTracker;
import util.FreeNumHelper;
import helper.ListSelectHelper;
import callback.ActivityCallback;

/**
 * Photo scan result screen: list, filters, selection, and the share, delete and export flows. Scan
 * pause, free-export counts and VIP or ad guides depend on SimplifyUtil and SchemeUrls flags.
 */
public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {

    public int currentSort = 1;
    public ImageRecoverAnim2Adapter imageAdapter;

    public int maxColumns = 3;

    public FilterMultipleChoiceDatepicker multiChoicePicker; // 多选筛选器
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    public FilteSortSelectDatepicker sortFilterPicker; //排序筛选
    public RecyclerView mRecyclerView;
    public String exportLabel = "导出";
    public List<String> selectedPaths = new ArrayList<>();
    public LinearLayout bottomBar, llBottom;
    public AppBarLayout appBar;
    public String recoverPath = "";
    public String filterText = "";

    public ImageView filterArrow3;
    public ImageView filterArrow2;
    public RelativeLayout rlToolbar;
    public LinearLayout editLayout;
    public TextView titleText, scanLoadingView, bottomActionText, adHintText;
    public LottieAnimationView scanAnimView;
    public FilteTimeSelectPopNewWindow filterTimePopup;//时间选择
    public MarqueeView marqueeView;
    public RelativeLayout headerLayout;
    public String title = null;
    public boolean isAllSelected = false;
    public ScanPopupWindow filterPopupWindow;

    public int currentTab;
    public boolean isEditMode;
    public int freeExportLimit;

    public Observer<ImageScan> scanObserver = new ImageScanObserver();
    public ListSelectHelper dataManager;
    public long filterStartTime = 0L;
    public long lastTime = System.currentTimeMillis();
    public long elapsedTime = 0L;
    public long filterMinSize = -1L;

    public PraiseDialog detailHelper;
    public PraiseCloseDialog typeHelper;

    public int scanIndex = 0;
    public boolean isScanning;

    public boolean isFirstLoad2 = true;

    public int selectedPosition = -1;
    public boolean isRefreshing = true;
    public String allFilterLabel = "全部";

    public ExportGuideDialog resultHelper;

    public boolean isScanDone = false;
    public boolean isResumed = false;
    public boolean isStopped = false;
    public boolean isShowingDialog = false;
    public boolean isSelectingAll = false;
    public boolean isBackPressed = false;

    public FrameLayout animContainer;

    public int adProgress = 0;//进度条
    public boolean canUnlockAll = false;
    public boolean hasWatchedAd = false;

    public boolean isFirstLoad = true;

    public VipOpenDialog adGuideDialog;
    public String guideDialogKey = "引导弹框_照片查找列表_导出";
    public String exportKey = "导出";
    public ImageView backButton;

    // opType 3: 分享, 2: 删除, 其余: 导出
    public void onSelectOperate(List<ImageInfo> selectList, int opType) {
        // Sharing one image goes straight to the presenter. Two or more images open a picker for
        // how to share.
        if (opType == 3) {
            if (selectList.size() == 1) {
                mPresenter.shareImage(selectList.get(0));
            } else {
                showShareWayPopup(selectList);
            }
        } else if (opType == 2) {
            // Delete is gated only when checkIsGoh is false. It then also needs non-check mode,
            // the ad-delete flag, no non-VIP delete count left and recovery not fully ad-free.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showRecoverGuide("（批量删除需会员权限）", 4);
                } else {
                    showDeleteDialog(selectList);
                }
            } else {
                showDeleteDialog(selectList);
            }
        } else if (!SimplifyUtil.checkIsGoh()) {
            // Export shows the guide only when the selection is larger than the number of free
            // exports left from watching ads.
            if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                    && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                showRecoverGuide("", 4);
                // adGuideDialog is dereferenced here, so showRecoverGuide must have set it by this
                // point.
                adGuideDialog.setTipText("剩余免费导出张数不足", "开通会员无限制使用");
            } else {
                showSelectDialog(selectList);
            }
        } else {
            showSelectDialog(selectList);
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        if (!SchemeUrls.isAdvancedFeatureSupported()) {
            super.closeWheelProgressDialog();
        } else {
            // When advanced features are supported, the wheel dialog is not closed here. A 100%
            // "scan done" progress event is posted instead.
            AppEventBus.getInstance().post(new RecoverProgressAdEvent(this,100,"扫描完成",false));
        }
    }

    public final void releaseScanData() {
        dataManager.getScanData().n(scanObserver);
        dataManager.release();
    }

    public final void showTimeFilter() {
        if (filterTimePopup == null) {
            filterTimePopup = new FilteTimeSelectPopNewWindow(this, "图片", new FilteTimeSelectPopNewWindow.TimeFilterListener() {
                @Override
                public void onQuickFilterSelected(int timeRange) {
                    applyTextColorFor(PhotoRecoverListNewActivity.this, getTimeText(PhotoRecoverListNewActivity.this), true);
                    long now = System.currentTimeMillis();
                    switch (timeRange) {
                        case 2022003:
                            // The L suffix keeps the product in long: 30 days is 2,592,000,000 ms
                            // and 365 days is 31,536,000,000 ms, both above Integer.MAX_VALUE.
                            setStartTime(PhotoRecoverListNewActivity.this, now - 30L * 24 * 60 * 60 * 1000);
                            setLastTime(PhotoRecoverListNewActivity.this, now);
                            isFirstLoad = false;
                            break;
                        case 2022002:
                            setStartTime(PhotoRecoverListNewActivity.this, now - 7L * 24 * 60 * 60 * 1000);
                            setLastTime(PhotoRecoverListNewActivity.this, now);
                            isFirstLoad = false;
                            break;
                        case 2022004:
                            setStartTime(PhotoRecoverListNewActivity.this, now - 365L * 24 * 60 * 60 * 1000);
                            setLastTime(PhotoRecoverListNewActivity.this, now);
                            isFirstLoad = false;
                            break;
                        // This code removes the lower time bound (start 0), clears the highlighted
                        // colour and sets isFirstLoad back to true. The other ranges set it to
                        // false.
                        case 2022001:
                            applyTextColorFor(PhotoRecoverListNewActivity.this, getTimeText(PhotoRecoverListNewActivity.this), false);
                            setStartTime(PhotoRecoverListNewActivity.this, 0);
                            setLastTime(PhotoRecoverListNewActivity.this, now);

                            isFirstLoad = true;
                            break;
                    }
                    // There is no default case, so an unknown code keeps the previous start and
                    // end times but still triggers a refresh.
                    handleScanChanged(PhotoRecoverListNewActivity.this);

                }

                @Override
                public void onTimeSelected(long startTime, long endTime) {
                    applyTextColorFor(PhotoRecoverListNewActivity.this, getTimeText(PhotoRecoverListNewActivity.this), true);
                    setStartTime(PhotoRecoverListNewActivity.this, startTime);
                    setLastTime(PhotoRecoverListNewActivity.this, endTime);
                    isFirstLoad = false;
                    handleScanChanged(PhotoRecoverListNewActivity.this);
                }

                @Override
                public void dismiss() {
                }
            });

            filterTimePopup.x1(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        filterTimePopup.J1(Gravity.BOTTOM);
        if (filterTimePopup.U()) {
            filterTimePopup.n();
            return;
        }
        filterTimePopup.F0(true);
        filterTimePopup.B1(true);

        filterTimePopup.X1(bottomBar);
    }

    public final void resetRefreshing() {
        isRefreshing = true;
    }

    public final void showPraiseDialog(BaseActivity activity) {
        if (typeHelper == null) {
            typeHelper = new PraiseCloseDialog(activity);
        }
        typeHelper.setConfig(SimplifyUtil.getPraiseCloseConfit().getTrue_praise_config());
        typeHelper.show();

    }

    @Override
    public void updateProgress(int current) {
        // Runs after an export of current photos: it resets the select-all label, clears every
        // selection and charges current against the ad-granted free export count.
        String hint = "成功" + exportLabel + current + "张照片";
        if (String.valueOf(scanLoadingView.getText()).equals("全不选")) {
            scanLoadingView.setText("全选");
        }

        if (String.valueOf(bottomActionText.getText()).equals("全不选")) {
            bottomActionText.setText("全选");
        }
        isAllSelected = false;
        showSelectCount(0);
        SimplifyUtil.addExportFileNum();

        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(current);

        }

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        // 获取数据集的大小
        int itemCount = imageAdapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            // 使用位置 i 来获取对应的 Item 数据和视图
            ImageInfo info = imageAdapter.getData().get(i);
            // getViewByPosition can return null for rows that are not on screen. The model flag is
            // cleared anyway, so those rows rebind unchecked.
            CheckBox cbSelect = (CheckBox) imageAdapter.getViewByPosition(i, R.id.cb_select);
            if (info != null && (info.isSelect() || (cbSelect != null && cbSelect.isChecked()))) {
                // 取消选中状态
                info.setSelect(false);
                if (cbSelect != null) {
                    cbSelect.setChecked(false);
                }
            }
        }
        imageAdapter.resetSelectCount();

        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        EventTracker.getInstance().trackEvent(mActivity, 1, hint, "recover_success_recover", current, detailHelper);
    }

    public final void resetSelection() {
        // Read the limit before zeroing it, so that exactly the first count rows are rebound
        // without the free mark. A limit of 0 rebinds nothing.
        int count = freeExportLimit;
        freeExportLimit = 0;
        imageAdapter.setFreeNum(0);
        for (int position = 0; position < count; position++) {
            imageAdapter.notifyItemChanged(position);
        }
    }

    public final void onExportClick() {
        // 获取配置
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        new StringBuilder().append("SimplifyUtil.isNewExportConfig():").append(SimplifyUtil.isNewExportConfig());
        // The new export config ends the method here on every path. The ExportGuideDialog below is
        // only used by the old flow.
        if (SimplifyUtil.isNewExportConfig()) {

            if (exportConfig != null) {
                new StringBuilder().append("RouteActyUitls.isCheckLoginAndCombo():").append(SchemeUrls.isPayEnabled());
                new StringBuilder().append("SimplifyUtil.isRecoverFree():").append(SimplifyUtil.isRecoverFree());
                new StringBuilder().append("SimplifyUtil.isShowAdFreeReorecover():").append(SimplifyUtil.isShowAdFreeReorecover());
                new StringBuilder().append("exportConfig.getGuide_popup_show():").append(exportConfig.getGuide_popup_show());
                // The VIP guide needs payments enabled, recovery not free, ad-free recovery shown
                // and guide_popup_show equal to 1. Otherwise the flow falls through to the ad
                // popup or the limit toast.
                if (SchemeUrls.isPayEnabled() &&
                        !SimplifyUtil.isRecoverFree()
                        && SimplifyUtil.isShowAdFreeReorecover()
                        && exportConfig.getGuide_popup_show() == 1) {
                    // 会员引导
                    showFirstVipGuide();
                    return;

                }
            }
            if (SimplifyUtil.isCanWatchAdRecover()) {
                showConfirmPopup();
            } else {
                showToast("您当前使用次数已达上限");
            }
            return;

        }
        if (resultHelper == null) {
            resultHelper = new ExportGuideDialog(PhotoRecoverListNewActivity.this);

        }
        // The dialog instance is reused, but its listener is replaced on every call.
        resultHelper.setListener(new ExportGuideDialog.ExportGuideListener() {
            @Override
            public void onCloseClick() {

            }

            @Override
            public void onFreeNumClick() {
                // 关闭弹框
                getResultHelper(PhotoRecoverListNewActivity.this).dismiss();
            }

            @Override
            public void onVipClick() {
                // 关闭弹框
                getResultHelper(PhotoRecoverListNewActivity.this).dismiss();

                VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(3);
                // An enabled countdown config (scene 3) takes precedence over opening the combo
                // URL.
                if (config != null && config.getIs_show() == 1) {
                    showCountdownFor(PhotoRecoverListNewActivity.this, config.getText(), config.getCountdown());
                    return;

                }

                String comboUrl = SchemeUrls.getVipComboUrl(guideDialogKey);
                // With no combo URL configured, the VIP click only closes the dialog.
                if (TextUtils.isEmpty(comboUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(comboUrl));
                startActivity(intent);
            }
        });
        resultHelper.refreshContent();
        resultHelper.setFunctionType(exportKey);
        resultHelper.showDialog();
    }

    @Override
    public void openImagePreview(Context mActivity, int adScene) {
        updateExportAdState();
        // The export ad guide is shown only when the caller passes this activity as the context.
        if (mActivity == this) {
            showExportAdGuide(adScene);
        }
        // Scene 1000000 also hides the edit bar and removes the free-export marks from the list.
        if (adScene == 1000000) {
            editLayout.setVisibility(View.GONE);
            resetSelection();
        }
    }

    @Override
    public void showEmpty() {
        LinearLayout llAdHit = findViewById(R.id.ll_ad_hit);
        if (llAdHit != null) {
            llAdHit.setVisibility(View.GONE);
        }
        imageAdapter.removeAllFooterView();
        // Clearing this flag turns any pending scan-pause runnable into a no-op.
        canUnlockAll = false;
        restoreFooter();
    }

    public final void dismissPopups() {
        if (filterTimePopup != null && filterTimePopup.U()) {
            filterTimePopup.n();
        }
        if (typeFilterPicker != null && typeFilterPicker.U()) {
            typeFilterPicker.n();
        }
        if (sizeFilterPicker != null && sizeFilterPicker.U()) {
            sizeFilterPicker.n();
        }
        if (multiChoicePicker != null && multiChoicePicker.U()) {
            multiChoicePicker.n();
        }
        if (sortFilterPicker != null && sortFilterPicker.U()) {
            sortFilterPicker.n();
        }
    }

    /**
     * Radio-style group: the checked box is made unclickable so it cannot be unchecked, and every
     * other box is cleared and made clickable again.
     */
    public void updateCheckBoxGroup(CheckBox checkedCb, List<CheckBox> allCheckboxes) {
        for (CheckBox circlesBox : allCheckboxes) {
            if (circlesBox == checkedCb) {
                checkedCb.setClickable(false);
            } else {
                circlesBox.setChecked(false);
                circlesBox.setClickable(true);
            }
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, all fields keep their initial values. With extras, a missing key
        // overrides them, for example currentSort becomes 0 instead of 1 and maxColumns becomes 0
        // instead of 3.
        if (bundle != null) {
            // getSerializable returns null when the key is absent, so selectedPaths can be null
            // after this.
            selectedPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            currentSort = bundle.getInt("key_type", 0);
            maxColumns = bundle.getInt("key_file_type", 0);
            isEditMode = bundle.getBoolean("key_for_dark", false);
            currentTab = bundle.getInt("key_source_type", 2);
            isScanning = bundle.getBoolean("key_show_from", true);
            recoverPath = bundle.getString("key_type_file");
            filterText = bundle.getString("key_path_file");

            // Must run after recoverPath and filterText are read, because the free count is looked
            // up from them.
            freeExportLimit = FreeNumHelper.getFreeNum(recoverPath, filterText);

            new StringBuilder().append("file_type:").append(recoverPath);
            new StringBuilder().append("file_path:").append(filterText);
            new StringBuilder().append("freeNums:").append(freeExportLimit);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    public final void loadData() {
        showLoading();
        // Each load passes the current page and the full filter and state set, so every field
        // change must happen before this call.
        mPresenter.startScan(dataManager.getCurrentPage(), selectedPosition, filterStartTime, lastTime, elapsedTime, filterMinSize, allFilterLabel, isRefreshing, isFirstLoad2, scanIndex, maxColumns, isScanDone, isResumed, isStopped, isShowingDialog, isSelectingAll, isBackPressed);
    }

    public void initScanPage() {
        prepareScanView();
        changStatusDark(false);
        dataManager.setPaths(selectedPaths);
        dataManager.reset();
        dataManager.setShowCount(0);

        if (marqueeView != null) marqueeView.setVisibility(View.VISIBLE);
        initBanner();
        imageAdapter.resetSelectCount();

        LinearLayout llAdHit = findViewById(R.id.ll_ad_hit);
        if (llAdHit != null) {
            llAdHit.setVisibility(View.GONE);
        }

        // 此处为会员设置的扫描暂停
        boolean isShowVipPause = (boolean) SPCommonUtil.get("is_show_vip_scan_pause", false);
        // The VIP pause wins over the ad pause. Both wait the configured number of seconds
        // (default 3, so 3000 ms), then cut the list at the configured show count (default 0) and
        // mark the scan as paused.
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isPayEnabled() && isShowVipPause) {
            int time = (int) SPCommonUtil.get("vip_scan_pause_time", 3);
            new StringBuilder().append("time:").append(time);
            canUnlockAll = true;
            // hasWatchedAd is true on the VIP path and false on the ad path. This is the only
            // difference in state between the two branches.
            hasWatchedAd = true;
            int maxCount = (int) SPCommonUtil.get("vip_scan_max_show_count", 0);
            new StringBuilder().append("1111111maxCount:").append(maxCount);

            dataManager.setShowCount(maxCount);
            editLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If canUnlockAll was cleared before the delay ran out, for example by
                    // showEmpty, the pause is skipped.
                    if (!canUnlockAll) return;
                    // 获取当前进度
                    adProgress = getScanProgress(PhotoRecoverListNewActivity.this).getProgress();

                    refreshList(PhotoRecoverListNewActivity.this);
                    getListHelper(PhotoRecoverListNewActivity.this).release();

                    // Progress below 10 becomes a random 1..9, and progress above 30 becomes a
                    // random 20..29. Values from 10 to 30 are kept.
                    if (adProgress < 10) {
                        adProgress = (int) (Math.random() * 9) + 1;
                    }

                    if (adProgress > 30) {
                        adProgress = (int) (Math.random() * 10) + 20;
                    }
                    updateTitle(PhotoRecoverListNewActivity.this, "扫描暂停");
                }
            }, time * 1000);
            // This return also skips the filter popup dismissal at the end of the method.
            return;
        } else {
            boolean isShowAdPause = (boolean) SPCommonUtil.get("is_show_ad_scan_pause_img", false);
            if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isAdvancedFeatureSupported() && SimplifyUtil.isShowScanPuaseAd() && isShowAdPause) {
                // 获取配置时间
                int time = (int) SPCommonUtil.get("ad_scan_pause_time", 3);
                canUnlockAll = true;
                hasWatchedAd = false;

                int maxCount = (int) SPCommonUtil.get("scan_max_show_count", 0);
                dataManager.setShowCount(maxCount);

                editLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!canUnlockAll) return;
                        // 获取当前进度
                        adProgress = getScanProgress(PhotoRecoverListNewActivity.this).getProgress();

                        refreshList(PhotoRecoverListNewActivity.this);
                        getListHelper(PhotoRecoverListNewActivity.this).release();

                        if (adProgress < 10) {
                            adProgress = (int) (Math.random() * 9) + 1;
                        }

                        if (adProgress > 30) {
                            adProgress = (int) (Math.random() * 10) + 20;
                        }
                        updateTitle(PhotoRecoverListNewActivity.this, "扫描暂停");
                    }
                }, time * 1000);
            } else {
                canUnlockAll = false;

            }
        }


        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
        }
    }

    public final void performAction() {
        List<ImageInfo> list = new ArrayList<>();
        List<ImageInfo> lis = imageAdapter.getData();
        for (int i = 0; i < lis.size(); i++) {
            ImageInfo photo = lis.get(i);
            // Null entries and unselected items are left out, so the action may receive an empty
            // list.
            if (lis.get(i) != null && photo.isSelect()) {
                list.add(lis.get(i));
            }
        }
        // exportKey picks the action: "删除" deletes and "分享" shares. Any other value exports using
        // currentSort.
        switch (exportKey) {
            case "删除":
                mPresenter.deleteImages(list);
                break;

            case "分享":
                showScanResult(list);
                break;
            default:
                mPresenter.exportImages(list, currentSort);
                break;
        }

    }

    public final void stopScanAnim() {
        if (scanAnimView != null && scanAnimView.b0()) {
            scanAnimView.N();
        }
        resetScanViews();
    }

}
