package cn.misatix.data.recover.core.mvp.reccover.photo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import callback.ActivityCallback;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import app.dialog.VipOpenDialog;
import event.AppEventBus;
import helper.ListSelectHelper;
import layout.LayoutUtil;
import listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

import popup.ScanPauseDialog;
import razerdp.basepopup.BasePopupWindow;
import res.R;
import app.link.VipNavigator;
import window.ImageSelectionHelper;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter>
    implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {

    public TextView recoverActionText;
    public TextView deleteActionText;
    public TextView countText;
    public VipOpenDialog adGuideDialog;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    public FilteSortSelectDatepicker sortFilterPicker;
    public MarqueeView marqueeView;
    public TextView headerText;
    public ListSelectHelper dataManager;
    public ImageRecoverAnim2Adapter imageAdapter;
    public LinearLayout bottomBar;
    public ImageView headerIcon;
    public LinearLayout adFooterLayout;
    public AppBarLayout appBar;
    public LinearLayout emptyStateLayout;
    public ScanPauseDialog adBannerPopup;
    public LottieAnimationView scanAnimView;
    public int imageCount;
    public ImageView dragHandle;
    public int popupOffsetY;
    public ImageSelectionHelper filterPopupWindow;
    public RecyclerView recyclerView;
    public TextView hintText;
    public TextView countText2;
    public TextView emptyText;
    public String exportLabel = "";
    public String title = null;
    public boolean isAllSelected = false;
    public List<FilterSelectBean> dateFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();
    public long filterMinSize = 0L;
    public long filterMaxSize = -1L;
    public int scanIndex = 0;
    public int selectedPosition = -1;
    public boolean isScanDone = false;
    public boolean isResumed = false;
    public boolean isStopped = false;
    public boolean isShowingDialog = false;
    public boolean isSelectingAll = false;
    public boolean isBackPressed = false;
    public boolean isScanStopped = false;
    public boolean hasWatchedAd = false;
    public boolean isFirstLoad = true;

    public final void showSizeFilter() {
        if (sizeFilterPicker == null) {
            sizeFilterPicker = new FilteOnlyOneSelectDatepicker(PhotoRecoverListNewActivity.this,
                    sizeFilterList, "vip_filter_size", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelect(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    applyTextColorFor(activity, getCountText(activity), true);

                    switch (filterSelectBean.getFilterId()) {
                        case 2021061:
                            applyTextColorFor(activity, getCountText(activity), false);
                            setMinSize(activity, 0L);
                            setMaxSize(activity, -1L);
                            break;
                        case 2021062:
                            setMinSize(activity, 0L);
                            setMaxSize(activity, 10240L);
                            break;
                        case 2021063:
                            setMinSize(activity, 10240L);
                            setMaxSize(activity, 102400L);
                            break;
                        case 2021064:
                            setMinSize(activity, 102400L);
                            setMaxSize(activity, 1024 * 1024);
                            break;
                        case 2021065:
                            setMinSize(activity, 1024 * 1024);
                            setMaxSize(activity, -1L);
                            break;
                        default:
                            break;
                    }

                    handleScanChanged(activity);
                }

                @Override
                public void dismiss() {
                }
            });
            sizeFilterPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sizeFilterPicker.J1(Gravity.BOTTOM);
        if (sizeFilterPicker.U()) {
            sizeFilterPicker.n();
        } else {
            sizeFilterPicker.F0(true);
            sizeFilterPicker.B1(true);
            sizeFilterPicker.X1(bottomBar);
        }
    }

    @Override
    public void showSelectedImages(List<ImageInfo> recoverImageList) {
        imageAdapter.resetSelectCount();
        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
        }

        // Header without filters only when no filter or sort option is active
        if (selectedPosition == -1 && isFirstLoad && filterMinSize == 0L && filterMaxSize == -1L && scanIndex == 0
            && !isScanDone && !isResumed && !isStopped && !isShowingDialog && !isSelectingAll && !isBackPressed) {
            showUnfilteredHeader();
        } else {
            showFilteredHeader();
        }
        imageAdapter.removeAllHeaderView();
        imageAdapter.removeAllFooterView();
        if (ListUtils.isNullOrEmpty(recoverImageList)) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            imageAdapter.refreshData(recoverImageList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> refreshAdapter(recoverImageList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isAllSelected = false;
        countText2.setText("" + recoverImageList.size());
        countText.setText("" + recoverImageList.size());
        if (!TextUtils.isEmpty(title)) {
            emptyText.setText(title + "(" + recoverImageList.size() + ")");
        }
        recoverActionText.setText("");
        deleteActionText.setText("");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                || getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                || getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")
                || getPackageName().equals("")
                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ((ImageView)findViewById(R.id.iv_all_select)).
                setImageResource(R.mipmap.allselect_n);
        }

        dataManager.reset();
        onImageItemClicked(null, 0);
    }

    public final void showSortFilter() {
        if (sortFilterPicker == null) {
            sortFilterPicker = new FilteSortSelectDatepicker(PhotoRecoverListNewActivity.this,
                    sortFilterList, "", new FilteSortSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelect(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    switch (filterSelectBean.getFilterId()) {
                        case 2023001:
                            setSelectedPosition(activity, -1);
                            getSortIcon(activity).setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023002:
                            setSelectedPosition(activity, 0);
                            getSortIcon(activity).setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023003:
                            setSelectedPosition(activity, 1);
                            getSortIcon(activity).setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023004:
                            setSelectedPosition(activity, 2);
                            getSortIcon(activity).setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023005:
                            setSelectedPosition(activity, 3);
                            getSortIcon(activity).setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        default:
                            break;
                    }

                    handleScanChanged(activity);
                }

                @Override
                public void dismiss() {
                }
            });
            sortFilterPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sortFilterPicker.J1(Gravity.RIGHT | Gravity.BOTTOM);
        if (sortFilterPicker.U()) {
            sortFilterPicker.n();
        } else {
            sortFilterPicker.F0(true);
            sortFilterPicker.B1(true);
            sortFilterPicker.P0(0);
            sortFilterPicker.X1(findViewById(R.id.iv_sort_filter));
        }
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
        }
    }

    public final void showSourceFilter() {
        if (typeFilterPicker == null) {
            typeFilterPicker = new FilteOnlyOneSelectDatepicker(PhotoRecoverListNewActivity.this,
                    dateFilterList, "vip_filter_from", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelect(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    applyTextColorFor(activity, getPathText(activity), true);

                    switch (filterSelectBean.getFilterId()) {
                        case 2021001:
                        case 2021011:
                        case 2021021:
                            applyTextColorFor(activity, getPathText(activity), false);
                            setScanIndex(activity, 0);
                            break;
                        case 2021002:
                        case 2021012:
                            setScanIndex(activity, 1);
                            break;
                        case 2021003:
                            setScanIndex(activity, 4);
                            break;
                        case 2021004:
                            setScanIndex(activity, 3);
                            break;
                        case 2021005:
                        case 2021015:
                        case 2021027:
                            setScanIndex(activity, 2);
                            break;
                        case 2021013:
                            setScanIndex(activity, 10);
                            break;
                        case 2021014:
                            setScanIndex(activity, 5);
                            break;
                        case 2021022:
                            setScanIndex(activity, 8);
                            break;
                        case 2021023:
                            setScanIndex(activity, 11);
                            break;
                        case 2021024:
                            setScanIndex(activity, 6);
                            break;
                        case 2021025:
                            setScanIndex(activity, 7);
                            break;
                        case 2021026:
                            setScanIndex(activity, 9);
                            break;
                        case 2021028:
                            setScanIndex(activity, 12);
                            break;
                        default:
                            break;
                    }

                    handleScanChanged(activity);
                    ZldMobclickAgent.onEventOfNeesUserId(activity,
                            "Um_Event_Screen", "Um_Key_SourceSelect", "" + getPathText(activity).getText().toString());
                }

                @Override
                public void dismiss() {
                }
            });
            typeFilterPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        typeFilterPicker.J1(Gravity.BOTTOM);
        if (typeFilterPicker.U()) {
            typeFilterPicker.n();
        } else {
            typeFilterPicker.F0(true);
            typeFilterPicker.B1(true);
            typeFilterPicker.X1(bottomBar);
        }
    }

    @Override
    public void showFeedbackThanks() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    public final void addAdFooter() {
        if (imageAdapter != null) {
            imageAdapter.removeAllFooterView();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_ad_footer, null, false);
            adFooterLayout = (LinearLayout) view.findViewById(R.id.ll_ad_footer);
            ((TextView) view.findViewById(R.id.tv_content)).setText("");
            imageAdapter.addFooterView(view);
            adFooterLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    if (activity.hasWatchedAd) {
                        VipNavigator.navigate(activity, "");
                    } else {
                        ZldMobclickAgent.onEvent(activity, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType",
                                "", "Um_Key_SureWatchAD", "");
                        AppEventBus.getInstance().post(new ScanPauseAdEvent(activity, "recover_photo"));
                    }
                }
            });
        }
    }

    public final void showScanPauseDialog() {
        if (adBannerPopup == null) {
            adBannerPopup = new ScanPauseDialog(this);
        }
        adBannerPopup.setData(imageCount, popupOffsetY, true);
        adBannerPopup.setOnSubmitClickListener(new ScanPauseDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                if (!activity.isScanStopped) {
                    onStopScan(activity);
                    activity.isScanStopped = false;
                    getListHelper(activity).stopScan();
                    activity.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getScanDoneText(activity).setVisibility(View.VISIBLE);
                            LayoutUtil.update(getCollapsingToolbar(activity));
                            getBottomBar(activity).setVisibility(View.VISIBLE);
                            getTopBar(activity).setVisibility(View.VISIBLE);
                            getScanningLayout(activity).setVisibility(View.GONE);
                            getTitleText(activity).setText("");
                            getTopActionText(activity).setText("");
                            setPaused(activity, true);
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onCancel() {
                PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                if (activity.isScanStopped) {
                    activity.showToast("\u626b\u63cf\u5df2\u7ecf\u505c\u6b62");
                }
            }
        });
        adBannerPopup.showDialog();
    }

    // opType 3 shares, 2 deletes, anything else recovers the selected images
    @Override
    public void handleSelectedImages(List<ImageInfo> selectList, int opType) {
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5206\u4eab\u7684\u7167\u7247");
                return;
            }
            if (selectList.size() == 1) {
                mPresenter.shareImage(selectList.get(0));
            } else {
                shareImages(selectList);
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u7167\u7247");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showWatchAdDialog("", 4);
                } else {
                    deleteImages(selectList);
                }
            } else {
                deleteImages(selectList);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("" + exportLabel + "");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showWatchAdDialog("", 4);
                    adGuideDialog.setTexts("", "\u5f00\u901a\u4f1a\u5458\u65e0\u9650\u5236\u4f7f\u7528");
                } else {
                    recoverImages(selectList);
                }
            } else {
                recoverImages(selectList);
            }
        }
    }

    // Moves the scroll thumb in proportion to the list's scroll offset
    public final void updateScrollBar() {
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        float offsetY = (scrollExtent - dragHandle.getHeight()) * 1.0F
                / (scrollRange - scrollExtent) * scrollOffset;
        dragHandle.post(() -> moveScrollBar(offsetY));
    }
}
