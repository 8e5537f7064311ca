/*
 * Shows the photos found by a storage scan in a grid and lets the user narrow them with source,
 * time, size, type and sort filters. The user can then export, delete or share the selected
 * photos, subject to free-quota, ad and membership checks. At startup the launch extras are read
 * into fields, the filter option lists are built, and the views and grid adapter are wired. A
 * ListSelectHelper view model is then obtained, and its scan LiveData is observed forever by
 * ImageScanObserver, whose scan states switch the screen between progress, filter bar, result
 * dialog and timed pause prompts. Each filter popup writes its choice into shared fields and calls
 * loadData, which passes all of them to the presenter; the overridden view callbacks such as
 * showSelectedImages and updateProgress apply the lists and counts they receive.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import callback.ActivityCallback;
import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.mvp.ui.common.popup.ShareWaySelecPopup;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import color.ColorAlphaUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.dialog2.ConfirmDialog;
import dialog.DeleteConfirmDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.PraisePopup;
import res.R;
import util.LayoutUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import app.core.EventBus;
import app.dialog.ConfirmDialog2;
import app.dialog.VipOpenDialog;
import app.dialog2.AdFreeExportDialog;
import popup.CloseDialog;
import app.dialog2.SelectDialog;
import app.helper.AppHelper;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import app.recover.scan.EventTracker;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.RecoverFinishHitAdEvent;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import com.blankj.utilcode.util.GsonUtils;
import listener.ViewClickListener;
import android.view.Gravity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import com.blankj.utilcode.util.SizeUtils;
import app.dialog.MessageDialog;
import util.TimeFormatUtils;
import popup.ScanCompleteDialog;
import popup.ScanFinishDialog;
import popup.ScanPauseDialog;
import popup.ZipNameDialog;
import razerdp.basepopup.BasePopupWindow;
import tip.ImageSelectionHelper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import viewmodel.ListSelectHelper;
import data.RepositoryProvider;
import android.content.Context;
import android.widget.CheckBox;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import app.dialog.PraiseDialog;
import app.dialog.WatchAdRepairDialog;
import dialog2.TruePraiseDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.annotation.NonNull;
import helper.StatusBarUtil;
import adapter.BannerAdapter;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import app.dialog.GoAppStoreDialog;
import util.FileOpenUtil;
import app.recover.scan.FileOpUtil;
import app.recover.scan.FilterListBuilder;
import app.util.AppHolder;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import scanpath.ChildPathLookup;
import app.helper.BoldToast;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {
    public LinearLayout filterLayoutA;
    public LinearLayout footerLayout;
    public LinearLayout llRecover2;
    public MessageDialog messageDialog;
    public TextView filterLabel2;
    public Dialog loadingDialog;
    /**
     * Source tab read from the "key_source_type" extra (default 2). The exit flow turns it into an
     * ad code: 1 gives 7, 3 gives 9, and any other value gives 8.
     */
    public int currentTab;
    public VipGuideDialog vipGuideDialog;
    public ShareWaySelecPopup shareWayPopup;
    /**
     * Not updated by updateScrollBar, which computes its own local offset of the same name.
     */
    public int scrollOffset;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    public FilteSortSelectDatepicker sortFilterPicker;
    public FilterMultipleChoiceDatepicker multiChoicePicker;
    /**
     * Raw screen Y of the previous touch on the drag handle. It is overwritten on every move, so
     * each ACTION_MOVE measures only the step since the last event.
     */
    public float dragStartY;
    public FilteTimeSelectPopNewWindow filterTimePopup;
    public int dragRange;
    /**
     * View model that owns the scanned image list, the selection and the scan LiveData. It is
     * created in init, and every filter, selection and scan call goes through it.
     */
    public ListSelectHelper dataManager;
    public PraisePopup praisePopup;
    public LiveData<ImageScan> scanLiveData;
    /**
     * Grid adapter. Its data list is what the selection, export and count code reads, so removals
     * made here after an export change what the presenter is given next.
     */
    public ImageRecoverAnim2Adapter imageAdapter;
    public FirstVipGuidePop vipGuidePop;
    public ImageView ivHService;
    public LinearLayout bottomBarLayout;
    public ImageView closeIcon;
    public DeleteConfirmDialog deleteDialog;
    public LinearLayout adFooterLayout;
    /**
     * Not read anywhere in this class; the free count actually used is freeExportLimit.
     */
    public int freeExportCount;
    public int exportCount;
    public RelativeLayout rlToolbar;
    public RecyclerView recyclerView;
    public TextView countView;
    public ImageView filterIcon;
    public TextView tvGoVip;
    public ImageView filterIcon2;
    public TextView descText;
    public TextView tipText;
    /**
     * Overwritten by the "key_type" extra. It is passed to the preview screen and to exportImages
     * as the type of the current run.
     */
    public int currentSort = 1;
    /**
     * Defaults to 3 but becomes 0 when extras exist without "key_file_type". It selects which
     * filter options FilterListBuilder fills and is handed to the view model and the presenter
     * query.
     */
    public int fileType = 3;
    public String exportLabel = "导出";
    /**
     * Root paths to scan. When empty, showRegisterReadWritePermissionsSuccess replaces them with
     * the external storage root.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * Filled from the "key_type_file" extra. Together with filterText it is the input
     * ChildPathLookup uses to compute the free export count.
     */
    public String recoverPath = "";
    public String filterText = "";
    public String title = null;
    /**
     * Whether the collapsed-header bar is currently shown. It lets onAppBarOffsetChanged switch
     * visibility only when the threshold is crossed, not on every offset event.
     */
    public boolean isHeaderVisible = false;
    /**
     * False while a scan runs and true once it ends or is stopped. The top-right button uses it to
     * choose between opening the pause dialog and toggling select-all.
     */
    public boolean isPaused = false;
    /**
     * Select-all toggle. It flips before the label changes, so after a toggle the label names the
     * action that would undo it.
     */
    public boolean isAllSelected = false;
    /**
     * Prefix of the scan-complete title, followed by the photo count. init replaces it for one
     * package.
     */
    public String scanDonePrefix = "扫描完成，共扫描到";
    public String scanHint = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    public String exitConfirmText = "退出后再次进入需重新扫描，确认退出吗？";
    /**
     * Replaced in init by a fresh instance before registration. removeObserver has to get that
     * same instance or the forever-observer stays attached.
     */
    public Observer<ImageScan> scanObserver = new ImageScanObserver();
    /**
     * Filled by FilterListBuilder and used as the item list of the source filter, not of a date
     * filter.
     */
    public List<FilterSelectBean> dateFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterItems = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    /**
     * Items of the multi-choice type filter. Their ids map onto the six boolean flags set in
     * showFilterPopup.
     */
    public List<FilterSelectBean> typeFilterList = new ArrayList<>();
    /**
     * Items of the sort filter. The forced-sort paths mark the entry with id 2023004 as selected
     * in this list.
     */
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();
    /**
     * True while no time range is applied. showSelectedImages treats it as one of the conditions
     * for an unfiltered view.
     */
    public boolean isFirstLoad = true;
    public boolean guideShown = false;
    public boolean adShown = false;
    public boolean vipShown = false;
    public boolean praiseShown = false;
    public boolean rescanShown = false;
    public boolean feedbackShown = false;
    public int clickCount = 0;
    /**
     * Neither this flag nor its neighbours up to showVipGuide are read anywhere in this class.
     */
    public boolean isExporting = false;
    public boolean isDeleting = false;
    /**
     * Like the flags around it, this one is never read in this class.
     */
    public boolean canShowAd = true;
    public boolean isFirstExport = true;
    public boolean showVipGuide = true;
    public TextView tvTip;
    public TextView tvHint;
    public LinearLayout llFilter;
    public ImageView ivSort;
    public ImageView ivFilter;
    public ImageView ivTime;
    public ImageView ivSelect;
    public ImageView ivEmpty;
    public AppBarLayout appBarLayout;
    public VipOpenDialog vipOpenDialog;
    public SelectDialog selectDialog;
    public ConfirmDialog2 confirmDialog;
    public CloseDialog closeDialog;
    public CountDownPopup countDownPopup;
    /**
     * Never assigned in this class.
     */
    public TextView tv_confirm;
    public AdFreeExportDialog adFreeExportDialog;
    //广告进度
    public int adProgress = 0;
    /**
     * Lets showRecoverGuide offer the praise popup. It is cleared when that popup is closed, so
     * the guide re-entered right after skips it, and it is set again on every bottom-bar action.
     */
    public boolean canShowPraise = true;
    // UI组件相关成员变量
    public TextView titleView;
    public RelativeLayout filterButton1;
    public ImageView actionIcon6;
    public ImageView actionIcon2;
    public ImageView monitorInfo2;
    public TextView loadingTextView;
    public MessageDialog secondPopupHelper;     // 选中操作确认弹窗
    public ScanFinishDialog resultHolder;       // 扫描结果弹窗
    public ZipNameDialog zipNameDialog;         // ZIP文件名输入弹窗
    public MessageDialog thirdPopupHelper;      // 重新扫描确认弹窗
    public VipMaxNumDialog adPopup;             // VIP最大数量弹窗
    public ScanCompleteDialog exportGuidePopup; // 导出引导弹窗
    public ConfirmDialog confirmPopup;          // 确认弹窗
    public ScanPauseDialog adBannerPopup;
    public ImageSelectionHelper filterPopupWindow; // 图片提示弹窗
    /**
     * Number of leading grid positions that count as free. Items with a position below it are
     * previewed with "key_is_free" true; the value is zeroed whenever a filter is active.
     */
    public int freeExportLimit;                 // 免费导出数量
    /**
     * Last count given to showSelectCount. The delete messages use this number, not the size of
     * the list they are acting on.
     */
    public int selectedCount;                   // 选中图片数量
    /**
     * Click-position key passed to the membership URL lookups and the guide dialogs. The
     * bottom-bar actions clear it.
     */
    public String guideDialogKey = "引导弹框_照片查找列表_导出";
    /**
     * One-shot guard so the image tip drop-down appears at most once per activity instance.
     */
    public boolean isShowBottomPopup = true;
    public TextView headerText;
    public ImageView headerIcon;
    /**
     * Scan progress as a percentage (1–99 while scanning, 100 at the end), shown in the scan-pause
     * dialog.
     */
    public int scanProgress;
    /**
     * Number of images found so far, shown beside the percentage in the scan-pause dialog.
     */
    public int foundCount;
    /**
     * Lower size bound in bytes for the size filter. 0 means no lower bound.
     */
    public long filterMinSize = 0L;
    /**
     * Upper size bound in bytes for the size filter. -1 means no upper bound.
     */
    public long filterMaxSize = -1L;
    /**
     * Source chosen in the source filter. 0 means all sources, and the other values come from the
     * filter id mapping in showSourceFilter.
     */
    public int scanIndex = 0;
    /**
     * Sort choice. -1 means the default order; 0 to 3 come from sort ids 2023002 to 2023005.
     */
    public int selectedPosition = -1;
    /**
     * This flag and the five that follow are set by the multi-choice type filter (ids 2021051 to
     * 2021056), whatever their names say, and are passed in that order to the presenter query.
     */
    public boolean isScanDone = false;
    public boolean isResumed = false;
    public boolean isStopped = false;
    public boolean isShowingDialog = false;
    public boolean isSelectingAll = false;
    public boolean isBackPressed = false;
    /**
     * Decides what a click on the ad hint or the ad footer does. True opens the membership link;
     * false logs an event and posts a scan-pause ad event.
     */
    public boolean hasWatchedAd = false;
    /**
     * Taken from the "key_for_dark" extra and used to choose the status bar style.
     */
    public boolean isEditMode;
    /**
     * Start of the time filter in epoch milliseconds. 0 means no start bound.
     */
    public long filterStartTime = 0L;
    /**
     * End of the time filter in epoch milliseconds. It is reset to the current time whenever the
     * time filter is cleared.
     */
    public long lastTime = System.currentTimeMillis();
    public TruePraiseDialog typeHelper;
    public boolean isScanning;
    /**
     * Set to false before each scan starts and passed through to the presenter query.
     */
    public boolean isFirstLoad2 = true;
    public boolean isRefreshing = true;
    public String allFilterLabel = "全部";
    public WatchAdRepairDialog resultHelper;
    /**
     * True while a timed scan pause is armed. Pending pause runnables check it and do nothing once
     * it is false, and it also decides whether scan completion adds the ad footer.
     */
    public boolean canUnlockAll = false;
    /**
     * Current bottom action key. performAction and showConfirmPopup switch on it, the bottom-bar
     * clicks clear it, and the ad hint click sets its own value.
     */
    public String exportKey = "导出";
    public TextView tvRight;
    public LinearLayout llDelete2;
    public TextView tvRightTwo;
    public LinearLayout llSourceFilter;
    public TextView tvPicNum1;
    public LinearLayout llTimeFilter;
    public PraiseDialog mDialog;
    public LinearLayout llRecover;
    public LinearLayout llSizeFilter;
    public GoAppStoreDialog mDialog2;
    public LinearLayout llHit;
    public FeedBackDialog mDialog3;
    public LinearLayout llBottom2;
    public TextView tvFreeNumHit;
    public MarqueeView mqNotice;
    public MarqueeView mqNotice1;
    public TextView tvFilter;
    public RelativeLayout rlToolbar2;
    public ViewModelProvider viewModelProvider;
    public FrameLayout frameLayoutData;
    public LinearLayout llNewFilter;
    public ImageView ivSourceFilter;
    public ImageView ivTimeFilter;
    public ImageView ivSizeFilter;
    public ImageView ivTypeFilter;
    public ImageView ivSortFilter;
    public LinearLayout llContainerEmpty;
    public CollapsingToolbarLayout collapsingtoolbarLayout;
    public TextView tvRecover2;
    public LottieAnimationView lottieAnimationView;
    public TextView tvDelete;
    public LottieAnimationView lottieAnimationView2;
    public TextView tvSelecNum2;
    public LinearLayout llReScan;
    public ProgressBar progress;
    public TextView tvScanStatus;
    public ImageView scrollbar;
    public TextView tvProgress;
    public TextView tvSourseFilter;
    public TextView tvSizeFilter;
    public LinearLayout llTopBottom;
    public TextView tvRecover;
    public TextView tvProgress2;
    public TextView tvTimeFilter;
    public TextView tvTypeFilter;
    public ImageView ivNavback;
    public TextView tvSelecNum;
    public TextView tvPicNum;
    public ImageView ivShare;
    public TextView tvTitle;
    public TextView tvRescan;
    public ImageView ivDelete;
    public TextView tvTitleTwo;
    public TextView tvShare;
    /**
     * Total reported through showCount, used as the divisor when the observer turns scan progress
     * into a percentage.
     */
    public int progressNum = 0;
    /**
     * Initial, empty backing list given to the adapter in initView.
     */
    public List<ImageInfo> mImageInfos = new ArrayList<>();
    public LinearLayout ll_select;
    public LinearLayout topPanel;
    public LinearLayout scanningBtnLayout;

    /**
     * 获取跳转的bundle
     *
     * @param listPath 图片路径
     * @param title    页面title
     * @return bundle
     */
    public static Bundle buildBundle(List<String> listPath, String title, int from, boolean isDarkFont, boolean isShowFromEvent, int fileType, int sourceType, String file_type, String filePath) {
        // Each argument is stored under the key getBundleData reads: from under "key_type",
        // isDarkFont under "key_for_dark", isShowFromEvent under "key_show_from", sourceType under
        // "key_source_type", and the two strings under "key_type_file" and "key_path_file". The
        // path list is cast to Serializable, so a List type that does not implement it fails here
        // with ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", from);
        bundle.putBoolean("key_for_dark", isDarkFont);
        bundle.putBoolean("key_show_from", isShowFromEvent);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_source_type", sourceType);
        bundle.putString("key_type_file", file_type);
        bundle.putString("key_path_file", filePath);
        return bundle;
    }

    // Dims the window behind a popup, or restores it.
    public static void setWindowDimmed(AppCompatActivity activity, boolean showAlpha) {
        // A null activity is ignored. The alpha is set on this activity's own window, so the whole
        // screen fades to 70 percent, and passing false restores 1.0 and clears the dim flag.
        if (activity != null) {
            if (showAlpha) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 0.7F;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            } else {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0F;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    private void setDragHandleY(float y) {
        // Runs on the handle's message queue, posted from updateScrollBar, so the position is
        // applied after the current layout pass.
        scrollbar.setY(y);
    }

    private void showStopScanText() {
        tvRight.setText("停止扫描");
    }

    private void saveToolbarHeight() {
        // Posted from initView so the collapsing toolbar has been measured and reports a real
        // height, not the zero it has before layout.
        LayoutUtil.setToolbarHeight(collapsingtoolbarLayout.getHeight());
    }

    private void submitFeedback(String rejectReason, String title) {
        // An empty reason only shows a toast and leaves the feedback dialog open. The feedback
        // dialog's second value arrives here as the title argument of feedBackAdd.
        if (TextUtils.isEmpty(rejectReason)) {
            showToast("反馈内容不能为空");
            return;
        }
        mDialog3.dismissDialog();
        mPresenter.feedBackAdd(title, rejectReason);
    }

    /**
     * 标题栏偏移量变化
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and grows negative as the bar collapses, so its
        // absolute value is the collapsed distance. Example: with a total range of 300, an offset
        // of -295 gives 295.
        final float decimalReduce = Math.abs(verticalOffset * 1.0f);
        // For one package only, the toolbar colour is blended by the collapsed fraction, which
        // runs from 0 (expanded) to 1 (fully collapsed).
        if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            rlToolbar.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar), decimalReduce / appBarLayout.getTotalScrollRange()));
        }
        // The compact header appears once the collapsed distance passes the range minus 10 pixels
        // and hides when it drops back below. Example: with a range of 300 the threshold is 290,
        // so 295 shows it and 280 hides it again.
        if (!isHeaderVisible) {
            if (decimalReduce > appBarLayout.getTotalScrollRange() - 10) {
                isHeaderVisible = true;
                llTopBottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (decimalReduce < appBarLayout.getTotalScrollRange() - 10) {
                isHeaderVisible = false;
                llTopBottom.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Drags the handle within the list's height; the list stays disabled while dragging.
    private boolean onDragTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the handle itself moves during the drag, so
        // coordinates relative to the view would shift under the finger.
        switch (event.getAction()) {
            // The list is disabled for the whole gesture so its own touch scrolling does not fight
            // the drag.
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                recyclerView.setEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = event.getRawY() - dragStartY;
                // The list is scrolled by the unclamped step first; the handle position is then
                // clamped separately.
                scrollByDrag(dY);
                dragStartY = event.getRawY();
                // Keeps the handle inside the list's height. Example: list height 1000, handle
                // 100, y 880 and a step of 50 give 1030, so the handle is pinned at 900; a step
                // taking y below 0 pins it at 0.
                if ((scrollbar.getY() + dY + scrollbar.getMeasuredHeight()) >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if ((scrollbar.getY() + dY) <= 0) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + dY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                break;
        }
        // Every event is consumed, so the handle keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    /*
     * 更新适配器数据
     * */
    private void refreshAdapter(List imageList) {
        // Called through recyclerView.post in showSelectedImages, so the new list is applied from
        // the message queue after the current frame.
        imageAdapter.refreshData(imageList);
    }

    @Override
    public void showImages(List<ImageInfo> dataList) {
        // The flag flips before the list is applied. A true result labels the buttons with the
        // deselect text and a false result with the select text.
        isAllSelected = !isAllSelected;
        ImageRecoverAnim2Adapter imageAdapter = this.imageAdapter;
        if (imageAdapter != null) {
            imageAdapter.refreshData(dataList);
        }
        if (isAllSelected) {
            tvRight.setText("全不选");
            tvRightTwo.setText("全不选");
        } else {
            tvRight.setText("全选");
            tvRightTwo.setText("全选");
        }
    }

    public final void applyTextColor(TextView textView, boolean z) {
        // One package keeps its default label colours, so the call does nothing there. For the
        // others, z chooses the highlighted colour for an active filter and the plain one
        // otherwise.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            return;
        }
        if (z) {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }
    }

    public final void showAdHitView() {
        // Each view lookup is null-checked, so the method does nothing when the layout lacks the
        // ad hint bar.
        LinearLayout llAdHit = findViewById(R.id.ll_ad_hit);
        if (llAdHit != null) {
            llAdHit.setVisibility(View.VISIBLE);
            TextView tvProgress = (TextView) findViewById(R.id.tv_ad_progress);
            TextView tvContent = (TextView) findViewById(R.id.tv_watch_ad);
            if (tvProgress != null)
                tvProgress.setText("" + adProgress + "%");

            TextView tvAdHitContent = llAdHit.findViewById(R.id.tv_ad_hit_content);
            // Once an ad has counted as watched, the hint text is blanked.
            if(tvAdHitContent!=null&&hasWatchedAd){
                tvAdHitContent.setText("");
            }

            // Clicks use the same rule as the ad footer: a watched ad opens the membership link,
            // otherwise an analytics event is logged and a scan-pause ad event is posted.
            llAdHit.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (hasWatchedAd) {
                        VipNavigator.openVipLink(PhotoRecoverListNewActivity.this, "");
                    } else {
                        ZldMobclickAgent.onEvent(PhotoRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                        EventBus.getInstance().post(new ScanPauseAdEvent(PhotoRecoverListNewActivity.this, "recover_photo"));
                    }
                }
            });
        }
    }

    public final void showBatchExportTip() {
        // The dialog is created once and reused, and its listener is rebound on every call.
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitle("");
        confirmDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        confirmDialog.setButtonText("好的，我知道了");
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        //清空选中的标志位
        SPCommonUtil.set("all_select_hit_pic", false);
    }


    public final void showResetDialog() {
        // Shown when select-all is requested on more than 200 items, after isAllSelected has
        // already been flipped to true.
        if (selectDialog == null)
            selectDialog = new SelectDialog(PhotoRecoverListNewActivity.this);
        selectDialog.setOnSubmitClickListener(new SelectDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                // Confirm only sets the flag back to false, so nothing is selected and the next
                // tap starts the toggle again.
                isAllSelected = false;
            }

            @Override
            public void onCancel() {
                tvRight.setText("");
                tvRightTwo.setText("");
                dataManager.unselectAll();
                onImageItemClicked(null, 0);
            }
        });
        selectDialog.show();
    }

    public final void showExportAdGuide(int exportNum) {
        // Under the new export config the pending bottom action runs at once through
        // performAction. Otherwise the ad-free export dialog is configured with the count,
        // placement 4 and the photo source tag.
        if (SimplifyUtil.isNewExportConfig()) {
            performAction();
        } else {
            if (adFreeExportDialog == null)
                adFreeExportDialog = new AdFreeExportDialog(this);
            adFreeExportDialog.configure(exportNum, 4, "recover_photo");
            adFreeExportDialog.show();
        }
    }


    @Override
    public void showRecoveredImages(List<ImageInfo> imageInfoList) {
        // Each exported item is removed from the adapter and the remaining list is handed to the
        // presenter. The title count, the free quota (unless checkIsGoh), the export counter and
        // the tracking event are then updated. The size string is built from the incoming list
        // before anything is removed.
        String exportPic = "" + imageInfoList.size() + "";
        for (ImageInfo info :
                imageInfoList) {
            imageAdapter.remove(info);
        }
        mPresenter.updateImageList(imageAdapter.getData());
        tvTitleTwo.setText(title + "(" + imageAdapter.getData().size() + ")");
        if(!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(imageInfoList.size());
        }
        SimplifyUtil.addExportFileNum();
        EventTracker.getInstance().track(mActivity, 1, exportPic, "recover_success_delete_files", imageInfoList.size(),mDialog);
        tvTitleTwo.setText(title + "(" + imageAdapter.getData().size() + ")");
        // When the last image has been removed, the empty-state view replaces the grid.
        if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
        }
    }

    public final void showCountdownDialog(String text, int countdown) {
        // The popup is created once. Content, countdown and listener are set again on every call.
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setCountDown(countdown);
        countDownPopup.setCountDownEnabled(true);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                // An empty membership URL makes the confirm button do nothing.
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                //预览第一个选中的图片
                ImageInfo imageInfo = null;
                int posClick = 0;
                // Only the first selected item is previewed. key_is_free compares its index with
                // freeExportLimit: with a limit of 4, a first selection at index 2 is free and one
                // at index 5 is not.
                for (int i = 0; i < imageAdapter.getData().size(); i++) {
                    ImageInfo info = imageAdapter.getData().get(i);
                    if (info.isSelect()) {
                        imageInfo = info;
                        posClick = i;
                        break;
                    }
                }
                if(imageInfo!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", currentSort);
                    bundle.putString("imageInfo", GsonUtils.toJson(imageInfo));
                    bundle.putBoolean("key_is_free", posClick < freeExportLimit);
                    startActivity(PhotoPreviewNewActivity.class, bundle);
                }
            }
        });
        countDownPopup.show();
    }

    public final void showRecoverGuide(String text, int positon) {
        // Both dialogs are created on first use. vipOpenDialog therefore exists after this method
        // runs, and callers rely on that when they retitle it right after.
        if (vipOpenDialog == null) {
            vipOpenDialog = new VipOpenDialog(mActivity, "");
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog(mActivity);
        }
        //满足好评条件时优先显示好评弹窗
        if (canShowPraise &&
                SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() &&
                !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean praiseCloseConfigBean = SimplifyUtil.getPraiseCloseConfit();
            if (praiseCloseConfigBean != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean functionPraiseConfigBean = praiseCloseConfigBean.getFunction_praise_config();
                if (functionPraiseConfigBean != null) {
                    int watch_ad_num = functionPraiseConfigBean.getWatch_ad_num();
                    int local_watch_ad_num = (int) SPCommonUtil.get("watch_ad_num", 0);
                    int retention_user_time_min = praiseCloseConfigBean.getRetention_user_time_min();
                    int retention_user_time_max = praiseCloseConfigBean.getRetention_user_time_max();
                    long start_app_time = (long) SPCommonUtil.get("start_app_time", 0L);
                    int is_show_praise = (int) SPCommonUtil.get("is_show_praise", 0);
                    // Retention bounds are seconds compared with milliseconds since app start.
                    // Example: a minimum of 60 and a maximum of 600 with a start 120 s ago gives
                    // 120000, which lies between 60000 and 600000 and passes. is_show_praise must
                    // still be 0, and showPraisePopup sets it to 1.
                    if ((!SimplifyUtil.isPraiseClose() && !SimplifyUtil.checkMode() && !SimplifyUtil.isTryGoh() && !SimplifyUtil.isFiveStar()) && praiseCloseConfigBean.getFunction_praise_close() == 1 && local_watch_ad_num >= watch_ad_num&& System.currentTimeMillis() - start_app_time > retention_user_time_min * 1000 &&
                            System.currentTimeMillis() - start_app_time < retention_user_time_max * 1000 && is_show_praise == 0) {
                        showPraisePopup(text, positon);
                        return;
                    }
                }
            }
        }
        // The listener is attached to vipGuideDialog here; this method shows only vipOpenDialog.
        vipGuideDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type","");
                // For the two video ad types, a loading dialog covers the 5-second wait for the ad
                // to start and is then dismissed.
                if("video_full".equals(adType)||"video_incentive".equals(adType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onFiveStar() {
                // Logged-out users get a toast and the login link instead. Otherwise the
                // experience flag and time are recorded before the app store opens, and onPause
                // refreshes that time later.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(PhotoRecoverListNewActivity.this);
            }
        }, positon, "recover_photo");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                // Guide config index 3 chooses between a countdown popup and opening the
                // membership URL directly.
                VipGuideConfigBean vipGuideBean = AppConfigHelper.getVipGuideConfig(3);
                if (vipGuideBean != null && vipGuideBean.getIs_show() == 1) {
                    showCountdownDialog(vipGuideBean.getText(), vipGuideBean.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                //广告引导导出文件弹窗不显示，且关闭点击视频赠送按钮不显示时
                ExportConfigNewBean exportConfigBean = AppConfigHelper.getExportConfig();
                // Under the new export config, with the guide popup turned off and close-click set
                // to 1, closing the dialog ends the flow.
                if (SimplifyUtil.isNewExportConfig()) {
                    if (exportConfigBean != null) {
                        if (exportConfigBean.getGuide_popup_show() == 0) {
                            if (exportConfigBean.getAd_guidePopup_closeClick() == 1) {
                                return;
                            }
                        }
                    }
                }
                    // Otherwise closing falls through to the export flow, but only when watching
                    // ads for recovery is allowed and the ad-free option is shown.
                    if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                        onExportClick();
                    }
            }
        });
        vipOpenDialog.setContentText(text);
        vipOpenDialog.setClickPosition(guideDialogKey);
        // With payment on and recovery not free, a user who can watch an ad, has the ad-free
        // option and a non-zero saved ad count goes straight to onExportClick. Otherwise the
        // membership dialog is shown, except under the new config (or once the first guide has
        // been shown) with ad recovery available, which also goes to export.
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover() && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                onExportClick();
            } else {
                int firstGuidePopupShow = (int) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipOpenDialog.show();
                } else {
                    // The membership dialog appears when the old config has not yet shown its
                    // first guide popup, or when ad recovery is unavailable. Either case blocks
                    // the export.
                    if ((!SimplifyUtil.isNewExportConfig() && firstGuidePopupShow == 0) || !SimplifyUtil.isCanWatchAdRecover()) {
                        vipOpenDialog.show();
                    } else {
                        onExportClick();
                    }
                }
            }
        } else {
            // Without payment, the ad-free option is the only path. When ads cannot be watched, a
            // toast explains whether some free uses remain or the limit is reached.
            if (SimplifyUtil.isShowAdFreeReorecover()) {
                if (!SimplifyUtil.isCanWatchAdRecover()) {
                    int onceAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                    if (onceAdFreeExportNum > 0) {
                        showToast("剩余免费使用数量不足");
                    } else {
                        showToast("您当前使用次数已达上限");
                    }
                } else {
                    onExportClick();
                }
            }
        }
    }

    public final void onRecoverFinished() {
        // With the advanced feature, exit is handed to an event whose code follows currentTab (1
        // gives 7, 3 gives 9, other values give 8) and nothing is dismissed here.
        if(SchemeUrls.isAdvancedFeatureSupported()) {
            if(currentTab==1) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 7, "recover_photo"));
            } else if (currentTab==3){
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 9, "recover_photo"));

            } else {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 8, "recover_photo"));
            }
        } else {


            //部分应用包使用简化的退出弹窗
            if (getPackageName().equals("com.example.appone")
                   || getPackageName().equals("com.example.apptwo")
                    ||getPackageName().equals("com.example.appthree")) {
                showSimpleFinishDialog();
                return;
            }
            if (getPackageName().equals("com.example.appfour")) {
                showSimpleFinishDialog();
                return;
            }
            // The window dim and every open filter popup are cleared before the exit dialog so
            // none of them stays over it.
            setWindowDimmed(PhotoRecoverListNewActivity.this, false);
            if (typeFilterPicker != null && typeFilterPicker.isShowing())
                typeFilterPicker.dismiss();
            if (filterTimePopup != null && filterTimePopup.isShowing())
                filterTimePopup.dismiss();
            if (sizeFilterPicker != null && sizeFilterPicker.isShowing())
                sizeFilterPicker.dismiss();
            if (multiChoicePicker != null && multiChoicePicker.isShowing())
                multiChoicePicker.dismiss();
            if (sortFilterPicker != null && sortFilterPicker.isShowing())
                sortFilterPicker.dismiss();
            if (messageDialog == null)
                messageDialog = new MessageDialog(mActivity, exitConfirmText, "", "");
            messageDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onRightClick() {
                    messageDialog.dismiss();
                    // The exit ad uses the same tab-to-code mapping and is skipped for checkIsGoh
                    // and checkMode users.
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (currentTab == 1) {
                            EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                        } else if (currentTab == 3) {
                            EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                        } else {
                            EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));

                        }
                    }
                    // The forever-observer is detached and the view model released before finish,
                    // so no scan update reaches the finishing activity.
                    releaseScanData();
                    finish();
                }

                @Override
                public void onLeftClick() {
                    messageDialog.dismiss();

                }
            });
            messageDialog.show();
        }
    }

    @Override
    public void showScanResult(List<ImageInfo> imageFileList) {
        // A single image is recovered directly. Two or more, and also an empty list, go to the
        // share-way popup, which toasts on empty.
        if (imageFileList.size() == 1) {
            mPresenter.recoverImageFile(imageFileList.get(0));
        } else {

            showShareWayPopup(imageFileList);
        }
    }

    public final void showSimpleFinishDialog() {
        // Performs the same popup cleanup as onRecoverFinished before showing the close dialog.
        setWindowDimmed(PhotoRecoverListNewActivity.this, false);
        if (typeFilterPicker != null && typeFilterPicker.isShowing())
            typeFilterPicker.dismiss();
        if (filterTimePopup != null && filterTimePopup.isShowing())
            filterTimePopup.dismiss();
        if (sizeFilterPicker != null && sizeFilterPicker.isShowing())
            sizeFilterPicker.dismiss();
        if (multiChoicePicker != null && multiChoicePicker.isShowing())
            multiChoicePicker.dismiss();
        if (sortFilterPicker != null && sortFilterPicker.isShowing())
            sortFilterPicker.dismiss();
        if (closeDialog == null)
            closeDialog = new CloseDialog(mActivity);
        closeDialog.setListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                closeDialog.dismissDialog();
                // The left button exits here, with the same ad-code mapping and scan release as
                // the full exit dialog.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (currentTab == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (currentTab == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                releaseScanData();
                finish();
            }

            @Override
            public void onRightClick() {
                closeDialog.dismissDialog();
            }
        });
        closeDialog.showDialog();
    }

    @Override
    public void showProgress(int watchAdFreeExportNum) {
        // Despite the name, this opens the recovery guide at location 4. The guide creates
        // vipOpenDialog, so the following null check holds and the dialog gets the quota titles.
        showRecoverGuide("", 4);
        if (vipOpenDialog != null) {
            vipOpenDialog.setTitles("剩余免费使用数量不足", "开通会员无限制使用");
        }
    }

    /**
     * 分享图片为ZIP文件
     * @param imageList 需要分享的图片列表
     */
    public final void showZipShareDialog(List<ImageInfo> imageList){
        // 生成默认ZIP文件名
        String zipName = "Zip-" + TimeFormatUtils.formatTime(System.currentTimeMillis());
        if (zipNameDialog == null){
            // 初始化文件名输入弹窗
            zipNameDialog = new ZipNameDialog(mActivity,"确定分享吗？","分享zip文件名：","取消","确定");
        }
        // The dialog is built once, but the input is reset to a new time-based name on each call.
        zipNameDialog.getNameInput().setText(zipName);
        zipNameDialog.setOnDialogClickListener(new ZipNameDialog.ZipNameListener() {
            @Override
            public void onCancel() {
                // 点击取消，关闭弹窗
                zipNameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // 点击确认，验证文件名并执行分享
                String zipName = zipNameDialog
                        .getNameInput().getTrimmedString();
                // An empty trimmed name keeps the dialog open with a toast. Otherwise the dialog
                // closes and the presenter zips and shares the list it was given.
                if (TextUtils.isEmpty(zipName)){
                    // 文件名为空时显示提示
                    showToast("文件名不能为空");
                }else {
                    // 关闭弹窗并执行分享操作
                    zipNameDialog.dismiss();
                    ((PhotoRecoverPresenter) mPresenter)
                            .shareAsZip(imageList, zipName);
                }
            }
        });
        zipNameDialog.show();
    }

    /**
     * 图片点击事件处理
     * @param imageInfo 图片信息对象
     * @param position 图片位置
     */
    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
        // 检查预览是否加锁
        if (isFilterPopupShowing()) {
            // With a filter popup open, a tap on an image only closes the popups and opens no
            // preview.
            dismissPopups();
            return;
        }
        // 创建额外参数Bundle，传递详情页面所需的数据
        Bundle extras = new Bundle();
        new StringBuilder().append("i:").append(position);
        // The preview receives the run type, the image as JSON and whether it is free. Example:
        // with freeExportLimit 4, position 3 is free and position 4 is not.
        extras.putInt("key_type", currentSort);
        extras.putString("imageInfo", GsonUtils.toJson(imageInfo));
        // 判断图片是否为免费使用（根据免费导出数量）
        extras.putBoolean("key_is_free", position < freeExportLimit);
        // 跳转到详情页面
        startActivity(PhotoPreviewNewActivity.class, extras);
    }

    /**
     * 显示确认弹窗
     */
    public final void showConfirmPopup(){
        // 初始化确认弹窗
        if (confirmPopup == null) {
            // The dialog is reused. Any exportKey other than the three listed leaves the message
            // from the previous call.
            confirmPopup = new ConfirmDialog(this);
        }
        // 根据操作类型设置弹窗标题
        switch (exportKey){
            case "分享":
                confirmPopup.setMessage("确认分享照片吗？");
                break;
            case "删除":
                confirmPopup.setMessage("确认删除这" + selectedCount + "张照片吗？");
                break;
            case "导出":
                confirmPopup.setMessage("确认导出选中照片吗？");
                break;
            default:
                break;
        }
        // 设置操作按钮文本
        confirmPopup.setButtonText(exportKey);
        confirmPopup.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                // 左侧按钮点击处理逻辑
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                // Closing offers the membership dialog again only under the new export config with
                // the guide popup off, close-click 1, payment on and recovery not free.
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null && exportConfig.getGuide_popup_show() == 0 && exportConfig.getAd_guidePopup_closeClick() == 1) {
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                        if (vipOpenDialog != null){
                            vipOpenDialog.show();
                        }
                    }
                }

            }

            @Override
            public void onConfirm() {
                // Confirm goes to the same membership path as the guide: a countdown popup when
                // config 3 enables it, otherwise the combo URL.
                VipGuideConfigBean vipGuideConfigBean = AppConfigHelper.getVipGuideConfig(3);
                // 右侧按钮点击处理逻辑，确认操作
                if (vipGuideConfigBean != null && vipGuideConfigBean.getIs_show() == 1){
                    showCountdownDialog(vipGuideConfigBean.getText(), vipGuideConfigBean.getCountdown());
                }else {
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        confirmPopup.show();
    }

    /**
     * 刷新图片数量显示
     */
    @Override
    public void hideLoading() {
        // Despite the name, this copies the adapter's item count into both count labels.
        tvPicNum.setText("" + imageAdapter.getData().size());
        tvPicNum1.setText("" + imageAdapter.getData().size());
    }

    /**
     * 显示图片提示弹窗（只显示一次）
     */
    public final void showImageDropDown(){
        // A destroyed activity cannot show a popup window, so the call is dropped.
        if (isDestroyed()) {
            return;
        }
        try {
            // 初始化提示弹窗
            if (filterPopupWindow == null) {
                filterPopupWindow = new ImageSelectionHelper(this,"图片");
            }
            // 显示弹窗在指定视图下方
            if (isShowBottomPopup){
                filterPopupWindow.showAsDropDown(tvRightTwo, 0, -SizeUtils.dp2px(10.0F));
                isShowBottomPopup = false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示筛选选项弹窗
     */
    public final void showFilterPopup(){
        // 初始化多选筛选弹窗
        if (multiChoicePicker == null){
            // 创建筛选选择器
            multiChoicePicker = new FilterMultipleChoiceDatepicker(this, typeFilterList, new FilterMultipleChoiceDatepicker.FilterSelectListener() {
                @Override
                public void onFilterApplied(List<FilterSelectBean> filterList) {
                    // 处理筛选条件应用结果
                    for (FilterSelectBean filter : filterList) {
                        // Ids 2021051 to 2021056 map in order onto the six flags that loadData
                        // passes to the presenter. Items with other ids are ignored.
                        switch (filter.getFilterId()) {
                            case 2021051:
                                isScanDone = filter.isSelected();
                                break;
                            case 2021052:
                                isStopped = filter.isSelected();
                                break;
                            case 2021053:
                                isSelectingAll = filter.isSelected();
                                break;
                            case 2021054:
                                isShowingDialog = filter.isSelected();
                                break;
                            case 2021055:
                                isBackPressed = filter.isSelected();
                                break;
                            case 2021056:
                                isResumed = filter.isSelected();
                                break;
                            default:
                                break;
                        }
                    }

                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    // The type label is highlighted when any of the six flags is on.
                    boolean checkBottom = isScanDone
                            || isStopped
                            || isSelectingAll
                            || isShowingDialog
                            || isBackPressed
                            || isResumed;
                    // 应用筛选文字颜色
                    applyTextColor(tvTypeFilter, checkBottom);
                    // 处理筛选状态变化
                    loadData();

                }

                @Override
                public void onFilterItemChanged(FilterSelectBean filter, int position) {
                    // 多选模式，位置信息不需要处理
                }

                @Override
                public void dismiss() {
                    // 弹窗关闭时的处理
                }
            });

            // 设置弹窗消失监听器
            multiChoicePicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        // 设置弹窗在底部显示
        multiChoicePicker.setPopupGravity(Gravity.BOTTOM);

        // 如果弹窗已显示则关闭，否则显示
        if (multiChoicePicker.isShowing()) {
            multiChoicePicker.dismiss();
        } else {
            multiChoicePicker.setOutSideDismiss(true);
            multiChoicePicker.setOutSideTouchable(true);
            // 以底部工具栏为锚点显示弹窗
            multiChoicePicker.showPopupWindow(llNewFilter);
        }
    }

    /**
     * 文件选择状态变化回调
     * @param bean 文件选择结果对象
     * @param position 文件位置
     */
    @Override
    public void onFileSelected(FileSelectBean bean, int position) {
        // 将当前列表交给 presenter 处理
        mPresenter.saveSelectedImages(imageAdapter.getData());
    }

    /**
     * 显示VIP引导弹窗
     */
    public final void showFirstVipGuide(){
        // 初始化VIP引导弹窗
        if (vipGuidePop == null){
            // Created once; the close listener is rebound on every call and does nothing.
            vipGuidePop = new FirstVipGuidePop(this);
        }
        vipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {

            }
        });
        vipGuidePop.showPopupWindow();
    }


    /**
     * 显示删除确认弹窗
     */
    public final void showDeleteDialog(List<ImageInfo> imageList){
        // The message counts selectedCount, the number last given to showSelectCount, and not the
        // size of imageList.
        String content = "确认删除这" + selectedCount + "张照片吗？";
        // 初始化删除确认对话框
        if (deleteDialog == null){
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        deleteDialog.setContent(content);


        // The listener is rebound on every call so confirm deletes the list passed this time, not
        // one from an earlier call.
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                // 点击取消，关闭弹窗
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // 点击确认，关闭弹窗并执行删除操作
                deleteDialog.dismiss();
                ((PhotoRecoverPresenter) mPresenter)
                        .deleteImages(imageList);
            }
        });
        deleteDialog.show();
    }

    /**
     * 显示选中确认弹窗
     */
    public final void showSelectDialog(List<ImageInfo> imageList){
        // exportLabel fills in the operation name. Confirm exports the list with currentSort as
        // the run type.
        String content = "确认" + exportLabel + "选中照片吗？";
        if (secondPopupHelper == null){
            secondPopupHelper = new MessageDialog(mActivity, content, "取消", "确认");
        }
        secondPopupHelper.setContent(content);
        secondPopupHelper.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                // 点击取消，关闭弹窗
                secondPopupHelper.dismiss();
            }

            @Override
            public void onRightClick() {
                // 点击确认，关闭弹窗并执行选中操作
                secondPopupHelper.dismiss();
                ((PhotoRecoverPresenter) mPresenter)
                        .exportImages(imageList, currentSort);
            }
        });
        secondPopupHelper.show();
    }

    /**
     * 请求删除选中图片时弹出确认框
     * @param selectList 选中的图片列表
     */
    @Override
    public void showFilteredImages(List<ImageInfo> selectList) {
        // Routes this view callback straight to the delete confirmation for the given list.
        showDeleteDialog(selectList);
    }

    /**
     * 显示广告弹窗
     * @param content 弹窗内容
     */
    public final void showAdPopup(String content){
        // The callback is attached only when the dialog is first created. Later calls change only
        // the content.
        if (adPopup == null){
            adPopup = new VipMaxNumDialog(this);
            // 设置回调和广告位置
            adPopup.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                        // 视频广告时显示5秒加载框
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void onDismissRequest() {
                    // 打开引导链接
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    // 取消回调，无需处理
                }
            }, "recover_photo");
        }
        adPopup.setContent(content);
        adPopup.show();
    }

    /**
     * 显示好评弹窗
     * @param fileName 关闭后传给广告弹窗的文本
     * @param tag 关闭后传给广告弹窗的位置
     */
    public final void showPraisePopup(String fileName,int tag){
        // 初始化好评弹窗
        if (praisePopup == null) {
            praisePopup = new PraisePopup(this);
        }
        // 设置好评配置和监听器
        praisePopup.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePopup.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                // 体验会员点击处理
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                // 关闭点击处理，显示广告弹窗
                canShowPraise = false;
                showRecoverGuide(fileName, tag);
            }
        });
        // 记录用户已查看过好评弹窗
        SPCommonUtil.set("is_show_praise", 1);
        praisePopup.show();
    }

    /**
     * 在列表头部插入一张图片
     * @param imageInfo 图片信息对象
     */
    @Override
    public void showImageDetail(ImageInfo imageInfo) {
        // 将图片添加到数据头部
        dataManager.getDataList().add(0,imageInfo);
        // 更新前4个位置的图片
        for (int i = 0; i <4; i++){
            // 刷新UI
            imageAdapter.notifyItemChanged(i);
        }
        // 滚动到顶部
        recyclerView.scrollToPosition(0);
    }


    public final void showRescanDialog(){
        // Built once with its fixed texts. Confirm calls onScanStarted, which resets every filter
        // and scans again.
        if (thirdPopupHelper == null){
            thirdPopupHelper = new MessageDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        thirdPopupHelper.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                thirdPopupHelper.dismiss();
            }

            @Override
            public void onRightClick() {
                thirdPopupHelper.dismiss();
                onScanStarted();

            }
        });
        thirdPopupHelper.show();
    }


    /**
     * 显示导出引导弹窗
     */
    public final void showExportGuide(String clickPostion){
        // 初始化导出引导弹窗
        if (exportGuidePopup == null) {
            // Created once. The count shown is adProgress, the clamped percentage from the scan
            // pause.
            exportGuidePopup = new ScanCompleteDialog(this, "recover_photo");
        }
        exportGuidePopup.setCount(adProgress);
        exportGuidePopup.setClickPosition(clickPostion);
        // Completing the guide reveals the ad hint bar with the same percentage.
        exportGuidePopup.setListener(new ScanCompleteDialog.ScanCompleteListener() {
            @Override
            public void onComplete() {
                showAdHitView();
            }
        });
        exportGuidePopup.show();
        if (adBannerPopup != null){
            adBannerPopup.dismiss();
        }
        if (adBannerPopup != null) {
            adBannerPopup.dismiss();
        }
    }

    /**
     * 显示扫描完成结果
     */
    public final void showScanResult(){
        // Scan completion hides the scanning banner, switches the status bar style and adds a 200
        // dp blank footer under the grid.
        if (mqNotice1 != null){
            mqNotice1.setVisibility(View.GONE);
        }
        if (adBannerPopup != null){
            adBannerPopup.dismiss();
        }
        changStatusDark(true);
        imageAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(200.0F)));
        // An armed pause (canUnlockAll) replaces the result dialog with the ad footer. addAdFooter
        // also removes the spacer added just before.
        if (canUnlockAll){
            addAdFooter();
        }else {
            // With the advanced feature, the result is posted as an event with code 14 and the
            // found count instead of a local dialog.
            if (SchemeUrls.isAdvancedFeatureSupported()) {
                int size = imageAdapter.getData().size();
                new StringBuilder().append("size:").append(size);
                if (getPackageName().equals("cn.zhixiaohui.phone.recovery")){

                    EventBus.getInstance().post(new ShowScanResultAdEvent(14, "扫描完成", this, "共扫描到" + size + "张照片"));

                }else {
                    EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDonePrefix + size + "张照片", this, scanHint));
                }
            } else {
                // The local result dialog is created once, and only this path also writes the
                // count into the title.
                if (resultHolder == null){
                    resultHolder = new ScanFinishDialog(this);
                    resultHolder.setCancelable(true);
                }
                int size = imageAdapter.getData().size();
                if (!TextUtils.isEmpty(this.title)) {
                    tvTitleTwo.setText(this.title + "(" + size + ")");
                }
                String title = scanDonePrefix + size + "张照片";
                resultHolder.setTitle(title);
                resultHolder.setContent(scanHint);

                // Two packages rearrange the same texts: one moves the count into the content, the
                // other puts it in a two-line title with no content.
                if (getPackageName().equals("com.zlj.picture.recover.restore.master")){
                    title = "扫描完成";
                    resultHolder.setTitle(title);
                    resultHolder.setContent(scanDonePrefix + size + "张照片");
                }
                if (getPackageName().equals("cn.zhixiaohui.phone.recovery")){
                    title = "扫描完成\n共扫描到" + size + "张照片";
                    resultHolder.setTitle(title);
                    resultHolder.setContent("");
                }
                resultHolder.setCanceledOnTouchOutside(false);
                resultHolder.show();
            }

        }
    }

    /**
     * 显示分享方式选择弹窗
     * @param imageList 图片列表
     */
    public final void showShareWayPopup(List<ImageInfo> imageList){
        // An empty or null list stops here with a toast, so callers may pass any selection.
        if (ListUtils.isNullOrEmpty(imageList)){
            showToast("请先选择需要分享的图片");
            return;
        }
        // 初始化分享方式选择弹窗
        if (shareWayPopup == null) {
            shareWayPopup = new ShareWaySelecPopup(mActivity);
            // 设置弹窗在底部显示
            shareWayPopup.setPopupGravity(Gravity.BOTTOM);
        }

        // The count is captured in a final local, so the listener below checks the size of this
        // call's list.
        int size = imageList.size();
        String total = "（含图片"+ size + "张）";
        // 设置分享信息
        shareWayPopup.updateShareInfo(true, true, total, "(最大支持9张，多张以ZIP压缩包分享更清晰)");
        // 设置分享方式监听器
        shareWayPopup.setOnShareWaySelecClickListener(new ShareWaySelecPopup.ShareWayListener() {
            @Override
            public void onJpgShare() {
                // JPG sharing allows at most 9 images; more than that only gives a toast pointing
                // to the ZIP option.
                if (size > 9){
                    showToast("最大支持9张，建议使用zip方式分享");
                }else {
                    // JPG分享
                    ((PhotoRecoverPresenter) mPresenter)
                            .shareAsJpg(imageList);
                }
            }

            @Override
            public void onZipShare() {
                // ZIP分享
                showZipShareDialog(imageList);
            }
        });
        shareWayPopup.showPopupWindow();
    }

    @Override
    public void showRecoverGuideHint(String hint, int adLocation) {
        // View callback that opens the recovery guide for the given hint and ad location.
        showRecoverGuide(hint, adLocation);
    }

    public final void showSizeFilter() {
        // Built once around sizeFilterList and rebuilt after resetScanState nulls it.
        if (sizeFilterPicker == null) {
            sizeFilterPicker = new FilteOnlyOneSelectDatepicker(PhotoRecoverListNewActivity.this,
                    sizeFilterList, "vip_filter_size", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    // The label is highlighted first; only the "all sizes" id turns it back off.
                    applyTextColor(tvSizeFilter, true);

                    // Bounds are bytes with 1 KB = 1024: 2021062 is up to 10 KB, 2021063 is 10 KB
                    // to 100 KB, 2021064 is 100 KB to 1 MB and 2021065 is above 1 MB. -1 as the
                    // maximum means no upper bound.
                    switch (filterSelectBean.getFilterId()) {
                        case 2021061:
                            applyTextColor(tvSizeFilter, false);
                            filterMinSize = 0L;
                            filterMaxSize = -1L;
                            break;
                        case 2021062:
                            filterMinSize = 0L;
                            filterMaxSize = 10240L;
                            break;
                        case 2021063:
                            filterMinSize = 10240L;
                            filterMaxSize = 102400L;
                            break;
                        case 2021064:
                            filterMinSize = 102400L;
                            filterMaxSize = 1024 * 1024;
                            break;
                        case 2021065:
                            filterMinSize = 1024 * 1024;
                            filterMaxSize = -1L;
                            break;
                        default:
                            break;
                    }

                    // Unknown ids keep the previous bounds but still re-run the query.
                    loadData();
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
        sizeFilterPicker.setPopupGravity(Gravity.BOTTOM);
        if (sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        } else {
            sizeFilterPicker.setOutSideDismiss(true);
            sizeFilterPicker.setOutSideTouchable(true);
            sizeFilterPicker.showPopupWindow(llNewFilter);
        }
    }

    @Override
    public void showSelectedImages(List<ImageInfo> recoverImageList) {
        // Presenter result for a new query. The selection counter is cleared first because the old
        // selections do not carry over.
        imageAdapter.resetSelectCount();
        if (mqNotice1 != null) {
            mqNotice1.setVisibility(View.GONE);
        }

        // Header without filters only when no filter or sort option is active
        if (selectedPosition == -1 && isFirstLoad && filterMinSize == 0L && filterMaxSize == -1L && scanIndex == 0
            && !isScanDone && !isResumed && !isStopped && !isShowingDialog && !isSelectingAll && !isBackPressed) {
            refreshFreeLimit();
        } else {
            resetSelection();
        }
        // Footers are dropped, so the scan-complete spacer and ad footer do not remain under a
        // filtered list.
        imageAdapter.removeAllHeaderView();
        imageAdapter.removeAllFooterView();
        if (ListUtils.isNullOrEmpty(recoverImageList)) {
            llContainerEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            imageAdapter.refreshData(recoverImageList);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
            try {
                // The adapter is refreshed from the message queue, after the current layout pass.
                recyclerView.post(() -> refreshAdapter(recoverImageList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The select-all state and labels are cleared because the new list starts with nothing
        // selected.
        isAllSelected = false;
        tvPicNum.setText("" + recoverImageList.size());
        tvPicNum1.setText("" + recoverImageList.size());
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title + "(" + recoverImageList.size() + ")");
        }
        tvRight.setText("");
        tvRightTwo.setText("");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                || getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                || getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")
                || getPackageName().equals("")
                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ((ImageView)findViewById(R.id.iv_all_select)).
                setImageResource(R.mipmap.allselect_n);
        }

        // The view model selection is reset, then recomputed through the presenter so the bottom
        // bar shows zero.
        dataManager.reset();
        onImageItemClicked(null, 0);
    }

    public final void showSortFilter() {
        if (sortFilterPicker == null) {
            sortFilterPicker = new FilteSortSelectDatepicker(PhotoRecoverListNewActivity.this,
                    sortFilterList, "", new FilteSortSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    // Sort ids 2023001 to 2023005 map to selectedPosition -1 to 3. The first
                    // resets to the default order and the others tint the sort icon as active.
                    switch (filterSelectBean.getFilterId()) {
                        case 2023001:
                            selectedPosition = -1;
                            ivSortFilter.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023002:
                            selectedPosition = 0;
                            ivSortFilter.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023003:
                            selectedPosition = 1;
                            ivSortFilter.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023004:
                            selectedPosition = 2;
                            ivSortFilter.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        case 2023005:
                            selectedPosition = 3;
                            ivSortFilter.setImageTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.text_piceker_select)));
                            break;
                        default:
                            break;
                    }

                    loadData();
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
        // Anchored at the sort icon and aligned right-bottom, unlike the other filters, which open
        // under the filter bar.
        sortFilterPicker.setPopupGravity(Gravity.RIGHT | Gravity.BOTTOM);
        if (sortFilterPicker.isShowing()) {
            sortFilterPicker.dismiss();
        } else {
            sortFilterPicker.setOutSideDismiss(true);
            sortFilterPicker.setOutSideTouchable(true);
            sortFilterPicker.setBackgroundColor(0);
            sortFilterPicker.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
        // Opening the sort menu closes the one-shot image tip if it is still showing.
        if (filterPopupWindow != null) {
            filterPopupWindow.dismiss();
        }
    }

    public final void showSourceFilter() {
        // Built once around dateFilterList, which holds the source options, and rebuilt after
        // resetScanState.
        if (typeFilterPicker == null) {
            typeFilterPicker = new FilteOnlyOneSelectDatepicker(PhotoRecoverListNewActivity.this,
                    dateFilterList, "vip_filter_from", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean filterSelectBean, int postion) {
                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    applyTextColor(tvSourseFilter, true);

                    // Several ids share a source: 2021001, 2021011 and 2021021 mean all sources
                    // (0, label reset); 2021002 and 2021012 give 1; 2021005, 2021015 and 2021027
                    // give 2. Each remaining id has its own index.
                    switch (filterSelectBean.getFilterId()) {
                        case 2021001:
                        case 2021011:
                        case 2021021:
                            applyTextColor(tvSourseFilter, false);
                            scanIndex = 0;
                            break;
                        case 2021002:
                        case 2021012:
                            scanIndex = 1;
                            break;
                        case 2021003:
                            scanIndex = 4;
                            break;
                        case 2021004:
                            scanIndex = 3;
                            break;
                        case 2021005:
                        case 2021015:
                        case 2021027:
                            scanIndex = 2;
                            break;
                        case 2021013:
                            scanIndex = 10;
                            break;
                        case 2021014:
                            scanIndex = 5;
                            break;
                        case 2021022:
                            scanIndex = 8;
                            break;
                        case 2021023:
                            scanIndex = 11;
                            break;
                        case 2021024:
                            scanIndex = 6;
                            break;
                        case 2021025:
                            scanIndex = 7;
                            break;
                        case 2021026:
                            scanIndex = 9;
                            break;
                        case 2021028:
                            scanIndex = 12;
                            break;
                        default:
                            break;
                    }

                    loadData();
                    // The source choice is logged with the label's current text.
                    ZldMobclickAgent.onEventOfNeesUserId(activity,
                            "Um_Event_Screen", "Um_Key_SourceSelect", "" + tvSourseFilter.getText().toString());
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
        typeFilterPicker.setPopupGravity(Gravity.BOTTOM);
        if (typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        } else {
            typeFilterPicker.setOutSideDismiss(true);
            typeFilterPicker.setOutSideTouchable(true);
            typeFilterPicker.showPopupWindow(llNewFilter);
        }
    }

    @Override
    public void showFeedbackThanks() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Removes every footer, including the 200 dp spacer, and adds the ad footer with the same
     * click rule as the ad hint bar.
     */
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
                        VipNavigator.openVipLink(activity, "");
                    } else {
                        ZldMobclickAgent.onEvent(activity, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType",
                                "", "Um_Key_SureWatchAD", "");
                        EventBus.getInstance().post(new ScanPauseAdEvent(activity, "recover_photo"));
                    }
                }
            });
        }
    }

    public final void showScanPauseDialog() {
        // Created once. It shows the scan percentage and the found count captured by the observer.
        if (adBannerPopup == null) {
            adBannerPopup = new ScanPauseDialog(this);
        }
        adBannerPopup.setData(scanProgress, foundCount, true);
        adBannerPopup.setOnSubmitClickListener(new ScanPauseDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                // Stopping happens only when no timed pause is armed. The scan stops at once, and
                // the toolbar switch waits 1 s behind a loading dialog.
                if (!activity.canUnlockAll) {
                    stopScanAnim();
                    activity.canUnlockAll = false;
                    dataManager.stopScan();
                    activity.showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvFilter.setVisibility(View.VISIBLE);
                            LayoutUtil.update(collapsingtoolbarLayout);
                            llNewFilter.setVisibility(View.VISIBLE);
                            rlToolbar2.setVisibility(View.VISIBLE);
                            rlToolbar.setVisibility(View.GONE);
                            tvScanStatus.setText("");
                            tvRight.setText("");
                            // After this, the top-right button toggles select-all instead of
                            // reopening this dialog.
                            isPaused = true;
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onCancel() {
                PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                // With a pause armed, the scan has already been stopped by the pause runnable, so
                // cancel only shows a toast.
                if (activity.canUnlockAll) {
                    activity.showToast("\u626b\u63cf\u5df2\u7ecf\u505c\u6b62");
                }
            }
        });
        adBannerPopup.showDialog();
    }

    // opType 3 shares, 2 deletes, anything else recovers the selected images
    @Override
    public void handleSelectedImages(List<ImageInfo> selectList, int opType) {
        // The shared and deleted lists are checked for emptiness first; an empty list only shows a
        // toast.
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5206\u4eab\u7684\u7167\u7247");
                return;
            }
            if (selectList.size() == 1) {
                mPresenter.shareImage(selectList.get(0));
            } else {
                showShareWayPopup(selectList);
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u7167\u7247");
                return;
            }
            // Delete is gated only for users outside checkIsGoh: outside check mode, with ad-gated
            // delete on, no non-member deletes left and not all-free, the recovery guide opens
            // instead.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showRecoverGuide("", 4);
                } else {
                    showDeleteDialog(selectList);
                }
            } else {
                showDeleteDialog(selectList);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("" + exportLabel + "");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                // Export is gated when the selection is larger than the free count from one ad.
                // Example: 5 selected with 3 free opens the guide; 3 selected opens the export
                // confirmation.
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showRecoverGuide("", 4);
                    // vipOpenDialog exists here because showRecoverGuide has just created it.
                    vipOpenDialog.setTitles("", "\u5f00\u901a\u4f1a\u5458\u65e0\u9650\u5236\u4f7f\u7528");
                } else {
                    showSelectDialog(selectList);
                }
            } else {
                showSelectDialog(selectList);
            }
        }
    }

    // Moves the scroll thumb in proportion to the list's scroll offset
    public final void updateScrollBar() {
        // The handle moves across the list height minus its own height in proportion to the
        // scrolled fraction. Example: range 5000, extent 1000, handle 100 and offset 2000 give 900
        // / 4000 × 2000 = 450.
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        float offsetY = (scrollExtent - scrollbar.getHeight()) * 1.0F
                / (scrollRange - scrollExtent) * scrollOffset;
        scrollbar.post(() -> setDragHandleY(offsetY));
    }

    // opType 3: 分享, 2: 删除, 其余: 导出
    public void onSelectOperate(List<ImageInfo> selectList, int opType) {
        // Same routing as handleSelectedImages without the empty-list checks: a single image is
        // shared directly, and an empty share list reaches the share popup, which toasts.
        if (opType == 3) {
            if (selectList.size() == 1) {
                mPresenter.shareImage(selectList.get(0));
            } else {
                showShareWayPopup(selectList);
            }
        } else if (opType == 2) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    // Same delete gate as handleSelectedImages, with a guide text that names batch
                    // delete as a membership feature.
                    showRecoverGuide("（批量删除需会员权限）", 4);
                } else {
                    showDeleteDialog(selectList);
                }
            } else {
                showDeleteDialog(selectList);
            }
        } else if (!SimplifyUtil.checkIsGoh()) {
            if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                    && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                showRecoverGuide("", 4);
                // The export guide is retitled with the shortage of free exports.
                vipOpenDialog.setTitles("剩余免费导出张数不足", "开通会员无限制使用");
            } else {
                showSelectDialog(selectList);
            }
        } else {
            showSelectDialog(selectList);
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        // With the advanced feature, the progress dialog is closed by posting an event at 100
        // percent with the show flag false. Otherwise the base dialog is closed.
        if (!SchemeUrls.isAdvancedFeatureSupported()) {
            super.closeWheelProgressDialog();
        } else {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this,100,"扫描完成",false));
        }
    }

    public final void releaseScanData() {
        // The observer is registered with observeForever and is not tied to the lifecycle, so it
        // has to be removed by hand before the view model is released.
        dataManager.getScanResult().removeObserver(scanObserver);
        dataManager.release();
    }

    public final void showTimeFilter() {
        // Built once; showing and dismissing toggle like the other filter popups.
        if (filterTimePopup == null) {
            filterTimePopup = new FilteTimeSelectPopNewWindow(this, "图片", new FilteTimeSelectPopNewWindow.FilterListener() {
                @Override
                public void onQuickFilterSelected(int timeRange) {
                    applyTextColor(tvTimeFilter, true);
                    long now = System.currentTimeMillis();
                    // Quick ranges count back from now: 2022002 is 7 days (604,800,000 ms),
                    // 2022003 is 30 days and 2022004 is 365 days. 2022001 clears the start bound
                    // and sets isFirstLoad back to true. Other ids only move the end time.
                    switch (timeRange) {
                        case 2022003:
                            // The long literal keeps the product in long; 30 days is 2,592,000,000
                            // ms, which is above the int maximum.
                            filterStartTime = now - 30L * 24 * 60 * 60 * 1000;
                            lastTime = now;
                            isFirstLoad = false;
                            break;
                        case 2022002:
                            filterStartTime = now - 7L * 24 * 60 * 60 * 1000;
                            lastTime = now;
                            isFirstLoad = false;
                            break;
                        case 2022004:
                            filterStartTime = now - 365L * 24 * 60 * 60 * 1000;
                            lastTime = now;
                            isFirstLoad = false;
                            break;
                        case 2022001:
                            applyTextColor(tvTimeFilter, false);
                            filterStartTime = 0;
                            lastTime = now;

                            isFirstLoad = true;
                            break;
                    }
                    loadData();

                }

                @Override
                public void onTimeSelected(long startTime, long endTime) {
                    // A custom range replaces both bounds and marks the time filter as active.
                    applyTextColor(tvTimeFilter, true);
                    filterStartTime = startTime;
                    lastTime = endTime;
                    isFirstLoad = false;
                    loadData();
                }

                @Override
                public void dismiss() {
                }
            });

            filterTimePopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        filterTimePopup.setPopupGravity(Gravity.BOTTOM);
        if (filterTimePopup.isShowing()) {
            filterTimePopup.dismiss();
            return;
        }
        filterTimePopup.setOutSideDismiss(true);
        filterTimePopup.setOutSideTouchable(true);

        filterTimePopup.showPopupWindow(llNewFilter);
    }

    public final void resetRefreshing() {
        // Passed to the presenter query as the refresh flag; resetScanState sets it before each
        // new scan.
        isRefreshing = true;
    }

    public final void showPraiseDialog(BaseActivity activity) {
        if (typeHelper == null) {
            typeHelper = new TruePraiseDialog(activity);
        }
        // getPraiseCloseConfit is dereferenced without a check, so a praise config must already
        // exist.
        typeHelper.setConfig(SimplifyUtil.getPraiseCloseConfit().getTrue_praise_config());
        typeHelper.show();

    }

    @Override
    public void updateProgress(int current) {
        // Called with the number of exported images. It resets the select-all labels and the
        // selected count, and charges the free quota (unless checkIsGoh).
        String hint = "成功" + exportLabel + current + "张照片";
        if (String.valueOf(tvRight.getText()).equals("全不选")) {
            tvRight.setText("全选");
        }

        if (String.valueOf(tvRightTwo.getText()).equals("全不选")) {
            tvRightTwo.setText("全选");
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
        // Both the data flag and any bound checkbox are cleared. getViewByPosition gives null for
        // rows not on screen, so for those only the data flag changes.
        for (int i = 0; i < itemCount; i++) {
            // 使用位置 i 来获取对应的 Item 数据和视图
            ImageInfo info = imageAdapter.getData().get(i);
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

        // In check mode the use also counts against that mode's free recoveries.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        EventTracker.getInstance().track(mActivity, 1, hint, "recover_success_recover", current, mDialog);
    }

    public final void resetSelection() {
        // The old limit is kept so the rows that were free are redrawn without the free marker.
        // Example: a limit of 4 redraws positions 0 to 3.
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
        // The new export config shows the first membership guide when payment is on, recovery is
        // not free, the ad-free option is shown and the config enables the guide popup. Otherwise
        // it confirms when ad recovery is allowed and shows the limit toast when not.
        if (SimplifyUtil.isNewExportConfig()) {

            if (exportConfig != null) {
                new StringBuilder().append("RouteActyUitls.isCheckLoginAndCombo():").append(SchemeUrls.isPayEnabled());
                new StringBuilder().append("SimplifyUtil.isRecoverFree():").append(SimplifyUtil.isRecoverFree());
                new StringBuilder().append("SimplifyUtil.isShowAdFreeReorecover():").append(SimplifyUtil.isShowAdFreeReorecover());
                new StringBuilder().append("exportConfig.getGuide_popup_show():").append(exportConfig.getGuide_popup_show());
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
        // The old config uses the watch-ad dialog. It is created once, its listener is rebound and
        // its content is refreshed for the current exportKey on every call.
        if (resultHelper == null) {
            resultHelper = new WatchAdRepairDialog(PhotoRecoverListNewActivity.this);

        }
        resultHelper.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
            @Override
            public void onCloseClick() {

            }

            @Override
            public void onFreeNumClick() {
                // 关闭弹框
                resultHelper.dismiss();
            }

            @Override
            public void onVipClick() {
                // 关闭弹框
                resultHelper.dismiss();

                // As elsewhere, guide config 3 chooses between a countdown popup and the direct
                // membership URL.
                VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(3);
                if (config != null && config.getIs_show() == 1) {
                    showCountdownDialog(config.getText(), config.getCountdown());
                    return;

                }

                String comboUrl = SchemeUrls.getVipComboUrl(guideDialogKey);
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
        // Despite the name, this refreshes the ad hint state. The export guide opens only when the
        // context given is this activity.
        updateExportAdState();
        if (mActivity == this) {
            showExportAdGuide(adScene);
        }
        // A scene value of 1000000 hides the hint bar and removes the free leading positions.
        if (adScene == 1000000) {
            llHit.setVisibility(View.GONE);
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
        // Clearing the flag makes any pending timed-pause runnable return early before the scan
        // restarts.
        canUnlockAll = false;
        onScanStarted();
    }

    public final void dismissPopups() {
        // Closes whichever of the five filter popups is open. Pickers that were never created or
        // were nulled are skipped.
        if (filterTimePopup != null && filterTimePopup.isShowing()) {
            filterTimePopup.dismiss();
        }
        if (typeFilterPicker != null && typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        }
        if (sizeFilterPicker != null && sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        }
        if (multiChoicePicker != null && multiChoicePicker.isShowing()) {
            multiChoicePicker.dismiss();
        }
        if (sortFilterPicker != null && sortFilterPicker.isShowing()) {
            sortFilterPicker.dismiss();
        }
    }

    /**
     * Gives a radio-button behaviour: the checked box becomes unclickable so it cannot be
     * unchecked by a tap, and the others are unchecked and made clickable.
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
        // overrides them, for example currentSort becomes 0 instead of 1 and fileType becomes 0
        // instead of 3.
        if (bundle != null) {
            // The cast is unchecked: a serializable value other than a List fails here with
            // ClassCastException.
            selectedPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            currentSort = bundle.getInt("key_type", 0);
            fileType = bundle.getInt("key_file_type", 0);
            isEditMode = bundle.getBoolean("key_for_dark", false);
            currentTab = bundle.getInt("key_source_type", 2);
            isScanning = bundle.getBoolean("key_show_from", true);
            recoverPath = bundle.getString("key_type_file");
            filterText = bundle.getString("key_path_file");

            // The free count is computed from the two extras as soon as they are read; onNewIntent
            // calls this method again and replaces every field.
            freeExportLimit = ChildPathLookup.lookup(recoverPath, filterText);

            new StringBuilder().append("file_type:").append(recoverPath);
            new StringBuilder().append("file_path:").append(filterText);
            new StringBuilder().append("freeNums:").append(freeExportLimit);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the collapsing toolbar, filter bar, grid, drag handle and bottom action
        // bars that initView looks up.
        return R.layout.activity_scan_list;
    }

    /** The filter choices are confirmed: the list is queried again with them. */
    private void onConfirmSelected() {
        loadData();
    }

    public final void loadData() {
        // The loading view is shown first. The current page and every filter field are then passed
        // positionally, so their order has to match the presenter's startScan parameters.
        showLoading();
        mPresenter.startScan(dataManager.getCurrentPage(), selectedPosition, filterStartTime, lastTime, filterMinSize, filterMaxSize, allFilterLabel, isRefreshing, isFirstLoad2, scanIndex, fileType, isScanDone, isResumed, isStopped, isShowingDialog, isSelectingAll, isBackPressed);
    }

    public void initScanPage() {
        // The scanning animation runs and the view model is seeded with the root paths, its
        // selection reset and its show count cleared before a pause mode may set that count.
        showScanningAnimation();
        changStatusDark(false);
        dataManager.setDataList(selectedPaths);
        dataManager.reset();
        dataManager.setShowCount(0);

        if (mqNotice1 != null) mqNotice1.setVisibility(View.VISIBLE);
        initBanner();
        imageAdapter.resetSelectCount();

        LinearLayout llAdHit = findViewById(R.id.ll_ad_hit);
        if (llAdHit != null) {
            llAdHit.setVisibility(View.GONE);
        }

        // 此处为会员设置的扫描暂停
        boolean isShowVipPause = (boolean) SPCommonUtil.get("is_show_vip_scan_pause", false);
        // Membership pause: after vip_scan_pause_time seconds (default 3) the scan stops and the
        // pause guide opens. hasWatchedAd set to true makes the guide's hint and footer open the
        // membership link.
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isPayEnabled() && isShowVipPause) {
            int time = (int) SPCommonUtil.get("vip_scan_pause_time", 3);
            new StringBuilder().append("time:").append(time);
            canUnlockAll = true;
            hasWatchedAd = true;
            int maxCount = (int) SPCommonUtil.get("vip_scan_max_show_count", 0);
            new StringBuilder().append("1111111maxCount:").append(maxCount);

            dataManager.setShowCount(maxCount);
            llHit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable does nothing once canUnlockAll was cleared, for example by
                    // showEmpty or a rescan.
                    if (!canUnlockAll) return;
                    // 获取当前进度
                    adProgress = progress.getProgress();

                    stopScanAnim();
                    dataManager.release();

                    // The displayed percentage is kept between 1 and 30: below 10 it becomes a
                    // random 1–9, above 30 a random 20–29. Example: 45 becomes 20–29, 5 becomes
                    // 1–9, and 15 stays 15.
                    if (adProgress < 10) {
                        adProgress = (int) (Math.random() * 9) + 1;
                    }

                    if (adProgress > 30) {
                        adProgress = (int) (Math.random() * 10) + 20;
                    }
                    showExportGuide("扫描暂停");
                }
            }, time * 1000);
            // This early return skips the tip dismissal at the end of the method.
            return;
        } else {
            boolean isShowAdPause = (boolean) SPCommonUtil.get("is_show_ad_scan_pause_img", false);
            // Ad pause: the same timed stop for users outside checkIsGoh when the advanced feature
            // and the pause ad are enabled. hasWatchedAd false makes the hint post an ad event.
            if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isAdvancedFeatureSupported() && SimplifyUtil.isShowScanPuaseAd() && isShowAdPause) {
                // 获取配置时间
                int time = (int) SPCommonUtil.get("ad_scan_pause_time", 3);
                canUnlockAll = true;
                hasWatchedAd = false;

                int maxCount = (int) SPCommonUtil.get("scan_max_show_count", 0);
                dataManager.setShowCount(maxCount);

                llHit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!canUnlockAll) return;
                        // 获取当前进度
                        adProgress = progress.getProgress();

                        stopScanAnim();
                        dataManager.release();

                        if (adProgress < 10) {
                            adProgress = (int) (Math.random() * 9) + 1;
                        }

                        if (adProgress > 30) {
                            adProgress = (int) (Math.random() * 10) + 20;
                        }
                        showExportGuide("扫描暂停");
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
        // The selection is read from the adapter's item flags, and null entries are skipped.
        List<ImageInfo> list = new ArrayList<>();
        List<ImageInfo> lis = imageAdapter.getData();
        for (int i = 0; i < lis.size(); i++) {
            ImageInfo photo = lis.get(i);
            if (lis.get(i) != null && photo.isSelect()) {
                list.add(lis.get(i));
            }
        }
        // exportKey chooses the action: delete and share go to their handlers, and any other
        // value, including the empty and bottom-bar keys, exports with currentSort.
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
        // The looping scan animation is cancelled only if it is running; the finish animation
        // plays in every case.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        showScanFinishAnimation();
    }

    public final void init() {
        // The factory supplies the repository, and the ViewModelProvider is also kept in a field.
        dataManager = (viewModelProvider = ViewModelProviders.of(this, new ListSelectHelper.Factory(RepositoryProvider.provide())))
                .get(ListSelectHelper.class);
        scanObserver = new ImageScanObserver();
        // observeForever does not stop on lifecycle events, so releaseScanData and onDestroy
        // remove this same instance.
        dataManager.getScanResult().observeForever(scanObserver);
        // The file type is set before loadData starts: the one the extras give, else 3, whatever
        // span the grid below gets.
        dataManager.setFileType(fileType);
        dataManager.prepare();
        // With permission already granted the scan starts at once; otherwise the presenter's
        // loadData is called.
        if (FileOpenUtil.hasPermission()) {
            showRegisterReadWritePermissionsSuccess();
        } else {
            mPresenter.loadData();
        }

        // Three packages replace the scan hint, the exit text or the result title prefix.
        if (getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            scanHint = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
        } else if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")){
            scanHint = "文件太多不好找？试试筛选功能";
            exitConfirmText = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
        } else if (getPackageName().equals("com.zlj.picture.recover.restore.master")){
            scanDonePrefix = "已成功扫描出";
        }
    }


    @Override
    public void initEventAndData() {
        // The filter lists are filled first. initView must run before init because init may start
        // the scan at once, and that uses the views and the adapter.
        FilterListBuilder.fillPictureFilters(fileType, dateFilterList, sizeFilterItems, sizeFilterList, typeFilterList, sortFilterList);
        initView();
        init();
        // Ads are preloaded for users outside checkIsGoh.
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }


    @Override
    public void initToolbar() {
        //扫描页
        if (!SimplifyUtil.checkIsGoh()&&!SimplifyUtil.checkMode()) {
            // The scan-result ad is initialised only for users outside checkIsGoh and check mode,
            // and only when the recovery-complete ad is enabled.
            if (SimplifyUtil.isShowAdRecoverComplete()) {
                EventBus.getInstance().post(new InitScanResultAdEvent(14,this));
            }
        }
        StatusBarUtil.setTransparent(this);
        // The extras are read here; the title, file type and free count they set are used later by
        // initView and init.
        getBundleData();
        changStatusDark(isEditMode);
    }

    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("张");
        ((TextView) findViewById(R.id.tv_unit1)).setText("张");
        collapsingtoolbarLayout = ((CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarLayout));
        // Posted so the height is read after the toolbar has been laid out.
        collapsingtoolbarLayout.post(this::saveToolbarHeight);
        appBarLayout = ((AppBarLayout) findViewById(R.id.app_bar_layout));
        rlToolbar = findViewById(R.id.rl_toolbar);
        ivNavback = findViewById(R.id.iv_navback);
        tvTitle = findViewById(R.id.tv_title);
        tvTitleTwo = findViewById(R.id.tv_title_two);
        tvRight = findViewById(R.id.tv_right);
        tvRightTwo = findViewById(R.id.tv_right_two);
        llTopBottom = findViewById(R.id.ll_top_bottom);
        llRecover = findViewById(R.id.ll_recover);
        tvRecover = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView2 = findViewById(R.id.lottieAnimationView2);
        llContainerEmpty = findViewById(R.id.ll_container_empty);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        tvProgress = findViewById(R.id.tv_progress);
        tvSelecNum = findViewById(R.id.tv_selec_num);
        tvPicNum = findViewById(R.id.tv_picNum);
        tvRescan = findViewById(R.id.tv_rescan);
        tvPicNum1 = findViewById(R.id.tv_picNum1);
        llRecover2 = findViewById(R.id.ll_recover2);
        tvRecover2 = findViewById(R.id.tv_recover2);
        tvDelete = findViewById(R.id.tv_delete);
        tvProgress2 = findViewById(R.id.tv_progress2);
        tvSelecNum2 = findViewById(R.id.tv_selec_num2);
        progress = findViewById(R.id.progress);
        tvSourseFilter = findViewById(R.id.tv_sourse_filter);
        tvSizeFilter = findViewById(R.id.tv_size_filter);
        tvTimeFilter = findViewById(R.id.tv_time_filter);
        tvTypeFilter = findViewById(R.id.tv_type_filter);
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        llNewFilter = findViewById(R.id.ll_new_filter);
        rlToolbar2 = findViewById(R.id.rl_toolbar_two);
        rlToolbar2.setOnClickListener(this);
        frameLayoutData = findViewById(R.id.frameLayout_data);
        frameLayoutData.setOnClickListener(this);
        ivSourceFilter = findViewById(R.id.iv_source_filter);
        llReScan = findViewById(R.id.ll_rescan);

        ivTimeFilter = findViewById(R.id.iv_time_filter);
        ivSizeFilter = findViewById(R.id.iv_size_filter);


        ivTypeFilter = findViewById(R.id.iv_type_filter);
        ivSortFilter = findViewById(R.id.iv_sort_filter);
        llDelete2 = findViewById(R.id.ll_delete);
        ivShare = findViewById(R.id.iv_bottom_share);
        tvShare = findViewById(R.id.tv_share);
        ivDelete = findViewById(R.id.iv_bottom_delete);
        tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvFilter = ((TextView) findViewById(R.id.tv_filter));
        llBottom2 = findViewById(R.id.ll_bottom);
        ivHService = findViewById(R.id.iv_h_service);
        llSourceFilter = findViewById(R.id.ll_source_filter);
        llTimeFilter = findViewById(R.id.ll_time_filter);
        llSizeFilter = findViewById(R.id.ll_size_filter);

        mqNotice = findViewById(R.id.mq_notice);
        mqNotice1 = findViewById(R.id.mq_notice1);

        tvTitle.setOnClickListener(this);
        tvTitleTwo.setOnClickListener(this);
        llReScan.setOnClickListener(this);
        ivSortFilter.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);

        progress.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        // Only a non-empty title replaces the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title);
        }



        mDialog = new PraiseDialog(this);
        mDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rating) {
                // Rating 0 only shows a toast. 1 to 4 switches to the feedback dialog and 5 to the
                // app store dialog.
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    mDialog.dismiss();
                    mDialog3.show();
                } else {
                    mDialog.dismiss();
                    mDialog2.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        mDialog2 = new GoAppStoreDialog(this);
        mDialog2.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(PhotoRecoverListNewActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog3 = new FeedBackDialog(this);
        mDialog3.setTitleText("意见反馈");
        // The dialog's two values are passed straight to submitFeedback, the second one as the
        // title argument.
        mDialog3.setOnDialogClickListener((message, phone) -> submitFeedback(message, phone));
        tvRecover.setText("立即" + exportLabel);
        tvRecover2.setText("立即" + exportLabel);
        imageAdapter = new ImageRecoverAnim2Adapter(this);
        imageAdapter.setCallback(this);
        new StringBuilder().append("freeNums:").append(freeExportLimit);
        // The free count read from the extras marks the first freeExportLimit grid items as free.
        imageAdapter.setFreeNum(freeExportLimit);
        // Three packages use a 3-column grid, all others 4 columns.
        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") || (getPackageName().equals("cn.zhilianda.photo.scanner.pro"))|| (getPackageName().equals("cn.yunzhimi.topspeed.recovery"))) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setShowSelect(true);
        imageAdapter.setNewInstance(mImageInfos);
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        ivNavback.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRightTwo.setOnClickListener(this);
        tvRescan.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        // Both recover buttons are first made not clickable, and setOnClickListener then makes
        // them clickable again.
        llRecover2.setClickable(false);
        llRecover.setClickable(false);
        llRecover.setOnClickListener(this);
        llRecover2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        // 设置滚动回调
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops at the end of the grid while a pause is armed, the pause
                // guide reopens, but only if it has been created before.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    boolean scanning = canUnlockAll;
                    if (scanning && exportGuidePopup != null && FileOpUtil.isAtScrollEnd(recyclerView)) {
                        showExportGuide("解锁全部图片");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement closes an open filter popup.
                dismissPopups();
            }
        });
        scrollbar.setOnTouchListener((view, event) -> onDragTouch(view, event));
        llHit = (LinearLayout) findViewById(R.id.ll_hit);
        tvFreeNumHit = ((TextView) findViewById(R.id.tv_free_num_hit));
        tvGoVip = ((TextView) findViewById(R.id.tv_go_vip));
        tvGoVip.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        showVipGuide();
        showScanningAnimation();
        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") && SimplifyUtil.checkMode()) {
            llDelete2.setVisibility(View.GONE);
        }

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanHint = "如果您的照片较多，可点击右上角【过滤】按钮查找.";
            collapsingtoolbarLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View mView) {
                }
            });
        }
        // This setting for the delete button applies to every package and comes after the
        // package-specific check above.
        llDelete2.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
        initBanner();
    }

    @Override
    public void inject() {
        // The presenter is created only if none has been injected.
        if (mPresenter == null) {
            mPresenter = new PhotoRecoverPresenter();
        }
    }

    @Override
    public void showCount(int num) {
        // The total is stored as the divisor that the observer uses to turn scan progress into a
        // percentage.
        progressNum = num;
        new StringBuilder().append("totalNumOfFolder:").append(progressNum);
    }


    @Override
    public void showCacheImages(List<ImageInfo> list) {
        // View callback that opens the export confirmation for the list it receives.
        showSelectDialog(list);
    }


    public final void initBanner() {
        ExportConfigNewBean exportConfigNewBean = AppConfigHelper.getExportConfig();
        if (exportConfigNewBean != null) {
            // The remaining free count is appended to the config's text list under the new export
            // config, for users outside checkIsGoh with some free exports left.
            List<String> find_banner_txt = exportConfigNewBean.getFind_banner_txt();
            int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            if (SimplifyUtil.isNewExportConfig() && !SimplifyUtil.checkIsGoh() && oneWatchAdFreeExportNum > 0) {
                find_banner_txt.add("剩余免费导出" + oneWatchAdFreeExportNum + "个文件");
            }
            if (!ListUtils.isNullOrEmpty(find_banner_txt)) {
                // One adapter drives both marquee views. When the config or its texts are missing,
                // both banners are hidden.
                BannerAdapter mBannerAdapter = new BannerAdapter(find_banner_txt);
                mqNotice.setAdapter(mBannerAdapter);
                mqNotice.start();
                mqNotice1.setAdapter(mBannerAdapter);
                mqNotice1.start();
            } else {
                mqNotice.setVisibility(View.GONE);
                mqNotice1.setVisibility(View.GONE);
            }
        } else {
            mqNotice.setVisibility(View.GONE);
            mqNotice1.setVisibility(View.GONE);
        }
    }

    //刷新免费导出文件
    public final void refreshFreeNum() {
        // The free count is looked up again. Rows up to the larger of the old and new counts are
        // redrawn so rows gaining or losing the free marker both refresh. Example: old 2 and new 5
        // redraw 0 to 4.
        int fixFreeNum = ChildPathLookup.lookup(recoverPath, filterText);
        if (fixFreeNum != freeExportLimit && imageAdapter != null) {
            int max = Math.max(fixFreeNum, freeExportLimit);
            imageAdapter.setFreeNum(fixFreeNum);
            for (int i = 0; i < max; i++) {
                imageAdapter.notifyItemChanged(i);
            }

        }
        freeExportLimit = fixFreeNum;
    }

    public final void resetScanState() {
        // Every filter field returns to the same defaults the field initialisers use.
        isScanDone = false;
        isResumed = false;
        isStopped = false;
        isShowingDialog = false;
        isSelectingAll = false;
        isBackPressed = false;
        scanIndex = 0;
        filterStartTime = 0;
        lastTime = System.currentTimeMillis();
        filterMinSize = 0;
        filterMaxSize = -1;
        selectedPosition = -1;
        allFilterLabel = "全部";
        // The pickers are dropped so the next open rebuilds them from the lists that onScanStarted
        // has just refilled.
        typeFilterPicker = null;
        sizeFilterPicker = null;
        multiChoicePicker = null;
        filterTimePopup = null;
        sortFilterPicker = null;
        tvProgress.setText("0");
        tvProgress2.setText("已扫描到0%");
        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
            tvProgress2.setText("扫描进度0%");
        }
        progress.setProgress(0);
        isPaused = false;
        // The stop-scan label is set after 200 ms.
        tvRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                showStopScanText();
            }
        }, 200);
        tvRight.setVisibility(View.VISIBLE);
        collapsingtoolbarLayout.setVisibility(View.VISIBLE);

        LayoutUtil.updateToolbar(collapsingtoolbarLayout);
        tvScanStatus.setText("正在扫描中");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            tvScanStatus.setText("正在深度扫描照片...");
        }
        dataManager.reset();
        recyclerView.setVisibility(View.VISIBLE);
        llContainerEmpty.setVisibility(View.GONE);
        tvFilter.setVisibility(View.GONE);
        llNewFilter.setVisibility(View.GONE);

        rlToolbar2.setVisibility(View.GONE);
        rlToolbar.setVisibility(View.VISIBLE);
        tvRecover.setText("立即" + exportLabel);
        tvRecover2.setText("立即" + exportLabel);
        tvSelecNum.setText("");
        tvSelecNum.setVisibility(View.GONE);
        tvSelecNum2.setVisibility(View.GONE);
        showSelectCount(0);
        dataManager.reset();
        dataManager.reset();
        // The adapter count is zeroed and every footer removed, so no spacer or ad footer from the
        // previous run remains.
        if (null != imageAdapter) {
            imageAdapter.setDataCount(0);
            imageAdapter.notifyDataSetChanged();
            imageAdapter.removeAllFooterView();
        }
        if (null != resultHolder) {
            resultHolder.dismiss();
        }
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            llBottom2.setVisibility(View.GONE);
        }
        resetRefreshing();
        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
            // For one package, select-all is dimmed and disabled during a scan; the observer
            // enables it again on end or stop.
            tvRightTwo.setAlpha(0.4f);
            tvRightTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);

        }
        LinearLayout ll_ad_hit = findViewById(R.id.ll_ad_hit);
        if (null != ll_ad_hit) {
            ll_ad_hit.setVisibility(View.GONE);
        }
    }

    public final void updateExportAdState() {
        // Under the new export config only the banner is refreshed and the hint bar is hidden.
        if (SimplifyUtil.isNewExportConfig()) {
            initBanner();

            llHit.setVisibility(View.GONE);
            return;
        }

        if (SimplifyUtil.checkIsGoh()) {
            llHit.setVisibility(View.GONE);
            return;
        }
        new StringBuilder().append("SimplifyUtil.isAdRecoverAllFree():").append(SimplifyUtil.isAdRecoverAllFree());
        // The hint bar is hidden for users whose ad recovery is fully free.
        llHit.setVisibility(SimplifyUtil.isAdRecoverAllFree() ? View.GONE : View.VISIBLE);
        if (SimplifyUtil.isAdRecoverAllFree()) {
            llHit.setVisibility(View.GONE);
            return;
        }
        // The bar's click listener is replaced with one that does nothing before the branches
        // below choose what the bar shows.
        llHit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Clicks on the bar do nothing here.
            }
        });

        // Without payment and without the ad-free option, the membership guide decides whether the
        // bar shows.
        if (!(SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree())
                && !SimplifyUtil.isShowAdFreeReorecover()) {
            showVipGuide();
            return;
        }
        if ((SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree())
                || !SimplifyUtil.isShowAdFreeReorecover()) {
            // Reached only when the pay check passes.
            if (SchemeUrls.isPayEnabled()
                    && !SimplifyUtil.isRecoverFree()
                    && !SimplifyUtil.isShowAdFreeReorecover()) {
                // Both paying branches show the remaining free exports, or the membership guide
                // when none are left.
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    tvFreeNumHit.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张】，点击可预览大图，提前知道导出效果");
                } else {
                    showVipGuide();
                }
            } else if (SchemeUrls.isPayEnabled()
                    && !SimplifyUtil.isRecoverFree()
                    && SimplifyUtil.isShowAdFreeReorecover()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    tvFreeNumHit.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张】，点击可预览大图，提前知道导出效果");
                } else {
                    showVipGuide();
                }
            }
            return;
        }
        // Reached without payment and with the ad-free option. If ads can be watched, the bar
        // offers one, and its click starts the export flow with the bottom-bar key.
        if (SimplifyUtil.isCanWatchAdRecover()) {
            llHit.setVisibility(View.VISIBLE);
            if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                tvFreeNumHit.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张，观看广告获取免费导出机会 >>");
            } else {
                tvFreeNumHit.setText("观看广告获取免费导出机会 >>");
            }
            llHit.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    exportKey = "底部浮条";
                    onExportClick();
                    String msg = "看广告可免费获得导出/删除/分享" + SimplifyUtil.getWatchAdExportNum() + "张";
                    // A watch-ad count of 1000000 is shown as unlimited.
                    if (SimplifyUtil.getWatchAdExportNum() == 1000000) {
                        msg = "看广告可领取无限导出/删除/分享福利";
                    }
                    resultHelper.setTitleAndSubtitle(msg, "");
                }
            });
        } else if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
            tvFreeNumHit.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "张");
        } else {
            showVipGuide();
        }
    }

    @Override
    public void showPermissionPrompt() {
        // Despite the name, this applies membership changes. For checkIsGoh users whose scan is
        // finished, free limits and ad prompts are removed and a fixed filter is applied.
        new StringBuilder().append("SimplifyUtil.checkIsGoh():").append(SimplifyUtil.checkIsGoh());

        if (vipGuidePop != null) {
            vipGuidePop.updateAgreementVisibility();
        }

        if (SimplifyUtil.checkIsGoh()) {
            if (!dataManager.isScanFinished()) {
                return;
            }
            resetSelection();
            View llAdHit = findViewById(R.id.ll_ad_hit);
            if (null != llAdHit) {
                llAdHit.setVisibility(View.GONE);
            }
            if (null != exportGuidePopup) {
                if (exportGuidePopup.isShowing()) {
                    exportGuidePopup.dismiss();
                }
            }
            if (null != adFooterLayout) {
                adFooterLayout.setVisibility(View.GONE);
            }
            if (null != praisePopup) {
                praisePopup.dismiss();
            }
            if (null != vipGuidePop) {
                vipGuidePop.dismiss();
            }
            if (null != filterPopupWindow) {
                filterPopupWindow.dismiss();
            }
            // These are set before the filters are re-selected and loadData() runs.
            canUnlockAll = false;
            selectedPosition = 2;
            isBackPressed = true;
            for (FilterSelectBean bean : sortFilterList) {
                bean.setSelected(bean.getFilterId() == 2023004);
            }

            for (FilterSelectBean bean : typeFilterList) {
                bean.setSelected(bean.getFilterId() == 2021055);
            }

            applyTextColor(tvTypeFilter, this.isScanDone || this.isStopped || isSelectingAll || isShowingDialog || isBackPressed || isResumed);
            ivSortFilter.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
            loadData();
        }
    }

    @Override
    public void onImageItemClicked(ImageInfo item, int position) {
        // The selection is recomputed from the whole adapter list; the item and position are
        // ignored.
        mPresenter.checkSelected(imageAdapter.getData());
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks are dropped before any other handling.
        if (isFastRepeatClick()) {
            return;
        }
        // Clicks outside the filter triggers and the lower select-all button first close an open
        // filter popup and do nothing else.
        if (v.getId() != R.id.ll_time_filter && v.getId() != R.id.ll_source_filter && v.getId() != R.id.ll_type_filter && v.getId() != R.id.iv_sort_filter && v.getId() != R.id.ll_size_filter && v.getId() != R.id.tv_right_two) {

            if (isFilterPopupShowing()) {
                dismissPopups();
                return;
            }
        }
        if (v.getId() == R.id.tv_sure) {//确认按钮
            onConfirmSelected();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
            onRecoverFinished();
        } else if (v.getId() == R.id.tv_right) {//全选按钮
            // During a scan this button opens the pause dialog. After it, the button toggles
            // select-all, and a selection of more than 200 items goes to the reset dialog.
            if (isPaused) {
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
                    tvRight.setText("");
                    dataManager.selectAll();
                    onImageItemClicked(null, 0);
                } else {
                    tvRight.setText("");
                    dataManager.unselectAll();
                    onImageItemClicked(null, 0);
                }
            } else {
                showScanPauseDialog();
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {//全选按钮
            if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                showToast("");
                return;
            }
            boolean newExportConfig = SimplifyUtil.isNewExportConfig();
            // Under the new export config, free and paying-but-not-member users cannot select all
            // when the grid holds more than select_count_max items. Example: a cap of 100 with 150
            // items shows a toast and leaves the toggle unchanged.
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
                // Several packages show select-all as an image button, so only the icon changes;
                // the others change the text.
                if (getPackageName().equals("com.example.app.alpha") || getPackageName().equals("com.example.app.beta") || getPackageName().equals("com.example.app.gamma") || getPackageName().equals("") || getPackageName().equals("com.example.app.delta")) {//这些应用全选按钮是一个按钮
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    tvRightTwo.setText("");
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
                    tvRightTwo.setText("");
                }
                dataManager.unselectAll();
                onImageItemClicked(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {//重新扫描按钮
            // With a pause armed, the rescan button reopens the pause guide and hides the hint bar
            // instead of rescanning.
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
            // The bottom actions pass operation codes 1 (export), 2 (delete) and 3 (share) with
            // the free count, clear both keys and log the click.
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
            // Each filter trigger needs a non-empty scanned list; otherwise it only shows a toast.
            if (ListUtils.isNullOrEmpty(dataManager.getDataList())) {
                showToast("");
                return;
            }
            // One package highlights the active trigger with applyFilterStyle before opening the
            // picker.
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(tvSourseFilter, ivSourceFilter, llSourceFilter);
            }
            showSourceFilter();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getDataList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(tvTimeFilter, ivTimeFilter, llTimeFilter);
            }
            showTimeFilter();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getDataList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.app.delta")) {
                applyFilterStyle(tvSizeFilter, ivSizeFilter, llSizeFilter);
            }
            showSizeFilter();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getDataList())) {
                showToast("");
                return;
            }
            showFilterPopup();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(dataManager.getDataList())) {
                showToast("");
                return;
            }
            showSortFilter();
        } else if (v.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, guideDialogKey);
        } else if (v.getId() == R.id.iv_hit_close) {
            llHit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The forever-observer is removed before release. LiveData ignores the removal when
        // releaseScanData has already detached it.
        dataManager.getScanResult().removeObserver(scanObserver);
        dataManager.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit flow instead of closing the screen, and the base handling is
        // not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onRecoverFinished();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so getBundleData reads its extras and replaces the launch
        // fields.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the experience membership was chosen, the time is refreshed each time the screen is
        // left.
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad and quota state may have changed elsewhere, so the hint bar is recomputed on every
        // resume. checkIsGoh users also lose any open pause guide.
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
        // The count is stored for the delete messages. Zero or a negative value greys the action
        // bar, and any positive value shows the count in brackets with active styles.
        this.selectedCount = selectedCount;
        if (selectedCount <= 0) {//未选中任何文件
            tvSelecNum.setText("");
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
            tvSelecNum.setVisibility(View.GONE);
            tvSelecNum2.setVisibility(View.GONE);
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_n));
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            ivShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            ivDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
        } else {//已选中文件
            tvSelecNum.setVisibility(View.VISIBLE);
            tvSelecNum2.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_s));
            String string = "(" + selectedCount + ")";
            tvSelecNum.setText(string);
            tvSelecNum2.setText(string);
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            tvShare.setTextColor(getResources().getColor(R.color.text_gray_333333));
            ivShare.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            tvDelete.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (getPackageName().equals("com.example.app.epsilon")) {
                tvDelete.setTextColor(getResources().getColor(R.color.text_rec_s));
            }
            ivDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_select);

        }

    }

    /**
     * 根据拖拽距离滚动列表，距离较大时按行跳转
     *
     * @param offset 拖拽距离
     */
    public final void scrollByDrag(float offset) {
        // Scrolling is skipped while the list is computing its layout.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // The drag distance is scaled by list travel over handle travel. Example: range 10000,
        // extent 1000 and a 100 px handle give a factor of 10, so a 5 px drag scrolls 50 px.
        float a = 1f * (range - extent) / (extent - scrollbar.getHeight());
        int realOffset = (int) (a * offset);
        try {
            // Large jumps move by positions instead of pixels. With item size 250, a 3000 px
            // offset gives 48 and scrolls 48 positions from the first visible one; 50 px gives 0
            // and scrolls by pixels.
            int fast = realOffset * 4 / imageAdapter.getItemSize();
            if (Math.abs(fast) < 40) {
                recyclerView.scrollBy(0, realOffset);
            } else {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int scroll = firstItemPosition + fast;
                recyclerView.scrollToPosition(scroll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // With no paths given, the scan covers the external storage root. isFirstLoad2 becomes
        // false in both cases.
        if (ListUtils.isNullOrEmpty(selectedPaths)) {
            isFirstLoad2 = false;
            selectedPaths = new ArrayList<>();
            selectedPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            isFirstLoad2 = false;
        }
        ((PhotoRecoverPresenter) mPresenter).startScan(selectedPaths);
        resetScanState();
        initScanPage();
    }

    @Override
    public void showWheelProgressDialog(int diff, String msg) {
        // With the advanced feature, progress is posted as an event with the show flag true;
        // otherwise the base wheel dialog is shown.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, diff, msg, true));
        } else {
            super.showWheelProgressDialog(diff, msg);
        }
    }

    @Override
    public void refreshFreeInfo() {
        // The free count is recomputed before the hint bar, which depends on it.
        refreshFreeNum();
        updateExportAdState();
    }

    /**
     * 是否有筛选弹窗正在显示
     */
    public final boolean isFilterPopupShowing() {
        // The flags are OR-ed, so one open popup among the five is enough; pickers not yet created
        // count as closed.
        boolean isShowPopup = false;
        if (filterTimePopup != null) {
            isShowPopup |= filterTimePopup.isShowing();
        }
        if (typeFilterPicker != null) {
            isShowPopup |= typeFilterPicker.isShowing();
        }
        if (sizeFilterPicker != null) {
            isShowPopup |= sizeFilterPicker.isShowing();
        }
        if (multiChoicePicker != null) {
            isShowPopup |= multiChoicePicker.isShowing();
        }
        if (sortFilterPicker != null) {
            isShowPopup |= sortFilterPicker.isShowing();
        }
        return isShowPopup;
    }

    /**
     * 扫描完成后显示成功动画
     */
    public final void showScanFinishAnimation() {
        // The looping scan animation view is hidden and the one-shot finish animation plays from
        // the asset folder.
        lottieAnimationView.setVisibility(View.GONE);
        lottieAnimationView2.setVisibility(View.VISIBLE);
        lottieAnimationView2.setImageAssetsFolder("images");
        lottieAnimationView2.setAnimation("scan_finsh_anim.json");
        lottieAnimationView2.playAnimation();
    }

    /**
     * 显示筛选中弹窗
     */
    @Override
    public void showFilterLoading() {
        // Built once from the filter layout with a default drawable background and not cancelable,
        // so only hideFilterLoading closes it.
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
        // The animation is loaded and looped with its composition cached, and any running finish
        // animation is cancelled.
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView2.setVisibility(View.GONE);
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("scan_anim.json");
        lottieAnimationView.setCacheComposition(true);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        if (lottieAnimationView2 != null && lottieAnimationView2.isAnimating()) {
            lottieAnimationView2.cancelAnimation();
        }
    }

    /**
     * 扫描重置
     */
    public final void onScanStarted() {
        // The result ad is re-initialised for the new scan under the same conditions as in
        // initToolbar.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        applyTextColor(tvSizeFilter, false);
        applyTextColor(tvTimeFilter, false);
        applyTextColor(tvSourseFilter, false);
        applyTextColor(tvTypeFilter, false);
        // The filter labels are un-highlighted and the option lists refilled before resetScanState
        // drops the pickers built on the old lists.
        FilterListBuilder.fillPictureFilters(fileType, dateFilterList, sizeFilterItems, sizeFilterList, typeFilterList, sortFilterList);
        resetScanState();
        showScanningAnimation();
        initScanPage();
    }

    /*获取免费导出数量*/
    public final void refreshFreeLimit() {
        // The lookup is rerun from the extras, the adapter updated, and the hint bar recomputed.
        freeExportLimit = ChildPathLookup.lookup(recoverPath, filterText);
        imageAdapter.setFreeNum(freeExportLimit);
        updateExportAdState();

    }

    public final void showVipGuide() {
        VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(2);
        // The bar is shown only with guide config 2, outside checkIsGoh, with free items, payment
        // on and recovery not free; "max_num" in the text becomes the free count.
        if (vipGuideConfig != null && !SimplifyUtil.checkIsGoh() && freeExportLimit > 0 && SchemeUrls.isPayEnabled()) {
            if (!SimplifyUtil.isRecoverFree() && vipGuideConfig.getIs_show() == 1) {
                llHit.setVisibility(View.VISIBLE);
                String textContent = vipGuideConfig.getText().replace("max_num", "" + freeExportLimit);
                tvFreeNumHit.setText(textContent);
                llHit.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The click opens the membership URL only when the config marks the bar
                        // clickable.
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
                llHit.setVisibility(View.GONE);
            }
        } else {
            llHit.setVisibility(View.GONE);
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

  public final void applyFilterStyle(TextView selectedLabel, ImageView selectedIcon, LinearLayout selectedLayout) {
    // The three filter triggers go back to the plain style and the chosen one is highlighted; the
    // type trigger is not touched.
    int transparent = R.color.translucent;
    llSourceFilter.setBackgroundResource(transparent);
    llSizeFilter.setBackgroundResource(transparent);
    llTimeFilter.setBackgroundResource(transparent);
    int dark = R.color.text_gray_222222;
    tvSourseFilter.setTextColor(getColor(dark));
    tvSizeFilter.setTextColor(getColor(dark));
    tvTimeFilter.setTextColor(getColor(dark));
    int arrow = R.drawable.ic_new_filter_jt;
    ivSourceFilter.setImageResource(arrow);
    ivTimeFilter.setImageResource(arrow);
    ivSizeFilter.setImageResource(arrow);
    selectedLayout.setBackgroundResource(R.drawable.shape_filter_b);
    selectedLabel.setTextColor(getColor(R.color.white));
    selectedIcon.setImageResource(R.drawable.ic_new_filter_jt_w);
  }

  @Override
  public void showRetry() {
  }

  @Override
  public AppCompatActivity getActivity() {
    return this;
  }

  @Override
  public boolean isPhotoFilterEnabled() {
    // The photo filter option is turned off for this screen.
    return false;
  }

  // Updates the list, the progress views and the filters as the scan state changes.
  public class ImageScanObserver implements Observer<ImageScan> {

    @Override
    public void onChanged(ImageScan imageScan) {
      // START_SCAN hides the filter bar, shows the scanning toolbar, locks the collapsing header
      // and redraws the grid from the view model's list.
      if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
        tvFilter.setVisibility(View.GONE);
        llNewFilter.setVisibility(View.GONE);
        rlToolbar.setVisibility(View.VISIBLE);
        rlToolbar2.setVisibility(View.GONE);
        dataManager.reset();
        LayoutUtil.lockScroll(PhotoRecoverListNewActivity.this.collapsingtoolbarLayout);
        PhotoRecoverListNewActivity.this.tvScanStatus
            .setText("正在扫描中");
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhilianda.photo.scanner.pro")) {
          PhotoRecoverListNewActivity.this.tvScanStatus
              .setText("正在深度扫描照片...");
        }
        if (PhotoRecoverListNewActivity.this.imageAdapter != null) {
          PhotoRecoverListNewActivity.this.imageAdapter
              .refreshData(dataManager.getDataList());
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
        // CHANGE refreshes the grid and counts. Any exception is printed so a single update
        // failure does not stop the scan display.
        try {
          List list = dataManager.getDataList();
          new StringBuilder().append("list.size():")
              .append(PhotoRecoverListNewActivity.this.mImageInfos.size());
          if (!ListUtils.isNullOrEmpty(list)) {
            PhotoRecoverListNewActivity.this.recyclerView
                .setVisibility(View.VISIBLE);
            PhotoRecoverListNewActivity.this.llContainerEmpty
                .setVisibility(View.GONE);
          }
          new StringBuilder().append("adapter==null:")
              .append(PhotoRecoverListNewActivity.this.imageAdapter
                  == null);
          if (PhotoRecoverListNewActivity.this.imageAdapter != null) {
            PhotoRecoverListNewActivity.this.imageAdapter
                .refreshData(list);
            PhotoRecoverListNewActivity.this.tvPicNum
                .setText("" + list.size());
            PhotoRecoverListNewActivity.this.tvPicNum1
                .setText("" + list.size());
            PhotoRecoverListNewActivity.this.foundCount = list.size();
            int progress = imageScan.getProgress();
            new StringBuilder().append("totalNumOfFolder:")
                .append(PhotoRecoverListNewActivity.this.progressNum);
            int total = PhotoRecoverListNewActivity.this.progressNum;
            // With no total reported yet, the percentage is not updated.
            if (total != 0) {
              // Progress over the folder total becomes a percentage kept at 1 to 99 while
              // scanning. Example: 37 of 200 gives 18, 0 becomes 1, and 250 becomes 99.
              int progressRate = progress * 100 / total;
              if (progressRate == 0) {
                progressRate = 1;
              }
              if (progressRate >= 100) {
                progressRate = 99;
              }
              // scanProgress holds the percentage, not the number of images.
              PhotoRecoverListNewActivity.this.scanProgress = progressRate;
              PhotoRecoverListNewActivity.this.tvProgress
                  .setText(String.valueOf(progressRate));
              PhotoRecoverListNewActivity.this.tvProgress2
                  .setText("已扫描到" + progressRate + "%");
              if (PhotoRecoverListNewActivity.this.getPackageName()
                  .equals("cn.zhixiaohui.phone.recovery")) {
                PhotoRecoverListNewActivity.this.tvProgress2
                    .setText("扫描进度" + progressRate + "%");
              }
              PhotoRecoverListNewActivity.this.progress
                  .setProgress(progressRate);
            }
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
      } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
        new StringBuilder().append("imageScanViewModel.getImageInfos().size():")
            .append(PhotoRecoverListNewActivity.this.dataManager.getDataList().size());
        // END_SCAN shows the filter and bottom bars, swaps the toolbars and marks the scan as
        // paused at 100 percent.
        PhotoRecoverListNewActivity.this.tvFilter
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.llNewFilter
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.llBottom2
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.tvRight
            .setVisibility(View.GONE);
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.tvRightTwo.setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.tvRightTwo
              .setClickable(true);
          PhotoRecoverListNewActivity.this.findViewById(R.id.iv_all_select).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.findViewById(R.id.iv_all_select).setClickable(true);
        }
        PhotoRecoverListNewActivity.this.rlToolbar2
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.rlToolbar
            .setVisibility(View.GONE);
        PhotoRecoverListNewActivity.this.tvScanStatus
            .setText("扫描完成");
        PhotoRecoverListNewActivity.this.tvRight
            .setText("全选");
        PhotoRecoverListNewActivity.this.tvRightTwo
            .setText("全选");
        PhotoRecoverListNewActivity.this.isPaused = true;
        PhotoRecoverListNewActivity.this.scanProgress = 100;
        PhotoRecoverListNewActivity.this.tvProgress
            .setText(String.valueOf(PhotoRecoverListNewActivity.this.scanProgress));
        PhotoRecoverListNewActivity.this.tvProgress2
            .setText("已扫描到" + PhotoRecoverListNewActivity.this.scanProgress + "%");
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.tvProgress2
              .setText("扫描进度" + PhotoRecoverListNewActivity.this.scanProgress + "%");
        }
        PhotoRecoverListNewActivity.this.progress
            .setProgress(PhotoRecoverListNewActivity.this.scanProgress);
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();
        if (!TextUtils.isEmpty(PhotoRecoverListNewActivity.this.title)) {
          PhotoRecoverListNewActivity.this.tvTitleTwo
              .setText(PhotoRecoverListNewActivity.this.title + "("
                  + PhotoRecoverListNewActivity.this.imageAdapter.getData()
                  .size() + ")");
        }
        // The result flow runs only when the view model reports the scan as finished. The header
        // is unlocked, the result is shown, and checkIsGoh users get the forced sort and type
        // filter instead of the tip.
        if (PhotoRecoverListNewActivity.this.dataManager
            .isScanFinished()) {
          LayoutUtil.unlockScroll(
              PhotoRecoverListNewActivity.this.collapsingtoolbarLayout);

          PhotoRecoverListNewActivity.this.showScanResult();
          if (!SimplifyUtil.checkIsGoh()) {
            PhotoRecoverListNewActivity.this.showImageDropDown();
          } else {
            try {
              if (PhotoRecoverListNewActivity.this.mPresenter != null) {
                PhotoRecoverListNewActivity.this.selectedPosition = 2;
                PhotoRecoverListNewActivity.this.isBackPressed = true;
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) sortFilterList) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2023004);
                }
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) typeFilterList) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2021055);
                }
                PhotoRecoverListNewActivity.this.applyTextColor(PhotoRecoverListNewActivity.this.tvTypeFilter,
                    !(!PhotoRecoverListNewActivity.this.isScanDone
                        && !PhotoRecoverListNewActivity.this.isStopped
                        && !PhotoRecoverListNewActivity.this.isSelectingAll
                        && !PhotoRecoverListNewActivity.this.isShowingDialog
                        && !PhotoRecoverListNewActivity.this.isBackPressed
                        && !PhotoRecoverListNewActivity.this.isResumed));
                PhotoRecoverListNewActivity.this.ivSortFilter
                    .setImageTintList(ColorStateList.valueOf(
                        PhotoRecoverListNewActivity.this.getResources()
                            .getColor(R.color.text_piceker_select)));
                PhotoRecoverListNewActivity.this.loadData();
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }
        }
        // After the result flow, an empty list switches to the empty view and hides the hint bar;
        // otherwise the hint bar is recomputed.
        PhotoRecoverListNewActivity.this.stopScanAnim();
        if (ListUtils.isNullOrEmpty(
            PhotoRecoverListNewActivity.this.dataManager.getDataList())) {
          PhotoRecoverListNewActivity.this.recyclerView
              .setVisibility(View.GONE);
          PhotoRecoverListNewActivity.this.llContainerEmpty
              .setVisibility(View.VISIBLE);
          PhotoRecoverListNewActivity.this.llHit
              .setVisibility(View.GONE);
        } else {
          PhotoRecoverListNewActivity.this.recyclerView
              .setVisibility(View.VISIBLE);
          PhotoRecoverListNewActivity.this.llContainerEmpty
              .setVisibility(View.GONE);
          PhotoRecoverListNewActivity.this.updateExportAdState();
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
        // CHECK only redraws the grid to reflect selection changes.
        if (PhotoRecoverListNewActivity.this.imageAdapter != null) {
          PhotoRecoverListNewActivity.this.imageAdapter.notifyDataSetChanged();
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
      } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
        // STOP makes the same bar and toolbar changes as END_SCAN but keeps the last progress.
        PhotoRecoverListNewActivity.this.tvFilter
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.llNewFilter
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.rlToolbar2
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.rlToolbar
            .setVisibility(View.GONE);
        PhotoRecoverListNewActivity.this.llBottom2
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.tvRight
            .setVisibility(View.GONE);
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.tvRightTwo.setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.tvRightTwo
              .setClickable(true);
          PhotoRecoverListNewActivity.this.findViewById(R.id.iv_all_select).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.findViewById(R.id.iv_all_select).setClickable(true);
        }
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();

        PhotoRecoverListNewActivity.this.stopScanAnim();
        PhotoRecoverListNewActivity.this.dismissLoadingCustomDialog();
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();
        int currentCount = PhotoRecoverListNewActivity.this.imageAdapter.getData()
            .size();
        if (!TextUtils.isEmpty(PhotoRecoverListNewActivity.this.title)) {
          PhotoRecoverListNewActivity.this.tvTitleTwo
              .setText(PhotoRecoverListNewActivity.this.title + "("
                  + currentCount + ")");
        }
        // When finished, the spacer, the ad footer (if a pause is armed) and the tip or the forced
        // filter are added here; no result dialog is shown.
        if (PhotoRecoverListNewActivity.this.dataManager
            .isScanFinished()) {
          LayoutUtil.unlockScroll(
              PhotoRecoverListNewActivity.this.collapsingtoolbarLayout);

          if (PhotoRecoverListNewActivity.this.mqNotice1 != null) {
            PhotoRecoverListNewActivity.this.mqNotice1
                .setVisibility(View.GONE);
          }
          PhotoRecoverListNewActivity.this.changStatusDark(true);
          PhotoRecoverListNewActivity.this.imageAdapter
              .addFooterView(AppHelper.createSpacer(PhotoRecoverListNewActivity.this,
                  SizeUtils.dp2px(200.0F)));
          if (PhotoRecoverListNewActivity.this.canUnlockAll) {
            PhotoRecoverListNewActivity.this.addAdFooter();
          }
          if (!SimplifyUtil.checkIsGoh()) {
            PhotoRecoverListNewActivity.this.showImageDropDown();
          } else {
            try {
              if (PhotoRecoverListNewActivity.this.mPresenter != null) {
                PhotoRecoverListNewActivity.this.selectedPosition = 2;
                PhotoRecoverListNewActivity.this.isBackPressed = true;
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) sortFilterList) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2023004);
                }
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) typeFilterList) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2021055);
                }
                PhotoRecoverListNewActivity.this.applyTextColor(PhotoRecoverListNewActivity.this.tvTypeFilter,
                    PhotoRecoverListNewActivity.this.isScanDone
                        || PhotoRecoverListNewActivity.this.isStopped
                        || PhotoRecoverListNewActivity.this.isSelectingAll
                        || PhotoRecoverListNewActivity.this.isShowingDialog
                        || PhotoRecoverListNewActivity.this.isBackPressed
                        || PhotoRecoverListNewActivity.this.isResumed);
                PhotoRecoverListNewActivity.this.ivSortFilter
                    .setImageTintList(ColorStateList.valueOf(
                        PhotoRecoverListNewActivity.this.getResources()
                            .getColor(R.color.text_piceker_select)));
                PhotoRecoverListNewActivity.this.loadData();
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }
        }
      }
    }
  }
}
