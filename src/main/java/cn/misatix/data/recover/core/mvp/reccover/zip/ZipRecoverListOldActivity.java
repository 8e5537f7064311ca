/*
 * Shows the archive files that a scan finds, and lets the user filter, select, export, share or
 * delete them. init creates a RecoverViewModel and registers scanListener with observeForever, so
 * scan state changes fill the adapter, move the progress bar and switch the Lottie animations. The
 * filter drawer's checkbox groups set sortType, the time range, the size range and formatFilter.
 * applyFilters sends these with the view model's full list to FileListPresenter, which answers
 * through the FileExportContract.View2 callbacks. showPercent tracks the selected count in
 * selectedNum. The forever observer stays registered until stopScanAndObserve or onDestroy removes
 * it.
 */
package cn.misatix.data.recover.core.mvp.reccover.zip;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import callback.ActivityCallback;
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
import listener.ViewClickListener;
import media.MediaFileChecker;
import app.core.EventBus;
import picker.DatePickerBuilder;
import guide.NewbieGuideBuilder;
import app.preview.FileExportContract;
import app.preview.FileListPresenter;
import app.recover.scan.EventTracker;
import viewmodel.RecoverViewModel;
import res.R;
import app.util.AppHolder;
import color.ColorAlphaUtil;
import util.FileOpenUtil;
import util.TimeFormatUtils;
import recover.search.FileSearchView;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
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

