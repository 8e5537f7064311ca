/*
 * Runs a document scan over the storage paths passed in the launching intent, streams the files it
 * finds into a list, and lets the user filter, select, share, delete or recover them behind
 * free-quota, ad and VIP gates. A RecoverViewModel does the scanning and publishes ImageScan
 * states to the inner ImageScanListener, which drives the progress bar, counters and animations. A
 * FileListPresenter does filtering, export, deletion and feedback, and answers through View2
 * callbacks such as showFilteredFiles, showFilesAt and showPercent. The filter drawer's check
 * boxes write shared fields (sortType, time window, size range, fileFormat) that requestScan hands
 * to the presenter. getBundleData must run before initView for the title and free count to show,
 * and the scan observer is registered with observeForever, so it has to be removed on exit and in
 * onDestroy.
 */
package cn.misatix.data.recover.core.mvp.reccover.document;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorAlphaUtil;

import app.core.EventBus;

import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipOpenDialog;

import app.dialog2.AdFreeExportDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.FilterGuideOverlay;

import util.FileOpenUtil;
import util.TimeFormatUtils;

import media.MediaFileChecker;

import guide.NewbieGuideBuilder;

import app.helper.AppHelper;
import helper.StatusBarUtil;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import picker.DatePickerBuilder;

import app.preview.FileExportContract;
import app.preview.FileListPresenter;

import app.recover.scan.EventTracker;

import app.resource.R;

import recover.search.FileSearchView;

import callback.ActivityCallback;

import viewmodel.RecoverViewModel;

import app.util.AppHolder;

import listener.ViewClickListener;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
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

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own presenter view, adapter delegate, check-box listener and click listener,
 * so onCheckedChanged and onClick branch on the view id to tell the many controls apart.
 */
