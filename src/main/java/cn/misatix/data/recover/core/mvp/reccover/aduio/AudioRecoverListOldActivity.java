/*
 * Runs a device scan for audio files and lets the user browse, filter, play, export, share and
 * delete the results, with VIP and ad prompts gating some actions. getBundleData reads the launch
 * extras, initView wires every view, and init creates the RecoverViewModel whose scan-state
 * LiveData feeds ScanListener, which fills the adapter and progress bar as results arrive. User
 * actions go to the FileListPresenter, which answers through the View2 callbacks such as
 * showFilesAt, showFilteredFiles and showFileCount; these open confirmation or VIP dialogs and
 * update the list. Fields such as scanFinished, allSelected, freeNum and the filter values are
 * shared by clicks, scan updates and presenter callbacks. The scan observer is registered with
 * observeForever, so it has to be removed in onDestroy or before finishing through the exit
 * dialog.
 */
package cn.misatix.data.recover.core.mvp.reccover.aduio;

import config.FileFilterConfig;
import media.MediaFileChecker;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.helper.BoldToast;
import helper.StatusBarUtil;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import app.core.EventBus;

import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipOpenDialog;

import app.dialog2.AdFreeExportDialog;
import app.dialog2.AudioPlayerDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.FilterGuideOverlay;

import app.preview.FileExportContract;
import app.preview.FileListPresenter;

import app.recover.scan.EventTracker;

import app.util.AppHolder;

import recover.search.FileSearchView;

import res.R;

import callback.ActivityCallback;

import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import listener.ViewClickListener;

import color.ColorAlphaUtil;

import util.TimeFormatUtils;

import guide.NewbieGuideBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import viewmodel.RecoverViewModel;

import picker.DatePickerBuilder;

/**
 * Acts as the presenter's view, as the checked-change listener for every filter checkbox, and as
 * the click listener for most buttons. Each of these routes by view id inside a single method, so
 * a new checkbox or button needs both a listener registration in initView and a branch in
 * onCheckedChanged or onClick.
 */
