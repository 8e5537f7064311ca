/*
 * Runs a video recovery scan and shows the found files in a grid, where the user can filter,
 * select, export, share or delete them. initEventAndData builds the views and adapter in initView,
 * then init creates the RecoverViewModel, observes its scan state with ScanObserver and asks the
 * presenter to start. ScanObserver turns START_SCAN, CHANGE, END_SCAN, CHECK and STOP states into
 * list, progress and animation updates. The filter drawer's check boxes write shared range, size,
 * sort and format fields, and applyFilters passes them to the presenter, whose result comes back
 * through showFilteredFiles. The bottom buttons go through checkAndExport into showFilesAt, then
 * into confirm, VIP or ad dialogs.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.StatusBarUtil;
import app.helper.AppHelper;

import app.link.SchemeUrls;
import app.link.AppConfigHelper;
import app.link.VipNavigator;

import app.util.AppHolder;

import res.AppResources;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;

import listener.ViewClickListener;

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
import cn.misatix.data.recover.core.mvp.reccover.search.SearchFileActivity;
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;

import app.recover.scan.EventTracker;

import app.core.EventBus;

import app.preview.FileListPresenter;
import app.preview.FileExportContract;

import viewmodel.RecoverViewModel;

import picker.DatePickerBuilder;

import guide.NewbieGuideBuilder;

import util.TimeFormatUtils;
import util.FileOpenUtil;

import media.MediaFileChecker;

import color.ColorAlphaUtil;

import app.dialog.VipMaxNumDialog;
import app.dialog.VipGuideDialog;
import app.dialog.PraiseDialog;
import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.VipOpenDialog;
import app.dialog.MessageDialog;

import app.dialog2.AdFreeExportDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.FilterGuideOverlay;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.ActivityCallback;

/**
 * Implements the presenter's View2 callbacks, the adapter delegate (ActivityCallback, registered
 * through setDelegate), and the check-change and click listeners. All of these share the fields
 * below.
 */