public class DocRecoverListOldActivity extends BaseServiceActivity<FileListPresenter>
        implements FileExportContract.View2, ActivityCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Starts at 1, but getBundleData overwrites it and falls back to 0 when the key is missing;
     * the value is passed on to FileSearchView and to exportSelectedFiles.
     */
    public int scanType = 1;
    public int sourceType;
    public String childFileType;
    /**
     * Number of leading rows the adapter treats as free to recover; read from the intent, forced
     * to 0 under checkIsGoh, and zeroed by clearVipHit whenever a non-default filter is applied.
     */
    public int freeNum;
    public String unitPrefix = "";
    /**
     * Read from key_for_dark, which buildBundle does not write, so it stays false unless the
     * caller adds that extra itself.
     */
    public boolean darkMode = false;
    /**
     * Each of the four lists acts as a radio group: updateCheckGroup unchecks every other box in
     * the list when one is checked.
     */
    public List<CheckBox> sortCheckBoxes = new ArrayList<>();
    public List<CheckBox> timeCheckBoxes = new ArrayList<>();
    public List<CheckBox> sizeCheckBoxes = new ArrayList<>();
    public List<CheckBox> formatCheckBoxes = new ArrayList<>();
    /**
     * Filter time window in epoch milliseconds; filterEndTime is taken when the activity is
     * constructed, so the filter button refreshes it to now while "all time" is selected.
     */
    public long filterStartTime = 0;
    public long filterEndTime = System.currentTimeMillis();
    /**
     * Size bounds in bytes; a maxSize of -1 marks an open upper end and is set both by "all sizes"
     * and by "over 10 MB".
     */
    public long minSize = 0;
    public long maxSize = -1;
    /**
     * Passed unchanged to applyFilter together with sortType.
     */
    public boolean ascending = true;
    /**
     * -1 is the default order; the four other sort boxes set 0 to 3 in onCheckedChanged.
     */
    public int sortType = -1;
    public String fileFormat = "";
    public String title = null;
    public AppBarLayout appBar;
    public RelativeLayout toolbarLayout;
    public ImageView navBackImage;
    public TextView titleText;
    public TextView rightText;
    public LinearLayout topBottomLayout;
    public LinearLayout recoverLayout;
    public TextView recoverText;
    /**
     * Remembers whether topBottomLayout is shown, so the app bar listener only changes visibility
     * when the offset crosses the threshold.
     */
    public boolean topBarVisible = false;
    /**
     * Denominator for scan progress, set by showExportProgress; while it is 0 the CHANGE handler
     * leaves the progress display untouched.
     */
    public int totalCount = 0;
    /**
     * Switches tv_right between "stop scan" before completion and "select all / none" after it.
     */
    public boolean scanFinished = false;
    /**
     * Both texts feed the scan-finished tip and the result ad event, with the file count appended
     * to scanDoneText.
     */
    public String scanDoneText = "扫描完成，共扫描到";
    public String tipText = "如果您的文档较多，可点击右上角【筛选】按钮查找.";
    public ImageView scrollbarImage;
    /**
     * Raw screen Y of the last accepted scrollbar drag position, used to compute each move's
     * delta.
     */
    public float lastTouchY;
    public long lastMoveTime;
    public LottieAnimationView scanAnim;
    public LottieAnimationView scanFinishAnim;
    public TextView scanStatusText;
    public TextView progressText;
    public TextView selectNumText;
    public TextView picNumText;
    public TextView rescanText;
    public TextView picNumText1;
    public TextView deleteText;
    public LinearLayout recoverLayout2;
    public TextView recoverText2;
    public TextView progressText2;
    public TextView selectNumText2;
    public ProgressBar scanProgressBar;
    public RecyclerView recyclerView;
    public ImageView serviceImage;
    public DrawerLayout drawerLayout;
    public LinearLayout timeLayout, settingLayout;
    public CheckBox sortCheck, sortL2sCheck, sortS2lCheck;
    public CheckBox timeL2sCheck, timeS2lCheck, timeAllCheck, time7Check, time30Check, timeOver30Check, timeDiyCheck;
    public CheckBox sizeAllCheck, size1MCheck, size5MCheck, sizeTenMbCheck, sizeOverTenMbCheck;
    public CheckBox formatAllCheck, formatWordCheck, formatExcelCheck, formatPptCheck, formatPdfCheck, formatTxtCheck;
    public TextView startTimeText, endTimeText;
    public TextView filterText;
    public ImageView galleryImage, shareImage, deleteImage;
    public TextView shareText;
    public LinearLayout emptyLayout;
    public ImageView searchImage;
    /**
     * Last selection count reported to showPercent; showDeleteDialog builds its message from it.
     */
    public int selectedCount;
    public FileSelectAdapter fileAdapter;
    public RecoverViewModel scanViewModel;
    public ViewModelProvider viewModelProvider;
    public Dialog filterDialog;
    public FilterGuideOverlay scanTipDialog;
    public MessageDialog clearDialog, exitDialog, confirmDialog;
    public DeleteConfirmDialog deleteDialog;
    /**
     * Toggled by the select-all button and reset to false whenever the list is refiltered or files
     * are recovered.
     */
    public boolean allSelected = false;
    public LinearLayout hitLayout;
    public TextView freeNumHitText, goVipText;
    public VipOpenDialog vipGuideDialog;
    public VipGuideDialog adRewardDialog;
    public FileSearchView scanHelper;
    public FeedBackDialog feedbackDialog;
    public GoAppStoreDialog praiseDialog;
    public AdFreeExportDialog watchAdDialog;
    public VipMaxNumDialog adFreeDialog;
    public CountDownPopup vipTipDialog;
    public PraiseDialog ratingDialog;

    /**
     * Shows the looping scan animation and hides the finish one; caching the composition avoids
     * parsing the JSON again when a rescan replays it.
     */
    public final void playScanAnim() {
        scanAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");//加载动画图片资源的文件夹： 必须将所有的图片资源放在这里
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        // The finish view may still be playing from an earlier scan, so it is cancelled to keep
        // only one animation running.
        if (scanFinishAnim != null && scanFinishAnim.isAnimating()) {
            scanFinishAnim.cancelAnimation();
        }
    }

    /**
     * Swaps to the finish animation and plays it without setting looping, unlike the scan
     * animation.
     */
    public final void playScanFinishAnim() {
        scanAnim.setVisibility(View.GONE);
        scanFinishAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setImageAssetsFolder("images");//加载动画图片资源的文件夹： 必须将所有的图片资源放在这里
        scanFinishAnim.setAnimation("scan_finsh_anim.json");
        scanFinishAnim.playAnimation();
    }

    /**
     * Cancels the looping scan animation first so it does not keep running while hidden behind the
     * finish animation.
     */
    public final void showScanFinish() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();// 停止播放动画
        }
        playScanFinishAnim();
    }

    /**
     * Packs the extras that getBundleData reads back; the keys must match on both sides, and paths
     * must be a Serializable list such as ArrayList or the cast fails.
     */
    public static Bundle buildBundle(List<String> paths, String title, int scanType, int sourceType, String childType, int num) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) paths);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", scanType);
        bundle.putString("key_child_type", childType);
        bundle.putInt("key_free_num", num);
        return bundle;
    }

    /**
     * Copies launch extras into fields; it runs from initToolbar and again from onNewIntent so a
     * reused activity picks up new arguments.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            // Missing extras fall back to type 0, source type 2, child type "clear_all" and a free
            // count of 0.
            scanType = bundle.getInt("key_type", 0);
            darkMode = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childFileType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (scanType == 0) {
                unitPrefix = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_doc_list_old;
    }

    @Override
    public void inject() {
        // Only creates a presenter when none is set yet, so repeated calls keep the existing one.
        if (mPresenter == null) {
            mPresenter = new FileListPresenter();
        }
    }

    @Override
    public void initToolbar() {
        // Prepares the scan-result ad under the same conditions that later decide between
        // ShowScanResultAdEvent and the local scan tip.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setStatusBar(this, getWindow());
        // Bundle data is read here, before initView sets the title and free count from these
        // fields.
        getBundleData();
        changStatusDark(darkMode);
    }

    public final void init() {
        // The view model is built through its factory with the application object, so it does not
        // hold this activity.
        viewModelProvider = ViewModelProviders.of(this, new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        scanViewModel = viewModelProvider.get(RecoverViewModel.class);
        // observeForever is not tied to the activity lifecycle; unregisterScanListener and
        // onDestroy remove the observer explicitly.
        scanViewModel.getScanState().observeForever(scanListener);
        scanViewModel.initScan();
        scanViewModel.setScanType("doc", childFileType);
        List<String> suffixes = new ArrayList<>();
        // An empty configured format means scan for every suffix in MediaFileChecker.SUFFIXES;
        // otherwise only the single configured suffix, lower-cased, is used.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            suffixes.addAll(ArrayUtils.asList(MediaFileChecker.SUFFIXES));
        } else {
            suffixes.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        scanViewModel.setFormats(suffixes);
        mPresenter.exportAllFiles();
    }

    @Override
    public void initEventAndData() {
        initView();
        // The search helper is built after initView and before init, and shares the presenter with
        // this activity.
        scanHelper = new FileSearchView(2, scanType, this, mPresenter);
        init();
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Binds every view, registers listeners and creates the dialogs; title, freeNum and unitPrefix
     * must already be loaded by getBundleData.
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("");
        ((TextView) findViewById(R.id.tv_unit1)).setText("");
        appBar = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        navBackImage = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        scrollbarImage = findViewById(R.id.scrollbar);
        scanAnim = findViewById(R.id.lottieAnimationView);
        scanFinishAnim = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText1 = findViewById(R.id.tv_picNum1);
        deleteText = findViewById(R.id.tv_delete);
        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        progressText2 = findViewById(R.id.tv_progress2);
        selectNumText2 = findViewById(R.id.tv_selec_num2);
        scanProgressBar = findViewById(R.id.progress);
        scanProgressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        serviceImage = findViewById(R.id.iv_h_service);
        drawerLayout = findViewById(R.id.drawerlayout);
        // Locking the drawer closed disables swipe gestures, so the filter panel opens only
        // through the filter button's openDrawer call.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        timeLayout = findViewById(R.id.ll_time);
        settingLayout = findViewById(R.id.ll_setting);
        shareImage = findViewById(R.id.iv_bottom_share);
        deleteImage = findViewById(R.id.iv_bottom_delete);
        shareText = findViewById(R.id.tv_share);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        filterText = findViewById(R.id.tv_filter);
        galleryImage = findViewById(R.id.iv_show_gallery);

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
        size1MCheck = findViewById(R.id.ck_size_1m);
        size5MCheck = findViewById(R.id.ck_size_5m);
        sizeTenMbCheck = findViewById(R.id.ck_size_10m);
        sizeOverTenMbCheck = findViewById(R.id.ck_size_over_10m);

        formatAllCheck = findViewById(R.id.ck_format_all);
        formatWordCheck = findViewById(R.id.ck_format_word);
        formatExcelCheck = findViewById(R.id.ck_format_excel);
        formatPptCheck = findViewById(R.id.ck_format_ppd);
        formatPdfCheck = findViewById(R.id.ck_format_pdf);
        formatTxtCheck = findViewById(R.id.ck_format_txt);

        searchImage = findViewById(R.id.iv_search);
        if (searchImage != null) {
            searchImage.setVisibility(View.GONE);
            searchImage.setOnClickListener(this);
        }
        titleText.setOnClickListener(this);
        // Both size-ordering and time-ordering boxes share one group, so only one ordering can be
        // active at a time.
        sortCheckBoxes.add(sortCheck);
        sortCheckBoxes.add(sortL2sCheck);
        sortCheckBoxes.add(sortS2lCheck);
        sortCheckBoxes.add(timeL2sCheck);
        sortCheckBoxes.add(timeS2lCheck);

        timeCheckBoxes.add(timeAllCheck);
        timeCheckBoxes.add(time7Check);
        timeCheckBoxes.add(time30Check);
        timeCheckBoxes.add(timeOver30Check);
        timeCheckBoxes.add(timeDiyCheck);

        sizeCheckBoxes.add(sizeAllCheck);
        sizeCheckBoxes.add(size1MCheck);
        sizeCheckBoxes.add(size5MCheck);
        sizeCheckBoxes.add(sizeTenMbCheck);
        sizeCheckBoxes.add(sizeOverTenMbCheck);

        formatCheckBoxes.add(formatAllCheck);
        formatCheckBoxes.add(formatWordCheck);
        formatCheckBoxes.add(formatExcelCheck);
        formatCheckBoxes.add(formatPptCheck);
        formatCheckBoxes.add(formatPdfCheck);
        formatCheckBoxes.add(formatTxtCheck);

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
        size1MCheck.setOnCheckedChangeListener(this);
        size5MCheck.setOnCheckedChangeListener(this);
        sizeTenMbCheck.setOnCheckedChangeListener(this);
        sizeOverTenMbCheck.setOnCheckedChangeListener(this);

        formatAllCheck.setOnCheckedChangeListener(this);
        formatWordCheck.setOnCheckedChangeListener(this);
        formatExcelCheck.setOnCheckedChangeListener(this);
        formatPptCheck.setOnCheckedChangeListener(this);
        formatPdfCheck.setOnCheckedChangeListener(this);
        formatTxtCheck.setOnCheckedChangeListener(this);

        // The filter panel takes four fifths of the screen width; on a 1080 px wide screen that is
        // 864 px.
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = settingLayout.getLayoutParams();
        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(params);
        // Giving the panel a click listener makes it clickable, so taps on its empty area are
        // handled there rather than passing through to views behind it.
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

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        ratingDialog = new PraiseDialog(this);
        // A rating of 0 only shows a toast, a rating above 0 up to 4 opens the feedback dialog,
        // and anything above 4 opens the app store dialog.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onRatingChanged(float rating) {
                if (rating == 0f) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4f && rating > 0f) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    praiseDialog.show();
                }
            }
        });
        praiseDialog = new GoAppStoreDialog(this);
        praiseDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }
        });
        feedbackDialog = new FeedBackDialog(this);
        feedbackDialog.setTitleText("");
        // Feedback is forwarded to submitFeedback, which rejects empty content before calling the
        // presenter.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));

        recoverText.setText("" + unitPrefix);
        recoverText2.setText("" + unitPrefix);
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        // The adapter starts with the fileList instance, but the scan listener later replaces that
        // field, so the adapter is updated through refreshData rather than through this reference.
        fileAdapter.setNewData(fileList);

        // Tapping a row opens the file itself; selection goes through the adapter delegate
        // instead.
        fileAdapter.setOnItemClickListener((adapter, view, position) -> onFileItemClick(adapter, view, position));
        // With the activity as delegate, selection changes from the adapter arrive in
        // onFileSelected.
        fileAdapter.setDelegate(this);
        fileAdapter.setFreeNum(freeNum);
        navBackImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // Shows topBottomLayout once the app bar is within 10 px of fully collapsed and hides it
        // again below that; with a scroll range of 300 the switch point is an offset of 290.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float abs = Math.abs(verticalOffset * 1.0f);
                // The toolbar colour is blended by how far the bar has collapsed, but only for one
                // specific package name.
                if (AppUtils.getAppPackageName().equals("com.example.fastrestore")) {
                    toolbarLayout.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar), (float) abs / appBarLayout.getTotalScrollRange()));
                }
                if (!topBarVisible) {
                    if (abs > appBarLayout.getTotalScrollRange() - 10) {
                        topBarVisible = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (abs < appBarLayout.getTotalScrollRange() - 10) {
                        topBarVisible = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);

        // Every list scroll moves the custom scrollbar thumb to match the new offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollbar();
            }
        });
        // Dragging the thumb scrolls the list through onScrollbarTouch.
        scrollbarImage.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));
        hitLayout = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The VIP hint is shown at start-up from the intent's free count, before any scan results
        // arrive.
        showVipHit();
        playScanAnim();
        // The delete action is hidden entirely when checkMode is on.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns thumb drags into list scrolls and moves the thumb with the finger, keeping it inside
     * the list's height.
     */
    private boolean onScrollbarTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastTouchY;
                // 获取当前时间
                long currentTime = System.currentTimeMillis();
                // 移动距离太小时忽略
                if (Math.abs(dy) < 10) {
                    return true;
                }
                lastMoveTime = currentTime;
                scrollRecyclerBy(dy);
                lastTouchY = event.getRawY();
                // Clamps the thumb to the range from 0 to list height minus thumb height; with a
                // 1000 px list and a 100 px thumb, the thumb top stays between 0 and 900.
                if (scrollbarImage.getY() + dy + scrollbarImage.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbarImage.setY(recyclerView.getHeight() - scrollbarImage.getMeasuredHeight());
                } else if (scrollbarImage.getY() + dy <= 0) {
                    scrollbarImage.setY(0);
                } else {
                    scrollbarImage.setY(scrollbarImage.getY() + dy);
                }
                break;
        }
        // Consuming every event keeps the thumb receiving the MOVE events that follow DOWN.
        return true;
    }

    /**
     * Converts a thumb movement in pixels into a list scroll, scaled so that the thumb's travel
     * covers the list's whole scrollable range.
     */
    public final void scrollRecyclerBy(float value) {
        // No scroll is attempted while RecyclerView is in the middle of a layout pass.
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int totalHeight = recyclerView.computeVerticalScrollRange();
        int scrollHeight = recyclerView.computeVerticalScrollExtent();
        // With a range of 10000, an extent of 2000 and a 200 px thumb, ratio is 8000 / 1800 ≈
        // 4.44, so a 45 px drag scrolls the list by 200 px.
        float ratio = 1.0f * (totalHeight - scrollHeight) / (scrollHeight - scrollbarImage.getHeight());
        int offsetY = (int) (value * ratio);
        try {
            // 滚动距离折算成的条目数，过大时直接跳到目标位置
            int itemHeight = offsetY / fileAdapter.getItemHeight();
            // Under 40 rows the list scrolls by pixels; with 100 px rows, an offset of 5000 px is
            // 50 rows, so it jumps to the first visible position plus 50 instead.
            if (Math.abs(itemHeight) < 40) {
                recyclerView.scrollBy(0, offsetY);
            } else {
                int itemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();// 获取当前条目位置
                itemPosition += itemHeight;
                recyclerView.scrollToPosition(itemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the thumb in proportion to the list's scroll offset, the inverse of the mapping in
     * scrollRecyclerBy.
     */
    public final void updateScrollbar() {
        int totalHeight = recyclerView.computeVerticalScrollRange();
        int scrollHeight = recyclerView.computeVerticalScrollExtent();
        // 可以滚动的范围
        int canScrollHeight = totalHeight - scrollHeight;
        // 当前滚动的距离
        int offset = recyclerView.computeVerticalScrollOffset();
        // 可以滚动的高度
        int canScrollOffset = scrollHeight - scrollbarImage.getHeight();
        // 偏移量
        float offsetY = canScrollOffset * 1.0f / canScrollHeight * offset;
        scrollbarImage.setY(offsetY);
    }

    /**
     * Empty content only shows a toast; otherwise the dialog closes and the contact and content go
     * to the presenter, which answers through dismissDialog.
     */
    private void submitFeedback(String content, String qq) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(qq, content);
    }

    /**
     * The adapter may return null for a position outside its data, which is ignored here.
     */
    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean bean = (FileSelectBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        FileOpenUtil.openFile(this, bean.getFile());
    }

    /**
     * Holds the latest scan result list, replaced by each CHANGE event and handed to the search
     * view.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();
    /**
     * Directories to scan; when empty at permission time, the external storage root is used
     * instead.
     */
    public List<String> scanPaths = new ArrayList<>();

    /**
     * Restores the free quota from the current intent after a default filter, forcing it to 0
     * under checkIsGoh, and repaints only the rows the quota covers.
     */
    public final void loadFreeNum() {
        Intent intent = getIntent();
        freeNum = intent.getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        fileAdapter.setFreeNum(freeNum);
        // With a quota of 3 and 10 rows, rows 0 to 2 are notified; with 5 rows and a quota of 8,
        // only rows 0 to 4.
        for (int i = 0; i < Math.min(freeNum, fileAdapter.getData().size()); i++) {
            fileAdapter.notifyItemChanged(i);
        }
        showVipHit();
    }

    /**
     * Closes the drawer, shows the loading state and asks the presenter to filter with the current
     * field values; results come back through showFilteredFiles.
     */
    public final void requestScan() {
        drawerLayout.closeDrawers();
        showLoading();
        // The filter always starts from the view model's full scan list, not the adapter's current
        // data, so successive filters do not narrow one another.
        mPresenter.applyFilter(scanViewModel.getFileList(), sortType, filterStartTime, filterEndTime, minSize, maxSize, fileFormat, ascending);
    }

    /**
     * The hint needs all of these: not under checkIsGoh, a positive free count, payment enabled,
     * and a config with is_show equal to 1.
     */
    public final void showVipHit() {
        VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(2);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && SchemeUrls.isPayEnabled() && config != null && config.getIs_show() == 1) {
            hitLayout.setVisibility(View.VISIBLE);
            // The config text's "max_num" placeholder is replaced by the free count, so with
            // freeNum 5 each "max_num" becomes "5".
            String text = config.getText().replace("max_num", "" + freeNum);
            freeNumHitText.setText(text);
            hitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Taps do nothing unless the config sets is_click to 1 and the VIP URL is
                    // non-empty.
                    if (config.getIs_click() == 1) {
                        String url = SchemeUrls.getVipComboUrl(extraText);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent1);
                    }
                }
            });
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The old quota is saved before zeroing so the rows that were marked free can be redrawn
     * without the mark.
     */
    public final void clearVipHit() {
        int num = freeNum;
        freeNum = 0;
        fileAdapter.setFreeNum(freeNum);
        // Only file rows: the footer spacer after them must not be notified as changed.
        for (int i = 0; i < Math.min(num, fileAdapter.getData().size()); i++) {
            fileAdapter.notifyItemChanged(i);
        }
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the scan screen to its initial state: progress at 0, scan data and selection
     * cleared, result-only controls hidden.
     */
    public final void resetScanView() {
        progressText.setText("0");
        progressText2.setText("");
        scanProgressBar.setProgress(0);
        scanFinished = false;
        // Clearing the right-hand text is delayed by 200 ms rather than done right away.
        rightText.postDelayed(() -> clearRightText(), 200);
        scanStatusText.setText("");
        // Clearing the view model first means the following unselectAll works on empty data.
        scanViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchImage.setVisibility(View.GONE);
        recoverText.setText("" + unitPrefix);
        recoverText2.setText("" + unitPrefix);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNumText2.setVisibility(View.GONE);
        showPercent(0);
        scanViewModel.unselectAll();
        if (fileAdapter != null) {
            fileAdapter.setSelectCount(0);
        }
        if (scanTipDialog != null) {
            scanTipDialog.dismiss();
        }
    }

    /**
     * Falls back to the external storage root when no paths were supplied, resets the screen, then
     * starts the scan.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(scanPaths);
        resetScanView();
        // The scan starts 500 ms after the reset rather than immediately.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScan();
            }
        }, 500);
    }

    /**
     * The index follows the codes onClick passes to checkAndExport: 3 is share, 2 is delete,
     * anything else is recover.
     */
    @Override
    public void showFilesAt(List<FileSelectBean> list, int index) {
        if (index == 3) {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("请先选择需要分享的文档");
                return;
            } else if (list.size() == 1) {
                // Sharing needs exactly one file; a selection of two or more only shows a toast.
                EventBus.getInstance().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文档");
            }
        } else if (index == 2) {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("请先选择需要删除的稳定");
                return;
            }
            // Outside checkIsGoh, deletion goes straight to the confirm dialog in checkMode, when
            // the delete ad is off, or while free deletions remain; otherwise the ad dialog opens
            // with click position 4.
            if (!SimplifyUtil.checkIsGoh()) {
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdDelete()
                        || SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                    showDeleteDialog(list);
                } else {
                    showAdDialog("", 4);
                }
            } else {
                showDeleteDialog(list);
            }
        } else {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("" + unitPrefix + "");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                // If one ad grants 3 free exports, selecting 3 files goes to the confirm dialog
                // while 5 files opens the ad-free dialog, unless checkMode is on or the ad option
                // is off.
                if (SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover()
                        || list.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showConfirmDialog(list);
                } else {
                    showAdFreeDialog("您当前最多可免费" + unitPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                }
            } else {
                showConfirmDialog(list);
            }
        }
    }

    private void clearRightText() {
        rightText.setText("");
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * Receives the presenter's filtered list, shows it or the empty view, and clears any
     * selection.
     */
    @Override
    public void showFilteredFiles(List<FileSelectBean> data) {
        // Only the all-default filter keeps the free quota; any other sort, time, size or format
        // choice removes it through clearVipHit.
        if (sortType == -1 && allTimeRange && minSize == 0 && maxSize == -1 && fileFormat.equals("")) {
            // 默认筛选条件
            loadFreeNum();
        } else {
            clearVipHit();
        }
        if (ListUtils.isNullOrEmpty(data)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // The adapter is still refreshed for an empty result so it does not keep showing the
            // previous rows.
            fileAdapter.refreshData(data);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                // The refresh is posted so it runs on a later pass of the main loop rather than
                // inside this callback.
                recyclerView.post(() -> updateFileList(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + data.size());
        picNumText1.setText("" + data.size());
        rightText.setText("");
        scanViewModel.unselectAll();
        // After unselectAll, the adapter data goes to the presenter's deleteFiles, the same call
        // made after each selection change.
        onFileDeleted(null, 0);
    }

    private void updateFileList(List data) {
        fileAdapter.refreshData(data);
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> list) {
        showDeleteDialog(list);
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> list) {
        if (list.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    public boolean allTimeRange = true;

    /**
     * Makes one box in a group the only checked one; it becomes unclickable so a second tap cannot
     * uncheck it, and the others become clickable again.
     */
    public void updateCheckGroup(CheckBox checkBox, List<CheckBox> list) {
        for (CheckBox cb : list) {
            if (cb == checkBox) {
                checkBox.setClickable(false);
            } else {
                // Unchecking the others fires onCheckedChanged with isChecked false, which that
                // method ignores.
                cb.setChecked(false);
                cb.setClickable(true);
            }
        }
    }

    /**
     * Checks the first box of each group; a box that is not already checked fires onCheckedChanged
     * and so triggers another filter run.
     */
    public final void selectDefaultFilters() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        long now = System.currentTimeMillis();
        // Only checked events count, so a filter runs once per user choice rather than once for
        // every box that gets cleared.
        if (isChecked) {
            if (buttonView.getId() == R.id.ck_sort) {
                updateCheckGroup(sortCheck, sortCheckBoxes);
                sortType = -1;
            } else if (buttonView.getId() == R.id.ck_l2s) {
                updateCheckGroup(sortL2sCheck, sortCheckBoxes);
                sortType = 0;
            } else if (buttonView.getId() == R.id.ck_s2l) {
                updateCheckGroup(sortS2lCheck, sortCheckBoxes);
                sortType = 1;
            } else if (buttonView.getId() == R.id.ck_time_l2s) {
                updateCheckGroup(timeL2sCheck, sortCheckBoxes);
                sortType = 2;
            } else if (buttonView.getId() == R.id.ck_time_s2l) {
                updateCheckGroup(timeS2lCheck, sortCheckBoxes);
                sortType = 3;
            } else if (buttonView.getId() == R.id.ck_time_all) {
                updateCheckGroup(timeAllCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                filterStartTime = 0;
                filterEndTime = now;
                allTimeRange = true;
            } else if (buttonView.getId() == R.id.ck_time_7) {
                updateCheckGroup(time7Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // Seven days in ms is 604,800,000, which still fits in an int, so this product
                // needs no long suffix.
                filterStartTime = now - 7 * 24 * 3600 * 1000;
                filterEndTime = now;
                allTimeRange = false;
            } else if (buttonView.getId() == R.id.ck_time_30) {
                updateCheckGroup(time30Check, timeCheckBoxes);
                timeLayout.setVisibility(View.GONE);
                // Thirty days is 2,592,000,000 ms, above the int maximum of 2,147,483,647, so the
                // L suffix keeps the math in long; this window runs from 30 days ago to 7 days
                // ago.
                filterStartTime = now - 30 * 24 * 3600 * 1000L;
                filterEndTime = now - 7 * 24 * 3600 * 1000L;
                allTimeRange = false;
            } else if (buttonView.getId() == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                updateCheckGroup(timeOver30Check, timeCheckBoxes);
                filterStartTime = 0;
                // Over 30 days means everything from epoch 0 up to 30 days before now.
                filterEndTime = now - 30 * 24 * 3600 * 1000L;
                allTimeRange = false;
            } else if (buttonView.getId() == R.id.ck_time_diy) {
                // The custom range clears the date fields and returns early without filtering; the
                // filter runs only when tv_time_sure is tapped.
                updateCheckGroup(timeDiyCheck, timeCheckBoxes);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                filterStartTime = 0;
                filterEndTime = System.currentTimeMillis();
                allTimeRange = false;
                return;
            } else if (buttonView.getId() == R.id.ck_size_all) {
                updateCheckGroup(sizeAllCheck, sizeCheckBoxes);
                minSize = 0;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_size_1m) {
                updateCheckGroup(size1MCheck, sizeCheckBoxes);
                minSize = 0;
                // Size bounds use binary megabytes: 1 MB here is 1,048,576 bytes and 5 MB is
                // 5,242,880 bytes.
                maxSize = 1024 * 1024L;
            } else if (buttonView.getId() == R.id.ck_size_5m) {
                updateCheckGroup(size5MCheck, sizeCheckBoxes);
                minSize = 1024 * 1024L;
                maxSize = 1024 * 1024L * 5;
            } else if (buttonView.getId() == R.id.ck_size_10m) {
                updateCheckGroup(sizeTenMbCheck, sizeCheckBoxes);
                minSize = 1024 * 1024L * 5;
                maxSize = 1024 * 1024L * 10;
            } else if (buttonView.getId() == R.id.ck_size_over_10m) {
                updateCheckGroup(sizeOverTenMbCheck, sizeCheckBoxes);
                minSize = 1024 * 1024L * 10;
                maxSize = -1;
            } else if (buttonView.getId() == R.id.ck_format_all) {
                updateCheckGroup(formatAllCheck, formatCheckBoxes);
                // All, Word, Excel and PPT leave the format empty; only PDF and TXT set a suffix
                // for the presenter.
                fileFormat = "";
            } else if (buttonView.getId() == R.id.ck_format_word) {
                updateCheckGroup(formatWordCheck, formatCheckBoxes);
                fileFormat = "";
            } else if (buttonView.getId() == R.id.ck_format_excel) {
                updateCheckGroup(formatExcelCheck, formatCheckBoxes);
                fileFormat = "";
            } else if (buttonView.getId() == R.id.ck_format_ppd) {
                updateCheckGroup(formatPptCheck, formatCheckBoxes);
                fileFormat = "";
            } else if (buttonView.getId() == R.id.ck_format_pdf) {
                updateCheckGroup(formatPdfCheck, formatCheckBoxes);
                fileFormat = "pdf";
            } else if (buttonView.getId() == R.id.ck_format_txt) {
                updateCheckGroup(formatTxtCheck, formatCheckBoxes);
                fileFormat = "txt";
            }
            // Every checked choice except the custom time range refilters at once.
            requestScan();
        }
    }

    /**
     * Rejects a start day whose midnight is later than the current end time; the accepted start is
     * stored as that day's start, not the picked time of day.
     */
    private void onStartTimePicked(Date date, View view) {
        if (AppHelper.getDayStartMillis(date) > filterEndTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(TimeFormatUtils.format(date.getTime()));
        filterStartTime = AppHelper.getDayStartMillis(date);
    }

    /**
     * Rejects an end earlier than the stored start; the end is stored as the exact picked time.
     */
    private void onEndTimePicked(Date date, View view) {
        if (date.getTime() < filterStartTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(TimeFormatUtils.format(date.getTime()));
        filterEndTime = date.getTime();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.ll_setting) {

        } else if (v.getId() == R.id.tv_starttime) {
            new DatePickerBuilder(this, (date, view) -> onStartTimePicked(date, view)).build().show();
        } else if (v.getId() == R.id.tv_endtime) {
            new DatePickerBuilder(this, (date, view) -> onEndTimePicked(date, view)).build().show();
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.tv_clear) {
            selectDefaultFilters();
        } else if (v.getId() == R.id.tv_sure) {
            requestScan();
        } else if (v.getId() == R.id.tv_time_sure) {
            requestScan();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title) {
            // Both the back arrow and the title lead to the exit confirmation instead of closing
            // directly.
            showExitDialog();
        } else if (v.getId() == R.id.tv_right) {
            // Before the scan finishes this button stops it and shows the result controls;
            // afterwards it toggles select-all.
            if (!scanFinished) {
                showScanFinish();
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
                // Each toggle selects or clears every item in the view model, then reports the
                // adapter data to the presenter just as a single selection change does.
                allSelected = !allSelected;
                if (allSelected) {
                    rightText.setText("");
                    scanViewModel.selectAll();
                    onFileDeleted(null, 0);
                } else {
                    rightText.setText("");
                    scanViewModel.unselectAll();
                    onFileDeleted(null, 0);
                }
            }
        } else if (v.getId() == R.id.tv_rescan) {
            showRescanDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            // extraText is reset before every export check; the VIP links built later in the flow
            // read it.
            extraText = "";
            // The free count goes with the request so the presenter can take the quota into
            // account.
            mPresenter.checkAndExport(fileAdapter.getData(), 1, freeNum);
        } else if (v.getId() == R.id.tv_filter) {
            // The filter drawer stays shut until the scan has produced at least one file.
            if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                showToast("");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);// 侧滑显示布局
            // Refreshes the end of an all-time window so files changed since the field was last
            // set still pass the filter.
            if (timeAllCheck.isChecked()) {
                filterEndTime = System.currentTimeMillis();
            }
        } else if (v.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == R.id.ll_share) {
            extraText = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 3, freeNum);
        } else if (v.getId() == R.id.ll_delete) {
            extraText = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 2, freeNum);
        } else if (v.getId() == R.id.iv_search) {
            if (scanHelper != null) {
                scanHelper.showSearchLayout();
                // The search runs over the latest scan list held in fileList.
                scanHelper.showSearch(this, fileList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, extraText);
        } else if (v.getId() == R.id.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Playing the animation, setting the paths and starting the scan must happen in this order,
     * since startScan uses the paths set just before it.
     */
    public void restartScan() {
        playScanAnim();
        scanViewModel.setScanPaths(scanPaths);
        scanViewModel.startScan();
    }

    /**
     * Created with the activity; init registers it on the scan state and unregisterScanListener
     * and onDestroy remove it.
     */
    public Observer<ImageScan> scanListener = new ImageScanListener();

    /**
     * Shows the filter-button guide and stores 0 under the first-guide key, the same key
     * showScanTip's guide checks through isFirstShowNoviceGuidance.
     */
    @Override
    public void showEmptyList() {
        NewbieGuideBuilder.with(this).setLabel("guide1").alwaysShow(true)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void dismissDialog() {
        // Called when the presenter finishes the feedback request started in submitFeedback.
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Applies the same export gate as showFilesAt: too many files for one ad's free quota opens
     * the ad-free dialog, anything else the confirm dialog.
     */
    @Override
    public void showDeletedFiles(List<FileSelectBean> selecList) {
        if (ListUtils.isNullOrEmpty(selecList)) {
            showToast("" + unitPrefix + "");
            return;
        }
        if (selecList != null) {
            if (selecList.size() > 0) {
                if (!SimplifyUtil.checkIsGoh()) {
                    if (selecList.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                        showAdFreeDialog("您当前最多可免费" + unitPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                    } else {
                        showConfirmDialog(selecList);
                    }
                } else {
                    showConfirmDialog(selecList);
                }
            }
        }
    }

    @Override
    public void showSelectedCount(int num) {
        // The presenter supplies the free limit, which is shown in the ad-free dialog text.
        showAdFreeDialog("您当前最多可免费" + unitPrefix + num + "");
    }

    /**
     * Passed to VIP and combo URLs and to VipOpenDialog; the export actions in onClick reset it to
     * empty.
     */
    public String extraText = "";

    /**
     * The popup is created once and reused, but its text and listener are replaced on each call;
     * confirming opens the VIP URL only when it is non-empty.
     */
    public final void showVipDialog(String text) {
        if (vipTipDialog == null) {
            vipTipDialog = new CountDownPopup(this);
        }
        vipTipDialog.setContent(text);
        vipTipDialog.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(extraText);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent1);
            }

            @Override
            public void onCancel() {
            }
        });
        vipTipDialog.show();
    }

    /**
     * Builds two linked dialogs once: cancelling the VIP dialog hands over to the reward dialog
     * through checkAndShow.
     */
    public final void showAdDialog(String text, int clickPosition) {
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipOpenDialog(mActivity, extraText);
        }
        if (adRewardDialog == null) {
            adRewardDialog = new VipGuideDialog(mActivity);
        }
        // The reward dialog is reconfigured on every call so it carries the current click
        // position.
        adRewardDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                // For the two video ad types a loading dialog covers the wait and closes on its
                // own after 5 seconds.
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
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
                String url = SchemeUrls.getVipComboUrl(extraText);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent1);
            }

            @Override
            public void onFiveStar() {
                // A user who is not logged in is sent to the login URL; a logged-in user gets the
                // experience flag and its timestamp recorded, then the app store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                } else {
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppHelper.openAppStore(mActivity);
                }
            }

            @Override
            public void cancel() {

            }
        }, clickPosition, "recover_doc");
        vipGuideDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                // When config 4 is shown, a countdown popup with its text appears first; otherwise
                // the VIP URL opens directly.
                VipGuideConfigBean bean = AppConfigHelper.getVipGuideConfig(4);
                if (bean != null && bean.getIs_show() == 1) {
                    showVipDialog(bean.getText());
                } else {
                    String url = SchemeUrls.getVipComboUrl(extraText);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                }
            }

            @Override
            public void onCancel() {
                adRewardDialog.checkAndShow();
            }
        });
        vipGuideDialog.setContentText(text);
        vipGuideDialog.setClickPosition(extraText);
        vipGuideDialog.show();
    }

    /**
     * Confirming sends an exit ad event unless checkIsGoh or checkMode is on, then stops the scan,
     * removes the observer and closes the activity.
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
                    // Source type 1 posts event 7, type 3 posts 9, and every other type posts 8.
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_doc"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_doc"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_doc"));
                    }
                }
                unregisterScanListener();
                finish();
            }
        });
        exitDialog.show();
    }

    /**
     * The message comes from selectedCount, so showPercent must have reported the current
     * selection before this opens.
     */
    public final void showDeleteDialog(List<FileSelectBean> list) {
        String text = "" + selectedCount + "";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, text, "", "");
        }
        deleteDialog.setContent(text);
        // The listener is set again on each call so confirm deletes the list from this call, not
        // one captured when the dialog was first built.
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelected(list);
            }
        });
        deleteDialog.show();
    }

    /**
     * Removes the deleted beans from the adapter, clears the selection display and search
     * selection, updates both counters, and records the deletion with the rating dialog.
     */
    @Override
    public void showHiddenFiles(List<FileSelectBean> list) {
        String text = "" + list.size() + "";
        showPercent(0);
        for (FileSelectBean bean : list) {
            if (bean != null) {
                fileAdapter.remove(bean);
            }
        }
        if (scanHelper != null) {
            scanHelper.removeSelected();
        }
        picNumText.setText("" + fileAdapter.getData().size());
        picNumText1.setText("" + fileAdapter.getData().size());
        EventTracker.getInstance().track(mActivity, 3, text, "recover_success_delete_files", list.size(), ratingDialog);
    }

    /**
     * The dialog is reused, but its text and listener are replaced each time so confirm exports
     * this call's list with the current scanType.
     */
    public final void showConfirmDialog(final List<FileSelectBean> list) {
        String text = "" + unitPrefix + "选中文档吗？";
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, text, "", "");
        }
        confirmDialog.setContent(text);
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                mPresenter.exportSelectedFiles(list, scanType, "");
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showProgressMessage(String message, int type) {
        showAdDialog(message, type);
    }

    /**
     * Writes the remaining free export count into the hint before showing the watch-ad dialog.
     */
    @Override
    public void showWatchAdDialog(Context context, int num) {
        freeNumHitText.setText("【剩余免费导出" + num + "");
        showWatchAdDialog(num);
    }

    public final void showWatchAdDialog(int num) {
        if (watchAdDialog == null) {
            watchAdDialog = new AdFreeExportDialog(this);
        }
        // The dialog is reconfigured with the new count each time it opens.
        watchAdDialog.configure(num, 4, "recover_photo");
        watchAdDialog.show();
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> fileSelectBeans) {
        showConfirmDialog(fileSelectBeans);
    }

    /**
     * Unlike the other reused dialogs, its callback is attached only when the dialog is first
     * created; later calls change only the text.
     */
    public final void showAdFreeDialog(String text) {
        if (adFreeDialog == null) {
            adFreeDialog = new VipMaxNumDialog(this);
            adFreeDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    // Same 5-second loading cover as the reward dialog for the two video ad types.
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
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
                    String url = SchemeUrls.getVipComboUrl(extraText);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                }

                @Override
                public void cancel() {
                }
            }, "recover_doc");
        }
        adFreeDialog.setContent(text);
        adFreeDialog.show();
    }

    public boolean isSearchMode() {
        return false;
    }

    /**
     * Each selection change sends the adapter's full data to the presenter's deleteFiles, whatever
     * bean or position changed.
     */
    @Override
    public void onFileSelected(FileSelectBean bean, int selectPos) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }

    public void onFileDeleted(ImageInfo imageInfo, int position) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }

    /**
     * Runs after recovery finishes: clears the select-all state and each selected row, then
     * records the recovery for the rating flow.
     */
    @Override
    public void showFileCount(int total) {
        String text = "" + unitPrefix + total + "";
        if (rightText.getText().toString().equals("")) {
            rightText.setText("");
        }
        allSelected = false;
        showPercent(0);
        // Only rows that were selected are notified, which keeps redraws limited to the rows that
        // changed.
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean bean = fileAdapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                fileAdapter.notifyItemChanged(i);
            }
        }
        if (scanHelper != null) {
            scanHelper.clearSelection();
        }
        // In checkMode each finished recovery is recorded against the free count.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 3, text, "recover_success_recover", total, ratingDialog);
    }

    /**
     * Mirrors the selection count on both bottom bars and the search bar, and stores it for the
     * delete dialog.
     */
    @Override
    public void showPercent(int num) {
        if (scanHelper != null) {
            scanHelper.updateBottomBar(num, this);
        }
        selectedCount = num;
        // With no selection, recover, share and delete all show their inactive colours and icons.
        if (num <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNumText2.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNumText2.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNumText2.setText("(" + num + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            deleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // 只支持分享单个文件
            if (num > 1) {
                shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    /**
     * Flips the select-all flag when the presenter reports images.
     */
    @Override
    public void showImages(List<ImageInfo> list) {
        allSelected = !allSelected;
        if (allSelected) {
            rightText.setText("");
        } else {
            rightText.setText("");
        }
    }

    /**
     * Stores the total that the scan listener divides by to get a percentage.
     */
    @Override
    public void showExportProgress(int total) {
        totalCount = total;
        new StringBuilder().append("total:").append(totalCount);
    }

    /**
     * Needs a non-empty list; otherwise only a toast appears and the presenter is not called.
     */
    public final void restartScan2() {
        List<FileSelectBean> data = fileAdapter.getData();
        if (ListUtils.isNullOrEmpty(data)) {
            showToast("" + unitPrefix);
            return;
        }
        mPresenter.loadSelectedFiles(data);
    }

    @Override
    public void showRefreshing() {
        // Under checkIsGoh the free-quota hint is not used, so it is cleared.
        if (SimplifyUtil.checkIsGoh()) {
            clearVipHit();
        }
    }

    @Override
    public void showLoadComplete() {
    }

    /**
     * The blocking dialog is inflated once and cannot be cancelled by the user; showError5 is what
     * dismisses it.
     */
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

    @Override
    public void showPathMessage(String msg) {
    }

    @Override
    public void showExportFinished() {

    }

    @Override
    public void hideLoading() {
    }

    public void onImageSelected(ImageInfo imageInfo, int position) {
    }

    /**
     * Removing the observer before stopping means the stop's final state change is not handled by
     * this screen.
     */
    public final void unregisterScanListener() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.stopScan();
    }

    /**
     * Adds a 100 dp footer spacer under the list, then shows the finished tip with the number of
     * found files.
     */
    public final void showScanTip() {
        fileAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(100f)));
        if (scanTipDialog == null) {
            scanTipDialog = new FilterGuideOverlay(this);
            scanTipDialog.setListener(new FilterGuideOverlay.FilterGuideListener() {
                @Override
                public void onShow() {
                    // The guide overlay over the filter button appears only while the first-guide
                    // flag is still set.
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuideBuilder.with(DocRecoverListOldActivity.this).setLabel("guide1").alwaysShow(true)
                                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        // The count comes from the adapter, which holds the rows currently shown.
        int size = fileAdapter.getData().size();
        scanTipDialog.setHintText(scanDoneText + size + "");
        scanTipDialog.setTipText(tipText);
        scanTipDialog.setDismissOnTouch(false);
        scanTipDialog.show();
    }

    /**
     * Removes the forever observer and releases the view model and search helper before the base
     * class tears down.
     */
    @Override
    public void onDestroy() {
        scanViewModel.getScanState().removeObserver(scanListener);
        scanViewModel.release();
        if (scanHelper != null) {
            scanHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open search first; otherwise it opens the exit dialog, and
        // super.onKeyDown is not called for it, so leaving goes through that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scanHelper != null) {
                if (scanHelper.isSearchShowing()) {
                    scanHelper.hideSearchLayout();
                    scanHelper.resetSearch();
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

    /**
     * Replacing the stored intent lets getBundleData and loadFreeNum read the new extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    public AppCompatActivity getHostActivity() {
        return this;
    }

    /**
     * Confirming clears the current results and starts a fresh scan over the same paths.
     */
    public final void showRescanDialog() {
        if (clearDialog == null) {
            clearDialog = new MessageDialog(mActivity, "", "", "");
        }
        clearDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                clearDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                clearDialog.dismiss();
                resetScanView();
                playScanAnim();
                restartScan();
            }
        });
        clearDialog.show();
    }

    /**
     * Translates each scan state from the view model into UI changes; it runs on the main thread,
     * as LiveData observers do.
     */
    public class ImageScanListener implements Observer<ImageScan> {

        @Override
        public void onChanged(ImageScan scan) {
            // A new scan clears old data and refreshes the adapter with the now empty list.
            if (scan.getState() == ImageScan.ImageScanState.START_SCAN) {
                scanViewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("");
                if (fileAdapter != null) {
                    List<FileSelectBean> data = scanViewModel.getFileList();
                    fileAdapter.refreshData(data);
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHANGE) {
                final List<FileSelectBean> data = scanViewModel.getFileList();
                // The field is replaced so search and the result counters use the newest list.
                fileList = data;
                if (!ListUtils.isNullOrEmpty(data)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (fileAdapter != null) {
                    // Each adapter refresh is delayed by 200 ms, so frequent updates land a little
                    // after the counters change.
                    recyclerView.postDelayed(() -> refreshFiles(data), 200);
                    picNumText.setText("" + fileList.size());
                    picNumText1.setText("" + fileList.size());
                    int pro = scan.getProgress();
                    if (totalCount != 0) {
                        // Progress is clamped to 1..99 until END_SCAN: 37 of 200 gives 18, 1 of
                        // 500 gives 0 and becomes 1, 200 of 200 gives 100 and becomes 99.
                        int progress = pro * 100 / totalCount;
                        if (progress == 0) {
                            progress = 1;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("" + progress + "%");
                        scanProgressBar.setProgress(progress);
                    }
                }
            } else if (scan.getState() == ImageScan.ImageScanState.ADD_DATA) {

            } else if (scan.getState() == ImageScan.ImageScanState.END_SCAN) {
                // Only the end state sets 100 and marks the scan finished, which turns tv_right
                // into the select-all button.
                scanStatusText.setText("");
                rightText.setText("");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("");
                filterText.setVisibility(View.VISIBLE);
                scanProgressBar.setProgress(100);
                showScanFinish();
                int count = fileAdapter.getData().size();
                // The result ad or the local tip appears only when the view model says results
                // should be shown.
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDoneText + count + "", DocRecoverListOldActivity.this, tipText));
                    } else {
                        showScanTip();
                    }
                }

                // An empty result shows the empty view and hides the VIP hint; otherwise the hint
                // is evaluated again.
                if (ListUtils.isNullOrEmpty(scanViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    showVipHit();
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CHECK) {
                if (fileAdapter != null) {
                    // A check-state change redraws the whole list.
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (scan.getState() == ImageScan.ImageScanState.CLICK) {

            } else if (scan.getState() == ImageScan.ImageScanState.STOP) {
                // A manual stop shows the same finish animation and result prompt as a normal end,
                // but leaves progress and the finished flag to the tv_right handler.
                showScanFinish();
                List<FileSelectBean> fileList = new ArrayList<>(scanViewModel.getFileList());
                int count = fileAdapter.getData().size();
                if (scanViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
                        EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDoneText + count + "", DocRecoverListOldActivity.this, tipText));
                    } else {
                        showScanTip();
                    }
                }
            }
        }

        /**
         * Target of the delayed refresh posted from the CHANGE branch.
         */
        private void refreshFiles(List<FileSelectBean> list) {
            fileAdapter.refreshData(list);
        }
    }
}
