package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.AppEventBus;
import callback.ActivityCallback;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import com.airbnb.lottie.LottieAnimationView;

import app.recover.scan.FilterListBuilder;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import listener.ViewClickListener;
import lookup.ChildPathLookup;
import popup.ExportGuidePopup;
import res.R;
import select.ListSelectHelper;
import app.helper.BoldToast;

import java.util.ArrayList;
import java.util.List;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {
    public TextView scanLoadingView;
    public TextView scanCountText2;
    /**
     * 点击布局（来源）
     */
    public LinearLayout filterLayout1;
    /**
     * 点击布局（时间）
     */
    public LinearLayout filterLayout2;
    public LinearLayout dateLabel;
    /**
     * 点击布局（照片大小）
     */
    public LinearLayout filterLayout3;
    public LinearLayout editLayout;
    public TextView exportHintText;
    public Dialog loadingDialog;
    /**
     * 免费导出数量
     */
    public int freeExportLimit;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    /**
     * 排序弹窗
     */
    public FilteSortSelectDatepicker sortFilterPicker;
    public FilterMultipleChoiceDatepicker multiChoicePicker;
    /**
     * 时间筛选弹框
     */
    public FilteTimeSelectPopNewWindow filterTimePopup;
    /**
     * 已选择数量
     */
    public int selectedCount;
    public ExportGuidePopup exportGuidePopup;
    public ListSelectHelper dataManager;
    /**
     * 图片适配器
     */
    public ImageRecoverAnim2Adapter imageAdapter;
    public LinearLayout topPanel;
    public ImageView filterArrow1;
    public ImageView filterArrow2;
    public ImageView filterArrow3;
    public TextView leftLabel;
    /**
     * 扫描动画view
     */
    public LottieAnimationView scanAnimView;
    public TextView scanCountText;
    /**
     * 扫描完成动画view
     */
    public LottieAnimationView loadingAnimView;
    public TextView progressText;
    /**
     * 列表拖拽图标
     */
    public ImageView dragHandle;
    public TextView recoverTypeText;
    public TextView countText;
    public LinearLayout scanningBtnLayout;
    public TextView recoverButtonText;
    public TextView filterLabel3;
    /**
     * 图片列表
     */
    public RecyclerView recyclerView;
    public TextView hintText;
    public TextView adHintText;
    public ImageView arrowIcon;
    public LinearLayout llRecover2;
    public ImageView hideIcon;
    public TextView titleText;
    public TextView noticeText;
    public int maxColumns = 3;
    /**
     * 扫描路径
     */
    public List<String> selectedPaths = new ArrayList<>();
    public String recoverPath = "";
    public String sourceFilter = "";
    public boolean isScanFinished = false;
    public boolean isAllSelected = false;
    public List<FilterSelectBean> dateFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterItems = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    public List<FilterSelectBean> typeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();
    public boolean isFirstLoad2 = true;
    public boolean canUnlockAll = false;
    public boolean canShowPraise = true;
    public String guideDialogKey = "";
    public String exportKey = "";

    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() != R.id.ll_time_filter && v.getId() != R.id.ll_source_filter && v.getId() != R.id.ll_type_filter && v.getId() != R.id.iv_sort_filter && v.getId() != R.id.ll_size_filter && v.getId() != R.id.tv_right_two) {

            if (isFilterPopupShowing()) {
                dismissFilterPopups();
                return;
            }
        }
        if (v.getId() == R.id.tv_sure) {//确认按钮
            onConfirmSelected();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
            onRecoverFinished();
        } else if (v.getId() == R.id.tv_right) {//全选按钮
            if (isScanFinished) {
                if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                    showToast("");
                    return;
                }
                isAllSelected = !isAllSelected;
                if (isAllSelected) {
                    if (imageAdapter.getData().size() > 200) {
                        showResetDialog();
                        return;
                    }
                    scanLoadingView.setText("");
                    dataManager.selectAll();
                    onImageItemClicked(null, 0);
                } else {
                    scanLoadingView.setText("");
                    dataManager.unselectAll();
                    onImageItemClicked(null, 0);
                }
            } else {
                showScanSubmitPopup();
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {//全选按钮
            if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                showToast("");
                return;
            }
            boolean newExportConfig = SimplifyUtil.isNewExportConfig();
            if (newExportConfig) {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (exportConfig != null) {
                    int selectCountMax = exportConfig.getSelect_count_max();
                    if (!SimplifyUtil.checkIsGoh() && ((SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) || SimplifyUtil.isShowAdFreeReorecover())) {
                        if (imageAdapter.getData().size() > selectCountMax) {
                            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                                BoldToast.showBoldToast("单次最多勾选" + selectCountMax + "个\n会员无限制");
                            } else {
                                BoldToast.showBoldToast("单次最多勾选" + selectCountMax + "");
                            }
                            return;
                        }
                    }
                }
            }
            isAllSelected = !isAllSelected;
            if (isAllSelected) {
                if (imageAdapter.getData().size() > 200) {
                    showResetDialog();
                    return;
                }
                if (getPackageName().equals("com.example.app.alpha") || getPackageName().equals("com.example.app.beta") || getPackageName().equals("com.example.app.gamma") || getPackageName().equals("") || getPackageName().equals("com.example.app.delta")) {//这些应用全选按钮是一个按钮
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    scanCountText2.setText("");
                }
                dataManager.selectAll();
                onImageItemClicked(null, 0);
                if (getPackageName().equals("") && (Boolean) SPCommonUtil.get("all_select_hit_pic", Boolean.TRUE)) {
                    showBatchExportTip();
                }
            } else {
                if (getPackageName().equals("com.example.app.alpha") || getPackageName().equals("com.example.app.beta") || getPackageName().equals("com.example.app.gamma") || getPackageName().equals("") || getPackageName().equals("com.example.app.delta")) {//这些应用全选按钮是一个按钮
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                } else {
                    scanCountText2.setText("");
                }
                dataManager.unselectAll();
                onImageItemClicked(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {//重新扫描按钮
            if (canUnlockAll) {
                showExportGuide("");
                View viewById = findViewById(R.id.ll_ad_hit);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            } else {
                showRescanDialog();
            }
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            canShowPraise = true;
            ((PhotoRecoverPresenter) mPresenter).operateSelected(imageAdapter.getData(), 1, freeExportLimit);
            guideDialogKey = "";
            exportKey = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_delete) {
            canShowPraise = true;
            ((PhotoRecoverPresenter) mPresenter).operateSelected(imageAdapter.getData(), 2, freeExportLimit);
            guideDialogKey = "";
            exportKey = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_share) {
            canShowPraise = true;
            ((PhotoRecoverPresenter) mPresenter).operateSelected(imageAdapter.getData(), 3, freeExportLimit);
            guideDialogKey = "";
            exportKey = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_source_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getSourceData())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(recoverTypeText, filterArrow1, filterLayout1);
            }
            showSourceFilter();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getSourceData())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(filterLabel3, filterArrow2, filterLayout2);
            }
            showDateFilter();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getSourceData())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(countText, filterArrow3, filterLayout3);
            }
            showSizeFilter();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getSourceData())) {
                showToast("");
                return;
            }
            showFilterPopup();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getSourceData())) {
                showToast("");
                return;
            }
            showSortFilter();
        } else if (v.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, guideDialogKey);
        } else if (v.getId() == R.id.iv_hit_close) {
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        dataManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onRecoverFinished();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateExportAdState();
        if (SimplifyUtil.checkIsGoh()) {
            if (exportGuidePopup != null && exportGuidePopup.isShowing()) {
                exportGuidePopup.dismiss();
            }
        }
    }

    /*刷新已选数量*/
    @Override
    public void showSelectCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount <= 0) {//未选中任何文件
            adHintText.setText("");
            recoverButtonText.setTextColor(getResources().getColor(R.color.text_rec_n));
            adHintText.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            leftLabel.setTextColor(getResources().getColor(R.color.text_rec_n));
            dateLabel.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            arrowIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            noticeText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            scanCountText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            hideIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
        } else {//已选中文件
            adHintText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            recoverButtonText.setTextColor(getResources().getColor(R.color.text_rec_s));
            leftLabel.setTextColor(getResources().getColor(R.color.text_rec_s));
            String string = "(" + selectedCount + ")";
            adHintText.setText(string);
            progressText.setText(string);
            dateLabel.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            noticeText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            arrowIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            scanCountText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (getPackageName().equals("com.example.app.epsilon")) {
                scanCountText.setTextColor(getResources().getColor(R.color.text_rec_s));
            }
            hideIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);

        }

    }

    /**
     * 根据拖拽距离滚动列表，距离较大时按行跳转
     *
     * @param offset 拖拽距离
     */
    public final void scrollByDrag(float offset) {
        if (recyclerView.P0()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        float a = 1f * (range - extent) / (extent - dragHandle.getHeight());
        int realOffset = (int) (a * offset);
        try {
            int fast = realOffset * 4 / imageAdapter.getItemHeight();
            if (Math.abs(fast) < 40) {
                recyclerView.scrollBy(0, realOffset);
            } else {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.y2();
                int scroll = firstItemPosition + fast;
                recyclerView.C1(scroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(selectedPaths)) {
            isFirstLoad2 = false;
            selectedPaths = new ArrayList<>();
            selectedPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            isFirstLoad2 = false;
        }
        ((PhotoRecoverPresenter) mPresenter).startScan(selectedPaths);
        resetScanState();
        refreshScanUi();
    }

    @Override
    public void showWheelProgressDialog(int diff, String msg) {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            AppEventBus.getInstance().post(new RecoverProgressAdEvent(this, diff, msg, true));
        } else {
            super.showWheelProgressDialog(diff, msg);
        }
    }

    @Override
    public void refreshFreeInfo() {
        refreshFreeNum();
        updateExportAdState();
    }

    /**
     * 是否有筛选弹窗正在显示
     */
    public final boolean isFilterPopupShowing() {
        boolean isShowPopup = false;
        if (filterTimePopup != null) {
            isShowPopup |= filterTimePopup.U();
        }
        if (typeFilterPicker != null) {
            isShowPopup |= typeFilterPicker.U();
        }
        if (sizeFilterPicker != null) {
            isShowPopup |= sizeFilterPicker.U();
        }
        if (multiChoicePicker != null) {
            isShowPopup |= multiChoicePicker.U();
        }
        if (sortFilterPicker != null) {
            isShowPopup |= sortFilterPicker.U();
        }
        return isShowPopup;
    }

    /**
     * 扫描完成后显示成功动画
     */
    public final void showScanFinishAnimation() {
        scanAnimView.setVisibility(View.GONE);
        loadingAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.setImageAssetsFolder("images");
        loadingAnimView.setAnimation("scan_finsh_anim.json");
        loadingAnimView.f0();
    }

    /**
     * 显示筛选中弹窗
     */
    @Override
    public void showFilterLoading() {
        if (loadingDialog == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            loadingDialog = new AlertDialog.Builder(this).setView(inflate).create();
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }


    /**
     * 显示扫描动画
     */
    public final void showScanningAnimation() {
        scanAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.d0(true);
        scanAnimView.f0();
        if (loadingAnimView != null && loadingAnimView.b0()) {
            loadingAnimView.N();
        }
    }

    /**
     * 扫描重置
     */
    public final void onScanStarted() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            AppEventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        applyTextColor(countText, false);
        applyTextColor(filterLabel3, false);
        applyTextColor(recoverTypeText, false);
        applyTextColor(hintText, false);
        FilterListBuilder.fillPictureFilters(maxColumns, dateFilterList, sizeFilterItems, sizeFilterList, typeFilterList, sortFilterList);
        resetScanState();
        showScanningAnimation();
        refreshScanUi();
    }

    /*获取免费导出数量*/
    public final void refreshFreeLimit() {
        freeExportLimit = ChildPathLookup.getFreeNum(recoverPath, sourceFilter);
        imageAdapter.setFreeNum(freeExportLimit);
        updateExportAdState();

    }

    public final void showVipGuide() {
        VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(2);
        if (vipGuideConfig != null && !SimplifyUtil.checkIsGoh() && freeExportLimit > 0 && SchemeUrls.isPayEnabled()) {
            if (!SimplifyUtil.isRecoverFree() && vipGuideConfig.getIs_show() == 1) {
                editLayout.setVisibility(View.VISIBLE);
                String textContent = vipGuideConfig.getText().replace("max_num", "" + freeExportLimit);
                exportHintText.setText(textContent);
                editLayout.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (vipGuideConfig.getIs_click() == 1) {
                            String vipComboUrl = SchemeUrls.getVipComboUrl(guideDialogKey);
                            if (TextUtils.isEmpty(vipComboUrl)) {
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipComboUrl));
                            startActivity(intent);
                        }
                    }
                });
            } else {
                editLayout.setVisibility(View.GONE);
            }
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭筛选中弹窗
     */
    @Override
    public void hideFilterLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