public class VideoRecoverListOldActivity extends BaseServiceActivity<FileListPresenter>
        implements FileExportContract.View2, ActivityCallback,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public AppBarLayout appBarLayout;
    public RelativeLayout toolbarLayout;
    public ImageView backIcon;
    public TextView titleText;
    public TextView rightText;
    public LinearLayout bottomLayout;
    public LinearLayout recoverLayout;
    public TextView recoverText;
    public ImageView scrollbar;
    public LottieAnimationView scanAnim;
    public LottieAnimationView scanFinishAnim;
    public LinearLayout emptyLayout;
    public TextView scanStatusText;
    public TextView progressText;
    public TextView selectNumText;
    public TextView picNumText;
    public TextView rescanText;
    public TextView percentText;
    public TextView picNum1Text;
    public TextView deleteText;
    public TextView shareText;
    public ImageView bottomShareIcon;
    public ImageView bottomDeleteIcon;
    public ImageView serviceIcon;

    public LinearLayout recover2Layout;
    public TextView recover2Text;
    public TextView progress2Text;
    public TextView selectNum2Text;
    public ProgressBar progressBar;

    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public LinearLayout timeLayout;
    public LinearLayout settingLayout;
    public TextView filterText;
    public ImageView galleryIcon;
    public ImageView searchIcon;

    public CheckBox sortCheck, sortDescCheck, sortAscCheck;
    public CheckBox timeDescCheck, timeAscCheck, timeAllCheck;
    public CheckBox time7Check, time30Check, timeOver30Check;
    public CheckBox timeDiyCheck;
    public TextView startTimeText;
    public TextView endTimeText;
    public CheckBox sizeAllCheck, size5mCheck, size20mCheck, sizeOver20mCheck;
    public CheckBox formatAllCheck, mp4Check, aviCheck, flvCheck, wmvCheck, movCheck;

    public RecoverViewModel recoverViewModel;
    public ViewModelProvider viewModelProvider;
    /**
     * Prefix put in front of toasts, dialog texts and button labels. It starts empty, and
     * getBundleData only sets it to empty again.
     */
    public String unitText = "";
    public boolean darkStatus = false;
    public FileSelectAdapter adapter;
    public List<String> scanPaths = new ArrayList<>();
    public List<CheckBox> sortChecks = new ArrayList<>();
    public List<CheckBox> timeChecks = new ArrayList<>();
    public List<CheckBox> sizeChecks = new ArrayList<>();
    public List<CheckBox> formatChecks = new ArrayList<>();
    /**
     * Lower bound of the filter time range in epoch milliseconds. Zero means no lower bound; a
     * custom start is stored as the start of the picked day.
     */
    public long startTime = 0L;
    /**
     * Upper bound of the filter time range. It is refreshed to the current time when the "all"
     * time box is chosen or the drawer opens with it checked.
     */
    public long endTime = System.currentTimeMillis();
    /**
     * Lower size bound in bytes. Together with maxSize -1, showFilteredFiles counts this as the
     * unfiltered state.
     */
    public long minSize = 0L;
    /**
     * Upper size bound in bytes, where -1 marks the open-ended bands ("all" and "over 20 MiB").
     */
    public long maxSize = -1L;
    /**
     * Passed to the presenter's applyFilter unchanged. Nothing in this class assigns it.
     */
    public boolean filterFlag = true;
    /**
     * Sort choice handed to applyFilter. It is -1 for the default box and 0 to 3 for the other
     * four sort boxes, set in onCheckedChanged.
     */
    public int sortType = -1;
    /**
     * Format filter string passed to the presenter. It is empty for the "all" box and for most
     * single-format boxes.
     */
    public String filterFormat = "";
    public String title = null;
    public boolean isCollapsed = false;
    /**
     * Denominator for the scan percentage, set by showExportProgress. While it is zero, CHANGE
     * updates leave the percentage untouched.
     */
    public int totalCount = 0;
    /**
     * Number of currently selected items, stored by showPercent and shown in the delete
     * confirmation text.
     */
    public int scanCount;
    /**
     * Switches what tv_right does: before the scan ends it stops the scan, afterwards it toggles
     * select-all.
     */
    public boolean scanFinished = false;
    public boolean selectAll = false;
    public Dialog filterDialog;

    public int sourceType;
    public String childFileType;
    /**
     * Count of leading list positions treated as free. It goes to the adapter, the hit banner and
     * the preview screen, and is zeroed when any filter is active.
     */
    public int freeNum;

    public PraiseDialog ratingDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public FeedBackDialog feedbackDialog;

    public VipOpenDialog vipOpenDialog;
    public VipGuideDialog vipGuideDialog;
    public VipMaxNumDialog vipMaxNumDialog;
    public CountDownPopup countDownPopup;
    public AdFreeExportDialog adFreeExportDialog;
    public FilterGuideOverlay filterGuideOverlay;
    public String scanCompleteHint = "扫描完成，共扫描到";
    public String filterHint = "如果您的视频较多，可点击右上角【筛选】按钮查找.";
    /**
     * Export type passed to exportSelectedFiles and the preview and search screens. getBundleData
     * overwrites this initial value with a default of 0.
     */
    public int filterType = 1;
    public LinearLayout hitLayout;
    public TextView freeNumHitText;
    public TextView goVipText;
    /**
     * Time of the last scrollbar drag step that moved the list.
     */
    public long lastMoveTime;
    /**
     * Raw screen Y of the last accepted scrollbar touch point. It is the reference for the next
     * MOVE delta.
     */
    public float lastTouchY;

    public DeleteConfirmDialog deleteDialog;
    public MessageDialog rescanDialog, selectConfirmDialog;

    /**
     * A single observer instance, so that removeObserver in unobserveScan and onDestroy can detach
     * the same object that init registered.
     */
    public Observer<ImageScan> scanObserver = new ScanObserver();
    public MessageDialog exitDialog;
    /**
     * Initially the same list object the adapter receives in initView. Each CHANGE state replaces
     * it with the view model's current list, and its size feeds the counters.
     */
    public List<FileSelectBean> scannedFiles = new ArrayList<>();
    /**
     * Placement label passed to VIP links and dialogs. Every bottom action resets it to empty.
     */
    public String vipSource = "";
    /**
     * True while the "all" time box is the active time choice. showFilteredFiles reads it to
     * decide whether the free quota is restored.
     */
    public boolean isTimeAll = true;
    public boolean[] timePickerTypes = {true, true, true, true, true, false};

    /**
     * Builds the launch extras with a file type key. The cast to Serializable throws
     * ClassCastException if the caller's List implementation is not serializable, so pass an
     * ArrayList or similar.
     */
    public static Bundle createBundle(List<String> listPath, String title, int type, int fileType, int sourceType,
            int freenums) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_type", type);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_free_num", freenums);
        return bundle;
    }

    /**
     * Variant of createBundle that carries a child file type string instead of the numeric file
     * type. getBundleData reads that string back, with "clear_all" as its default.
     */
    public static Bundle buildBundle(List<String> listPath, String title, int type, int sourceType,
            String childFileType, int freeNums) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childFileType);
        bundle.putInt("key_free_num", freeNums);
        return bundle;
    }

    /**
     * Maps each scan state from the view model onto the screen. Because it is registered with
     * observeForever, it also runs while the activity is in the background.
     */
    public class ScanObserver implements Observer<ImageScan> {
        @Override
        public void onChanged(ImageScan imageScan) {
            // A new scan empties the view model first. The adapter is then refreshed with the
            // emptied list so that results from an earlier scan disappear.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                recoverViewModel.clearData();
                rescanText.setVisibility(View.GONE);
                scanStatusText.setText("");
                if (adapter != null) {
                    adapter.refreshData(recoverViewModel.getFileList());
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                // The list reference is kept in scannedFiles so the counters and later states read
                // the same data the adapter is about to show.
                List<FileSelectBean> list = recoverViewModel.getFileList();
                scannedFiles = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    // The adapter swap is posted 200 ms later on the RecyclerView's queue, while
                    // the counters update immediately. The list may therefore briefly lag behind
                    // the numbers.
                    recyclerView.postDelayed(() -> updateAdapter(list), 200L);
                    picNumText.setText("" + scannedFiles.size());
                    picNum1Text.setText("" + scannedFiles.size());
                    // The progress value from the scan state is scaled against totalCount and
                    // clamped. For example, 37 of 200 gives 18, 0 of 200 shows 1, and 200 of 200
                    // shows 99, so 100 is only shown by END_SCAN.
                    int count = imageScan.getProgress();
                    if (totalCount != 0) {
                        int percent = count * 100 / totalCount;
                        if (percent == 0) percent = 1;
                        if (percent >= 100) percent = 99;
                        progressText.setText(String.valueOf(percent));
                        progress2Text.setText(percent + "%");
                        progressBar.setProgress(percent);
                    }
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                scanStatusText.setText("");
                rightText.setText("");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progress2Text.setText("");
                filterText.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                onScanFinished();
                // When the view model says the result should be shown, the completion message with
                // the file count goes either to an ad event (when the three ad checks allow it) or
                // to the local filter overlay.
                if (recoverViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        int size = adapter.getData().size();
                        EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanCompleteHint + size + "",
                                VideoRecoverListOldActivity.this, filterHint));
                    } else {
                        showFilterOverlay();
                    }
                }

                // Chooses between the list and the empty layout from the view model's final list.
                // The hit banner is evaluated only when there are results.
                if (ListUtils.isNullOrEmpty(recoverViewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    setupHitBanner();
                }
            } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
                onScanFinished();
                int size = adapter.getData().size();
                if (recoverViewModel.shouldShowResult()) {
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()
                            && SimplifyUtil.isShowAdRecoverComplete()) {
                        EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanCompleteHint + size + "",
                                VideoRecoverListOldActivity.this, filterHint));
                    } else {
                        showFilterOverlay();
                    }
                }
            }
        }
    }

    /**
     * Takes a raw List so it can be called from the posted lambdas with either list type.
     */
    private void updateAdapter(List list) {
        adapter.refreshData(list);
    }

    /**
     * Kept as a method so resetScanState can post it as a method reference.
     */
    private void clearRightText() {
        rightText.setText("");
    }

    /**
     * Cancels the looping scan animation if it is still running, then swaps in the finish
     * animation.
     */
    public final void onScanFinished() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        showScanFinishAnim();
    }

    /**
     * Adds a 100 dp footer spacer under the grid and shows the completion overlay with the current
     * item count. The overlay and its listener are created once and reused.
     */
    public final void showFilterOverlay() {
        adapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(100.0F)));
        if (filterGuideOverlay == null) {
            filterGuideOverlay = new FilterGuideOverlay(this);
            filterGuideOverlay.setListener(new FilterGuideOverlay.FilterGuideListener() {
                @Override
                public void onShow() {
                    // The newbie guide that highlights the filter button runs only while the
                    // first-show check passes. The preference key is then set to 0 right after
                    // showing it.
                    if (SimplifyUtil.isFirstShowNoviceGuidance()) {
                        NewbieGuideBuilder.with(VideoRecoverListOldActivity.this)
                                .setLabel("guide1")
                                .alwaysShow(true)
                                .addGuidePage(GuidePage.newInstance()
                                        .addHighLight(filterText)
                                        .setLayoutRes(AppResources.LayoutRes.view_guide_filter))
                                .show();
                        SPCommonUtil.set("is_first_show_novice_guidance", 0);
                    }
                }
            });
        }
        int size = adapter.getData().size();
        filterGuideOverlay.setHintText(scanCompleteHint + size + "");
        filterGuideOverlay.setTipText(filterHint);
        filterGuideOverlay.setDismissOnTouch(false);
        filterGuideOverlay.show();
    }

    /**
     * An empty feedback text shows a toast and returns, leaving the dialog open. Otherwise the
     * dialog closes before the presenter receives the contact and content.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    /**
     * Lets the user drag the custom scrollbar thumb. Returning true for every event keeps the
     * whole gesture on the thumb.
     */
    private boolean onScrollbarTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dragY = event.getRawY();
                // The delta is measured from the last accepted point, not the previous event.
                float deltaY = dragY - lastTouchY;
                long currentTime = System.currentTimeMillis();
                // ignore small jitters of the finger
                if (Math.abs(deltaY) < 10.0F) {
                    // lastTouchY is not updated here, so small moves add up. Three moves of 4 px
                    // give a delta of 12 on the third event, which then passes.
                    return true;
                }
                lastMoveTime = currentTime;
                // The list is scrolled first with the same delta that then moves the thumb.
                scrollListByDelta(deltaY);

                lastTouchY = event.getRawY();
                // Keeps the thumb inside the list: it is pinned to the bottom edge when it would
                // pass the RecyclerView's height, and to 0 when it would go above the top.
                if (scrollbar.getY() + deltaY + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getY() + recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if (scrollbar.getY() + deltaY <= 0.0F) {
                    scrollbar.setY(0.0F);
                } else {
                    scrollbar.setY(scrollbar.getY() + deltaY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Rejects a start day whose first millisecond is after the current end bound. Otherwise it
     * stores the start of that day. The range takes effect only when a confirm button runs
     * applyFilters.
     */
    private void onStartDatePicked(Date date, View view) {
        if (AppHelper.getDayStartMillis(date) > endTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        startTimeText.setText(TimeFormatUtils.format(date.getTime()));
        startTime = AppHelper.getDayStartMillis(date);
    }

    private void onEndDatePicked(Date date, View view) {
        // Adding 86,399,999 ms tests the last millisecond of the picked day against the start
        // bound. With a start at day D 00:00, picking D-1 ends at D 00:00 minus 1 ms, which is
        // rejected.
        if (date.getTime() + 86400000L - 1L < startTime) {
            showToast("请选择正确的最晚时间");
            return;
        }
        endTimeText.setText(TimeFormatUtils.format(date.getTime()));
        endTime = AppHelper.getDayEndMillis(date);
    }

    /**
     * Turns a thumb drag into a list scroll. Scrolling while the RecyclerView computes its layout
     * is not allowed, so such a drag is dropped.
     */
    public final void scrollListByDelta(float delta) {
        if (recyclerView.isComputingLayout()) return;
        final int scrollableDistance = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        final int usableHeight = recyclerView.computeVerticalScrollExtent() - scrollbar.getHeight();
        // The thumb's free track is scaled onto the list's scrollable distance. With range 10000,
        // extent 2000 and a 200 px thumb, 8000 / 1800 × 18 px gives 80 px of content.
        int scrollDelta = (int) (1f * (scrollableDistance) / usableHeight * delta);
        try {
            // Roughly four times the number of rows covered by the scroll. A zero item height
            // throws ArithmeticException here, which the catch below swallows, so the drag does
            // nothing.
            int pageCount = 4 * scrollDelta / adapter.getItemHeight();
            if (Math.abs(pageCount) < 40) {
                recyclerView.scrollBy(0, scrollDelta);
            } else {
                // large drags jump by position instead of by pixels
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int fi = layoutManager.findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(fi + pageCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scan paths must be set in the view model before startScan, so that a rescan uses the
     * current scanPaths.
     */
    public void startRescan() {
        showScanAnim();
        recoverViewModel.setScanPaths(scanPaths);
        recoverViewModel.startScan();
    }

    /**
     * The observer is removed before the scan is stopped, so any state the stop produces is not
     * delivered to this finishing screen.
     */
    public final void unobserveScan() {
        recoverViewModel.getScanState().removeObserver(scanObserver);
        recoverViewModel.stopScan();
    }

    /**
     * Each setChecked(true) fires onCheckedChanged only if the box was unchecked. That handler
     * runs applyFilters, so clearing can apply filters up to four times, or not at all if the
     * defaults are already set.
     */
    public final void selectDefaultFilters() {
        sortCheck.setChecked(true);
        timeAllCheck.setChecked(true);
        sizeAllCheck.setChecked(true);
        formatAllCheck.setChecked(true);
    }

    public final void clearFreeNum() {
        // The old value is kept so that only the rows that were free are redrawn.
        int i = freeNum;
        freeNum = 0;
        adapter.setFreeNum(0);
        // Only file rows: the footer spacer after them must not be notified as changed.
        for (int j = 0; j < Math.min(i, adapter.getData().size()); j++) adapter.notifyItemChanged(j);
        hitLayout.setVisibility(View.GONE);
    }

    /**
     * Rereads the quota from the current intent, so after onNewIntent the new extra is used.
     * checkIsGoh forces it to zero before the adapter and banner are updated.
     */
    public final void restoreFreeNum() {
        Intent intent = getIntent();
        freeNum = intent.getIntExtra("key_free_num", 0);
        if (SimplifyUtil.checkIsGoh()) {
            freeNum = 0;
        }
        adapter.setFreeNum(freeNum);
        for (int i = 0; i < Math.min(freeNum, adapter.getData().size()); i++) {
            adapter.notifyItemChanged(i);
        }
        setupHitBanner();
    }

    /**
     * The view model's full list is filtered, not the adapter's current list, so filters replace
     * each other instead of stacking.
     */
    public final void applyFilters() {
        drawerLayout.closeDrawers();
        showLoading();
        mPresenter.applyFilter(recoverViewModel.getFileList(), sortType, startTime, endTime, minSize, maxSize, filterFormat, filterFlag);
    }

    /**
     * Makes a group of check boxes behave like radio buttons. The chosen box is made unclickable
     * so the user cannot uncheck it and leave the group empty. Unchecking the others fires
     * onCheckedChanged with false, which that handler ignores.
     */
    public void toggleCheckGroup(CheckBox ck, List<CheckBox> checks) {
        for (CheckBox check : checks) {
            if (check == ck) {
                check.setClickable(false);
            } else {
                check.setChecked(false);
                check.setClickable(true);
            }
        }
    }

    /**
     * Shows the free quota banner only when checkIsGoh is false, freeNum is positive, payment is
     * enabled and config 2 exists with is_show 1. In every other case the banner is hidden.
     */
    public final void setupHitBanner() {
        VipGuideConfigBean guideConfigBean = AppConfigHelper.getVipGuideConfig(2);
        if (!SimplifyUtil.checkIsGoh() && freeNum > 0 && SchemeUrls.isPayEnabled() && guideConfigBean != null && guideConfigBean.getIs_show() == 1) {
            hitLayout.setVisibility(View.VISIBLE);
            // The config text's "max_num" placeholder takes the quota, so with freeNum 3 every
            // occurrence becomes "3".
            String replace = guideConfigBean.getText().replace("max_num", "" + freeNum);
            freeNumHitText.setText(replace);
            hitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // A tap opens the VIP combo URL only if the config allows clicks and the URL
                    // is non-empty.
                    if (guideConfigBean.getIs_click() == 1) {
                        String url = SchemeUrls.getVipComboUrl(vipSource);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                }
            });
        } else {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the view model exists before observing, the observer is attached before
     * initScan and setScanType so no state is missed, and formats are set before the presenter
     * starts.
     */
    public final void init() {
        viewModelProvider = ViewModelProviders.of(this,
                new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        recoverViewModel = viewModelProvider.get(RecoverViewModel.class);
        // observeForever is not tied to the lifecycle, so the observer has to be removed by hand,
        // as onDestroy and unobserveScan do.
        recoverViewModel.getScanState().observeForever(scanObserver);
        recoverViewModel.initScan();
        recoverViewModel.setScanType("video", childFileType);
        List<String> formats = new ArrayList<>();
        // An empty configured format means all entries of VIDEO_FORMAT are scanned. Otherwise only
        // the single configured format, in lower case, is scanned.
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            formats.addAll(ArrayUtils.asList(MediaFileChecker.VIDEO_FORMAT));
        } else {
            formats.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        recoverViewModel.setFormats(formats);
        mPresenter.exportAllFiles();
    }

    @Override
    public void showRefreshing() {
        // When checkIsGoh holds, the free quota is dropped and the banner hidden.
        if (SimplifyUtil.checkIsGoh()) clearFreeNum();
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // With no paths from the launch extras, the scan falls back to the external storage root.
        if (ListUtils.isNullOrEmpty(scanPaths)) {
            scanPaths = new ArrayList<String>();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        mPresenter.shareFiles(scanPaths);
        resetScanState();
        // The scan starts 500 ms after the reset, through the RecyclerView's queue.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRescan();
            }
        }, 500L);
    }

    @Override
    public void showImages(List<ImageInfo> images) {
        // The assignment flips selectAll and branches on the new value. Both branches currently
        // set the same text.
        if (selectAll = !selectAll) {
            rightText.setText("");
        } else {
            rightText.setText("");
        }
    }

    @Override
    public void showError5() {
        if (filterDialog != null) filterDialog.dismiss();
    }

    /**
     * The filter progress dialog is built once with a transparent window background and is not
     * cancelable by the user. In this class, showError5 is the one place that dismisses it.
     */
    @Override
    public void showLoading5() {
        if (filterDialog == null) {
            View v = LayoutInflater.from(this).inflate(AppResources.LayoutRes.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(v).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    @Override
    public void showFilteredFiles(List<FileSelectBean> filteredPhotos) {
        // Only the all-default filter state (sortType -1, all times, sizes 0 and -1, empty format)
        // gets the free quota back. Any active filter clears it.
        if (sortType == -1 && isTimeAll && minSize == 0L && maxSize == -1L && filterFormat.equals("")) {
            restoreFreeNum();
        } else {
            clearFreeNum();
        }
        if (ListUtils.isNullOrEmpty(filteredPhotos)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // An empty result is applied at once, while a non-empty one is posted to the
            // RecyclerView's queue.
            adapter.refreshData(filteredPhotos);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            try {
                recyclerView.post(() -> updateAdapter(filteredPhotos));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any earlier selection is cleared in the view model and the select-all toggle is reset,
        // so selection does not carry across filter results.
        selectAll = false;
        picNumText.setText("" + filteredPhotos.size());
        picNum1Text.setText("" + filteredPhotos.size());
        rightText.setText("");
        recoverViewModel.unselectAll();
        onImageRecovered(null, 0);
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> recoveredFiles) {
        showSelectConfirm(recoveredFiles);
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> files) {
        showDeleteConfirm(files);
    }

    /**
     * The dialog is created once, but the listener is set again on each call so that confirming
     * exports the files passed in this time, with the current filterType.
     */
    public final void showSelectConfirm(List<FileSelectBean> files) {
        String message = "" + unitText + "选中视频吗？";
        if (selectConfirmDialog == null) {
            selectConfirmDialog = new MessageDialog(mActivity, message, "", "");
        }
        selectConfirmDialog.setContent(message);
        selectConfirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                selectConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                selectConfirmDialog.dismiss();
                mPresenter.exportSelectedFiles(files, filterType, "");
            }
        });
        selectConfirmDialog.show();
    }

    public final void showDeleteConfirm(List<FileSelectBean> files) {
        // The text uses scanCount, the selected count stored by showPercent, not the size of the
        // list being deleted.
        String message = "" + scanCount + "";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, message, "", "");
        }
        deleteDialog.setContent(message);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelected(files);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void showHiddenFiles(List<FileSelectBean> hiddenFiles) {
        String message = "" + hiddenFiles.size() + "";

        // Each removed file is taken out of the adapter before the counters are refreshed. The
        // remaining data then goes back to the presenter.
        for (FileSelectBean file : hiddenFiles) adapter.remove(file);
        picNumText.setText("" + adapter.getData().size());
        picNum1Text.setText("" + adapter.getData().size());

        mPresenter.deleteFiles(adapter.getData());

        // Reports the deletion with its count. The rating dialog is passed along with it.
        EventTracker.getInstance().track(mActivity, 2, message, "recover_success_delete_files", hiddenFiles.size(), ratingDialog);
    }

    /**
     * type uses the same codes onClick passes to checkAndExport: 3 is share, 2 is delete, any
     * other value is recover.
     */
    @Override
    public void showFilesAt(List<FileSelectBean> fileList, int type) {
        if (type == 3) {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择需要分享的视频");
                return;
            }
            // Sharing accepts exactly one file. More than one shows a toast and posts nothing.
            if (fileList.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(VideoRecoverListOldActivity.this, fileList.get(0).getFile().getPath()));
            } else {
                showToast("仅支持分享一个视频");
            }
        } else if (type == 2) {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请先选择需要删除的视频");
                return;
            }
            // A delete limit applies only when checkIsGoh and checkMode are both false and delete
            // ads are enabled. Then a positive remaining non-VIP delete count allows the confirm,
            // while zero opens the VIP guide at position 4. Every other combination goes straight
            // to the confirm.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode()) {
                    if (SimplifyUtil.isShowAdDelete()) {
                        if (SimplifyUtil.getNoTViPCanDeleteCount() > 0) {
                            showDeleteConfirm(fileList);
                        } else {
                            showVipGuideDialog("", 4);
                        }
                    } else {
                        showDeleteConfirm(fileList);
                    }
                } else {
                    showDeleteConfirm(fileList);
                }
            } else {
                showDeleteConfirm(fileList);
            }
        } else {
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("" + unitText + "");
                return;
            }
            // The free export limit applies under the same three checks as delete. For example,
            // with a limit of 5, selecting 6 files opens the limit dialog, while 5 or fewer go to
            // the confirm.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode()) {
                    if (SimplifyUtil.isShowAdFreeReorecover()) {
                        if (fileList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                            showFreeExportDialog("您当前最多可免费" + unitText + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                        } else {
                            showSelectConfirm(fileList);
                        }
                    } else {
                        showSelectConfirm(fileList);
                    }
                } else {
                    showSelectConfirm(fileList);
                }
            } else {
                showSelectConfirm(fileList);
            }
        }
    }

    /**
     * The exit dialog is created once and its listener is set again on each call.
     */
    public final void showExitConfirm() {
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
                // The ad event id depends on sourceType: 1 gives 7, 3 gives 9, and anything else,
                // including the default 2, gives 8. No ad event is posted when checkIsGoh or
                // checkMode holds.
                if (!(SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode())) {
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_video"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_video"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_video"));
                    }
                }
                // The scan observer is detached and the scan stopped before finish.
                unobserveScan();
                finish();
            }
        });
        exitDialog.show();
    }

    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    @Override
    public void showWatchAdDialog(Context context, int num) {
        // Writes the remaining free export count into the banner text before opening the
        // ad-for-export dialog.
        freeNumHitText.setText("【剩余免费导出" + num + "");
        showAdFreeExportDialog(num);
    }

    public final void showAdFreeExportDialog(int num) {
        if (adFreeExportDialog == null) {
            adFreeExportDialog = new AdFreeExportDialog(this);
        }
        // Reconfigured on every call with the new count, though the dialog object is reused.
        adFreeExportDialog.configure(num, 4, "recover_photo");
        adFreeExportDialog.show();
    }

    @Override
    public void showSelectedCount(int num) {
        showFreeExportDialog("您当前最多可免费" + unitText + num + "");
    }

    /**
     * The dialog and its callbacks are registered once, on the first call. Later calls only change
     * its text.
     */
    public final void showFreeExportDialog(String message) {
        if (vipMaxNumDialog == null) {
            vipMaxNumDialog = new VipMaxNumDialog(this);
            vipMaxNumDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String value = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    // For the two listed ad types a loading dialog is shown and dismissed by timer
                    // after 5 seconds, whether or not anything else finishes first.
                    if ("video_full".equals(value) || "video_incentive".equals(value)) {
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
                    String url = SchemeUrls.getVipComboUrl(vipSource);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            }, "recover_video");
        }
        vipMaxNumDialog.setContent(message);
        vipMaxNumDialog.show();
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selectedFiles) {
        // The share callback accepts exactly one file, as showFilesAt does.
        if (selectedFiles.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(VideoRecoverListOldActivity.this, selectedFiles.get(0).getFile().getPath()));
        } else {
            showToast("仅支持分享一个文件");
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPathMessage(String path) {

    }

    @Override
    public void showLoadComplete() {

    }

    @Override
    public void showExportFinished() {

    }

    @Override
    public void showExportProgress(int totalCount) {
        // Stores the total that CHANGE states divide by for the percentage.
        this.totalCount = totalCount;
        StringBuilder sb = new StringBuilder();
        sb.append("total:");
        sb.append(this.totalCount);
    }

    /**
     * Called after a recovery with its count. It unselects every selected row, notifying only the
     * rows that changed, and greys out the bottom buttons through showPercent(0).
     */
    @Override
    public void showFileCount(int num) {
        String message = "" + unitText + num + "";
        if (rightText.getText().toString().equals("")) rightText.setText("");
        selectAll = false;
        showPercent(0);
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean file = adapter.getData().get(i);
            if (file != null) {
                if (file.isSelected()) {
                    file.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }

        // In check mode, the recovery is recorded against the free count before tracking.
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity,
                2,
                message,
                "recover_success_recover",
                num,
                ratingDialog);
    }

    /**
     * Shows the filter guide without the first-show check that showFilterOverlay uses, then writes
     * 0 to the same preference key.
     */
    @Override
    public void showEmptyList() {
        NewbieGuideBuilder.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(filterText)
                        .setLayoutRes(AppResources.LayoutRes.view_guide_filter))
                .show();
        SPCommonUtil.set("is_first_show_novice_guidance", 0);
    }

    @Override
    public void showEmptyState() {

    }

    public void onImageSelected(ImageInfo image, int isSelect) {

    }

    /**
     * Both parameters are ignored. The adapter's whole current list is handed to the presenter
     * after selection or list changes.
     */
    public void onImageRecovered(ImageInfo image, int isSelect) {
        mPresenter.deleteFiles(adapter.getData());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // now is read once, so both ends of a preset time window come from the same instant.
        long now = System.currentTimeMillis();
        // Only checked events act. Unchecked events come from toggleCheckGroup and would otherwise
        // apply filters again.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == AppResources.IdRes.ck_sort) {
                toggleCheckGroup(sortCheck, sortChecks);
                sortType = -1;
            } else if (id == AppResources.IdRes.ck_l2s) {
                toggleCheckGroup(sortDescCheck, sortChecks);
                sortType = 0;
            } else if (id == AppResources.IdRes.ck_s2l) {
                toggleCheckGroup(sortAscCheck, sortChecks);
                sortType = 1;
            } else if (id == AppResources.IdRes.ck_time_l2s) {
                toggleCheckGroup(timeDescCheck, sortChecks);
                sortType = 2;
            } else if (id == AppResources.IdRes.ck_time_s2l) {
                toggleCheckGroup(timeAscCheck, sortChecks);
                sortType = 3;
            } else if (id == AppResources.IdRes.ck_time_all) {
                toggleCheckGroup(timeAllCheck, timeChecks);
                timeLayout.setVisibility(View.GONE);
                startTime = 0;
                endTime = now;
                isTimeAll = true;
            } else if (id == AppResources.IdRes.ck_time_7) {
                toggleCheckGroup(time7Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // 7 days is 604,800,000 ms, so this window runs from a week ago to now.
                startTime = now - 7 * 24 * 60 * 60 * 1000L;
                endTime = now;
                isTimeAll = false;
            } else if (id == AppResources.IdRes.ck_time_30) {
                toggleCheckGroup(time30Check, timeChecks);
                timeLayout.setVisibility(View.GONE);
                // This window runs from 30 days ago to 7 days ago, so the last week is outside it.
                // The "over 30" choice below covers everything older than 30 days.
                startTime = now - 30 * 24 * 60 * 60 * 1000L;
                endTime = now - 7 * 24 * 60 * 60 * 1000L;
                isTimeAll = false;
            } else if (id == AppResources.IdRes.ck_time_over_30) {
                timeLayout.setVisibility(View.GONE);
                toggleCheckGroup(timeOver30Check, timeChecks);
                startTime = 0;
                endTime = now - 30 * 24 * 60 * 60 * 1000L;
                isTimeAll = false;
            } else if (id == AppResources.IdRes.ck_time_diy) {
                // The custom range resets to 0..now and shows the date pickers. It returns before
                // applyFilters, so the filter waits for the pickers and a confirm button.
                toggleCheckGroup(timeDiyCheck, timeChecks);
                timeLayout.setVisibility(View.VISIBLE);
                startTimeText.setText("");
                endTimeText.setText("");
                startTime = 0;
                endTime = System.currentTimeMillis();
                isTimeAll = false;
                return;
            } else if (id == AppResources.IdRes.ck_size_all) {
                toggleCheckGroup(sizeAllCheck, sizeChecks);
                minSize = 0;
                maxSize = -1;
            } else if (id == AppResources.IdRes.ck_size_5m) {
                toggleCheckGroup(size5mCheck, sizeChecks);
                minSize = 0;
                // 5 × 1024 × 1024 is 5,242,880 bytes. Together the size boxes form bands at 5 MiB
                // and 20 MiB, and whether a bound is inclusive is decided by the presenter.
                maxSize = 5 * 1024 * 1024L;
            } else if (id == AppResources.IdRes.ck_size_20m) {
                toggleCheckGroup(size20mCheck, sizeChecks);
                minSize = 5 * 1024 * 1024L;
                maxSize = 20 * 1024 * 1024L;
            } else if (id == AppResources.IdRes.ck_size_over_20m) {
                toggleCheckGroup(sizeOver20mCheck, sizeChecks);
                minSize = 20 * 1024 * 1024L;
                maxSize = -1;
            } else if (id == AppResources.IdRes.ck_format_all) {
                toggleCheckGroup(formatAllCheck, formatChecks);
                filterFormat = "";
            } else if (id == AppResources.IdRes.ck_format_mp4) {
                toggleCheckGroup(mp4Check, formatChecks);
                filterFormat = "";
            } else if (id == AppResources.IdRes.ck_format_avi) {
                toggleCheckGroup(aviCheck, formatChecks);
                filterFormat = "avi";
            } else if (id == AppResources.IdRes.ck_format_flv) {
                toggleCheckGroup(flvCheck, formatChecks);
                filterFormat = "";
            } else if (id == AppResources.IdRes.ck_format_wmv) {
                toggleCheckGroup(wmvCheck, formatChecks);
                filterFormat = "";
            } else if (id == AppResources.IdRes.ck_format_mov) {
                toggleCheckGroup(movCheck, formatChecks);
                filterFormat = "";
            }
            // Every branch except the custom date range reaches this call, so a single tap on a
            // box refilters the list at once.
            applyFilters();
        }
    }

    @Override
    public void initToolbar() {
        // The scan result ad is prepared only when checkIsGoh and checkMode are false and result
        // ads are enabled.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
            if (SimplifyUtil.isShowAdRecoverComplete()) {
                EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
            }
        }
        StatusBarUtil.setTransparent(this);
        // The launch extras are read here. initView reads title, freeNum and unitText, so it
        // relies on this having run first.
        getBundleData();
        changStatusDark(darkStatus);
    }

    /**
     * Keeps the thumb's position in step with the list's scroll offset.
     */
    public final void updateScrollbar() {
        int maxHeight = recyclerView.computeVerticalScrollRange();
        int extentHeight = recyclerView.computeVerticalScrollExtent();
        int extentOffset = recyclerView.computeVerticalScrollOffset();
        int difHeight = extentHeight - scrollbar.getHeight();
        // map the list offset onto the free track of the scrollbar
        float y = difHeight * 1.0f / (maxHeight - extentHeight) * extentOffset;
        scrollbar.setY(y);
    }

    public final void getBundleData() {
        // Without extras, every field keeps its initial value. The path list cast is unchecked, so
        // a non-list value under that key fails here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            scanPaths = (List<String>) bundle.getSerializable("key_for_paths");
            title = bundle.getString("key_title");
            filterType = bundle.getInt("key_type", 0);
            darkStatus = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            childFileType = bundle.getString("key_child_type", "clear_all");
            freeNum = bundle.getInt("key_free_num", 0);
            if (filterType == 0) {
                unitText = "";
            }
        }
    }

    /**
     * Looks up every view and wires the listeners. Everything needed by ScanObserver and
     * setupHitBanner must exist before init attaches the observer.
     */
    public final void initView() {
        ((TextView) findViewById(AppResources.IdRes.tv_unit)).setText("");
        ((TextView) findViewById(AppResources.IdRes.tv_unit1)).setText("");
        appBarLayout = findViewById(AppResources.IdRes.app_bar_layout);
        toolbarLayout = findViewById(AppResources.IdRes.rl_toolbar);
        backIcon = findViewById(AppResources.IdRes.iv_navback);
        titleText = findViewById(AppResources.IdRes.tv_title);
        rightText = findViewById(AppResources.IdRes.tv_right);
        bottomLayout = findViewById(AppResources.IdRes.ll_top_bottom);
        recoverLayout = findViewById(AppResources.IdRes.ll_recover);
        recoverText = findViewById(AppResources.IdRes.tv_recover);
        scrollbar = findViewById(AppResources.IdRes.scrollbar);
        scanAnim = findViewById(AppResources.IdRes.lottieAnimationView);
        scanFinishAnim = findViewById(AppResources.IdRes.lottieAnimationView2);
        emptyLayout = findViewById(AppResources.IdRes.ll_container_empty);
        scanStatusText = findViewById(AppResources.IdRes.tv_scan_status);
        progressText = findViewById(AppResources.IdRes.tv_progress);
        selectNumText = findViewById(AppResources.IdRes.tv_selec_num);
        picNumText = findViewById(AppResources.IdRes.tv_picNum);
        rescanText = findViewById(AppResources.IdRes.tv_rescan);
        percentText = findViewById(AppResources.IdRes.tv_percent_str);
        picNum1Text = findViewById(AppResources.IdRes.tv_picNum1);
        deleteText = findViewById(AppResources.IdRes.tv_delete);
        shareText = findViewById(AppResources.IdRes.tv_share);
        serviceIcon = findViewById(AppResources.IdRes.iv_h_service);
        titleText.setOnClickListener(this);
        recover2Layout = findViewById(AppResources.IdRes.ll_recover2);
        recover2Text = findViewById(AppResources.IdRes.tv_recover2);
        progress2Text = findViewById(AppResources.IdRes.tv_progress2);
        selectNum2Text = findViewById(AppResources.IdRes.tv_selec_num2);
        progressBar = findViewById(AppResources.IdRes.progress);
        progressBar.setMax(100);
        recyclerView = findViewById(AppResources.IdRes.recycler_view);
        drawerLayout = findViewById(AppResources.IdRes.drawerlayout);
        // The drawer is locked closed so it cannot be swiped open; tv_filter opens it. While it is
        // open it is unlocked so it can be swiped shut, and it is locked again when it closes.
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
        timeLayout = findViewById(AppResources.IdRes.ll_time);
        settingLayout = findViewById(AppResources.IdRes.ll_setting);
        filterText = findViewById(AppResources.IdRes.tv_filter);
        galleryIcon = findViewById(AppResources.IdRes.iv_show_gallery);
        sortCheck = findViewById(AppResources.IdRes.ck_sort);
        sortDescCheck = findViewById(AppResources.IdRes.ck_l2s);
        sortAscCheck = findViewById(AppResources.IdRes.ck_s2l);
        timeDescCheck = findViewById(AppResources.IdRes.ck_time_l2s);
        timeAscCheck = findViewById(AppResources.IdRes.ck_time_s2l);
        timeAllCheck = findViewById(AppResources.IdRes.ck_time_all);
        time7Check = findViewById(AppResources.IdRes.ck_time_7);
        time30Check = findViewById(AppResources.IdRes.ck_time_30);
        timeOver30Check = findViewById(AppResources.IdRes.ck_time_over_30);
        timeDiyCheck = findViewById(AppResources.IdRes.ck_time_diy);
        startTimeText = findViewById(AppResources.IdRes.tv_starttime);
        endTimeText = findViewById(AppResources.IdRes.tv_endtime);
        sizeAllCheck = findViewById(AppResources.IdRes.ck_size_all);
        size5mCheck = findViewById(AppResources.IdRes.ck_size_5m);
        size20mCheck = findViewById(AppResources.IdRes.ck_size_20m);
        sizeOver20mCheck = findViewById(AppResources.IdRes.ck_size_over_20m);
        formatAllCheck = findViewById(AppResources.IdRes.ck_format_all);
        mp4Check = findViewById(AppResources.IdRes.ck_format_mp4);
        aviCheck = findViewById(AppResources.IdRes.ck_format_avi);
        flvCheck = findViewById(AppResources.IdRes.ck_format_flv);
        wmvCheck = findViewById(AppResources.IdRes.ck_format_wmv);
        movCheck = findViewById(AppResources.IdRes.ck_format_mov);
        bottomShareIcon = findViewById(AppResources.IdRes.iv_bottom_share);
        bottomDeleteIcon = findViewById(AppResources.IdRes.iv_bottom_delete);
        shareText.setTextColor(getResources().getColor(AppResources.ColorRes.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(AppResources.ColorRes.text_AEAEAE));
        searchIcon = findViewById(AppResources.IdRes.iv_search);
        if (searchIcon != null) searchIcon.setVisibility(View.GONE);

        // These lists are the radio groups toggleCheckGroup walks. Both time-order sort boxes
        // belong to the sort group.
        sortChecks.add(sortCheck);
        sortChecks.add(sortDescCheck);
        sortChecks.add(sortAscCheck);
        sortChecks.add(timeDescCheck);
        sortChecks.add(timeAscCheck);

        timeChecks.add(timeAllCheck);
        timeChecks.add(time7Check);
        timeChecks.add(time30Check);
        timeChecks.add(timeOver30Check);
        timeChecks.add(timeDiyCheck);

        sizeChecks.add(sizeAllCheck);
        sizeChecks.add(size5mCheck);
        sizeChecks.add(size20mCheck);
        sizeChecks.add(sizeOver20mCheck);

        formatChecks.add(formatAllCheck);
        formatChecks.add(mp4Check);
        formatChecks.add(aviCheck);
        formatChecks.add(flvCheck);
        formatChecks.add(wmvCheck);
        formatChecks.add(movCheck);
        sortCheck.setOnCheckedChangeListener(this);
        sortDescCheck.setOnCheckedChangeListener(this);
        sortAscCheck.setOnCheckedChangeListener(this);
        timeDescCheck.setOnCheckedChangeListener(this);
        timeAscCheck.setOnCheckedChangeListener(this);
        timeAllCheck.setOnCheckedChangeListener(this);
        time7Check.setOnCheckedChangeListener(this);
        time30Check.setOnCheckedChangeListener(this);
        timeOver30Check.setOnCheckedChangeListener(this);
        timeDiyCheck.setOnCheckedChangeListener(this);
        sizeAllCheck.setOnCheckedChangeListener(this);
        size5mCheck.setOnCheckedChangeListener(this);
        size20mCheck.setOnCheckedChangeListener(this);
        sizeOver20mCheck.setOnCheckedChangeListener(this);
        formatAllCheck.setOnCheckedChangeListener(this);
        mp4Check.setOnCheckedChangeListener(this);
        aviCheck.setOnCheckedChangeListener(this);
        flvCheck.setOnCheckedChangeListener(this);
        wmvCheck.setOnCheckedChangeListener(this);
        movCheck.setOnCheckedChangeListener(this);

        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams params = settingLayout.getLayoutParams();
        // The filter panel takes four fifths of the screen width and the full height.
        params.width = width * 4 / 5;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        settingLayout.setLayoutParams(params);

        // A click listener makes the panel clickable, so taps on its empty area are taken by the
        // panel. onClick ignores them.
        settingLayout.setOnClickListener(this);

        settingLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        findViewById(AppResources.IdRes.iv_close).setOnClickListener(this);

        findViewById(AppResources.IdRes.tv_clear).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_sure).setOnClickListener(this);
        findViewById(AppResources.IdRes.tv_time_sure).setOnClickListener(this);

        findViewById(AppResources.IdRes.ll_share).setOnClickListener(this);
        findViewById(AppResources.IdRes.ll_delete).setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onRatingChanged(float rating) {
                // A rating of 0 only shows a toast. A rating above 0 and up to 4 switches to the
                // feedback dialog, and anything above 4 switches to the app store dialog.
                if (rating == 0.0F) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4.0F && rating > 0.0F) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    goAppStoreDialog.show();
                }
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

        feedbackDialog = new FeedBackDialog(this);
        feedbackDialog.setTitleText("");
        // The feedback dialog's text and contact go through submitFeedback, which checks for empty
        // content.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));

        recoverText.setText("" + unitText);
        recover2Text.setText("" + unitText);
        adapter = new FileSelectAdapter();
        // One package name gets a three-column grid and every other package four.
        // scrollListByDelta depends on this being a GridLayoutManager.
        if (getPackageName().equals("example.videoapp.first")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerView.setAdapter(adapter);
        adapter.setFreeNum(freeNum);
        // The adapter starts with the scannedFiles object itself, not a copy of it.
        adapter.setNewData(scannedFiles);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> handleItemClick(quickAdapter, itemView, position));
        adapter.setDelegate(this);
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For one package, the toolbar tint follows the collapse fraction, abs divided by
                // the total scroll range.
                float abs = Math.abs(verticalOffset * 1.0F);
                if (AppUtils.getAppPackageName().equals("example.videoapp.second")) {
                    toolbarLayout.setBackgroundColor(ColorAlphaUtil.blendColor(getResources()
                            .getColor(AppResources.ColorRes.bg_scan_navbar), abs / appBarLayout.getTotalScrollRange()));
                }
                // The bottom bar appears when the header is within 10 px of fully collapsed and
                // hides again below that point. With a range of 300, it shows above 290 and hides
                // below 290.
                if (!isCollapsed) {
                    if (abs > appBarLayout.getTotalScrollRange() - 10) {
                        isCollapsed = true;
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else if (abs < appBarLayout.getTotalScrollRange() - 10) {
                    isCollapsed = false;
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        recoverLayout.setOnClickListener(this);
        recover2Layout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each list scroll moves the thumb, including scrolls caused by dragging the thumb
                // itself.
                updateScrollbar();
            }
        });
        scrollbar.setOnTouchListener((view, event) -> onScrollbarTouch(view, event));
        hitLayout = findViewById(AppResources.IdRes.ll_hit);
        freeNumHitText = findViewById(AppResources.IdRes.tv_free_num_hit);
        goVipText = findViewById(AppResources.IdRes.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(AppResources.IdRes.iv_hit_close).setOnClickListener(this);
        // This needs hitLayout and freeNumHitText, so it must stay after their lookups.
        setupHitBanner();
        showScanAnim();
        // The delete action is hidden in check mode.
        findViewById(AppResources.IdRes.ll_delete).setVisibility(!SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEventAndData() {
        // The views and adapter must exist before init, because the observer's callbacks use them.
        initView();
        init();
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }

    }

    /**
     * Returns false for the swipe-to-close setting.
     */
    public boolean isSlidable() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later reads, such as restoreFreeNum, see the new
        // extras. It does not rebuild the views or restart the scan.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_scan_video_list_old;
    }

    /**
     * num is the selected count, stored in scanCount. Zero or less greys out the recover, share
     * and delete buttons and hides the count. A positive count turns them active.
     */
    @Override
    public void showPercent(int num) {
        scanCount = num;
        if (num <= 0) {
            selectNumText.setVisibility(View.GONE);
            selectNum2Text.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(AppResources.ColorRes.text_rec_n));
            recover2Text.setTextColor(getResources().getColor(AppResources.ColorRes.text_rec_n));
            recoverLayout.setBackgroundResource(AppResources.ShapeRes.shape_filter_bottom_confirm_n);
            recover2Layout.setBackgroundResource(AppResources.ShapeRes.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(AppResources.DrawableRes.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(AppResources.DrawableRes.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(AppResources.ColorRes.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(AppResources.ColorRes.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNum2Text.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(AppResources.ColorRes.text_rec_s));
            recover2Text.setTextColor(getResources().getColor(AppResources.ColorRes.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNum2Text.setText("(" + num + ")");
            recoverLayout.setBackgroundResource(AppResources.ShapeRes.shape_filter_bottom_confirm_s);
            recover2Layout.setBackgroundResource(AppResources.ShapeRes.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(AppResources.ColorRes.text_gray_333333));
            bottomDeleteIcon.setImageResource(AppResources.DrawableRes.ic_filter_bottom_delete_select);
            // Share stays greyed when more than one item is selected, because sharing accepts
            // exactly one file.
            if (num > 1) {
                bottomShareIcon.setImageResource(AppResources.DrawableRes.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(AppResources.ColorRes.text_AEAEAE));
            } else {
                bottomShareIcon.setImageResource(AppResources.DrawableRes.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(AppResources.ColorRes.text_gray_333333));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any action runs.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == AppResources.IdRes.ll_setting) {
            return;
        } else if (v.getId() == AppResources.IdRes.tv_starttime) {
            new DatePickerBuilder(VideoRecoverListOldActivity.this, (date, v1) -> {
                onStartDatePicked(date, v1);
            }).build().show();
        } else if (v.getId() == AppResources.IdRes.tv_endtime) {
            new DatePickerBuilder(VideoRecoverListOldActivity.this, (date, v1) -> {
                onEndDatePicked(date, v1);
            }).build().show();
        } else if (v.getId() == AppResources.IdRes.iv_close) {
            drawerLayout.closeDrawers();
        } else if (v.getId() == AppResources.IdRes.tv_clear) {
            selectDefaultFilters();
        } else if (v.getId() == AppResources.IdRes.tv_sure) {
            applyFilters();
        } else if (v.getId() == AppResources.IdRes.tv_time_sure) {
            applyFilters();
        } else if (v.getId() == AppResources.IdRes.iv_navback || v.getId() == AppResources.IdRes.tv_title) {
            showExitConfirm();
        } else if (v.getId() == AppResources.IdRes.tv_right) {
            // While scanning, tv_right stops the scan and shows the rescan and filter buttons.
            // After the scan it toggles select-all in the view model.
            if (!scanFinished) {
                onScanFinished();
                filterText.setVisibility(View.VISIBLE);
                scanStatusText.setText("");
                recoverViewModel.stopScan();
                rightText.setText("");
                rescanText.setVisibility(View.VISIBLE);
                scanFinished = true;
            } else {
                // Select-all on an empty list shows a toast and returns without toggling.
                if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("");
                    return;
                }
                if (selectAll = !selectAll) {
                    rightText.setText("");
                    recoverViewModel.selectAll();
                    onImageRecovered(null, 0);
                } else {
                    rightText.setText("");
                    recoverViewModel.unselectAll();
                    onImageRecovered(null, 0);
                }
            }
        } else if (v.getId() == AppResources.IdRes.tv_rescan) {
            showRescanDialog();
        } else if (v.getId() == AppResources.IdRes.ll_recover || v.getId() == AppResources.IdRes.ll_recover2) {
            vipSource = "";
            mPresenter.checkAndExport(adapter.getData(), 1, freeNum);
        } else if (v.getId() == AppResources.IdRes.ll_share) {
            vipSource = "";
            mPresenter.checkAndExport(adapter.getData(), 3, freeNum);
        } else if (v.getId() == AppResources.IdRes.ll_delete) {
            vipSource = "";
            mPresenter.checkAndExport(adapter.getData(), 2, freeNum);
        } else if (v.getId() == AppResources.IdRes.tv_filter) {
            // The drawer opens only when the scan found something. With "all" times checked, the
            // end bound is refreshed to now so files found since then are included.
            if (ListUtils.isNullOrEmpty(recoverViewModel.getFileList())) {
                showToast("");
                return;
            }
            drawerLayout.openDrawer(Gravity.END);
            if (timeAllCheck.isChecked()) endTime = System.currentTimeMillis();
        } else if (v.getId() == AppResources.IdRes.iv_search) {
            List<FileSelectBean> files = adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", filterType);
            bundle.putInt("key_file_type", 3);
            bundle.putParcelableArrayList("key_all_list", (ArrayList) files);
            startActivity(SearchFileActivity.class, bundle);
        } else if (v.getId() == AppResources.IdRes.tv_go_vip) {
            VipNavigator.openVipLink(this, vipSource);
        } else if (v.getId() == AppResources.IdRes.iv_hit_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the scan animation and plays the finish animation from the assets' images folder.
     */
    public final void showScanFinishAnim() {
        scanAnim.setVisibility(View.GONE);
        scanFinishAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setImageAssetsFolder("images");
        scanFinishAnim.setAnimation("scan_finsh_anim.json");
        scanFinishAnim.playAnimation();
    }

    /**
     * Loops the cached scan animation and cancels a running finish animation, the reverse of
     * showScanFinishAnim.
     */
    public final void showScanAnim() {
        scanAnim.setVisibility(View.VISIBLE);
        scanFinishAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        if (scanFinishAnim != null && scanFinishAnim.isAnimating()) {
            scanFinishAnim.cancelAnimation();
        }
    }

    /**
     * The rescan dialog is created once and its listener is set again on each call. Confirming
     * resets the screen and starts a new scan.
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

                resetScanState();
                showScanAnim();
                startRescan();
            }
        });
        rescanDialog.show();
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> deletedFiles) {

    }

    /**
     * Returns the screen to its pre-scan state: progress at zero, filter and rescan hidden,
     * selection cleared in the view model and adapter, and any completion overlay dismissed.
     */
    public final void resetScanState() {
        progressText.setText("0");
        progress2Text.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        // The right-hand text is cleared 200 ms later on its own queue instead of at once.
        rightText.postDelayed(VideoRecoverListOldActivity.this::clearRightText, 200L);
        scanStatusText.setText("");
        recoverViewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        rescanText.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        recoverText.setText("" + unitText);
        recover2Text.setText("" + unitText);
        selectNumText.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNum2Text.setVisibility(View.GONE);
        showPercent(0);
        recoverViewModel.unselectAll();

        if (adapter != null) adapter.setSelectCount(0);
        if (filterGuideOverlay != null) filterGuideOverlay.dismiss();
    }

    @Override
    public void onDestroy() {
        // The forever observer is removed before release, or the view model would keep calling
        // back into this destroyed activity.
        recoverViewModel.getScanState().removeObserver(scanObserver);
        recoverViewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press opens the exit confirmation. The parent handler is skipped for this
        // press, so the default back action does not run from it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitConfirm();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void showProgressMessage(String msg, int pos) {
        showVipGuideDialog(msg, pos);
    }

    @Override
    public void inject() {
        // The presenter is created only if none has been set yet.
        if (mPresenter == null) {
            mPresenter = new FileListPresenter();
        }
    }

    /**
     * Both VIP dialogs are created once. The guide dialog is reconfigured with the new position on
     * each call. The open dialog appears first, and cancelling it leads to the guide dialog's
     * checkAndShow.
     */
    public final void showVipGuideDialog(String canConfirmCount, int pos) {
        if (vipOpenDialog == null) {
            vipOpenDialog = new VipOpenDialog(mActivity, vipSource);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog(mActivity);
        }
        vipGuideDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String value = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(value) || "video_incentive".equals(value)) {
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
                String url = SchemeUrls.getVipComboUrl(vipSource);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {
                // Without a login, the user gets a toast and the login URL, if there is one, and
                // the app store is not opened. With a login, the experience flag and the current
                // time are stored before opening the store.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(AppResources.StringRes.toast_login_give_vip));
                    String loginUrl = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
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
        }, pos, "recover_video");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                // Config 4, when present with is_show 1, shows a countdown popup with its text
                // first. Otherwise the VIP combo URL opens directly.
                VipGuideConfigBean bottomDialog = AppConfigHelper.getVipGuideConfig(4);
                if (bottomDialog != null && bottomDialog.getIs_show() == 1) {
                    showCountDownPopup(bottomDialog.getText());
                } else {
                    String url = SchemeUrls.getVipComboUrl(vipSource);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                vipGuideDialog.checkAndShow();
            }
        });
        // The open dialog keeps the vipSource from its creation, so the current placement is set
        // again here before showing.
        vipOpenDialog.setContentText(canConfirmCount);
        vipOpenDialog.setClickPosition(vipSource);
        vipOpenDialog.show();
    }

    /**
     * The popup is created once. Its text and listener are replaced on each call, and confirming
     * opens the VIP combo URL if it is non-empty.
     */
    public final void showCountDownPopup(String text) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(vipSource);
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
     * Called through the adapter delegate when a file's selection changes. It pushes the adapter's
     * full list to the presenter, like onImageRecovered.
     */
    @Override
    public void onFileSelected(FileSelectBean selectedFile, int adapterPosition) {
        mPresenter.deleteFiles(adapter.getData());
    }

    /**
     * The adapter parameter hides the field of the same name. A missing item at the tapped
     * position is ignored.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean bean = (FileSelectBean) adapter.getItem(position);
        if (bean == null) return;

        // Files whose extension passes these checks open in an external viewer. All other files
        // open in the in-app preview.
        if (!FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("")
                && !FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("")
                && !FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("avi")
        ) {
            FileOpenUtil.openFile(this, bean.getFile());
        } else {
            String path = bean.getFile().getAbsolutePath();
            int clickType = filterType;
            // The preview gets the path, filterType and whether the position is inside the free
            // quota. With freeNum 3, positions 0 to 2 pass true.
            boolean all = position < freeNum;
            startActivity(VideoPreviewNewActivity.class, VideoPreviewNewActivity.createArgs(path, clickType, all));
        }
    }

}
