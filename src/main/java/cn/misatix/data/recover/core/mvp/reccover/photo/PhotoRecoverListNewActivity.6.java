package cn.misatix.data.recover.core.mvp.reccover.photo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import annotation.NonNull;

import app.helper.AppHelper;
import helper.StatusBarUtil;

import adapter.BannerAdapter;
import callback.SelectCallback;
import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import app.link.AppConfigHelper;
import app.core.EventBus;
import app.dialog.GoAppStoreDialog;
import app.dialog.PraiseDialog;
import file.FileOpenUtil;
import list.ListSelectHelper;
import listener.ViewClickListener;
import path.ChildPathLookup;
import res.R;
import app.recover.scan.FileOpUtil;
import app.recover.scan.FilterListBuilder;
import app.util.AppHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, SelectCallback, View.OnClickListener {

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
    public TextView tvGoVip;
    public ImageView ivHService;
    public boolean isEditMode;
    public int freeNums;
    public MarqueeView mqNotice;
    public MarqueeView mqNotice1;
    public TextView tvFilter;
    public ListSelectHelper mDataManager;
    public RelativeLayout rlToolbar2;
    public ViewModelProvider viewModelProvider;
    public FrameLayout frameLayoutData;
    public ImageRecoverAnim2Adapter mQiMiDetailsAdapter;
    public LinearLayout llNewFilter;
    public ImageView ivSourceFilter;
    public ImageView ivTimeFilter;
    public ImageView ivSizeFilter;
    public ImageView ivTypeFilter;
    public ImageView ivSortFilter;
    public AppBarLayout appBarLayout;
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
    public RelativeLayout rlToolbar;
    public TextView tvSizeFilter;
    public LinearLayout llTopBottom;
    public TextView tvRecover;
    public TextView tvProgress2;
    public TextView tvTimeFilter;
    public RecyclerView recyclerView;
    public TextView tvTypeFilter;
    public ImageView ivNavback;
    public TextView tvSelecNum;
    public TextView tvPicNum;
    public ImageView ivShare;
    public TextView tvTitle;
    public TextView tvRescan;
    public LinearLayout llRecover2;
    public ImageView ivDelete;
    public TextView tvTitleTwo;
    public TextView tvShare;

    public int maxColumns = 3;
    public String mText = "导出";
    public String mPath = "";
    public String filterContent = "";
    public String title = null;
    public int progressNum = 0;
    public String saoMiaoYes = "扫描完成，共扫描到";
    public String mContent = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    public String saoMiaoNo = "退出后再次进入需重新扫描，确认退出吗？";

    public Observer<ImageScan> scanObserver = new ImageScanObserver();
    public List<ImageInfo> mImageInfos = new ArrayList<>();
    public List<FilterSelectBean> dateList = new ArrayList<>();
    public List<FilterSelectBean> diskList = new ArrayList<>();
    public List<FilterSelectBean> sizeList = new ArrayList<>();
    public List<FilterSelectBean> typeList = new ArrayList<>();
    public List<FilterSelectBean> sortList = new ArrayList<>();
    public boolean canUnlockAll = false;

    public final void init() {
        mDataManager = (viewModelProvider = ViewModelProviders.of(this, new ListSelectHelper.ViewModelFactory(AppHolder.getApp())))
                .get(ListSelectHelper.class);
        // A fresh observer is registered with observeForever. It is not tied to the lifecycle, so
        // it keeps receiving scan updates while the activity is stopped.
        scanObserver = new ImageScanObserver();
        mDataManager.getScanLiveData().observeForever(scanObserver);
        // The column count is set before loadData starts, and it always uses maxColumns (3),
        // whatever span the grid below gets.
        mDataManager.setColumnCount(maxColumns);
        mDataManager.loadData();
        // When permission is already held, the success path runs directly. Otherwise the
        // presenter's loadData runs instead.
        if (FileOpenUtil.hasPermission()) {
            showRegisterReadWritePermissionsSuccess();
        } else {
            mPresenter.loadData();
        }

        // These per-package text overrides run after initView. Text already set during initView
        // keeps the default values. The package that changes mContent inside initView is not
        // matched here, so its value stays.
        if (getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            mContent = "能为您扫描出来的，就代表能为您找回的文件，一切以扫描结果为准";
        } else if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")){
            mContent = "文件太多不好找？试试筛选功能";
            saoMiaoNo = "退出后下次进入需重新扫描， 会产生新的排序，确认退出吗？";
        } else if (getPackageName().equals("com.zlj.picture.recover.restore.master")){
            saoMiaoYes = "已成功扫描出";
        }
    }


    @Override
    public void initEventAndData() {
        // Filter lists are filled before initView, because initView ends with initFilterStatus.
        FilterListBuilder.fillPictureFilters(maxColumns, dateList, diskList, sizeList, typeList, sortList);
        // initView must run before init. init starts loading and observing, and its callbacks can
        // reach the views and the adapter built here.
        initView();
        init();
        // The ad preload event is only posted when checkIsGoh is false.
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }


    @Override
    public void initToolbar() {
        //扫描页
        if (!SimplifyUtil.checkIsGoh()&&!SimplifyUtil.checkMode()) {
            if (SimplifyUtil.isShowAdRecoverComplete()) {
                EventBus.getInstance().post(new InitScanResultAdEvent(14,this));
            }
        }
        StatusBarUtil.initStatusBar(this);
        // Bundle data is read here, before the status bar colour is set from isEditMode.
        getBundleData();
        changStatusDark(isEditMode);
    }

    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("张");
        ((TextView) findViewById(R.id.tv_unit1)).setText("张");
        collapsingtoolbarLayout = ((CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarLayout));
        // Posted so the toolbar height is applied after the layout has been measured.
        collapsingtoolbarLayout.post(this::applyToolbarHeight);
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
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitleTwo.setText(title);
        }



        mDialog = new PraiseDialog(this);
        mDialog.setOnDialogClickListener(new PraiseDialog.CreateConfirmDialogListener() {
            @Override
            public void onRatingChanged(float rating) {
                // Rating 0 only shows a toast. Ratings above 0 up to 4 swap to the feedback
                // dialog. Anything above 4, such as 4.5, goes to the other dialog.
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    getDetailHelper(PhotoRecoverListNewActivity.this).dismiss();
                    getFeedbackDialog(PhotoRecoverListNewActivity.this).show();
                } else {
                    getDetailHelper(PhotoRecoverListNewActivity.this).dismiss();
                    getRecoverHelper(PhotoRecoverListNewActivity.this).show();
                }
            }

            @Override
            public void cancel() {

            }
        });
        mDialog2 = new GoAppStoreDialog(this);
        mDialog2.setOnDialogClickListener(new GoAppStoreDialog.CreateConfirmDialogListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(getActivityAlt(PhotoRecoverListNewActivity.this));
            }

            @Override
            public void cancel() {

            }
        });
        mDialog3 = new FeedBackDialog(this);
        mDialog3.setTitleText("意见反馈");
        mDialog3.setOnDialogClickListener((message, phone) -> submitFeedback(message, phone));
        tvRecover.setText("立即" + mText);
        tvRecover2.setText("立即" + mText);
        mQiMiDetailsAdapter = new ImageRecoverAnim2Adapter(this);
        mQiMiDetailsAdapter.setCallback(this);
        new StringBuilder().append("freeNums:").append(freeNums);
        mQiMiDetailsAdapter.setFreeNum(freeNums);
        // These three packages use a 3-column grid. Every other package uses 4.
        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") || (getPackageName().equals("cn.zhilianda.photo.scanner.pro"))|| (getPackageName().equals("cn.yunzhimi.topspeed.recovery"))) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(mQiMiDetailsAdapter);
        mQiMiDetailsAdapter.setShowSelect(true);
        // The adapter is handed the same list instance that this activity holds as mImageInfos.
        mQiMiDetailsAdapter.setNewInstance(mImageInfos);
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        ivNavback.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvRightTwo.setOnClickListener(this);
        tvRescan.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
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

                // The unlock title is only considered once scrolling has settled, not on every
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    boolean scanning = canUnlockAll;
                    // This needs three things: canUnlockAll set, a scan helper present, and the
                    // list scrolled to its end.
                    if (scanning && getScanHelper(PhotoRecoverListNewActivity.this) != null && FileOpUtil.isAtScrollEnd(recyclerView)) {
                        updateTitle(PhotoRecoverListNewActivity.this, "解锁全部图片");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement, in either axis, closes open popups.
                dismissPopups(PhotoRecoverListNewActivity.this);
            }
        });
        scrollbar.setOnTouchListener((view, event) -> onDragTouch(view, event));
        llHit = (LinearLayout) findViewById(R.id.ll_hit);
        tvFreeNumHit = ((TextView) findViewById(R.id.tv_free_num_hit));
        tvGoVip = ((TextView) findViewById(R.id.tv_go_vip));
        tvGoVip.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        initHitView();
        initFilterStatus();
        if (getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer") && SimplifyUtil.checkMode()) {
            llDelete2.setVisibility(View.GONE);
        }

        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            mContent = "如果您的照片较多，可点击右上角【过滤】按钮查找.";
            collapsingtoolbarLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View mView) {
                }
            });
        }
        // This runs for every package and settles the delete button's visibility from checkMode
        // alone.
        llDelete2.setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
        initBanner();
    }

    @Override
    public void inject() {
        // The presenter is only created once. Later calls keep the existing instance.
        if (mPresenter == null) {
            mPresenter = new PhotoRecoverPresenter();
        }
    }

    @Override
    public void showCount(int num) {
        // Only the latest count is kept. Each call overwrites the previous one.
        progressNum = num;
        new StringBuilder().append("totalNumOfFolder:").append(progressNum);
    }


    @Override
    public void showCacheImages(List<ImageInfo> list) {
        showSelectDialog(list);
    }


    public final void initBanner() {
        ExportConfigNewBean exportConfigNewBean = AppConfigHelper.getExportConfig();
        if (exportConfigNewBean != null) {
            List<String> find_banner_txt = exportConfigNewBean.getFind_banner_txt();
            int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            // The extra remaining-exports line is only added under the new export config, when
            // checkIsGoh is false and the count is above 0. It is appended to the list returned by
            // the config.
            if (SimplifyUtil.isNewExportConfig() && !SimplifyUtil.checkIsGoh() && oneWatchAdFreeExportNum > 0) {
                find_banner_txt.add("剩余免费导出" + oneWatchAdFreeExportNum + "个文件");
            }
            // A null or empty list hides both marquees instead of starting them empty.
            if (!ListUtils.isNullOrEmpty(find_banner_txt)) {
                // Both marquees share one adapter, so they show the same lines.
                BannerAdapter mBannerAdapter = new BannerAdapter(find_banner_txt);
                mqNotice.setAdapter(mBannerAdapter);
                mqNotice.start();
                mqNotice1.setAdapter(mBannerAdapter);
                mqNotice1.start();
            } else {
                // With no export config, or no banner lines, both notice bars are hidden.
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
        // The free count depends on the current path and filter text, so it is recomputed whenever
        // either may have changed.
        int fixFreeNum = ChildPathLookup.getFreeNum(mPath, filterContent);
        if (fixFreeNum != freeNums && mQiMiDetailsAdapter != null) {
            // Notify every position below the larger of the old and new counts, so rows that lose
            // the free state and rows that gain it both redraw. For example, going from 3 to 5 or
            // from 5 to 3 both refresh positions 0 to 4.
            int max = Math.max(fixFreeNum, freeNums);
            mQiMiDetailsAdapter.setFreeNum(fixFreeNum);
            for (int i = 0; i < max; i++) {
                mQiMiDetailsAdapter.notifyItemChanged(i);
            }

        }
        // This is stored even when the adapter is null or the count is unchanged, so the next call
        // compares against the latest value.
        freeNums = fixFreeNum;
    }

}
