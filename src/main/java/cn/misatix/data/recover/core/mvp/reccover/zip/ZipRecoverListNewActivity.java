/*
 * Runs a scan for archive files and lets the user filter, select, export, share or delete what it
 * finds. initToolbar reads the launching Intent's bundle. initEventAndData fills the five filter
 * lists, binds the views and calls init, which builds the RecoverViewModel, attaches
 * ScanResultObserver and starts the scan when file permission is held. The observer turns
 * scan-state events into progress, list and toolbar changes, while the filter pickers write the
 * shared range fields and call applyFilter. Bottom-bar taps go to the presenter's checkAndExport,
 * and the show methods choose between confirm, VIP-guide and ad dialogs.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.util.AppHolder;

import app.preview.FileExportContract;
import app.preview.FileListPresenter;

import app.core.EventBus;

import callback.ActivityCallback;

import listener.ViewClickListener;

import color.ColorAlphaUtil;

import app.helper.AppHelper;
import app.helper.BoldToast;
import helper.StatusBarUtil;

import app.dialog.VipGuideDialog;
import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipOpenDialog;
import app.dialog.WatchAdRepairDialog;

import media.MediaFileChecker;

import adapter.BannerAdapter;

import scanpath.ChildPathLookup;

import app.dialog2.AdFreeExportDialog;
import popup.CloseDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.FilterGuideOverlay;
import app.dialog2.PraisePopup;
import popup.ScanCompleteDialog;
import popup.ScanPauseDialog;
import app.dialog2.SelectDialog;
import dialog2.TruePraiseDialog;

import res.R;

import app.recover.scan.EventTracker;
import app.recover.scan.FileOpUtil;
import app.recover.scan.FilterListBuilder;

import recover.search.FileSearchView;

import tip.ImageSelectionHelper;

import util.FileOpenUtil;
import util.LayoutUtil;

import viewmodel.RecoverViewModel;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.RecoverFinishHitAdEvent;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as the presenter's View2, as the FileSelectAdapter delegate set in initView and as the
 * click listener for the toolbar, filter and bottom-bar buttons. onClick, the presenter callbacks
 * and ScanResultObserver therefore all read and write the same public fields declared below.
 */
public class ZipRecoverListNewActivity extends BaseServiceActivity<FileListPresenter> implements FileExportContract.View2, ActivityCallback, View.OnClickListener {
    public ImageView navBackIcon;
    public TextView titleText;
    public RecyclerView recyclerView;

    /**
     * Attached with observeForever in init, so it is not tied to the lifecycle. onDestroy and
     * observeScan remove it explicitly; without that removal, scan events would keep reaching this
     * activity's views after it is gone.
     */
    public Observer<ImageScan> scanObserver = new ScanResultObserver();

    /**
     * The initial value 1 is replaced in getBundleData, where a bundle without key_type gives 0.
     * The value is forwarded to FileSearchView and to the presenter's exportSelectedFiles.
     */
    public int scanType = 1;
    public ViewModelProvider viewModelProvider;

    public FileSelectAdapter adapter;
    /**
     * Starts as the adapter's initial data. Each CHANGE event in ScanResultObserver replaces it
     * with the view model's current file list, and the search tap hands it to FileSearchView.
     */
    public List<FileSelectBean> scanResultList = new ArrayList<>();
    public List<String> scanPaths = new ArrayList<>();
    public String pageTitle = null;
    public TextView scanStatusText;
    /**
     * Denominator for the scan percentage in ScanResultObserver, set only through
     * showExportProgress. While it stays 0, the CHANGE handler skips every progress update instead
     * of dividing by zero.
     */
    public int totalCount = 0;
    public TextView progressText;
    public TextView progressText2;
    public TextView tvRight;
    public TextView tvRightTwo;
    /**
     * False while a scan runs; END_SCAN and the pause-dialog confirm set it true. Until then, a
     * tap on tv_right opens the pause dialog instead of toggling select-all.
     */
    public boolean scanFinished = false;
    /**
     * Select-all toggle shared by both toolbars. onClick flips it before its size checks, and
     * exports, filter results and the limit dialog's cancel clear it again.
     */
    public boolean allSelected = false;
    public String itemUnit = "";
    public boolean shouldRefresh = true;
    /**
     * Last count passed to showPercent. The delete confirmation text and the share guard, which
     * refuses more than one selected row, read it instead of counting the list again.
     */
    public int selectedCount;
    public TextView selectNumText;
    public TextView selectNum2Text;
    public LinearLayout recoverLayout;
    public LinearLayout recover2Layout;
    public TextView recoverText;
    public TextView recover2Text;
    public TextView titleTwoText;
    public LinearLayout topBottomLayout;
    public RelativeLayout toolbarTwoLayout;
    public ImageView scrollbarView;
    public TextView picNumText;
    public TextView picNum1Text;
    public TextView percentText;
    /**
     * Result of ChildPathLookup.lookup for the bundle's file-type and path keys. It goes to
     * adapter.setFreeNum, to checkAndExport and into the VIP hint text; a value of zero makes
     * updateVipHint hide that hint.
     */
    public int childFileCount;
    public ProgressBar progressBar;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public LottieAnimationView scanAnimView;
    public LottieAnimationView finishAnimView;
    public LinearLayout bottomLayout;
    /**
     * Records which side of the collapse threshold the app bar is on. The offset listener
     * therefore changes topBottomLayout's visibility once per crossing rather than on every offset
     * event.
     */
    public boolean titleCollapsed = false;
    public RecoverViewModel viewModel;
    public LinearLayout emptyLayout;
    public boolean isStatusDark;
    public boolean showFrom;
    public String childType;
    /**
     * Prefix for the count message after a scan. initView replaces it for one package name, and
     * showScanFinished appends the result count to it.
     */
    public String scanDoneMsg = "扫描完成，共扫描到";
    /**
     * Second line of the scan-finished overlay. initView and the package check just after its
     * switch swap in other wording for some package names.
     */
    public String scanTip = "如果您的压缩包较多，可点击右上角【筛选】按钮查找.";
    public String exitTip = "退出后再次进入需重新扫描，确认退出吗？";
    public ImageView sourceFilterIcon;
    public ImageView typeFilterIcon;
    public ImageView sizeFilterIcon;
    public ImageView timeFilterIcon;
    public ImageView sortFilterIcon;
    public ImageView bottomShareIcon;
    public ImageView bottomDeleteIcon;
    public TextView shareText;
    public TextView deleteText;
    public TextView rescanText;
    public TextView filterText;
    public TextView sourceFilterText;
    public TextView sizeFilterText;
    public TextView timeFilterText;
    public TextView typeFilterText;
    /**
     * Entries for the five filter pickers, filled by FilterListBuilder.fillArchiveFilters in
     * initEventAndData and again in resetAndScan. showRefreshing and the END_SCAN and STOP
     * handlers set the selected flags on these beans directly.
     */
    public List<FilterSelectBean> fromFilters = new ArrayList<>();
    public List<FilterSelectBean> timeFilters = new ArrayList<>();
    public List<FilterSelectBean> sizeFilters = new ArrayList<>();
    public List<FilterSelectBean> typeFilters = new ArrayList<>();
    public List<FilterSelectBean> sortFilters = new ArrayList<>();
    public LinearLayout sourceFilterLayout;
    public LinearLayout timeFilterLayout;
    public LinearLayout sizeFilterLayout;
    public LinearLayout newFilterLayout;
    public FrameLayout frameLayoutData;
    /**
     * Filter state sent by applyFilter. timeMin 0 with timeMax at now spans all time, sizeMax -1
     * means no upper size bound, and sortType -1 with fromType 0 are the unfiltered choices.
     * resetScanState restores these values, and showFilteredFiles compares the sort, size, source
     * and path values against them, using isAllTime for the time range.
     */
    public long timeMin = 0L;
    public long timeMax = System.currentTimeMillis();
    public long sizeMin = 0L;
    public long sizeMax = -1L;
    public int fromType = 0;
    public int fileType;
    public boolean isFullScan = true;
    public int sortType = -1;
    public String pathFilter = "";
    public MessageDialog refreshDialog;
    public LinearLayout rescanLayout;
    public ImageSelectionHelper selectionPopup;
    public String linkTag = "";
    public CountDownPopup countDownPopup;
    public MessageDialog exitDialog;
    public CloseDialog closeDialog;
    public LinearLayout adFooterLayout;
    public VipMaxNumDialog vipMaxNumDialog;
    public WatchAdRepairDialog watchAdRepairDialog;
    public VipOpenDialog vipOpenDialog;
    public VipGuideDialog adRewardDialog;
    public String operationName = "";
    public ImageView searchIcon;
    public RelativeLayout toolbarLayout;
    public DeleteConfirmDialog deleteConfirmDialog;
    public MessageDialog exportConfirmDialog;
    public PraiseDialog praiseDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public FeedBackDialog feedBackDialog;
    public FileSearchView fileSearchView;
    public Dialog filterDialog;
    public LinearLayout hitLayout;
    public TextView freeNumHitText;
    public TextView goVipText;
    public ImageView serviceIcon;
    public String fileTypeKey = "";
    public String pathKey = "";

    // 筛选bottom dialog
    public FilteOnlyOneSelectDatepicker fromFilterPicker;
    public FilteTimeSelectPopNewWindow timePicker;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteSortSelectDatepicker sortPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;

    public TruePraiseDialog truePraiseDialog;
    /**
     * Percentage shown by the scan-complete dialog and the ad hint bar. The pause timers in
     * startScanFlow copy the progress bar into it and clamp it: below 10 becomes a random 1–9,
     * above 30 becomes a random 20–29, and anything from 10 to 30 is kept.
     */
    public int adProgress = 0;
    /**
     * True while a timed pause armed in startScanFlow is pending or in effect, and the timer
     * runnables do nothing once it is false. It also makes showScanFinished and the STOP handler
     * show the ad footer, and makes an idle scroll at the list's end reopen the scan-complete
     * dialog.
     */
    public boolean scanPaused = false;
    /**
     * Cleared when the praise popup is closed. The re-entry into showVipUsePrivilege from that
     * close then skips the praise gate and falls through to the VIP and ad routing.
     */
    public boolean canShowPraise = true;
    public FirstVipGuidePop firstVipGuidePop;
    public PraisePopup praisePopup;
    public int sourceType;
    public ScanCompleteDialog scanCompleteDialog;
    /**
     * Set only on the VIP pause path of startScanFlow. When it is true, the ad footer and the ad
     * hint bar open the VIP link instead of posting a ScanPauseAdEvent.
     */
    public boolean isVipPauseAd = false;
    public ConfirmDialog confirmDialog;
    /**
     * True while the time filter is on its all-time quick choice. showFilteredFiles tests this
     * flag instead of comparing timeMin and timeMax, because the maximum end of the range moves
     * with the clock.
     */
    public boolean isAllTime = true;
    /**
     * Lets showSelectionPopup show its drop-down once. It is set false after the first show, and
     * nothing in this class sets it back.
     */
    public boolean canShowDropDown = true;
    public FilterGuideOverlay filterGuideOverlay;
    public ScanPauseDialog scanPauseDialog;
    public ConfirmDialog2 allSelectTipDialog;
    public SelectDialog selectLimitDialog;
    public AdFreeExportDialog adFreeExportDialog;
    public MarqueeView noticeMarquee;
    public MarqueeView noticeMarquee1;
    /**
     * Latest list size and percentage from CHANGE events, handed to the pause dialog so that it
     * shows where the scan stood.
     */
    public int scanResultCount;
    public int scanProgress;
    /**
     * Raw screen Y of the last scrollbar touch. Each MOVE event uses the difference from this
     * value as the drag distance.
     */
    public float lastTouchY;

