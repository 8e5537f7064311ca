/*
 * Shows the photos that a storage scan finds in a grid, and lets the user filter, sort, select,
 * share, delete and recover them, with quota, VIP and ad prompts wrapped around those actions.
 * Scan progress comes from a ListSelectHelper view model through ScanObserver, which refreshes the
 * grid, the counters, the progress bar and the two Lottie animations. User actions go to
 * PhotoRecoverPresenter, which answers through the View callbacks here, such as showPageImages,
 * showFilterResult and showRecoveredImages. getBundleData must fill the launch fields before
 * initView uses them. The observer that init registers with observeForever is removed again in
 * onDestroy, or in startScanWork when the user leaves through the exit dialog.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.helper.AppHelper;
import helper.StatusBarUtil;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import res.R;

import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.ShareWaySelecPopup;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;

import app.core.EventBus;
import app.recover.scan.EventTracker;
import util.TimeStampUtils;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.FilterGuideOverlay;
import popup.ZipNameDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;

import listener.ViewClickListener;
import callback.ActivityCallback;
import color.ColorAlphaUtil;
import data.RepositoryProvider;
import util.TimeFormatUtils;
import guide.NewbieGuideBuilder;
import viewmodel.ListSelectHelper;
import picker.DatePickerBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DESC：扫描文件列表
 */