public class ZipRecoverListOldActivity extends BaseServiceActivity<FileListPresenter>
        implements FileExportContract.View2, ActivityCallback,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Extras keys. buildBundle writes every key except ST_SOURCE_TYPE, so getBundleData falls back
     * to a sourceType of 2 unless a caller sets that key itself. FREE_NUM has the same value as
     * the literal key that loadFreeNumFromIntent reads.
     */
    private static final String ST_SOURCE_TYPE = "key_source_type";
    private static final String ST_PATH_KEYS = "key_for_paths";
    private static final String ST_TITLE_KEY = "key_title";
    private static final String CHILD_FILE_TYPE = "key_child_type";
    private static final String FREE_NUM = "key_free_num";
    private static final String REG_FOR_DARK = "key_for_dark";
    private static final String REG_FOR_TYPE = "key_type";

    /**
     * Starts at 1, but getBundleData replaces it with the extra or with 0 whenever extras exist.
     * It is passed to exportSelectedFiles and to FileSearchView.
     */
    private int type = 1;
    private String childFileType;
    private String title = null;
    /**
     * Picks the ShowAdEvent id posted when the user confirms exit: 1 gives 7, 3 gives 9, and any
     * other value gives 8.
     */
    private int sourceType;
    /**
     * Passed to SchemeUrls.getVipComboUrl and VipNavigator. onClick resets it to "" before each
     * recover, share or delete request.
     */
    private String vipJumpUrl;
    /**
     * Count of leading list rows the adapter marks as free to export. loadFreeNumFromIntent sets
     * it from the intent, and clearFreeNumSelection drops it to 0.
     */
    private int freeExportNum;
    /**
     * Prepended to prompt, toast and button texts. getBundleData sets it to "" when type is 0.
     */
    private String promptPrefix = "";
    private boolean darkStatus = false;
    /**
     * Scan roots given to viewModel.setScanPaths. If the list is null or empty when permissions
     * are granted, the external storage root is used instead.
     */
    private List<String> listPaths = new ArrayList<>();

    /**
     * Only a box becoming checked does anything. selectOnlyCheckBox unchecks the other boxes in
     * the group, and those calls re-enter here with isChecked false and are ignored. Every branch
     * except the custom time range then runs applyFilters at once. The custom range returns early
     * and waits for the date pickers and tv_time_sure.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // One timestamp for the whole call, so both ends of a relative range are measured from the
        // same instant.
        long now = System.currentTimeMillis();

        if (isChecked) {
            int id = v.getId();
            if (id == R.id.ck_sort) {
                selectOnlyCheckBox(sortCheck, sortChecks);
                // Sort code sent to the presenter: -1 for the default box, then 0 to 3 for the
                // four ordering boxes. showFilteredFiles treats -1 as part of the default state.
                sortType = -1;
            } else if (id == R.id.ck_l2s) {
                selectOnlyCheckBox(l2sCheck, sortChecks);
                sortType = 0;
            } else if (id == R.id.ck_s2l) {
                selectOnlyCheckBox(s2lCheck, sortChecks);
                sortType = 1;
            } else if (id == R.id.ck_time_l2s) {
                selectOnlyCheckBox(timeL2sCheck, sortChecks);
                sortType = 2;
            } else if (id == R.id.ck_time_s2l) {
                selectOnlyCheckBox(timeS2lCheck, sortChecks);
                sortType = 3;
            } else if (id == R.id.ck_time_all) {
                selectOnlyCheckBox(timeAllCheck, timeChecks);
                timeLayout.setVisibility(View.GONE);
                startTime = 0;
                endTime = now;
            } else if (id == R.id.ck_time_7) {
                selectOnlyCheckBox(time7Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // The final 1000L makes the product long. 7*24*60*60 is 604,800 as an int, and
                // times 1000L it becomes 604,800,000 ms.
                startTime = now - 7 * 24 * 60 * 60 * 1000L;
                endTime = now;
            } else if (id == R.id.ck_time_30) {
                selectOnlyCheckBox(time30Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // The 30-day choice covers only days 30 to 7 back, so it does not overlap the
                // 7-day choice. 30*24*60*60*1000L is 2,592,000,000, which would not fit in an int.
                startTime = now - 30 * 24 * 60 * 60 * 1000L;
                endTime = now - 7 * 24 * 60 * 60 * 1000L;
            } else if (id == R.id.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                selectOnlyCheckBox(timeOver30Check, timeChecks);
                startTime = 0;
                // Everything older than 30 days: the start is 0 (the epoch) and the end is 30 days
                // before now.
                endTime = now - 30 * 24 * 60 * 60 * 1000L;
            } else if (id == R.id.ck_time_diy) {
                // Shows the date row and clears both labels. The range falls back to everything up
                // to now until the pickers narrow it.
                selectOnlyCheckBox(timeDiyCheck, timeChecks);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                startTime = 0;
                endTime = System.currentTimeMillis();
                return;
            } else if (id == R.id.ck_size_all) {
                selectOnlyCheckBox(sizeAllCheck, sizeChecks);
                // A sizeMax of -1 is the upper bound used by both the "all" and the "over 10 MB"
                // choices. showFilteredFiles treats 0 and -1 together as the unfiltered size
                // state.
                sizeMin = 0;
                sizeMax = -1;
            } else if (id == R.id.ck_size_1m) {
                selectOnlyCheckBox(sizeOneMbCheck, sizeChecks);
                sizeMin = 0;
                // Sizes are in bytes: 1024 * 1024 = 1,048,576, so this choice keeps files up to 1
                // MB.
                sizeMax = 1024 * 1024;
            } else if (id == R.id.ck_size_5m) {
                selectOnlyCheckBox(sizeFiveMbCheck, sizeChecks);
                sizeMin = 1024 * 1024;
                sizeMax = 5 * 1024 * 1024;
            } else if (id == R.id.ck_size_10m) {
                selectOnlyCheckBox(sizeTenMbCheck, sizeChecks);
                sizeMin = 5 * 1024 * 1024;
                sizeMax = 10 * 1024 * 1024;
            } else if (id == R.id.ck_size_over_10m) {
                selectOnlyCheckBox(sizeOverTenMbCheck, sizeChecks);
                sizeMin = 10 * 1024 * 1024;
                sizeMax = -1;
            } else if (id == R.id.ck_format_all) {
                // formatFilter is passed as it stands to the presenter. In this method only the
                // zip, jar and epub boxes set a non-empty value.
                selectOnlyCheckBox(formatAllCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_zip) {
                selectOnlyCheckBox(formatZipCheck, formatChecks);
                formatFilter = "zip";
            } else if (id == R.id.ck_format_7z) {
                selectOnlyCheckBox(format7zCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_wim) {
                selectOnlyCheckBox(formatWimCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_zipx) {
                selectOnlyCheckBox(formatZipxCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_xpi) {
                selectOnlyCheckBox(formatXpiCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_ods) {
                selectOnlyCheckBox(formatOdsCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_rar) {
                selectOnlyCheckBox(formatRarCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_tar) {
                selectOnlyCheckBox(formatTarCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_swm) {
                selectOnlyCheckBox(formatSwmCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_jar) {
                selectOnlyCheckBox(formatJarCheck, formatChecks);
                formatFilter = "jar";
            } else if (id == R.id.ck_format_odt) {
                selectOnlyCheckBox(formatOdtCheck, formatChecks);
                formatFilter = "";
            } else if (id == R.id.ck_format_epub) {
                selectOnlyCheckBox(formatEpubCheck, formatChecks);
                formatFilter = "epub";
            }
            // Runs once per newly checked box. selectDefaultFilters can therefore start up to four
            // filter passes, one for each default box that was not already checked.
            applyFilters();
        }
    }

    /**
     * Always false.
     */
    public boolean shouldShowAd() {
        return false;
    }

    /**
     * Toolbar, progress, count and bottom-bar labels that initView binds by id.
     */
    private TextView recoverText, recoverText2, rightText, scanStatusText, progressText, progressText2, selectCountBottom,
            titleText, deleteText, shareText, filterText, selectNumText, rescanText, picNumText, picNumText1,
            startTimeText, endTimeText, goVipText;

    /**
     * Banner with the free-export hint. updateFreeNumHit and loadFreeNumFromIntent show or hide
     * it; clearFreeNumSelection and the iv_hit_close button hide it.
     */
    private LinearLayout ll_hit;

    private LinearLayout emptyLayout, recoverLayout, recoverLayout2, timeLayout, settingPanel;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private ImageView ivScrollbar, backIcon, shareIcon, deleteIcon, galleryIcon, searchIcon, serviceIcon;

    private DrawerLayout drawerLayout;

    /**
     * Holds the scanned list and its selection state. scanListener, the filters, select-all and
     * the deselect paths all share it.
     */
    private RecoverViewModel viewModel;
    private ViewModelProvider viewModelStore;

    private AppBarLayout appBar;
    private LottieAnimationView scanAnimView, scanFinishAnimView;
    private RelativeLayout toolbarLayout;
    private LinearLayout topBottomLayout;
    /**
     * Whether topBottomLayout is currently shown. The offset listener changes visibility only when
     * the offset crosses its threshold, not on every pixel.
     */
    private boolean toolbarShown = false;
    private TextView freeNumHitText;
    /**
     * Total set by showExportProgress and used as the denominator for the scan percentage. While
     * it is 0, the CHANGE branch leaves the progress views unchanged.
     */
    private int totalCount = 0;

    private FilterGuideOverlay filterGuideOverlay;
    /**
     * Decides what tv_right does: stop the scan while this is false, toggle select-all once it is
     * true.
     */
    private boolean scanFinished = false;
    /**
     * Last count passed to showPercent. showDeleteConfirm puts it in the confirmation text.
     */
    private int selectedNum;
    /**
     * Select-all toggle state. It flips on tv_right and is forced back to false after filtering
     * and after showFileCount.
     */
    private boolean selectAllFlag = false;
    private CountDownPopup countDownPopup;
    private FileSearchView searchHelper;
    private PraiseDialog ratingDialog;
    private GoAppStoreDialog appRateDialog;
    private FeedBackDialog feedbackInputDialog;
    private MessageDialog exitConfirmDialog, rescanConfirmDialog, shareConfirmDialog;

    private VipGuideDialog adFreeDialog;
    private VipMaxNumDialog scanAdDialog;

    private DeleteConfirmDialog deleteConfirmDialog;
    private Dialog filterDialog;
    private AdFreeExportDialog adFreeExportDialog;

    private VipOpenDialog adGuideDialog;
    /**
     * Filter drawer checkboxes, grouped into the four lists below.
     */
    private CheckBox sortCheck, l2sCheck, s2lCheck, timeL2sCheck, timeS2lCheck,
            timeAllCheck, time7Check, time30Check, timeOver30Check, timeDiyCheck,
            sizeAllCheck, sizeOneMbCheck, sizeFiveMbCheck, sizeTenMbCheck, sizeOverTenMbCheck,
            formatAllCheck, formatZipCheck, format7zCheck, formatWimCheck, formatZipxCheck, formatXpiCheck,
            formatOdsCheck, formatRarCheck, formatTarCheck, formatSwmCheck, formatJarCheck, formatOdtCheck,
            formatEpubCheck;
    /**
     * Each list acts as a radio group through selectOnlyCheckBox: one checked, unclickable box per
     * group.
     */
    private List<CheckBox> sortChecks = new ArrayList<>(), timeChecks = new ArrayList<>(),
            sizeChecks = new ArrayList<>(), formatChecks = new ArrayList<>();
    /**
     * Time range in epoch milliseconds. endTime is set when the activity object is created, and
     * onClick refreshes it when the drawer opens with "all time" checked.
     */
    private long startTime = 0, endTime = System.currentTimeMillis();
    /**
     * Size range in bytes. A sizeMax of -1 marks the open upper end.
     */
    private long sizeMin = 0, sizeMax = -1;
    /**
     * Only assigned here, so the presenter always receives true.
     */
    private boolean includeHidden = true;
    private int sortType = -1;
    private String formatFilter = "";
    /**
     * Raw screen Y of the last applied scrollbar drag step.
     */
    private float lastTouchY;
    private long lastScrollTime;
    private FileSelectAdapter fileAdapter;
    /**
     * Registered with observeForever in init, so it keeps getting states while the activity is
     * stopped, until stopScanAndObserve or onDestroy removes it.
     */
    private Observer<ImageScan> scanListener = new Observer<ImageScan>() {
        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan clears the view model's list first, and the adapter is refreshed with
            // that now-empty list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                viewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("");
                if (fileAdapter != null) {
                    fileAdapter.refreshData(viewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // Each CHANGE carries no delta. The whole current list is fetched and stored in
                // scanResults, and the adapter refresh is posted 200 ms later.
                List<FileSelectBean> beans = viewModel.getFileList();
                scanResults = beans;
                if (!ListUtils.isNullOrEmpty(beans)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (fileAdapter != null) {
                    recyclerView.postDelayed(() -> updateAdapter(beans), 200);
                    picNumText.setText("" + scanResults.size());
                    picNumText1.setText("" + scanResults.size());
                    int progress = imageScan.getProgress();
                    // Example: progress 37 with totalCount 200 gives 3700 / 200 = 18 percent.
                    // Integer division makes progress 1 give 0, which is raised to 1. Values of
                    // 100 or more are held at 99, so 100 appears only on END_SCAN.
                    if (totalCount != 0) {
                        progress = progress * 100 / totalCount;
                        progress = progress == 0 ? 1 : progress;
                        progress = progress >= 100 ? 99 : progress;
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("" + progress + "%");
                        progressBar.setProgress(progress);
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
                showScanFinish();
                int count = fileAdapter.getData().size();
                // The view model decides whether the result summary and filter guide appear.
                if (viewModel.shouldShowResult()) {
                    showFilterGuide();
                }
                if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    ll_hit.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    updateFreeNumHit();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                if (fileAdapter != null) {
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                showScanFinish();
                int count = fileAdapter.getData().size();
                if (viewModel.shouldShowResult()) {
                    showFilterGuide();
                }
            }
        }

        private void updateAdapter(List<FileSelectBean> beans) {
            fileAdapter.refreshData(beans);
        }
    };
    /**
     * Latest full scan list. It is the adapter's initial data and the list handed to the search
     * view.
     */
    private List<FileSelectBean> scanResults = new ArrayList<>();
    /**
     * Never reassigned in this class, so showFilteredFiles' default check depends only on sort,
     * size and format.
     */
    private boolean defaultFilter = true;
    /**
     * Summary prefix and hint shown in the filter guide overlay; the result count is appended to
     * the prefix.
     */
    private String scanResultPrefix = "扫描完成，共扫描到";
    private String filterHint = "如果您的压缩包较多，可点击右上角【筛选】按钮查找.";

    /**
     * Builds the extras this activity reads. The cast throws ClassCastException for a
     * non-Serializable list, while ArrayList and null both pass. The source type is not written,
     * and freeNum is stored under the key loadFreeNumFromIntent reads.
     */
    public static Bundle buildBundle(List<String> filePaths, String name, int type, boolean darkStatusBar,
                                         String fileSuffix, int freeNum) {
        Bundle args = new Bundle();
        args.putSerializable(ST_PATH_KEYS, (Serializable) filePaths);
        args.putString(ST_TITLE_KEY, name);
        args.putInt(REG_FOR_TYPE, type);
        args.putBoolean(REG_FOR_DARK, darkStatusBar);
        args.putString(CHILD_FILE_TYPE, fileSuffix);
        args.putInt(FREE_NUM, freeNum);
        return args;
    }

    /**
     * Posted with a 200 ms delay by resetScanViews.
     */
    private void clearRightText() {
        rightText.setText("");
    }

    /**
     * Blank content shows a toast and leaves the dialog open. Otherwise the dialog closes and the
     * presenter gets the contact first, then the content.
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
     * The list argument is not read. The call only flips selectAllFlag and sets the right-hand
     * text.
     */
    @Override
    public void showImages(List<ImageInfo> list) {
        selectAllFlag = !selectAllFlag;
        if (selectAllFlag) {
            rightText.setText("");
        } else {
            rightText.setText("");
        }
    }

    /**
     * The banner shows only when checkIsGoh is false, freeExportNum is above 0, payment is
     * enabled, and config type 2 exists with is_show 1. The "max_num" placeholder becomes the
     * count, for example 3. A click opens the VIEW intent only when is_click is 1 and the combo
     * URL is non-empty.
     */
    public final void updateFreeNumHit() {
        VipGuideConfigBean config = AppConfigHelper.getVipGuideConfig(2);
        if (SimplifyUtil.checkIsGoh() || freeExportNum <= 0 || !SchemeUrls.isPayEnabled() || config == null
                || config.getIs_show() != 1) {
            ll_hit.setVisibility(View.GONE);
            return;
        }
        ll_hit.setVisibility(View.VISIBLE);
        String text = config.getText().replace("max_num", "" + freeExportNum);
        freeNumHitText.setText(text);
        // Replaces the previous listener on each call, so a click always uses the config fetched
        // in the latest call.
        ll_hit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (config.getIs_click() == 1) {
                    String vipComboUrl = SchemeUrls.getVipComboUrl(vipJumpUrl);
                    if (TextUtils.isEmpty(vipComboUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboUrl));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created once and reused. It is reconfigured before every show with the current free count.
     */
    public final void showExportAdDialog(int freeNumber) {
        if (adFreeExportDialog == null) {
            adFreeExportDialog = new AdFreeExportDialog(this);
        }
        adFreeExportDialog.configure(freeNumber, 4, "recover_photo");
        adFreeExportDialog.show();
    }

    /**
     * Empty input only shows a toast. checkIsGoh goes straight to confirmation. Otherwise, with a
     * one-watch limit of 5, selecting 8 opens the ad dialog when the ad-free export flag is on and
     * checkMode is false; 5 or fewer go to confirmation.
     */
    @Override
    public void showDeletedFiles(List<FileSelectBean> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            showToast("" + promptPrefix + "");
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        if (SimplifyUtil.checkIsGoh()) {
            showRecoverConfirm(list);
        } else if (list.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
            showAdFreeDialog("您当前最多可免费" + promptPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
        } else {
            showRecoverConfirm(list);
        }
    }

    /**
     * The popup is reused, but its listener is replaced each time. Confirm opens the VIP combo URL
     * and does nothing if that URL is empty.
     */
    public final void showPromoDialog(String text) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String vipComboUrl = SchemeUrls.getVipComboUrl(vipJumpUrl);
                if (TextUtils.isEmpty(vipComboUrl)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboUrl));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        countDownPopup.show();
    }

    /**
     * Both dialogs are created once, with the vipJumpUrl of the first call; setClickPosition
     * passes the current one before each show. Cancelling the first dialog hands over to
     * adFreeDialog.checkAndShow.
     */
    public final void showAdGuideDialog(String content, int guideType) {
        if (adGuideDialog == null) {
            adGuideDialog = new VipOpenDialog(mActivity, vipJumpUrl);
        }
        if (adFreeDialog == null) {
            adFreeDialog = new VipGuideDialog(mActivity);
        }
        adFreeDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                // Only the stored video ad types show a loading dialog. The no-argument Handler
                // posts to the calling thread's Looper and dismisses it after 5000 ms.
                String type = ((String) SPCommonUtil.get("ad_free_reorecover_type", ""));
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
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
                String vipComboLink = SchemeUrls.getVipComboUrl(vipJumpUrl);
                if (TextUtils.isEmpty(vipComboLink)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboLink));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }

            // When the user is not logged in, a toast is shown and the login URL is opened, if
            // there is one, and nothing is recorded. When logged in, the experience flag and time
            // are saved before the app store opens.
            @Override
            public void onFiveStar() {
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);
            }
        }, guideType, "RECOVER_zip");
        adGuideDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onCancel() {
                adFreeDialog.checkAndShow();
            }

            @Override
            public void onVipClick() {
                VipGuideConfigBean bean = AppConfigHelper.getVipGuideConfig(4);
                if (bean != null && bean.getIs_show() == 1) {
                    showPromoDialog(bean.getText());
                    return;
                }
                String vipComboLink = SchemeUrls.getVipComboUrl(vipJumpUrl);
                if (TextUtils.isEmpty(vipComboLink)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboLink));
                startActivity(intent);
            }
        });
        adGuideDialog.setContentText(content);
        adGuideDialog.setClickPosition(vipJumpUrl);
        adGuideDialog.show();
    }

    /**
     * The dialog is reused and its listener set on each call. Confirming posts the ad event,
     * unless checkIsGoh or checkMode is true, and then calls stopScanAndObserve before finish so
     * the forever observer is removed.
     */
    public final void showExitConfirm() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new MessageDialog(mActivity, "退出后再次进入需重新扫描，确认退出吗？", "", "");
        }
        exitConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exitConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exitConfirmDialog.dismiss();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "RECOVER_zip"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "RECOVER_zip"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "RECOVER_zip"));
                    }
                }
                stopScanAndObserve();
                finish();
            }
        });
        exitConfirmDialog.show();
    }

    /**
     * The text uses selectedNum, the last count from showPercent, rather than list.size(). Confirm
     * passes the same list object to deleteSelected.
     */
    public final void showDeleteConfirm(List<FileSelectBean> list) {
        String content = "" + selectedNum + "个压缩包吗？";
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
                mPresenter.deleteSelected(list);
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Removes each given bean from the adapter. It then resets the selected count to 0, drops the
     * selection from the search view, updates both count labels, and tracks the event with the
     * list size.
     */
    @Override
    public void showHiddenFiles(List<FileSelectBean> list) {
        String content = "" + list.size() + "";
        showPercent(0);
        for (FileSelectBean bean : list) {
            fileAdapter.remove(bean);
        }
        if (searchHelper != null) {
            searchHelper.removeSelected();
        }
        picNumText.setText("" + fileAdapter.getData().size());
        picNumText1.setText("" + fileAdapter.getData().size());
        EventTracker.getInstance().track(mActivity, 5, content, "recover_success_delete_files", list.size(),
                ratingDialog);
    }

    /**
     * Confirming exports the given list with this screen's type and an empty third argument.
     */
    public final void showRecoverConfirm(List<FileSelectBean> list) {
        String content = "" + promptPrefix + "选中压缩包吗？";
        if (shareConfirmDialog == null) {
            shareConfirmDialog = new MessageDialog(mActivity, content, "", "");
        }
        shareConfirmDialog.setContent(content);
        shareConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                shareConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                shareConfirmDialog.dismiss();
                mPresenter.exportSelectedFiles(list, type, "");
            }
        });
        shareConfirmDialog.show();
    }

    /**
     * The callbacks are attached only when the dialog is first built. Later calls only replace the
     * message before showing it.
     */
    public final void showAdFreeDialog(String message) {
        if (scanAdDialog == null) {
            scanAdDialog = new VipMaxNumDialog(this);
            scanAdDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onDismissRequest() {
                    String vipComboUrl = SchemeUrls.getVipComboUrl(vipJumpUrl);
                    if (TextUtils.isEmpty(vipComboUrl)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vipComboUrl));
                    startActivity(intent);
                }

                @Override
                public void onReward() {
                    String type = ((String) SPCommonUtil.get("ad_free_reorecover_type", ""));
                    if ("video_full".equals(type) || "video_incentive".equals(type)) {
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000);
                    }
                }
            }, "RECOVER_zip");
        }
        scanAdDialog.setContent(message);
        scanAdDialog.show();
    }

    /**
     * Confirming resets all scan views and state before reloadScan starts a new scan. reloadScan
     * plays the scan animation again too, which is harmless.
     */
    public final void showRescanConfirm() {
        if (rescanConfirmDialog == null) {
            rescanConfirmDialog = new MessageDialog(mActivity, "", "", "");
        }
        rescanConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                rescanConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                rescanConfirmDialog.dismiss();
                resetScanViews();
                playScanAnimation();
                reloadScan();
            }
        });
        rescanConfirmDialog.show();
    }

    /**
     * Sharing works for exactly one file; any other count, zero included, shows a toast.
     */
    @Override
    public void showSelectedFiles(List<FileSelectBean> list) {
        if (list.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    /**
     * Adds a 100 dp spacer footer to the list, then shows the overlay with the count of adapter
     * rows. On the first run, the overlay's onShow adds a newbie guide that highlights filterText
     * and stores 0 under the first-run key.
     */
    public final void showFilterGuide() {
        fileAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(100.0f)));
        if (filterGuideOverlay == null) {
            filterGuideOverlay = new FilterGuideOverlay(this);
            filterGuideOverlay.setListener(new FilterGuideOverlay.FilterGuideListener() {
                @Override
                public void onShow() {
                    if(SimplifyUtil.isFirstShowNoviceGuidance()){
                        NewbieGuideBuilder.with(ZipRecoverListOldActivity.this).setLabel("guide1").alwaysShow(true).addGuidePage(
                                com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int resultCount = fileAdapter.getData().size();
        filterGuideOverlay.setHintText(scanResultPrefix + resultCount + "");
        filterGuideOverlay.setTipText(filterHint);
        filterGuideOverlay.setDismissOnTouch(false);
        filterGuideOverlay.show();
    }

    /**
     * The count comes from the presenter and is shown after the same prefix text used in
     * showDeletedFiles.
     */
    @Override
    public void showSelectedCount(int num) {
        String message = "您当前最多可免费" + promptPrefix + num + "";
        showAdFreeDialog(message);
    }

    /**
     * Unchecks and enables every other box in the group, and makes the current box unclickable. A
     * tap therefore cannot uncheck it, and each group always keeps exactly one checked box.
     */
    public void selectOnlyCheckBox(CheckBox currentCheck, List<CheckBox> checkBoxList) {
        for (CheckBox item : checkBoxList) {
            if (item == currentCheck) {
                currentCheck.setClickable(false);
            } else {
                item.setChecked(false);
                item.setClickable(true);
            }
        }
    }

    private void callReloadScan() {
        reloadScan();
    }

    /**
     * Paths must be set before startScan. The START_SCAN state that follows clears the previous
     * results.
     */
    public void reloadScan() {
        playScanAnimation();
        viewModel.setScanPaths(listPaths);
        viewModel.startScan();
    }

    /**
     * Stops the looping scan animation before the one-shot finish animation starts.
     */
    public final void showScanFinish() {
        if (scanAnimView != null && scanAnimView.isAnimating()) {
            scanAnimView.cancelAnimation();
        }
        playScanFinishAnimation();
    }

    /**
     * Neither argument is read. The adapter's whole list goes to mPresenter.deleteFiles, the same
     * as onImageItemChanged.
     */
    @Override
    public void onFileSelected(FileSelectBean selectedFile, int index) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> list) {
        showDeleteConfirm(list);
    }

    @Override
    public void showProgressMessage(String message, int type) {
        showAdGuideDialog(message, type);
    }

    /**
     * Free rows come back only in the default state: sortType -1, size 0/-1 and an empty format.
     * The time range is not checked, so a time filter alone keeps them. Any other state clears
     * them.
     */
    @Override
    public void showFilteredFiles(List<FileSelectBean> filePaths) {
        if (sortType == -1 && defaultFilter && sizeMin == 0 && sizeMax == -1 && formatFilter.equals("")) {
            loadFreeNumFromIntent();
        } else {
            clearFreeNumSelection();
        }
        // An empty result refreshes at once. A non-empty one is posted so the refresh runs after
        // the visibility change.
        if (ListUtils.isNullOrEmpty(filePaths)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fileAdapter.refreshData(filePaths);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> updateFileList(filePaths));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Filtering always ends with nothing selected: the flag, the view model selection and the
        // bottom counts are all reset.
        selectAllFlag = false;
        picNumText.setText("" + filePaths.size());
        picNumText1.setText("" + filePaths.size());
        rightText.setText("");
        viewModel.unselectAll();
        onImageItemChanged(null, 0);
    }

    private void updateFileList(List<FileSelectBean> list) {
        fileAdapter.refreshData(list);
    }

    /**
     * Shows a thanks toast; the dialog was already closed in submitFeedback.
     */
    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * The command codes match onClick's checkAndExport calls: 3 shares, 2 deletes, anything else
     * recovers. Delete outside checkIsGoh and checkMode, with the ad-delete flag on and a
     * remaining count of 0 or less, opens ad guide type 4. Recover repeats the free-limit rule
     * from showDeletedFiles.
     */
    @Override
    public void showFilesAt(List<FileSelectBean> list, int cmd) {
        int deleteType=2;
        int shareType=3;
        if (cmd == shareType) {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("请先选择需要分享的文件");
                return;
            }
            if (list.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个文件");
            }
            return;
        }
        if (cmd == deleteType) {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("请先选择需要删除的文件");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete() && SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showAdGuideDialog("", 4);
                    return;
                }
            }
            showDeleteConfirm(list);
        } else {
            if (ListUtils.isNullOrEmpty(list)) {
                showToast("" + promptPrefix + "");
                return;
            }
            if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode() || !SimplifyUtil.isShowAdFreeReorecover() || list.size() <= SimplifyUtil.getOneWatchAdFreeExportNum()) {
                showRecoverConfirm(list);
            } else {
                showAdFreeDialog("您当前最多可免费" + promptPrefix + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
            }
        }
    }

    /**
     * Clears the select-all flag, the bottom bar and every selected row, notifying only the rows
     * that changed. It then clears the search selection, records usage in check mode, and tracks
     * num.
     */
    @Override
    public void showFileCount(int num) {
        String content = "" + promptPrefix + num + "";
        if (rightText.getText().toString().equals("")) {
            rightText.setText("");
        }
        selectAllFlag = false;
        showPercent(0);
        for (int i = 0; i < fileAdapter.getData().size(); i++) {
            FileSelectBean bean = fileAdapter.getData().get(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                fileAdapter.notifyItemChanged(i);
            }
        }
        if (searchHelper != null) {
            searchHelper.clearSelection();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 5, content, "recover_success_recover", num, ratingDialog);
    }

    /**
     * The context argument is not read. The banner text takes freeNum, and the watch-ad export
     * dialog opens with the same number.
     */
    @Override
    public void showWatchAdDialog(Context context, int freeNum) {
        freeNumHitText.setText("【剩余免费导出" + freeNum + "");
        showExportAdDialog(freeNum);
    }

    /**
     * The observer is removed before stopScan, so any state posted while stopping never reaches
     * the views.
     */
    public final void stopScanAndObserve() {
        viewModel.getScanState().removeObserver(scanListener);
        viewModel.stopScan();
    }

    /**
     * Reads only when extras exist. The unchecked cast leaves listPaths null if the key is
     * missing; the permission callback later fills it. Defaults: type 0, dark false, source 2,
     * child type "clear_all".
     */
    public final void getBundleData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            listPaths = (List<String>) args.getSerializable(ST_PATH_KEYS);
            title = args.getString(ST_TITLE_KEY);
            type = args.getInt(REG_FOR_TYPE, 0);
            darkStatus = args.getBoolean(REG_FOR_DARK, false);
            sourceType = args.getInt(ST_SOURCE_TYPE, 2);
            childFileType = args.getString(CHILD_FILE_TYPE, "clear_all");
            if (type == 0) {
                promptPrefix = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_zip_list_old;
    }

    /**
     * Posts the result-ad init event under the same three conditions used elsewhere. It then makes
     * the status bar transparent and loads the extras before using darkStatus.
     */
    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setTransparent(this);
        getBundleData();
        changStatusDark(darkStatus);
    }

    /**
     * Places the thumb at offset × (extent − thumbHeight) / (range − extent). Example: range 5000,
     * extent 1000, thumb 100, offset 2000 gives 900 / 4000 × 2000 = 450 px.
     */
    public final void syncScrollbarPosition() {
        int i = recyclerView.computeVerticalScrollRange();
        int itemHeight = recyclerView.computeVerticalScrollExtent();
        int scrollYPosition = recyclerView.computeVerticalScrollOffset();
        float height2 = (float) itemHeight - (float) ivScrollbar.getHeight();
        float height3 = i - itemHeight;
        float thumbOffset = height2 * 1.0F / height3;
        float scrollPercent = scrollYPosition;
        ivScrollbar.setY(thumbOffset * scrollPercent);
    }

    /**
     * Creates the presenter only if none is set.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new FileListPresenter();
        }
    }

    /**
     * The factory receives the application object. Observing starts before initScan and the
     * type/format setup, so no state change is missed. An empty configured format loads all of
     * MediaFileChecker.SUPPORTED_FORMATS; otherwise only the configured value, in lower case, is
     * used.
     */
    public final void init() {
        viewModelStore = ViewModelProviders.of(this, new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        viewModel = viewModelStore.get(RecoverViewModel.class);
        viewModel.getScanState().observeForever(scanListener);
        viewModel.initScan();
        viewModel.setScanType("zip", childFileType);
        List<String> videoFormatList = new ArrayList<>();
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            videoFormatList.addAll(ArrayUtils.asList(MediaFileChecker.SUPPORTED_FORMATS));
        } else {
            videoFormatList.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        viewModel.setFormats(videoFormatList);
        // After setup the presenter is asked for its export count, which arrives through
        // showExportProgress as the progress denominator.
        mPresenter.exportAllFiles();
    }

    /**
     * Views must exist before init, because scanListener touches them on the first state. The
     * search helper is built between those two steps.
     */
    @Override
    public void initEventAndData() {
        initView();
        searchHelper = new FileSearchView(3, type, this, mPresenter);
        init();
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    /**
     * Binds all views, wires the filter groups and listeners, sizes the drawer panel, and builds
     * the rating, store and feedback dialogs. It ends by starting the scan animation and loading
     * the free count. It reads title, so getBundleData must have run first.
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("");
        ((TextView) findViewById(R.id.tv_unit1)).setText("");
        appBar = findViewById(R.id.app_bar_layout);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        backIcon = findViewById(R.id.iv_navback);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        topBottomLayout = findViewById(R.id.ll_top_bottom);
        recoverLayout = findViewById(R.id.ll_recover);
        recoverText = findViewById(R.id.tv_recover);
        ivScrollbar = findViewById(R.id.scrollbar);
        scanAnimView = findViewById(R.id.lottieAnimationView);
        scanFinishAnimView = findViewById(R.id.lottieAnimationView2);
        emptyLayout = findViewById(R.id.ll_container_empty);
        scanStatusText = findViewById(R.id.tv_scan_status);
        progressText = findViewById(R.id.tv_progress);
        selectNumText = findViewById(R.id.tv_selec_num);
        picNumText = findViewById(R.id.tv_picNum);
        rescanText = findViewById(R.id.tv_rescan);
        picNumText1 = findViewById(R.id.tv_picNum1);
        recoverLayout2 = findViewById(R.id.ll_recover2);
        recoverText2 = findViewById(R.id.tv_recover2);
        progressText2 = findViewById(R.id.tv_progress2);
        selectCountBottom = findViewById(R.id.tv_selec_num2);
        deleteText = findViewById(R.id.tv_delete);
        progressBar = findViewById(R.id.progress);
        // Both scan percentages and the 100 shown at the end assume this maximum.
        progressBar.setMax(100);
        recyclerView = findViewById(R.id.recycler_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open and opens
        // only through openDrawer from tv_filter.
        drawerLayout.setDrawerLockMode(1);
        timeLayout = findViewById(R.id.ll_time);
        settingPanel = findViewById(R.id.ll_setting);
        shareText = findViewById(R.id.tv_share);
        shareIcon = findViewById(R.id.iv_bottom_share);
        deleteIcon = findViewById(R.id.iv_bottom_delete);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = findViewById(R.id.tv_filter);
        galleryIcon = findViewById(R.id.iv_show_gallery);
        sortCheck = findViewById(R.id.ck_sort);
        l2sCheck = findViewById(R.id.ck_l2s);
        s2lCheck = findViewById(R.id.ck_s2l);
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
        sizeOneMbCheck = findViewById(R.id.ck_size_1m);
        sizeFiveMbCheck = findViewById(R.id.ck_size_5m);
        sizeTenMbCheck = findViewById(R.id.ck_size_10m);
        sizeOverTenMbCheck = findViewById(R.id.ck_size_over_10m);
        formatAllCheck = findViewById(R.id.ck_format_all);
        formatZipCheck = findViewById(R.id.ck_format_zip);
        format7zCheck = findViewById(R.id.ck_format_7z);
        formatWimCheck = findViewById(R.id.ck_format_wim);
        formatZipxCheck = findViewById(R.id.ck_format_zipx);
        formatXpiCheck = findViewById(R.id.ck_format_xpi);
        formatOdsCheck = findViewById(R.id.ck_format_ods);
        formatRarCheck = findViewById(R.id.ck_format_rar);
        formatTarCheck = findViewById(R.id.ck_format_tar);
        formatSwmCheck = findViewById(R.id.ck_format_swm);
        formatJarCheck = findViewById(R.id.ck_format_jar);
        formatOdtCheck = findViewById(R.id.ck_format_odt);
        formatEpubCheck = findViewById(R.id.ck_format_epub);
        serviceIcon = findViewById(R.id.iv_h_service);
        searchIcon = findViewById(R.id.iv_search);
        // Null-checked here, but resetScanViews calls it without a check, so the layout must
        // contain iv_search.
        if (searchIcon != null) {
            searchIcon.setOnClickListener(this);
            searchIcon.setVisibility(View.GONE);
        }
        // The order inside each group does not matter, because selectOnlyCheckBox compares by
        // reference.
        sortChecks.add(sortCheck);
        sortChecks.add(l2sCheck);
        sortChecks.add(s2lCheck);
        sortChecks.add(timeL2sCheck);
        sortChecks.add(timeS2lCheck);
        timeChecks.add(timeAllCheck);
        timeChecks.add(time7Check);
        timeChecks.add(time30Check);
        timeChecks.add(timeOver30Check);
        timeChecks.add(timeDiyCheck);
        sizeChecks.add(sizeAllCheck);
        sizeChecks.add(sizeOneMbCheck);
        sizeChecks.add(sizeFiveMbCheck);
        sizeChecks.add(sizeTenMbCheck);
        sizeChecks.add(sizeOverTenMbCheck);
        formatChecks.add(formatAllCheck);
        formatChecks.add(formatZipCheck);
        formatChecks.add(format7zCheck);
        formatChecks.add(formatWimCheck);
        formatChecks.add(formatZipxCheck);
        formatChecks.add(formatXpiCheck);
        formatChecks.add(formatOdsCheck);
        formatChecks.add(formatRarCheck);
        formatChecks.add(formatTarCheck);
        formatChecks.add(formatSwmCheck);
        formatChecks.add(formatJarCheck);
        formatChecks.add(formatOdtCheck);
        formatChecks.add(formatEpubCheck);
        sortCheck.setOnCheckedChangeListener(this);
        l2sCheck.setOnCheckedChangeListener(this);
        s2lCheck.setOnCheckedChangeListener(this);
        timeL2sCheck.setOnCheckedChangeListener(this);
        timeS2lCheck.setOnCheckedChangeListener(this);
        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeDiyCheck.setOnCheckedChangeListener(this);
        sizeAllCheck.setOnCheckedChangeListener(this);
        sizeOneMbCheck.setOnCheckedChangeListener(this);
        sizeFiveMbCheck.setOnCheckedChangeListener(this);
        sizeTenMbCheck.setOnCheckedChangeListener(this);
        sizeOverTenMbCheck.setOnCheckedChangeListener(this);
        formatAllCheck.setOnCheckedChangeListener(this);
        formatZipCheck.setOnCheckedChangeListener(this);
        format7zCheck.setOnCheckedChangeListener(this);
        formatWimCheck.setOnCheckedChangeListener(this);
        formatZipxCheck.setOnCheckedChangeListener(this);
        formatXpiCheck.setOnCheckedChangeListener(this);
        formatOdsCheck.setOnCheckedChangeListener(this);
        formatRarCheck.setOnCheckedChangeListener(this);
        formatTarCheck.setOnCheckedChangeListener(this);
        formatSwmCheck.setOnCheckedChangeListener(this);
        formatJarCheck.setOnCheckedChangeListener(this);
        formatOdtCheck.setOnCheckedChangeListener(this);
        formatEpubCheck.setOnCheckedChangeListener(this);
        // Example: a 1080 px screen gives a panel 864 px wide; -1 is MATCH_PARENT for the height.
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = settingPanel.getLayoutParams();
        params.width = screenWidth * 4 / 5;
        params.height = -1;
        settingPanel.setLayoutParams(params);
        settingPanel.setOnClickListener(this);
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
        // Rating 0 shows a toast, above 0 up to 4 opens the feedback dialog, and above 4 opens the
        // store dialog.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onRatingChanged(float rating) {
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {
                    ratingDialog.dismiss();
                    feedbackInputDialog.show();
                } else {
                    ratingDialog.dismiss();
                    appRateDialog.show();
                }
            }
        });
        appRateDialog = new GoAppStoreDialog(this);
        appRateDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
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
        feedbackInputDialog.setOnDialogClickListener(this::submitFeedback);
        recoverText.setText("" + promptPrefix);
        recoverText2.setText("" + promptPrefix);
        // The adapter starts on the scanResults list object, and the CHANGE and filter callbacks
        // later replace its data.
        fileAdapter = new FileSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fileAdapter);
        fileAdapter.setFreeNum(freeExportNum);
        fileAdapter.setNewData(scanResults);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            openFileItem(adapter, view, position);
        });
        fileAdapter.setDelegate(this);
        backIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // alpha is the absolute collapse offset in pixels. For one package it also tints the
        // toolbar by offset / range. The bottom bar appears above range − 10 and hides below it:
        // with range 300, at 291 it shows and at 289 it hides.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = Math.abs(verticalOffset * 1.0F);
                if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    toolbarLayout.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar), alpha / appBarLayout.getTotalScrollRange()));
                }
                if (!toolbarShown) {
                    if (alpha > appBarLayout.getTotalScrollRange() - 10) {
                        toolbarShown = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (alpha < appBarLayout.getTotalScrollRange() - 10) {
                        toolbarShown = false;
                        topBottomLayout.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                syncScrollbarPosition();
            }
        });
        // Dragging the thumb scrolls the list through onScrollbarTouch.
        ivScrollbar.setOnTouchListener((v, event) -> onScrollbarTouch(v, event));
        ll_hit = findViewById(R.id.ll_hit);
        freeNumHitText = findViewById(R.id.tv_free_num_hit);
        goVipText = findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // freeExportNum is still 0 here, so this call hides the banner; loadFreeNumFromIntent
        // shows it again once the count is known.
        updateFreeNumHit();
        playScanAnimation();
        loadFreeNumFromIntent();
        // Delete is hidden entirely in check mode.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showExportProgress(int progress) {
        // Stores the scan total used by the CHANGE branch to compute the percentage.
        totalCount = progress;
        new StringBuilder().append("total:").append(totalCount);
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> list) {
        showRecoverConfirm(list);
    }

    /**
     * setChecked(true) fires the listener only for boxes not already checked, and each of those
     * runs applyFilters.
     */
    public final void selectDefaultFilters() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    @Override
    public void showRefreshing() {
        // Only under checkIsGoh are the free rows cleared.
        if (SimplifyUtil.checkIsGoh()) {
            clearFreeNumSelection();
        }
    }

    /**
     * Neither argument is read. The full adapter list goes to mPresenter.deleteFiles, which is
     * also how selection counts are refreshed after filtering.
     */
    public void onImageItemChanged(ImageInfo selectedImage, int index) {
        mPresenter.deleteFiles(fileAdapter.getData());
    }

    /**
     * Keeps the old count so only the rows that were marked free get redrawn. Example: old 3 with
     * 10 rows redraws rows 0 to 2.
     */
    public final void clearFreeNumSelection() {
        int oldFreeNum = freeExportNum;
        freeExportNum = 0;
        fileAdapter.setFreeNum(0);
        // Only file rows: the footer spacer after them must not be notified as changed.
        for (int index = 0; index < Math.min(oldFreeNum, fileAdapter.getData().size()); index++) {
            fileAdapter.notifyItemChanged(index);
        }
        ll_hit.setVisibility(View.GONE);
    }

    public final void applyFilters() {
        drawerLayout.closeDrawers();
        showLoading();
        // Filters always start from the view model's full list rather than the shown rows, so
        // choices replace each other instead of stacking.
        mPresenter.applyFilter(viewModel.getFileList(), sortType,
                startTime, endTime, sizeMin, sizeMax, formatFilter, includeHidden);
    }

    /**
     * Returns every scan label, counter and visibility to its pre-scan state. It also clears the
     * view model data and selection and dismisses the guide overlay.
     */
    public final void resetScanViews() {
        progressText.setText("0");
        progressText2.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        rightText.postDelayed(this::clearRightText, 200);
        scanStatusText.setText("");
        viewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        recoverText.setText("" + promptPrefix);
        recoverText2.setText("" + promptPrefix);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectCountBottom.setVisibility(View.GONE);
        showPercent(0);
        viewModel.unselectAll();

        if (filterGuideOverlay != null) {
            filterGuideOverlay.dismiss();
        }
    }

    /**
     * Opens the tapped file; a null item is skipped.
     */
    private void openFileItem(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean bean = (FileSelectBean) adapter.getItem(position);
        if (bean != null) {
            FileOpenUtil.openFile(this, bean.getFile());
        }
    }

    /**
     * The day start of the picked date is checked against endTime and stored as startTime. A date
     * whose day starts after endTime is rejected with a toast.
     */
    private void onStartTimePicked(Date date, View view) {
        if (AppHelper.getDayStartMillis(date) > endTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(TimeFormatUtils.format(date.getTime()));
        startTime = AppHelper.getDayStartMillis(date);
    }

    /**
     * The raw picked time is compared with startTime, but the end of that day is stored, so the
     * whole chosen day is included.
     */
    private void onEndTimePicked(Date date, View view) {
        if (date.getTime() < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(TimeFormatUtils.format(date.getTime()));
        endTime = AppHelper.getDayEndMillis(date);
    }

    private String lastOpenedPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only file: URIs are handled: their path is kept in lastOpenedPath and shown in a toast.
        // data is assumed non-null on RESULT_OK.
        if (resultCode == android.app.Activity.RESULT_OK) {
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                String realPath = uri.getPath();
                lastOpenedPath = realPath;
                Toast.makeText(this, realPath + "11111", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (view.getId() == R.id.ll_setting) {
            // Clicks on the filter panel itself are consumed.
        } else if (view.getId() == R.id.tv_starttime) {
            new DatePickerBuilder(this, (date, v) -> onStartTimePicked(date, v)).build().show();
        } else if (view.getId() == R.id.tv_endtime) {
            new DatePickerBuilder(this, (date, v) -> onEndTimePicked(date, v)).build().show();
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.tv_clear) {
            selectDefaultFilters();
        } else if (view.getId() == R.id.tv_sure) {
            applyFilters();
        } else if (view.getId() == R.id.tv_time_sure) {
            applyFilters();
        } else if (view.getId() == R.id.iv_navback || view.getId() == R.id.tv_title) {
            showExitConfirm();
        } else if (view.getId() == R.id.tv_right) {
            if (!scanFinished) {
                showScanFinish();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("");
                viewModel.stopScan();
                rightText.setText("");
                rescanText.setVisibility(View.VISIBLE);
                scanFinished = true;
                return;
            }
            if (ListUtils.isNullOrEmpty(fileAdapter.getData())) {
                showToast("");
                return;
            }
            selectAllFlag = !selectAllFlag;
            if (selectAllFlag) {
                rightText.setText("");
                viewModel.selectAll();
                onImageItemChanged(null, 0);
            } else {
                rightText.setText("");
                viewModel.unselectAll();
                onImageItemChanged(null, 0);
            }
        } else if (view.getId() == R.id.tv_rescan) {
            showRescanConfirm();
        } else if (view.getId() == R.id.ll_recover || view.getId() == R.id.ll_recover2) {
            vipJumpUrl = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 1, freeExportNum);
        } else if (view.getId() == R.id.ll_share) {
            vipJumpUrl = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 3, freeExportNum);
        } else if (view.getId() == R.id.ll_delete) {
            vipJumpUrl = "";
            mPresenter.checkAndExport(fileAdapter.getData(), 2, freeExportNum);
        } else if (view.getId() == R.id.tv_filter) {
            // The drawer only opens when the scan produced files. With "all time" checked, endTime
            // moves to now so files newer than the last value are included.
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            if (timeAllCheck.isChecked()) {
                endTime = System.currentTimeMillis();
            }
        } else if (view.getId() == R.id.iv_close) {
            drawerLayout.closeDrawers();
        } else if (view.getId() == R.id.iv_search) {
            if (searchHelper != null) {
                searchHelper.showSearchLayout();
                searchHelper.showSearch(this, scanResults);
            }
        } else if (view.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, vipJumpUrl);
        } else if (view.getId() == R.id.iv_hit_close) {
            ll_hit.setVisibility(View.GONE);
        }
    }

    /**
     * observeForever is not tied to the lifecycle, so the observer is removed here before the view
     * model is released.
     */
    @Override
    public void onDestroy() {
        viewModel.getScanState().removeObserver(scanListener);
        viewModel.release();
        if (searchHelper != null) {
            searchHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open search and resets it. Otherwise it opens the exit dialog. Back is
     * not passed to super.onKeyDown, so leaving goes through that dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (searchHelper != null) {
                if (searchHelper.isSearchShowing()) {
                    searchHelper.hideSearchLayout();
                    searchHelper.resetSearch();
                } else {
                    showExitConfirm();
                }
            } else {
                showExitConfirm();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the fields are reloaded from the new intent. Views that initView set from the old
     * values are not refreshed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    /**
     * The argument is the selected count. A count of 0 or less greys the bottom actions. Above 0
     * enables recover and delete, and share stays enabled only for exactly 1, matching the
     * single-file share rule.
     */
    @Override
    public void showPercent(int percent) {
        if (searchHelper != null) {
            searchHelper.updateBottomBar(percent, this);
        }
        selectedNum = percent;
        if (percent <= 0) {
            selectNumText.setVisibility(View.GONE);
            selectCountBottom.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectCountBottom.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recoverText2.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + percent + ")");
            selectCountBottom.setText("(" + percent + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            if (percent > 1) {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
        }
    }

    /**
     * A null or empty path list falls back to the external storage root. The views reset at once,
     * and the scan restarts 500 ms later.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(listPaths)) {
            listPaths = new ArrayList<>();
            listPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(listPaths);
        resetScanViews();
        recyclerView.postDelayed(() -> callReloadScan(), 500);
    }

    /**
     * Unlike the overlay path in showFilterGuide, this shows the guide without checking the
     * first-run flag, and then writes that flag.
     */
    @Override
    public void showEmptyList() {
        NewbieGuideBuilder.with(this).setLabel("guide1").alwaysShow(true).addGuidePage(
                com.app.hubert.guide.model.GuidePage.newInstance().addHighLight(filterText).setLayoutRes(R.layout.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    /**
     * The dialog is built once, non-cancelable, on a transparent ColorDrawable, and reused;
     * showError5 only dismisses it.
     */
    @Override
    public void showLoading5() {
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void showError5() {
        Dialog dialog = filterDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Moves under 10 px are consumed without updating lastTouchY, so small steps add up until they
     * pass the threshold. The thumb is clamped between 0 and the list height minus its own height.
     * Every event returns true.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float dY = event.getRawY() - lastTouchY;
            final long curTime = System.currentTimeMillis();


            if (Math.abs(dY) < 10) {
                return true;
            }
            lastScrollTime = curTime;
            scrollRecyclerBy(dY);
            lastTouchY = event.getRawY();
            if (ivScrollbar.getY() + dY + ivScrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                ivScrollbar.setY(recyclerView.getHeight() - ivScrollbar.getMeasuredHeight());
                return true;
            } else if (ivScrollbar.getY() + dY <= 0) {
                ivScrollbar.setY(0);
                return true;
            } else {
                ivScrollbar.setY(ivScrollbar.getY() + dY);
            }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Converts thumb pixels to content pixels with (range − extent) / (extent − thumb). Example:
     * 4000 / 900 ≈ 4.44, so dY 45 scrolls 200 px. Below 40 rows it scrolls by pixels; otherwise it
     * jumps by rows.
     */
    public final void scrollRecyclerBy(float dY) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int i = recyclerView.computeVerticalScrollRange();
        int itemHeight = recyclerView.computeVerticalScrollExtent();
        float scrollYRatio = 1f * (i - itemHeight) / (itemHeight - ivScrollbar.getHeight());
        int scrollY = (int) (scrollYRatio * dY);
        // Integer division by an item height of 0 throws ArithmeticException, which this catch
        // absorbs along with any cast failure.
        try {
            int offset = scrollY / fileAdapter.getItemHeight();
            if (Math.abs(offset) < 40) {
                recyclerView.scrollBy(0, scrollY);
            } else {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstVisibleItemPosition + offset);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the looping view and plays the finish composition; no loop is set on this view.
     */
    public final void playScanFinishAnimation() {
        scanAnimView.setVisibility(View.GONE);
        scanFinishAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setImageAssetsFolder("images");
        scanFinishAnimView.setAnimation("scan_finsh_anim.json");
        scanFinishAnimView.playAnimation();
    }

    /**
     * Loops the scan composition, keeps it cached for later restarts, and cancels any finish
     * animation still running.
     */
    public final void playScanAnimation() {
        scanAnimView.setVisibility(View.VISIBLE);
        scanFinishAnimView.setVisibility(View.GONE);
        scanAnimView.setImageAssetsFolder("images");
        scanAnimView.setAnimation("scan_anim.json");
        scanAnimView.setCacheComposition(true);
        scanAnimView.loop(true);
        scanAnimView.playAnimation();
        if (scanFinishAnimView != null && scanFinishAnimView.isAnimating()) {
            scanFinishAnimView.cancelAnimation();
        }
    }

    /**
     * This callback and the other empty ones below do nothing on this screen.
     */
    @Override
    public void showEmptyState() {

    }

    @Override
    public void showExportFinished() {

    }

    /**
     * Reads the same key as FREE_NUM, forced to 0 under checkIsGoh. It redraws only rows that
     * exist: a count of 3 with 2 rows redraws 2.
     */
    public final void loadFreeNumFromIntent() {
        freeExportNum = getIntent().getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeExportNum = 0;
        }
        fileAdapter.setFreeNum(freeExportNum);
        for (int index = 0; index < Math.min(freeExportNum, fileAdapter.getData().size()); index++) {
            fileAdapter.notifyItemChanged(index);
        }
        updateFreeNumHit();
    }

    public void onImageAdded(ImageInfo addedImage, int index) {
    }

    /**
     * Returns this activity itself.
     */
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    @Override
    public void showPathMessage(String message) {

    }

    @Override
    public void showLoadComplete() {

    }

    @Override
    public void hideLoading() {

    }
}
