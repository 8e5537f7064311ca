package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.link.SchemeUrls;
import app.dialog2.AdController;
import app.dialog2.FilterGuideOverlay;
import app.dialog2.PraisePopup;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import callback.ActivityCallback;
import listener.ViewClickListener;
import util.LayoutUtil;
import manager.ImageRecoverDataManager4;
import popup.ImageSelectionHelper;
import resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan-result screen for recovered photos. It keeps the scan, selection and filter state in public
 * fields that resetScanState() returns to their start values.
 */
public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {

    public boolean isPaused = false;
    public RecyclerView rv;
    public RelativeLayout headerView;

    public ImageRecoverAnim2Adapter adapter;
    public LinearLayout ll_select;
    public RelativeLayout rl_toolbar;
    public LinearLayout ll_bottom;
    public TextView ad_hint;
    public TextView not_select_tv;
    public TextView recoverButton;
    public TextView tv_scan_count2;
    public TextView rl_date;
    public ImageRecoverDataManager4 dataManager;
    public ProgressBar progressbar;
    public ImageView rl_filter;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public LinearLayout llBottom;
    public LinearLayout llHintLayout;

    public LottieAnimationView animationView_scan;
    public TextView recoverButtonNo;
    public TextView tv_not_select;
    public TextView tv_recover;
    public TextView tv_all_select;
    public TextView tvTitle;
    public FilterGuideOverlay mResultGuideHelper;
    public ImageSelectionHelper popupWindow;
    public FilteOnlyOneSelectDatepicker mFilteOnlyOneSelectDatepicker;
    public FilteOnlyOneSelectDatepicker mFilteOnlyOneSelectDatepicker2;
    public FilteSortSelectDatepicker mFilteSortSelectDatepicker;
    public FilterMultipleChoiceDatepicker mFilterMultipleChoiceDatepicker;
    public FilteTimeSelectPopNewWindow mFilteTimeSelectPopWindow;
    public AdController editPopup;
    public FirstVipGuidePop guidePopup;
    public PraisePopup praisePop;

    public ImageView ivBack;
    public LinearLayout llErrorBack;
    public TextView scaningLt;
    public String recoverContext = "导出";
    public TextView not_select_type_tv;
    public LinearLayout ll_reecover_layout;
    public List<FilterSelectBean> mFilterBeans = new ArrayList<>();
    public List<FilterSelectBean> list = new ArrayList<>();
    public long filterTime = 0;
    public long beginTime = System.currentTimeMillis();
    public long totalTime = 0;
    public long filterSize = -1;
    public int pos = 0;
    public int selectedPosition = -1;
    public String textSelectAll = "全部";
    public boolean mIsScanFinished = false;
    public boolean isOnResume = false;
    public boolean isSelectBack = false;
    public boolean isStopOrPause = false;
    public boolean isSelectAll = false;
    public boolean isBack = false;
    public boolean unlockAll = false;
    public String exportKey = "导出";

    /**
     * Puts every flag, counter, label and list back to its start-of-scan state so that a rescan
     * starts from an empty list. The values must stay in step with the field initialisers above.
     */
    public final void resetScanState() {
        mIsScanFinished = false;
        isOnResume = false;
        isStopOrPause = false;
        isSelectBack = false;
        isSelectAll = false;
        isBack = false;
        pos = 0;
        filterTime = 0;
        // Time is measured from this reset rather than from when the activity was created.
        beginTime = System.currentTimeMillis();
        totalTime = 0;
        filterSize = -1;
        selectedPosition = -1;
        textSelectAll = "全部";
        mFilteOnlyOneSelectDatepicker = null;
        mFilteOnlyOneSelectDatepicker2 = null;
        mFilterMultipleChoiceDatepicker = null;
        mFilteTimeSelectPopWindow = null;
        mFilteSortSelectDatepicker = null;
        tv_scan_count2.setText("0");
        rl_date.setText("已扫描到0%");
        // The default label is set first, so every package except this one keeps it.
        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
            rl_date.setText("扫描进度0%");
        }
        progressbar.setProgress(0);
        isPaused = false;
        // Posted on scaningLt, so it runs on the UI thread 200 ms later, after the visibility and
        // text changes below have been applied.
        scaningLt.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStopScanLabel();
            }
        }, 200);
        scaningLt.setVisibility(View.VISIBLE);
        collapsingToolbarLayout.setVisibility(View.VISIBLE);

        LayoutUtil.updateToolbar(collapsingToolbarLayout);
        recoverButton.setText("正在扫描中");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            recoverButton.setText("正在深度扫描照片...");
        }
        dataManager.clear();
        rv.setVisibility(View.VISIBLE);
        llErrorBack.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);

        headerView.setVisibility(View.GONE);
        rl_toolbar.setVisibility(View.VISIBLE);
        recoverButtonNo.setText("立即" + recoverContext);
        tv_recover.setText("立即" + recoverContext);
        not_select_tv.setText("");
        not_select_tv.setVisibility(View.GONE);
        tv_not_select.setVisibility(View.GONE);
        showSelectCount(0);
        dataManager.reset();
        dataManager.clear();
        // The adapter may still be null if a reset runs before it is created. Its count is zeroed
        // before notifyDataSetChanged() so the list redraws empty.
        if (null != adapter) {
            adapter.setDataCount(0);
            adapter.notifyDataSetChanged();
            adapter.removeAllFooterView();
        }
        if (null != mResultGuideHelper) {
            mResultGuideHelper.hide();
        }
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ll_reecover_layout.setVisibility(View.GONE);
        }
        onScanReset();
        // The select-all controls are dimmed and made unclickable for this package only.
        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
            tv_all_select.setAlpha(0.4f);
            tv_all_select.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);

        }
        // The view is looked up each time and may be absent from the layout, so null is checked.
        LinearLayout ll_ad_hit = findViewById(R.id.ll_ad_hit);
        if (null != ll_ad_hit) {
            ll_ad_hit.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses whether the bottom bar shows and what hint it carries. The new export config,
     * checkIsGoh() and all-free checks each hide the bar and return, so everything after them runs
     * only with the bar visible.
     */
    public final void updateExportAdState() {
        if (SimplifyUtil.isNewExportConfig()) {
            initBanner();

            ll_bottom.setVisibility(View.GONE);
            return;
        }

        if (SimplifyUtil.checkIsGoh()) {
            ll_bottom.setVisibility(View.GONE);
            return;
        }
        new StringBuilder().append("SimplifyUtil.isAdRecoverAllFree():").append(SimplifyUtil.isAdRecoverAllFree());
        ll_bottom.setVisibility(SimplifyUtil.isAdRecoverAllFree() ? View.GONE : View.VISIBLE);
        if (SimplifyUtil.isAdRecoverAllFree()) {
            ll_bottom.setVisibility(View.GONE);
            return;
        }
        // A do-nothing listener that the watch-ad branch below replaces.
        ll_bottom.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Clicks on the bar do nothing here.
            }
        });

        if (!(SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree())
                && !SimplifyUtil.isShowAdFreeReorecover()) {
            y5Fallback();
            return;
        }
        // Since the check above did not return, this condition holds exactly when pay is enabled
        // and recovery is not free.
        if ((SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree())
                || !SimplifyUtil.isShowAdFreeReorecover()) {
            // Reached only when the pay check passes.
            if (SchemeUrls.isPayEnabled()
                    && !SimplifyUtil.isRecoverFree()
                    && !SimplifyUtil.isShowAdFreeReorecover()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    ad_hint.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张】，点击可预览大图，提前知道导出效果");
                } else {
                    y5Fallback();
                }
            } else if (SchemeUrls.isPayEnabled()
                    && !SimplifyUtil.isRecoverFree()
                    && SimplifyUtil.isShowAdFreeReorecover()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    ad_hint.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张】，点击可预览大图，提前知道导出效果");
                } else {
                    y5Fallback();
                }
            }
            return;
        }
        // Reached only when the pay check fails and isShowAdFreeReorecover() is true.
        if (SimplifyUtil.isCanWatchAdRecover()) {
            ll_bottom.setVisibility(View.VISIBLE);
            if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                ad_hint.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张，观看广告获取免费导出机会 >>");
            } else {
                ad_hint.setText("观看广告获取免费导出机会 >>");
            }
            ll_bottom.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    exportKey = "底部浮条";
                    finishScanSession(PhotoRecoverListNewActivity.this);
                    String msg = "看广告可免费获得导出/删除/分享" + SimplifyUtil.getWatchAdExportNum() + "张";
                    // The exact value 1000000 swaps the count message for a separate fixed
                    // message.
                    if (SimplifyUtil.getWatchAdExportNum() == 1000000) {
                        msg = "看广告可领取无限导出/删除/分享福利";
                    }
                    getResultHelper(PhotoRecoverListNewActivity.this).show(msg, "");
                }
            });
        } else if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
            ad_hint.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张");
        } else {
            y5Fallback();
        }
    }

    /**
     * Only the agreement visibility is updated unless checkIsGoh() holds. Even then nothing more
     * happens until the scan has finished.
     */
    @Override
    public void showPermissionPrompt() {
        new StringBuilder().append("SimplifyUtil.checkIsGoh():").append(SimplifyUtil.checkIsGoh());

        if (guidePopup != null) {
            guidePopup.updateAgreementVisibility();
        }

        if (SimplifyUtil.checkIsGoh()) {
            if (!dataManager.isScanFinished()) {
                return;
            }
            onVipActivated();
            View llAdHit = findViewById(R.id.ll_ad_hit);
            if (null != llAdHit) {
                llAdHit.setVisibility(View.GONE);
            }
            // Dismissed only if it is currently showing.
            if (null != editPopup) {
                if (editPopup.isShowing()) {
                    editPopup.dismiss();
                }
            }
            if (null != llHintLayout) {
                llHintLayout.setVisibility(View.GONE);
            }
            if (null != praisePop) {
                praisePop.dismiss();
            }
            if (null != guidePopup) {
                guidePopup.n();
            }
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            // These are set before the filters are re-selected and applyFilter() runs.
            unlockAll = false;
            selectedPosition = 2;
            isBack = true;
            // Exactly the bean with the matching id ends up selected and all others are cleared.
            // If no id matches, the list has no selection.
            for (FilterSelectBean bean : list) {
                bean.setSelected(bean.getFilterId() == 2023004);
            }

            for (FilterSelectBean bean : mFilterBeans) {
                bean.setSelected(bean.getFilterId() == 2021055);
            }

            // isBack was just set to true, so the flag passed here is always true on this path.
            applyTextColor(not_select_type_tv, this.mIsScanFinished || this.isStopOrPause || isSelectAll || isSelectBack || isBack || isOnResume);
            rl_filter.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
            applyFilter();
        }
    }

    /**
     * Selection state is recomputed from the adapter's full data on every click, not from the
     * clicked item.
     */
    @Override
    public void onImageItemClicked(ImageInfo item, int position) {
        mPresenter.checkSelected(adapter.getData());
    }
}