    /**
     * Reads the launch extras into fields; a null bundle leaves every field at its initializer.
     * buildBundle writes no key_file_type, key_source_type or key_show_from, so a bundle built by
     * it yields the defaults 4, 2 and true. onNewIntent calls this again without restarting the
     * scan.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Unchecked cast of the serialized list. Bundle.getSerializable returns null for an
            // absent key, and that null then replaces the empty initial list.
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            pageTitle = bundle.getString("key_title");
            scanType = bundle.getInt("key_type", 0);
            fileType = bundle.getInt("key_file_type", 4);
            isStatusDark = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            showFrom = bundle.getBoolean("key_show_from", true);
            childType = bundle.getString("key_child_type", "clear_all");
            fileTypeKey = bundle.getString("key_type_file");
            // The chained assignment stores the path in pathKey and in the local at once.
            // updateSelectedCount and showLoadComplete later repeat the same lookup with
            // fileTypeKey and pathKey to notice changes in the count.
            String path = pathKey = bundle.getString("key_path_file");
            childFileCount = ChildPathLookup.lookup(fileTypeKey, path);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    @Override
    public void initEventAndData() {
        // Fills the five filter lists for fileType before any picker is built. resetAndScan
        // refills them, and resetScanState drops the pickers so that new ones are made from the
        // refilled lists.
        FilterListBuilder.fillArchiveFilters(fileType, fromFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        initView();

        // Built after initView and with mPresenter, so the search view shares the presenter and
        // receives the bottom-bar updates that showPercent sends it.
        fileSearchView = new FileSearchView(3, scanType, this, mPresenter);
        init();
        // Ad preloading is skipped when checkIsGoh is true; the same check gates most of the ad
        // and VIP paths in this class.
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Creates the view model, subscribes the observer and starts the scan. initScan and
     * setScanType run before the formats are set and before startScanFlow, so the scan starts with
     * both its type and its formats in place.
     */
    public final void init() {
        viewModelProvider = ViewModelProviders.of(this, new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        viewModel = viewModelProvider.get(RecoverViewModel.class);
        // observeForever keeps delivering while the activity is in the background. The matching
        // removeObserver calls are in onDestroy and observeScan.
        viewModel.getScanState().observeForever(scanObserver);
        viewModel.initScan();
        viewModel.setScanType("zip", childType);
        List<String> types = new ArrayList<>();
        // When no format is configured, the getter returns an empty string and every entry of
        // MediaFileChecker.SUPPORTED_FORMATS is used. Otherwise only the configured value,
        // lower-cased, is scanned for.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            types.addAll(ArrayUtils.asList(MediaFileChecker.SUPPORTED_FORMATS));
        } else {
            types.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        viewModel.setFormats(types);
        // With permission held, the View callback showRegisterReadWritePermissionsSuccess starts
        // the scan at once. Without it, control goes to the presenter's exportAllFiles, and
        // scanning waits until that same callback is invoked.
        if (FileOpenUtil.hasPermission()) {
            showRegisterReadWritePermissionsSuccess();
        } else {
            mPresenter.exportAllFiles();
        }
    }

    /**
     * Prepares the scan-result ad under the same three conditions that resetAndScan checks. It
     * then makes the status bar transparent, reads the bundle and applies the bundle's dark flag.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(isStatusDark);
    }

    /**
     * Creates the presenter only when none exists, so repeated calls keep the first instance that
     * FileSearchView and the callbacks use.
     */
    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new FileListPresenter();
        }
    }

    /**
     * Binds the views, wires the click listeners and builds the adapter and the rating dialogs.
     * updateVipHint and refreshBannerTexts near the end need hitLayout and the marquees to be
     * found first, which is why they come last.
     */
    public final void initView() {
        TextView tvUnit = findViewById(R.id.tv_unit);
        tvUnit.setText("");
        TextView tvUnit1 = findViewById(R.id.tv_unit1);
        tvUnit1.setText("");

        collapsingToolbar = findViewById(R.id.collapsingtoolbarLayout);
        // Deferred with post because the collapsing toolbar has no measured height until its first
        // layout pass. LayoutUtil keeps that height for later toolbar updates.
        collapsingToolbar.post(() -> {
            LayoutUtil.setToolbarHeight(collapsingToolbar.getHeight());
        });
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        titleTwoText = findViewById(R.id.tv_title_two);
        tvRight = findViewById(R.id.tv_right);
        tvRightTwo = findViewById(R.id.tv_right_two);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarView = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        finishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        percentText = findViewById(R.id.tv_percent_str);
        picNum1Text = findViewById(R.id.tv_picNum1);
        recover2Layout = findViewById(R.id.ll_recover2);
        recover2Text = findViewById(R.id.tv_recover2);
        shareText = findViewById(R.id.tv_share);
        deleteText = findViewById(R.id.tv_delete);
        searchIcon = findViewById(R.id.iv_search);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNum2Text = findViewById(R.id.tv_selec_num2);
        progressBar = findViewById(R.id.progress);
        searchIcon.setOnClickListener(this);
        sourceFilterText = findViewById(R.id.tv_sourse_filter);
        sizeFilterText = findViewById(R.id.tv_size_filter);
        timeFilterText = findViewById(R.id.tv_time_filter);
        typeFilterText = findViewById(R.id.tv_type_filter);
        newFilterLayout = findViewById(R.id.ll_new_filter);
        toolbarTwoLayout = findViewById(R.id.rl_toolbar_two);
        toolbarTwoLayout.setOnClickListener(this);
        frameLayoutData = findViewById(R.id.frameLayout_data);
        frameLayoutData.setOnClickListener(this);
        sourceFilterIcon = findViewById(R.id.iv_source_filter);
        rescanLayout = findViewById(R.id.ll_rescan);
        timeFilterIcon = findViewById(R.id.iv_time_filter);
        sizeFilterIcon = findViewById(R.id.iv_size_filter);
        typeFilterIcon = findViewById(R.id.iv_type_filter);
        sortFilterIcon = findViewById(R.id.iv_sort_filter);
        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        // Share and delete start greyed out. showPercent switches them between the grey and the
        // dark look as the selection empties or fills.
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        sourceFilterLayout = findViewById(R.id.ll_source_filter);
        timeFilterLayout = findViewById(R.id.ll_time_filter);
        sizeFilterLayout = findViewById(R.id.ll_size_filter);
        bottomLayout = findViewById(R.id.ll_bottom);
        serviceIcon = findViewById(R.id.iv_h_service);
        titleText.setOnClickListener(this);
        titleTwoText.setOnClickListener(this);
        rescanLayout.setOnClickListener(this);
        sortFilterIcon.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        // Max is 100, so every progress value set later is a percentage.
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);

        // The title is replaced only when the bundle supplied a non-empty one; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            titleTwoText.setText(pageTitle);
        }

        praiseDialog = new PraiseDialog(this);
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float score) {
                // Rating routing: exactly 0 shows a toast and keeps the dialog open, a score above
                // 0 up to 4 opens feedback, and anything higher opens the store prompt. For
                // example, 3.5 goes to feedback and 4.5 goes to the store. Both target dialogs are
                // created a few lines below, before any rating can arrive.
                if (score == 0.0F) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (score <= 4.0F && score > 0.0F) {
                    praiseDialog.dismiss();
                    feedBackDialog.show();
                } else {
                    praiseDialog.dismiss();
                    goAppStoreDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });

        goAppStoreDialog = new GoAppStoreDialog(this);
        goAppStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {

            }
        });

        feedBackDialog = new FeedBackDialog(this);
        feedBackDialog.setTitleText("");
        // Forwards the feedback text and image to submitFeedback, which checks the text before
        // anything is sent.
        feedBackDialog.setOnDialogClickListener((des, image) -> {
            submitFeedback(des, image);
        });
        recoverText.setText("" + itemUnit);
        recover2Text.setText("" + itemUnit);
        // The adapter gets this activity as its delegate, so selection changes can call back into
        // it.
        adapter = new FileSelectAdapter();
        adapter.setDelegate(this);
        // The layout is linear by default and a 4-column grid for one package name. scrollByDelta
        // casts the manager to LinearLayoutManager, which still works for the grid because
        // GridLayoutManager extends it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerView.setAdapter(adapter);
        // The free-row count comes from the bundle lookup. updateSelectedCount and
        // resetSelectedCount change it later and redraw the affected rows.
        adapter.setFreeNum(childFileCount);
        adapter.setNewData(scanResultList);
        // Item taps only close an open filter picker; selection itself changes through the
        // delegate callbacks.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClickAction(adapter, view, position));
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBackIcon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRightTwo.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and negative while collapsing, so
                // its absolute value is the distance scrolled.
                float current = Math.abs(verticalOffset * 1.0f);

                // For one package name, the toolbar background fades in with the fraction current
                // / totalScrollRange; for example, 150 of 300 blends at 0.5.
                if (com.blankj.utilcode.util.AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar), current / appBarLayout.getTotalScrollRange()));
                }
                // The collapse threshold is totalScrollRange minus 10 pixels. With a range of 300,
                // the top-bottom bar shows once the offset passes 290 and hides again below 290.
                if (!titleCollapsed) {
                    if (current > (appBarLayout.getTotalScrollRange() - 10)) {
                        titleCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (current < (appBarLayout.getTotalScrollRange() - 10)) {
                        titleCollapsed = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recover2Layout.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recover2Layout.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling settles. If a timed pause is in effect and the
                // scan-complete dialog has been built once, reaching the end of the list reopens
                // that dialog.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scanPaused && scanCompleteDialog != null && FileOpUtil.isAtScrollEnd(recyclerView)) {
                        showScanCompleteDialog("");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the custom scrollbar thumb in step with list scrolling from any source.
                refreshScrollbar();
            }
        });

        // Dragging the thumb scrolls the list through onScrollbarTouch and scrollByDelta.
        scrollbarView.setOnTouchListener((view, event) -> onScrollbarTouch(view, event));
        // hit
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // updateVipHint needs hitLayout and freeNumHitText, which are bound just above.
        updateVipHint();
        showScanAnim();

        // Per-package wording for the finished overlay and the exit prompt; other packages keep
        // the field initializers.
        switch (getPackageName()) {
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                scanTip = "文件太多不好找？试试筛选功能";
                exitTip = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
                break;
            case "com.zlj.picture.recover.restore.master":
                scanDoneMsg = "已成功扫描出";
                break;
            case "cn.yunzhimi.topspeed.recovery":
                scanTip = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
                break;
            default:
                break;
        }
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanTip = "如果您的压缩包较多，可点击右上角【过滤】按钮查找.";
            // The empty click handler makes the collapsing toolbar clickable for this package, so
            // it consumes taps instead of passing them to views underneath.
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View viewClicked) {

                }
            });
        }

        // Delete is hidden in check mode; showFilesAt also exempts check mode from the delete
        // limit.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);

        noticeMarquee = findViewById(R.id.mq_notice);
        noticeMarquee1 = findViewById(R.id.mq_notice1);
        // Fills or hides both marquees. startScanFlow and updateHitLayout refresh them again
        // later.
        refreshBannerTexts();
    }

    /**
     * Empty feedback gets a toast and leaves the dialog open. Otherwise the dialog closes before
     * the presenter sends the image and the text.
     */
    private void submitFeedback(String des, String image) {
        if (TextUtils.isEmpty(des)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedBackDialog.dismissDialog();
        mPresenter.feedBackAdd(image, des);
    }

    /**
     * Radio-style exclusion over a group of checkboxes. Every other box is unchecked and made
     * clickable again, and the given box is made unclickable so that a second tap cannot uncheck
     * it. The given box is not checked here, so callers check it first.
     */
    public void setCheckedExclusive(CheckBox ck, List<CheckBox> list) {
        List<CheckBox> myH = list;
        for (CheckBox ckh : myH) {
            if (ckh == ck) {
                ck.setClickable(false);
            } else {
                ckh.setChecked(false);
                ckh.setClickable(true);
            }
        }
    }

    // Drags the custom scrollbar and scrolls the list by the matching distance
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        // DOWN stores the start Y and disables the list so it does not also scroll under the
        // finger, and MOVE drags the thumb. UP and CANCEL fall through to re-enable the list,
        // while any other action just returns.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // The drag distance uses raw screen coordinates, which do not shift as the
                    // thumb itself moves. lastTouchY is updated before clamping, so movement past
                    // an edge is used up rather than saved for later.
                    float dy = event.getRawY() - lastTouchY;
                    scrollByDelta(dy);
                    lastTouchY = event.getRawY();
                    // Bottom clamp: with a list 1000 high and a thumb 100 high, a thumb at 880
                    // dragged by 30 would reach 1010, so it is pinned at 900.
                    if (scrollbarView.getY() + dy + scrollbarView.getMeasuredHeight() >= recyclerView.getHeight()) {
                        scrollbarView.setY(recyclerView.getHeight() - scrollbarView.getMeasuredHeight());
                        return true;
                    }
                    // Top clamp: a thumb at 50 dragged by -80 would reach -30, so it is pinned at
                    // 0.
                    if (scrollbarView.getY() + dy <= 0.0F) {
                        scrollbarView.setY(0.0F);
                        return true;
                    }
                    scrollbarView.setY(scrollbarView.getY() + dy);
                    return true;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }
            recyclerView.setEnabled(true);
        } else {
            lastTouchY = event.getRawY();
            recyclerView.setEnabled(false);
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Turns a thumb movement into list movement using the ratio (scroll range - visible extent) /
     * (visible extent - thumb height). With range 5000, extent 1000 and thumb 100, the ratio is
     * 4000/900, so a 9-pixel drag scrolls the list 40 pixels.
     */
    public final void scrollByDelta(float delta) {
        // Drag deltas that arrive during a layout pass are dropped.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
        int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
        int dy = (int) ((computeVerticalScrollRange - computeVerticalScrollExtent) * 1.0f
                / (computeVerticalScrollExtent - scrollbarView.getHeight()) * delta);
        try {
            // Converts the pixel distance into whole items. Fewer than 40 items scrolls by pixels;
            // more jumps from the first visible position by that many items, so an item height of
            // 100 and a dy of 5000 gives step 50 and a jump. An item height of 0 makes the integer
            // division throw, and the catch absorbs it.
            int step = dy / adapter.getItemHeight();
            if (Math.abs(step) < 40) {
                recyclerView.scrollBy(0, dy);
            } else {
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstPos + step);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of scrollByDelta: the thumb top is offset / (range - extent) multiplied by (extent -
     * thumb height). With offset 2000, range 5000, extent 1000 and thumb 100, the thumb sits at
     * 0.5 × 900 = 450.
     */
    public final void refreshScrollbar() {
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();
        float percentage = 1.0F * offset / ((float) range - extent);
        float length = 1.0F * (extent - scrollbarView.getHeight());
        float top = percentage * length;
        scrollbarView.setY(top);
    }

    private void onItemClickAction(BaseQuickAdapter adapter, View view, int position) {
        dismissFilterPopups();
    }

    /**
     * Both selection callbacks pass the whole adapter list, not just the changed item, to the
     * presenter's deleteFiles. onClick and showFilteredFiles call this with null after bulk
     * selection changes.
     */
    public void onSelectChanged(ImageInfo imageInfo, int position) {
        mPresenter.deleteFiles(adapter.getData());
    }

    @Override
    public void onFileSelected(FileSelectBean fileSelectBean, int position) {
        mPresenter.deleteFiles(adapter.getData());
    }

    /**
     * Presenter callback; here it only shows a thank-you toast.
     */
    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Handles a finished scan that has stopped: it hides the scrolling notice, closes the pause
     * dialog, darkens the status bar and appends a 200 dp spacer footer. A paused scan then swaps
     * the spacer for the ad footer. With the advanced feature, the count message goes out as a
     * ShowScanResultAdEvent; otherwise a filter-guide overlay shows the count.
     */
    public final void showScanFinished() {
        if (null != noticeMarquee1) {
            noticeMarquee1.setVisibility(View.GONE);
        }
        if (scanPauseDialog != null) {
            scanPauseDialog.dismiss();
        }
        changStatusDark(true);
        // showAdFooter and resetScanState remove all footers, which stops these spacers piling up
        // across repeated scans.
        adapter.addFooterView(AppHelper.createSpacer(this, com.blankj.utilcode.util.SizeUtils.dp2px(200.0F)));
        if (scanPaused) {
            showAdFooter();
            return;
        }
        // This branch returns before the title update below, so the title count here comes only
        // from the END_SCAN handler.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            int size = adapter.getData().size();
            if (getPackageName().equals("")) {
                EventBus.getInstance().post(new ShowScanResultAdEvent(14, "", this, "" + size + ""));
                return;
            }
            EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDoneMsg + size + "", this, scanTip));
            return;
        }
        // The overlay is built once and dismisses on any touch; later calls only change its texts.
        if (null == filterGuideOverlay) {
            filterGuideOverlay = new FilterGuideOverlay(this);
            filterGuideOverlay.setDismissOnTouch(true);
        }
        int size = adapter.getData().size();
        if (!TextUtils.isEmpty(pageTitle)) {
            titleTwoText.setText(pageTitle + "(" + size + ")");
        }
        filterGuideOverlay.setHintText(scanDoneMsg + size + "");
        filterGuideOverlay.setTipText(scanTip);
        // For this package, the count message moves into the tip line and the hint line is
        // cleared.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            filterGuideOverlay.setHintText("");
            filterGuideOverlay.setTipText(scanDoneMsg + size + "");
        }
        filterGuideOverlay.show();
    }

    @Override
    public void showEmptyList() {
    }

    /**
     * Presenter callback with the chosen files; an empty choice gives a toast. Outside checkIsGoh,
     * with ad-free export on and check mode off, choosing more files than remain free opens the
     * limit dialog: 5 chosen with 3 free left does, 3 chosen does not. Any other case opens the
     * export confirmation.
     */
    @Override
    public void showDeletedFiles(List<FileSelectBean> selectList) {
        if (ListUtils.isNullOrEmpty(selectList)) {
            showToast("" + itemUnit + "");
            return;
        }
        if (selectList != null && selectList.size() > 0) {
            if (!SimplifyUtil.checkIsGoh()) {
                if (selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()
                        && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showVipMaxNum("您当前最多可免费" + itemUnit + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                } else {
                    showExportConfirm(selectList);
                }
            } else {
                showExportConfirm(selectList);
            }
        }
    }

    /**
     * The flag values match what onClick passes to checkAndExport: 3 is share, 2 is delete, and
     * anything else is export.
     */
    @Override
    public void showFilesAt(List<FileSelectBean> data, int flag) {
        // Sharing needs exactly one file, whose path goes out in a ShareFileEvent.
        if (flag == 3) {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("请先选择需要分享的文件");
                return;
            }
            if (data.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, data.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文件");
            }
        } else if (flag == 2) {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("请先选择需要删除的文件");
                return;
            }
            // Delete is limited only when check mode is off, the delete limit is switched on, no
            // deletions remain (a count of 0 or less) and not everything is free. In that case the
            // VIP dialog opens with ad location 4.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showVipUsePrivilege("", 4);
                } else {
                    showDeleteConfirm(data);
                }
            } else {
                showDeleteConfirm(data);
            }
        } else {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("" + itemUnit + "");
                return;
            }
            // Applies the same export limit as showDeletedFiles: choosing more files than remain
            // free opens the limit dialog.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && data.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showVipMaxNum("您当前最多可免费" + itemUnit + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                } else {
                    showExportConfirm(data);
                }
            } else {
                showExportConfirm(data);
            }
        }
    }

    /**
     * The limit dialog is built once, so its callbacks stay bound from the first call. linkTag is
     * read when a callback runs, not when it is bound, and each call sets the new text before
     * showing the dialog.
     */
    public final void showVipMaxNum(String num) {
        if (null == vipMaxNumDialog) {
            vipMaxNumDialog = new VipMaxNumDialog(this);
            vipMaxNumDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    // For the two video ad types stored in preferences, a loading dialog covers
                    // the next 5 seconds.
                    String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(type) || "video_incentive".equals(type)) {
                        showLoadingDialog();
                        new Handler().postDelayed(() -> dismissLoadingDialog(), 5000L);
                    }
                }

                @Override
                public void onDismissRequest() {
                    // Opens the VIP purchase URL in a browser or a matching app; an empty URL does
                    // nothing.
                    String url = SchemeUrls.getVipComboUrl(linkTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }

            }, "RECOVER_zip");
        }
        vipMaxNumDialog.setContent(num);
        vipMaxNumDialog.show();
    }

    /**
     * Builds the ad-free export dialog even on the path that skips it. Under the new export
     * config, the selected files are exported at once; otherwise the dialog is configured with the
     * free count, location 4 and the RECOVER_zip tag.
     */
    public final void showWatchAdOrExport(int watchAdFreeExportNum) {
        if (null == adFreeExportDialog) {
            adFreeExportDialog = new AdFreeExportDialog(this);
        }
        if (SimplifyUtil.isNewExportConfig()) {
            exportSelectedFiles();
            return;
        }
        adFreeExportDialog.configure(watchAdFreeExportNum, 4, "RECOVER_zip");
        adFreeExportDialog.show();
    }

    /**
     * The dialog is built once, but its listener is replaced on every call. The confirm button
     * therefore exports the list from this call rather than the list from the first call.
     */
    public final void showExportConfirm(List<FileSelectBean> selList) {
        String content = "" + itemUnit + "选中压缩包吗？";
        if (null == exportConfirmDialog) {
            exportConfirmDialog = new MessageDialog(mActivity,
                    content,
                    "", "");
        }
        exportConfirmDialog.setContent(content);
        exportConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exportConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exportConfirmDialog.dismiss();
                mPresenter.exportSelectedFiles(selList, scanType, "");
            }
        });
        exportConfirmDialog.show();
    }

    /**
     * Removes every footer, including the spacer from showScanFinished, and adds the ad footer.
     * Tapping the footer opens the VIP link on the VIP pause path; otherwise it logs an analytics
     * event and posts a ScanPauseAdEvent.
     */
    public final void showAdFooter() {
        if (adapter == null) {
            return;
        }
        adapter.removeAllFooterView();
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_ad_footer, null, false);
        adFooterLayout = footerView.findViewById(R.id.ll_ad_footer);
        TextView contentText = footerView.findViewById(R.id.tv_content);
        contentText.setText("");
        adapter.addFooterView(footerView);
        adFooterLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View viewClicked) {
                if (isVipPauseAd) {
                    VipNavigator.openVipLink(ZipRecoverListNewActivity.this, "");
                } else {
                    ZldMobclickAgent.onEvent(ZipRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                    EventBus.getInstance().post(new ScanPauseAdEvent(ZipRecoverListNewActivity.this, "RECOVER_zip"));
                }
            }
        });
    }

    @Override
    public void showError5() {
        // Closes the non-cancelable dialog that showLoading5 opens.
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void showLoading5() {
        // Built once, non-cancelable so the user cannot close it, and given an empty ColorDrawable
        // so the window has no default background.
        if (null == filterDialog) {
            View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(dialog).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void closeWheelProgressDialog() {
        // With the advanced feature, progress goes out as a RecoverProgressAdEvent instead of the
        // base dialog. Closing sends 100 with the flag false, and showing sends the value with the
        // flag true.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, 100, "", false));
        } else {
            super.closeWheelProgressDialog();
        }
    }

    /**
     * Returns false; onClick uses the base class's isFastRepeatClick, not this method.
     */
    public boolean isFastRepeat() {
        return false;
    }

    @Override
    public void showWheelProgressDialog(int progress, String message) {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, progress, message, true));
        } else {
            super.showWheelProgressDialog(progress, message);
        }
    }

    /**
     * Refreshes the free-row count and the hint bar together.
     */
    public void showLoadingCustom() {
        updateSelectedCount();
        updateHitLayout();
    }

    /**
     * Repeats the lookup, and if the count changed, redraws rows 0 to max(old, new) - 1 so that
     * rows gaining or losing free status repaint; going from 3 to 5 redraws rows 0–4. An unchanged
     * count skips the redraw.
     */
    public final void updateSelectedCount() {
        int fileCount = ChildPathLookup.lookup(fileTypeKey, pathKey);
        if (fileCount != childFileCount && adapter != null) {
            int max = Math.max(fileCount, childFileCount);
            adapter.setFreeNum(fileCount);
            for (int i = 0; i < max; i++) {
                adapter.notifyItemChanged(i);
            }
        }
        childFileCount = fileCount;
    }

    /**
     * Removes free status from every row. The old count decides how many rows to redraw, and the
     * field becomes 0, which also makes updateVipHint hide the VIP hint.
     */
    public final void resetSelectedCount() {
        int max = childFileCount;
        childFileCount = 0;
        adapter.setFreeNum(0);
        for (int i = 0; i < max; i++) {
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * Decides what the hint bar says; it is hidden under the new export config, under checkIsGoh,
     * or when everything is free. The pay path (payment on and recovery not free) shows the
     * remaining free exports or the VIP hint. The ad path (pay path off, ad-free export on, ads
     * watchable) shows an ad offer whose tap opens the export guide, and other cases show the
     * remaining count or the VIP hint.
     */
    public final void updateHitLayout() {
        if (SimplifyUtil.isNewExportConfig()) {
            refreshBannerTexts();
            hitLayout.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                hitLayout.setVisibility(View.GONE);
            } else {
                hitLayout.setVisibility(SimplifyUtil.isAdRecoverAllFree() ? View.GONE : View.VISIBLE);
                if (SimplifyUtil.isAdRecoverAllFree()) {
                    hitLayout.setVisibility(View.GONE);
                } else {
                    // A do-nothing tap handler replaces any earlier one; the ad branch below
                    // installs its own handler.
                    hitLayout.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View viewClicked) {

                        }
                    });
                    // Reached when the pay path or ad-free export is on. Given that, the inner
                    // test is true exactly when the pay path is on, so the ad branch runs only
                    // when the pay path is off and ad-free export is on.
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover()) {

                        if ((SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) || (!SimplifyUtil.isShowAdFreeReorecover())) {
                            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.isShowAdFreeReorecover()) {
                                // A positive remaining free count is printed; at zero, the VIP
                                // guide text from updateVipHint takes over.
                                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                                    freeNumHitText.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "个】，点击可预览大图，提前知道导出效果");
                                } else {
                                    updateVipHint();
                                }
                            } else if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()) {
                                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                                    freeNumHitText.setText("【剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "个】，点击可预览大图，提前知道导出效果");
                                } else {
                                    updateVipHint();
                                }
                            }
                        } else if (SimplifyUtil.isCanWatchAdRecover()) {
                            hitLayout.setVisibility(View.VISIBLE);
                            if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                                freeNumHitText.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "个，观看广告获取免费导出机会 >>");
                            } else {
                                freeNumHitText.setText("观看广告获取免费导出机会 >>");
                            }
                            hitLayout.setOnClickListener(new ViewClickListener() {
                                @Override
                                public void onViewClick(View viewClicked) {
                                    operationName = "";
                                    // showExportGuide creates watchAdRepairDialog when it is
                                    // missing, so it has to run before setTitleAndSubtitle. In the
                                    // reverse order, the first tap would reach a null dialog.
                                    showExportGuide();
                                    String watchAdContent = "看广告可免费获得导出/删除/分享" + SimplifyUtil.getWatchAdExportNum() + "";
                                    // A watch-ad export count of exactly 1000000 gets the
                                    // alternate message; showWatchAdDialog treats the same value
                                    // specially.
                                    if (SimplifyUtil.getWatchAdExportNum() == 1000000) {
                                        watchAdContent = "看广告可领取无限导出/删除/分享福利";
                                    }
                                    watchAdRepairDialog.setTitleAndSubtitle(watchAdContent, "");
                                }
                            });
                        } else {
                            if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                                freeNumHitText.setText("剩余免费导出" + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                            } else {
                                updateVipHint();
                            }
                        }
                    } else {
                        updateVipHint();
                    }
                }
            }
        }
    }

    /**
     * Under the new export config, the first VIP guide opens when the config asks for it on the
     * pay path with ad-free export on. Otherwise the confirm dialog opens if ads can be watched,
     * or a limit toast shows. The older config shows the watch-ad repair dialog, whose VIP button
     * first tries the countdown popup from guide config 4.
     */
    public final void showExportGuide() {
        if (null == watchAdRepairDialog) {
            watchAdRepairDialog = new WatchAdRepairDialog(this);
        }
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (SimplifyUtil.isNewExportConfig()) {
            if (exportConfig != null && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                    && SimplifyUtil.isShowAdFreeReorecover() &&
                    exportConfig.getGuide_popup_show() == 1) {
                showFirstVipGuide();
            } else {
                if (SimplifyUtil.isCanWatchAdRecover()) {
                    showConfirmDialog();
                } else {
                    showToast("您当前使用次数已达上限");
                }
            }
        } else {
            watchAdRepairDialog.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
                @Override
                public void onFreeNumClick() {

                }

                @Override
                public void onCloseClick() {
                    watchAdRepairDialog.dismiss();
                }

                @Override
                public void onVipClick() {
                    watchAdRepairDialog.dismiss();
                    VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(4);
                    if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                        // Guide config 4 with is_show 1 shows a countdown before the purchase
                        // link; otherwise the link opens directly.
                        showCountdown(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                    } else {
                        String url = SchemeUrls.getVipComboUrl(linkTag);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
            watchAdRepairDialog.refreshContent();
            watchAdRepairDialog.setFunctionType(operationName);
            watchAdRepairDialog.showDialog();
        }
    }

    /**
     * The message depends on operationName, and an unmatched name keeps the dialog's previous
     * message. The close button reopens vipOpenDialog only under the new config with guide popup 0
     * and close-click 1 on the pay path, and only if showVipUsePrivilege has already built that
     * dialog.
     */
    public final void showConfirmDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
        switch (operationName) {
            case "导出":
                confirmDialog.setMessage("确认导出选中文件吗？");
                break;
            case "删除":
                confirmDialog.setMessage("" + selectedCount + "");
                break;
            case "分享":
                confirmDialog.setMessage("");
                break;
            default:
                break;
        }
        confirmDialog.setActionType(operationName);
        confirmDialog.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                // The config is read again at close time, so it reflects any change made since the
                // dialog opened.
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null && exportConfig.getGuide_popup_show() == 0
                        && exportConfig.getAd_guidePopup_closeClick() == 1) {
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                        if (vipOpenDialog != null) {
                            vipOpenDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onConfirm() {
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(4);
                if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                    showCountdown(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(linkTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Collects the selected, non-null rows in adapter order. With operationName set, the list is
     * exported; otherwise the call acts as a share, which needs exactly one file.
     */
    public final void exportSelectedFiles() {
        List<FileSelectBean> selList = new ArrayList<>();
        List<FileSelectBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).isSelected()) {
                selList.add(list.get(i));
            }
        }
        if (!operationName.equals("")) {
            if (!operationName.equals("")) {
                mPresenter.exportSelectedFiles(selList, scanType, "");
            } else {
                mPresenter.deleteSelected(selList);
            }
        } else if (selList.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, selList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    /**
     * The popup is reused, and its text, countdown and listener are set again on each call;
     * confirm opens the VIP purchase link.
     */
    public final void showCountdown(String text, int countdown) {
        if (null == countDownPopup) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setCountDown(countdown);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(linkTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        countDownPopup.show();
    }

    /**
     * The hint shows only when all of these hold: checkIsGoh is false, childFileCount is above 0,
     * the pay path is on, and guide config 2 exists with is_show 1. The token max_num in the
     * config text is replaced by the free count, so with 3 free rows each max_num becomes 3. A tap
     * opens the purchase link only when is_click is 1.
     */
    public final void updateVipHint() {
        VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(2);
        if (SimplifyUtil.checkIsGoh() || !(childFileCount > 0) ||
                (!SchemeUrls.isPayEnabled() || SimplifyUtil.isRecoverFree()) || config == null || config.getIs_show() != 1) {
            hitLayout.setVisibility(View.GONE);
        } else {
            hitLayout.setVisibility(View.VISIBLE);
            String tip = config.getText();
            String txt = tip.replace("max_num", "" + childFileCount);
            freeNumHitText.setText(txt);
            hitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View viewClicked) {
                    if (config.getIs_click() == 1) {
                        String url = SchemeUrls.getVipComboUrl(linkTag);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Skipped on a destroyed activity, where showing a window would fail. Otherwise the popup is
     * shown once, under tv_right_two and raised by 10 dp. Exceptions are caught so that a popup
     * failure does not break the scan-end handler that calls this.
     */
    public final void showSelectionPopup() {
        if (isDestroyed()) {
            return;
        }
        try {
            if (null == selectionPopup) {
                selectionPopup = new ImageSelectionHelper(this, "");
            }
            if (canShowDropDown) {
                selectionPopup.showAsDropDown(tvRightTwo, 0, -com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));
                canShowDropDown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFirstVipGuide() {
        if (null == firstVipGuidePop) {
            firstVipGuidePop = new FirstVipGuidePop(this);
        }
        firstVipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {
            }
        });
        firstVipGuidePop.showPopupWindow();
    }

    public final void showPraisePopup(String content, int adLocation) {
        if (null == praisePopup) {
            praisePopup = new PraisePopup(this);
        }
        // Marks the praise popup as shown in preferences. showVipUsePrivilege requires that flag
        // to be 0, so the popup appears once for as long as the stored value stays 1.
        praisePopup.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePopup.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                setClickExperienceVip(true);
            }

            // Closing clears canShowPraise and calls showVipUsePrivilege again with the same
            // arguments, which now skips the praise gate.
            @Override
            public void onCloseClick() {
                canShowPraise = false;
                showVipUsePrivilege(content, adLocation);
            }
        });
        SPCommonUtil.set("is_show_praise", 1);
        praisePopup.show();
    }

    /**
     * Confirming the refresh restarts the whole scan through resetAndScan.
     */
    public final void showRefreshDialog() {
        if (null == refreshDialog) {
            refreshDialog = new MessageDialog(mActivity, "", "", "");
        }
        refreshDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                refreshDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                refreshDialog.dismiss();
                resetAndScan();
            }
        });
        refreshDialog.show();
    }

    /**
     * Presenter callback for sharing: exactly one file is sent, and any other count gets a toast.
     */
    @Override
    public void showSelectedFiles(List<FileSelectBean> selList) {
        if (selList.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, selList.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    /**
     * Receives the selected count. Zero or less greys out the export buttons and the share and
     * delete icons and hides the count. A positive value shows in parentheses, so 3 becomes (3),
     * and switches them to the selected look; the search view's bar gets the same count.
     */
    @Override
    public void showPercent(int size) {
        selectedCount = size;
        if (null != fileSearchView) {
            fileSearchView.updateBottomBar(size, this);
        }

        if (size <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNum2Text.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNum2Text.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + size + ")");
            selectNum2Text.setText("(" + size + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recover2Layout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (getPackageName().equals("com.zlj.wechat.recover.restore.helper")) {
                deleteText.setTextColor(getResources().getColor(R.color.text_rec_s));
            }
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
        }
    }

    /**
     * Shown after select-all for one package; the preference written at the end makes onClick skip
     * the hint next time.
     */
    public final void showAllSelectHint() {
        if (null == allSelectTipDialog) {
            allSelectTipDialog = new ConfirmDialog2(this);
        }
        allSelectTipDialog.setTitle("");
        allSelectTipDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        allSelectTipDialog.setButtonText("好的，我知道了");
        allSelectTipDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                allSelectTipDialog.dismiss();
            }
        });
        allSelectTipDialog.show();
        SPCommonUtil.set("all_select_hit_zip", Boolean.FALSE);
    }

    /**
     * Presenter callback after deletion. It removes each deleted row and clears the selection
     * count, then sets the title to the new size, so 10 rows minus 2 deleted shows 8. It also
     * drops the rows from search, calls subtractOneWatchAdFreeExportNum with the deleted count
     * outside checkIsGoh, records the action and shows the empty view when nothing is left.
     */
    @Override
    public void showHiddenFiles(List<FileSelectBean> selList) {
        String msg = "" + selList.size() + "";
        showPercent(0);
        for (FileSelectBean bean : selList) {
            adapter.remove(bean);
        }
        titleTwoText.setText(pageTitle + "(" + adapter.getData().size() + ")");
        if (null != fileSearchView) {
            fileSearchView.removeSelected();
        }
        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(selList.size());
        }
        SimplifyUtil.addExportFileNum();
        EventTracker.getInstance().track(mActivity, 5, msg, "recover_success_delete_files", selList.size(), praiseDialog);

        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> data) {
        showDeleteConfirm(data);
    }

    /**
     * The text uses selectedCount from showPercent rather than data.size(). The listener is
     * rebound on each call, so confirm deletes this call's list.
     */
    public final void showDeleteConfirm(List<FileSelectBean> data) {
        String content = "" + selectedCount + "个压缩包吗？";
        if (null == deleteConfirmDialog) {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity,
                    content,
                    "", "");
        }
        deleteConfirmDialog.setContent(content);
        deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteConfirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteConfirmDialog.dismiss();
                mPresenter.deleteSelected(data);
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Presenter callback after an export of size files. It resets select-all and calls
     * subtractOneWatchAdFreeExportNum with size outside checkIsGoh. It then clears the selected
     * flag on each row, redraws that row, resets the adapter's count and the search selection, and
     * records check-mode use.
     */
    @Override
    public void showFileCount(int size) {
        String msg = "" + itemUnit + size + "";

        if (tvRight.getText().toString().equals(""))
            tvRight.setText("");
        if (tvRightTwo.getText().toString().equals(""))
            tvRightTwo.setText("");
        allSelected = false;
        showPercent(0);

        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(size);
        }
        SimplifyUtil.addExportFileNum();
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean bean = adapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        adapter.resetSelectedNum();

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (null != fileSearchView) {
            fileSearchView.clearSelection();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }

        EventTracker.getInstance().track(mActivity, 5, msg, "recover_success_recover", size, praiseDialog);
    }

    /**
     * Refreshes the hint bar, then shows the ad-free dialog or exports. The value 1000000
     * additionally hides the hint bar and removes free status from all rows.
     */
    @Override
    public void showWatchAdDialog(Context context, int watchAdFreeExportNum) {
        updateHitLayout();
        showWatchAdOrExport(watchAdFreeExportNum);
        if (watchAdFreeExportNum == 1000000) {
            hitLayout.setVisibility(View.GONE);
            resetSelectedCount();
        }
    }

    /**
     * Runs after the export flow finishes: it hides the ad hint, ends any timed pause and starts a
     * fresh scan.
     */
    @Override
    public void showExportFinished() {
        LinearLayout adHit = findViewById(R.id.ll_ad_hit);
        if (null != adHit) {
            adHit.setVisibility(View.GONE);
        }
        scanPaused = false;
        resetAndScan();
    }

    @Override
    public void showExportProgress(int total) {
        // Sets the denominator that the CHANGE handler divides by.
        totalCount = total;
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> data) {
        showExportConfirm(data);
    }

    @Override
    public void showProgressMessage(String hint, int adLocation) {
        showVipUsePrivilege(hint, adLocation);
    }

    /**
     * Reads the banner texts from the export config. Under the new config, outside checkIsGoh and
     * with free exports left, a remaining-count line is appended to the list the config returned.
     * Both marquees share one adapter, and an empty list or a missing config hides both.
     */
    public final void refreshBannerTexts() {
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (exportConfig != null) {
            List<String> bannerTexts = exportConfig.getFind_banner_txt();
            int freeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            if (SimplifyUtil.isNewExportConfig() && !SimplifyUtil.checkIsGoh() && freeExportNum > 0) {
                bannerTexts.add("剩余免费导出" + freeExportNum + "");
            }
            if (!ListUtils.isNullOrEmpty(bannerTexts)) {
                BannerAdapter bannerAdapter = new BannerAdapter(bannerTexts);
                noticeMarquee.setAdapter(bannerAdapter);
                noticeMarquee.start();
                noticeMarquee1.setAdapter(bannerAdapter);
                noticeMarquee1.start();
            } else {
                noticeMarquee.setVisibility(View.GONE);
                noticeMarquee1.setVisibility(View.GONE);
            }
        } else {
            noticeMarquee.setVisibility(View.GONE);
            noticeMarquee1.setVisibility(View.GONE);
        }
    }

    /**
     * Filtered list from the presenter. With every filter at its reset value, showLoadComplete
     * restores the free rows and the hint; with any filter active, free status is cleared. Headers
     * and footers are removed, the list or the empty view is shown, the counts and title use the
     * new size, and the selection is cleared.
     */
    @Override
    public void showFilteredFiles(List<FileSelectBean> list) {
        adapter.resetSelectedNum();
        if (null != noticeMarquee1) {
            noticeMarquee1.setVisibility(View.GONE);
        }
        if (sortType == -1 && isAllTime && sizeMin == 0L && sizeMax == -1L && fromType == 0 && pathFilter.equals("")) {
            showLoadComplete();
        } else {
            resetSelectedCount();
        }
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        if (ListUtils.isNullOrEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.refreshData(list);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                // The adapter refresh waits for the next main-thread turn through post.
                recyclerView.post(() -> refreshAdapter(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + list.size());
        picNum1Text.setText("" + list.size());
        if (!TextUtils.isEmpty(pageTitle)) {
            titleTwoText.setText(pageTitle + "(" + list.size() + ")");
        }
        tvRight.setText("");
        tvRightTwo.setText("");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                || getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                || getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")
                || getPackageName().equals("")
                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        // Clearing the selection in the view model and then calling onSelectChanged sends the
        // now-empty selection to the presenter.
        viewModel.unselectAll();
        onSelectChanged(null, 0);
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Acts only under checkIsGoh, and returns while the scan is still running. Once the scan has
     * stopped, it clears free rows, hides the ad hint and every pause, praise and guide popup, and
     * ends any pause. It then applies a default sort: filter ID 2023004, which the sort picker
     * maps to sortType 2, is marked selected together with type entry 2021055.
     */
    @Override
    public void showRefreshing() {
        if (null != firstVipGuidePop) {
            firstVipGuidePop.updateAgreementVisibility();
        }
        if (SimplifyUtil.checkIsGoh()) {
            if (!viewModel.isScanStopped()) {
                return;
            }
            resetSelectedCount();
            View adHit = findViewById(R.id.ll_ad_hit);
            if (null != adHit) {
                adHit.setVisibility(View.GONE);
            }
            if (null != scanCompleteDialog && scanCompleteDialog.isShowing()) {
                scanCompleteDialog.dismiss();
            }
            if (null != adFooterLayout) {
                adFooterLayout.setVisibility(View.GONE);
            }
            if (null != praisePopup) {
                praisePopup.dismiss();
            }
            if (null != firstVipGuidePop) {
                firstVipGuidePop.dismiss();
            }
            if (null != selectionPopup) {
                selectionPopup.dismiss();
            }
            scanPaused = false;
            sortType = 2;
            for (FilterSelectBean item : sortFilters) {
                item.setSelected(item.getFilterId() == 2023004);
            }

            for (FilterSelectBean item : typeFilters) {
                item.setSelected(item.getFilterId() == 2021055);
            }
            sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));

            applyFilter();
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Repeats the lookup so the free count is current, then shows the hint bar and lets
     * updateVipHint decide whether it stays visible.
     */
    public final void showLoadComplete() {
        childFileCount = ChildPathLookup.lookup(fileTypeKey, pathKey);
        adapter.setFreeNum(childFileCount);
        hitLayout.setVisibility(View.VISIBLE);
        updateVipHint();
    }

    /**
     * Highlights one of the source, size and time tabs after resetting all three to the plain
     * look; the type tab is not part of this set.
     */
    public final void setFilterSelectedStyle(TextView textView, ImageView imageView, LinearLayout layout) {
        sourceFilterLayout.setBackgroundResource(R.color.translucent);
        sizeFilterLayout.setBackgroundResource(R.color.translucent);
        timeFilterLayout.setBackgroundResource(R.color.translucent);

        sourceFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sizeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        timeFilterText.setTextColor(getColor(R.color.text_gray_222222));

        sourceFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        timeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        sizeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);

        layout.setBackgroundResource(R.drawable.shape_filter_b);
        textView.setTextColor(getColor(R.color.white));
        imageView.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    /**
     * Built once and reused, and a tap while it is showing closes it. resetScanState nulls it, so
     * the next open builds it from the refilled lists.
     */
    public final void showSizeFilter() {
        if (null == sizeFilterPicker) {
            sizeFilterPicker = new FilteOnlyOneSelectDatepicker(this, sizeFilters, "vip_filter_size", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    setFilterTextColor(sizeFilterText, true);
                    // IDs map to byte ranges: 2021066 is up to 1 MiB (1048576), 2021067 is 1–5
                    // MiB, 2021068 is 5–10 MiB, and 2021069 is 10 MiB and up, with -1 meaning no
                    // limit. 2021061 resets the range. An unknown ID keeps the old range but still
                    // reapplies the filter.
                    int filterId = bean.getFilterId();
                    if (filterId != 2021061) {
                        switch (filterId) {
                            case 2021066:
                                sizeMin = 0L;
                                sizeMax = 1048576L;
                                break;
                            case 2021067:
                                sizeMin = 1048576L;
                                sizeMax = 5242880L;
                                break;
                            case 2021068:
                                sizeMin = 5242880L;
                                sizeMax = 10485760L;
                                break;
                            case 2021069:
                                sizeMin = 10485760L;
                                sizeMax = -1L;
                                break;
                            default:
                                break;
                        }
                    } else {
                        setFilterTextColor(sizeFilterText, false);
                        sizeMin = 0L;
                        sizeMax = -1L;
                    }
                    applyFilter();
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
        // 80 is Gravity.BOTTOM, so the picker opens from the bottom and is shown against the
        // filter row.
        sizeFilterPicker.setPopupGravity(80);
        if (sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        } else {
            sizeFilterPicker.setOutSideDismiss(true);
            sizeFilterPicker.setOutSideTouchable(true);
            sizeFilterPicker.showPopupWindow(newFilterLayout);
        }
    }

    public final void showSortFilter() {
        if (null == sortPicker) {
            sortPicker = new FilteSortSelectDatepicker(this, sortFilters, "", new FilteSortSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    // IDs 2023001 to 2023005 map to sortType -1, 0, 1, 2 and 3, where -1 is the
                    // unsorted reset value.
                    switch (bean.getFilterId()) {
                        case 2023001:
                            sortType = -1;
                            sortFilterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023002:
                            sortType = 0;
                            sortFilterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023003:
                            sortType = 1;
                            sortFilterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023004:
                            sortType = 2;
                            sortFilterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        case 2023005:
                            sortType = 3;
                            sortFilterIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("")));
                            break;
                        default:
                            break;
                    }
                    applyFilter();
                }

                @Override
                public void dismiss() {
                }
            });
            sortPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // 85 is Gravity.BOTTOM | Gravity.RIGHT. The picker hangs from the sort icon, and the
        // selection popup is closed in either case.
        sortPicker.setPopupGravity(85);
        if (sortPicker.isShowing()) {
            sortPicker.dismiss();
        } else {
            sortPicker.setOutSideDismiss(true);
            sortPicker.setOutSideTouchable(true);
            sortPicker.setBackgroundColor(0);
            sortPicker.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
        if (null != selectionPopup) {
            selectionPopup.dismiss();
        }
    }

    public final void showFromFilter() {
        if (null == fromFilterPicker) {
            fromFilterPicker = new FilteOnlyOneSelectDatepicker(this, fromFilters, "vip_filter_from", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    setFilterTextColor(sourceFilterText, true);
                    // IDs map to the fromType values 0 (reset), 7, 6, 9 and 2. The label text is
                    // logged after the filter is applied.
                    switch (bean.getFilterId()) {
                        case 2021191:
                            setFilterTextColor(sourceFilterText, false);
                            fromType = 0;
                            break;
                        case 2021192:
                            fromType = 7;
                            break;
                        case 2021193:
                            fromType = 6;
                            break;
                        case 2021194:
                            fromType = 9;
                            break;
                        case 2021195:
                            fromType = 2;
                            break;
                        default:
                            break;
                    }
                    applyFilter();
                    ZldMobclickAgent.onEventOfNeesUserId(ZipRecoverListNewActivity.this, "Um_Event_Screen",
                            "Um_Key_SourceSelect", "" + sourceFilterText.getText().toString());
                }

                @Override
                public void dismiss() {
                }
            });
            fromFilterPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        fromFilterPicker.setPopupGravity(80);
        if (fromFilterPicker.isShowing()) {
            fromFilterPicker.dismiss();
        } else {
            fromFilterPicker.setOutSideDismiss(true);
            fromFilterPicker.setOutSideTouchable(true);
            fromFilterPicker.showPopupWindow(newFilterLayout);
        }
    }

    /**
     * Shows the latest progress and count. Confirm, when no timed pause is in effect, stops the
     * animation and the scan and shows a loading dialog; one second later the finished layout
     * appears and scanFinished turns true. The STOP scan event also closes that loading dialog.
     */
    public final void showScanPauseDialog() {
        if (null == scanPauseDialog) {
            scanPauseDialog = new ScanPauseDialog(this);
        }
        scanPauseDialog.setData(scanProgress, scanResultCount, false);
        scanPauseDialog.setOnSubmitClickListener(new ScanPauseDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                if (!scanPaused) {
                    stopScanAnimation();
                    scanPaused = false;
                    viewModel.stopScan();
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterText.setVisibility(View.VISIBLE);
                            LayoutUtil.update(collapsingToolbar);
                            newFilterLayout.setVisibility(View.VISIBLE);
                            toolbarTwoLayout.setVisibility(View.VISIBLE);
                            toolbarLayout.setVisibility(View.GONE);
                            scanStatusText.setText("");
                            tvRight.setText("");
                            scanFinished = true;
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onCancel() {
                if (scanPaused) {
                    showToast("扫描已经停止");
                }
            }
        });
        scanPauseDialog.showDialog();
    }

    /**
     * Custom ranges set both ends directly, while the quick choices use one clock reading for both
     * ends. 2022002 goes back 604800000 ms (7 × 24 × 3600 × 1000, seven days), 2022003 goes back
     * thirty days and 2022004 goes back 365 days. 2022001 restores all time.
     */
    public final void showTimeFilter() {
        if (null == timePicker) {
            timePicker = new FilteTimeSelectPopNewWindow(this, "", new FilteTimeSelectPopNewWindow.FilterListener() {
                @Override
                public void onTimeSelected(long minTime, long maxTime) {
                    setFilterTextColor(timeFilterText, true);
                    timeMin = minTime;
                    timeMax = maxTime;
                    applyFilter();
                }

                @Override
                public void onQuickFilterSelected(int filterId) {
                    setFilterTextColor(timeFilterText, true);
                    long currentTimeMillis = System.currentTimeMillis();
                    switch (filterId) {
                        case 2022001:
                            setFilterTextColor(timeFilterText, false);
                            timeMin = 0L;
                            timeMax = currentTimeMillis;
                            isAllTime = true;
                            break;
                        case 2022002:
                            timeMin = currentTimeMillis - 604800000L;
                            timeMax = currentTimeMillis;
                            isAllTime = false;
                            break;
                        case 2022003:
                            timeMin = currentTimeMillis - 2592000000L;
                            timeMax = currentTimeMillis;
                            isAllTime = false;
                            break;
                        case 2022004:
                            timeMin = currentTimeMillis - 31536000000L;
                            timeMax = currentTimeMillis;
                            isAllTime = false;
                            break;
                        default:
                            break;
                    }
                    applyFilter();
                }

                @Override
                public void dismiss() {
                }
            });
            timePicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        timePicker.setPopupGravity(80);
        if (timePicker.isShowing()) {
            timePicker.dismiss();
        } else {
            timePicker.setOutSideDismiss(true);
            timePicker.setOutSideTouchable(true);
            timePicker.showPopupWindow(newFilterLayout);
        }
    }

    /**
     * Reused dialog, configured with the true-praise part of the praise config.
     */
    public final void showTruePraiseDialog(BaseActivity activity) {
        if (null == truePraiseDialog) {
            truePraiseDialog = new TruePraiseDialog(activity);
        }
        truePraiseDialog.setConfig(SimplifyUtil.getPraiseCloseConfit().getTrue_praise_config());
        truePraiseDialog.show();
    }

    /**
     * Only ID 2026002 narrows pathFilter to zip; every other listed ID puts it back to its reset
     * value.
     */
    public final void showTypeFilter() {
        if (null == typeFilterPicker) {
            typeFilterPicker = new FilteOnlyOneSelectDatepicker(this, typeFilters, "vip_filter_filte", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int index) {
                    setFilterTextColor(typeFilterText, true);
                    switch (bean.getFilterId()) {
                        case 2026001:
                            setFilterTextColor(typeFilterText, false);
                            pathFilter = "";
                            break;
                        case 2026002:
                            pathFilter = "zip";
                            break;
                        case 2026003:
                            pathFilter = "";
                            break;
                        case 2026004:
                            pathFilter = "";
                            break;
                        case 2026005:
                            pathFilter = "";
                            break;
                        case 2026006:
                            pathFilter = "";
                            break;
                        default:
                            break;
                    }
                    applyFilter();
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
        typeFilterPicker.setPopupGravity(80);
        if (typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        } else {
            typeFilterPicker.setOutSideDismiss(true);
            typeFilterPicker.setOutSideTouchable(true);
            typeFilterPicker.showPopupWindow(newFilterLayout);
        }
    }

    /**
     * Debounced by isFastRepeatClick. Taps on the filter triggers and on tv_right_two skip the
     * next step so they can toggle their own pickers. Any other tap while a picker is open only
     * closes the pickers and is consumed.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.ll_time_filter ||
                v.getId() == R.id.ll_source_filter ||
                v.getId() == R.id.ll_type_filter ||
                v.getId() == R.id.iv_sort_filter ||
                v.getId() == R.id.ll_size_filter
                || v.getId() == R.id.tv_right_two) {
        } else {
            if (isAnyPopupShowing()) {
                dismissFilterPopups();
                return;
            }
        }
        new HashMap<>();
        if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
            handleExit();
        } else if (v.getId() == R.id.tv_right) {
            // Before the scan finishes, this button stops the scan through the pause dialog.
            // Afterwards it toggles select-all, and more than 200 rows opens the limit dialog
            // first; its confirm selects all rows anyway, and its cancel clears the toggle.
            if (!scanFinished) {
                showScanPauseDialog();
                return;
            }
            allSelected = !allSelected;
            if (allSelected) {
                if (adapter.getData().size() > 200) {
                    showSelectLimitDialog();
                    return;
                }
                tvRight.setText("");
                viewModel.selectAll();
                onSelectChanged(null, 0);
            } else {
                tvRight.setText("");
                viewModel.unselectAll();
                onSelectChanged(null, 0);
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("");
                return;
            }
            // Under the new export config, a list longer than select_count_max is refused outside
            // checkIsGoh when the pay path or ad-free export is on; for example, 80 rows with a
            // max of 50 shows the bold toast. The return comes before allSelected flips, so the
            // toggle is left unchanged.
            if (SimplifyUtil.isNewExportConfig()) {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (exportConfig != null) {
                    int max_num = exportConfig.getSelect_count_max();
                    if (!SimplifyUtil.checkIsGoh() && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                            || SimplifyUtil.isShowAdFreeReorecover()) && adapter.getData().size() > max_num) {
                        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                            BoldToast.showBoldToast("单次最多勾选" + max_num + "个\n会员无限制");
                        } else {
                            BoldToast.showBoldToast("单次最多勾选" + max_num + "");
                        }
                        return;
                    }
                }
            }
            allSelected = !allSelected;
            if (allSelected) {
                if (adapter.getData().size() > 200) {
                    showSelectLimitDialog();
                    return;
                }

                if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                        && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                        && !getPackageName().equals("")
                        && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tvRightTwo.setText("");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                }

                viewModel.selectAll();
                onSelectChanged(null, 0);

                if (getPackageName().equals("")
                        && (Boolean) SPCommonUtil.get("all_select_hit_zip", Boolean.TRUE)) {
                    showAllSelectHint();
                }
            } else {
                if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                        && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                        && !getPackageName().equals("")
                        && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tvRightTwo.setText("");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                }
                viewModel.unselectAll();
                onSelectChanged(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {
            // When the ad-pause conditions are met, rescanning shows the scan-complete dialog
            // instead of the refresh prompt.
            boolean isShow = (Boolean) SPCommonUtil.get("is_show_ad_scan_pause_zip", Boolean.FALSE);
            if (!SimplifyUtil.checkIsGoh()
                    && SchemeUrls.isAdvancedFeatureSupported()
                    && SimplifyUtil.isShowScanPuaseAd()
                    && isShow) {
                showScanCompleteDialog("");
                View adHit = findViewById(R.id.ll_ad_hit);
                if (null != adHit) {
                    adHit.setVisibility(View.GONE);
                }
                return;
            }
            showRefreshDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            // Flags 1 (export), 3 (share) and 2 (delete) go to checkAndExport with the full list
            // and the free count. linkTag and operationName are cleared after the call returns.
            mPresenter.checkAndExport(adapter.getData(), 1, childFileCount);
            linkTag = "";
            operationName = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_share) {
            // Share is refused before the presenter is asked when more than one row is selected.
            if (selectedCount > 1) {
                showToast("仅支持分享一个文件");
                return;
            }
            mPresenter.checkAndExport(adapter.getData(), 3, childFileCount);
            linkTag = "";
            operationName = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_delete) {
            mPresenter.checkAndExport(adapter.getData(), 2, childFileCount);
            linkTag = "";
            operationName = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "", "Um_Key_Type", "");
        } else if (v.getId() == R.id.ll_source_filter) {
            // Filter pickers open only when the view model holds files.
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                setFilterSelectedStyle(sourceFilterText, sourceFilterIcon, sourceFilterLayout);
            }
            showFromFilter();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                setFilterSelectedStyle(timeFilterText, timeFilterIcon, timeFilterLayout);
            }
            showTimeFilter();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                setFilterSelectedStyle(sizeFilterText, sizeFilterIcon, sizeFilterLayout);
            }
            showSizeFilter();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            showTypeFilter();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            showSortFilter();
        } else if (v.getId() == R.id.iv_search) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            // Search works on scanResultList, the list from the last CHANGE event.
            if (null != fileSearchView) {
                fileSearchView.showSearchLayout();
                fileSearchView.showSearch(this, scanResultList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, linkTag);
        } else if (v.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when any of the five pickers exists and is showing.
     */
    public final boolean isAnyPopupShowing() {
        return (null != timePicker && timePicker.isShowing())
                || (null != fromFilterPicker && fromFilterPicker.isShowing())
                || (null != sizeFilterPicker && sizeFilterPicker.isShowing())
                || (null != typeFilterPicker && typeFilterPicker.isShowing())
                || (null != sortPicker && sortPicker.isShowing());
    }

    /**
     * Closes whichever of the five pickers is showing.
     */
    public final void dismissFilterPopups() {
        if (null != timePicker && timePicker.isShowing()) {
            timePicker.dismiss();
        }
        if (null != fromFilterPicker && fromFilterPicker.isShowing()) {
            fromFilterPicker.dismiss();
        }
        if (null != sizeFilterPicker && sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        }
        if (null != typeFilterPicker && typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        }
        if (null != sortPicker && sortPicker.isShowing()) {
            sortPicker.dismiss();
        }
    }

    /**
     * Sends the full view-model list and all filter fields, so each picker changes one dimension
     * while the others keep their values.
     */
    public final void applyFilter() {
        mPresenter.applyTypeFilter(viewModel.getFileList(), sortType, timeMin, timeMax, sizeMin, sizeMax, pathFilter, isFullScan, fileType, fromType);
    }

    /**
     * Full restart: prepares the result ad under the same conditions as initToolbar, resets the
     * filter label colours, refills the filter lists, resets all state and then starts the scan.
     */
    public final void resetAndScan() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        setFilterTextColor(sizeFilterText, false);
        setFilterTextColor(timeFilterText, false);
        setFilterTextColor(sourceFilterText, false);
        setFilterTextColor(typeFilterText, false);
        FilterListBuilder.fillArchiveFilters(fileType, fromFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        resetScanState();
        showScanAnim();
        startScanFlow();
    }

    /**
     * Restores the filter defaults and drops the five pickers so that new ones are built against
     * fresh lists. It also zeroes progress, switches the toolbars back to the scanning layout,
     * clears data and selection in the view model and the adapter, removes footers, and marks a
     * refresh.
     */
    public final void resetScanState() {
        fromType = 0;
        timeMin = 0L;
        timeMax = System.currentTimeMillis();
        sizeMin = 0L;
        sizeMax = -1L;
        sortType = -1;
        pathFilter = "";
        fromFilterPicker = null;
        sizeFilterPicker = null;
        typeFilterPicker = null;
        timePicker = null;
        sortPicker = null;
        progressText.setText("0");
        progressText2.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        tvRight.postDelayed(() -> clearRightText(), 200L);
        tvRight.setVisibility(View.VISIBLE);
        scanStatusText.setText("");

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanStatusText.setText("");
        }

        viewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        newFilterLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        toolbarTwoLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        LayoutUtil.updateToolbar(collapsingToolbar);

        recoverText.setText("" + itemUnit);
        recover2Text.setText("" + itemUnit);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNum2Text.setVisibility(View.GONE);

        showPercent(0);
        viewModel.unselectAll();
        viewModel.clearData();
        if (adapter != null) {
            adapter.setSelectCount(0);
            adapter.notifyDataSetChanged();
            adapter.removeAllFooterView();
        }

        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            bottomLayout.setVisibility(View.GONE);
        }

        if (getPackageName().equals("")) {
            tvRightTwo.setAlpha(0.4f);
            tvRightTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4f);
            findViewById(R.id.iv_all_select).setClickable(false);
        }

        markShouldRefresh();
    }

    /**
     * Does nothing for one package name, which uses setFilterSelectedStyle instead.
     */
    public final void setFilterTextColor(TextView textView, boolean isSelect) {
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (isSelect)
                textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
            else
                textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }
    }

    public final void markShouldRefresh() {
        shouldRefresh = true;
    }

    /**
     * The forever observer is removed before the view model is released, so no scan event reaches
     * views that are being torn down.
     */
    @Override
    public void onDestroy() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.release();
        if (null != fileSearchView) {
            fileSearchView.release();
        }
        super.onDestroy();
    }

    private void clearRightText() {
        tvRight.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while searching closes and resets the search; otherwise the exit flow runs.
        // super.onKeyDown is not called for the back key-down.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (null != fileSearchView) {
                if (fileSearchView.isSearchShowing()) {
                    fileSearchView.hideSearchLayout();
                    fileSearchView.resetSearch();
                } else {
                    handleExit();
                }
            } else {
                handleExit();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the extras are read again; the views, the adapter and the running scan stay as they
        // were.
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    /**
     * Exit routing. With the advanced feature, a RecoverFinishHitAdEvent goes out with location 7
     * for source 1, 9 for source 3 and 8 otherwise, and nothing else happens here. Otherwise,
     * three package names, plus a fourth checked inside the branch, go to showExitConfirm. All
     * others restore the window alpha, close the pickers and ask through a MessageDialog.
     */
    public final void handleExit() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            int source = sourceType;
            if (source == 1) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 7, "RECOVER_zip"));
            } else if (source == 3) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 9, "RECOVER_zip"));
            } else {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 8, "RECOVER_zip"));
            }
            return;
        }
        if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
                showExitConfirm();
                return;
            }

            setWindowAlpha(this, false);
            if (null != fromFilterPicker && fromFilterPicker.isShowing()) {
                fromFilterPicker.dismiss();
            }
            if (null != timePicker && timePicker.isShowing()) {
                timePicker.dismiss();
            }
            if (null != sizeFilterPicker && sizeFilterPicker.isShowing()) {
                sizeFilterPicker.dismiss();
            }
            if (null != typeFilterPicker && typeFilterPicker.isShowing()) {
                typeFilterPicker.dismiss();
            }
            if (null != sortPicker && sortPicker.isShowing()) {
                sortPicker.dismiss();
            }
            if (null == exitDialog) {
                exitDialog = new MessageDialog(mActivity,
                        "退出后再次进入需重新扫描，确认退出吗？",
                        "", "");
            }
            // The listener is rebound on each call. Its confirm path posts a ShowAdEvent unless
            // checkIsGoh or check mode applies, using location 7, 9 or 8 by source type.
            exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onLeftClick() {
                    exitDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    exitDialog.dismiss();
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (sourceType == 1) {
                            EventBus.getInstance().post(new ShowAdEvent(7, "RECOVER_zip"));
                        } else if (sourceType == 3) {
                            EventBus.getInstance().post(new ShowAdEvent(9, "RECOVER_zip"));
                        } else {
                            EventBus.getInstance().post(new ShowAdEvent(8, "RECOVER_zip"));
                        }
                    }
                    // Detaching the observer and stopping the scan before finish keeps scan events
                    // from reaching the finishing activity.
                    observeScan();
                    finish();
                }
            });
            exitDialog.show();
            return;
        }
        showExitConfirm();
    }

    /**
     * While the VIP-experience flag is set, leaving the screen records the time; the praise popup
     * and the five-star path set that flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    /**
     * The hint bar is rebuilt on return because the free counts may have changed meanwhile. Under
     * checkIsGoh, a scan-complete dialog that is showing is closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateHitLayout();
        if (SimplifyUtil.checkIsGoh()) {
            if (null != scanCompleteDialog && scanCompleteDialog.isShowing()) {
                scanCompleteDialog.dismiss();
            }
        }
    }

    /**
     * Does the same picker cleanup as handleExit, then shows the CloseDialog; here the left button
     * exits and the right one only closes the dialog.
     */
    public final void showExitConfirm() {
        setWindowAlpha(this, false);
        if (null != fromFilterPicker && fromFilterPicker.isShowing()) {
            fromFilterPicker.dismiss();
        }
        if (null != timePicker && timePicker.isShowing()) {
            timePicker.dismiss();
        }
        if (null != sizeFilterPicker && sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        }
        if (null != typeFilterPicker && typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        }
        if (null != sortPicker && sortPicker.isShowing()) {
            sortPicker.dismiss();
        }

        if (null == closeDialog) {
            closeDialog = new CloseDialog(mActivity);
        }

        closeDialog.setListener(new MessageDialog.MessageDialogCallback() {

            @Override
            public void onLeftClick() {
                closeDialog.dismissDialog();
                // Exiting posts a ShowAdEvent unless checkIsGoh or check mode applies, with the
                // location chosen by source type as in handleExit.
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                observeScan();
                finish();
            }

            @Override
            public void onRightClick() {
                closeDialog.dismissDialog();
            }
        });
        closeDialog.showDialog();
    }

    public AppCompatActivity getActivityRef() {
        return this;
    }

    /**
     * Detaches the scan observer and stops the scan; both exit confirmations call this just before
     * finish.
     */
    public final void observeScan() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.stopScan();
    }

    @Override
    public void showPathMessage(String filepath) {

    }

    public void showImageDetail(ImageInfo imageInfo, int position) {

    }

    /**
     * Replaces the adapter rows with the given list.
     */
    private void refreshAdapter(List<FileSelectBean> scanResultList) {
        adapter.refreshData(scanResultList);
    }

    /**
     * Permission callback; it starts the scan.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        startScanFlow();
    }

    /**
     * Starts a scan: animation, light status bar, paths, then startScan with no display cap.
     * Outside checkIsGoh it may arm a timed pause, either on the VIP path (payment on and its
     * preference set) or on the ad path (advanced feature, pause ad and its preference). Each path
     * reads a delay in seconds (default 3) and a display cap and sets scanPaused. When the delay
     * ends and the pause still holds, the scan stops and the scan-complete dialog opens.
     */
    public void startScanFlow() {
        showScanAnim();
        Integer defaultCount = 0;
        changStatusDark(false);
        viewModel.setScanPaths(scanPaths);
        viewModel.startScan();
        viewModel.setMaxShowCount(0);
        if (null != noticeMarquee1) {
            noticeMarquee1.setVisibility(View.VISIBLE);
        }
        refreshBannerTexts();
        adapter.resetSelectedNum();
        LinearLayout adHit = findViewById(R.id.ll_ad_hit);
        if (null != adHit) {
            adHit.setVisibility(View.GONE);
        }
        // The VIP path returns early, so it also skips closing the selection popup at the end.
        boolean isShowVipPause = (Boolean) SPCommonUtil.get("is_show_vip_scan_pause", Boolean.FALSE);
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isPayEnabled() && isShowVipPause) {
            int pauseTime = (Integer) SPCommonUtil.get("vip_scan_pause_time", 3);
            new StringBuilder().append("time:").append(pauseTime);
            scanPaused = true;
            isVipPauseAd = true;
            int maxCount = (Integer) SPCommonUtil.get("vip_scan_max_show_count", defaultCount);
            new StringBuilder().append("1111111maxCount:").append(maxCount);
            viewModel.setMaxShowCount(maxCount);
            // Posted through hitLayout, so the timer body runs on the main thread, where it
            // touches views.
            hitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scanPaused) {
                        return;
                    }
                    adProgress = progressBar.getProgress();
                    stopScanAnimation();
                    viewModel.stopScan();
                    // Clamping: Math.random() * 9.0 gives a value from 0 up to but not including
                    // 9, so the cast plus 1 yields 1–9, and the upper case likewise yields 20–29.
                    // Progress 5 becomes 1–9, 45 becomes 20–29, and 18 stays.
                    if (adProgress < 10) {
                        adProgress = (int) (Math.random() * 9.0) + 1;
                    }
                    if (adProgress > 30) {
                        adProgress = (int) (Math.random() * 10.0) + 20;
                    }
                    showScanCompleteDialog("");
                }
            }, pauseTime * 1000);
            return;
        }
        boolean isShowAdPause = (Boolean) SPCommonUtil.get("is_show_ad_scan_pause_zip", Boolean.FALSE);
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkIsGoh() && SchemeUrls.isAdvancedFeatureSupported()
                && SimplifyUtil.isShowScanPuaseAd() && isShowAdPause) {
            int pauseTime = (Integer) SPCommonUtil.get("ad_scan_pause_time", 3);
            scanPaused = true;
            int maxCount = (Integer) SPCommonUtil.get("scan_max_show_count", defaultCount);
            viewModel.setMaxShowCount(maxCount);
            hitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scanPaused) {
                        return;
                    }
                    adProgress = progressBar.getProgress();
                    if (adProgress < 10) {
                        adProgress = (int) (Math.random() * 9.0) + 1;
                    }
                    if (adProgress > 30) {
                        adProgress = (int) (Math.random() * 10.0) + 20;
                    }
                    // Unlike the VIP path, the dialog opens first, and the scan is stopped only if
                    // it is still running.
                    showScanCompleteDialog("");
                    if (!viewModel.isScanStopped()) {
                        stopScanAnimation();
                        viewModel.stopScan();
                    }
                }
            }, pauseTime * 1000);
        } else {
            scanPaused = false;
        }
        if (null != selectionPopup) {
            selectionPopup.dismiss();
        }
    }

    /**
     * Maps each scan-state event to the UI. START_SCAN sets the scanning layout and clears data,
     * and CHANGE refreshes rows, counts and the percentage. END_SCAN and STOP switch to the
     * finished layout and, once the scan has stopped, start the result handling. CHECK redraws the
     * list, and ADD_DATA and CLICK are ignored.
     */
    public class ScanResultObserver implements Observer<ImageScan> {
        @Override
        public void onChanged(ImageScan imageScan) {
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                newFilterLayout.setVisibility(View.GONE);
                toolbarTwoLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);

                LayoutUtil.updateToolbar(collapsingToolbar);

                viewModel.clearData();
                scanStatusText.setText("");
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    scanStatusText.setText("");
                }
                if (adapter != null) {
                    adapter.refreshData(viewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> scanResultBeans = viewModel.getFileList();
                scanResultList = scanResultBeans;
                if (!ListUtils.isNullOrEmpty(scanResultBeans)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

                if (adapter != null) {
                    // The row refresh is delayed by 200 ms, while the counts below use the list at
                    // once.
                    recyclerView.postDelayed(() -> refreshAdapter(scanResultBeans), 200L);
                    picNumText.setText("" + scanResultBeans.size());
                    picNum1Text.setText("" + scanResultBeans.size());
                    scanResultCount = scanResultBeans.size();
                    int scanNum = imageScan.getProgress();
                    if (totalCount != 0) {
                        // The percentage is scanNum * 100 / totalCount, held in the range 1–99. 30
                        // of 200 gives 15; 1 of 500 gives 0 and shows 1; 200 of 200 gives 100 and
                        // shows 99. Only END_SCAN sets 100.
                        int progress = scanNum * 100 / totalCount;
                        progress = progress == 0 ? 1 : progress;
                        if (progress >= 100) {
                            progress = 99;
                        }
                        scanProgress = progress;
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // The view model is stopped first; the isScanStopped check below then decides
                // whether the result handling runs.
                viewModel.stopScan();

                filterText.setVisibility(View.VISIBLE);
                newFilterLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("")) {
                    tvRightTwo.setAlpha(1.0f);
                    tvRightTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }

                scanStatusText.setText("");
                tvRight.setText("");
                tvRightTwo.setText("");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("");
                progressBar.setProgress(100);

                int numberFile = adapter.getData().size();
                if (!TextUtils.isEmpty(pageTitle)) {
                    titleTwoText.setText(pageTitle + "(" + numberFile + ")");
                }
                // Once the scan has stopped, the result overlay shows. Then either the one-time
                // selection popup opens or, under checkIsGoh, the default sort from showRefreshing
                // (ID 2023004, sortType 2) is applied.
                if (viewModel.isScanStopped()) {
                    LayoutUtil.update(collapsingToolbar);
                    showScanFinished();
                    if (!SimplifyUtil.checkIsGoh()) {
                        showSelectionPopup();
                    } else {
                        try {
                            if (mPresenter != null) {
                                sortType = 2;
                                for (FilterSelectBean item : sortFilters) {
                                    item.setSelected(item.getFilterId() == 2023004);
                                }

                                for (FilterSelectBean item : typeFilters) {
                                    item.setSelected(item.getFilterId() == 2021055);
                                }
                                sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
                                applyFilter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                stopScanAnimation();

                // An empty result hides the list and the hint bar; otherwise the hint bar is
                // rebuilt.
                if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    updateHitLayout();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                // Selection flags changed in place, so the whole list is redrawn.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                // Switches to the finished layout and closes both loading dialogs, including the
                // one that the pause confirm opens.
                filterText.setVisibility(View.VISIBLE);
                newFilterLayout.setVisibility(View.VISIBLE);
                toolbarTwoLayout.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("")) {
                    tvRightTwo.setAlpha(1.0f);
                    tvRightTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0f);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                stopScanAnimation();
                dismissLoadingCustomDialog();
                dismissLoadingDialog();
                int numberFile = adapter.getData().size();
                if (!TextUtils.isEmpty(pageTitle)) {
                    titleTwoText.setText(pageTitle + "(" + numberFile + ")");
                }
                if (viewModel.isScanStopped()) {
                    LayoutUtil.update(collapsingToolbar);
                    if (noticeMarquee1 != null) {
                        noticeMarquee1.setVisibility(View.GONE);
                    }
                    changStatusDark(true);

                    // Adds the same 200 dp spacer as showScanFinished; showAdFooter then replaces
                    // it when a timed pause is in effect.
                    adapter.addFooterView(AppHelper.createSpacer(ZipRecoverListNewActivity.this, com.blankj.utilcode.util.SizeUtils.dp2px(200.0F)));

                    if (scanPaused) {
                        showAdFooter();
                    }
                    if (!SimplifyUtil.checkIsGoh()) {
                        showSelectionPopup();
                    } else {
                        try {
                            if (mPresenter != null) {
                                sortType = 2;
                                for (FilterSelectBean item : sortFilters) {
                                    item.setSelected(item.getFilterId() == 2023004);
                                }

                                for (FilterSelectBean item : typeFilters) {
                                    item.setSelected(item.getFilterId() == 2021055);
                                }
                                sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
                                applyFilter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the looping scan animation from assets and hides the finish animation, cancelling it
     * if it is still running.
     */
    public final void showScanAnim() {
        scanAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (finishAnimView != null && finishAnimView.isAnimating()) {
            finishAnimView.cancelAnimation();
        }
    }

    /**
     * Swaps in the finish animation; unlike the scan animation, no loop is requested here.
     */
    public final void showFinishAnim() {
        scanAnimView.setVisibility(View.GONE);
        finishAnimView.setVisibility(View.VISIBLE);
        finishAnimView.setImageAssetsFolder("images");
        finishAnimView.setAnimation("scan_finsh_anim.json");
        finishAnimView.playAnimation();
    }

    /**
     * Each stop in this class goes through here, so stopping the scan animation also swaps in the
     * finish animation.
     */
    public final void stopScanAnimation() {
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        showFinishAnim();
    }

    /**
     * showVipUsePrivilege builds vipOpenDialog when it is missing, even before its praise return,
     * so the setTitles call after it has a dialog to work on.
     */
    @Override
    public void showSelectedCount(int size) {
        showVipUsePrivilege("", 4);
        vipOpenDialog.setTitles("剩余免费使用数量不足", "开通会员无限制使用");
    }

    /**
     * Reused dialog showing adProgress. Completing it shows the ad hint bar, and the pause dialog
     * is closed.
     */
    public final void showScanCompleteDialog(String clickPosition) {
        if (null == scanCompleteDialog) {
            scanCompleteDialog = new ScanCompleteDialog(this, "RECOVER_zip");
        }
        scanCompleteDialog.setCount(adProgress);
        scanCompleteDialog.setClickPosition(clickPosition);
        scanCompleteDialog.setListener(new ScanCompleteDialog.ScanCompleteListener() {
            @Override
            public void onComplete() {
                showAdHit();
            }
        });

        scanCompleteDialog.show();
        if (scanPauseDialog != null) {
            scanPauseDialog.dismiss();
        }
    }

    /**
     * Confirm selects all rows despite the count; cancel clears allSelected, which onClick had
     * already flipped.
     */
    public final void showSelectLimitDialog() {
        if (null == selectLimitDialog) {
            selectLimitDialog = new SelectDialog(this);
        }
        selectLimitDialog.setOnSubmitClickListener(new SelectDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                tvRight.setText("");
                tvRightTwo.setText("");
                viewModel.selectAll();
                onSelectChanged(null, 0);
            }

            @Override
            public void onCancel() {
                allSelected = false;
            }
        });
        selectLimitDialog.show();
    }

    /**
     * Chooses among the praise popup, the export guide, the VIP dialog and toasts. The praise gate
     * needs canShowPraise, the pay path, checkIsGoh false, the function-praise switch, enough
     * watched ads and the praise flag still at 0. The app's run time must also lie strictly
     * between the configured minimum and maximum seconds: min 60 and max 600 with a start 120 s
     * ago passes. The ad reward dialog is configured here but not shown.
     */
    public final void showVipUsePrivilege(String content, int adLocation) {
        if (null == vipOpenDialog) {
            vipOpenDialog = new VipOpenDialog(mActivity, linkTag);
        }
        if (null == adRewardDialog) {
            adRewardDialog = new VipGuideDialog(mActivity);
        }
        if (canShowPraise && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.isRecoverFree()
                && !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean praiseCloseConfig = SimplifyUtil.getPraiseCloseConfit();
            if (praiseCloseConfig != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean functionPraiseConfig = praiseCloseConfig.getFunction_praise_config();
                if (functionPraiseConfig != null) {
                    int watchAdNum = functionPraiseConfig.getWatch_ad_num();
                    int watchedAdNum = (Integer) SPCommonUtil.get("watch_ad_num", 0);
                    int retentionTimeMin = praiseCloseConfig.getRetention_user_time_min();
                    int retentionTimeMax = praiseCloseConfig.getRetention_user_time_max();
                    long startAppTime = (Long) SPCommonUtil.get("start_app_time", 0L);
                    int isShowPraise = (Integer) SPCommonUtil.get("is_show_praise", 0);
                    // The run-time bounds are in seconds and are multiplied into milliseconds
                    // before being compared with the time elapsed since start_app_time.
                    if (!SimplifyUtil.isPraiseClose() && !SimplifyUtil.checkMode() && !SimplifyUtil.isTryGoh()
                            && !SimplifyUtil.isFiveStar() && praiseCloseConfig.getFunction_praise_close() == 1
                            && watchedAdNum >= watchAdNum
                            && System.currentTimeMillis() - startAppTime > retentionTimeMin * 1000
                            && System.currentTimeMillis() - startAppTime < retentionTimeMax * 1000 && isShowPraise == 0) {
                        showPraisePopup(content, adLocation);
                        return;
                    }
                }
            }
        }
        adRewardDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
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
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(linkTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void cancel() {

            }
        }, adLocation, "RECOVER_zip");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(4);
                if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                    showCountdown(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(linkTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null && exportConfig.getGuide_popup_show() == 0
                        && exportConfig.getAd_guidePopup_closeClick() == 1) {
                    return;
                }
                if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                    showExportGuide();
                }
            }
        });
        vipOpenDialog.setContentText(content);
        vipOpenDialog.setClickPosition(linkTag);
        // Routing after the gate. On the pay path, the guide opens when ads are watchable, ad-free
        // export is on and the save-success ad count is non-zero. Otherwise ad-free export off
        // opens the VIP dialog, as do ads not watchable or the old config with the first-guide
        // flag at 0; anything else gets the guide. Off the pay path, ad-free export gives the
        // guide or a toast, and with neither nothing shows.
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()
                    && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                showExportGuide();
            } else {
                int firstGuidePopupShow = (Integer) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipOpenDialog.show();
                    return;
                }
                if (!SimplifyUtil.isNewExportConfig() && firstGuidePopupShow == 0 || !SimplifyUtil.isCanWatchAdRecover()) {
                    vipOpenDialog.show();
                } else {
                    showExportGuide();
                }
            }
        } else if (SimplifyUtil.isShowAdFreeReorecover()) {
            if (!SimplifyUtil.isCanWatchAdRecover()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    showToast("剩余免费使用数量不足");
                } else {
                    showToast("您当前使用次数已达上限");
                }
            } else {
                showExportGuide();
            }
        }
    }

    /**
     * Writes the keys that getBundleData reads, except file type, source type and show-from, which
     * therefore take their defaults there.
     */
    public static Bundle buildBundle(List<String> listPath, String title, int type, boolean isStatusDark, String childFileType, String file_type, String file_path) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putBoolean("key_for_dark", isStatusDark);
        bundle.putString("key_child_type", childFileType);
        bundle.putString("key_type_file", file_type);
        bundle.putString("key_path_file", file_path);
        return bundle;
    }

    /**
     * Only flips allSelected and rewrites the two labels; the images are not used.
     */
    @Override
    public void showImages(List<ImageInfo> listImages) {
        allSelected = !allSelected;
        if (allSelected) {
            tvRight.setText("");
            tvRightTwo.setText("");
        } else {
            tvRight.setText("");
            tvRightTwo.setText("");
        }
    }

    /**
     * show true dims the window to 0.7 alpha with FLAG_DIM_BEHIND; false restores 1.0 and clears
     * the flag. The exit paths call it with false to undo any dimming before their dialogs.
     */
    public static void setWindowAlpha(AppCompatActivity appCompatActivity, boolean show) {
        if (appCompatActivity != null) {
            if (show) {
                WindowManager.LayoutParams lp = appCompatActivity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                appCompatActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                appCompatActivity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = appCompatActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                appCompatActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                appCompatActivity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Shows the ad hint bar with adProgress as a percentage. The tap handler is bound only when
     * the watch-ad label exists. It opens the VIP link on the VIP pause path, and otherwise logs
     * an event and posts a ScanPauseAdEvent.
     */
    public final void showAdHit() {
        LinearLayout llAdHit = findViewById(R.id.ll_ad_hit);
        if (null != llAdHit) {
            llAdHit.setVisibility(View.VISIBLE);
            TextView progressTxt = findViewById(R.id.tv_ad_progress);
            TextView watchAdTxt = findViewById(R.id.tv_watch_ad);
            if (null != progressTxt) {
                progressTxt.setText("" + adProgress + "%");
            }
            TextView hitText = llAdHit.findViewById(R.id.tv_ad_hit_content);
            if (null != hitText && isVipPauseAd) {
                hitText.setText("");
            }
            if (null != watchAdTxt) {
                llAdHit.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View viewClicked) {
                        if (isVipPauseAd) {
                            VipNavigator.openVipLink(ZipRecoverListNewActivity.this, "");
                        } else {
                            ZldMobclickAgent.onEvent(ZipRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                            EventBus.getInstance().post(new ScanPauseAdEvent(ZipRecoverListNewActivity.this, "RECOVER_zip"));
                        }
                    }
                });
            }
        }
    }
}