public class AudioRecoverListOldActivity extends BaseServiceActivity<FileListPresenter> implements FileExportContract.View2
        , ActivityCallback
        , CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public RelativeLayout toolbarLayout;
    public ImageView navBackIcon;
    public TextView titleText;
    public TextView rightText;
    public AppBarLayout appBar;
    public LinearLayout topBottomLayout;
    public LinearLayout recoverLayout;
    public TextView recoverText;

    public ImageView searchIcon;
    public ImageView scrollbarIcon;
    public LottieAnimationView scanAnim;
    public LottieAnimationView finishAnim;
    public LinearLayout emptyLayout;
    public TextView scanStatusText;
    public TextView progressText;
    public TextView selectNumText;
    public TextView picNumText;
    public TextView rescanText;
    public TextView picNumText1;
    public LinearLayout deleteLayout;
    public TextView deleteText;
    public FileSearchView resultController;
    public LinearLayout recoverLayout2;
    public TextView recoverText2;
    public TextView progressText2;
    public TextView selectNumText2;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public FileSelectAdapter fileAdapter;
    public ImageView serviceIcon;
    public DrawerLayout drawerLayout;
    public LinearLayout settingLayout, timeLayout;
    public ImageView bottomShareIcon;
    public ImageView bottomDeleteIcon;
    public TextView shareText;
    public PraiseDialog ratingDialog;
    public GoAppStoreDialog rateDialog;
    public FeedBackDialog feedbackDialog;
    public TextView filterText;
    /**
     * Each filter option is one CheckBox. The four lists below group them so that updateCheckGroup
     * can make each group behave like a radio group.
     */
    public CheckBox sortCheck, sortL2sCheck, sortS2lCheck;
    public CheckBox timeL2sCheck, timeS2lCheck, timeAllCheck, time7Check, time30Check, timeOver30Check, timeDiyCheck;
    public CheckBox sizeAllCheck, size3mCheck, size10mCheck, sizeOver10mCheck;
    public CheckBox formatAllCheck, formatMp3Check, formatWavCheck, formatM4aCheck, formatAacCheck, formatAmrCheck;
    public Dialog filterDialog;
    /**
     * Holds the three plain sort boxes and also the two time-sort boxes, so all five sort choices
     * exclude one another and feed the single sortType value.
     */
    public List<CheckBox> sortChecks = new ArrayList<>();
    public List<CheckBox> timeChecks = new ArrayList<>();
    public List<CheckBox> sizeChecks = new ArrayList<>();
    public List<CheckBox> formatChecks = new ArrayList<>();
    public TextView startTimeText, endTimeText;
    /**
     * Filter window in epoch milliseconds. The end value is captured when the activity object is
     * built, so the tv_filter click refreshes it to the current time while the "all" time option
     * is checked.
     */
    public long filterStartTime = 0L, filterEndTime = System.currentTimeMillis();
    /**
     * Size bounds in bytes. A maxSize of -1 means there is no upper bound; 0 and -1 together are
     * the unfiltered default that showFilteredFiles looks for.
     */
    public long minSize = 0L, maxSize = -1L;
    public boolean sortAscending = true;
    /**
     * Sort code passed to the presenter: -1 is the default order, 0 and 1 come from the l2s and
     * s2l boxes, and 2 and 3 come from the two time-sort boxes.
     */
    public int sortType = -1;
    public String formatFilter = "";
    public boolean darkMode = false;
    /**
     * Keeps this value only when the activity starts with no extras at all; getBundleData
     * otherwise overwrites it and falls back to 0 when the key is missing. It is passed to
     * FileSearchView and to exportSelectedFiles.
     */
    public int scanType = 1;
    public String tipPrefix = "";
    public List<String> scanPaths = new ArrayList<>();

    public String pageTitle = null;
    public boolean toolbarVisible = false;

    /**
     * Total set by showExportProgress and used as the denominator of the scan percentage in
     * ScanListener; while it is 0 the percentage is not updated.
     */
    public int totalCount = 0;
    /**
     * Changes what the tv_right button does. While the scan is running a tap stops the scan; once
     * the scan has ended or been stopped, a tap toggles select-all.
     */
    public boolean scanFinished = false;
    public boolean allSelected = false;
    public String scanDoneText = "扫描完成，共扫描到";
    public String tipText = "如果您的音频较多，可点击右上角【筛选】按钮查找。";
    public DeleteConfirmDialog deleteDialog;
    public MessageDialog selectConfirmDialog;
    public MessageDialog rescanDialog;
    public MessageDialog exitDialog;

    public LinearLayout hitLayout;
    public TextView freeNumHitText;
    public TextView goVipText;
    /**
     * Number of leading rows the adapter treats as free. It comes from the launch extras and is
     * forced to 0 by resetFreeNum or when checkIsGoh is true.
     */
    public int freeNum;

    /**
     * Registered with observeForever in init, which does not tie it to the activity lifecycle.
     * onDestroy and detachVideoListener remove it.
     */
    public Observer<ImageScan> scanListener = new ScanListener();
    public RecoverViewModel scanViewModel;
    /**
     * Starts as an empty list handed to the adapter. ScanListener replaces it with the view
     * model's list on each CHANGE, and the search view reads it.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();
    public FilterGuideOverlay noviceGuideHelper;
    /**
     * Last selection count passed to showPercent. showDeleteDialog builds its message from this
     * value, not from the size of the list it receives.
     */
    public int selectedCount;
    public ViewModelProvider viewModelStore;

    /**
     * Posts the result-ad init event only when none of the three SimplifyUtil checks forbids ads.
     * It then reads the extras before changStatusDark, because darkMode is only filled in by
     * getBundleData.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(darkMode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_audio_list_old;
    }

    /**
     * Order matters: initView creates fileAdapter and the other views that later steps use, and
     * init creates scanViewModel, which resetScan and the scan callbacks depend on.
     */
    @Override
    public void initEventAndData() {
        initView();
        resultController = new FileSearchView(1, scanType, this, mPresenter);
        init();
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Binds every view by id and registers the listeners. It reads pageTitle and tipPrefix, so
     * getBundleData must already have run for the launch extras to show.
     */
    public final void initView() {
        TextView tv_unit = findViewById(R.id.tv_unit);
        tv_unit.setText("");
        TextView tv_unit1 = findViewById(R.id.tv_unit1);
        tv_unit1.setText("");
        appBar = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarIcon = findViewById(R.id.scrollbar);
        scanAnim = findViewById(R.id.lottieAnimationView);
        finishAnim = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText1 = findViewById(R.id.tv_picNum1);
        deleteLayout = findViewById(R.id.ll_delete);
        deleteText = findViewById(R.id.tv_delete);

        // The search icon may be missing from the layout, hence the null check. It starts hidden,
        // and resetScan hides it again on every rescan.
        searchIcon = findViewById(R.id.iv_search);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.GONE);
            searchIcon.setOnClickListener(this);
        }

        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);

        // The maximum of 100 matches the 0–100 percentages written by ScanListener and resetScan.
        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);

        recyclerView = findViewById(R.id.recycler_view);
        serviceIcon = findViewById(R.id.iv_h_service);

        drawerLayout = findViewById(R.id.drawerlayout);
        // Locked closed so that an edge swipe cannot open the filter drawer. The drawer is opened
        // only from code through the tv_filter click, and the listener below unlocks it only while
        // it is open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View arg0, float arg1) {

            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerClosed(@NonNull View arg0) {
                // lock the drawer gesture again once the drawer is closed
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(@NonNull View arg0) {
                // allow the drawer gesture while the drawer is open
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }
        });
        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);
        bottomShareIcon = findViewById(R.id.iv_bottom_share);
        bottomDeleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText = findViewById(R.id.tv_share);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        sortCheck = findViewById(R.id.ck_sort);
        sortL2sCheck = findViewById(R.id.ck_l2s);
        sortS2lCheck = findViewById(R.id.ck_s2l);
        timeL2sCheck = findViewById(R.id.ck_time_l2s);
        timeS2lCheck = findViewById(R.id.ck_time_s2l);
        timeAllCheck = findViewById(R.id.ck_time_all);
        time7Check = findViewById(R.id.ck_time_7);
        time30Check = findViewById(R.id.ck_time_30);
        timeOver30Check = findViewById(R.id.ck_time_over_30);
        timeDiyCheck = findViewById(R.id.ck_time_diy);

        startTimeText = findViewById(R.id.tv_starttime);
        endTimeText = findViewById(R.id.tv_endtime);

        sizeAllCheck = findViewById(R.id.ck_size_all);
        size3mCheck = findViewById(R.id.ck_size_3m);
        size10mCheck = findViewById(R.id.ck_size_10m);
        sizeOver10mCheck = findViewById(R.id.ck_size_over_10m);


        formatAllCheck = findViewById(R.id.ck_format_all);
        formatMp3Check = findViewById(R.id.ck_format_mp3);
        formatWavCheck = findViewById(R.id.ck_format_wav);
        formatM4aCheck = findViewById(R.id.ck_format_m4a);
        formatAacCheck = findViewById(R.id.ck_format_aac);
        formatAmrCheck = findViewById(R.id.ck_format_amr);

        // The two time-sort boxes go into sortChecks, not timeChecks, because they choose an
        // ordering rather than a time window.
        sortChecks.add(sortCheck);
        sortChecks.add(sortL2sCheck);
        sortChecks.add(sortS2lCheck);
        sortChecks.add(timeL2sCheck);
        sortChecks.add(timeS2lCheck);
        timeChecks.add(timeAllCheck);
        timeChecks.add(time7Check);
        timeChecks.add(time30Check);
        timeChecks.add(timeOver30Check);
        timeChecks.add(timeDiyCheck);

        sizeChecks.add(sizeAllCheck);
        sizeChecks.add(size3mCheck);
        sizeChecks.add(size10mCheck);
        sizeChecks.add(sizeOver10mCheck);

        formatChecks.add(formatAllCheck);
        formatChecks.add(formatMp3Check);
        formatChecks.add(formatWavCheck);
        formatChecks.add(formatM4aCheck);
        formatChecks.add(formatAacCheck);
        formatChecks.add(formatAmrCheck);

        titleText.setOnClickListener(this);
        sortCheck.setOnCheckedChangeListener(this);
        sortL2sCheck.setOnCheckedChangeListener(this);
        sortS2lCheck.setOnCheckedChangeListener(this);
        timeL2sCheck.setOnCheckedChangeListener(this);
        timeS2lCheck.setOnCheckedChangeListener(this);
        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeDiyCheck.setOnCheckedChangeListener(this);

        sizeAllCheck.setOnCheckedChangeListener(this);
        size3mCheck.setOnCheckedChangeListener(this);
        size10mCheck.setOnCheckedChangeListener(this);
        sizeOver10mCheck.setOnCheckedChangeListener(this);

        formatAllCheck.setOnCheckedChangeListener(this);
        formatMp3Check.setOnCheckedChangeListener(this);
        formatWavCheck.setOnCheckedChangeListener(this);
        formatM4aCheck.setOnCheckedChangeListener(this);
        formatAacCheck.setOnCheckedChangeListener(this);
        formatAmrCheck.setOnCheckedChangeListener(this);

        // The drawer panel is 4/5 of the screen width, and a height of -1 means MATCH_PARENT. For
        // example, a 1080 px wide screen gives an 864 px panel.
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = settingLayout.getLayoutParams();
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = -1;

        settingLayout.setLayoutParams(layoutParams);
        settingLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_time_sure).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);


        // When no title was passed, the layout's own title stays.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }
        ratingDialog = new PraiseDialog(this);
        // Routes by star rating. A rating of 0 only shows a toast; a rating above 0 and up to 4
        // closes the rating dialog and opens the feedback dialog; a higher rating opens the app
        // store dialog. For example, 3.5 leads to feedback and 5 leads to the store.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rate) {
                if (rate == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rate <= 4 && rate > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    rateDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });
        rateDialog = new GoAppStoreDialog(this);
        rateDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {
            }
        });
        feedbackDialog = new FeedBackDialog(this);
        feedbackDialog.setTitleText("");
        // Feedback is checked and submitted in submitFeedback. dismissDialog is the presenter's
        // callback that shows the thank-you toast afterwards.
        feedbackDialog.setOnDialogClickListener((content, contact) -> {
            submitFeedback(content, contact);
        });

        recoverText.setText("" + tipPrefix);
        recoverText2.setText("" + tipPrefix);

        // The adapter starts on the empty fileList. Scan updates and filter results later swap its
        // data through refreshData. Setting the delegate lets the adapter call back into this
        // activity.
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setNewData(fileList);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> onFileItemClick(adapter, view, position));
        fileAdapter.setDelegate(this);
        navBackIcon.setOnClickListener(this);

        rightText.setOnClickListener(this);

        rescanText.setOnClickListener(this);
        // The offset is negative while the bar collapses, so its absolute value is compared with
        // the total scroll range. topBottomLayout appears once the bar is within 10 px of fully
        // collapsed and hides again when it drops below that point. For example, with a range of
        // 300, an offset of -291 shows it and -289 hides it. The background blend applies only
        // when the app's package name matches the fixed value.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout view, int offset) {
                float offsetAlik = Math.abs(offset * 1.0f);
                if (AppUtils.getAppPackageName().equals("cn.example.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar), offsetAlik / view.getTotalScrollRange()));
                }
                if (!toolbarVisible) {
                    if (offsetAlik > view.getTotalScrollRange() - 10) {
                        toolbarVisible = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (offsetAlik < view.getTotalScrollRange() - 10) {
                        toolbarVisible = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);

        // Each list scroll moves the custom scrollbar thumb so that it tracks the list position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollbarPosition();
            }
        });
        // Dragging the thumb scrolls the list through onScrollbarTouch and scrollListByDelta.
        scrollbarIcon.setOnTouchListener((view, event) -> onScrollbarTouch(view, event));

        hitLayout = (LinearLayout) findViewById(R.id.ll_hit);
        freeNumHitText = (TextView) findViewById(R.id.tv_free_num_hit);
        goVipText = (TextView) findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // applyIntentFreeNum calls refreshVipHint again once freeNum has been reloaded from the
        // intent, so the hint ends up reflecting the launch extras.
        refreshVipHint();
        showScanAnimation();
        applyIntentFreeNum();
        int deleteVisibility;

        // The bottom delete action is hidden when checkMode is true.
        if (!SimplifyUtil.checkMode()) {
            deleteVisibility = View.VISIBLE;
        } else {
            deleteVisibility = View.GONE;
        }
        deleteLayout.setVisibility(deleteVisibility);
    }

    public long lastTouchTime;
    /**
     * Raw screen Y of the last drag position that was acted on. It is updated only when a move of
     * at least 10 px is applied, so smaller moves add up until they cross that threshold.
     */
    public float lastTouchY;

    /**
     * Maps the list's scroll offset onto the space the thumb can travel. For example, with a range
     * of 5000, an extent of 1000 and a thumb 100 px tall, the free space is 900 and the factor is
     * 900/4000 = 0.225, so an offset of 2000 puts the thumb at y = 450.
     */
    public final void updateScrollbarPosition() {
        int rangeY = recyclerView.computeVerticalScrollRange();
        int viewHeight = recyclerView.computeVerticalScrollExtent();
        int offsetY = recyclerView.computeVerticalScrollOffset();
        int barSpaceHeight = viewHeight - scrollbarIcon.getHeight();
        float factor = 1.0f * barSpaceHeight / (rangeY - viewHeight);
        scrollbarIcon.setY(factor * offsetY);
    }

    /**
     * Reads the launch extras written under the same keys as buildBundle. A missing key falls back
     * to scanType 0, sourceType 2, childFileType "clear_all", freeNum 0 and a light status bar. A
     * missing path list leaves scanPaths null, which showRegisterReadWritePermissionsSuccess
     * replaces with the storage root. With no extras at all, every field keeps its initial value.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanPaths = (List) bundle.getSerializable("key_for_paths");
            pageTitle = bundle.getString("key_title");
            scanType = bundle.getInt("key_type", 0);
            darkMode = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childFileType = bundle.getString("key_child_type", "clear_all");
            this.freeNum = bundle.getInt("key_free_num", 0);


            if (scanType == 0) {
                tipPrefix = "";

            }
        }
    }


    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new FileListPresenter();
        }
    }


    /**
     * Runs once storage permission is granted. With no paths passed in, the scan covers the
     * external storage root. The scan itself starts 500 ms after resetScan, posted on the list
     * view.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(scanPaths);

        resetScan();

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScan();
            }
        }, 500L);
    }

    /**
     * The paths must be set on the view model before startScan. The scan then reports its progress
     * through ScanListener.
     */
    public void restartScan() {
        showScanAnimation();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * Creates the view model, attaches the forever observer and configures a scan for the audio
     * type and the child type from the extras. When the configured format string is empty, all
     * formats in MediaFileChecker.AUDIO_FORMATS are scanned; otherwise only that one value,
     * lower-cased, is used. exportAllFiles is asked of the presenter last, once the scan is set
     * up.
     */
    public final void init() {
        viewModelStore = ViewModelProviders.of(this,
                new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        scanViewModel = viewModelStore.get(RecoverViewModel.class);
        scanViewModel.getScanState().observeForever(scanListener);
        scanViewModel.initScan();
        scanViewModel.setScanType("audio", childFileType);
        List suffixList = new ArrayList<>();
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            suffixList.addAll(ArrayUtils.asList(MediaFileChecker.AUDIO_FORMATS));
        } else {
            suffixList.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(suffixList);
        mPresenter.exportAllFiles();
    }

    /**
     * Reads freeNum from the current intent rather than from the bundle field, so after
     * onNewIntent it picks up the new value. Only rows that exist are redrawn: with freeNum 3 and
     * two rows, only rows 0 and 1 are notified.
     */
    public final void applyIntentFreeNum() {

        Intent intent = getIntent();
        freeNum = intent.getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        fileAdapter.setFreeNum(freeNum);
        for (int i = 0; i < Math.min(freeNum, fileAdapter.getData().size()); i++) {
            fileAdapter.notifyItemChanged(i);
        }
        refreshVipHint();
    }

    public int sourceType;
    public String childFileType;

    /**
     * Builds the extras that getBundleData reads back. The dark-mode key is not written here, so a
     * page launched with this bundle gets the light status bar.
     */
    public static Bundle buildBundle(List<String> pathsList, String title, int type, int sourceType, String childFileType, int freeNums) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) pathsList);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childFileType);
        bundle.putInt("key_free_num", freeNums);
        new StringBuilder().append("freeNums:").append(freeNums);
        return bundle;
    }

    /**
     * Hides the free-number hint when checkIsGoh is true, when freeNum is 0 or less, when payment
     * is disabled, or when config 2 is missing or not marked to show. Otherwise it shows the
     * config text with its "max_num" placeholder replaced by freeNum. A tap opens the VIP URL only
     * when the config marks it clickable and the URL is not empty. The click listener is replaced
     * on every call.
     */
    public final void refreshVipHint() {
        final VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(2);
        if (SimplifyUtil.checkIsGoh()
                || freeNum <= 0
                || !SchemeUrls.isPayEnabled()
                || config == null
                || config.getIs_show() != 1) {
            hitLayout.setVisibility(View.GONE);
            return;
        }
        hitLayout.setVisibility(View.VISIBLE);
        String text = config.getText().replace("max_num", "" + freeNum);
        freeNumHitText.setText(text);
        hitLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (config.getIs_click() == 1) {
                    String url = SchemeUrls.getVipComboUrl(adSourceTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showFilteredFiles(List<FileSelectBean> data) {
        if (sortType == -1 && defaultTimeFilter && minSize == 0 && maxSize == -1 && formatFilter.equals("")) {
            applyIntentFreeNum();
        } else {
            resetFreeNum();
        }
        if (ListUtils.isNullOrEmpty(data)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fileAdapter.refreshData(data);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> refreshFileList(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + data.size());
        picNumText1.setText("" + data.size());
        rightText.setText("");
        scanViewModel.unselectAll();
        onFileSelected(null, 0);
    }

    private void refreshFileList(List data) {
        fileAdapter.refreshData(data);
    }

    @Override
    public void showProgressMessage(String message, int clickLocation) {
        showVipGuideDialog(message, clickLocation);
    }

    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showExportProgress(int total) {
        totalCount = total;
    }

    @Override
    public void showExportFinished() {

    }

    @Override
    public void showPathMessage(String nextPath) {

    }

    public void showPathMessageDeleted(FileSelectBean fileItem, int currentPath) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }

    @Override
    public void hideLoading() {

    }

    public boolean isHandled() {
        return false;
    }

    public AppCompatActivity getCurrentActivity() {
        return this;
    }

    /**
     * A file with no extension whose path contains any entry of FileFilterConfig.PROTECTED_PATHS
     * is not played and gets a toast instead. Every other file, including one with an extension
     * inside a protected folder, goes to openAudioFile. A null item is ignored.
     */
    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean clickFile = (FileSelectBean) adapter.getItem(position);
        if (clickFile == null) {
            return;
        }
        List<String> staList = new ArrayList<>(Arrays.asList(FileFilterConfig.PROTECTED_PATHS));
        boolean isChange = false;
        for (String staFol : staList) {
            if (clickFile.getFile().getAbsolutePath().contains(staFol)) {
                isChange = true;
            }
        }
        if (FileUtils.getFileExtension(clickFile.getFile().getAbsolutePath()).toUpperCase().equals("") && isChange) {
            BoldToast.showBoldToast("该音频已加密，不能播放");
        } else {
            openAudioFile(clickFile.getFile());
        }

    }

    public AudioPlayerDialog fileOpenHelper;

    /**
     * The player dialog is created on the first use and reused for later files.
     */
    public void openAudioFile(File file) {
        if (fileOpenHelper == null) {
            fileOpenHelper = new AudioPlayerDialog(this);
        }
        fileOpenHelper.playAudio(file.getName(), file.getAbsolutePath(), "");
    }

    public String adSourceTag = "";

    /**
     * Both dialogs are created on the first call and kept, but their listeners and content are set
     * again on every call, so the latest clickLocation and text apply. Cancelling the VIP open
     * dialog passes control to the guide dialog through checkAndShow.
     */
    public final void showVipGuideDialog(String text, int clickLocation) {
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipOpenDialog(mActivity, adSourceTag);
        }
        if (adHelper == null) {
            adHelper = new VipGuideDialog(mActivity);
        }
        adHelper.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String click_ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(click_ad_free_reorecover_type)
                        || "video_incentive".equals(click_ad_free_reorecover_type)) {
                    showLoadingDialog();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000L);
                }
            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(adSourceTag);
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

        }, clickLocation, "recover_audio");


        vipGuideDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                // When guide config 4 exists and is marked to show, its text goes to the countdown
                // tip; otherwise the VIP URL opens directly, or nothing happens if the URL is
                // empty.
                VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(4);

                if (config != null && config.getIs_show() == 1) {
                    showTip(config.getText());
                } else {
                    String url = SchemeUrls.getVipComboUrl(adSourceTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

            }

            @Override
            public void onCancel() {
                adHelper.checkAndShow();
            }
        });
        vipGuideDialog.setContentText(text);
        vipGuideDialog.setClickPosition(adSourceTag);
        vipGuideDialog.show();
    }

    public CountDownPopup tipDialog;

    /**
     * The popup is created once and reused. Its content and listener are replaced on each call,
     * and confirming opens the VIP URL when one is set.
     */
    public final void showTip(String text) {
        if (tipDialog == null) {
            tipDialog = new CountDownPopup(this);
        }
        tipDialog.setContent(text);
        tipDialog.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(adSourceTag);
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
        tipDialog.show();

    }

    @Override
    public void showRefreshing() {
        if (SimplifyUtil.checkIsGoh()) {
            resetFreeNum();
        }
    }

    /**
     * The old count is kept so that the rows that were marked free can be redrawn after the count
     * drops to 0. With an old count of 5 and three rows, rows 0–2 are notified.
     */
    public final void resetFreeNum() {
        int oldFreeNum = freeNum;
        freeNum = 0;
        fileAdapter.setFreeNum(0);
        // Only file rows: the footer spacer after them must not be notified as changed.
        for (int i = 0; i < Math.min(oldFreeNum, fileAdapter.getData().size()); i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    @Override
    public void showFilesAt(List<FileSelectBean> data, int type) {
        if (type == 3) {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("请先选择需要分享的音频");
                return;
            }
            if (data.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, data.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个音频");
            }
        } else if (type == 2) {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("请先选择需要删除的音频");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()) {
                    if (SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                        showVipGuideDialog("", 4);
                    } else {
                        showDeleteDialog(data);
                    }
                } else {
                    showDeleteDialog(data);
                }
            } else {
                showDeleteDialog(data);
            }
        } else {
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("" + tipPrefix + "");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()) {
                    if (data.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                        showAdFreeAdDialog("您当前最多可免费" + tipPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                    } else {
                        showSelectConfirmDialog(data);
                    }
                } else {
                    showSelectConfirmDialog(data);
                }
            } else {
                showSelectConfirmDialog(data);
            }

        }

    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> data) {
        if (ListUtils.isNullOrEmpty(data)) {
            showToast("" + tipPrefix + "");
            return;
        }
        if (data == null || data.size() <= 0) {
            return;
        }
        if (!SimplifyUtil.checkIsGoh()) {
            if (data.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                showAdFreeAdDialog("您当前最多可免费" + tipPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
            } else {
                showSelectConfirmDialog(data);
            }
        } else {
            showSelectConfirmDialog(data);
        }

    }

    @Override
    public void showWatchAdDialog(Context context, int type) {
        freeNumHitText.setText("【剩余免费导出" + type + "");
        showAdFreeDialog(type);

    }

    public AdFreeExportDialog exportAdDialog;

    /**
     * The dialog is created once; each call reconfigures it with the given count, location 4 and
     * the placement string.
     */
    public final void showAdFreeDialog(int type) {
        if (exportAdDialog == null) {
            exportAdDialog = new AdFreeExportDialog(this);
        }
        exportAdDialog.configure(type, 4, "recover_photo");
        exportAdDialog.show();
    }

    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {

    }

    @Override
    public void showImages(List<ImageInfo> _listData) {

        if (allSelected) {
            rightText.setText("");
        } else {
            rightText.setText("");
        }
        allSelected = !allSelected;
    }

    @Override
    public void onFileSelected(FileSelectBean fileSelectBean, int position) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }


    @Override
    public void showFileCount(int count) {
        String tipMsg = "" + tipPrefix + count + "";
        if (rightText.getText().toString().equals("")) {
            rightText.setText("");
        }
        allSelected = false;
        showPercent(0);
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean bean = (FileSelectBean) fileAdapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                fileAdapter.notifyItemChanged(i);
            }
        }
        if (resultController != null) {
            resultController.clearSelection();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 4, tipMsg, "recover_success_recover", count, ratingDialog);
    }

    @Override
    public void showHiddenFiles(List<FileSelectBean> list) {
        String tipMsg = "" + list.size() + "";
        showPercent(0);
        for (FileSelectBean bean : list) {
            fileAdapter.remove(bean);
        }
        if (resultController != null) {
            resultController.removeSelected();
        }
        picNumText.setText("" + fileAdapter.getData().size());
        picNumText1.setText("" + fileAdapter.getData().size());
        EventTracker.getInstance().track(mActivity, 4, tipMsg, "recover_success_delete_files", list.size(), ratingDialog);
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> selectList) {
        showDeleteDialog(selectList);
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> selectList) {
        showSelectConfirmDialog(selectList);
    }


    /**
     * The dialog is created once, but its listener is set again each time. Confirming resets the
     * UI and view model before starting a new scan on the same scanPaths.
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
                resetScan();
                showScanAnimation();
                restartScan();
            }
        });

        rescanDialog.show();
    }

    private void clearRightText() {
        rightText.setText("");
    }

    /**
     * Puts the screen back into its scanning state and clears the view model's data and selection.
     * This needs scanViewModel, so it must not run before init. The right button text is cleared
     * after 200 ms rather than at once.
     */
    public final void resetScan() {
        progressText.setText("0");
        progressText2.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        rightText.postDelayed(() -> clearRightText(), 200L);
        scanStatusText.setText("");
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        recoverText.setText("" + tipPrefix);
        recoverText2.setText("" + tipPrefix);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        showPercent(0);
        scanViewModel.unselectAll();
        if (fileAdapter != null) {
            fileAdapter.setSelectCount(0);
        }
        if (noviceGuideHelper != null) {
            noviceGuideHelper.dismiss();
        }
    }

    public VipOpenDialog vipGuideDialog;
    public VipGuideDialog adHelper;

    /**
     * Handles each scan state pushed by the view model: START_SCAN clears the data, CHANGE
     * refreshes the list and progress, END_SCAN finalises the UI, CHECK redraws the rows and STOP
     * ends the animation.
     */
    public class ScanListener implements Observer<ImageScan> {
        private void showList(List list) {
            fileAdapter.refreshData(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan starts from cleared data, so the adapter is refreshed with the now-empty
            // view model list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("");
                if (fileAdapter != null) {
                    fileAdapter.refreshData(scanViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // fileList takes the view model's list itself, so the search view sees later
                // changes. The adapter refresh is posted 200 ms later with this same list.
                final List list = scanViewModel.getFileList();
                fileList = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                }
                if (fileAdapter != null) {
                    recyclerView.postDelayed(() -> showList(list), 200L);
                    picNumText.setText("" + fileList.size());
                    picNumText1.setText("" + fileList.size());
                    int scannedCount = imageScan.getProgress();

                    // Skipped while totalCount is still 0, to avoid dividing by zero. The
                    // percentage is clamped to 1–99 while the scan runs, and only END_SCAN shows
                    // 100. For example, 37 of 200 gives 18, 0 of 200 gives 1, and 200 of 200 gives
                    // 99.
                    if (totalCount != 0) {
                        int percent = scannedCount * 100 / totalCount;
                        percent = percent == 0 ? 1 : percent;
                        percent = percent >= 100 ? 99 : percent;
                        progressText.setText(String.valueOf(percent));
                        progressText2.setText("" + percent + "%");
                        progressBar.setProgress(percent);
                    }

                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                scanStatusText.setText("");
                rightText.setText("");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("");
                filterText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                finishScanAnimation();
                // When the view model says the result should be shown, the result ad event is
                // posted if ads are allowed; otherwise the filter guide overlay opens.
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        int picNum = fileAdapter.getData().size();
                        EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDoneText + picNum + "", AudioRecoverListOldActivity.this, tipText));
                    } else {
                        showNoviceGuide();
                    }
                }
                // The empty view replaces the list when nothing was found, and the free-number
                // hint is hidden with it; otherwise the hint is re-evaluated for the results.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    refreshVipHint();
                }

            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                fileAdapter.getData().size();
                if (scanViewModel.shouldShowResult()) {
                    showNoviceGuide();
                }
                finishScanAnimation();
            }
        }
    }

    public VipMaxNumDialog adFreeDialog;

    /**
     * The dialog and its callbacks are created only once; later calls change only the text.
     */
    public final void showAdFreeAdDialog(String text) {
        if (adFreeDialog == null) {
            adFreeDialog = new VipMaxNumDialog(this);
            adFreeDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String click_ad_free_reorecover_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(click_ad_free_reorecover_type)
                            || "video_incentive".equals(click_ad_free_reorecover_type)) {
                        showLoadingDialog();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void onDismissRequest() {
                    String url = SchemeUrls.getVipComboUrl(adSourceTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            }, "recover_audio");
        }
        adFreeDialog.setContent(text);
        adFreeDialog.show();
    }

    /**
     * True only while the "all" time option is chosen; showFilteredFiles uses it to decide whether
     * the list counts as unfiltered.
     */
    public boolean defaultTimeFilter = true;

    /**
     * The listener is rebuilt on each call so that confirming exports the list passed in this
     * time, together with scanType.
     */
    public final void showSelectConfirmDialog(List<FileSelectBean> data) {
        String tipMsg = "" + tipPrefix + "选中音频吗？";
        if (selectConfirmDialog == null) {
            selectConfirmDialog = new MessageDialog(mActivity, tipMsg, "", "");
        }
        selectConfirmDialog.setContent(tipMsg);
        selectConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                selectConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                selectConfirmDialog.dismiss();
                mPresenter.exportSelectedFiles(data, scanType, "");
            }
        });
        selectConfirmDialog.show();
    }

    @Override
    public void showSelectedCount(int selectedFileCount) {
        showAdFreeAdDialog("您当前最多可免费" + tipPrefix + selectedFileCount + "");

    }

    @Override
    public void showLoadComplete() {

    }

    /**
     * Turns a thumb drag of currentY pixels into content pixels, the inverse of
     * updateScrollbarPosition. With a range of 5000, an extent of 1000 and a 100 px thumb, a 45 px
     * drag becomes 200 px. If that is fewer than 40 item heights (50 px items give 4) the list
     * scrolls by pixels; otherwise it jumps by item count from the first visible row. The catch
     * also absorbs an ArithmeticException when getItemHeight returns 0. Nothing happens while a
     * layout pass is running.
     */
    public final void scrollListByDelta(float currentY) {
        if (recyclerView.isComputingLayout()) {
            return;
        }

        int rangeY = recyclerView.computeVerticalScrollRange();
        int viewHeight = recyclerView.computeVerticalScrollExtent();
        int currentY2 = (int) ((rangeY - viewHeight) * 1.0f / (viewHeight - scrollbarIcon.getHeight()) * currentY);

        try {
            int itemOffset = currentY2 / fileAdapter.getItemHeight();
            if (Math.abs(itemOffset) < 40) {
                recyclerView.scrollBy(0, currentY2);
            } else {
                int firstItemPosition2 = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstItemPosition2 + itemOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, so the thumb consumes every touch. A DOWN event records the start Y. A
     * MOVE of under 10 px is ignored without updating lastTouchY, so small moves add up. Larger
     * moves scroll the list and then clamp the thumb between 0 and the list height minus the thumb
     * height.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY() - lastTouchY;
                long currentTime = System.currentTimeMillis();
                if (Math.abs(currentY) < 10) {
                    return true;
                }
                lastTouchTime = currentTime;
                scrollListByDelta(currentY);
                lastTouchY = event.getRawY();
                if (scrollbarIcon.getY() + currentY + scrollbarIcon.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbarIcon.setY(recyclerView.getHeight() - scrollbarIcon.getMeasuredHeight());
                } else if (scrollbarIcon.getY() + currentY <= 0) {
                    scrollbarIcon.setY(0);
                } else {
                    scrollbarIcon.setY(scrollbarIcon.getY() + currentY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long currentTime = System.currentTimeMillis();
        if (isChecked) {
            if (buttonView.getId() == R.id.ck_sort) {
                updateCheckGroup(sortCheck, sortChecks);
                sortType = -1;
            } else if (buttonView.getId() == R.id.ck_l2s) {
                updateCheckGroup(sortL2sCheck, sortChecks);
                sortType = 0;
            } else if (buttonView.getId() == R.id.ck_s2l) {
                updateCheckGroup(sortS2lCheck, sortChecks);
                sortType = 1;
            } else if (buttonView.getId() == R.id.ck_time_l2s) {
                updateCheckGroup(timeL2sCheck, sortChecks);
                sortType = 2;
            } else if (buttonView.getId() == R.id.ck_time_s2l) {
                updateCheckGroup(timeS2lCheck, sortChecks);
                sortType = 3;
            } else if (buttonView.getId() == R.id.ck_time_all) {
                updateCheckGroup(timeAllCheck, timeChecks);
                timeLayout.setVisibility(View.GONE);
                filterStartTime = 0;
                filterEndTime = currentTime;
                defaultTimeFilter = true;
            } else if (buttonView.getId() == R.id.ck_time_7) {
                updateCheckGroup(time7Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // Seven days is 604,800,000 ms; the window runs from then until now.
                filterStartTime = currentTime - 7 * 24 * 60 * 60 * 1000L;
                filterEndTime = currentTime;
                defaultTimeFilter = false;
            } else if (buttonView.getId() == R.id.ck_time_30) {
                updateCheckGroup(time30Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // This window runs from 30 days ago to 7 days ago, so it does not include the most
                // recent week covered by the 7-day option.
                filterStartTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
                filterEndTime = currentTime - 7 * 24 * 60 * 60 * 1000L;
                defaultTimeFilter = false;
            } else if (buttonView.getId() == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                updateCheckGroup(timeOver30Check, timeChecks);
                filterStartTime = 0;
                filterEndTime = currentTime - 30 * 24 * 60 * 60 * 1000L;
                defaultTimeFilter = false;
            } else if (buttonView.getId() == R.id.ck_time_diy) {
                // custom range: wait for the user to pick the dates
                updateCheckGroup(timeDiyCheck, timeChecks);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                filterStartTime = 0;
                filterEndTime = System.currentTimeMillis();
                defaultTimeFilter = false;
                return;
            } else if (buttonView.getId() == R.id.ck_size_all) {
                updateCheckGroup(sizeAllCheck, sizeChecks);
                minSize = 0;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_size_3m) {
                // Sizes are in bytes: 3 MB is 3,145,728 and 10 MB is 10,485,760. A maxSize of -1
                // leaves the range open above.
                updateCheckGroup(size3mCheck, sizeChecks);
                minSize = 0;
                maxSize = 1024 * 1024 * 3;
            } else if (buttonView.getId() == R.id.ck_size_10m) {
                updateCheckGroup(size10mCheck, sizeChecks);
                minSize = 1024 * 1024 * 3;
                maxSize = 1024 * 1024 * 10;
            } else if (buttonView.getId() == R.id.ck_size_over_10m) {
                updateCheckGroup(sizeOver10mCheck, sizeChecks);
                minSize = 1024 * 1024 * 10;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_format_all) {
                updateCheckGroup(formatAllCheck, formatChecks);
                formatFilter = "";
            } else if (buttonView.getId() == R.id.ck_format_mp3) {
                updateCheckGroup(formatMp3Check, formatChecks);
                formatFilter = "";
            } else if (buttonView.getId() == R.id.ck_format_wav) {
                updateCheckGroup(formatWavCheck, formatChecks);
                formatFilter = "wav";
            } else if (buttonView.getId() == R.id.ck_format_m4a) {
                updateCheckGroup(formatM4aCheck, formatChecks);
                formatFilter = "";
            } else if (buttonView.getId() == R.id.ck_format_aac) {
                updateCheckGroup(formatAacCheck, formatChecks);
                formatFilter = "";
            } else if (buttonView.getId() == R.id.ck_format_amr) {
                updateCheckGroup(formatAmrCheck, formatChecks);
                formatFilter = "";
            }

            applyFilters();
        }
    }

    /**
     * Gives radio-group behaviour. The chosen box is made non-clickable so that tapping it again
     * cannot uncheck it, and every other box is unchecked and made clickable again.
     */
    public void updateCheckGroup(CheckBox ck, List<CheckBox> checks) {
        for (CheckBox c : checks) {
            if (c == ck) {
                ck.setClickable(false);
            } else {
                c.setChecked(false);
                c.setClickable(true);
            }
        }
    }

    /**
     * Resets each group to its first option. A box that is already checked fires no change event,
     * so applyFilters runs once for each group that actually changes, up to four times.
     */
    public final void selectDefaultFilters() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    /**
     * Always filters the view model's full scan list rather than the adapter's current list, so
     * filters do not stack on earlier results. The presenter answers through showLoading5,
     * showFilteredFiles and showError5.
     */
    public final void applyFilters() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.applyFilter(scanViewModel.getFileList(), sortType, filterStartTime, filterEndTime, minSize, maxSize, formatFilter, sortAscending);
    }

    @Override
    public void onClick(View view) {
        // Repeated fast taps are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (view.getId() == R.id.ll_setting) {
        } else if (view.getId() == R.id.tv_starttime) {
            new DatePickerBuilder(this, (date, view1) -> {
                onStartTimePicked(date, view1);
            }).build().show();
        } else if (view.getId() == R.id.tv_endtime) {
            new DatePickerBuilder(this, (date, view1) -> {
                onEndTimePicked(date, view1);
            }).build().show();
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.tv_clear) {
            selectDefaultFilters();
        } else if (view.getId() == R.id.tv_sure) {
            applyFilters();
        } else if (view.getId() == R.id.tv_time_sure) {
            applyFilters();
        } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
            showExitDialog();
        } else if (view.getId() == R.id.tv_right) {
            // While scanning, the first tap stops the scan and shows the rescan and filter
            // controls. After that, each tap toggles select-all on the view model and refreshes
            // through onFileSelected. With an empty list the tap only shows a toast.
            if (!scanFinished) {
                // first tap stops the running scan
                finishScanAnimation();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("");
                scanViewModel.stopScan();
                rightText.setText("");
                rescanText.setVisibility(View.VISIBLE);
                scanFinished = true;
            } else {
                if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                    showToast("");
                    return;
                }
                allSelected = !allSelected;
                if (allSelected) {
                    rightText.setText("");
                    scanViewModel.selectAll();
                    onFileSelected(null, 0);
                } else {
                    rightText.setText("");
                    scanViewModel.unselectAll();
                    onFileSelected(null, 0);
                }
            }
        } else if (view.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (view.getId() == R.id.ll_recover || view.getId() == R.id.ll_recover2) {
            adSourceTag = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 1, freeNum);
        } else if (view.getId() == R.id.tv_filter) {
            // The drawer opens only when the scan found files. The end time is refreshed so that
            // the "all" window reaches up to this moment.
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            if (timeAllCheck.isChecked()) {
                filterEndTime = System.currentTimeMillis();
            }
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.ll_share) {
            adSourceTag = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 3, freeNum);
        } else if (view.getId() == R.id.ll_delete) {
            adSourceTag = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 2, freeNum);
        } else if (view.getId() == R.id.iv_search) {
            if (resultController != null) {
                resultController.showSearchLayout();
                resultController.showSearch(this, fileList);
            }
        } else if (view.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, adSourceTag);
        } else if (view.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The start is stored as the beginning of the picked day. It is rejected if that is later than
     * the current end time, and the stored value is left unchanged.
     */
    private void onStartTimePicked(Date startDate, View view) {
        if (AppHelper.getDayStartMillis(startDate) > filterEndTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(TimeFormatUtils.format(startDate.getTime()));
        filterStartTime = AppHelper.getDayStartMillis(startDate);
    }

    /**
     * The picked date is checked against the start as given, but the end is stored as the end of
     * the picked day. For example, picking the same day as the start gives a window from that
     * day's start to its end.
     */
    private void onEndTimePicked(Date endDate, View view) {
        if (endDate.getTime() < filterStartTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(TimeFormatUtils.format(endDate.getTime()));
        filterEndTime = AppHelper.getDayEndMillis(endDate);
    }

    @Override
    public void onDestroy() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.release();
        if (resultController != null) {
            resultController.release();
        }
        super.onDestroy();
    }

    /**
     * Used by the exit dialog so that no scan callback reaches the activity after finish.
     */
    public final void detachVideoListener() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (resultController != null) {
                if (resultController.isSearchShowing()) {
                    resultController.hideSearchLayout();
                    resultController.resetSearch();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selected) {
        if (selected.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, selected.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void showPercent(int selectNum) {
        if (resultController != null) {
            resultController.updateBottomBar(selectNum, this);
        }
        selectedCount = selectNum;
        if (selectNum <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + selectNum + ")");
            selectNumText2.setText("(" + selectNum + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            if (selectNum > 1) {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    /**
     * Empty feedback is refused with a toast. Otherwise the dialog closes and the presenter
     * submits the contact and content, answering through dismissDialog.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    public final void showFinishAnimation() {
        scanAnim.setVisibility(View.GONE);
        finishAnim.setVisibility(View.VISIBLE);
        finishAnim.setImageAssetsFolder("images");
        finishAnim.setAnimation("scan_finsh_anim.json");
        finishAnim.playAnimation();
    }

    /**
     * Stops the looping scan animation, if it is running, before switching to the finish
     * animation.
     */
    public final void finishScanAnimation() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        showFinishAnimation();
    }

    /**
     * Shows the looping scan animation and hides the finish view, cancelling it if it is still
     * playing.
     */
    public final void showScanAnimation() {
        scanAnim.setVisibility(View.VISIBLE);
        finishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        if (finishAnim != null && finishAnim.isAnimating()) {
            finishAnim.cancelAnimation();
        }
    }

    @Override
    public void showEmptyList() {
        NewbieGuideBuilder.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void showLoading5() {
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(view).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void showError5() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * Adds a 100 dp footer spacer under the rows, then shows the overlay with the result count.
     * The overlay's onShow opens the filter guide only while the first-show flag is set, and that
     * code clears the flag right after.
     */
    public final void showNoviceGuide() {
        fileAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(100.0F)));
        if (noviceGuideHelper == null) {
            noviceGuideHelper = new FilterGuideOverlay(this);
            noviceGuideHelper.setListener(new FilterGuideOverlay.FilterGuideListener() {
                @Override
                public void onShow() {
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuideBuilder.with(AudioRecoverListOldActivity.this)
                                .setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int size = fileAdapter.getData().size();
        noviceGuideHelper.setHintText(scanDoneText + size + "");
        noviceGuideHelper.setTipText(tipText);
        noviceGuideHelper.setDismissOnTouch(false);
        noviceGuideHelper.show();
    }

    /**
     * The message uses selectedCount from the last showPercent call. Confirming passes the list
     * given here to the presenter's deleteSelected, whose answer comes through showHiddenFiles.
     */
    public final void showDeleteDialog(List<FileSelectBean> data) {
        String tipMsg = "" + selectedCount + "";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, tipMsg, "", "");
        }
        deleteDialog.setContent(tipMsg);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelected(data);
            }
        });
        deleteDialog.show();
    }

    /**
     * Confirming posts an ad event only when ads are allowed: 7 when sourceType is 1, 9 when it is
     * 3, and 8 otherwise. It then detaches the scan observer before finishing.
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
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_audio"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_audio"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_audio"));
                    }
                }
                detachVideoListener();
                finish();
            }
        });
        exitDialog.show();
    }

}