public class PhotoRecoverListOldActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements PhotoRecoverContract.View, ActivityCallback, CheckBox.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Extra keys written by both buildBundle overloads and read back by getBundleData and
     * restoreFreeNum, so the writer and every reader must use the same strings.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_FOR_DARK = "key_for_dark";
    private static final String KEY_FOR_PATHS = "key_for_paths";
    private static final String KEY_SOURCE_TYPE = "key_source_type";
    private static final String KEY_SHOW_FROM = "key_show_from";
    private static final String KEY_FILE_TYPE = "key_file_type";
    private static final String KEY_FREE_NUM = "key_free_num";
    /**
     * Filter and sort check boxes in the side drawer. initView sorts them into the five group
     * lists below so that resetCheckGroup can keep exactly one box checked in each group.
     */
    public CheckBox checkSizeLargeToSmall, checkSizeSmallToLarge, checkTimeLargeToSmall, checkTimeSmallToLarge,
            checkTimeAll, checkTime7, checkTime30, checkTimeOver30, checkTimeDiy, checkSizeAll, checkSize10k,
            checkSize100k, checkSize1m, checkSizeOver1m, checkFormatAll, checkFormatJpg, checkFormatPng, checkFromAll,
            checkFromWx, checkFromQq, checkFromOther, checkFromCache, checkSortDefault;
    public LinearLayout llTime, llForm, llShowGallery, llSetting, llRecover, llRecover2, llHit;
    public ImageView ivShowGallery, ivBottomShare, ivBottomDelete, ivHService, ivNavBack;
    public RelativeLayout rlToolbar;
    public TextView tvStartTime, tvEndTime, tvToolbarTitle, tvFilter, tvRecover, tvRecover2, tvRight;
    public TextView tvShare, tvDelete, tvScanStatus, tvSelecNum, tvSelecNum2, tvPicNum, tvPicNum1, tvProgress, tvRescan, tvProgress2;
    public LinearLayout llContainerEmpty, llDelete;
    public ImageView ivSearch, scrollbar;
    /**
     * Replaced by getBundleData, which uses 0 when the extra is missing. It is passed on to
     * recoverImages and to the preview screen.
     */
    public int type = 1;
    public LottieAnimationView lottieScan, lottieScanFinish;
    /**
     * Prefix joined into button labels, toasts and quota prompts. getBundleData clears it when
     * type is 0.
     */
    public String unitText = "";
    public String title = null;
    public boolean isStatusDark = false, showFrom;
    public int sourceType;
    public int selectedCount;
    /**
     * Root paths to scan. When it is null or empty, showRegisterReadWritePermissionsSuccess
     * replaces it with the external storage root before the scan starts.
     */
    public List<String> pathList = new ArrayList<>();
    public List<CheckBox> checkFromList = new ArrayList<>(), checkSortList = new ArrayList<>(), checkTimeList = new ArrayList<>(), checkSizeList = new ArrayList<>(), checkFormatList = new ArrayList<>();
    /**
     * Current filter window. Times are epoch milliseconds and sizes are bytes. minSize 0 with
     * maxSize -1 is what the size "all" box sets, and showFilterResult treats that pair as no size
     * filter.
     */
    public long startTime = 0, endTime = System.currentTimeMillis(), minSize = 0, maxSize = -1;
    public boolean sortDesc = true, ascending = true;
    /**
     * -1 is the default order. The four sort boxes set 0 to 3 in onCheckedChanged, and any value
     * other than -1 makes showFilterResult drop the free quota.
     */
    public int sortType = -1;
    public String formatFilter = "";
    /**
     * Source filter: 0 for the "all" box, 1 to 4 for the four source boxes, in the order they are
     * checked in onCheckedChanged.
     */
    public int fromFilter = 0;
    public String scanFinishPrefix = "扫描完成，共扫描到", scanTipText = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    public boolean footerShown = false; // 顶部底栏是否已显示
    public int totalCount = 0;
    public boolean scanFinished = false;
    public boolean allSelected = false;
    public LinearLayout llTopBottom;
    public ImageRecoverAnim2Adapter imageAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public PraiseDialog ratingDialog; // 五星好评引导弹窗
    public GoAppStoreDialog feedbackDialog; // 去应用商店评价弹窗
    public FeedBackDialog feedbackInputDialog; // 反馈输入弹窗
    public CountDownPopup loadingPopup;
    public VipOpenDialog adDialog;
    public VipGuideDialog adLoadDialog;
    public VipMaxNumDialog adFreeDialog;
    public MessageDialog rescanDialog; // 重新扫描提醒弹窗
    public MessageDialog deleteSelectedDialog;
    public MessageDialog exitDialog; // 退出提醒弹窗
    public DeleteConfirmDialog deleteConfirmDialog;
    public TextView tvGoVip, tvFreeNumHit; // 剩余免费额度
    public FilterGuideOverlay scanProgressPopup; // 扫描完成弹窗
    /**
     * Raw screen Y of the last scrollbar touch point that was handled. During a move it is updated
     * only after a step of at least 20 px, so smaller moves add up until they cross that
     * threshold.
     */
    public float downY;
    public DrawerLayout drawerLayout;
    public ShareWaySelecPopup sharePopup;
    public ZipNameDialog zipNameDialog;
    public AppBarLayout appBarLayout;
    public Dialog filterDialog;
    public ViewModelProvider viewModelProvider;
    public ListSelectHelper scanViewModel;
    public Observer<ImageScan> scanObserver;
    /**
     * Number of leading grid positions treated as free. It comes from the launch extras, and
     * resetFreeNum sets it to 0 while filters are active. onImageClick compares the clicked
     * position with it, and the share, delete and recover dispatches pass it to the presenter.
     */
    public int freeNum;
    public long lastTime;
    /**
     * Starts as the empty list given to the adapter in initView. Each CHANGE scan event replaces
     * it with the view model's list.
     */
    public List<ImageInfo> dataList = new ArrayList<>();

    public int fileType = 3;

    /**
     * Placement tag passed to SchemeUrls.getVipComboUrl, VipOpenDialog and VipNavigator. onClick
     * resets it before each share, delete or recover dispatch.
     */
    public String adLocationTag = "";

    /**
     * Short form without the file type and free count, so getBundleData reads both as 0. The paths
     * list is cast to Serializable, so it must be a Serializable list such as ArrayList, or the
     * cast throws.
     */
    public static Bundle buildBundle(List<String> paths, String title, int type, boolean isStatusDark, boolean showFrom, int sourceType) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FOR_PATHS, (Serializable) paths);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TYPE, type);
        args.putBoolean(KEY_FOR_DARK, isStatusDark);
        args.putBoolean(KEY_SHOW_FROM, showFrom);
        args.putInt(KEY_SOURCE_TYPE, sourceType);
        return args;
    }

    /**
     * Full form. fileType goes to the view model before the scan is prepared, and freeNums becomes
     * freeNum, the free quota shown in the hint bar and applied per grid position.
     */
    public static Bundle buildBundle(List<String> paths, String title, int type, boolean isStatusDark, boolean showFrom, int sourceType, int fileType, int freeNums) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FOR_PATHS, (Serializable) paths);
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TYPE, type);
        args.putBoolean(KEY_FOR_DARK, isStatusDark);
        args.putBoolean(KEY_SHOW_FROM, showFrom);
        args.putInt(KEY_SOURCE_TYPE, sourceType);
        args.putInt(KEY_FILE_TYPE, fileType);
        args.putInt(KEY_FREE_NUM, freeNums);
        return args;
    }

    /**
     * True only while the time "all" box is chosen. showFilterResult uses it, together with the
     * sort, size and source fields, to decide whether the free quota applies.
     */
    public boolean timeAll = true;

    @Override
    public void updateProgress(int progress) {
        String progressTxt = "" + unitText + progress + "";
        if (tvRight.getText().toString().equals("")) {
            tvRight.setText("");
        }
        allSelected = false;
        showSelectCount(0);
        // Only the items that were selected get setSelect(false) and a notifyItemChanged, so rows
        // whose state did not change are not rebound.
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            ImageInfo data = imageAdapter.getData().get(i);
            if (data != null && data.isSelect()) {
                data.setSelect(false);
                imageAdapter.notifyItemChanged(i);
            }
        }
        // In check mode each finished recovery is recorded against the free allowance of that
        // mode.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 1, progressTxt, "recover_success_recover", progress, ratingDialog);
    }

    /**
     * Reads the launch extras into fields. If the intent has no extras, nothing is read and the
     * field initialisers stay. onNewIntent calls it again after setIntent, so the newest intent
     * wins.
     */
    public final void getBundleData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            pathList = (List<String>) args.getSerializable(KEY_FOR_PATHS);
            title = args.getString(KEY_TITLE);
            // Defaults when a key is missing: type 0, sourceType 2, showFrom true, fileType 0 and
            // freeNum 0. The short buildBundle form therefore always produces fileType 0 and
            // freeNum 0.
            type = args.getInt(KEY_TYPE, 0);
            isStatusDark = args.getBoolean(KEY_FOR_DARK, false);
            sourceType = args.getInt(KEY_SOURCE_TYPE, 2);
            showFrom = args.getBoolean(KEY_SHOW_FROM, true);
            fileType = args.getInt(KEY_FILE_TYPE, 0);
            freeNum = args.getInt(KEY_FREE_NUM, 0);
            if (type == 0) {
                unitText = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_photo_list_old;
    }

    /**
     * Wires the scan pipeline. It creates the observer, gets the view model through a factory
     * backed by the shared repository, subscribes, sets the file type, prepares, and then starts
     * the presenter.
     */
    public final void init() {
        scanObserver = new ScanObserver();
        viewModelProvider = ViewModelProviders.of(this, new ListSelectHelper.Factory(RepositoryProvider.provide()));
        scanViewModel = viewModelProvider.get(ListSelectHelper.class);
        // observeForever is not bound to the activity lifecycle, so the observer stays attached
        // until removeObserver runs in onDestroy or startScanWork.
        scanViewModel.getScanResult().observeForever(scanObserver);
        // The file type is set before prepare so that preparation sees the right type.
        scanViewModel.setFileType(fileType);
        scanViewModel.prepare();
        mPresenter.start();
    }

    @Override
    public void initEventAndData() {
        // initView runs first because ScanObserver and the presenter callbacks use the views and
        // imageAdapter that it creates.
        initView();
        init();
    }

    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh()) {
            // The scan-result ad is set up only when checkIsGoh is false, check mode is off and
            // the recover-complete ad flag is on.
            if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
            }
        }
        StatusBarUtil.setTransparent(this);
        // Reading the extras here gives changStatusDark its flag, and it has to happen before
        // initView, which reads showFrom, title, freeNum and unitText.
        getBundleData();
        changStatusDark(isStatusDark);
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * 初始化视图。
     * 设置视图组件和事件监听器。
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("");
        ((TextView) findViewById(R.id.tv_unit1)).setText("");
        appBarLayout = findViewById(R.id.app_bar_layout);
        rlToolbar = findViewById(R.id.rl_toolbar);
        ivNavBack = findViewById(R.id.iv_navback);
        tvToolbarTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        llTopBottom = findViewById(R.id.ll_top_bottom);
        llRecover = findViewById(R.id.ll_recover);
        tvRecover = findViewById(R.id.tv_recover);
        scrollbar = findViewById(R.id.scrollbar);
        lottieScan = findViewById(R.id.lottieAnimationView);
        lottieScanFinish = findViewById(R.id.lottieAnimationView2);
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
        tvShare = findViewById(R.id.tv_share);
        llDelete = findViewById(R.id.ll_delete);
        tvProgress2 = findViewById(R.id.tv_progress2);
        tvSelecNum2 = findViewById(R.id.tv_selec_num2);
        drawerLayout = findViewById(R.id.drawerlayout);
        progressBar = findViewById(R.id.progress);
        ivSearch = findViewById(R.id.iv_search);
        // The search icon may be missing from this layout, hence the null check; when it exists it
        // is hidden.
        if (ivSearch != null) {
            ivSearch.setVisibility(View.GONE);
        }
        llTime = findViewById(R.id.ll_time);
        llForm = findViewById(R.id.ll_form);
        // The source filter row appears only when the launch extras allow it; showFrom is true by
        // default.
        llForm.setVisibility(showFrom ? View.VISIBLE : View.GONE);
        llShowGallery = findViewById(R.id.ll_show_gallery);
        llSetting = findViewById(R.id.ll_setting);
        tvFilter = findViewById(R.id.tv_filter);
        ivShowGallery = findViewById(R.id.iv_show_gallery);
        checkSortDefault = findViewById(R.id.ck_sort);
        checkSizeLargeToSmall = findViewById(R.id.ck_l2s);
        checkSizeSmallToLarge = findViewById(R.id.ck_s2l);
        checkTimeLargeToSmall = findViewById(R.id.ck_time_l2s);
        checkTimeSmallToLarge = findViewById(R.id.ck_time_s2l);
        checkTimeAll = findViewById(R.id.ck_time_all);
        checkTime7 = findViewById(R.id.ck_time_7);
        checkTime30 = findViewById(R.id.ck_time_30);
        checkTimeOver30 = findViewById(R.id.ck_time_over_30);
        checkTimeDiy = findViewById(R.id.ck_time_diy);
        tvStartTime = findViewById(R.id.tv_starttime);
        tvEndTime = findViewById(R.id.tv_endtime);
        checkSizeAll = findViewById(R.id.ck_size_all);
        checkSize10k = findViewById(R.id.ck_size_10k);
        checkSize100k = findViewById(R.id.ck_size_100k);
        checkSize1m = findViewById(R.id.ck_size_1m);
        checkSizeOver1m = findViewById(R.id.ck_size_over_1m);
        checkFormatAll = findViewById(R.id.ck_format_all);
        checkFormatJpg = findViewById(R.id.ck_format_jpg);
        checkFormatPng = findViewById(R.id.ck_format_png);
        checkFromAll = findViewById(R.id.ck_from_all);
        checkFromWx = findViewById(R.id.ck_from_wx);
        checkFromQq = findViewById(R.id.ck_from_qq);
        checkFromOther = findViewById(R.id.ck_from_other);
        checkFromCache = findViewById(R.id.ck_from_cache);
        ivBottomShare = findViewById(R.id.iv_bottom_share);
        ivBottomDelete = findViewById(R.id.iv_bottom_delete);
        ivHService = findViewById(R.id.iv_h_service);
        tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        // Order inside each list does not matter to resetCheckGroup, but every box of a group must
        // be in its list, or it would stay checked next to the new choice.
        checkSortList.add(checkSortDefault);
        checkSortList.add(checkSizeLargeToSmall);
        checkSortList.add(checkSizeSmallToLarge);
        checkSortList.add(checkTimeLargeToSmall);
        checkSortList.add(checkTimeSmallToLarge);

        checkTimeList.add(checkTimeAll);
        checkTimeList.add(checkTime7);
        checkTimeList.add(checkTime30);
        checkTimeList.add(checkTimeOver30);
        checkTimeList.add(checkTimeDiy);

        checkSizeList.add(checkSizeAll);
        checkSizeList.add(checkSize10k);
        checkSizeList.add(checkSize100k);
        checkSizeList.add(checkSize1m);
        checkSizeList.add(checkSizeOver1m);

        checkFormatList.add(checkFormatAll);
        checkFormatList.add(checkFormatJpg);
        checkFormatList.add(checkFormatPng);

        checkFromList.add(checkFromAll);
        checkFromList.add(checkFromWx);
        checkFromList.add(checkFromQq);
        checkFromList.add(checkFromOther);
        checkFromList.add(checkFromCache);

        // Tapping the title works like the back arrow: both open the exit dialog in onClick.
        tvToolbarTitle.setOnClickListener(this);
        checkSortDefault.setOnCheckedChangeListener(this);
        checkSizeLargeToSmall.setOnCheckedChangeListener(this);
        checkSizeSmallToLarge.setOnCheckedChangeListener(this);
        checkTimeLargeToSmall.setOnCheckedChangeListener(this);
        checkTimeSmallToLarge.setOnCheckedChangeListener(this);
        checkTimeAll.setOnCheckedChangeListener(this);
        checkTime7.setOnCheckedChangeListener(this);
        checkTime30.setOnCheckedChangeListener(this);
        checkTimeOver30.setOnCheckedChangeListener(this);
        checkTimeDiy.setOnCheckedChangeListener(this);
        checkSizeAll.setOnCheckedChangeListener(this);
        checkSize10k.setOnCheckedChangeListener(this);
        checkSize100k.setOnCheckedChangeListener(this);
        checkSize1m.setOnCheckedChangeListener(this);
        checkSizeOver1m.setOnCheckedChangeListener(this);
        checkFormatAll.setOnCheckedChangeListener(this);
        checkFormatJpg.setOnCheckedChangeListener(this);
        checkFormatPng.setOnCheckedChangeListener(this);
        checkFromAll.setOnCheckedChangeListener(this);
        checkFromWx.setOnCheckedChangeListener(this);
        checkFromQq.setOnCheckedChangeListener(this);
        checkFromOther.setOnCheckedChangeListener(this);
        checkFromCache.setOnCheckedChangeListener(this);
        llSetting.setOnClickListener(this);

        // The drawer panel takes four fifths of the screen width. For example, 1080 px becomes 864
        // px.
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = llSetting.getLayoutParams();
        params.width = screenWidth * 4 / 5;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        llSetting.setLayoutParams(params);

        // Locked closed, the drawer cannot be swiped open and opens only through openDrawer on the
        // filter button. The listener unlocks it while it is open so it can be swiped shut, then
        // locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        ivShowGallery.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        // The scan progress is shown as a percentage from 0 to 100.
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        if (!TextUtils.isEmpty(title)) {
            tvToolbarTitle.setText(title);
        }
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rating) {
                // Rating 0 shows a toast, a rating above 0 and up to 4 opens the in-app feedback
                // form, and anything above 4 opens the app store prompt.
                if (rating == 0) {
                    PhotoRecoverListOldActivity.this.showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    ratingDialog.dismiss();
                    feedbackInputDialog.show();
                } else {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        feedbackDialog = new GoAppStoreDialog(this);
        feedbackDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {

            }
        });
        feedbackInputDialog = new FeedBackDialog(this);
        feedbackInputDialog.setTitleText("");
        // The feedback form sends its content and contact to submitFeedback, which rejects empty
        // content.
        feedbackInputDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));
        tvRecover.setText("" + unitText);
        tvRecover2.setText("" + unitText);
        imageAdapter = new ImageRecoverAnim2Adapter(this);
        imageAdapter.setCallback(this);
        // Under one specific application package name the grid uses three columns; otherwise it
        // uses four.
        if (getPackageName().equals("com.example.recovery.clearer")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerView.setAdapter(imageAdapter);
        // Selection boxes are shown on every item, and the adapter starts on the shared empty
        // dataList with the launch free quota.
        imageAdapter.setShowSelect(true);
        imageAdapter.setNewData(dataList);
        imageAdapter.setFreeNum(freeNum);
        new StringBuilder().append("freeNums:").append(freeNum);
        // Prefetching and item animations are turned off, so large refreshes and drag-driven jumps
        // redraw right away without animated moves.
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);
        recyclerView.setItemAnimator(null);
        ivNavBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRescan.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative while it
                // collapses, so the absolute value measures how far it has collapsed.
                float absOffset = Math.abs(verticalOffset * 1.0f);
                if (AppUtils.getAppPackageName().equals("com.example.recovery.fast")) {
                    int startColor = getResources().getColor(R.color.bg_scan_navbar);
                    // Under one specific package name the toolbar colour fades with the collapse
                    // fraction. For example, an offset of 150 with a scroll range of 300 gives a
                    // factor of 0.5 for blendColor.
                    float reducedColorFactor = absOffset / appBarLayout.getTotalScrollRange();
                    int blendedColor = ColorAlphaUtil.blendColor(startColor, reducedColorFactor);
                    rlToolbar.setBackgroundColor(blendedColor);
                }
                // The top copy of the bottom bar appears once the app bar is within 10 px of fully
                // collapsed, and it is hidden again when it drops below that point. With a range
                // of 300 the switch point is 290. The footerShown flag stops the visibility from
                // being set again on every offset change.
                if (!footerShown) {
                    if (absOffset > appBarLayout.getTotalScrollRange() - 10) {
                        footerShown = true;
                        llTopBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (absOffset < appBarLayout.getTotalScrollRange() - 10) {
                        footerShown = false;
                        llTopBottom.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Both recover buttons start non-clickable. Because setOnClickListener on the next lines
        // makes a view clickable again in Android, they do receive clicks.
        llRecover2.setClickable(false);
        llRecover.setClickable(false);
        llRecover.setOnClickListener(this);
        llRecover2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the custom scrollbar thumb in line with the list position after every
                // scroll, whether the user scrolled the list directly or dragged the thumb.
                syncScrollbar();
            }
        });
        scrollbar.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));
        llHit = findViewById(R.id.ll_hit);
        tvFreeNumHit = findViewById(R.id.tv_free_num_hit);
        tvGoVip = findViewById(R.id.tv_go_vip);
        tvGoVip.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The delete button is hidden in check mode.
        llDelete.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
        updateFreeHint();
        // The hint bar and the looping scan animation are set up at the end of initView, before
        // the scan is started.
        showScanAnim();
    }


    /**
     * Drag handler for the custom scrollbar thumb. It disables the list while a finger is down,
     * scrolls the list in proportion to each move, and clamps the thumb inside the list's height.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                recyclerView.setEnabled(false);
                touchDragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                touchDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Moves under 20 px return false and leave downY unchanged, so several small moves
                // add up until one step reaches the threshold.
                if (Math.abs(dy) < 20) {
                    return false;
                }
                // The list is scrolled before downY moves forward, so the same dy drives both the
                // list and the thumb.
                scrollByDrag(dy);
                downY = event.getRawY();

                // 是否到底，或到顶
                if (scrollbar.getY() + dy + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                    return true;
                } else if (scrollbar.getY() + dy <= 0) {
                    scrollbar.setY(0);
                    return true;
                }
                scrollbar.setY(scrollbar.getY() + dy);
                break;
        }
        return true;
    }

    public boolean touchDragging = false;

    /**
     * Puts the thumb where the list's scroll position maps onto the thumb's travel. For example,
     * extent 1000, thumb 100 and range 10000 give a travel of 900 over 9000 scrollable px, so an
     * offset of 4500 puts the thumb at 450.
     */
    public final void syncScrollbar() {
        int scrollExtent = recyclerView.computeVerticalScrollExtent(); //当前RecyclerView的长度
        int scrollOffset = recyclerView.computeVerticalScrollOffset(); //当前已经滑动过的区域的长度
        int scrollRange = recyclerView.computeVerticalScrollRange();   //RecyclerView内容的总长度
        float range = scrollExtent - scrollbar.getHeight();   // 总滑动距离
        float offset = range / (scrollRange - scrollExtent) * scrollOffset; // 实时滑动距离
        scrollbar.setY(offset);
    }

    /**
     * Turns a thumb drag into a list scroll, the inverse of syncScrollbar. Small steps scroll by
     * pixels; large steps jump by an item position estimated from the adapter's item size.
     */
    public final void scrollByDrag(float dy) {
        // A scroll request during a layout pass is dropped; the next move event tries again.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int scrollExtent = recyclerView.computeVerticalScrollExtent(); //当前RecyclerView的长度
        int scrollRange = recyclerView.computeVerticalScrollRange();   //RecyclerView内容的总长度
        float range = scrollExtent - scrollbar.getHeight();   // 总滑动距离
        // Ratio of list pixels to thumb pixels. With 9000 scrollable px over a 900 px travel the
        // ratio is 10, so a 30 px drag becomes a 300 px list scroll.
        float percent = 1.0f * (scrollRange - scrollExtent) / range;
        int scrollDy = (int) (percent * dy);
        try {
            // Estimated number of items crossed, assuming four per row. With an item size of 250,
            // 300 px gives 4 and scrollBy is used; 3000 px gives 48, which is 40 or more, so the
            // list jumps to the first visible position plus 48.
            int item = scrollDy * 4 / imageAdapter.getItemSize();
            if (Math.abs(item) < 40) {
                recyclerView.scrollBy(0, scrollDy);
            } else {
                GridLayoutManager g = (GridLayoutManager) recyclerView.getLayoutManager();
                int targetPos = g.findFirstVisibleItemPosition() + item;
                recyclerView.scrollToPosition(targetPos);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PhotoRecoverPresenter();
        }
    }

    @Override
    public void showCount(int total) {
        this.totalCount = total;
        new StringBuilder().append("total:").append(totalCount);
    }

    @Override
    public void showAdFreeLimit(int watchAdFreeExportNum) {
        showAdFreeDialog("您当前最多可免费" + unitText + watchAdFreeExportNum + "");
    }

    @Override
    public void showImages(List<ImageInfo> images) {
        // allSelected flips on every call, and the label text follows that flag.
        allSelected = !allSelected;
        if (imageAdapter != null) {
            imageAdapter.refreshData(images);
        }
        if (allSelected) {
            tvRight.setText("");
        } else {
            tvRight.setText("");
        }
    }


    /**
     * Shows the free-quota bar only when checkIsGoh is false, freeNum is positive, payment is
     * enabled and remote config 2 exists with is_show 1. Otherwise the bar is hidden.
     */
    public final void updateFreeHint() {
        VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(2);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && SchemeUrls.isPayEnabled() && config != null && config.getIs_show() == 1) {
            llHit.setVisibility(View.VISIBLE);
            // The config text uses the placeholder max_num for the count. With freeNum 3, "recover
            // max_num photos free" becomes "recover 3 photos free".
            String speak = config.getText().replace("max_num", "" + freeNum);
            tvFreeNumHit.setText(speak);
            llHit.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // A tap opens the VIP page only when the config allows clicks and the VIP link
                    // is not empty.
                    if (config.getIs_click() == 1) {
                        String comboUrl = SchemeUrls.getVipComboUrl(adLocationTag);
                        if (TextUtils.isEmpty(comboUrl)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                        startActivity(intent);
                    }
                }
            });
        } else {
            llHit.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses one countdown popup. Its text and listener are set on every call, so confirming opens
     * the VIP link for the current adLocationTag.
     */
    public final void showFeedbackDialog(String content) {
        if (loadingPopup == null) {
            loadingPopup = new CountDownPopup(this);
        }
        loadingPopup.setContent(content);
        loadingPopup.setListener(new CountDownPopup.CountDownListener() {

            @Override
            public void onConfirm() {
                String comboUrl = SchemeUrls.getVipComboUrl(adLocationTag);
                if (TextUtils.isEmpty(comboUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        loadingPopup.show();
    }

    /**
     * Creates the VIP prompt and the follow-up guide dialog once, and sets their listeners again
     * on every call. Cancelling the VIP prompt hands over to adLoadDialog.checkAndShow, which
     * offers the VIP link, a review in exchange for VIP, or watching an ad.
     */
    public final void showAdDialog(String content, int type) {
        if (adDialog == null) {
            adDialog = new VipOpenDialog(mActivity, adLocationTag);
        }
        if (adLoadDialog == null) {
            adLoadDialog = new VipGuideDialog(mActivity);
        }
        adLoadDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onOpenVip() {
                String comboUrl = SchemeUrls.getVipComboUrl(adLocationTag);
                if (TextUtils.isEmpty(comboUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {
                // Getting VIP for a review requires a login. Without one, a toast and the login
                // link are shown and nothing is recorded.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                    startActivity(intent);
                    return;
                }
                // The click and its time are stored before the store opens, so the reward can be
                // checked when the user comes back.
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onReadAd() {
                // For the two video reward types, a loading dialog covers the five seconds in
                // which the ad loads. Other values, including a missing one, do nothing here.
                String reward_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(reward_type) || "video_incentive".equals(reward_type)) {
                    showLoadingDialog();
                    new Handler().postDelayed(() -> dismissLoadingDialog(), 5000);
                }
            }

            @Override
            public void cancel() {

            }
        }, type, "recover_photo");
        adDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(3);
                // When remote config 3 is enabled, its text is shown in the countdown popup first.
                // Otherwise the VIP link opens directly, and an empty link does nothing.
                if (config != null && config.getIs_show() == 1) {
                    showFeedbackDialog(config.getText());
                } else {
                    String comboUrl = SchemeUrls.getVipComboUrl(adLocationTag);
                    if (TextUtils.isEmpty(comboUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                adLoadDialog.checkAndShow();
            }
        });
        adDialog.setContentText(content);
        adDialog.show();
    }

    /**
     * Confirms leaving, because a return visit needs a new scan. The dialog is built once, and its
     * callback is set again each time it is shown.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "", "");
        }
        exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exitDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    // The exit ad placement follows the launch source: sourceType 1 posts 7, 3
                    // posts 9, and anything else posts 8. No ad is posted when checkIsGoh is true
                    // or check mode is on.
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                // The observer is removed and the scan stopped before finish, so no late scan
                // events reach the views while the activity is closing.
                startScanWork();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * Runs when the view model reports the scan finished. It pads the grid with a 100 dp footer so
     * the bottom bar does not cover the last row, then shows the result overlay with the item
     * count.
     */
    public final void showScanTipPopup() {
        // A new spacer footer is added on every call, including calls from both END_SCAN and STOP.
        imageAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(100.0F)));
        if (scanProgressPopup == null) {
            scanProgressPopup = new FilterGuideOverlay(this);
            scanProgressPopup.setListener(new FilterGuideOverlay.FilterGuideListener() {
                @Override
                public void onShow() {
                    // The filter guide highlights the filter button only on the first run. Setting
                    // the stored flag to 0 keeps it from showing again.
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuideBuilder.with(PhotoRecoverListOldActivity.this)
                                .setLabel("guide1")
                                .setShowCounts(true)
                                .addGuidePage(
                                        com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(tvFilter)
                                                .setLayoutRes(R.layout.view_guide_filter)
                                ).show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int count = imageAdapter.getData().size();
        scanProgressPopup.setHintText(scanFinishPrefix + count + "");
        scanProgressPopup.setTipText(scanTipText);
        scanProgressPopup.setDismissOnTouch(false);
        scanProgressPopup.show();
    }

    /**
     * Confirms deletion of the selected images. The count in the message comes from selectedCount,
     * the value last passed to showSelectCount, not from the size of deleteList.
     */
    public final void showDeleteDialog(List<ImageInfo> deleteList) {
        String content = "" + selectedCount + "";
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, content, "", "");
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
                // The list is held by the anonymous listener. Because the listener is replaced on
                // each call, a confirm always deletes the most recent list.
                mPresenter.deleteImages(deleteList);
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Confirmation step before recovery. On confirm it calls presenter.recoverImages with the list
     * and the launch type.
     */
    public final void showDeleteSelectedDialog(List<ImageInfo> exportList) {
        String content = "" + unitText + "选中照片吗？";
        if (deleteSelectedDialog == null) {
            deleteSelectedDialog = new MessageDialog(mActivity, content, "", "");
        }
        deleteSelectedDialog.setContent(content);
        deleteSelectedDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteSelectedDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteSelectedDialog.dismiss();
                mPresenter.recoverImages(exportList, type);
            }
        });
        deleteSelectedDialog.show();
    }

    /**
     * The dialog and its callback are created once; only the content text changes on later calls.
     * onReward shows a five-second loading dialog for video reward types, and onDismissRequest
     * opens the VIP link.
     */
    public final void showAdFreeDialog(String content) {
        if (adFreeDialog == null) {
            adFreeDialog = new VipMaxNumDialog(this);
            adFreeDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String reward_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(reward_type) || "video_incentive".equals(reward_type)) {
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
                public void onDismissRequest() {
                    String comboUrl = SchemeUrls.getVipComboUrl(adLocationTag);
                    if (TextUtils.isEmpty(comboUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(comboUrl));
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            }, "recover_photo");
        }
        adFreeDialog.setContent(content);
        adFreeDialog.show();
    }

    /**
     * On confirm it clears the scan UI, restarts the scan animation and starts a new scan of the
     * same paths, in that order.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new MessageDialog(mActivity, "", "", "");
        }
        rescanDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                rescanDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                rescanDialog.dismiss();
                resetScanView();
                showScanAnim();
                reloadScan();
            }
        });
        rescanDialog.show();
    }

    @Override
    public void onImageItemClicked(ImageInfo imageInfo, int position) {
        mPresenter.onDataChanged(imageAdapter.getData());
    }

    @Override
    public void refreshPicCount() {
        tvPicNum.setText("" + imageAdapter.getData().size());
        tvPicNum1.setText("" + imageAdapter.getData().size());
    }

    @Override
    public void showFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showAdLimitDialog(String hint, int adLocation) {
        showAdDialog(hint, adLocation);
    }

    @Override
    public void showFilterResult(List<ImageInfo> images) {
        // The free quota is kept only when sort, time, size and source are all at their defaults.
        // The format filter is not part of this test.
        if (sortType == -1 && timeAll && minSize == 0L && maxSize == -1L && fromFilter == 0) {
            restoreFreeNum();
        } else {
            resetFreeNum();
        }
        if (ListUtils.isNullOrEmpty(images)) {
            recyclerView.setVisibility(View.GONE);
            llContainerEmpty.setVisibility(View.VISIBLE);
            // The empty branch still passes the list to the adapter, so it drops its old rows.
            imageAdapter.refreshData(images);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llContainerEmpty.setVisibility(View.GONE);
            try {
                // The refresh is posted to the list's message queue instead of running during this
                // callback.
                recyclerView.post(() -> updateImageList(images));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        allSelected = false;
        tvPicNum.setText("" + images.size());
        tvPicNum1.setText("" + images.size());
        tvRight.setText("");
        // After every filter pass nothing is selected, and onImageItemClicked makes the presenter
        // recount the selection.
        scanViewModel.unselectAll();
        onImageItemClicked(null, 0);
    }

    @Override
    public void showPageImages(List<ImageInfo> imageInfos, int formType) {
        if (formType == 3) {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("请先选择需要分享的照片");
            } else if (imageInfos.size() == 1) {
                mPresenter.previewImage(imageInfos.get(0));
            } else {
                showSharePopup(imageInfos);
            }
        } else if (formType == 2) {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("请先选择需要删除的照片");
            } else {
                if (SimplifyUtil.checkIsGoh()) {
                    showDeleteDialog(imageInfos);
                } else {
                    if (SimplifyUtil.checkMode()) {
                        showDeleteDialog(imageInfos);
                    } else {
                        if (SimplifyUtil.isShowAdDelete()) {
                            // A user who is not VIP may delete only while the remaining count is
                            // above 0; otherwise the VIP prompt opens with placement 4.
                            if (SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                                showDeleteDialog(imageInfos);
                            } else {
                                showAdDialog("", 4);
                            }
                        } else {
                            showDeleteDialog(imageInfos);
                        }
                    }
                }
            }
        } else {
            if (ListUtils.isNullOrEmpty(imageInfos)) {
                showToast("" + unitText + "");
            } else {
                if (SimplifyUtil.checkIsGoh()) {
                    showDeleteSelectedDialog(imageInfos);
                } else {
                    if (SimplifyUtil.checkMode()) {
                        showDeleteSelectedDialog(imageInfos);
                    } else {
                        if (SimplifyUtil.isShowAdFreeReorecover()) {
                            // Without VIP, a selection larger than the one-ad export allowance
                            // opens the ad-free dialog instead of the confirmation. With an
                            // allowance of 5, eight items are blocked and five go through.
                            if (imageInfos.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                                showAdFreeDialog("您当前最多可免费" + unitText + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                            } else {
                                showDeleteSelectedDialog(imageInfos);
                            }
                        } else {
                            showDeleteSelectedDialog(imageInfos);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showSelectedImages(List<ImageInfo> selectedImages) {
        if (selectedImages.size() == 1) {
            mPresenter.previewImage(selectedImages.get(0));
        } else {
            showSharePopup(selectedImages);
        }
    }

    @Override
    public void openImagePreview(Context context, int type) {

    }

    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString("imageInfo", GsonUtils.toJson(imageInfo));
        args.putBoolean("key_is_free", position < freeNum);
        startActivity(PhotoPreviewNewActivity.class, args);
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void onFileSelected(FileSelectBean fileSelectBean, int i) {

    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(pathList)) {
            pathList = new ArrayList<>();
            pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.setScanPaths(pathList);
        resetScanView();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadScan();
            }
        }, 500);
    }

    @Override
    public void showFilteredImages(List<ImageInfo> images) {
        showDeleteDialog(images);
    }

    @Override
    public void showCacheImages(List<ImageInfo> cacheList) {
        showDeleteSelectedDialog(cacheList);
    }

    @Override
    public void showImageDetail(ImageInfo imageInfo) {
        scanViewModel.getDataList().add(0, imageInfo);
        imageAdapter.notifyItemChanged(0);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showScanFailed() {
        NewbieGuideBuilder.with(this).setLabel("guide1").setShowCounts(true).addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(tvFilter)
                        .setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void showSelectCount(int count) {
        selectedCount = count;
        if (count <= 0) {
            tvSelecNum.setText("");
            tvSelecNum.setVisibility(View.GONE);
            tvSelecNum2.setVisibility(View.GONE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_n));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_n));
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            tvShare.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            tvDelete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            tvSelecNum.setVisibility(View.VISIBLE);
            tvSelecNum2.setVisibility(View.VISIBLE);
            tvRecover.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvRecover2.setTextColor(getResources().getColor(R.color.text_rec_s));
            tvSelecNum.setText("(" + count + ")");
            tvSelecNum2.setText("(" + count + ")");
            llRecover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            llRecover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            tvShare.setTextColor(getResources().getColor(R.color.text_gray_333333));
            ivBottomShare.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            tvDelete.setTextColor(getResources().getColor(R.color.text_gray_333333));
            ivBottomDelete.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
        }
    }

    @Override
    public void showPermissionPrompt() {
        if (SimplifyUtil.checkIsGoh()) {
            resetFreeNum();
        }
    }

    @Override
    public void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    @Override
    public void showFilterDialog() {
        if (filterDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(rootView).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * Turns scan states from the view model into UI changes. It is registered in init and removed
     * in startScanWork and onDestroy.
     */
    public class ScanObserver implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan imageScan) {
            // At scan start the view model is reset, the rescan button is hidden and the grid is
            // bound to the view model's now-empty list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.reset();
                tvRescan.setVisibility(View.GONE);
                tvScanStatus.setText("");
                if (imageAdapter != null) {
                    imageAdapter.refreshData(scanViewModel.getDataList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                List<ImageInfo> scanList = scanViewModel.getDataList();
                dataList = scanList;
                if (!ListUtils.isNullOrEmpty(scanList)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                }
                if (imageAdapter != null) {
                    recyclerView.postDelayed(() -> refreshAdapter(scanList), 200);
                    tvPicNum.setText("" + scanList.size());
                    tvPicNum1.setText("" + scanList.size());
                    int progress = imageScan.getProgress();
                    if (totalCount != 0) {
                        // Percentage clamped to 1..99 until END_SCAN sets 100. For example, 37 of
                        // 200 gives 18, 1 of 500 gives 0 and is raised to 1, and 200 of 200 gives
                        // 100 and is held at 99.
                        int queryingProgress = progress * 100 / totalCount;
                        queryingProgress = (queryingProgress == 0) ? 1 : queryingProgress;
                        queryingProgress = (queryingProgress >= 100) ? 99 : queryingProgress;
                        tvProgress.setText(String.valueOf(queryingProgress));
                        tvProgress2.setText("" + queryingProgress + "%");
                        progressBar.setProgress(queryingProgress);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
                // ADD_DATA and CLICK events are ignored here.
                return;
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                tvScanStatus.setText("");
                tvRight.setText("");
                scanFinished = true;
                tvProgress.setText(String.valueOf(100));
                tvProgress2.setText("");
                tvFilter.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                showScanningAnim();
                if (scanViewModel.isScanFinished()) {
                    showScanTipPopup();
                }
                if (ListUtils.isNullOrEmpty(scanViewModel.getDataList())) {
                    recyclerView.setVisibility(View.GONE);
                    llContainerEmpty.setVisibility(View.VISIBLE);
                    llHit.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llContainerEmpty.setVisibility(View.GONE);
                    updateFreeHint();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                if (imageAdapter != null) {
                    // CHECK events rebind every row, so selection flags that the view model
                    // changed show up in the grid.
                    imageAdapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
                return;
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                tvFilter.setVisibility(View.VISIBLE);
                imageAdapter.getData().size();
                if (scanViewModel.isScanFinished()) {
                    showScanTipPopup();
                }
                showScanningAnim();
            }
        }

        /**
         * Named target for the delayed CHANGE refresh; it passes the captured list to the adapter.
         */
        private void refreshAdapter(List<ImageInfo> dataList) {
            imageAdapter.refreshData(dataList);
        }

    }

    /**
     * Named target for the posted refresh in showFilterResult.
     */
    private void updateImageList(List<ImageInfo> dataList) {
        imageAdapter.refreshData(dataList);
    }

    /**
     * Makes the current box the only checked one in its group. The current box is made unclickable
     * so a tap cannot uncheck it, and the others are unchecked and clickable again. Each uncheck
     * fires onCheckedChanged with false, which that method ignores.
     */
    public void resetCheckGroup(CheckBox currentCheckBox, List<CheckBox> checkList) {
        for (CheckBox checkBox : checkList) {
            if (checkBox == currentCheckBox) {
                currentCheckBox.setClickable(false);
            } else {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
    }

    /**
     * Passes the scan roots to the view model and starts a new scan; ScanObserver receives the
     * results.
     */
    public void reloadScan() {
        showScanAnim();
        scanViewModel.setDataList(pathList);
        scanViewModel.startScan();
    }

    /**
     * Stops the looping scan animation if it is running and switches to the finish animation.
     */
    public final void showScanningAnim() {
        if (lottieScan != null && lottieScan.isAnimating()) {
            lottieScan.cancelAnimation();
        }
        showScanFinishAnim();
    }

    private void clearFeedbackText() {
        tvRight.setText("");
    }

    /**
     * Empty feedback is rejected with a toast and the form stays open. Otherwise the form closes
     * and the presenter sends the contact and the content.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackInputDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    /**
     * Detaches the observer before stopping, so stop events do not reach views that are about to
     * close.
     */
    public final void startScanWork() {
        scanViewModel.getScanResult().removeObserver(scanObserver);
        scanViewModel.stopScan();
    }

    /**
     * Checks the "all" or default box in the sort, time, size and format groups. The source group
     * is left unchanged. Each box that was not already checked fires onCheckedChanged, which calls
     * applyFilters, so one clear can run up to four filter passes.
     */
    public final void checkAllFilters() {
        checkSortDefault.setChecked(true);
        checkTimeAll.setChecked(true);
        checkSizeAll.setChecked(true);
        checkFormatAll.setChecked(true);
    }

    /**
     * Sets the free quota to 0 and rebinds the positions that were free under the old count, then
     * hides the quota bar. With an old count of 3, positions 0 to 2 are rebound.
     */
    public final void resetFreeNum() {
        int oldNums = this.freeNum;
        freeNum = 0;
        imageAdapter.setFreeNum(0);
        for (int i = 0; i < oldNums; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        llHit.setVisibility(View.GONE);
    }

    /**
     * Reads the original quota back from the current intent, rebinds that many leading positions
     * and re-evaluates the hint bar. onNewIntent keeps the intent current through setIntent.
     */
    public final void restoreFreeNum() {
        Intent intent = getIntent();
        freeNum = intent.getIntExtra(KEY_FREE_NUM, 0);
        imageAdapter.setFreeNum(freeNum);
        for (int i = 0; i < freeNum; i++) {
            imageAdapter.notifyItemChanged(i);
        }
        updateFreeHint();
    }

    /**
     * Closes the drawer, shows loading and sends the whole unfiltered scan list with every filter
     * field to the presenter, which answers through showFilterResult.
     */
    public final void applyFilters() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.filterImages(scanViewModel.getDataList(), sortType, startTime, endTime, minSize, maxSize, formatFilter, ascending, sortDesc, fromFilter);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        long currentTime = System.currentTimeMillis();
        if (isChecked) {
            int id = compoundButton.getId();
            if (id == R.id.ck_sort) {
                resetCheckGroup(checkSortDefault, checkSortList);
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                resetCheckGroup(checkSizeLargeToSmall, checkSortList);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                resetCheckGroup(checkSizeSmallToLarge, checkSortList);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                resetCheckGroup(checkTimeLargeToSmall, checkSortList);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                resetCheckGroup(checkTimeSmallToLarge, checkSortList);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                resetCheckGroup(checkTimeAll, checkTimeList);
                llTime.setVisibility(View.GONE);
                startTime = 0;
                endTime = currentTime;
                timeAll = true;
            } else if (id == R.id.ck_time_7) {
                resetCheckGroup(checkTime7, checkTimeList);
                llTime.setVisibility(View.GONE);
                // 604800000 ms is seven days, so this keeps the last seven days up to now.
                startTime = currentTime - 604800000L;
                endTime = currentTime;
                timeAll = false;
            } else if (id == R.id.ck_time_30) {
                resetCheckGroup(checkTime30, checkTimeList);
                llTime.setVisibility(View.GONE);
                // 2592000000 ms is thirty days. This window runs from thirty days ago to seven
                // days ago, so it does not overlap the seven-day option.
                startTime = currentTime - 2592000000L;
                endTime = currentTime - 604800000L;
                timeAll = false;
            } else if (id == R.id.ck_time_over_30) {
                llTime.setVisibility(View.GONE);
                resetCheckGroup(checkTimeOver30, checkTimeList);
                startTime = 0;
                // Older than thirty days: from the epoch up to thirty days ago.
                endTime = currentTime - 2592000000L;
                timeAll = false;
            } else if (id == R.id.ck_time_diy) {
                // Custom range shows the date row, resets the window to the epoch through now, and
                // returns without filtering. The date pickers set the bounds, and the time confirm
                // button applies them.
                resetCheckGroup(checkTimeDiy, checkTimeList);
                llTime.setVisibility(View.VISIBLE);
                tvStartTime.setText("");
                tvEndTime.setText("");
                startTime = 0;
                endTime = System.currentTimeMillis();
                timeAll = false;
                return;
            } else if (id == R.id.ck_size_all) {
                resetCheckGroup(checkSizeAll, checkSizeList);
                minSize = 0;
                maxSize = -1;
            } else if (id == R.id.ck_size_10k) {
                resetCheckGroup(checkSize10k, checkSizeList);
                minSize = 0;
                // Size bounds in bytes. The options cover 0–10240, 10240–102400, 102400–1048576
                // and from 1048576 up with no upper bound (-1).
                maxSize = 10 * 1024;
            } else if (id == R.id.ck_size_100k) {
                resetCheckGroup(checkSize100k, checkSizeList);
                minSize = 10 * 1024;
                maxSize = 100 * 1024;
            } else if (id == R.id.ck_size_1m) {
                resetCheckGroup(checkSize1m, checkSizeList);
                minSize = 100 * 1024;
                maxSize = 1024 * 1024;
            } else if (id == R.id.ck_size_over_1m) {
                resetCheckGroup(checkSizeOver1m, checkSizeList);
                minSize = 1024 * 1024;
                maxSize = -1;
            } else if (id == R.id.ck_format_all) {
                resetCheckGroup(checkFormatAll, checkFormatList);
                formatFilter = "";
            } else if (id == R.id.ck_format_jpg) {
                resetCheckGroup(checkFormatJpg, checkFormatList);
                formatFilter = "jpg";
            } else if (id == R.id.ck_format_png) {
                resetCheckGroup(checkFormatPng, checkFormatList);
                formatFilter = "png";
            } else if (id == R.id.ck_from_all) {
                resetCheckGroup(checkFromAll, checkFromList);
                fromFilter = 0;
            } else if (id == R.id.ck_from_wx) {
                resetCheckGroup(checkFromWx, checkFromList);
                fromFilter = 1;
            } else if (id == R.id.ck_from_qq) {
                resetCheckGroup(checkFromQq, checkFromList);
                fromFilter = 2;
            } else if (id == R.id.ck_from_other) {
                resetCheckGroup(checkFromOther, checkFromList);
                fromFilter = 3;
            } else if (id == R.id.ck_from_cache) {
                resetCheckGroup(checkFromCache, checkFromList);
                fromFilter = 4;
            }
            // Runs for every checked box that reaches this point, so each change filters the full
            // scan list again.
            applyFilters();
        }
    }

    @Override
    public void onClick(View view) {
        if (isFastRepeatClick()) {
            return;
        }
        if (view.getId() != R.id.ll_setting) {
            if (view.getId() == R.id.tv_starttime) {
                new DatePickerBuilder(this, (date, v) -> onStartTimePicked(date, v)).build().show();
            } else if (view.getId() == R.id.tv_endtime) {
                new DatePickerBuilder(this, (date, v) -> onEndTimePicked(date, v)).build().show();
            } else if (view.getId() == R.id.iv_close) {
                drawerLayout.closeDrawers();
            } else if (view.getId() == R.id.tv_clear) {
                checkAllFilters();
            } else if (view.getId() == R.id.tv_sure) {
                applyFilters();
            } else if (view.getId() == R.id.tv_time_sure) {
                applyFilters();
            } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
                showExitDialog();
            } else if (view.getId() == R.id.tv_right) {
                // While the scan is running, the right toolbar button stops it, shows the finish
                // state and offers a rescan. After the scan has finished, it toggles select-all.
                if (!scanFinished) {
                    showScanningAnim();
                    tvFilter.setVisibility(View.VISIBLE);
                    tvScanStatus.setText("");
                    scanViewModel.stopScan();
                    tvRight.setText("");
                    tvRescan.setVisibility(View.VISIBLE);
                    scanFinished = true;
                    return;
                }
                if (ListUtils.isNullOrEmpty(imageAdapter.getData())) {
                    showToast("");
                    return;
                }
                // Select-all and clear go through the view model. onImageItemClicked then makes
                // the presenter recount the selection.
                allSelected = !allSelected;
                if (allSelected) {
                    tvRight.setText("");
                    scanViewModel.selectAll();
                    onImageItemClicked(null, 0);
                } else {
                    tvRight.setText("");
                    scanViewModel.unselectAll();
                    onImageItemClicked(null, 0);
                }
            } else if (view.getId() == R.id.tv_rescan) {
                showRescanDialog();
            } else if (view.getId() != R.id.ll_recover && view.getId() != R.id.ll_recover2) {
                if (view.getId() == R.id.ll_share) {
                    adLocationTag = "";
                    mPresenter.dispatchAction(imageAdapter.getData(), 3, freeNum);
                } else if (view.getId() == R.id.ll_delete) {
                    adLocationTag = "";
                    mPresenter.dispatchAction(imageAdapter.getData(), 2, freeNum);
                } else if (view.getId() == R.id.tv_filter) {
                    // The drawer does not open while the scan list is empty. When the time filter
                    // is "all", opening it moves endTime to now so items found since the last
                    // filter are included.
                    if (ListUtils.isNullOrEmpty(scanViewModel.getDataList())) {
                        showToast("");
                        return;
                    } else {
                        drawerLayout.openDrawer(Gravity.END);
                        if (checkTimeAll.isChecked()) {
                            endTime = System.currentTimeMillis();
                        }
                    }
                } else if (view.getId() == R.id.iv_close) {
                    drawerLayout.closeDrawers();
                } else if (view.getId() == R.id.tv_go_vip) {
                    VipNavigator.openVipLink(this, adLocationTag);
                } else if (view.getId() == R.id.iv_hit_close) {
                    llHit.setVisibility(View.GONE);
                }
            } else {
                // Both recover buttons clear the placement tag and dispatch code 1.
                adLocationTag = "";
                mPresenter.dispatchAction(imageAdapter.getData(), 1, freeNum);
            }
        }
    }

    @Override
    public void onDestroy() {
        scanViewModel.getScanResult().removeObserver(scanObserver);
        scanViewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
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

    /**
     * The start bound is the beginning of the picked day. A start after the current endTime is
     * refused with a toast and nothing changes.
     */
    private void onStartTimePicked(Date date, View view) {
        long newStartTime = AppHelper.getDayStartMillis(date);
        if (newStartTime > endTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        tvStartTime.setText(TimeFormatUtils.format(date.getTime()));
        startTime = AppHelper.getDayStartMillis(date);
    }

    /**
     * An end before startTime is refused. Otherwise the end bound becomes the end of the picked
     * day, so the whole day is included.
     */
    private void onEndTimePicked(Date date, View view) {
        if (date.getTime() < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        tvEndTime.setText(TimeFormatUtils.format(date.getTime()));
        endTime = AppHelper.getDayEndMillis(date);
    }

    /**
     * Opens the share sheet. JPG sharing allows at most nine images; ZIP sharing has no limit
     * here. imgNum is captured once, so the check uses the count at the moment the sheet opened.
     */
    public final void showSharePopup(List<ImageInfo> imageInfos) {
        if (ListUtils.isNullOrEmpty(imageInfos)) {
            showToast("请先选择需要分享的图片");
        } else {
            if (sharePopup == null) {
                sharePopup = new ShareWaySelecPopup(mActivity);
                sharePopup.setPopupGravity(Gravity.BOTTOM);
            }
            int imgNum = imageInfos.size();
            String selectText = "" + imgNum + "";
            sharePopup.updateShareInfo(true, true, selectText, "(最大支持9张，多张以ZIP压缩包分享更清晰)");
            sharePopup.setOnShareWaySelecClickListener(new ShareWaySelecPopup.ShareWayListener() {
                @Override
                public void onJpgShare() {
                    if (imgNum > 9) {
                        showToast("");
                    } else {
                        mPresenter.shareImages(imageInfos);
                    }
                }

                @Override
                public void onZipShare() {
                    showZipNameDialog(imageInfos);
                }
            });
            sharePopup.showPopupWindow();
        }
    }

    /**
     * Asks for the archive name with a default of "Zip-" plus the current timestamp. The dialog is
     * built once, and its listener is replaced on each call so it zips the latest list.
     */
    public final void showZipNameDialog(List<ImageInfo> imageInfos) {
        String suggestZipName = "Zip-" + TimeStampUtils.format(System.currentTimeMillis());
        if (zipNameDialog == null) {
            zipNameDialog = new ZipNameDialog(this.mActivity, "", "", "", "");
        }
        zipNameDialog.getNameInput().setText(suggestZipName);
        zipNameDialog.setOnDialogClickListener(new ZipNameDialog.ZipNameListener() {
            @Override
            public void onCancel() {
                zipNameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The name is trimmed first, so a name made only of spaces is rejected like an
                // empty one.
                String name = zipNameDialog.getNameInput().getTrimmedString();
                if (TextUtils.isEmpty(name)) {
                    showToast("文件名不能为空");
                    return;
                }
                zipNameDialog.dismiss();
                mPresenter.zipImages(imageInfos, name);
            }
        });
        zipNameDialog.show();
    }

    /**
     * Hides the scan animation and plays the finish animation once from the same assets folder.
     */
    public final void showScanFinishAnim() {
        lottieScan.setVisibility(View.GONE);
        lottieScanFinish.setVisibility(View.VISIBLE);
        lottieScanFinish.setImageAssetsFolder("images");
        lottieScanFinish.setAnimation("scan_finsh_anim.json");
        lottieScanFinish.playAnimation();
    }

    /**
     * Plays the looping scan animation with composition caching so later rescans reuse the parsed
     * file, then cancels the finish animation if it is still running.
     */
    public final void showScanAnim() {
        lottieScan.setVisibility(View.VISIBLE);
        lottieScanFinish.setVisibility(View.GONE);
        lottieScan.setImageAssetsFolder("images");
        lottieScan.setAnimation("scan_anim.json");
        lottieScan.setCacheComposition(true);
        lottieScan.loop(true);
        lottieScan.playAnimation();
        if (lottieScanFinish != null && lottieScanFinish.isAnimating()) {
            lottieScanFinish.cancelAnimation();
        }
    }

    /**
     * Puts the screen back to the state before a scan: zero progress, scanFinished false, hidden
     * rescan and filter buttons, an empty selection, an adapter count of 0 and a dismissed result
     * overlay. The view model is reset as well.
     */
    public final void resetScanView() {
        tvProgress.setText("0");
        tvProgress2.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        // Clearing the right toolbar text is delayed 200 ms so it runs after any update already
        // queued.
        tvRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearFeedbackText();
            }
        }, 200);
        tvScanStatus.setText("");
        scanViewModel.reset();
        recyclerView.setVisibility(View.VISIBLE);
        llContainerEmpty.setVisibility(View.GONE);
        tvRescan.setVisibility(View.GONE);
        tvFilter.setVisibility(View.GONE);
        tvRecover.setText("" + unitText);
        tvRecover2.setText("" + unitText);
        tvSelecNum.setText("");
        tvSelecNum.setVisibility(View.GONE);
        tvSelecNum2.setVisibility(View.GONE);
        showSelectCount(0);
        scanViewModel.unselectAll();
        if (imageAdapter != null) {
            imageAdapter.setDataCount(0);
        }
        if (scanProgressPopup != null) {
            scanProgressPopup.dismiss();
        }
    }

    @Override
    public void showRecoveredImages(List<ImageInfo> imageInfos) {
        int recoverNum = imageInfos.size();
        String progressTxt = "" + recoverNum + "";
        for (ImageInfo imageInfo : imageInfos) {
            imageAdapter.remove(imageInfo);
        }
        tvPicNum.setText("" + imageAdapter.getData().size());
        tvPicNum1.setText("" + imageAdapter.getData().size());
        mPresenter.onDataChanged(imageAdapter.getData());
        EventTracker.getInstance().track(mActivity, 1, progressTxt, "recover_success_delete_files", imageInfos.size(), ratingDialog);
    }

}
