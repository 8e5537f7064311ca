/*
 * Runs a document-recovery scan screen. It starts a storage scan through a RecoverViewModel and
 * mirrors each scan state into the list, progress views and toolbars through the inner
 * ImageScanObserver. After the scan, the user can filter, sort, select, export, delete or share
 * the found files. FileListPresenter does the filtering and file work and answers through the
 * FileExportContract.View2 callbacks, which update selection counts, free-quota hints and the
 * list. Shared fields carry the filter window read by requestScanResult, the locked-row count
 * limitNum, and isScanner, which marks an armed timed scan pause. Dialogs and popups are created
 * lazily, kept in fields and reused, and get fresh listeners on most shows so that they act on
 * current arguments.
 */
package cn.misatix.data.recover.core.mvp.reccover.document;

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
import android.view.Gravity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BannerAdapter;
import callback.ActivityCallback;
import listener.ViewClickListener;
import color.ColorAlphaUtil;
import app.core.EventBus;
import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipOpenDialog;
import app.dialog.WatchAdRepairDialog;
import popup.ScanCompleteDialog;
import app.dialog2.AdFreeExportDialog;
import popup.CloseDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.PraisePopup;
import popup.ScanPauseDialog;
import popup.ScanFinishDialog;
import app.dialog2.SelectDialog;
import util.FileOpenUtil;
import util.LayoutUtil;
import app.helper.AppHelper;
import app.helper.BoldToast;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import scanpath.ChildPathLookup;
import media.MediaFileChecker;
import recover.search.FileSearchView;
import app.preview.FileExportContract;
import app.preview.FileListPresenter;
import app.recover.scan.EventTracker;
import app.recover.scan.FileOpUtil;
import app.recover.scan.FilterListBuilder;
import tip.ImageSelectionHelper;
import app.util.AppHolder;
import viewmodel.RecoverViewModel;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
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
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import res.R;

public class DocRecoverListNewActivity extends BaseServiceActivity<FileListPresenter>
        implements FileExportContract.View2, ActivityCallback, View.OnClickListener {
    public TextView tv_right;
    public ImageView iv_bottom_delete;
    public TextView tv_right_two;
    public TextView tv_share;
    public TextView tv_percent_str;
    public ImageView iv_h_service;
    public TextView tv_picNum1;
    public LinearLayout ll_source_filter;
    public LinearLayout ll_time_filter;
    public LinearLayout ll_size_filter;
    public LinearLayout ll_bottom;
    public PraiseDialog praiseDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public FeedBackDialog feedBackDialog;
    public FileSearchView fileSearchView;
    public MessageDialog exitDialog;
    public LinearLayout adHitLayout;
    public ScanFinishDialog scanResultDialog;
    public TextView freeNumHitText;
    public MessageDialog exportDialog;
    public TextView vipBtnText;
    public DeleteConfirmDialog deleteDialog;
    // number of items that stay locked for non-vip users
    public int limitNum;
    public VipOpenDialog vipOpenDialog;
    public VipGuideDialog vipGuideDialog;
    public VipMaxNumDialog vipMaxNumDialog;
    public MessageDialog rescanDialog;
    public Dialog filterDialog;
    public MarqueeView noticeMarquee;
    public FilteOnlyOneSelectDatepicker sourceFilterPopup;
    public MarqueeView noticeFlipper;
    public FilteOnlyOneSelectDatepicker sizeFilterPopup;
    public FilteOnlyOneSelectDatepicker typeFilterPopup;
    public FilteSortSelectDatepicker sortFilterPopup;
    public FilteTimeSelectPopNewWindow timeFilterPopup;
    public ScanCompleteDialog adController;
    /**
     * Read from key_source_type, default 2 when the key is missing. showExitDialog and
     * showCloseDialog map 1 to event id 7, 3 to event id 9 and any other value to event id 8.
     */
    public int srcType;
    public AdFreeExportDialog adFreeExportDialog;
    public LinearLayout adFootLayout;
    public CloseDialog closeDialog;
    public CountDownPopup countDownPopup;
    /**
     * Read from key_for_dark, defaulting to false. Neither buildBundle nor buildFilteredBundle
     * writes that key, so an intent built from them passes false to changStatusDark in
     * initToolbar.
     */
    public boolean isDarkStatus;
    public boolean isLoaded;
    public PraisePopup praisePopup;
    public TextView tv_filter;
    public WatchAdRepairDialog watchAdRepairDialog;
    public RelativeLayout rl_toolbar_two;
    public FirstVipGuidePop firstVipGuidePop;
    public LinearLayout ll_new_filter;
    /**
     * Raw screen Y of the previous scrollbar touch event. onScrollbarTouch moves the list by the
     * difference between two events and then stores the newer value here.
     */
    public float lastY;
    public ConfirmDialog recoveryHintDialog;
    public FrameLayout frameLayout_data;
    /**
     * Count last reported to showPercent. The delete confirm texts are built from it, and a share
     * click is refused when it is above 1.
     */
    public int selectCount;
    public ImageView iv_source_filter;
    public ConfirmDialog2 hintDialog;
    public ImageView iv_time_filter;
    public ScanPauseDialog scanPauseDialog;
    public ImageView iv_size_filter;
    public SelectDialog selectDialog;
    public ImageView iv_type_filter;
    /**
     * Percent reached by the running scan, capped at 99 until END_SCAN or the end of the pause
     * flow sets 100. showStopScanDialog passes it to ScanPauseDialog.
     */
    public int scanPercent;
    public ImageView iv_sort_filter;
    /**
     * Number of files found so far. Each CHANGE event updates it, and ScanPauseDialog receives it
     * next to scanPercent.
     */
    public int foundCount;
    public LinearLayout ll_rescan;
    public LinearLayout ll_recover2;
    /**
     * View model that owns the scan, the file list and the selection state. Every filter,
     * selection and scan-control call goes through it.
     */
    public RecoverViewModel mScanDataManager;
    public AppBarLayout appBar;
    public LinearLayout ll_empty;
    public ViewModelProvider mViewModelProvider;
    public ImageSelectionHelper tipPopup;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView tv_recover2;
    public FileSelectAdapter mAdapter;
    public LottieAnimationView lottieAnimationView;
    public TextView tv_delete;
    public LottieAnimationView lottieAnimationView2;
    public TextView tv_source;
    public String childType;
    public TextView tv_scan_status;
    public TextView tv_size;
    public TextView tv_progress;
    public TextView tv_time;
    public RelativeLayout rl_title;
    public TextView tv_type_filter;
    public LinearLayout ll_top_bottom;
    public LinearLayout ll_recover;
    public TextView tv_rescan;
    public TextView tv_select2;
    public RecyclerView recyclerview;
    public ProgressBar progress;
    public ImageView iv_back;
    public TextView tv_recover;
    public TextView tv_progress2;
    public ImageView scrollbar;
    public TextView tv_title;
    public TextView tv_select_content;
    public TextView tv_picNum;
    public ImageView iv_search;
    public TextView tv_title_two;
    public ImageView iv_bottom_share;
    /**
     * The initializer gives 1, but getBundleData overwrites it with key_type, or 0 when that key
     * is missing, whenever the intent has extras. The value goes to exportSelectedFiles and to the
     * FileSearchView constructor.
     */
    public int mType = 1;
    /**
     * From key_file_type, default 3. It goes to FilterListBuilder.fillDocumentFilters and to the
     * presenter's applyTypeFilter.
     */
    public int diskCheckType = 3;
    /**
     * Label spliced into the recover buttons, toasts and confirm texts, so changing it changes
     * every export prompt at once.
     */
    public String exportHint = "\u5bfc\u51fa";
    /**
     * Root paths to scan. getBundleData can set this to null when key_for_paths is absent.
     * showRegisterReadWritePermissionsSuccess then replaces a null or empty list with the external
     * storage root.
     */
    public List<String> selectFilePaths = new ArrayList<>();
    public String header = null;
    /**
     * True once the app bar has been pushed to within 10 px of its full scroll range. The offset
     * listener changes ll_top_bottom visibility only when this flag flips, not on every offset
     * event.
     */
    public boolean isExpand = false;
    /**
     * Denominator of the scan percent, written only by showExportProgress. While it is 0 the
     * observer's CHANGE branch leaves the progress bar and both percent texts untouched.
     */
    public int totalNums = 0;
    public boolean isScanFinished = false;
    /**
     * Select-all state shared by tv_right, tv_right_two and iv_all_select. onClick flips it before
     * the over-200 confirmation, so showSelectAllConfirm's cancel must set it back to false.
     */
    public boolean isAllSelect = false;
    /**
     * Registered with observeForever in init and removed in bindScanData and onDestroy.
     */
    public Observer<ImageScan> imageScanObserver = new ImageScanObserver();
    /**
     * Starts as the list handed to the adapter in initView. Each CHANGE event replaces it with the
     * view model's file list, and iv_search passes it to the search view.
     */
    public List<FileSelectBean> resultList = new ArrayList<>();
    /**
     * Option lists for the source, time, size, type and sort popups. Each popup is built from the
     * list object it gets on first creation, and resetView drops the popups so they are rebuilt.
     */
    public List<FilterSelectBean> fromList = new ArrayList<>();
    public List<FilterSelectBean> timeList = new ArrayList<>();
    public List<FilterSelectBean> sizeList = new ArrayList<>();
    public List<FilterSelectBean> mTypeList = new ArrayList<>();
    public List<FilterSelectBean> sortList = new ArrayList<>();
    /**
     * startTime and endTime form the time window in epoch milliseconds. The time popup sets them
     * and requestScanResult passes them on. resetView restores 0 to now.
     */
    public long startTime = 0L;
    public long endTime = System.currentTimeMillis();
    /**
     * Size window in bytes. An endSize of -1 marks an open upper end: the all case, the over-10
     * MiB case and resetView set it, and showFilteredFiles treats 0 to -1 as unfiltered.
     */
    public long startSize = 0L;
    public long endSize = -1L;
    /**
     * Source code chosen in the source popup. 0 is the reset value, and the other values come from
     * the popup's id mapping.
     */
    public int fromFilter = 0;
    /**
     * Passed to applyTypeFilter. showRegisterReadWritePermissionsSuccess sets it to false on both
     * of its branches.
     */
    public boolean isDefaultPath = true;
    /**
     * Sort code sent to applyTypeFilter. -1 is the default. Sort popup ids 2023002 to 2023005 give
     * 0 to 3, and showRefreshing and the observer force 2.
     */
    public int sortType = -1;
    public boolean isReset = true;
    /**
     * Either this default label or a comma-separated extension list such as "doc,docx" from the
     * type popup. showFilteredFiles compares it with the same label to decide whether the list is
     * unfiltered.
     */
    public String typeFilter = "\u5168\u90e8";
    public String scanFinishText = "\u626b\u63cf\u5b8c\u6210\uff0c\u5171\u626b\u63cf\u5230";
    public String scanFinishHint = "\u5982\u679c\u60a8\u7684\u6587\u6863\u8f83\u591a\uff0c\u53ef\u70b9\u51fb\u53f3\u4e0a\u89d2\u3010\u7b5b\u9009\u3011\u6309\u94ae\u67e5\u627e.";
    public String exitHint = "\u9000\u51fa\u540e\u518d\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u626b\u63cf\uff0c\u786e\u8ba4\u9000\u51fa\u5417\uff1f";
    /**
     * Click-position label passed to getVipComboUrl, VipOpenDialog and openVipLink. onClick
     * replaces it with a per-operation variant before each export, delete or share check.
     */
    public String guideTag = "\u5f15\u5bfc\u5f39\u6846_\u6587\u6863\u67e5\u627e\u5217\u8868_\u5bfc\u51fa";
    /**
     * Operation selector. onClick sets one of three labels for export, delete and share.
     * showActionBottomSheet, operateSelectedFiles and WatchAdRepairDialog branch on it, and the ad
     * bar click in refreshFreeExportConfig sets a fourth value.
     */
    public String tag = "\u5bfc\u51fa";
    /**
     * Together with filePathFile this is the input of ChildPathLookup.lookup, whose result becomes
     * limitNum in getBundleData, refreshLimitNum and restoreLimitNum.
     */
    public String fileTypeFile = "";
    public String filePathFile = "";
    /**
     * Snapshot of the progress bar taken when a timed pause fires, then clamped.
     * ScanCompleteDialog.setCount and showAdHitLayout's percent text show it.
     */
    public int scanProgress = 0;
    /**
     * True while a timed scan pause is armed or has fired. While it holds, a rescan click and
     * reaching the list end show the scan-complete dialog, and onScanFinished adds the ad footer.
     * It is cleared by showExportFinished, by showRefreshing, and by startScanningAnimation when
     * no pause applies.
     */
    public boolean isScanner = false;
    /**
     * Set only on the paid pause path of startScanningAnimation. The ad footer and the ad hit bar
     * then open the vip link instead of posting ScanPauseAdEvent.
     */
    public boolean isVipHit = false;
    /**
     * Cleared when the praise popup is closed, so the praise branch of showExportAdDialog is
     * skipped for the rest of this activity's life.
     */
    public boolean isPraise = true;
    /**
     * Cleared by the last-week, last-month and last-year quick filters and set again by the
     * all-time one. showFilteredFiles reads it instead of startTime.
     */
    public boolean isAllTime = true;
    /**
     * Makes showTipPopipMenu show the tip popup at most once per activity instance.
     */
    public boolean isShowTip = true;

    /**
     * Runs from resetView 200 ms after the reset. While isScanFinished is false, a tv_right click
     * opens the stop-scan dialog rather than selecting.
     */
    private void refreshRightBtnText() {
        tv_right.setText("\u505c\u6b62\u626b\u63cf");
    }

    /**
     * Posted from initView so that the height is read after the collapsing toolbar has been laid
     * out. Before the first layout pass getHeight returns 0.
     */
    private void adjustCollapsingToolbar() {
        LayoutUtil.setToolbarHeight(collapsingToolbar.getHeight());
    }

    /**
     * Empty content only shows a toast and leaves the dialog open for editing. Otherwise the
     * dialog closes first and the presenter receives the contact first and the content second.
     */
    private void submitFeedBack(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        feedBackDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    /**
     * While a filter popup is open, a row tap only closes the popups, so the tap used to dismiss
     * does not also open a file. A null item is ignored.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (isFilterPopupShowing()) {
            dismissFilterPopups();
            return;
        }
        FileSelectBean item = (FileSelectBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        FileOpenUtil.openFile(this, item.getFile());
    }

    /**
     * Lets the user drag the custom scrollbar thumb. The list is disabled during the drag so that
     * its own touch scrolling does not fight the thumb, and it is enabled again on up or cancel.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                recyclerview.setEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the finger travel since the previous event. scrollList converts it to list
                // scroll, then lastY moves forward so the next move is measured from here.
                float dy = event.getRawY() - lastY;
                scrollList(dy);
                lastY = event.getRawY();
                // keep the scrollbar inside the list bounds
                if (scrollbar.getY() + dy + scrollbar.getMeasuredHeight() >= recyclerview.getHeight()) {
                    // Example: list 1000 px high, thumb 100 px high at y 880, dy +50. 880 + 50 +
                    // 100 = 1030 >= 1000, so the thumb is pinned at 900 instead of leaving the
                    // list.
                    scrollbar.setY(recyclerview.getHeight() - scrollbar.getMeasuredHeight());
                } else if (scrollbar.getY() + dy <= 0) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerview.setEnabled(true);
                break;
        }
        // Returning true consumes every event in the gesture, so the thumb keeps receiving the
        // move events after the down.
        return true;
    }

    /**
     * Replaces the adapter's backing list with the given list. showFilteredFiles posts this to the
     * RecyclerView so the swap happens on a later message-queue turn.
     */
    private void setAdapterData(List list) {
        mAdapter.setNewInstance(list);
    }

    /**
     * Builds the extras that getBundleData reads. select_type is stored under key_type and read
     * back as mType, and scan_type under key_file_type, read back as diskCheckType. The path list
     * must be Serializable at runtime, otherwise the cast throws ClassCastException. A null list
     * passes the cast.
     */
    public static Bundle buildBundle(List<String> mSelectPath, String header, int select_type, int scan_type, int srcType,
                                   String topViewShowStr, String fileTypeFile, String filePathFile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) mSelectPath);
        bundle.putString("key_title", header);
        bundle.putInt("key_file_type", scan_type);
        bundle.putInt("key_source_type", srcType);
        bundle.putInt("key_type", select_type);
        bundle.putString("key_child_type", topViewShowStr);
        bundle.putString("key_type_file", fileTypeFile);
        bundle.putString("key_path_file", filePathFile);
        return bundle;
    }

    /**
     * Same extras as buildBundle plus key_fileter. When that list is non-empty, initEventAndData
     * takes the scan formats from its first entry's filter id and hides the type filter.
     */
    public static Bundle buildFilteredBundle(List<String> mSelectPath, String header, int select_type, int scan_type, int srcType,
                                   String topViewShowStr, String fileTypeFile, String filePathFile, List<FilterSelectBean> mTypeList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) mSelectPath);
        bundle.putString("key_title", header);
        bundle.putInt("key_file_type", scan_type);
        bundle.putInt("key_source_type", srcType);
        bundle.putInt("key_type", select_type);
        bundle.putString("key_child_type", topViewShowStr);
        bundle.putString("key_type_file", fileTypeFile);
        bundle.putString("key_path_file", filePathFile);
        bundle.putSerializable("key_fileter", (Serializable) mTypeList);
        return bundle;
    }

    /**
     * true sets the window alpha to 0.7 and adds FLAG_DIM_BEHIND. false restores alpha 1 and
     * clears the flag. Both exit paths call it with false to undo any dimming left by a popup.
     */
    public static void setWindowAlpha(AppCompatActivity activity, boolean alpha) {
        if (activity != null) {
            if (alpha) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    @Override
    public void showImages(List<ImageInfo> list) {
        isAllSelect = !isAllSelect;
        if (isAllSelect) {
            tv_right.setText("\u5168\u4e0d\u9009");
            tv_right_two.setText("\u5168\u4e0d\u9009");
        } else {
            tv_right.setText("\u5168\u9009");
            tv_right_two.setText("\u5168\u9009");
        }
    }

    /**
     * Confirmation sheet for the operation held in tag. The dialog is reused, so the message is
     * rewritten on every show.
     */
    public final void showActionBottomSheet() {
        if (recoveryHintDialog == null) {
            recoveryHintDialog = new ConfirmDialog(this);
        }
        // The three cases match the share, delete and export labels that onClick stores in tag.
        // Any other tag, such as the ad bar value, hits default, and the reused dialog keeps its
        // previous message.
        switch (tag) {
            case "\u5206\u4eab":
                recoveryHintDialog.setMessage("\u786e\u8ba4\u5206\u4eab\u8be5\u6587\u4ef6\u5417\uff1f");
                break;
            case "\u5220\u9664":
                recoveryHintDialog.setMessage("\u786e\u8ba4\u5220\u9664\u8fd9" + selectCount + "\u4e2a\u6587\u4ef6\u5417\uff1f");
                break;
            case "\u5bfc\u51fa":
                recoveryHintDialog.setMessage("\u786e\u8ba4\u5bfc\u51fa\u9009\u4e2d\u6587\u4ef6\u5417\uff1f");
                break;
            default:
                break;
        }
        recoveryHintDialog.setButtonText(tag);
        // The listener is replaced on every show. Close may chain into vipOpenDialog, and confirm
        // leads to the countdown popup or the vip combo link.
        recoveryHintDialog.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                // vipOpenDialog is shown only under the new export config when guide_popup_show is
                // 0, ad_guidePopup_closeClick is 1, payment is on and recovery is not free. It
                // must already exist, because it is created only in showExportAdDialog.
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null
                        && exportConfig.getGuide_popup_show() == 0
                        && exportConfig.getAd_guidePopup_closeClick() == 1
                        && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                        && vipOpenDialog != null) {
                    vipOpenDialog.show();
                }
            }

            @Override
            public void onConfirm() {
                // Vip guide config 4 chooses between the countdown popup (is_show 1) and opening
                // the vip combo URL directly. An empty URL does nothing.
                VipGuideConfigBean configBean = AppConfigHelper.getVipGuideConfig(4);
                if (configBean != null && configBean.getIs_show() == 1) {
                    showVipGuideCountdown(configBean.getText(), configBean.getCountdown());
                } else {
                    String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                    if (TextUtils.isEmpty(vip_url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                    startActivity(intent);
                }
            }
        });
        recoveryHintDialog.show();
    }

    /**
     * isDestroyed guards against showing a popup on a dead activity. Any exception from the show
     * is printed and swallowed, and isShowTip is cleared only after a successful show.
     */
    public final void showTipPopipMenu() {
        if (isDestroyed()) {
            return;
        }
        try {
            if (tipPopup == null) {
                tipPopup = new ImageSelectionHelper(this, "\u6587\u6863");
            }
            if (isShowTip) {
                // Anchored under tv_right_two and raised by 10 dp.
                tipPopup.showAsDropDown(tv_right_two, 0, -SizeUtils.dp2px(10.0F));
                isShowTip = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close listener is empty, so closing the guide takes no follow-up action here.
     */
    public final void showFirstVipGuide() {
        if (firstVipGuidePop == null) {
            firstVipGuidePop = new FirstVipGuidePop(this);
        }
        firstVipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {
            }
        });
        firstVipGuidePop.showPopupWindow();
    }

    @Override
    public void showDeletedFiles(List<FileSelectBean> selecList) {
        if (ListUtils.isNullOrEmpty(selecList)) {
            showToast("\u8bf7\u5148\u9009\u62e9\u8981" + exportHint + "\u7684\u6587\u6863");
            return;
        }
        if (selecList != null && selecList.size() > 0) {
            // Example: with 3 free exports left, selecting 5 opens the ad-free dialog with the
            // limit in its text, while selecting 3 goes straight to showExportConfirm. The limit
            // is skipped when checkIsGoh or checkMode holds, or when isShowAdFreeReorecover is
            // false.
            if (!SimplifyUtil.checkIsGoh()) {
                if (selecList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()
                        && SimplifyUtil.isShowAdFreeReorecover() && !SimplifyUtil.checkMode()) {
                    showAdFreeDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + exportHint
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "\u4e2a\u6587\u4ef6");
                } else {
                    showExportConfirm(selecList);
                }
            } else {
                showExportConfirm(selecList);
            }
        }
    }

    /**
     * The constructor text matters only on first creation, so setContent refreshes the count from
     * selectCount on each show. The listener is replaced so that confirm deletes the list from
     * this call, not one captured by an earlier show.
     */
    public final void showDeleteConfirm(List<FileSelectBean> imageInfo) {
        String hintStr = "\u786e\u8ba4\u5220\u9664\u8fd9" + selectCount + "\u4e2a\u6587\u6863\u5417\uff1f";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, hintStr, "\u53d6\u6d88", "\u786e\u8ba4");
        }
        deleteDialog.setContent(hintStr);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteSelected(imageInfo);
            }
        });
        deleteDialog.show();
    }

    /**
     * Same reuse rule as showDeleteConfirm. Confirm sends the list, mType and a fixed type label
     * to exportSelectedFiles.
     */
    public final void showExportConfirm(List<FileSelectBean> imageInfo) {
        String hintStr = "\u786e\u8ba4" + exportHint + "\u9009\u4e2d\u6587\u6863\u5417\uff1f";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity, hintStr, "\u53d6\u6d88", "\u786e\u8ba4");
        }
        exportDialog.setContent(hintStr);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exportDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exportDialog.dismiss();
                mPresenter.exportSelectedFiles(imageInfo, mType, "\u6587\u6863");
            }
        });
        exportDialog.show();
    }

    /**
     * Callbacks and the "recover_doc" placement are attached only when the dialog is first built.
     * Later calls change only its text, and the vip-link handler reads guideTag when clicked, so
     * it still follows the current operation.
     */
    public final void showAdFreeDialog(String content) {
        if (vipMaxNumDialog == null) {
            vipMaxNumDialog = new VipMaxNumDialog(this);
            vipMaxNumDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    // When the ad_free_reorecover_type preference is video_full or
                    // video_incentive, a loading dialog is shown and a Handler dismisses it after
                    // 5000 ms. Other types show nothing.
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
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
                    String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                    if (TextUtils.isEmpty(vip_url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            }, "recover_doc");
        }
        vipMaxNumDialog.setContent(content);
        vipMaxNumDialog.show();
    }

    /**
     * Shown from showExportAdDialog when its praise gate passes. Closing it clears isPraise and
     * calls showExportAdDialog again with the same arguments, which now skips the praise branch,
     * so the two cannot loop.
     */
    public final void showPraisePopup(String content, int adPosition) {
        if (praisePopup == null) {
            praisePopup = new PraisePopup(this);
        }
        praisePopup.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePopup.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                isPraise = false;
                showExportAdDialog(content, adPosition);
            }
        });
        // Marks the praise popup as shown. The gate in showExportAdDialog needs is_show_praise ==
        // 0, so the popup will not open again through that path.
        SPCommonUtil.set("is_show_praise", 1);
        praisePopup.show();
    }

    @Override
    public void showHiddenFiles(List<FileSelectBean> list) {
        String hintStr = "\u6210\u529f\u5220\u9664" + list.size() + "\u4e2a\u6587\u6863";
        // A count of 0 turns the bottom bar back to its unselected look and resets selectCount.
        showPercent(0);
        for (FileSelectBean bean : list) {
            mAdapter.remove(bean);
        }
        // The title count is taken after the removals. Example: 12 rows, 3 deleted, title shows
        // header(9).
        tv_title_two.setText(header + "(" + mAdapter.getData().size() + ")");
        if (fileSearchView != null) {
            fileSearchView.removeSelected();
        }
        // The free-export quota shrinks by the number of deleted files unless checkIsGoh holds, so
        // deletions draw on the same quota as exports.
        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(list.size());
        }
        SimplifyUtil.addExportFileNum();
        EventTracker.getInstance().track(mActivity, 3, hintStr, "recover_success_delete_files", list.size(), praiseDialog);
        if (ListUtils.isNullOrEmpty(mAdapter.getData())) {
            recyclerview.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm calls restartScanningAnim, which rebuilds the filter lists, resets the view and
     * starts a new scan. Cancel only dismisses.
     */
    public final void showRescanDialog() {
        if (rescanDialog == null) {
            rescanDialog = new MessageDialog(mActivity, "\u60a8\u786e\u8ba4\u91cd\u65b0\u626b\u63cf\u5417\uff1f", "\u53d6\u6d88",
                    "\u786e\u8ba4");
        }
        rescanDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                rescanDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                rescanDialog.dismiss();
                restartScanningAnim();
            }
        });
        rescanDialog.show();
    }

    /**
     * Shows the scan-complete dialog with the current scanProgress snapshot and the label of
     * whatever triggered it. onComplete reveals the ad hit bar, and an open pause dialog is closed
     * so the two do not stack.
     */
    public final void showAdScanResultNew(String clickPosition) {
        if (adController == null) {
            adController = new ScanCompleteDialog(this, "recover_doc");
        }
        adController.setCount(scanProgress);
        adController.setClickPosition(clickPosition);
        adController.setListener(new ScanCompleteDialog.ScanCompleteListener() {
            @Override
            public void onComplete() {
                showAdHitLayout();
            }
        });
        adController.show();
        if (scanPauseDialog != null) {
            scanPauseDialog.dismiss();
        }
    }

    /**
     * Runs after a completed scan from the END_SCAN branch. It hides the marquee, adds a spacer
     * footer, and then either adds the ad footer or shows a scan-result prompt, which is an event
     * on advanced builds and a ScanFinishDialog otherwise.
     */
    public final void onScanFinished() {
        if (noticeFlipper != null) {
            noticeFlipper.setVisibility(View.GONE);
        }
        if (scanPauseDialog != null) {
            scanPauseDialog.dismiss();
        }
        changStatusDark(true);
        // A 200 dp spacer footer keeps the last rows clear of the bottom bar.
        mAdapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(200.0F)));
        // While a pause is armed, addAdFooter replaces the footers. It removes all footers first,
        // so the spacer just added is dropped on this path.
        if (isScanner) {
            addAdFooter();
            return;
        }
        // Advanced builds hand the result prompt to ShowScanResultAdEvent with ad position 14 and
        // return before the title count is refreshed. One host package gets a different title and
        // content split.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            int size = mAdapter.getData().size();
            if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
                EventBus.getInstance().post(new ShowScanResultAdEvent(14, "\u626b\u63cf\u5b8c\u6210", this,
                        "\u5171\u626b\u63cf\u5230" + size + "\u4e2a\u6587\u6863"));
                return;
            }
            EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanFinishText + size + "\u4e2a\u6587\u6863", this, scanFinishHint));
            return;
        }
        if (scanResultDialog == null) {
            scanResultDialog = new ScanFinishDialog(this);
            scanResultDialog.setCancelable(true);
        }
        // Example: 37 rows with a non-empty header gives the title header(37), and the dialog
        // title ends with the same 37.
        int size = mAdapter.getData().size();
        if (!TextUtils.isEmpty(header)) {
            tv_title_two.setText(header + "(" + size + ")");
        }
        scanResultDialog.setTitle(scanFinishText + size + "\u4e2a\u6587\u6863");
        scanResultDialog.setContent(scanFinishHint);
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            scanResultDialog.setTitle("\u626b\u63cf\u5b8c\u6210");
            scanResultDialog.setContent(scanFinishText + size + "\u4e2a\u6587\u6863");
        }
        // Cancelable by back, but a touch outside does not close it.
        scanResultDialog.setCanceledOnTouchOutside(false);
        scanResultDialog.show();
    }

    @Override
    public void showSelectedFiles(List<FileSelectBean> selectList) {
        if (selectList.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
        } else {
            showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
        }
    }

    /**
     * Toggles the size popup under ll_new_filter. A second tap closes it, and the popup and its
     * listener are built once and then reused until resetView drops them.
     */
    public final void showSizeFilterInternal() {
        if (sizeFilterPopup == null) {
            sizeFilterPopup = new FilteOnlyOneSelectDatepicker(this, sizeList, "vip_filter_size", "\u6587\u6863", "\u5927\u5c0f",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                        @Override
                        public void onItemSelected(FilterSelectBean itemInfo, int pos) {
                            setTextFilterColor(tv_size, true);
                            int filterId = itemInfo.getFilterId();
                            // Example: id 2021067 sets the window to 1 MiB (1048576) up to 5 MiB
                            // (5242880). 2021069 sets 10 MiB up to an open end of -1, and 2021061
                            // resets to 0..-1 and greys the label again. An unknown id keeps the
                            // old window but still refilters.
                            if (filterId != 2021061) {
                                switch (filterId) {
                                    case 2021066:
                                        startSize = 0L;
                                        endSize = 1048576L;
                                        break;
                                    case 2021067:
                                        startSize = 1048576L;
                                        endSize = 5242880L;
                                        break;
                                    case 2021068:
                                        startSize = 5242880L;
                                        endSize = 10485760L;
                                        break;
                                    case 2021069:
                                        startSize = 10485760L;
                                        endSize = -1L;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                setTextFilterColor(tv_size, false);
                                startSize = 0L;
                                endSize = -1L;
                            }
                            requestScanResult();
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
            sizeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sizeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        } else {
            sizeFilterPopup.setOutSideDismiss(true);
            sizeFilterPopup.setOutSideTouchable(true);
            sizeFilterPopup.showPopupWindow(ll_new_filter);
        }
    }

    @Override
    public void showSelectedCount(int watchAdFreeExportNum) {
        showExportAdDialog("", 4);
        vipOpenDialog.setTitles("\u5269\u4f59\u514d\u8d39\u4f7f\u7528\u6570\u91cf\u4e0d\u8db3",
                "\u5f00\u901a\u4f1a\u5458\u65e0\u9650\u5236\u4f7f\u7528");
    }

    /**
     * Toggles the sort popup anchored at the sort icon with bottom-right gravity and a transparent
     * background. The ids 2023001 to 2023005 map to sortType -1 and 0 to 3.
     */
    public final void showSortFilterInternal() {
        if (sortFilterPopup == null) {
            sortFilterPopup = new FilteSortSelectDatepicker(this, sortList, "\u6587\u6863", new FilteSortSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean itemInfo, int pos) {
                    // Every listed id applies the same tint. An unknown id leaves sortType as it
                    // was but still calls requestScanResult.
                    switch (itemInfo.getFilterId()) {
                        case 2023001:
                            sortType = -1;
                            iv_sort_filter.setImageTintList(ColorStateList.valueOf(Color.parseColor("#231816")));
                            break;
                        case 2023002:
                            sortType = 0;
                            iv_sort_filter.setImageTintList(ColorStateList.valueOf(Color.parseColor("#231816")));
                            break;
                        case 2023003:
                            sortType = 1;
                            iv_sort_filter.setImageTintList(ColorStateList.valueOf(Color.parseColor("#231816")));
                            break;
                        case 2023004:
                            sortType = 2;
                            iv_sort_filter.setImageTintList(ColorStateList.valueOf(Color.parseColor("#231816")));
                            break;
                        case 2023005:
                            sortType = 3;
                            iv_sort_filter.setImageTintList(ColorStateList.valueOf(Color.parseColor("#231816")));
                            break;
                        default:
                            break;
                    }
                    requestScanResult();
                }

                @Override
                public void dismiss() {
                }
            });
        }
        sortFilterPopup.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        if (sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        } else {
            sortFilterPopup.setOutSideDismiss(true);
            sortFilterPopup.setOutSideTouchable(true);
            sortFilterPopup.setBackgroundColor(0);
            sortFilterPopup.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
        // The tip popup points at the header button, so it is closed whenever the sort popup is
        // toggled.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    /**
     * Toggles the source popup. Several ids share one fromFilter code, and the three reset ids
     * also grey the source label again.
     */
    public final void showSourceFilterInternal() {
        if (sourceFilterPopup == null) {
            sourceFilterPopup = new FilteOnlyOneSelectDatepicker(this, fromList, "vip_filter_from", "\u6587\u6863", "\u6765\u6e90",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                        @Override
                        public void onItemSelected(FilterSelectBean itemInfo, int pos) {
                            setTextFilterColor(tv_source, true);
                            switch (itemInfo.getFilterId()) {
                                case 2021101:
                                case 2021111:
                                case 2021121:
                                    setTextFilterColor(tv_source, false);
                                    fromFilter = 0;
                                    break;
                                case 2020112:
                                case 2021102:
                                    fromFilter = 1;
                                    break;
                                case 2021104:
                                case 2021113:
                                case 2021126:
                                    fromFilter = 2;
                                    break;
                                case 2021103:
                                case 2021124:
                                    fromFilter = 4;
                                    break;
                                case 2021123:
                                    fromFilter = 6;
                                    break;
                                case 2021122:
                                    fromFilter = 7;
                                    break;
                                case 2021125:
                                    fromFilter = 9;
                                    break;
                                default:
                                    break;
                            }
                            requestScanResult();
                            // Analytics event built from tv_source's current text.
                            ZldMobclickAgent.onEventOfNeesUserId(DocRecoverListNewActivity.this, "Um_Event_Screen",
                                    "Um_Key_SourceSelect", "\u6587\u6863_" + tv_source.getText().toString());
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
            sourceFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sourceFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        } else {
            sourceFilterPopup.setOutSideDismiss(true);
            sourceFilterPopup.setOutSideTouchable(true);
            sourceFilterPopup.showPopupWindow(ll_new_filter);
        }
    }

    /**
     * Stop-scan dialog during a scan. The data is refreshed on every show, so it reflects the
     * latest scanPercent and foundCount.
     */
    public final void showStopScanDialog() {
        if (scanPauseDialog == null) {
            scanPauseDialog = new ScanPauseDialog(this);
        }
        scanPauseDialog.setData(scanPercent, foundCount, false);
        scanPauseDialog.setOnSubmitClickListener(new ScanPauseDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                // Only acts when no timed pause is armed. It stops the animation and the scan,
                // shows a loading dialog, and after 1000 ms switches to the post-scan toolbar and
                // marks the scan finished. The loading dialog is not dismissed here: the
                // observer's STOP branch calls dismissLoadingDialog.
                if (!isScanner) {
                    stopScanningAnimation();
                    isScanner = false;
                    mScanDataManager.stopScan();
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_filter.setVisibility(View.VISIBLE);
                            LayoutUtil.lockScroll(collapsingToolbar);
                            ll_new_filter.setVisibility(View.VISIBLE);
                            rl_toolbar_two.setVisibility(View.VISIBLE);
                            rl_title.setVisibility(View.GONE);
                            tv_scan_status.setText("\u626b\u63cf\u5df2\u505c\u6b62");
                            tv_right.setText("\u5168\u9009");
                            isScanFinished = true;
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onCancel() {
                // Cancel while a pause is armed only shows a toast. Otherwise it does nothing.
                if (isScanner) {
                    showToast("\u626b\u63cf\u5df2\u7ecf\u505c\u6b62");
                }
            }
        });
        scanPauseDialog.showDialog();
    }

    /**
     * Toggles the time popup. A custom range sets startTime and endTime directly, and a quick
     * filter computes a window that ends at the current time.
     */
    public final void showTimeFilterInternal() {
        if (timeFilterPopup == null) {
            timeFilterPopup = new FilteTimeSelectPopNewWindow(this, "\u6587\u6863", new FilteTimeSelectPopNewWindow.FilterListener() {
                @Override
                public void onTimeSelected(long minTime, long maxTime) {
                    setTextFilterColor(tv_time, true);
                    startTime = minTime;
                    endTime = maxTime;
                    requestScanResult();
                }

                @Override
                public void onQuickFilterSelected(int filterId) {
                    setTextFilterColor(tv_time, true);
                    // Example: 2022002 gives now minus 604800000 ms, which is 7 days. 2022003
                    // subtracts 2592000000 ms (30 days), 2022004 subtracts 31536000000 ms (365
                    // days), and 2022001 resets to 0..now with isAllTime set.
                    long curMills = System.currentTimeMillis();
                    switch (filterId) {
                        case 2022001:
                            setTextFilterColor(tv_time, false);
                            startTime = 0L;
                            endTime = curMills;
                            isAllTime = true;
                            break;
                        case 2022002:
                            startTime = curMills - 604800000L;
                            endTime = curMills;
                            isAllTime = false;
                            break;
                        case 2022003:
                            startTime = curMills - 2592000000L;
                            endTime = curMills;
                            isAllTime = false;
                            break;
                        case 2022004:
                            startTime = curMills - 31536000000L;
                            endTime = curMills;
                            isAllTime = false;
                            break;
                        default:
                            break;
                    }
                    requestScanResult();
                }

                @Override
                public void dismiss() {
                }
            });
            timeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        timeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        } else {
            timeFilterPopup.setOutSideDismiss(true);
            timeFilterPopup.setOutSideTouchable(true);
            timeFilterPopup.showPopupWindow(ll_new_filter);
        }
    }

    @Override
    public void onFileSelected(FileSelectBean fileSelectBean, int pos) {
        mPresenter.deleteFiles(mAdapter.getData());
    }

    /**
     * Toggles the type popup. Each id turns into the extension list in typeFilter, and 2024001
     * restores the default label and greys the filter label.
     */
    public final void showTypeFilterInternal() {
        if (typeFilterPopup == null) {
            typeFilterPopup = new FilteOnlyOneSelectDatepicker(this, mTypeList, "vip_filter_filte", "\u6587\u6863", "\u7b5b\u9009",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                        @Override
                        public void onItemSelected(FilterSelectBean itemInfo, int pos) {
                            setTextFilterColor(tv_type_filter, true);
                            switch (itemInfo.getFilterId()) {
                                case 2024001:
                                    setTextFilterColor(tv_type_filter, false);
                                    typeFilter = "\u5168\u90e8";
                                    break;
                                case 2024002:
                                    typeFilter = "doc,docx";
                                    break;
                                case 2024003:
                                    typeFilter = "xls,xlsx";
                                    break;
                                case 2024004:
                                    typeFilter = "ppt,pptx";
                                    break;
                                case 2024005:
                                    typeFilter = "pdf";
                                    break;
                                case 2024006:
                                    typeFilter = "txt";
                                    break;
                                default:
                                    break;
                            }
                            requestScanResult();
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
            typeFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        typeFilterPopup.setPopupGravity(Gravity.BOTTOM);
        if (typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        } else {
            typeFilterPopup.setOutSideDismiss(true);
            typeFilterPopup.setOutSideTouchable(true);
            typeFilterPopup.showPopupWindow(ll_new_filter);
        }
    }

    /**
     * Replaces every footer, including the 200 dp spacer, with the unlock footer. Its click opens
     * the vip link when isVipHit is set and otherwise posts ScanPauseAdEvent for "recover_doc".
     */
    public final void addAdFooter() {
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            View footer = LayoutInflater.from(this).inflate(R.layout.layout_ad_footer, null, false);
            adFootLayout = (LinearLayout) footer.findViewById(R.id.ll_ad_footer);
            ((TextView) footer.findViewById(R.id.tv_content))
                    .setText("\u70b9\u51fb\u89e3\u9501\u6df1\u5ea6\u626b\u63cf\uff0c\u67e5\u770b\u5168\u90e8\u6570\u636e");
            mAdapter.addFooterView(footer);
            adFootLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (isVipHit) {
                        VipNavigator.openVipLink(DocRecoverListNewActivity.this, "\u6587\u6863\u626b\u63cf\u89e3\u9501\u6d6e\u6761");
                    } else {
                        ZldMobclickAgent.onEvent(DocRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType",
                                "\u89e3\u9501\u5168\u90e8\u56fe\u7247", "Um_Key_SureWatchAD", "\u786e\u5b9a");
                        EventBus.getInstance().post(new ScanPauseAdEvent(DocRecoverListNewActivity.this, "recover_doc"));
                    }
                }
            });
        }
    }

    /**
     * Watch-ad or vip guidance before a paid operation. Under the new export config it shows the
     * first vip guide, the confirmation sheet, or a limit toast. Otherwise it shows
     * WatchAdRepairDialog labelled with the current tag.
     */
    public final void showMyVipAdGuide() {
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (SimplifyUtil.isNewExportConfig()) {
            // With the new config, the first vip guide wins when payment is on, recovery is not
            // free, ad-free recovery is offered and guide_popup_show is 1. Failing that,
            // isCanWatchAdRecover chooses between the sheet and the limit toast.
            if (exportConfig != null && SchemeUrls.isPayEnabled()
                    && !SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()
                    && exportConfig.getGuide_popup_show() == 1) {
                showFirstVipGuide();
                return;
            }
            if (SimplifyUtil.isCanWatchAdRecover()) {
                showActionBottomSheet();
            } else {
                showToast("\u60a8\u5f53\u524d\u4f7f\u7528\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
            }
            return;
        }
        // The old-config path is the only place watchAdRepairDialog is created.
        // refreshFreeExportConfig's ad bar click depends on this call running before it sets the
        // dialog's title.
        if (watchAdRepairDialog == null) {
            watchAdRepairDialog = new WatchAdRepairDialog(this);
        }
        watchAdRepairDialog.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
            @Override
            public void onFreeNumClick() {
                watchAdRepairDialog.dismiss();
            }

            @Override
            public void onVipClick() {
                watchAdRepairDialog.dismiss();
                VipGuideConfigBean configBean = AppConfigHelper.getVipGuideConfig(4);
                if (configBean != null && configBean.getIs_show() == 1) {
                    showVipGuideCountdown(configBean.getText(), configBean.getCountdown());
                } else {
                    String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                    if (TextUtils.isEmpty(vip_url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCloseClick() {
            }
        });
        watchAdRepairDialog.refreshContent();
        watchAdRepairDialog.setFunctionType(tag);
        watchAdRepairDialog.showDialog();
    }

    /**
     * Moves the thumb in proportion to the scroll offset. Example: range 5000, extent 1000, thumb
     * 100, offset 2000 gives (1000 - 100) / (5000 - 1000) * 2000 = 450 px.
     */
    public final void syncScrollbarPosition() {
        int scrollRange = recyclerview.computeVerticalScrollRange();
        int scrollExtent = recyclerview.computeVerticalScrollExtent();
        int scrollOffset = recyclerview.computeVerticalScrollOffset();
        int trackHeight = scrollExtent - scrollbar.getHeight();
        scrollbar.setY(trackHeight * 1.0F / (scrollRange - scrollExtent) * scrollOffset);
    }

    /**
     * Radio-like behaviour among checkboxes. Every other box is unchecked and made clickable, and
     * the chosen box becomes unclickable so it cannot be unchecked by tapping it again. The chosen
     * box's checked state is not set here.
     */
    public void setExclusiveCheck(CheckBox ck, List<CheckBox> cks) {
        for (CheckBox oneCk : cks) {
            if (oneCk == ck) {
                ck.setClickable(false);
                continue;
            }
            oneCk.setChecked(false);
            oneCk.setClickable(true);
        }
    }

    @Override
    public void showSortedFiles(List<FileSelectBean> selectList) {
        showDeleteConfirm(selectList);
    }

    /**
     * Used just before finish on both exit paths. The forever observer is detached first, so the
     * stop does not push further state changes into this activity's views.
     */
    public final void bindScanData() {
        mScanDataManager.getScanState().removeObserver(imageScanObserver);
        mScanDataManager.stopScan();
    }

    /**
     * Starts a scan and arms at most one timed pause. The paid pause path returns early; the ad
     * pause path or no pause falls through to closing the tip popup.
     */
    public void startScanningAnimation() {
        playTestAnimationNew();
        changStatusDark(false);
        // The scan paths are given to the view model before startScan. setMaxShowCount(0) runs
        // after it as the default, and a pause path may then replace it with a configured count.
        mScanDataManager.setScanPaths(selectFilePaths);
        mScanDataManager.startScan();
        mScanDataManager.setMaxShowCount(0);
        if (noticeFlipper != null) {
            noticeFlipper.setVisibility(View.VISIBLE);
        }
        refreshHint();
        mAdapter.resetSelectedNum();
        LinearLayout ll_ad_hit = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (ll_ad_hit != null) {
            ll_ad_hit.setVisibility(View.GONE);
        }
        boolean isShowVipScanPause = (Boolean) SPCommonUtil.get("is_show_vip_scan_pause", Boolean.FALSE);
        // Paid pause path: applies only without checkIsGoh, with payment on and the
        // is_show_vip_scan_pause preference set. vip_scan_pause_time is in seconds (default 3) and
        // is multiplied by 1000 for postDelayed.
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isPayEnabled() && isShowVipScanPause) {
            int time = (Integer) SPCommonUtil.get("vip_scan_pause_time", 3);
            new StringBuilder().append("time:").append(time);
            isScanner = true;
            isVipHit = true;
            int maxCount = (Integer) SPCommonUtil.get("vip_scan_max_show_count", 0);
            new StringBuilder().append("1111111maxCount:").append(maxCount);
            mScanDataManager.setMaxShowCount(maxCount);
            // pause the scan after the configured delay and offer the vip unlock
            adHitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable is not cancelled by other code paths, so it rechecks isScanner.
                    // A rescan or reward that cleared the flag in the meantime turns it into a
                    // no-op.
                    if (!isScanner) {
                        return;
                    }
                    scanProgress = progress.getProgress();
                    stopScanningAnimation();
                    mScanDataManager.stopScan();
                    // The progress snapshot is kept between 1 and 30. Example: 4 becomes a random
                    // value from 1 to 9, 47 becomes a random value from 20 to 29, and 18 stays 18.
                    if (scanProgress < 10) {
                        scanProgress = (int) (Math.random() * 9.0) + 1;
                    }
                    if (scanProgress > 30) {
                        scanProgress = (int) (Math.random() * 10.0) + 20;
                    }
                    showAdScanResultNew("\u626b\u63cf\u6682\u505c");
                }
            }, time * 1000);
            return;
        }
        boolean isShowAdScanPause = (Boolean) SPCommonUtil.get("is_show_ad_scan_pause_doc", Boolean.FALSE);
        // Ad pause path: needs no checkIsGoh, advanced features, isShowScanPuaseAd and the
        // per-type is_show_ad_scan_pause_doc preference. Delay and max show count come from their
        // own preferences.
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isAdvancedFeatureSupported() && SimplifyUtil.isShowScanPuaseAd() && isShowAdScanPause) {
            int delayTime = (Integer) SPCommonUtil.get("ad_scan_pause_time", 3);
            isScanner = true;
            int maxCount = (Integer) SPCommonUtil.get("scan_max_show_count", 0);
            mScanDataManager.setMaxShowCount(maxCount);
            adHitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isScanner) {
                        return;
                    }
                    scanProgress = progress.getProgress();
                    if (scanProgress < 10) {
                        scanProgress = (int) (Math.random() * 9.0) + 1;
                    }
                    if (scanProgress > 30) {
                        scanProgress = (int) (Math.random() * 10.0) + 20;
                    }
                    showAdScanResultNew("\u626b\u63cf\u6682\u505c");
                    // Unlike the paid path, this one shows the dialog first and stops the scan
                    // only when it has not already completed.
                    if (!mScanDataManager.isScanComplete()) {
                        stopScanningAnimation();
                        mScanDataManager.stopScan();
                    }
                }
            }, delayTime * 1000);
        } else {
            // No pause applies, so isScanner is cleared. This keeps rescans and scroll-end from
            // routing to the ad dialog.
            isScanner = false;
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    public final void resetTypeFilter() {
        isReset = true;
    }

    /**
     * Cancels the looping scan animation only when it is running, then plays the one-shot finish
     * animation in the second view.
     */
    public final void stopScanningAnimation() {
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        playFisnishAnimationNew();
    }

    /**
     * Lifts the row lock. The old limitNum is saved first because it decides how many rows to
     * rebind. Example: limitNum 5 rebinds rows 0 to 4 with freeNum 0.
     */
    public final void cancelSelectImgs() {
        int count = limitNum;
        limitNum = 0;
        mAdapter.setFreeNum(0);
        for (int i = 0; i < count; i++) {
            mAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Recomputes the lock count. When it changes, rows up to the larger of the old and new counts
     * are rebound. Example: old 3, new 8 rebinds rows 0 to 7, and old 8, new 3 also rebinds 0 to
     * 7, so newly unlocked rows redraw too.
     */
    public final void refreshLimitNum() {
        int num = ChildPathLookup.lookup(fileTypeFile, filePathFile);
        if (num != limitNum && mAdapter != null) {
            int max = Math.max(num, limitNum);
            mAdapter.setFreeNum(num);
            for (int i = 0; i < max; i++) {
                mAdapter.notifyItemChanged(i);
            }
        }
        // limitNum is updated even when the adapter is null, so a later setFreeNum call can pick
        // it up.
        limitNum = num;
    }

    /**
     * Closes each popup that exists and is showing. Popups never built, or dropped by resetView,
     * are skipped.
     */
    public final void dismissFilterPopups() {
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        }
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        }
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        }
    }

    /**
     * Picks the text, visibility and click action of the free-export hint bar from the current
     * config. Under the new export config it only refreshes the marquee and hides the bar.
     */
    public final void refreshFreeExportConfig() {
        if (SimplifyUtil.isNewExportConfig()) {
            refreshHint();
            adHitLayout.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                adHitLayout.setVisibility(View.GONE);
                return;
            }
            // The bar is hidden and the method returns when all ad recovery is free. Otherwise it
            // stays visible and gets a do-nothing listener, which replaces any listener set by
            // updateFreeExportHint until a branch below installs another.
            adHitLayout.setVisibility(SimplifyUtil.isAdRecoverAllFree() ? View.GONE : View.VISIBLE);
            if (SimplifyUtil.isAdRecoverAllFree()) {
                adHitLayout.setVisibility(View.GONE);
                return;
            }
            adHitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                }
            });
            // && binds tighter than ||. Let P = pay on and not free, S = isShowAdFreeReorecover.
            // The outer test is P or S, and the inner one is P or not S. With P the
            // remaining-count text or updateFreeExportHint follows whatever S is. With not P and S
            // comes the watch-ad branch. With neither, updateFreeExportHint runs.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover()) {
                if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || !SimplifyUtil.isShowAdFreeReorecover()) {
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.isShowAdFreeReorecover()) {
                        // Example: 2 free exports left shows the bracketed remaining-count text
                        // with 2. At 0, updateFreeExportHint chooses the bar content instead.
                        if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                            freeNumHitText.setText("\u3010\u5269\u4f59\u514d\u8d39\u5bfc\u51fa"
                                    + SimplifyUtil.getOneWatchAdFreeExportNum()
                                    + "\u4e2a\u3011\uff0c\u70b9\u51fb\u53ef\u9884\u89c8\u5927\u56fe\uff0c\u63d0\u524d\u77e5\u9053\u5bfc\u51fa\u6548\u679c");
                        } else {
                            updateFreeExportHint();
                        }
                    } else if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()) {
                        if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                            freeNumHitText.setText("\u3010\u5269\u4f59\u514d\u8d39\u5bfc\u51fa"
                                    + SimplifyUtil.getOneWatchAdFreeExportNum()
                                    + "\u4e2a\u3011\uff0c\u70b9\u51fb\u53ef\u9884\u89c8\u5927\u56fe\uff0c\u63d0\u524d\u77e5\u9053\u5bfc\u51fa\u6548\u679c");
                        } else {
                            updateFreeExportHint();
                        }
                    }
                } else if (SimplifyUtil.isCanWatchAdRecover()) {
                    adHitLayout.setVisibility(View.VISIBLE);
                    if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                        freeNumHitText.setText("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + SimplifyUtil.getOneWatchAdFreeExportNum()
                                + "\u4e2a\uff0c\u89c2\u770b\u5e7f\u544a\u83b7\u53d6\u514d\u8d39\u5bfc\u51fa\u673a\u4f1a >>");
                    } else {
                        freeNumHitText.setText("\u89c2\u770b\u5e7f\u544a\u83b7\u53d6\u514d\u8d39\u5bfc\u51fa\u673a\u4f1a >>");
                    }
                    // The bar click stores the ad bar tag and then calls showMyVipAdGuide. On this
                    // old-config branch that call creates watchAdRepairDialog before its title is
                    // set. A watch-ad count of 1000000 selects a separate fixed title instead of
                    // the count text.
                    adHitLayout.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            tag = "\u5e95\u90e8\u6d6e\u6761";
                            showMyVipAdGuide();
                            String showTag = "\u770b\u5e7f\u544a\u53ef\u514d\u8d39\u83b7\u5f97\u5bfc\u51fa/\u5220\u9664/\u5206\u4eab"
                                    + SimplifyUtil.getWatchAdExportNum() + "\u4e2a";
                            String text = SimplifyUtil.getWatchAdExportNum() == 1000000
                                    ? "\u770b\u5e7f\u544a\u53ef\u9886\u53d6\u65e0\u9650\u5bfc\u51fa/\u5220\u9664/\u5206\u4eab\u798f\u5229"
                                    : showTag;
                            watchAdRepairDialog.setTitleAndSubtitle(text, "");
                        }
                    });
                } else if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    freeNumHitText.setText("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + SimplifyUtil.getOneWatchAdFreeExportNum()
                            + "\u4e2a");
                } else {
                    updateFreeExportHint();
                }
            } else {
                updateFreeExportHint();
            }
        }
    }

    /**
     * Refilters the whole scanned list with every current filter field. showLoading runs first,
     * and each popup selection and the clear and sure buttons end up here.
     */
    public final void requestScanResult() {
        showLoading();
        mPresenter.applyTypeFilter(mScanDataManager.getFileList(), sortType, startTime, endTime, startSize, endSize,
                typeFilter, isDefaultPath, diskCheckType, fromFilter);
    }

    /**
     * Collects the selected, non-null beans in adapter order, then exports, deletes or shares them
     * depending on tag. Share still needs exactly one bean, and any tag other than share or delete
     * exports.
     */
    public final void operateSelectedFiles() {
        List<FileSelectBean> list = new ArrayList<>();
        List<FileSelectBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).isSelected()) {
                list.add(data.get(i));
            }
        }
        if (!tag.equals("\u5206\u4eab")) {
            if (!tag.equals("\u5220\u9664")) {
                mPresenter.exportSelectedFiles(list, mType, "\u6587\u6863");
            } else {
                mPresenter.deleteSelected(list);
            }
        } else if (list.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, list.get(0).getFile().getPath()));
        } else {
            showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
        }
    }

    @Override
    public void showProgressMessage(String hint, int adLocation) {
        showExportAdDialog(hint, adLocation);
    }

    /**
     * Feeds the same banner adapter to both marquee views. Without a config, or with an empty text
     * list, both views are hidden.
     */
    public final void refreshHint() {
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (exportConfig != null) {
            List findBannerTxt = exportConfig.getFind_banner_txt();
            int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            // Under the new config without checkIsGoh and with a positive free count, a
            // remaining-export line is added to the list returned by getFind_banner_txt before the
            // adapter is built.
            if (SimplifyUtil.isNewExportConfig() && !SimplifyUtil.checkIsGoh() && oneWatchAdFreeExportNum > 0) {
                findBannerTxt.add("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + oneWatchAdFreeExportNum
                        + "\u4e2a\u6587\u4ef6");
            }
            if (!ListUtils.isNullOrEmpty(findBannerTxt)) {
                BannerAdapter bannerAdapter = new BannerAdapter(findBannerTxt);
                noticeMarquee.setAdapter(bannerAdapter);
                noticeMarquee.start();
                noticeFlipper.setAdapter(bannerAdapter);
                noticeFlipper.start();
            } else {
                noticeMarquee.setVisibility(View.GONE);
                noticeFlipper.setVisibility(View.GONE);
            }
        } else {
            noticeMarquee.setVisibility(View.GONE);
            noticeFlipper.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFilteredFiles(List<FileSelectBean> list) {
        mAdapter.resetSelectedNum();
        if (noticeFlipper != null) {
            noticeFlipper.setVisibility(View.GONE);
        }
        // Only the fully default filter set restores the free-row lock. Example: any size window
        // other than 0..-1, or any sortType other than -1, calls cancelSelectImgs, so no rows stay
        // locked while filtering.
        if (sortType == -1 && isAllTime && startSize == 0L && endSize == -1L && fromFilter == 0
                && typeFilter.equals("\u5168\u90e8")) {
            restoreLimitNum();
        } else {
            cancelSelectImgs();
        }
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
        if (ListUtils.isNullOrEmpty(list)) {
            ll_empty.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            try {
                // The data swap is posted to the RecyclerView, so it runs after the current layout
                // pass, while the count texts below are set immediately.
                recyclerview.post(() -> setAdapterData(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isAllSelect = false;
        // A null list would throw here, because only the visibility branch above checks for null.
        tv_picNum.setText("" + list.size());
        tv_picNum1.setText("" + list.size());
        if (!TextUtils.isEmpty(header)) {
            tv_title_two.setText(header + "(" + list.size() + ")");
        }
        tv_right.setText("\u5168\u9009");
        tv_right_two.setText("\u5168\u9009");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                || getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                || getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")
                || getPackageName().equals("cn.zhixiaohui.phone.recovery")
                || getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        // The view model selection is cleared, and onImageSelectChanged then reports the new state
        // to the presenter, which keeps the bottom bar in step.
        mScanDataManager.unselectAll();
        onImageSelectChanged(null, 0);
    }

    /**
     * Puts the screen back into scanning state. Filters return to defaults, the popups are dropped
     * so they are rebuilt from the refilled lists, progress goes to 0, the post-scan controls
     * hide, and the selection and adapter footers are cleared.
     */
    public final void resetView() {
        fromFilter = 0;
        startTime = 0L;
        endTime = System.currentTimeMillis();
        startSize = 0L;
        endSize = -1L;
        sortType = -1;
        typeFilter = "\u5168\u90e8";
        // Nulling the popups makes the next show rebuild them with fresh listeners and the current
        // option lists, instead of reusing their old selection.
        sourceFilterPopup = null;
        sizeFilterPopup = null;
        typeFilterPopup = null;
        timeFilterPopup = null;
        sortFilterPopup = null;
        tv_progress.setText("0");
        tv_progress2.setText("\u5df2\u626b\u63cf\u52300%");
        progress.setProgress(0);
        isScanFinished = false;
        tv_right.postDelayed(() -> refreshRightBtnText(), 200L);
        tv_right.setVisibility(View.VISIBLE);
        tv_scan_status.setText("\u6b63\u5728\u626b\u63cf\u4e2d");
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            tv_scan_status.setText("\u6b63\u5728\u6df1\u5ea6\u626b\u63cf\u6587\u6863...");
        }
        mScanDataManager.clearData();
        recyclerview.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.GONE);
        tv_filter.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        ll_new_filter.setVisibility(View.GONE);
        rl_toolbar_two.setVisibility(View.GONE);
        rl_title.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        tv_recover.setText("\u7acb\u5373" + exportHint);
        tv_recover2.setText("\u7acb\u5373" + exportHint);
        tv_select_content.setText("");
        tv_select_content.setVisibility(View.GONE);
        tv_select2.setVisibility(View.GONE);
        showPercent(0);
        mScanDataManager.unselectAll();
        mScanDataManager.clearData();
        if (mAdapter != null) {
            mAdapter.setSelectCount(0);
            mAdapter.notifyDataSetChanged();
            mAdapter.removeAllFooterView();
        }
        LayoutUtil.unlockScroll(collapsingToolbar);
        if (scanResultDialog != null) {
            scanResultDialog.dismiss();
        }
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            ll_bottom.setVisibility(View.GONE);
        }
        // For one host package, the select-all controls are dimmed to 0.4 and disabled until
        // END_SCAN or STOP restores them.
        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
            tv_right_two.setAlpha(0.4F);
            tv_right_two.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4F);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
        resetTypeFilter();
    }

    @Override
    public void dismissDialog() {
        showToast("\u975e\u5e38\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u5c06\u52aa\u529b\u6539\u5584\uff01");
    }

    @Override
    public void showFilesAt(List<FileSelectBean> imageInfo, int scan_type) {
        if (scan_type == 3) {
            if (ListUtils.isNullOrEmpty(imageInfo)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5206\u4eab\u7684\u6587\u6863");
                return;
            }
            if (imageInfo.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, imageInfo.get(0).getFile().getPath()));
            } else {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u6863");
            }
        } else if (scan_type == 2) {
            if (ListUtils.isNullOrEmpty(imageInfo)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u6587\u6863");
                return;
            }
            // Delete gate: without checkIsGoh and checkMode, with ad deletion on, no free deletes
            // left and not all-free, showExportAdDialog runs at position 4 instead of the confirm.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showExportAdDialog("", 4);
                } else {
                    showDeleteConfirm(imageInfo);
                }
            } else {
                showDeleteConfirm(imageInfo);
            }
        } else {
            if (ListUtils.isNullOrEmpty(imageInfo)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u8981" + exportHint + "\u7684\u6587\u6863");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && imageInfo.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showAdFreeDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + exportHint
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "\u4e2a\u6587\u4ef6");
                } else {
                    showExportConfirm(imageInfo);
                }
            } else {
                showExportConfirm(imageInfo);
            }
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, 100, "\u626b\u63cf\u5b8c\u6210", false));
        } else {
            super.closeWheelProgressDialog();
        }
    }

    @Override
    public void showFileCount(int exportAllFileNum) {
        String hintStr = "\u6210\u529f" + exportHint + exportAllFileNum + "\u4e2a\u6587\u6863";
        if (tv_right.getText().toString().equals("\u5168\u4e0d\u9009")) {
            tv_right.setText("\u5168\u9009");
        }
        if (tv_right_two.getText().toString().equals("\u5168\u4e0d\u9009")) {
            tv_right_two.setText("\u5168\u9009");
        }
        isAllSelect = false;
        showPercent(0);
        if (!SimplifyUtil.checkIsGoh()) {
            // Example: 4 exported with 6 free left leaves 6 - 4 = 2, unless checkIsGoh holds. The
            // quota is skipped in that case.
            SimplifyUtil.subtractOneWatchAdFreeExportNum(exportAllFileNum);
        }
        SimplifyUtil.addExportFileNum();
        for (int a = 0; a < mAdapter.getData().size(); a++) {
            FileSelectBean mSelectFile = (FileSelectBean) mAdapter.getData().get(a);
            // Only the bean flag is cleared and the row rebound from it, as on the old lists, so
            // the rows, the beans and the count agree.
            if (mSelectFile != null && mSelectFile.isSelected()) {
                mSelectFile.setSelected(false);
                mAdapter.notifyItemChanged(a);
            }
        }
        // The adapter's selected count is reset after the flags are cleared, so it matches the
        // now-unselected rows.
        mAdapter.resetSelectedNum();
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (fileSearchView != null) {
            fileSearchView.clearSelection();
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 3, hintStr, "recover_success_recover", exportAllFileNum, praiseDialog);
    }

    @Override
    public void showWatchAdDialog(Context context, int watchAdFreeExportNum) {
        refreshFreeExportConfig();
        showAdFreeExportDialog(watchAdFreeExportNum);
        if (watchAdFreeExportNum == 1000000) {
            adHitLayout.setVisibility(View.GONE);
            cancelSelectImgs();
        }
    }

    @Override
    public void showExportFinished() {
        LinearLayout ll_ad_hit = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (ll_ad_hit != null) {
            ll_ad_hit.setVisibility(View.GONE);
        }
        isScanner = false;
        restartScanningAnim();
    }

    /**
     * Maps thumb travel to list travel, the inverse of syncScrollbarPosition. It does nothing
     * while the RecyclerView is computing layout, because scrolling then is not allowed.
     */
    public final void scrollList(float delta) {
        if (recyclerview.isComputingLayout()) {
            return;
        }
        int scrollRange = recyclerview.computeVerticalScrollRange();
        int scrollExtent = recyclerview.computeVerticalScrollExtent();
        // Example: range 5000, extent 1000, thumb 100 and delta 9 give (5000 - 1000) / (1000 -
        // 100) * 9 = 40 px.
        int totalScrolledDistance = (int) ((scrollRange - scrollExtent) * 1.0F
                / (scrollExtent - scrollbar.getHeight()) * delta);
        try {
            // Small moves scroll by pixels. From 40 rows on, the list jumps by position instead:
            // with an item height of 80, 4000 px gives 50 rows, so it scrolls to the first visible
            // row plus 50. A zero item height throws ArithmeticException, which the catch
            // swallows.
            int num = totalScrolledDistance / mAdapter.getItemHeight();
            if (Math.abs(num) < 40) {
                recyclerview.scrollBy(0, totalScrolledDistance);
            } else {
                int pos = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerview.scrollToPosition(pos + num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the extras written by buildBundle or buildFilteredBundle. Missing keys leave
     * selectFilePaths and mTypeList null and mType 0, which later code handles with null-or-empty
     * checks. Without extras nothing changes.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectFilePaths = (List<String>) extras.getSerializable("key_for_paths");
            header = extras.getString("key_title");
            mType = extras.getInt("key_type", 0);
            diskCheckType = extras.getInt("key_file_type", 3);
            isDarkStatus = extras.getBoolean("key_for_dark", false);
            srcType = extras.getInt("key_source_type", 2);
            childType = extras.getString("key_child_type", "clear_all");
            mTypeList = (List<FilterSelectBean>) extras.getSerializable("key_fileter");
            fileTypeFile = extras.getString("key_type_file");
            filePathFile = extras.getString("key_path_file");
            // limitNum is computed here, and initView later passes it to the adapter through
            // setFreeNum.
            limitNum = ChildPathLookup.lookup(fileTypeFile, filePathFile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    /**
     * True when any of the five filter popups exists and is showing. onClick and onItemClicked use
     * it to turn a tap into a popup dismissal.
     */
    public final boolean isFilterPopupShowing() {
        boolean showing = timeFilterPopup != null && timeFilterPopup.isShowing();
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            showing = true;
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            showing = true;
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            showing = true;
        }
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            showing = true;
        }
        return showing;
    }

    /**
     * Swaps the looping scan animation for the finish animation in the second Lottie view, with
     * images loaded from the images asset folder.
     */
    public final void playFisnishAnimationNew() {
        lottieAnimationView.setVisibility(View.GONE);
        lottieAnimationView2.setVisibility(View.VISIBLE);
        lottieAnimationView2.setImageAssetsFolder("images");
        lottieAnimationView2.setAnimation("scan_finsh_anim.json");
        lottieAnimationView2.playAnimation();
    }

    /**
     * Builds the view model through its factory with the application object, subscribes the
     * observer for the activity's whole life, initializes the scan, and sets the "doc" scan type
     * with the childType read from the bundle.
     */
    public final void init() {
        mViewModelProvider = ViewModelProviders.of(this, new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        mScanDataManager = mViewModelProvider.get(RecoverViewModel.class);
        // observeForever is not tied to the activity lifecycle. bindScanData and onDestroy remove
        // the observer.
        mScanDataManager.getScanState().observeForever(imageScanObserver);
        mScanDataManager.initScan();
        mScanDataManager.setScanType("doc", childType);
        List allTypes = new ArrayList<>();
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("\u5168\u90e8")) {
            allTypes.addAll(ArrayUtils.asList(MediaFileChecker.SUFFIXES));
        } else {
            allTypes.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
    }

    @Override
    public void initEventAndData() {
        // Views and the adapter must exist before the scan starts (below) through
        // showRegisterReadWritePermissionsSuccess, which touches both.
        initView();
        // The search view is created before the scan starts so it can receive setSelectNum from
        // the resetView call that starts it.
        fileSearchView = new FileSearchView(2, mType, this, mPresenter);
        init();
        // Without a preset type list, the option lists are filled first and all eight document
        // extensions are scanned.
        if (ListUtils.isNullOrEmpty(mTypeList)) {
            mTypeList = new ArrayList<>();
            FilterListBuilder.fillDocumentFilters(diskCheckType, fromList, timeList, sizeList, mTypeList, sortList);
            List<String> types = new ArrayList<>();
            types.add("doc");
            types.add("docx");
            types.add("xls");
            types.add("xlsx");
            types.add("ppt");
            types.add("pptx");
            types.add("pdf");
            types.add("txt");
            mScanDataManager.setFormats(types);
        } else {
            List<String> types = new ArrayList<>();
            new StringBuilder().append("mTypeList.get(0).getFilterId():").append(mTypeList.get(0).getFilterId());
            // With a preset list, only its first entry's filter id chooses the extensions.
            // Example: 2024003 scans xls and xlsx only. An unknown id leaves the format list
            // empty. The type filter is hidden because the preset fixes the type.
            switch (mTypeList.get(0).getFilterId()) {
                case 2024001:
                    types.add("doc");
                    types.add("docx");
                    types.add("xls");
                    types.add("xlsx");
                    types.add("ppt");
                    types.add("pptx");
                    types.add("pdf");
                    types.add("txt");
                    break;
                case 2024002:
                    types.add("doc");
                    types.add("docx");
                    break;
                case 2024003:
                    types.add("xls");
                    types.add("xlsx");
                    break;
                case 2024004:
                    types.add("ppt");
                    types.add("pptx");
                    break;
                case 2024005:
                    types.add("pdf");
                    break;
                case 2024006:
                    types.add("txt");
                    break;
                default:
                    break;
            }
            findViewById(R.id.ll_type_filter).setVisibility(View.GONE);
            mScanDataManager.setFormats(types);
            FilterListBuilder.fillDocumentFilters(diskCheckType, fromList, timeList, sizeList, mTypeList, sortList);
        }
        // The scan starts once its formats are set. Without permission the presenter asks for it.
        // showRegisterReadWritePermissionsSuccess is the callback that then starts the scan.
        if (FileOpenUtil.hasPermission()) {
            showRegisterReadWritePermissionsSuccess();
        } else {
            mPresenter.exportAllFiles();
        }
        // Without checkIsGoh, ads are preloaded for this screen.
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    @Override
    public void initToolbar() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setStatusBar(this, getWindow());
        getBundleData();
        changStatusDark(isDarkStatus);
    }

    /**
     * Binds every view, the dialogs, the adapter and its listeners, and applies the per-package
     * texts. initEventAndData calls it before the scan starts, because the scan callbacks touch
     * these fields.
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("\u4e2a");
        ((TextView) findViewById(R.id.tv_unit1)).setText("\u4e2a");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarLayout);
        collapsingToolbar.post(() -> adjustCollapsingToolbar());
        appBar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        rl_title = (RelativeLayout) findViewById(R.id.rl_toolbar);
        iv_back = (ImageView) findViewById(R.id.iv_navback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_two = (TextView) findViewById(R.id.tv_title_two);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right_two = (TextView) findViewById(R.id.tv_right_two);
        ll_top_bottom = (LinearLayout) findViewById(R.id.ll_top_bottom);
        ll_recover = (LinearLayout) findViewById(R.id.ll_recover);
        tv_recover = (TextView) findViewById(R.id.tv_recover);
        scrollbar = (ImageView) findViewById(R.id.scrollbar);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        lottieAnimationView2 = (LottieAnimationView) findViewById(R.id.lottieAnimationView2);
        ll_empty = (LinearLayout) findViewById(R.id.ll_container_empty);
        ll_empty.setOnClickListener(this);
        tv_scan_status = (TextView) findViewById(R.id.tv_scan_status);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_select_content = (TextView) findViewById(R.id.tv_selec_num);
        tv_picNum = (TextView) findViewById(R.id.tv_picNum);
        tv_rescan = (TextView) findViewById(R.id.tv_rescan);
        tv_percent_str = (TextView) findViewById(R.id.tv_percent_str);
        tv_picNum1 = (TextView) findViewById(R.id.tv_picNum1);
        ll_recover2 = (LinearLayout) findViewById(R.id.ll_recover2);
        tv_recover2 = (TextView) findViewById(R.id.tv_recover2);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_progress2 = (TextView) findViewById(R.id.tv_progress2);
        tv_select2 = (TextView) findViewById(R.id.tv_selec_num2);
        progress = (ProgressBar) findViewById(R.id.progress);
        iv_search.setOnClickListener(this);
        tv_source = (TextView) findViewById(R.id.tv_sourse_filter);
        tv_size = (TextView) findViewById(R.id.tv_size_filter);
        tv_time = (TextView) findViewById(R.id.tv_time_filter);
        tv_type_filter = (TextView) findViewById(R.id.tv_type_filter);
        ll_new_filter = (LinearLayout) findViewById(R.id.ll_new_filter);
        rl_toolbar_two = (RelativeLayout) findViewById(R.id.rl_toolbar_two);
        rl_toolbar_two.setOnClickListener(this);
        frameLayout_data = (FrameLayout) findViewById(R.id.frameLayout_data);
        frameLayout_data.setOnClickListener(this);
        iv_source_filter = (ImageView) findViewById(R.id.iv_source_filter);
        ll_rescan = (LinearLayout) findViewById(R.id.ll_rescan);
        iv_time_filter = (ImageView) findViewById(R.id.iv_time_filter);
        iv_size_filter = (ImageView) findViewById(R.id.iv_size_filter);
        iv_type_filter = (ImageView) findViewById(R.id.iv_type_filter);
        iv_sort_filter = (ImageView) findViewById(R.id.iv_sort_filter);
        iv_bottom_share = (ImageView) findViewById(R.id.iv_bottom_share);
        iv_bottom_delete = (ImageView) findViewById(R.id.iv_bottom_delete);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tv_delete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        iv_h_service = (ImageView) findViewById(R.id.iv_h_service);
        ll_source_filter = (LinearLayout) findViewById(R.id.ll_source_filter);
        ll_time_filter = (LinearLayout) findViewById(R.id.ll_time_filter);
        ll_size_filter = (LinearLayout) findViewById(R.id.ll_size_filter);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_title.setOnClickListener(this);
        tv_title_two.setOnClickListener(this);
        ll_rescan.setOnClickListener(this);
        iv_sort_filter.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        progress.setMax(100);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Both titles are set only when the bundle provided a header, so the layout text stays
        // otherwise.
        if (!TextUtils.isEmpty(header)) {
            tv_title.setText(header);
        }
        if (!TextUtils.isEmpty(header)) {
            tv_title_two.setText(header);
        }
        praiseDialog = new PraiseDialog(this);
        // A rating of 0 only shows a toast. Example: 3.5 opens the feedback dialog, and anything
        // above 4 opens the app-store dialog.
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rating) {
                if (rating == 0.0F) {
                    showToast("\u60a8\u7684\u9f13\u52b1\u662f\u5bf9\u6211\u4eec\u6700\u5927\u7684\u652f\u6301");
                } else if (rating <= 4.0F && rating > 0.0F) {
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
        feedBackDialog.setTitleText("\u610f\u89c1\u53cd\u9988");
        feedBackDialog.setOnDialogClickListener((content, contact) -> submitFeedBack(content, contact));
        tv_recover.setText("\u7acb\u5373" + exportHint);
        tv_recover2.setText("\u7acb\u5373" + exportHint);
        // The adapter gets its delegate and freeNum before the data, so the first bind already
        // knows how many rows are locked.
        mAdapter = new FileSelectAdapter();
        mAdapter.setDelegate(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // One host package uses a four-column grid. scrollList's cast to LinearLayoutManager still
        // holds, because GridLayoutManager extends it.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        }
        recyclerview.setAdapter(mAdapter);
        mAdapter.setFreeNum(limitNum);
        mAdapter.setNewData(resultList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_right_two.setOnClickListener(this);
        tv_rescan.setOnClickListener(this);
        // Example: total scroll range 300. The flag flips to collapsed once the offset passes 290
        // and back once it drops below 290, and ll_top_bottom is shown or made invisible only on
        // those flips. One package also blends the title background colour with the scrolled
        // fraction.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset_y = Math.abs(verticalOffset * 1.0F);
                if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                    rl_title.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar),
                            offset_y / appBarLayout.getTotalScrollRange()));
                }
                if (!isExpand) {
                    if (offset_y > appBarLayout.getTotalScrollRange() - 10) {
                        isExpand = true;
                        ll_top_bottom.setVisibility(View.VISIBLE);
                    }
                } else if (offset_y < appBarLayout.getTotalScrollRange() - 10) {
                    isExpand = false;
                    ll_top_bottom.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Both recover buttons start unclickable. Clicks reach onClick only after other code makes
        // them clickable.
        ll_recover2.setClickable(false);
        ll_recover.setClickable(false);
        ll_recover.setOnClickListener(this);
        ll_recover2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops at the end of the list while a pause is armed and the
                // scan-complete dialog exists, that dialog is shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScanner && adController != null && FileOpUtil.isAtScrollEnd(recyclerView)) {
                        showAdScanResultNew("\u89e3\u9501\u5168\u90e8\u56fe\u7247");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the custom thumb in step with every list scroll, including scrolls caused
                // by dragging the thumb.
                syncScrollbarPosition();
            }
        });
        scrollbar.setOnTouchListener(this::onScrollbarTouch);
        adHitLayout = (LinearLayout) findViewById(R.id.ll_hit);
        freeNumHitText = (TextView) findViewById(R.id.tv_free_num_hit);
        vipBtnText = (TextView) findViewById(R.id.tv_go_vip);
        vipBtnText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        // The hint bar is set from the vip guide config before any scan result exists. The scan
        // animation starts right away.
        updateFreeExportHint();
        playTestAnimationNew();
        // Some host packages replace the scan-finish and exit texts before any dialog that uses
        // them is built.
        switch (getPackageName()) {
            case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
                scanFinishHint = "\u6587\u4ef6\u592a\u591a\u4e0d\u597d\u627e\uff1f\u8bd5\u8bd5\u7b5b\u9009\u529f\u80fd";
                exitHint = "\u9000\u51fa\u540e\u4e0b\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u626b\u63cf\uff0c \u4f1a\u4ea7\u751f\u65b0\u7684\u6392\u5e8f\uff0c\u786e\u8ba4\u9000\u51fa\u5417\uff1f";
                break;
            case "com.zlj.picture.recover.restore.master":
                scanFinishText = "\u5df2\u6210\u529f\u626b\u63cf\u51fa";
                break;
            case "cn.yunzhimi.topspeed.recovery":
                scanFinishHint = "\u80fd\u4e3a\u60a8\u626b\u63cf\u51fa\u6765\u7684\uff0c\u5c31\u4ee3\u8868\u80fd\u4e3a\u60a8\u627e\u56de\u7684\u6587\u4ef6\uff0c\u4e00\u5207\u4ee5\u626b\u63cf\u7ed3\u679c\u4e3a\u51c6";
                break;
            default:
                break;
        }
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            scanFinishHint = "\u5982\u679c\u60a8\u7684\u6587\u6863\u8f83\u591a\uff0c\u53ef\u70b9\u51fb\u53f3\u4e0a\u89d2\u3010\u8fc7\u6ee4\u3011\u6309\u94ae\u67e5\u627e.";
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                }
            });
        }
        // The delete entry is hidden in check mode.
        findViewById(R.id.ll_delete).setVisibility(SimplifyUtil.checkMode() ? View.GONE : View.VISIBLE);
        noticeMarquee = (MarqueeView) findViewById(R.id.mq_notice);
        noticeFlipper = (MarqueeView) findViewById(R.id.mq_notice1);
        refreshHint();
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new FileListPresenter();
        }
    }

    @Override
    public void showExportProgress(int total) {
        totalNums = total;
    }

    @Override
    public void showRecoveredFiles(List<FileSelectBean> selectList) {
        showExportConfirm(selectList);
    }

    /**
     * Shows the looping scan animation with its composition cached, and stops the finish animation
     * if it is still running.
     */
    public final void playTestAnimationNew() {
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
     * Full rescan. It may initialize the scan-result ad, greys all filter labels, refills the
     * option lists, resets the view, and then starts the scan, which may arm a new pause.
     */
    public final void restartScanningAnim() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        setTextFilterColor(tv_size, false);
        setTextFilterColor(tv_time, false);
        setTextFilterColor(tv_source, false);
        setTextFilterColor(tv_type_filter, false);
        FilterListBuilder.fillDocumentFilters(diskCheckType, fromList, timeList, sizeList, mTypeList, sortList);
        resetView();
        playTestAnimationNew();
        if (noticeFlipper != null) {
            noticeFlipper.setVisibility(View.VISIBLE);
        }
        startScanningAnimation();
    }

    @Override
    public void showRefreshing() {
        if (firstVipGuidePop != null) {
            firstVipGuidePop.updateAgreementVisibility();
        }
        if (SimplifyUtil.checkIsGoh()) {
            if (!mScanDataManager.isScanComplete()) {
                return;
            }
            cancelSelectImgs();
            View ll_ad_hit = findViewById(R.id.ll_ad_hit);
            if (ll_ad_hit != null) {
                ll_ad_hit.setVisibility(View.GONE);
            }
            if (adController != null && adController.isShowing()) {
                adController.dismiss();
            }
            if (adFootLayout != null) {
                adFootLayout.setVisibility(View.GONE);
            }
            if (praisePopup != null) {
                praisePopup.dismiss();
            }
            if (firstVipGuidePop != null) {
                firstVipGuidePop.dismiss();
            }
            if (tipPopup != null) {
                tipPopup.dismiss();
            }
            isScanner = false;
            sortType = 2;
            for (FilterSelectBean sort : sortList) {
                sort.setSelected(sort.getFilterId() == 2023004);
            }
            for (FilterSelectBean filterSelectBean : mTypeList) {
                filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2021055);
            }
            iv_sort_filter.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
            requestScanResult();
        }
    }

    /**
     * Both arguments are ignored. The presenter gets the full adapter list after every bulk select
     * change.
     */
    public void onImageSelectChanged(ImageInfo imageInfo, int position) {
        mPresenter.deleteFiles(mAdapter.getData());
    }

    /**
     * Restores the lock count from the bundle's paths, makes the hint bar visible, and then lets
     * refreshFreeExportConfig decide its final state.
     */
    public final void restoreLimitNum() {
        limitNum = ChildPathLookup.lookup(fileTypeFile, filePathFile);
        mAdapter.setFreeNum(limitNum);
        adHitLayout.setVisibility(View.VISIBLE);
        refreshFreeExportConfig();
    }

    /**
     * Shows the vip hint bar only with a positive lock count, payment on, no free recovery, no
     * checkIsGoh and a showing vip guide config 2. The "max_num" placeholder becomes limitNum:
     * with limitNum 5 the text shows 5.
     */
    public final void updateFreeExportHint() {
        VipGuideConfigBean configBean = AppConfigHelper.getVipGuideConfig(2);
        if (!SimplifyUtil.checkIsGoh() && limitNum > 0 && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                && configBean != null && configBean.getIs_show() == 1) {
            adHitLayout.setVisibility(View.VISIBLE);
            String text = configBean.getText().replace("max_num", "" + limitNum);
            freeNumHitText.setText(text);
            adHitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The config is captured when the listener is set, so the bar opens the vip
                    // link only if that config had is_click 1.
                    if (configBean.getIs_click() == 1) {
                        String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                        if (TextUtils.isEmpty(vip_url)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                        startActivity(intent);
                    }
                }
            });
        } else {
            adHitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the source, size and time filter backgrounds, text and arrows, then highlights only
     * the given one. The type and sort controls are not touched.
     */
    public final void highlightFilter(TextView tv, ImageView iv, LinearLayout ll) {
        ll_source_filter.setBackgroundResource(R.color.translucent);
        ll_size_filter.setBackgroundResource(R.color.translucent);
        ll_time_filter.setBackgroundResource(R.color.translucent);
        tv_source.setTextColor(getColor(R.color.text_gray_222222));
        tv_size.setTextColor(getColor(R.color.text_gray_222222));
        tv_time.setTextColor(getColor(R.color.text_gray_222222));
        iv_source_filter.setImageResource(R.drawable.ic_new_filter_jt);
        iv_time_filter.setImageResource(R.drawable.ic_new_filter_jt);
        iv_size_filter.setImageResource(R.drawable.ic_new_filter_jt);
        ll.setBackgroundResource(R.drawable.shape_filter_b);
        tv.setTextColor(getColor(R.color.white));
        iv.setImageResource(R.drawable.ic_new_filter_jt_w);
    }

    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id != R.id.ll_time_filter && id != R.id.ll_source_filter && id != R.id.ll_type_filter
                && id != R.id.iv_sort_filter && id != R.id.ll_size_filter
                && v.getId() != R.id.tv_right_two && isFilterPopupShowing()) {
            dismissFilterPopups();
            return;
        }
        if (v.getId() == R.id.tv_clear) {
            resetTypeFilter();
        } else if (v.getId() == R.id.tv_sure) {
            requestScanResult();
        } else if (v.getId() == R.id.tv_time_sure) {
            requestScanResult();
        } else if (v.getId() == R.id.iv_navback || v.getId() == R.id.tv_title
                || v.getId() == R.id.iv_navback_two || v.getId() == R.id.tv_title_two) {
            showExitDialog();
        } else if (v.getId() == R.id.tv_right) {
            // Before the scan finishes, tv_right stops the scan instead of selecting. With no rows
            // it only shows a toast.
            if (!isScanFinished) {
                showStopScanDialog();
                return;
            }
            if (ListUtils.isNullOrEmpty(mAdapter.getData())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            isAllSelect = !isAllSelect;
            if (isAllSelect) {
                // Over 200 rows, the flag is already true when the confirm opens. The confirm
                // applies select-all, and its cancel sets the flag back.
                if (mAdapter.getData().size() > 200) {
                    showSelectAllConfirm();
                    return;
                }
                tv_right.setText("\u5168\u4e0d\u9009");
                mScanDataManager.selectAll();
                onImageSelectChanged(null, 0);
            } else {
                tv_right.setText("\u5168\u9009");
                mScanDataManager.unselectAll();
                onImageSelectChanged(null, 0);
            }
        } else if (v.getId() == R.id.tv_right_two || v.getId() == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(mAdapter.getData())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            // Under the new export config, select-all is refused with a bold toast when there are
            // more rows than select_count_max and a pay or ad-free limit applies. Example: a
            // maximum of 100 with 150 rows refuses.
            if (SimplifyUtil.isNewExportConfig()) {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (exportConfig != null) {
                    int select_count_max = exportConfig.getSelect_count_max();
                    if (!SimplifyUtil.checkIsGoh()
                            && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover())
                            && mAdapter.getData().size() > select_count_max) {
                        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                            BoldToast.showBoldToast("\u5355\u6b21\u6700\u591a\u52fe\u9009" + select_count_max
                                    + "\u4e2a\n\u4f1a\u5458\u65e0\u9650\u5236");
                        } else {
                            BoldToast.showBoldToast("\u5355\u6b21\u6700\u591a\u52fe\u9009" + select_count_max + "\u4e2a");
                        }
                        return;
                    }
                }
            }
            isAllSelect = !isAllSelect;
            if (isAllSelect) {
                if (mAdapter.getData().size() > 200) {
                    showSelectAllConfirm();
                    return;
                }
                if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                        && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                        && !getPackageName().equals("cn.zhixiaohui.phone.recovery")
                        && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tv_right_two.setText("\u5168\u4e0d\u9009");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                }
                mScanDataManager.selectAll();
                onImageSelectChanged(null, 0);
                if (getPackageName().equals("cn.zhixiaohui.phone.recovery")
                        && (Boolean) SPCommonUtil.get("all_select_hit_doc", Boolean.TRUE)) {
                    showAllSelectHint();
                }
            } else {
                if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                        && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                        && !getPackageName().equals("cn.zhixiaohui.phone.recovery")
                        && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tv_right_two.setText("\u5168\u9009");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                }
                mScanDataManager.unselectAll();
                onImageSelectChanged(null, 0);
            }
        } else if (v.getId() == R.id.tv_rescan || v.getId() == R.id.ll_rescan) {
            ((Boolean) SPCommonUtil.get("is_show_ad_scan_pause_doc", Boolean.FALSE)).booleanValue();
            // With a pause armed, rescan shows the scan-complete dialog instead of the rescan
            // confirm and hides the ad hit bar.
            if (isScanner) {
                showAdScanResultNew("\u91cd\u65b0\u626b\u63cf");
                View ll_ad_hit = findViewById(R.id.ll_ad_hit);
                if (ll_ad_hit != null) {
                    ll_ad_hit.setVisibility(View.GONE);
                }
                return;
            }
            showRescanDialog();
        } else if (v.getId() == R.id.ll_recover || v.getId() == R.id.ll_recover2) {
            // The presenter receives the full list, the operation code and the lock count.
            // guideTag and tag are set after the call, so any dialog opened later reads the new
            // values.
            mPresenter.checkAndExport(mAdapter.getData(), 1, limitNum);
            guideTag = "\u5f15\u5bfc\u5f39\u6846_\u6587\u6863\u67e5\u627e\u5217\u8868_\u5bfc\u51fa";
            tag = "\u5bfc\u51fa";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition",
                    "\u626b\u63cf\u9875", "Um_Key_Type", "\u6587\u6863");
        } else if (v.getId() == R.id.ll_delete) {
            mPresenter.checkAndExport(mAdapter.getData(), 2, limitNum);
            guideTag = "\u5f15\u5bfc\u5f39\u6846_\u6587\u6863\u67e5\u627e\u5217\u8868_\u5220\u9664";
            tag = "\u5220\u9664";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition",
                    "\u626b\u63cf\u9875", "Um_Key_Type", "\u6587\u6863");
        } else if (v.getId() == R.id.ll_share) {
            // Sharing more than one selected file is refused before the presenter is asked.
            if (selectCount > 1) {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
                return;
            }
            mPresenter.checkAndExport(mAdapter.getData(), 3, limitNum);
            guideTag = "\u5f15\u5bfc\u5f39\u6846_\u6587\u6863\u67e5\u627e\u5217\u8868_\u5206\u4eab";
            tag = "\u5206\u4eab";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition",
                    "\u626b\u63cf\u9875", "Um_Key_Type", "\u6587\u6863");
        } else if (v.getId() == R.id.ll_source_filter) {
            // Each filter trigger needs a scanned list first and otherwise shows a toast. One
            // package also highlights the pressed filter.
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(tv_source, iv_source_filter, ll_source_filter);
            }
            showSourceFilterInternal();
        } else if (v.getId() == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(tv_time, iv_time_filter, ll_time_filter);
            }
            showTimeFilterInternal();
        } else if (v.getId() == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                highlightFilter(tv_size, iv_size_filter, ll_size_filter);
            }
            showSizeFilterInternal();
        } else if (v.getId() == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            showTypeFilterInternal();
        } else if (v.getId() == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            showSortFilterInternal();
        } else if (v.getId() == R.id.iv_search) {
            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                showToast("\u6682\u65e0\u6570\u636e");
                return;
            }
            // The search view is shown over resultList, the latest full scan list.
            if (fileSearchView != null) {
                fileSearchView.showSearchLayout();
                fileSearchView.showSearch(this, resultList);
            }
        } else if (v.getId() == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, guideTag);
        } else if (v.getId() == R.id.iv_hit_close) {
            adHitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        mScanDataManager.getScanState().removeObserver(imageScanObserver);
        mScanDataManager.release();
        if (fileSearchView != null) {
            fileSearchView.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fileSearchView != null) {
                if (fileSearchView.isSearchShowing()) {
                    fileSearchView.resetSearch();
                    fileSearchView.hideSearchLayout();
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
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFreeExportConfig();
        if (SimplifyUtil.checkIsGoh()) {
            if (adController != null && adController.isShowing()) {
                adController.dismiss();
            }
        }
    }

    @Override
    public void showPercent(int count) {
        selectCount = count;
        if (fileSearchView != null) {
            fileSearchView.updateBottomBar(count, this);
        }
        if (count <= 0) {
            tv_select_content.setText("");
            tv_select_content.setVisibility(View.GONE);
            tv_select2.setVisibility(View.GONE);
            tv_recover.setTextColor(getResources().getColor(R.color.text_rec_n));
            tv_recover2.setTextColor(getResources().getColor(R.color.text_rec_n));
            ll_recover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            ll_recover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            iv_bottom_share.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            iv_bottom_delete.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            tv_share.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            tv_delete.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            tv_select_content.setVisibility(View.VISIBLE);
            tv_select2.setVisibility(View.VISIBLE);
            tv_recover.setTextColor(getResources().getColor(R.color.text_rec_s));
            tv_recover2.setTextColor(getResources().getColor(R.color.text_rec_s));
            tv_select_content.setText("(" + count + ")");
            tv_select2.setText("(" + count + ")");
            ll_recover.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            ll_recover2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            tv_delete.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (getPackageName().equals("com.zlj.wechat.recover.restore.helper")) {
                tv_delete.setTextColor(getResources().getColor(R.color.text_rec_s));
            }
            iv_bottom_delete.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            iv_bottom_share.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            tv_share.setTextColor(getResources().getColor(R.color.text_gray_333333));
        }
    }

    /**
     * Colours a filter label as selected or unselected. One host package keeps its own colours,
     * because highlightFilter styles it instead.
     */
    public final void setTextFilterColor(TextView textview1, boolean isSelect) {
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (isSelect) {
                textview1.setTextColor(getResources().getColor(R.color.text_piceker_select));
            } else {
                textview1.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
            }
        }
    }

    /**
     * Reveals the ad hit bar, if the layout has one, with the clamped scanProgress. With isVipHit
     * the content text changes and the click opens the vip link instead of posting
     * ScanPauseAdEvent.
     */
    public final void showAdHitLayout() {
        LinearLayout ll_ad_hit = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (ll_ad_hit != null) {
            ll_ad_hit.setVisibility(View.VISIBLE);
            TextView tv_ad_progress = (TextView) findViewById(R.id.tv_ad_progress);
            TextView tv_watch_ad = (TextView) findViewById(R.id.tv_watch_ad);
            if (tv_ad_progress != null) {
                tv_ad_progress.setText("\u5df2\u626b\u63cf" + scanProgress + "%");
            }
            TextView tv_ad_hit_content = (TextView) ll_ad_hit.findViewById(R.id.tv_ad_hit_content);
            if (tv_ad_hit_content != null && isVipHit) {
                tv_ad_hit_content.setText("\u67e5\u770b\u5168\u90e8\u6570\u636e\uff0c\u9700\u89e3\u9501\u6df1\u5ea6\u67e5\u627e");
            }
            ll_ad_hit.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (isVipHit) {
                        VipNavigator.openVipLink(DocRecoverListNewActivity.this, "\u6587\u6863\u626b\u63cf\u89e3\u9501\u6d6e\u6761");
                    } else {
                        ZldMobclickAgent.onEvent(DocRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType",
                                "\u89e3\u9501\u6d6e\u6761", "Um_Key_SureWatchAD", "\u786e\u5b9a");
                        EventBus.getInstance().post(new ScanPauseAdEvent(DocRecoverListNewActivity.this, "recover_doc"));
                    }
                }
            });
        }
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (ListUtils.isNullOrEmpty(selectFilePaths)) {
            isDefaultPath = false;
            selectFilePaths = new ArrayList<>();
            selectFilePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            isDefaultPath = false;
        }
        mPresenter.shareFiles(selectFilePaths);
        resetView();
        startScanningAnimation();
    }

    @Override
    public void showWheelProgressDialog(int progress, String msg) {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, progress, msg, true));
        } else {
            super.showWheelProgressDialog(progress, msg);
        }
    }

    @Override
    public void showLoadComplete() {
        refreshLimitNum();
        refreshFreeExportConfig();
    }

    /**
     * Shown once: the all_select_hit_doc preference is set to false after showing, and onClick
     * checks it before calling.
     */
    public final void showAllSelectHint() {
        if (hintDialog == null) {
            hintDialog = new ConfirmDialog2(this);
        }
        hintDialog.setTitle("");
        hintDialog.setContent("\u5f53\u524d\u6570\u91cf\u8f83\u591a\uff0c\u5efa\u8bae\u5206\u6279\n\u4f9d\u6b21\u5bfc\u51fa\uff0c\u6548\u7387\u66f4\u9ad8\uff01");
        hintDialog.setButtonText("\u597d\u7684\uff0c\u6211\u77e5\u9053\u4e86");
        hintDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
        SPCommonUtil.set("all_select_hit_doc", Boolean.FALSE);
    }

    /**
     * Confirmation before selecting more than 200 rows. Confirm labels both buttons and selects
     * all, and cancel only resets isAllSelect.
     */
    public final void showSelectAllConfirm() {
        if (selectDialog == null) {
            selectDialog = new SelectDialog(this);
        }
        selectDialog.setOnSubmitClickListener(new SelectDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                tv_right.setText("\u5168\u4e0d\u9009");
                tv_right_two.setText("\u5168\u4e0d\u9009");
                mScanDataManager.selectAll();
                onImageSelectChanged(null, 0);
            }

            @Override
            public void onCancel() {
                isAllSelect = false;
            }
        });
        selectDialog.show();
    }

    @Override
    public void showLoading5() {
        if (filterDialog == null) {
            View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this)
                    .setView(progressView)
                    .create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * Under the new export config, the selected files are operated on right away and the dialog,
     * though created, is not shown. Otherwise it is configured with the count, position 4 and
     * "recover_doc".
     */
    public final void showAdFreeExportDialog(int watchAdFreeExportNum) {
        if (adFreeExportDialog == null) {
            adFreeExportDialog = new AdFreeExportDialog(this);
        }
        if (SimplifyUtil.isNewExportConfig()) {
            operateSelectedFiles();
            return;
        }
        adFreeExportDialog.configure(watchAdFreeExportNum, 4, "recover_doc");
        adFreeExportDialog.show();
    }

    /**
     * The listener is replaced on each call. Confirm opens the vip combo URL for the current
     * guideTag, and an empty URL does nothing.
     */
    public final void showVipGuideCountdown(String text, int countdown) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setCountDown(countdown);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                if (TextUtils.isEmpty(vip_url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        countDownPopup.show();
    }

    /**
     * Upsell entry for paid operations. Both dialogs are created lazily, a praise popup may take
     * precedence, and then the pay and ad config chooses between the vip dialog, watch-ad guidance
     * and toasts. isFree is the dialog content text.
     */
    public final void showExportAdDialog(String isFree, int position) {
        if (vipOpenDialog == null) {
            vipOpenDialog = new VipOpenDialog(mActivity, guideTag);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog(mActivity);
        }
        if (isPraise && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean configBean = SimplifyUtil.getPraiseCloseConfit();
            if (configBean != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean config = configBean.getFunction_praise_config();
                if (config != null) {
                    int watch_ad_num = config.getWatch_ad_num();
                    int ad_num = (Integer) SPCommonUtil.get("watch_ad_num", 0);
                    int retention_user_time_min = configBean.getRetention_user_time_min();
                    int retention_user_time_max = configBean.getRetention_user_time_max();
                    long start_app_time = (Long) SPCommonUtil.get("start_app_time", 0L);
                    int is_show_praise = (Integer) SPCommonUtil.get("is_show_praise", 0);
                    // All conditions must hold, including no earlier praise. The retention values
                    // are seconds since start_app_time. Example: min 60 and max 600 allow the
                    // popup only between 1 and 10 minutes after start, and only once watch_ad_num
                    // ads have been watched.
                    if (!SimplifyUtil.isPraiseClose()
                            && !SimplifyUtil.checkMode()
                            && !SimplifyUtil.isTryGoh()
                            && !SimplifyUtil.isFiveStar()
                            && configBean.getFunction_praise_close() == 1
                            && ad_num >= watch_ad_num
                            && System.currentTimeMillis() - start_app_time > retention_user_time_min * 1000
                            && System.currentTimeMillis() - start_app_time < retention_user_time_max * 1000
                            && is_show_praise == 0) {
                        showPraisePopup(isFree, position);
                        return;
                    }
                }
            }
        }
        // The VipGuideDialog listener and position are configured on every call. onFiveStar needs
        // a login first and otherwise opens the login URL.
        vipGuideDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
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
                String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                if (TextUtils.isEmpty(vip_url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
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
        }, position, "recover_doc");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipGuideConfigBean configBean = AppConfigHelper.getVipGuideConfig(4);
                if (configBean != null && configBean.getIs_show() == 1) {
                    showVipGuideCountdown(configBean.getText(), configBean.getCountdown());
                } else {
                    String vip_url = SchemeUrls.getVipComboUrl(guideTag);
                    if (TextUtils.isEmpty(vip_url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vip_url));
                    startActivity(intent);
                }
            }

            // Cancel chains to showMyVipAdGuide only when watch-ad recovery is possible and
            // offered. The new-config case with guide_popup_show 0 and closeClick 1 stops there.
            @Override
            public void onCancel() {
                ExportConfigNewBean exportBean = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig() && exportBean != null
                        && exportBean.getGuide_popup_show() == 0
                        && exportBean.getAd_guidePopup_closeClick() == 1) {
                    return;
                }
                if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                    showMyVipAdGuide();
                }
            }
        });
        vipOpenDialog.setContentText(isFree);
        vipOpenDialog.setClickPosition(guideTag);
        // With payment on and recovery not free, watch-ad guidance wins when ads are allowed and
        // an ad count has been saved.
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()
                    && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                showMyVipAdGuide();
            } else {
                int first_guide_popup_show = (Integer) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipOpenDialog.show();
                    return;
                }
                // && binds before ||. The vip dialog opens either on the old config before the
                // first guide popup or whenever watch-ad recovery is impossible. Otherwise
                // watch-ad guidance opens.
                if (!SimplifyUtil.isNewExportConfig() && first_guide_popup_show == 0 || !SimplifyUtil.isCanWatchAdRecover()) {
                    vipOpenDialog.show();
                } else {
                    showMyVipAdGuide();
                }
            }
        } else if (SimplifyUtil.isShowAdFreeReorecover()) {
            if (!SimplifyUtil.isCanWatchAdRecover()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    showToast("\u5269\u4f59\u514d\u8d39\u4f7f\u7528\u6570\u91cf\u4e0d\u8db3");
                } else {
                    showToast("\u60a8\u5f53\u524d\u4f7f\u7528\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
                }
            } else {
                showMyVipAdGuide();
            }
        }
    }

    /**
     * Exit flow. Advanced builds post RecoverFinishHitAdEvent and return. Most packages get a
     * confirm dialog that may post an ad event and then detaches the observer before finish. The
     * listed packages get the close dialog.
     */
    public final void showExitDialog() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            if (srcType == 1) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 7, "recover_doc"));
            } else if (srcType == 3) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 9, "recover_doc"));
            } else {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 8, "recover_doc"));
            }
            return;
        }
        if (!getPackageName().equals("cn.zhilianda.photo.scanner.pro")
                && !getPackageName().equals("cn.yunzhimi.topspeed.recovery")
                && !getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            if (getPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
                showCloseDialog();
                return;
            }
            // Dimming is cleared and open filter popups are closed before the dialog, so none
            // remain over it.
            setWindowAlpha(this, false);
            if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
                sourceFilterPopup.dismiss();
            }
            if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
                timeFilterPopup.dismiss();
            }
            if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
                sizeFilterPopup.dismiss();
            }
            if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
                typeFilterPopup.dismiss();
            }
            if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
                sortFilterPopup.dismiss();
            }
            if (exitDialog == null) {
                exitDialog = new MessageDialog(mActivity, exitHint, "\u53d6\u6d88", "\u786e\u8ba4");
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
                        if (srcType == 1) {
                            EventBus.getInstance().post(new ShowAdEvent(7, "recover_doc"));
                        } else if (srcType == 3) {
                            EventBus.getInstance().post(new ShowAdEvent(9, "recover_doc"));
                        } else {
                            EventBus.getInstance().post(new ShowAdEvent(8, "recover_doc"));
                        }
                    }
                    bindScanData();
                    finish();
                }
            });
            exitDialog.show();
            return;
        }
        showCloseDialog();
    }

    @Override
    public void showError5() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * Same popup cleanup as the exit dialog. The left button may post the exit ad event, then
     * unsubscribes and stops the scan before finish, and the right button only dismisses.
     */
    public final void showCloseDialog() {
        setWindowAlpha(this, false);
        if (sourceFilterPopup != null && sourceFilterPopup.isShowing()) {
            sourceFilterPopup.dismiss();
        }
        if (timeFilterPopup != null && timeFilterPopup.isShowing()) {
            timeFilterPopup.dismiss();
        }
        if (sizeFilterPopup != null && sizeFilterPopup.isShowing()) {
            sizeFilterPopup.dismiss();
        }
        if (typeFilterPopup != null && typeFilterPopup.isShowing()) {
            typeFilterPopup.dismiss();
        }
        if (sortFilterPopup != null && sortFilterPopup.isShowing()) {
            sortFilterPopup.dismiss();
        }
        if (closeDialog == null) {
            closeDialog = new CloseDialog(mActivity);
        }
        closeDialog.setListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                closeDialog.dismissDialog();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (srcType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (srcType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                bindScanData();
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
    public void showEmptyList() {
    }

    public void onImagePreview(ImageInfo imageInfo, int pos) {
    }

    public AppCompatActivity getHostActivity() {
        return this;
    }

    @Override
    public void showPathMessage(String filepath) {
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Runs on every scan state change and translates it into view changes. It needs mAdapter and
     * the views bound by initView.
     */
    public class ImageScanObserver implements Observer<ImageScan> {
        private void updateAdapterData(List list) {
            mAdapter.refreshData(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            // START_SCAN clears the view model data, restores the scanning toolbar, unlocks the
            // collapsing scroll, and refreshes the adapter from the now-emptied list.
            if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
                tv_filter.setVisibility(View.GONE);
                iv_search.setVisibility(View.GONE);
                ll_new_filter.setVisibility(View.GONE);
                rl_toolbar_two.setVisibility(View.GONE);
                rl_title.setVisibility(View.VISIBLE);
                collapsingToolbar.setVisibility(View.VISIBLE);
                LayoutUtil.unlockScroll(collapsingToolbar);
                mScanDataManager.clearData();
                tv_scan_status.setText("\u6b63\u5728\u626b\u63cf\u4e2d");
                if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                    tv_scan_status.setText("\u6b63\u5728\u6df1\u5ea6\u626b\u63cf\u6587\u6863...");
                }
                if (mAdapter != null) {
                    mAdapter.refreshData(mScanDataManager.getFileList());
                }
            } else {
                // percent starts at 1, so a tiny ratio still shows 1% rather than 0%.
                int percent = 1;
                if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
                    List list = mScanDataManager.getFileList();
                    // resultList takes the view model's list, which the search view later uses.
                    // The adapter refresh runs 200 ms later, while the counts update at once.
                    resultList = list;
                    if (!ListUtils.isNullOrEmpty(list)) {
                        recyclerview.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }
                    if (mAdapter != null) {
                        recyclerview.postDelayed(() -> updateAdapterData(list), 200L);
                        tv_picNum.setText("" + list.size());
                        tv_picNum1.setText("" + list.size());
                        foundCount = list.size();
                        int count = imageScan.getProgress();
                        if (totalNums != 0) {
                            // Example: 37 of 200 gives 18%. 1 of 500 gives 0, which keeps 1, and
                            // 250 of 200 gives 125, which is capped to 99 until END_SCAN.
                            int scanned = count * 100 / totalNums;
                            if (scanned != 0) {
                                percent = scanned;
                            }
                            if (percent >= 100) {
                                percent = 99;
                            }
                            scanPercent = percent;
                            tv_progress.setText(String.valueOf(percent));
                            tv_progress2.setText("\u5df2\u626b\u63cf\u5230" + percent + "%");
                            progress.setProgress(percent);
                        }
                    }
                } else if (imageScan.getState() != ImageScan.ImageScanState.ADD_DATA) {
                    if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
                        // END_SCAN stops the scan, switches to the post-scan toolbar and shows
                        // 100%. When the view model reports completion, the toolbar scroll is
                        // locked and onScanFinished runs.
                        mScanDataManager.stopScan();
                        tv_filter.setVisibility(View.VISIBLE);
                        ll_new_filter.setVisibility(View.VISIBLE);
                        rl_toolbar_two.setVisibility(View.VISIBLE);
                        rl_title.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
                            tv_right_two.setAlpha(1.0F);
                            tv_right_two.setClickable(true);
                            findViewById(R.id.iv_all_select).setAlpha(1.0F);
                            findViewById(R.id.iv_all_select).setClickable(true);
                        }
                        tv_scan_status.setText("\u626b\u63cf\u5b8c\u6210");
                        tv_right.setText("\u5168\u9009");
                        tv_right_two.setText("\u5168\u9009");
                        isScanFinished = true;
                        tv_progress.setText(String.valueOf(100));
                        tv_progress2.setText("\u5df2\u626b\u63cf\u5230100%");
                        scanPercent = 100;
                        progress.setProgress(100);
                        int size = mAdapter.getData().size();
                        if (!TextUtils.isEmpty(header)) {
                            tv_title_two.setText(header + "(" + size + ")");
                        }
                        if (mScanDataManager.isScanComplete()) {
                            LayoutUtil.lockScroll(collapsingToolbar);
                            onScanFinished();
                            if (!SimplifyUtil.checkIsGoh()) {
                                // Without checkIsGoh, the tip popup shows once. With it, sorting
                                // is forced to id 2023004 (sortType 2) and a refilter runs, with
                                // errors printed and swallowed.
                                showTipPopipMenu();
                            } else {
                                try {
                                    if (mPresenter != null) {
                                        sortType = 2;
                                        for (FilterSelectBean bean : sortList) {
                                            bean.setSelected(bean.getFilterId() == 2023004);
                                        }
                                        for (FilterSelectBean bean : mTypeList) {
                                            bean.setSelected(bean.getFilterId() == 2021055);
                                        }
                                        iv_sort_filter.setImageTintList(ColorStateList.valueOf(getResources()
                                                .getColor(R.color.text_piceker_select)));
                                        requestScanResult();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                                recyclerview.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }
                        stopScanningAnimation();
                        // The empty check runs again after completion handling, so an empty result
                        // always ends on the empty view with the hint bar hidden.
                        if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                            recyclerview.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            adHitLayout.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            refreshFreeExportConfig();
                        }
                    } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
                        // CHECK only redraws every row, for example after a selection change in
                        // the view model.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (imageScan.getState() != ImageScan.ImageScanState.CLICK
                            && imageScan.getState() == ImageScan.ImageScanState.STOP) {
                        tv_filter.setVisibility(View.VISIBLE);
                        ll_new_filter.setVisibility(View.VISIBLE);
                        rl_toolbar_two.setVisibility(View.VISIBLE);
                        rl_title.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        if (ListUtils.isNullOrEmpty(mScanDataManager.getFileList())) {
                            recyclerview.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            adHitLayout.setVisibility(View.GONE);
                        } else {
                            recyclerview.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            refreshFreeExportConfig();
                        }
                        if (getPackageName().equals("cn.zhixiaohui.phone.recovery")) {
                            tv_right_two.setAlpha(1.0F);
                            tv_right_two.setClickable(true);
                            findViewById(R.id.iv_all_select).setAlpha(1.0F);
                            findViewById(R.id.iv_all_select).setClickable(true);
                        }
                        int size = mAdapter.getData().size();
                        if (!TextUtils.isEmpty(header)) {
                            tv_title_two.setText(header + "(" + size + ")");
                        }
                        stopScanningAnimation();
                        dismissLoadingCustomDialog();
                        dismissLoadingDialog();
                        // A completed scan gets the same spacer footer, ad footer and tip or
                        // forced-sort handling as onScanFinished. The result dialog is not shown
                        // here.
                        if (mScanDataManager.isScanComplete()) {
                            LayoutUtil.lockScroll(collapsingToolbar);
                            if (noticeFlipper != null) {
                                noticeFlipper.setVisibility(View.GONE);
                            }
                            changStatusDark(true);
                            mAdapter.addFooterView(AppHelper.createSpacer(DocRecoverListNewActivity.this,
                                    SizeUtils.dp2px(200.0F)));
                            if (isScanner) {
                                addAdFooter();
                            }
                            if (!SimplifyUtil.checkIsGoh()) {
                                showTipPopipMenu();
                            } else {
                                try {
                                    if (mPresenter != null) {
                                        sortType = 2;
                                        for (FilterSelectBean bean : sortList) {
                                            bean.setSelected(bean.getFilterId() == 2023004);
                                        }
                                        for (FilterSelectBean bean : mTypeList) {
                                            bean.setSelected(bean.getFilterId() == 2021055);
                                        }
                                        iv_sort_filter.setImageTintList(ColorStateList.valueOf(getResources()
                                                .getColor(R.color.text_piceker_select)));
                                        requestScanResult();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
