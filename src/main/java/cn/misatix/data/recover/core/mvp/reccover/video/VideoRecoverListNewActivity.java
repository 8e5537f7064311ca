package cn.misatix.data.recover.core.mvp.reccover.video;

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
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHolder;

import app.dialog.VipMaxNumDialog;
import dialog.DeleteConfirmDialog;
import app.dialog.WatchAdRepairDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;

import app.core.EventBus;

import listener.ViewClickListener;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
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
import cn.misatix.data.recover.core.mvp.reccover.videopreview.VideoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import color.ColorAlphaUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.helper.BoldToast;

import app.link.SchemeUrls;
import app.link.AppConfigHelper;
import app.link.VipNavigator;

import media.MediaFileChecker;

import app.recover.scan.FilterListBuilder;
import app.recover.scan.EventTracker;
import app.recover.scan.FileOpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.ActivityCallback;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSelectAdapter;

import adapter.BannerAdapter;

import tip.ImageSelectionHelper;

import razerdp.basepopup.BasePopupWindow;

import res.R;

import app.dialog2.ConfirmDialog;
import popup.CloseDialog;
import app.dialog2.AdFreeExportDialog;
import app.dialog2.PraisePopup;
import popup.ScanFinishDialog;
import popup.ScanCompleteDialog;
import app.dialog2.SelectDialog;
import popup.ScanPauseDialog;
import dialog2.TruePraiseDialog;
import app.dialog2.CountDownPopup;

import scanlist.ScanListContract;
import scanlist.ScanListPresenter;

import util.FileOpenUtil;
import util.LayoutUtil;

import viewmodel.RecoverViewModel;

import scanpath.ChildPathLookup;

/**
 * Serves as the presenter's view (ScanListContract.ScanListView), as the adapter's delegate
 * through ActivityCallback (initView calls adapter.setDelegate(this)), and as the single
 * View.OnClickListener for most buttons, so onClick dispatches on the clicked view id.
 */
public class VideoRecoverListNewActivity extends BaseServiceActivity<ScanListPresenter>
        implements ScanListContract.ScanListView, ActivityCallback, View.OnClickListener {
    public TextView rightText;
    public LinearLayout deleteLayout;
    /**
     * Built lazily in showVipDialog together with vipGuideDialog; its listener is set again on
     * every showVipDialog call, so the callbacks always see the current vipUrl and adLocation.
     */
    public VipGuideDialog watchAdDialog;
    public TextView rightTextTwo;
    public LinearLayout sourceFilterLayout;
    public MessageDialog exitDialog;
    public TextView picNumText1;
    public LinearLayout timeFilterLayout;
    /**
     * Created once in showAdFreeLimitDialog; its callbacks are attached only at creation, while
     * its content text is replaced on each call.
     */
    public VipMaxNumDialog adFreeLimitDialog;
    public LinearLayout recoverLayout;
    public LinearLayout sizeFilterLayout;
    public MessageDialog rescanDialog;
    public LinearLayout bottomLayout;
    public ScanFinishDialog scanFinishDialog;
    public LinearLayout hitLayout;
    public Dialog filterDialog;
    public TextView freeNumHitText;
    /**
     * The three one-choice pickers and the sort and time popups are created on first use and set
     * back to null by resetScanState, so after a rescan they are rebuilt from the refilled option
     * lists.
     */
    public FilteOnlyOneSelectDatepicker sourceFilterPicker;
    public TextView goVipText;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    /**
     * Count of leading grid positions treated as the free range; taken from ChildPathLookup.lookup
     * on the two bundle filter strings, pushed to the adapter with setFreeNum, zeroed by
     * clearFreeCount and restored by restoreFreeCount.
     */
    public int freeCount;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteSortSelectDatepicker sortPicker;
    public FilteTimeSelectPopNewWindow timeFilterWindow;
    /**
     * Read from key_source_type with default 2; onBack and both exit dialogs pick ad location 7
     * when it is 1, 9 when it is 3 and 8 for any other value.
     */
    public int sourceType;
    public boolean darkStatus;
    public ImageView serviceIcon;
    public boolean showFrom;
    public String childFileType;
    public MarqueeView noticeMarquee;
    public MarqueeView noticeMarquee1;
    /**
     * Owns the running scan and the full scanned file list; getFileList is the unfiltered source
     * that every filter run starts from.
     */
    public RecoverViewModel viewModel;
    public ViewModelProvider viewModelProvider;
    public FileSelectAdapter adapter;
    /**
     * Raw Y of the last scrollbar touch event, so each ACTION_MOVE only applies the distance moved
     * since the previous event.
     */
    public float downY;
    public ScanCompleteDialog scanPauseAdDialog;
    /**
     * Last count passed to showSelectNum; the share click refuses to continue when it is above 1,
     * and the delete confirmation text is built from it.
     */
    public int selectNum;
    public AdFreeExportDialog freeExportNumDialog;
    public TruePraiseDialog truePraiseDialog;
    public CountDownPopup vipCountdownDialog;
    public WatchAdRepairDialog exportAdGuideDialog;
    public PraisePopup praiseDialog;
    public FirstVipGuidePop firstVipGuidePop;
    public ConfirmDialog adUnlockDialog;
    public AppBarLayout appBarLayout;
    public CloseDialog exitScanDialog;
    public CollapsingToolbarLayout collapsingToolbar;
    public LinearLayout adFooter;
    public LottieAnimationView scanAnim;
    public LottieAnimationView scanDoneAnim;
    public ConfirmDialog2 allSelectHintDialog;
    public TextView filterText;
    public ScanPauseDialog stopScanDialog;
    public RelativeLayout toolbarTwo;
    public SelectDialog selectAllDialog;
    public FrameLayout dataFrame;
    /**
     * Progress shown during the scan, kept between 1 and 99 by ScanObserver and set to 100 at
     * END_SCAN; showStopScanDialog passes it to the stop dialog.
     */
    public int scanProgress;
    public LinearLayout filterBar;
    /**
     * Number of files found so far, updated on every CHANGE state and shown in the stop dialog.
     */
    public int foundCount;
    public ImageView sourceFilterIcon;
    public ImageView timeFilterIcon;
    public LinearLayout emptyLayout;
    public ImageSelectionHelper tipPopup;
    public ImageView sizeFilterIcon;
    public TextView recover2Text;
    public ImageView typeFilterIcon;
    public TextView deleteText;
    public ImageView sortFilterIcon;
    public TextView sourceFilterText;
    public LinearLayout rescanLayout;
    public TextView sizeFilterText;
    public TextView scanStatusText;
    public TextView timeFilterText;
    public TextView progressText;
    public TextView typeFilterText;
    public RelativeLayout toolbarBar;
    public TextView selectNum2Text;
    public PraiseDialog ratingDialog;
    public LinearLayout topBottomLayout;
    public TextView recoverText;
    public TextView progressText2;
    public ProgressBar progressBar;
    public GoAppStoreDialog goStoreDialog;
    public RecyclerView recyclerView;
    public ImageView scrollbar;
    public FeedBackDialog feedbackDialog;
    public ImageView navBack;
    public TextView selectNumText;
    public TextView picNumText;
    public ImageView bottomShareIcon;
    public MessageDialog recoverDialog;
    public TextView titleText;
    public TextView rescanText;
    public LinearLayout recoverLayout2;
    public ImageView bottomDeleteIcon;
    public DeleteConfirmDialog deleteDialog;
    public TextView titleTwo;
    public TextView shareText;
    public VipOpenDialog vipGuideDialog;
    /**
     * Overwritten by getBundleData (default 0 there) whenever the intent carries extras; passed on
     * to recoverFiles and to the preview screen.
     */
    public int scanType = 1;
    /**
     * Selects which filter option sets FilterListBuilder builds and is passed to every filterFiles
     * call.
     */
    public int fileType = 3;
    public String unitName = "";
    /**
     * Scan roots from key_for_paths; showRegisterReadWritePermissionsSuccess replaces a null or
     * empty list with the external storage root.
     */
    public List<String> paths = new ArrayList<>();
    /**
     * Registered with observeForever, which is not tied to the activity lifecycle, so it stays
     * attached until removeObserver is called in removeScanObserver or onDestroy.
     */
    public Observer<ImageScan> scanObserver = new ScanObserver();
    /**
     * Initial adapter data set in initView; reassigned to the view model's list on each CHANGE
     * state.
     */
    public List<FileSelectBean> fileList = new ArrayList<>();
    /**
     * Remembers whether the collapsing header counts as collapsed, so the offset listener only
     * toggles topBottomLayout when it crosses the threshold instead of on every offset.
     */
    public boolean toolbarCollapsed = false;
    /**
     * Total file count reported through showTotalCount; it is the denominator for scan progress,
     * and while it is 0 ScanObserver leaves the progress views unchanged.
     */
    public int totalCount = 0;
    /**
     * Decides what tv_right does: while false it opens the stop-scan dialog, once true it toggles
     * select-all.
     */
    public boolean scanFinished = false;
    /**
     * Select-all toggle; onClick flips it before the 200-item check, so the select-all dialog's
     * cancel sets it back to false.
     */
    public boolean allSelected = false;
    /**
     * Title from the bundle; the count label is rendered as title plus "(n)" wherever the list
     * size changes.
     */
    public String titleValue = null;
    /**
     * The five option lists are filled by FilterListBuilder.fillVideoFilters and handed to the
     * pickers; the automatic sort in the Goh branch also rewrites their selected flags directly.
     */
    public List<FilterSelectBean> sourceFilters = new ArrayList<>();
    public List<FilterSelectBean> timeFilters = new ArrayList<>();
    public List<FilterSelectBean> sizeFilters = new ArrayList<>();
    public List<FilterSelectBean> typeFilters = new ArrayList<>();
    public List<FilterSelectBean> sortFilters = new ArrayList<>();
    /**
     * Time window in epoch milliseconds; maxTime is taken when the activity object is created and
     * again by resetScanState and the quick time filters.
     */
    public long minTime = 0L;
    public long maxTime = System.currentTimeMillis();
    /**
     * Size window in bytes; maxSize -1 is the value set both by default and by the open-ended
     * largest size option.
     */
    public long minSize = 0L;
    public long maxSize = -1L;
    /**
     * Source choice passed to filterFiles; 0 is the default set by resetScanState and by the reset
     * options of the source picker.
     */
    public int sourceFilterType = 0;
    /**
     * Passed to filterFiles; showRegisterReadWritePermissionsSuccess sets it to false on both of
     * its branches.
     */
    public boolean autoScan = true;
    /**
     * Sort choice passed to filterFiles; -1 is the default, and showFilterResult treats only -1 as
     * unsorted when deciding whether the free range still applies.
     */
    public int sortType = -1;
    /**
     * Extension filter from the type picker; showFilterResult treats an empty value as no type
     * filter.
     */
    public String fileSuffix = "";
    public String scanFinishText = "\u626b\u63cf\u5b8c\u6210\uff0c\u5171\u626b\u63cf\u5230";
    public String scanHintText = "\u5982\u679c\u60a8\u7684\u89c6\u9891\u8f83\u591a\uff0c\u53ef\u70b9\u51fb\u53f3\u4e0a\u89d2\u3010\u7b5b\u9009\u3011\u6309\u94ae\u67e5\u627e.";
    public String exitHintText = "\u9000\u51fa\u540e\u518d\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u626b\u63cf\uff0c\u786e\u8ba4\u9000\u51fa\u5417\uff1f";
    /**
     * The two bundle strings are the only inputs to ChildPathLookup.lookup, so getBundleData,
     * refreshFreeCount and restoreFreeCount all get the same free count for the same intent.
     */
    public String fileTypeFilter = "";
    public String filePathFilter = "";
    /**
     * Passed to SchemeUrls.getVipComboUrl and VipNavigator; the bottom action clicks reset it to
     * an empty string.
     */
    public String vipUrl = "";
    /**
     * Names the action waiting behind an ad or VIP step; showAdUnlockDialog picks its message from
     * it and doPendingAction picks the operation from it.
     */
    public String actionType = "";
    public boolean scanEnabled = true;
    /**
     * Scan progress captured when a timed pause fires, then adjusted into a display range; shown
     * in the pause dialog and in the ad hint banner.
     */
    public int adProgressPercent = 0;
    /**
     * True while a timed pause is scheduled or in effect; the pause runnables return early if it
     * was cleared in the meantime, and several click and scroll paths re-open the pause dialog
     * while it holds.
     */
    public boolean scanPaused = false;
    /**
     * Marks the VIP variant of the timed pause, whose footer and hint taps open the VIP link
     * instead of posting ScanPauseAdEvent.
     */
    public boolean vipScanPause = false;
    /**
     * Cleared when the praise popup is closed, so later showVipDialog calls skip the praise check
     * and go straight to the VIP or ad routing.
     */
    public boolean canShowPraise = true;
    /**
     * Set only by the quick time filters; onTimeSelected leaves it unchanged, so a custom date
     * range by itself does not make showFilterResult clear the free range.
     */
    public boolean allTimeRange = true;
    /**
     * Makes showTipPopup display the tip once per activity instance.
     */
    public boolean firstShowTip = true;

    /**
     * Posted with a 200 ms delay from resetScanState.
     */
    private void clearRightText() {
        rightText.setText("");
    }

    /**
     * Posted from initView so it reads the collapsing toolbar's height after the first layout
     * pass; before that getHeight would return 0.
     */
    private void adjustCollapsingHeight() {
        LayoutUtil.setToolbarHeight(collapsingToolbar.getHeight());
    }

    /**
     * An empty feedback text only shows a toast and leaves the dialog open; otherwise the dialog
     * closes and the presenter receives contact first, then content, and feedBackSuccess reports
     * the result.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    /**
     * A tap while any filter popup is open only closes the popups, so one tap never both dismisses
     * a popup and opens a file.
     */
    private void handleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (isAnyPopupShowing()) {
            dismissFilterPopups();
            return;
        }
        // getItem can return null for a position with no data item, in which case the tap is
        // ignored.
        FileSelectBean item = (FileSelectBean) quickAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // The lowercase extension is compared with three values, one of them avi; a match on any
        // of them opens VideoPreviewNewActivity, any other extension goes to
        // FileOpenUtil.openFile.
        if (!FileUtils.getFileExtension(item.getFile()).toLowerCase().equals("")
                && !FileUtils.getFileExtension(item.getFile()).toLowerCase().equals("")
                && !FileUtils.getFileExtension(item.getFile()).toLowerCase().equals("avi")) {
            FileOpenUtil.openFile(this, item.getFile());
        } else {
            String path = item.getFile().getAbsolutePath();
            int type = scanType;
            // items before the free count can be previewed without limits
            boolean inFreeRange = position < freeCount;
            startActivity(VideoPreviewNewActivity.class, VideoPreviewNewActivity.createArgs(path, type, inFreeRange));
        }
    }

    /**
     * Drags the custom scrollbar thumb; it always returns true, so the thumb consumes every touch
     * event it receives.
     */
    private boolean onScrollbarTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // The list is disabled for the duration of the drag so its own touch handling does
                // not fight the scroll driven from the thumb; UP and CANCEL turn it back on.
                recyclerView.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recyclerView.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The list is scrolled first, then the thumb is moved by the same delta and
                // clamped to the list height. Example: list height 1000, thumb height 100, thumb Y
                // 880, delta 40 gives 880 + 40 + 100 = 1020, so the thumb is pinned at 900.
                float mY = event.getRawY() - downY;
                scrollByScrollbar(mY);
                downY = event.getRawY();
                if (scrollbar.getY() + mY + scrollbar.getMeasuredHeight() >= recyclerView.getHeight()) {
                    scrollbar.setY(recyclerView.getHeight() - scrollbar.getMeasuredHeight());
                } else if (scrollbar.getY() + mY <= 0) {
                    scrollbar.setY(0);
                } else {
                    scrollbar.setY(scrollbar.getY() + mY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Target of the posted lambda in showFilterResult.
     */
    private void setAdapterData(List<FileSelectBean> list) {
        adapter.refreshData(list);
    }

    /**
     * Key names must match getBundleData. The parameter type goes to key_type and fileType to
     * key_file_type; key_for_dark and key_show_from are not written, so their getBundleData
     * defaults apply. listPath is cast to Serializable, so a list type that is not serializable
     * would throw ClassCastException here.
     */
    public static Bundle buildBundle(List<String> listPath, String title, int type, int fileType, int sourceType,
            String childFileType, String file_type, String file_path) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_for_paths", (Serializable) listPath);
        bundle.putString("key_title", title);
        bundle.putInt("key_file_type", fileType);
        bundle.putInt("key_source_type", sourceType);
        bundle.putInt("key_type", type);
        bundle.putString("key_child_type", childFileType);
        bundle.putString("key_type_file", file_type);
        bundle.putString("key_path_file", file_path);
        return bundle;
    }

    /**
     * Dimming sets window alpha to 0.7 and adds FLAG_DIM_BEHIND; undimming puts alpha back to 1.0
     * and clears the flag. A null activity is ignored. The exit paths call it with false first so
     * the exit dialog is not shown over a dimmed window.
     */
    public static void setWindowDim(AppCompatActivity activity, boolean isDim) {
        if (null == activity) {
            return;
        }

        WindowManager.LayoutParams params;
        if (isDim) {
            params = activity.getWindow().getAttributes();
            params.alpha = 0.7f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        } else {
            params = activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Flips allSelected and resets both right-side labels.
     */
    public void onSelectAllChanged(List<ImageInfo> list) {
        allSelected = !allSelected;
        if (allSelected) {
            rightText.setText("");
            rightTextTwo.setText("");
        } else {
            rightText.setText("");
            rightTextTwo.setText("");
        }
    }

    /**
     * The popup is created once and reused; its close listener is replaced on each call.
     */
    public final void showFirstVipGuidePop() {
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

    public final void showDeleteConfirmDialog(List<FileSelectBean> list) {
        // The dialog is created once, but its content and listener are set again on every call, so
        // the confirm button always deletes the list passed this time; deleteFilesSuccess then
        // updates the screen.
        String content = "" + selectNum + "";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "", "");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                mPresenter.deleteFiles(list);
            }
        });
        deleteDialog.show();
    }

    public final void showRecoverConfirmDialog(List<FileSelectBean> list) {
        // Same reuse pattern as the delete dialog: content and listener are refreshed each call,
        // and confirm passes the current list and scanType to recoverFiles, whose success lands in
        // recoverSuccess.
        String content = "" + unitName + "\u9009\u4e2d\u89c6\u9891\u5417\uff1f";
        if (recoverDialog == null) {
            recoverDialog = new MessageDialog(mActivity, content, "", "");
        }
        recoverDialog.setContent(content);
        recoverDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                recoverDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                recoverDialog.dismiss();
                mPresenter.recoverFiles(list, scanType, "");
            }
        });
        recoverDialog.show();
    }

    public final void showAdFreeLimitDialog(String content) {
        if (adFreeLimitDialog == null) {
            adFreeLimitDialog = new VipMaxNumDialog(this);
            adFreeLimitDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    // When the stored reward type is one of the two listed values, a loading
                    // dialog is shown and dismissed 5 seconds later by a posted Runnable.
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
                public void onDismissRequest() {
                    // An empty URL from getVipComboUrl means nothing is opened; otherwise it is
                    // viewed with ACTION_VIEW.
                    String url = SchemeUrls.getVipComboUrl(vipUrl);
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
        adFreeLimitDialog.setContent(content);
        adFreeLimitDialog.show();
    }

    /**
     * The praise popup is lazily created; its listener and induce config are refreshed each call.
     */
    public final void showPraiseDialog(String hint, int adLocation) {
        if (praiseDialog == null) {
            praiseDialog = new PraisePopup(this);
        }
        praiseDialog.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praiseDialog.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                // Closing the popup clears canShowPraise before re-entering showVipDialog, so that
                // call does not route back into the praise popup.
                canShowPraise = false;
                showVipDialog(hint, adLocation);
            }
        });
        // Storing is_show_praise as 1 makes the isShowPraise == 0 check in showVipDialog fail from
        // now on, so this popup appears through that path once.
        SPCommonUtil.set("is_show_praise", 1);
        praiseDialog.show();
    }

    /**
     * Confirm restarts the whole scan through rescan; cancel only closes the dialog.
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
                rescan();
            }
        });
        rescanDialog.show();
    }

    public final void showScanPauseAdDialog(String clickPosition) {
        if (scanPauseAdDialog == null) {
            scanPauseAdDialog = new ScanCompleteDialog(this, "recover_video");
        }
        // The dialog shows adProgressPercent, so the value prepared by the pause runnable must be
        // set before this call.
        scanPauseAdDialog.setCount(adProgressPercent);
        scanPauseAdDialog.setClickPosition(clickPosition);
        scanPauseAdDialog.setListener(new ScanCompleteDialog.ScanCompleteListener() {
            @Override
            public void onComplete() {
                showAdHit();
            }
        });
        scanPauseAdDialog.show();
        // The stop-scan dialog is closed so the two dialogs are not stacked.
        if (stopScanDialog != null) {
            stopScanDialog.dismiss();
        }
    }

    /**
     * Removes each deleted bean from the adapter, asks the presenter to recount the selection,
     * refreshes the title count, and switches to the empty layout when no data is left.
     */
    @Override
    public void deleteFilesSuccess(List<FileSelectBean> list) {
        String countStr = "" + list.size() + "";
        for (FileSelectBean bean : list) {
            adapter.remove(bean);
        }
        mPresenter.refreshSelectNum(adapter.getData());
        titleTwo.setText(titleValue + "(" + adapter.getData().size() + ")");
        // Outside Goh mode the free export counter is reduced by the number of deleted files, then
        // the export file counter is increased once for the whole batch.
        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(list.size());
        }
        SimplifyUtil.addExportFileNum();
        EventTracker.getInstance().track(mActivity, 2, countStr, "recover_success_delete_files",
                list.size(), ratingDialog);
        if (ListUtils.isNullOrEmpty(adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the END_SCAN state once the view model reports the scan stopped.
     */
    public final void showScanFinish() {
        if (noticeMarquee1 != null) {
            noticeMarquee1.setVisibility(View.GONE);
        }
        if (stopScanDialog != null) {
            stopScanDialog.dismiss();
        }
        changStatusDark(true);
        // A 200 dp spacer footer is added first; when a timed pause is active, addAdFooter removes
        // all footers, spacer included, replaces them with the ad footer, and no finish dialog is
        // shown.
        adapter.addFooterView(AppHelper.createSpacer(this, SizeUtils.dp2px(200.0F)));
        if (scanPaused) {
            addAdFooter();
            return;
        }
        // When the advanced feature is supported, the result is posted as a ShowScanResultAdEvent
        // and the local ScanFinishDialog is not used.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            int size = adapter.getData().size();
            if (getPackageName().equals("")) {
                EventBus.getInstance().post(new ShowScanResultAdEvent(14, "", this, "" + size + ""));
                return;
            }
            EventBus.getInstance().post(new ShowScanResultAdEvent(14, scanFinishText + size + "", this, scanHintText));
            return;
        }
        // The finish dialog is built once and can be closed by touching outside.
        if (scanFinishDialog == null) {
            scanFinishDialog = new ScanFinishDialog(this);
            scanFinishDialog.setCanceledOnTouchOutside(true);
        }
        int size = adapter.getData().size();
        if (!TextUtils.isEmpty(titleValue)) {
            titleTwo.setText(titleValue + "(" + size + ")");
        }
        scanFinishDialog.setTitle(scanFinishText + size + "");
        scanFinishDialog.setContent(scanHintText);
        // One package swaps title and content, showing the count line as content with an empty
        // title.
        if (getPackageName().equals("com.example.picture.recover.restore.master")) {
            scanFinishDialog.setTitle("");
            scanFinishDialog.setContent(scanFinishText + size + "");
        }
        scanFinishDialog.setShowClose(false);
        scanFinishDialog.show();
    }

    /**
     * Picker is created on first use; later calls toggle it, closing it if already shown and
     * otherwise showing it below filterBar.
     */
    public final void showSizeFilter() {
        if (null == sizeFilterPicker) {
            sizeFilterPicker = new FilteOnlyOneSelectDatepicker(this, sizeFilters, "vip_filter_size", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    // The label is colored as active first, then set back only by the reset
                    // option.
                    setFilterTextColor(sizeFilterText, true);
                    int filterId = bean.getFilterId();
                    // Filter ids map to byte ranges: 2021072 gives 0 to 5242880 (5 MiB), 2021073
                    // gives 5242880 to 20971520 (5 to 20 MiB), 2021074 gives 20971520 upwards with
                    // maxSize -1, and 2021061 resets to 0 and -1. Any other id keeps the previous
                    // range but still recolors the label and reloads.
                    if (filterId != 2021061) {
                        switch (filterId) {
                            case 2021072:
                                minSize = 0L;
                                maxSize = 5242880L;
                                break;
                            case 2021073:
                                minSize = 5242880L;
                                maxSize = 20971520L;
                                break;
                            case 2021074:
                                minSize = 20971520L;
                                maxSize = -1L;
                                break;
                            default:
                                break;
                        }
                    } else {
                        setFilterTextColor(sizeFilterText, false);
                        minSize = 0L;
                        maxSize = -1L;
                    }
                    // Each choice immediately reruns filtering with all current filter fields, not
                    // only the size range.
                    loadFilterData();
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
            sizeFilterPicker.showPopupWindow(filterBar);
        }
    }

    public final void showSortFilter() {
        if (null == sortPicker) {
            // Ids 2023001 to 2023005 map to sortType -1, 0, 1, 2 and 3 in order; any other id
            // leaves sortType unchanged but still reloads.
            sortPicker = new FilteSortSelectDatepicker(this, sortFilters, "", new FilteSortSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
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
                    loadFilterData();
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
        // Unlike the other pickers, this one is anchored to the sort icon with bottom-right
        // gravity and a transparent background.
        sortPicker.setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        if (sortPicker.isShowing()) {
            sortPicker.dismiss();
        } else {
            sortPicker.setOutSideDismiss(true);
            sortPicker.setOutSideTouchable(true);
            sortPicker.setBackgroundColor(0);
            sortPicker.showPopupWindow(findViewById(R.id.iv_sort_filter));
        }
        // Opening the sort picker also closes the tip popup that points at the right-side control.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void shareFiles(List<FileSelectBean> selectList) {
        // Only a single file is shared; any other count only shows a toast.
        if (selectList.size() == 1) {
            EventBus.getInstance().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
        } else {
            showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
        }
    }

    /**
     * Created on first use and toggled like the size picker; each choice reruns filtering and logs
     * the source label text as an analytics event.
     */
    public final void showSourceFilter() {
        if (null == sourceFilterPicker) {
            sourceFilterPicker = new FilteOnlyOneSelectDatepicker(this, sourceFilters, "vip_filter_from", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(sourceFilterText, true);
                    // Several ids map to one sourceFilterType value; 2021131, 2021141 and 2021151
                    // reset it to 0 and set the label back to the inactive color.
                    switch (bean.getFilterId()) {
                        case 2021131:
                        case 2021141:
                        case 2021151:
                            setFilterTextColor(sourceFilterText, false);
                            sourceFilterType = 0;
                            break;
                        case 2021132:
                        case 2021142:
                            sourceFilterType = 1;
                            break;
                        case 2021135:
                        case 2021144:
                        case 2021156:
                            sourceFilterType = 2;
                            break;
                        case 2021133:
                            sourceFilterType = 3;
                            break;
                        case 2021134:
                        case 2021154:
                            sourceFilterType = 4;
                            break;
                        case 2021143:
                            sourceFilterType = 5;
                            break;
                        case 2021153:
                            sourceFilterType = 6;
                            break;
                        case 2021152:
                            sourceFilterType = 7;
                            break;
                        case 2021155:
                            sourceFilterType = 9;
                            break;
                        default:
                            break;
                    }
                    loadFilterData();
                    ZldMobclickAgent.onEventOfNeesUserId(VideoRecoverListNewActivity.this, "Um_Event_Screen",
                            "Um_Key_SourceSelect", "" + sourceFilterText.getText().toString());
                }

                @Override
                public void dismiss() {
                }
            });
            sourceFilterPicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        sourceFilterPicker.setPopupGravity(Gravity.BOTTOM);
        if (sourceFilterPicker.isShowing()) {
            sourceFilterPicker.dismiss();
        } else {
            sourceFilterPicker.setOutSideDismiss(true);
            sourceFilterPicker.setOutSideTouchable(true);
            sourceFilterPicker.showPopupWindow(filterBar);
        }
    }

    /**
     * showVipDialog creates vipGuideDialog when it is still null, so calling it before setTitles
     * keeps setTitles from running on a null dialog.
     */
    @Override
    public void showFreeNumNotEnough(int watchAdFreeExportNum) {
        showVipDialog("", 4);
        vipGuideDialog.setTitles("\u5269\u4f59\u514d\u8d39\u4f7f\u7528\u6570\u91cf\u4e0d\u8db3",
                "\u5f00\u901a\u4f1a\u5458\u65e0\u9650\u5236\u4f7f\u7528");
    }

    /**
     * The dialog is reused and shows the current progress and found count.
     */
    public final void showStopScanDialog() {
        if (stopScanDialog == null) {
            stopScanDialog = new ScanPauseDialog(this);
        }
        stopScanDialog.setData(scanProgress, foundCount, true);
        stopScanDialog.setOnSubmitClickListener(new ScanPauseDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                // Stopping only proceeds while no timed pause is active; it stops the animation
                // and the scan, shows a loading dialog, and one second later switches the screen
                // to the filter layout and sets scanFinished so tv_right becomes select-all.
                if (!scanPaused) {
                    stopScanAnim();
                    scanPaused = false;
                    viewModel.stopScan();
                    // The loading dialog is dismissed when ScanObserver handles the STOP state.
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterText.setVisibility(View.VISIBLE);
                            LayoutUtil.unlockScroll(collapsingToolbar);
                            filterBar.setVisibility(View.VISIBLE);
                            toolbarTwo.setVisibility(View.VISIBLE);
                            toolbarBar.setVisibility(View.GONE);
                            scanStatusText.setText("");
                            rightText.setText("");
                            scanFinished = true;
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling while a timed pause holds tells the user the scan has already
                // stopped.
                if (scanPaused) {
                    showToast("\u626b\u63cf\u5df2\u7ecf\u505c\u6b62");
                }
            }
        });
        stopScanDialog.showDialog();
    }

    /**
     * Created on first use and toggled below filterBar like the other pickers.
     */
    public final void showTimeFilter() {
        if (null == timeFilterWindow) {
            timeFilterWindow = new FilteTimeSelectPopNewWindow(this, "", new FilteTimeSelectPopNewWindow.FilterListener() {
                @Override
                public void onTimeSelected(long startTime, long endTime) {
                    // A custom range copies the picked start and end times exactly and leaves
                    // allTimeRange unchanged.
                    setFilterTextColor(timeFilterText, true);
                    minTime = startTime;
                    maxTime = endTime;
                    loadFilterData();
                }

                @Override
                public void onQuickFilterSelected(int filterId) {
                    setFilterTextColor(timeFilterText, true);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Quick filters subtract fixed spans from now: 2022002 subtracts 604800000 ms
                    // (7 days), 2022003 2592000000 ms (30 days), 2022004 31536000000 ms (365
                    // days). Example: now 1000000000000 with 2022002 gives minTime 999395200000.
                    // 2022001 restores the full range and allTimeRange true.
                    switch (filterId) {
                        case 2022001:
                            setFilterTextColor(timeFilterText, false);
                            minTime = 0L;
                            maxTime = currentTimeMillis;
                            allTimeRange = true;
                            break;
                        case 2022002:
                            minTime = currentTimeMillis - 604800000L;
                            maxTime = currentTimeMillis;
                            allTimeRange = false;
                            break;
                        case 2022003:
                            minTime = currentTimeMillis - 2592000000L;
                            maxTime = currentTimeMillis;
                            allTimeRange = false;
                            break;
                        case 2022004:
                            minTime = currentTimeMillis - 31536000000L;
                            maxTime = currentTimeMillis;
                            allTimeRange = false;
                            break;
                        default:
                            break;
                    }
                    loadFilterData();
                }

                @Override
                public void dismiss() {
                }
            });
            timeFilterWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        timeFilterWindow.setPopupGravity(Gravity.BOTTOM);
        if (timeFilterWindow.isShowing()) {
            timeFilterWindow.dismiss();
        } else {
            timeFilterWindow.setOutSideDismiss(true);
            timeFilterWindow.setOutSideTouchable(true);
            timeFilterWindow.showPopupWindow(filterBar);
        }
    }

    /**
     * The passed activity is used only when the dialog is first created; later calls reuse that
     * instance and refresh its config.
     */
    public final void showTruePraiseDialog(BaseActivity activity) {
        if (truePraiseDialog == null) {
            truePraiseDialog = new TruePraiseDialog(activity);
        }
        truePraiseDialog.setConfig(SimplifyUtil.getPraiseCloseConfit().getTrue_praise_config());
        truePraiseDialog.show();
    }

    /**
     * Created on first use and toggled below filterBar; 2026003 sets the suffix to avi, 2026001
     * clears it and resets the label color.
     */
    public final void showTypeFilter() {
        if (null == typeFilterPicker) {
            typeFilterPicker = new FilteOnlyOneSelectDatepicker(this, typeFilters, "vip_filter_filte", "", "",
                    new FilteOnlyOneSelectDatepicker.ItemSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(typeFilterText, true);
                    switch (bean.getFilterId()) {
                        case 2026001:
                            setFilterTextColor(typeFilterText, false);
                            fileSuffix = "";
                            break;
                        case 2026002:
                            fileSuffix = "";
                            break;
                        case 2026003:
                            fileSuffix = "avi";
                            break;
                        case 2026004:
                            fileSuffix = "";
                            break;
                        case 2026005:
                            fileSuffix = "";
                            break;
                        case 2026006:
                            fileSuffix = "";
                            break;
                        default:
                            break;
                    }
                    loadFilterData();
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
            typeFilterPicker.showPopupWindow(filterBar);
        }
    }

    /**
     * Any single check change hands the whole adapter list to the presenter to recount the
     * selection.
     */
    @Override
    public void onFileSelected(FileSelectBean fileSelectBean, int position) {
        mPresenter.refreshSelectNum(adapter.getData());
    }

    /**
     * Replaces every footer, including the 200 dp spacer, with the ad footer; tapping it opens the
     * VIP link for the VIP pause and otherwise logs an event and posts ScanPauseAdEvent.
     */
    public final void addAdFooter() {
        if (adapter != null) {
            adapter.removeAllFooterView();
            View footerView = LayoutInflater.from(this).inflate(R.layout.layout_ad_footer, null, false);
            adFooter = (LinearLayout) footerView.findViewById(R.id.ll_ad_footer);
            ((TextView) footerView.findViewById(R.id.tv_content)).setText("");
            adapter.addFooterView(footerView);
            adFooter.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (vipScanPause) {
                        VipNavigator.openVipLink(VideoRecoverListNewActivity.this, "");
                    } else {
                        ZldMobclickAgent.onEvent(VideoRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView",
                                "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                        // continue the scan after the ad
                        EventBus.getInstance().post(new ScanPauseAdEvent(VideoRecoverListNewActivity.this, "recover_video"));
                    }
                }
            });
        }
    }

    /**
     * exportAdGuideDialog is created before any branch, so refreshFreeHint can call
     * setTitleAndSubtitle on it right after this method returns, even on the early-return paths.
     */
    public final void showExportAdGuide() {
        if (exportAdGuideDialog == null) {
            exportAdGuideDialog = new WatchAdRepairDialog(this);
        }
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        // Under the new export config, the first VIP guide popup wins when every listed condition
        // holds; otherwise the ad unlock dialog is shown if an ad may still be watched, or a toast
        // when the limit is reached, and the older dialog is not used.
        if (SimplifyUtil.isNewExportConfig()) {
            if (exportConfig != null && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                    && SimplifyUtil.isShowAdFreeReorecover() && exportConfig.getGuide_popup_show() == 1) {
                showFirstVipGuidePop();
                return;
            }
            if (SimplifyUtil.isCanWatchAdRecover()) {
                showAdUnlockDialog();
            } else {
                showToast("\u60a8\u5f53\u524d\u4f7f\u7528\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650");
            }
            return;
        }
        // Older config path: closing only dismisses, and the VIP button shows the countdown popup
        // when guide config 4 has is_show 1, otherwise opens the VIP combo URL.
        exportAdGuideDialog.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
            @Override
            public void onCloseClick() {
                exportAdGuideDialog.dismiss();
            }

            @Override
            public void onVipClick() {
                exportAdGuideDialog.dismiss();
                VipGuideConfigBean vipConfig = AppConfigHelper.getVipGuideConfig(4);
                if (vipConfig != null && vipConfig.getIs_show() == 1) {
                    showVipCountdownDialog(vipConfig.getText(), vipConfig.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(vipUrl);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onFreeNumClick() {
            }
        });
        exportAdGuideDialog.refreshContent();
        exportAdGuideDialog.setFunctionType(actionType);
        exportAdGuideDialog.showDialog();
    }

    /**
     * Places the thumb in proportion to scroll offset: Y = (extent - thumbHeight) / (range -
     * extent) * offset. Example: range 5000, extent 1000, thumb 100, offset 2000 gives 900 / 4000
     * * 2000 = 450.
     */
    public final void updateScrollbar() {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();

        int scrollBarRange = extent - scrollbar.getHeight();
        scrollbar.setY(scrollBarRange * 1.0F / (range - extent) * offset);
    }

    /**
     * Unchecks every other box and makes them clickable, while the given box becomes non-clickable
     * so it cannot be unchecked by tapping it again; it does not check the given box itself.
     */
    public void exclusiveCheck(CheckBox ck, List<CheckBox> cks) {
        for (CheckBox c : cks) {
            if (c == ck) {
                ck.setClickable(false);
                continue;
            }
            c.setChecked(false);
            c.setClickable(true);
        }
    }

    /**
     * The observer is removed before stopScan, so state changes caused by stopping are not
     * delivered to this activity while it finishes.
     */
    public final void removeScanObserver() {
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.stopScan();
    }

    /**
     * Order matters: paths are set before startScan, and the show limit is reset to 0 and then
     * replaced by the configured limit if a timed pause branch applies.
     */
    public void startScan() {
        playScanAnim();
        changStatusDark(false);
        viewModel.setScanPaths(paths);
        viewModel.startScan();
        viewModel.setMaxShowCount(0);
        if (noticeMarquee1 != null) {
            noticeMarquee1.setVisibility(View.VISIBLE);
        }
        refreshBanner();
        // Selection state from an earlier scan is cleared in the adapter.
        adapter.resetSelectedNum();
        LinearLayout adHitLayout = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (adHitLayout != null) {
            adHitLayout.setVisibility(View.GONE);
        }
        boolean showVipScanPause = (Boolean) SPCommonUtil.get("is_show_vip_scan_pause", Boolean.FALSE);
        // VIP pause branch: outside Goh mode with pay enabled and the stored flag on, a timed
        // pause is scheduled after vip_scan_pause_time seconds (default 3) and the method returns
        // before the tip popup check.
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isPayEnabled() && showVipScanPause) {
            int pauseTime = (Integer) SPCommonUtil.get("vip_scan_pause_time", 3);
            new StringBuilder().append("time:").append(pauseTime);
            scanPaused = true;
            vipScanPause = true;
            int maxCount = (Integer) SPCommonUtil.get("vip_scan_max_show_count", 0);
            new StringBuilder().append("1111111maxCount:").append(maxCount);
            viewModel.setMaxShowCount(maxCount);
            // pause the scan after the configured time and offer the vip guide
            hitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If scanPaused was cleared before the timer fired (restartScan,
                    // onVipStatusChanged), nothing happens.
                    if (!scanPaused) {
                        return;
                    }
                    adProgressPercent = progressBar.getProgress();
                    stopScanAnim();
                    viewModel.stopScan();
                    // The captured progress is moved into a display range: below 10 becomes a
                    // random 1 to 9, above 30 becomes a random 20 to 29, values from 10 to 30
                    // stay. Example: 45 becomes something from 20 to 29, 15 stays 15.
                    if (adProgressPercent < 10) {
                        adProgressPercent = (int) (Math.random() * 9.0) + 1;
                    }
                    if (adProgressPercent > 30) {
                        adProgressPercent = (int) (Math.random() * 10.0) + 20;
                    }
                    showScanPauseAdDialog("");
                }
            }, pauseTime * 1000);
            return;
        }
        // Ad pause branch: same timer idea with ad_scan_pause_time, but the dialog is shown first
        // and the scan is stopped afterwards only if the view model has not already stopped it.
        boolean showAdScanPause = (Boolean) SPCommonUtil.get("is_show_ad_scan_pause_video", Boolean.FALSE);
        if (!SimplifyUtil.checkIsGoh() && SchemeUrls.isAdvancedFeatureSupported() && SimplifyUtil.isShowScanPuaseAd() && showAdScanPause) {
            int pauseTime = (Integer) SPCommonUtil.get("ad_scan_pause_time", 3);
            scanPaused = true;
            int maxCount = (Integer) SPCommonUtil.get("scan_max_show_count", 0);
            viewModel.setMaxShowCount(maxCount);
            hitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scanPaused) {
                        return;
                    }
                    adProgressPercent = progressBar.getProgress();
                    if (adProgressPercent < 10) {
                        adProgressPercent = (int) (Math.random() * 9.0) + 1;
                    }
                    if (adProgressPercent > 30) {
                        adProgressPercent = (int) (Math.random() * 10.0) + 20;
                    }
                    showScanPauseAdDialog("");
                    if (!viewModel.isScanStopped()) {
                        stopScanAnim();
                        viewModel.stopScan();
                    }
                }
            }, pauseTime * 1000);
        } else {
            // No pause applies, so scanPaused is cleared and later clicks and scroll events do not
            // re-open the pause dialog.
            scanPaused = false;
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void showDeleteDialog(List<FileSelectBean> selectList) {
        showDeleteConfirmDialog(selectList);
    }

    public final void resetRefreshFlag() {
        scanEnabled = true;
    }

    /**
     * Cancels the looping scan animation if it runs and in every case starts the finish animation.
     */
    public final void stopScanAnim() {
        if (scanAnim != null && scanAnim.isAnimating()) {
            scanAnim.cancelAnimation();
        }
        playScanFinishAnim();
    }

    /**
     * The old count is kept so exactly the positions that were free are redrawn. Example:
     * freeCount 5 redraws positions 0 to 4.
     */
    public final void clearFreeCount() {
        int oldCount = freeCount;
        freeCount = 0;
        adapter.setFreeNum(0);
        for (int i = 0; i < oldCount; i++) {
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * When the count changes, every position up to the larger of the two counts is redrawn.
     * Example: old 3, new 6 redraws positions 0 to 5; freeCount is stored even when the adapter is
     * null.
     */
    public final void refreshFreeCount() {
        int newCount = ChildPathLookup.lookup(fileTypeFilter, filePathFilter);
        if (newCount != freeCount && adapter != null) {
            int max = Math.max(newCount, freeCount);
            adapter.setFreeNum(newCount);
            for (int i = 0; i < max; i++) {
                adapter.notifyItemChanged(i);
            }
        }
        freeCount = newCount;
    }

    /**
     * Closes each filter popup that exists and is showing.
     */
    public final void dismissFilterPopups() {
        if (timeFilterWindow != null && timeFilterWindow.isShowing()) {
            timeFilterWindow.dismiss();
        }
        if (sourceFilterPicker != null && sourceFilterPicker.isShowing()) {
            sourceFilterPicker.dismiss();
        }
        if (sizeFilterPicker != null && sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        }
        if (typeFilterPicker != null && typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        }
        if (sortPicker != null && sortPicker.isShowing()) {
            sortPicker.dismiss();
        }
    }

    /**
     * Under the new export config the hint bar is hidden and the banner carries the free count;
     * the older config path below chooses the hint text.
     */
    public final void refreshFreeHint() {
        if (SimplifyUtil.isNewExportConfig()) {
            refreshBanner();
            hitLayout.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                hitLayout.setVisibility(View.GONE);
                return;
            }
            hitLayout.setVisibility(SimplifyUtil.isAdRecoverAllFree() ? View.GONE : View.VISIBLE);
            if (SimplifyUtil.isAdRecoverAllFree()) {
                hitLayout.setVisibility(View.GONE);
                return;
            }
            // A blank listener first replaces any earlier click action, so only the watch-ad
            // branch leaves a tap that does something.
            hitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                }
            });
            // When pay is enabled and recovery is not free, or ad-free recovery is shown, the
            // branches below pick between a remaining-count text, a watch-ad hint and the VIP
            // guide hint; otherwise only the VIP guide hint is shown.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover()) {
                if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || !SimplifyUtil.isShowAdFreeReorecover()) {
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.isShowAdFreeReorecover()) {
                        if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                            freeNumHitText.setText("\u3010\u5269\u4f59\u514d\u8d39\u5bfc\u51fa"
                                    + SimplifyUtil.getOneWatchAdFreeExportNum()
                                    + "\u4e2a\u3011\uff0c\u70b9\u51fb\u53ef\u9884\u89c8\u5927\u56fe\uff0c\u63d0\u524d\u77e5\u9053\u5bfc\u51fa\u6548\u679c");
                        } else {
                            showVipGuideHint();
                        }
                    } else if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()) {
                        if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                            freeNumHitText.setText("\u3010\u5269\u4f59\u514d\u8d39\u5bfc\u51fa"
                                    + SimplifyUtil.getOneWatchAdFreeExportNum()
                                    + "\u4e2a\u3011\uff0c\u70b9\u51fb\u53ef\u9884\u89c8\u5927\u56fe\uff0c\u63d0\u524d\u77e5\u9053\u5bfc\u51fa\u6548\u679c");
                        } else {
                            showVipGuideHint();
                        }
                    }
                } else if (SimplifyUtil.isCanWatchAdRecover()) {
                    hitLayout.setVisibility(View.VISIBLE);
                    if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                        freeNumHitText.setText("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + SimplifyUtil.getOneWatchAdFreeExportNum()
                                + "\u4e2a\uff0c\u89c2\u770b\u5e7f\u544a\u83b7\u53d6\u514d\u8d39\u5bfc\u51fa\u673a\u4f1a >>");
                    } else {
                        freeNumHitText.setText("\u89c2\u770b\u5e7f\u544a\u83b7\u53d6\u514d\u8d39\u5bfc\u51fa\u673a\u4f1a >>");
                    }
                    hitLayout.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            actionType = "";
                            showExportAdGuide();
                            String exportFreeNumText = "\u770b\u5e7f\u544a\u53ef\u514d\u8d39\u83b7\u5f97\u5bfc\u51fa/\u5220\u9664/\u5206\u4eab"
                                    + SimplifyUtil.getWatchAdExportNum() + "";
                            // A watch-ad export number equal to 1000000 selects a different title
                            // from the one that includes the number.
                            String text = SimplifyUtil.getWatchAdExportNum() == 1000000
                                    ? "\u770b\u5e7f\u544a\u53ef\u9886\u53d6\u65e0\u9650\u5bfc\u51fa/\u5220\u9664/\u5206\u4eab\u798f\u5229"
                                    : exportFreeNumText;
                            exportAdGuideDialog.setTitleAndSubtitle(text, "");
                        }
                    });
                } else if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    freeNumHitText.setText("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + SimplifyUtil.getOneWatchAdFreeExportNum()
                            + "");
                } else {
                    showVipGuideHint();
                }
            } else {
                showVipGuideHint();
            }
        }
    }

    /**
     * Always filters the view model's full list, never the adapter's current contents, so each run
     * applies all filter fields together rather than narrowing the previous result.
     */
    public final void loadFilterData() {
        showLoading();
        mPresenter.filterFiles(viewModel.getFileList(), sortType, minTime, maxTime, minSize, maxSize, fileSuffix,
                autoScan, fileType, sourceFilterType);
    }

    // runs the action the user chose before unlocking it with an ad
    public final void doPendingAction() {
        // Collects the selected beans, skipping null entries.
        List<FileSelectBean> selectList = new ArrayList<>();
        List<FileSelectBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && data.get(i).isSelected()) {
                selectList.add(data.get(i));
            }
        }
        // An empty actionType takes the share path, which also counts an export and shares only
        // when exactly one file is selected.
        String action = actionType;
        if (!action.equals("")) {
            if (!action.equals("")) {
                mPresenter.recoverFiles(selectList, scanType, "");
            } else {
                mPresenter.deleteFiles(selectList);
            }
        } else {
            SimplifyUtil.addExportFileNum();
            if (selectList.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
            } else {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
            }
        }
    }

    /**
     * The banner lines come from the export config; under the new config outside Goh mode a
     * remaining-count line is appended. Both marquees share one BannerAdapter, and a null config
     * or empty list hides both.
     */
    public final void refreshBanner() {
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (null != exportConfig) {
            List findBannerTxt = exportConfig.getFind_banner_txt();
            int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            if (SimplifyUtil.isNewExportConfig() && !SimplifyUtil.checkIsGoh() && oneWatchAdFreeExportNum > 0) {
                findBannerTxt.add("\u5269\u4f59\u514d\u8d39\u5bfc\u51fa" + oneWatchAdFreeExportNum + "");
            }
            if (!ListUtils.isNullOrEmpty(findBannerTxt)) {
                BannerAdapter noticeAdapter = new BannerAdapter(findBannerTxt);
                noticeMarquee.setAdapter(noticeAdapter);
                noticeMarquee.start();
                noticeMarquee1.setAdapter(noticeAdapter);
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

    @Override
    public void showAdGuide(String hint, int adLocation) {
        showVipDialog(hint, adLocation);
    }

    /**
     * Puts the screen back into the scanning state before a new scan: filter fields to defaults,
     * pickers dropped so they are rebuilt, progress to 0, scanning toolbar shown with the
     * collapsing header locked, selection cleared in both view model and adapter, and footers
     * removed.
     */
    public final void resetScanState() {
        sourceFilterType = 0;
        minTime = 0L;
        maxTime = System.currentTimeMillis();
        minSize = 0L;
        maxSize = -1L;
        sortType = -1;
        fileSuffix = "";
        sourceFilterPicker = null;
        sizeFilterPicker = null;
        typeFilterPicker = null;
        timeFilterWindow = null;
        sortPicker = null;
        progressText.setText("0");
        progressText2.setText("");
        progressBar.setProgress(0);
        scanFinished = false;
        // The right-side label is cleared again 200 ms later, after the immediate view updates
        // below.
        rightText.postDelayed(() -> clearRightText(), 200L);
        rightText.setVisibility(View.VISIBLE);
        scanStatusText.setText("");
        if (getPackageName().equals("com.example.photo.scanner.pro")) {
            scanStatusText.setText("\u6b63\u5728\u6df1\u5ea6\u626b\u63cf\u89c6\u9891...");
        }
        // clearData is called here and again after unselectAll further down.
        viewModel.clearData();
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        filterBar.setVisibility(View.GONE);
        toolbarTwo.setVisibility(View.GONE);
        toolbarBar.setVisibility(View.VISIBLE);
        collapsingToolbar.setVisibility(View.VISIBLE);
        LayoutUtil.lockScroll(collapsingToolbar);
        recoverText.setText("" + unitName);
        recover2Text.setText("" + unitName);
        selectNumText.setText("");
        selectNum2Text.setText("");
        selectNumText.setVisibility(View.GONE);
        selectNum2Text.setVisibility(View.GONE);
        new StringBuilder().append("tvSelecNum.getVisibility():").append(selectNumText.getVisibility());
        showSelectNum(0);
        viewModel.unselectAll();
        viewModel.clearData();
        if (adapter != null) {
            adapter.setSelectCount(0);
            adapter.notifyDataSetChanged();
            adapter.removeAllFooterView();
        }
        if (scanFinishDialog != null) {
            scanFinishDialog.dismiss();
        }
        if (getPackageName().equals("com.example.picture.recover.restore.master")) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (getPackageName().equals("")) {
            rightTextTwo.setAlpha(0.4F);
            rightTextTwo.setClickable(false);
            findViewById(R.id.iv_all_select).setAlpha(0.4F);
            findViewById(R.id.iv_all_select).setClickable(false);
        }
        resetRefreshFlag();
    }

    /**
     * Puts a filtered list on screen and clears any selection, since positions in the new list no
     * longer match the old checks.
     */
    @Override
    public void showFilterResult(List<FileSelectBean> list) {
        adapter.resetSelectedNum();
        if (noticeMarquee1 != null) {
            noticeMarquee1.setVisibility(View.GONE);
        }
        // only an unfiltered list keeps the free preview range
        if (sortType == -1 && allTimeRange && minSize == 0L && maxSize == -1L && sourceFilterType == 0
                && fileSuffix.equals("")) {
            // restoreFreeCount recomputes the count and refreshes the hint; any active filter
            // instead removes the free range through clearFreeCount.
            restoreFreeCount();
        } else {
            clearFreeCount();
        }
        // Header and footer views are removed, so the 200 dp spacer and the ad footer are gone
        // after filtering.
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        if (ListUtils.isNullOrEmpty(list)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // An empty result is applied at once; a non-empty one is posted to the RecyclerView so
            // it is applied after the current layout pass.
            adapter.refreshData(list);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                recyclerView.post(() -> setAdapterData(list));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        allSelected = false;
        picNumText.setText("" + list.size());
        picNumText1.setText("" + list.size());
        if (!TextUtils.isEmpty(titleValue)) {
            titleTwo.setText(titleValue + "(" + list.size() + ")");
        }
        rightText.setText("");
        rightTextTwo.setText("");
        if (getPackageName().equals("com.example.photo.scanner.pro")
                || getPackageName().equals("com.example.topspeed.recovery")
                || getPackageName().equals("com.example.photorecovery.diskdigger")
                || getPackageName().equals("")
                || getPackageName().equals("com.example.picture.recover.restore.master")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        viewModel.unselectAll();
        // Passing null and 0 triggers a recount of the now empty selection.
        onImageCheckChanged(null, 0);
    }

    @Override
    public void feedBackSuccess() {
        showToast("\u975e\u5e38\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u5c06\u52aa\u529b\u6539\u5584\uff01");
    }

    /**
     * opType 3 shares, 2 deletes and any other value exports; onClick passes 1 for export. Each
     * branch first refuses an empty selection with a toast.
     */
    @Override
    public void checkOperationResult(List<FileSelectBean> selectList, int opType) {
        if (opType == 3) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5206\u4eab\u7684\u89c6\u9891");
                return;
            }
            if (selectList.size() == 1) {
                EventBus.getInstance().post(new ShareFileEvent(this, selectList.get(0).getFile().getPath()));
            } else {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u89c6\u9891");
            }
        } else if (opType == 2) {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u5220\u9664\u7684\u89c6\u9891");
                return;
            }
            // Outside Goh mode, delete is blocked by the VIP dialog when not in check mode, ad
            // delete is shown, no delete count is left and recovery is not all free; otherwise the
            // confirm dialog opens.
            if (!SimplifyUtil.checkIsGoh()) {
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdDelete()
                        && SimplifyUtil.getNoTViPCanDeleteCount() <= 0 && !SimplifyUtil.isAdRecoverAllFree()) {
                    showVipDialog("", 4);
                } else {
                    showDeleteConfirmDialog(selectList);
                }
            } else {
                showDeleteConfirmDialog(selectList);
            }
        } else {
            if (ListUtils.isNullOrEmpty(selectList)) {
                showToast("" + unitName + "");
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {
                // Export is blocked when the selection is larger than the remaining free export
                // count. Example: 5 selected with 3 remaining opens the limit dialog; 3 selected
                // with 3 remaining goes to the confirm dialog.
                if (!SimplifyUtil.checkMode() && SimplifyUtil.isShowAdFreeReorecover()
                        && selectList.size() > SimplifyUtil.getOneWatchAdFreeExportNum()) {
                    showAdFreeLimitDialog("\u60a8\u5f53\u524d\u6700\u591a\u53ef\u514d\u8d39" + unitName
                            + SimplifyUtil.getOneWatchAdFreeExportNum() + "");
                } else {
                    showRecoverConfirmDialog(selectList);
                }
            } else {
                showRecoverConfirmDialog(selectList);
            }
        }
    }

    /**
     * With the advanced feature on, closing is signalled as a RecoverProgressAdEvent at 100 with
     * its flag false instead of the base dialog.
     */
    @Override
    public void closeWheelProgressDialog() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, 100, "", false));
        } else {
            super.closeWheelProgressDialog();
        }
    }

    /**
     * After an export, the free count is reduced by the exported total outside Goh mode, the
     * export counter is raised, selection is cleared and the event is tracked with the rating
     * dialog.
     */
    @Override
    public void recoverSuccess(int total) {
        String countStr = "" + unitName + total + "";
        if (rightText.getText().toString().equals("")) {
            rightText.setText("");
        }
        if (rightTextTwo.getText().toString().equals("")) {
            rightTextTwo.setText("");
        }
        allSelected = false;
        showSelectNum(0);
        if (!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(total);
        }
        SimplifyUtil.addExportFileNum();
        // Both the bean flag and any bound checkbox are cleared; getViewByPosition returns null
        // for positions that are not on screen, which is why the checkbox is checked for null.
        for (int i = 0; i < adapter.getData().size(); i++) {
            FileSelectBean bean = (FileSelectBean) adapter.getData().get(i);
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(i, R.id.cb_select);
            if (bean != null && (bean.isSelected() || checkBox != null && checkBox.isChecked())) {
                bean.setSelected(false);
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        }
        adapter.resetSelectedNum();
        if (getPackageName().equals("com.example.photo.scanner.pro")) {
            ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
        }
        if (SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
        EventTracker.getInstance().track(mActivity, 2, countStr, "recover_success_recover", total,
                ratingDialog);
    }

    /**
     * Skips while the list is computing layout, so no scroll is requested during a layout pass.
     */
    public final void scrollByScrollbar(float mY) {
        if (recyclerView.isComputingLayout()) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // Turns thumb movement into list movement with the inverse of the ratio in
        // updateScrollbar. Example: range 5000, extent 1000, thumb 100, move 9 px gives 4000 / 900
        // * 9 = 40 px.
        int dY = (int) ((range - extent) * 1.0F / (extent - scrollbar.getHeight()) * mY);
        try {
            // Moves whose item estimate (dY * 4 / item height) is under 40 in size scroll by
            // pixels; larger ones jump by position from the first visible item. Example: 40 px
            // with item height 200 gives 0, so scrollBy is used.
            int extraY = dY * 4 / adapter.getItemHeight();
            if (Math.abs(extraY) < 40) {
                recyclerView.scrollBy(0, dY);
            } else {
                int firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                recyclerView.scrollToPosition(firstPosition + extraY);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The free count dialog opens only when the ad was watched from this activity; a count of
     * 1000000 also hides the hint bar and removes the free range.
     */
    @Override
    public void onWatchAdSuccess(Context context, int watchAdFreeExportNum) {
        refreshFreeHint();
        if (context == this) {
            showFreeExportNumDialog(watchAdFreeExportNum);
        }
        if (watchAdFreeExportNum == 1000000) {
            hitLayout.setVisibility(View.GONE);
            clearFreeCount();
        }
    }

    @Override
    public void restartScan() {
        LinearLayout adHitLayout = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (adHitLayout != null) {
            adHitLayout.setVisibility(View.GONE);
        }
        // Clearing scanPaused lets a pause runnable left from the earlier scan return early,
        // unless startScan sets the flag again.
        scanPaused = false;
        rescan();
    }

    /**
     * True when any filter popup exists and is showing; used by onClick and item taps to make the
     * next tap only close popups.
     */
    public final boolean isAnyPopupShowing() {
        return (timeFilterWindow != null && timeFilterWindow.isShowing())
                || (sourceFilterPicker != null && sourceFilterPicker.isShowing())
                || (sizeFilterPicker != null && sizeFilterPicker.isShowing())
                || (typeFilterPicker != null && typeFilterPicker.isShowing())
                || (sortPicker != null && sortPicker.isShowing());
    }

    /**
     * Called from initToolbar and again from onNewIntent; without extras every field keeps its
     * current value. freeCount is computed here from the two filter strings.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            paths = (List<String>) bundle.getSerializable("key_for_paths");
            titleValue = bundle.getString("key_title");
            scanType = bundle.getInt("key_type", 0);
            fileType = bundle.getInt("key_file_type", 3);
            darkStatus = bundle.getBoolean("key_for_dark", false);
            sourceType = bundle.getInt("key_source_type", 2);
            showFrom = bundle.getBoolean("key_show_from", true);
            childFileType = bundle.getString("key_child_type", "clear_all");
            fileTypeFilter = bundle.getString("key_type_file");
            filePathFilter = bundle.getString("key_path_file");
            freeCount = ChildPathLookup.lookup(fileTypeFilter, filePathFilter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_list;
    }

    /**
     * Hides the scanning animation and plays the one-shot finish animation in its place.
     */
    public final void playScanFinishAnim() {
        scanAnim.setVisibility(View.GONE);
        scanDoneAnim.setVisibility(View.VISIBLE);
        scanDoneAnim.setImageAssetsFolder("images");
        scanDoneAnim.setAnimation("scan_finsh_anim.json");
        scanDoneAnim.playAnimation();
    }

    /**
     * Shows the looping scanning animation and cancels the finish animation if it is still
     * running.
     */
    public final void playScanAnim() {
        scanAnim.setVisibility(View.VISIBLE);
        scanDoneAnim.setVisibility(View.GONE);
        scanAnim.setImageAssetsFolder("images");
        scanAnim.setAnimation("scan_anim.json");
        scanAnim.setCacheComposition(true);
        scanAnim.loop(true);
        scanAnim.playAnimation();
        if (null != scanDoneAnim && scanDoneAnim.isAnimating()) {
            scanDoneAnim.cancelAnimation();
        }
    }

    /**
     * The observer is attached before initScan so state changes from setup are delivered. Formats
     * are either the full video format list or the single configured format in lowercase.
     */
    public final void init() {
        viewModelProvider = ViewModelProviders.of(this, new RecoverViewModel.RecoverViewModelFactory(AppHolder.getApp()));
        viewModel = viewModelProvider.get(RecoverViewModel.class);
        viewModel.getScanState().observeForever(scanObserver);
        viewModel.initScan();
        viewModel.setScanType("video", childFileType);
        List formats = new ArrayList<>();
        if (SimplifySetConfigUtil.getScanerVideoForamt().equals("")) {
            formats.addAll(ArrayUtils.asList(MediaFileChecker.VIDEO_FORMAT));
        } else {
            formats.add(SimplifySetConfigUtil.getScanerVideoForamt().toLowerCase());
        }
        viewModel.setFormats(formats);
        // With storage permission already granted the scan starts right away; otherwise the
        // presenter checks permission and showRegisterReadWritePermissionsSuccess starts it later.
        if (FileOpenUtil.hasPermission()) {
            showRegisterReadWritePermissionsSuccess();
        } else {
            mPresenter.checkPermission();
        }
    }

    @Override
    public void initEventAndData() {
        // Filter lists are filled before initView and init, since the pickers and the scan both
        // depend on views and lists being ready.
        FilterListBuilder.fillVideoFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        initView();
        init();
        // An ad is preloaded outside Goh mode.
        if (!SimplifyUtil.checkIsGoh()) {
            EventBus.getInstance().post(new PreLoadAdEvent(this));
        }
    }

    @Override
    public void initToolbar() {
        // The scan result ad is initialised when outside Goh and check mode and the
        // recover-complete ad flag is on; rescan repeats the same check.
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        StatusBarUtil.setTransparent(this);
        // Bundle fields are read here, so the dark status bar choice from the intent can be
        // applied right away.
        getBundleData();
        changStatusDark(darkStatus);
    }

    /**
     * Binds views, builds the adapter and dialogs and registers listeners; titleValue and
     * freeCount must already be set because they are read here.
     */
    public final void initView() {
        ((TextView) findViewById(R.id.tv_unit)).setText("");
        ((TextView) findViewById(R.id.tv_unit1)).setText("");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingtoolbarLayout);
        collapsingToolbar.post(() -> adjustCollapsingHeight());
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbarBar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        navBack = (ImageView) findViewById(R.id.iv_navback);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleTwo = (TextView) findViewById(R.id.tv_title_two);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightTextTwo = (TextView) findViewById(R.id.tv_right_two);
        topBottomLayout = (LinearLayout) findViewById(R.id.ll_top_bottom);
        recoverLayout = (LinearLayout) findViewById(R.id.ll_recover);
        recoverText = (TextView) findViewById(R.id.tv_recover);
        scrollbar = (ImageView) findViewById(R.id.scrollbar);
        scanAnim = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        scanDoneAnim = (LottieAnimationView) findViewById(R.id.lottieAnimationView2);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_container_empty);
        emptyLayout.setOnClickListener(this);
        scanStatusText = (TextView) findViewById(R.id.tv_scan_status);
        progressText = (TextView) findViewById(R.id.tv_progress);
        selectNumText = (TextView) findViewById(R.id.tv_selec_num);
        picNumText = (TextView) findViewById(R.id.tv_picNum);
        rescanText = (TextView) findViewById(R.id.tv_rescan);
        picNumText1 = (TextView) findViewById(R.id.tv_picNum1);
        recoverLayout2 = (LinearLayout) findViewById(R.id.ll_recover2);
        recover2Text = (TextView) findViewById(R.id.tv_recover2);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        progressText2 = (TextView) findViewById(R.id.tv_progress2);
        selectNum2Text = (TextView) findViewById(R.id.tv_selec_num2);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        sourceFilterText = (TextView) findViewById(R.id.tv_sourse_filter);
        sizeFilterText = (TextView) findViewById(R.id.tv_size_filter);
        timeFilterText = (TextView) findViewById(R.id.tv_time_filter);
        typeFilterText = (TextView) findViewById(R.id.tv_type_filter);
        filterBar = (LinearLayout) findViewById(R.id.ll_new_filter);
        toolbarTwo = (RelativeLayout) findViewById(R.id.rl_toolbar_two);
        toolbarTwo.setOnClickListener(this);
        dataFrame = (FrameLayout) findViewById(R.id.frameLayout_data);
        dataFrame.setOnClickListener(this);
        sourceFilterIcon = (ImageView) findViewById(R.id.iv_source_filter);
        rescanLayout = (LinearLayout) findViewById(R.id.ll_rescan);
        timeFilterIcon = (ImageView) findViewById(R.id.iv_time_filter);
        sizeFilterIcon = (ImageView) findViewById(R.id.iv_size_filter);
        typeFilterIcon = (ImageView) findViewById(R.id.iv_type_filter);
        sortFilterIcon = (ImageView) findViewById(R.id.iv_sort_filter);
        shareText = (TextView) findViewById(R.id.tv_share);
        bottomShareIcon = (ImageView) findViewById(R.id.iv_bottom_share);
        bottomDeleteIcon = (ImageView) findViewById(R.id.iv_bottom_delete);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        filterText = (TextView) findViewById(R.id.tv_filter);
        sourceFilterLayout = (LinearLayout) findViewById(R.id.ll_source_filter);
        timeFilterLayout = (LinearLayout) findViewById(R.id.ll_time_filter);
        sizeFilterLayout = (LinearLayout) findViewById(R.id.ll_size_filter);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        serviceIcon = (ImageView) findViewById(R.id.iv_h_service);
        titleText.setOnClickListener(this);
        titleTwo.setOnClickListener(this);
        rescanLayout.setOnClickListener(this);
        sortFilterIcon.setOnClickListener(this);
        findViewById(R.id.ll_source_filter).setOnClickListener(this);
        findViewById(R.id.ll_time_filter).setOnClickListener(this);
        findViewById(R.id.ll_size_filter).setOnClickListener(this);
        findViewById(R.id.ll_type_filter).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.iv_all_select).setOnClickListener(this);
        progressBar.setMax(100);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (!TextUtils.isEmpty(titleValue)) {
            titleText.setText(titleValue);
        }
        if (!TextUtils.isEmpty(titleValue)) {
            titleTwo.setText(titleValue);
        }

        ratingDialog = new PraiseDialog(this);
        // Score 0 shows a toast, a score above 0 up to 4 opens the feedback dialog, and a score
        // above 4 opens the app store dialog.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float score) {
                if (score == 0.0F) {
                    showToast("\u60a8\u7684\u9f13\u52b1\u662f\u5bf9\u6211\u4eec\u6700\u5927\u7684\u652f\u6301");
                } else if (score <= 4.0F && score > 0.0F) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    goStoreDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });
        goStoreDialog = new GoAppStoreDialog(this);
        goStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {
            }
        });
        feedbackDialog = new FeedBackDialog(this);
        feedbackDialog.getContactEditText().setHint("");
        // Feedback arrives as content then contact and is checked in submitFeedback.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));
        recoverText.setText("" + unitName);
        recover2Text.setText("" + unitName);
        adapter = new FileSelectAdapter();
        adapter.setDelegate(this);
        // The adapter learns the free range before any data is shown.
        adapter.setFreeNum(freeCount);
        // Three packages get a 3-column grid, every other package 4 columns.
        if (!getPackageName().equals("com.example.data.recovery.clearer")
                && !getPackageName().equals("com.example.photo.scanner.pro")
                && !getPackageName().equals("com.example.topspeed.recovery")) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }
        recyclerView.setAdapter(adapter);
        adapter.setNewData(fileList);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> handleItemClick(quickAdapter, view, position));
        findViewById(R.id.iv_navback_two).setOnClickListener(this);
        navBack.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightTextTwo.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        // Collapse is detected with a 10 px margin. Example: total scroll range 300, offset -295
        // gives 295 > 290, so the bottom bar appears; it hides again once the offset drops below
        // 290.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float progress = Math.abs(verticalOffset * 1.0f);
                // One package also blends the toolbar background color by the collapse fraction.
                if (AppUtils.getAppPackageName().equals("com.example.topspeed.recovery")) {
                    toolbarBar.setBackgroundColor(ColorAlphaUtil.blendColor(getResources().getColor(R.color.bg_scan_navbar),
                            progress / appBarLayout.getTotalScrollRange()));
                }
                if (!toolbarCollapsed) {
                    if (progress > appBarLayout.getTotalScrollRange() - 10) {
                        toolbarCollapsed = true;
                        topBottomLayout.setVisibility(View.VISIBLE);
                    }
                } else if (progress < appBarLayout.getTotalScrollRange() - 10) {
                    toolbarCollapsed = false;
                    topBottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        recoverLayout2.setClickable(false);
        recoverLayout.setClickable(false);
        recoverLayout.setOnClickListener(this);
        recoverLayout2.setOnClickListener(this);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops at the end of the list during a timed pause, the pause
                // dialog is shown again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scanPaused && null != scanPauseAdDialog && FileOpUtil.isAtScrollEnd(recyclerView)) {
                        showScanPauseAdDialog("");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll moves the custom thumb to match.
                updateScrollbar();
            }
        });
        scrollbar.setOnTouchListener((view, event) -> onScrollbarTouch(view, event));
        hitLayout = (LinearLayout) findViewById(R.id.ll_hit);
        freeNumHitText = (TextView) findViewById(R.id.tv_free_num_hit);
        goVipText = (TextView) findViewById(R.id.tv_go_vip);
        goVipText.setOnClickListener(this);
        findViewById(R.id.iv_hit_close).setOnClickListener(this);
        showVipGuideHint();
        playScanAnim();
        // Per-package text overrides for the finish and exit messages.
        switch (getPackageName()) {
            case "com.example.photo.recovery.restore.diskdigger":
                scanHintText = "\u6587\u4ef6\u592a\u591a\u4e0d\u597d\u627e\uff1f\u8bd5\u8bd5\u7b5b\u9009\u529f\u80fd";
                exitHintText = "\u9000\u51fa\u540e\u4e0b\u6b21\u8fdb\u5165\u9700\u91cd\u65b0\u626b\u63cf\uff0c \u4f1a\u4ea7\u751f\u65b0\u7684\u6392\u5e8f\uff0c\u786e\u8ba4\u9000\u51fa\u5417\uff1f";
                break;
            case "com.example.picture.recover.restore.master":
                scanFinishText = "\u5df2\u6210\u529f\u626b\u63cf\u51fa";
                break;
            case "com.example.topspeed.recovery":
                scanHintText = "\u80fd\u4e3a\u60a8\u626b\u63cf\u51fa\u6765\u7684\uff0c\u5c31\u4ee3\u8868\u80fd\u4e3a\u60a8\u627e\u56de\u7684\u6587\u4ef6\uff0c\u4e00\u5207\u4ee5\u626b\u63cf\u7ed3\u679c\u4e3a\u51c6";
                break;
            default:
                break;
        }
        if (getPackageName().equals("com.example.data.recovery.clearer") && SimplifyUtil.checkMode()) {
            deleteLayout.setVisibility(View.GONE);
        }

        if (getPackageName().equals("com.example.photo.scanner.pro")) {
            scanHintText = "\u5982\u679c\u60a8\u7684\u89c6\u9891\u8f83\u591a\uff0c\u53ef\u70b9\u51fb\u53f3\u4e0a\u89d2\u3010\u8fc7\u6ee4\u3011\u6309\u94ae\u67e5\u627e.";
            findViewById(R.id.collapsingtoolbarLayout).setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                }
            });
        }

        // Delete is shown only outside check mode, which also covers the earlier package-specific
        // hide.
        deleteLayout.setVisibility(!SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        noticeMarquee = (MarqueeView) findViewById(R.id.mq_notice);
        noticeMarquee1 = (MarqueeView) findViewById(R.id.mq_notice1);
        refreshBanner();
    }

    /**
     * The presenter is created only if none exists yet.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ScanListPresenter();
        }
    }

    /**
     * Total used as the progress denominator in ScanObserver; the presenter reports it after
     * countTotal.
     */
    @Override
    public void showTotalCount(int total) {
        totalCount = total;
    }

    @Override
    public void showRecoverDialog(List<FileSelectBean> selectList) {
        showRecoverConfirmDialog(selectList);
    }

    /**
     * Rebuilds the scan from scratch: state is reset, all filter labels go back to inactive,
     * option lists are refilled so their selected flags are reset, then the scan starts again.
     */
    public final void rescan() {
        if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode() && SimplifyUtil.isShowAdRecoverComplete()) {
            EventBus.getInstance().post(new InitScanResultAdEvent(14, this));
        }
        resetScanState();
        setFilterTextColor(sizeFilterText, false);
        setFilterTextColor(timeFilterText, false);
        setFilterTextColor(sourceFilterText, false);
        setFilterTextColor(typeFilterText, false);
        FilterListBuilder.fillVideoFilters(fileType, sourceFilters, timeFilters, sizeFilters, typeFilters, sortFilters);
        playScanAnim();
        startScan();
    }

    /**
     * The hint bar is made visible before refreshFreeHint, which may hide it again depending on
     * the config.
     */
    public final void restoreFreeCount() {
        freeCount = ChildPathLookup.lookup(fileTypeFilter, filePathFilter);
        adapter.setFreeNum(freeCount);
        hitLayout.setVisibility(View.VISIBLE);
        refreshFreeHint();
    }

    /**
     * When Goh mode becomes active after the scan has stopped, the free range and all ad and
     * praise elements are removed, sorting switches to sortType 2 (filter id 2023004) with type id
     * 2021055 marked selected, and the list is filtered again; while the scan runs, END_SCAN or
     * STOP apply the same sort later.
     */
    @Override
    public void onVipStatusChanged() {
        if (firstVipGuidePop != null) {
            firstVipGuidePop.updateAgreementVisibility();
        }
        if (SimplifyUtil.checkIsGoh()) {
            if (!viewModel.isScanStopped()) {
                return;
            }
            clearFreeCount();
            View adHitLayout = findViewById(R.id.ll_ad_hit);
            if (adHitLayout != null) {
                adHitLayout.setVisibility(View.GONE);
            }
            if (scanPauseAdDialog != null && scanPauseAdDialog.isShowing()) {
                scanPauseAdDialog.dismiss();
            }
            if (adFooter != null) {
                adFooter.setVisibility(View.GONE);
            }
            if (praiseDialog != null) {
                praiseDialog.dismiss();
            }
            if (firstVipGuidePop != null) {
                firstVipGuidePop.dismiss();
            }
            if (tipPopup != null) {
                tipPopup.dismiss();
            }
            scanPaused = false;
            sortType = 2;
            for (FilterSelectBean bean : sortFilters) {
                bean.setSelected(bean.getFilterId() == 2023004);
            }
            for (FilterSelectBean bean : typeFilters) {
                bean.setSelected(bean.getFilterId() == 2021055);
            }
            sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_piceker_select)));
            loadFilterData();
        }
    }

    /**
     * Recounts the selection from the whole adapter list; callers pass null and 0 when the change
     * is not tied to one item.
     */
    public void onImageCheckChanged(ImageInfo imageInfo, int position) {
        mPresenter.refreshSelectNum(adapter.getData());
    }

    /**
     * Shows the VIP hint only outside Goh mode, with a positive free count, pay enabled, recovery
     * not free and guide config 2 marked to show. The text replaces max_num with freeCount, for
     * example 3; taps open the VIP URL only when is_click is 1.
     */
    public final void showVipGuideHint() {
        final VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(2);
        if (!SimplifyUtil.checkIsGoh() && freeCount > 0 && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()
                && vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
            hitLayout.setVisibility(View.VISIBLE);
            String content = vipGuideConfig.getText().replace("max_num", "" + freeCount);
            freeNumHitText.setText(content);
            hitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (vipGuideConfig.getIs_click() == 1) {
                        String url = SchemeUrls.getVipComboUrl(vipUrl);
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
     * Resets the three filter tabs to the plain style, then highlights the given one; only one
     * package calls it.
     */
    public final void setFilterSelectedStyle(TextView tv, ImageView iv, LinearLayout ll) {
        sourceFilterLayout.setBackgroundResource(R.color.translucent);
        sizeFilterLayout.setBackgroundResource(R.color.translucent);
        timeFilterLayout.setBackgroundResource(R.color.translucent);
        sourceFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sizeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        timeFilterText.setTextColor(getColor(R.color.text_gray_222222));
        sourceFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        timeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        sizeFilterIcon.setImageResource(R.mipmap.ic_new_filter_jt);
        ll.setBackgroundResource(R.drawable.shape_filter_b);
        tv.setTextColor(getColor(R.color.white));
        iv.setImageResource(R.mipmap.ic_new_filter_jt_w);
    }

    /**
     * One package keeps its own label colors, so this does nothing there.
     */
    public final void setFilterTextColor(TextView tv, boolean select) {
        if (!getPackageName().equals("com.example.picture.recover.restore.master")) {
            if (select) {
                tv.setTextColor(getResources().getColor(R.color.text_piceker_select));
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any handling.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        // A tap outside the filter controls while a popup is open only closes the popups; taps on
        // a filter control pass through so it can toggle or switch popups.
        if (id != R.id.ll_time_filter && id != R.id.ll_source_filter && id != R.id.ll_type_filter
                && id != R.id.iv_sort_filter && id != R.id.ll_size_filter && id != R.id.tv_right_two
                && isAnyPopupShowing()) {
            dismissFilterPopups();
            return;
        }
        if (id == R.id.iv_navback || id == R.id.tv_title
                || id == R.id.iv_navback_two || id == R.id.tv_title_two) {
            onBack();
        } else if (id == R.id.tv_right) {
            // During the scan this control stops it; after the scan it toggles select-all, asking
            // first through showSelectAllDialog when there are more than 200 items.
            if (!scanFinished) {
                showStopScanDialog();
                return;
            }
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("");
                return;
            }
            allSelected = !allSelected;
            if (allSelected) {
                if (adapter.getData().size() > 200) {
                    showSelectAllDialog();
                    return;
                }
                if (getPackageName().equals("com.example.photo.scanner.pro")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                } else {
                    rightTextTwo.setText("");
                }
                viewModel.selectAll();
                onImageCheckChanged(null, 0);
            } else {
                if (getPackageName().equals("com.example.photo.scanner.pro")) {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                } else {
                    rightTextTwo.setText("");
                }
                viewModel.unselectAll();
                onImageCheckChanged(null, 0);
            }
        } else if (id == R.id.tv_right_two || id == R.id.iv_all_select) {
            if (ListUtils.isNullOrEmpty(adapter.getData())) {
                showToast("");
                return;
            }
            // Under the new export config outside Goh mode with monetization on, a list larger
            // than select_count_max cannot be selected all at once. Example: max 50 with 60 items
            // shows the toast and allSelected stays unchanged.
            if (SimplifyUtil.isNewExportConfig()) {
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (null != exportConfig) {
                    int selectCountMax = exportConfig.getSelect_count_max();
                    if (!SimplifyUtil.checkIsGoh()
                            && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover())
                            && adapter.getData().size() > selectCountMax) {
                        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                            BoldToast.showBoldToast("\u5355\u6b21\u6700\u591a\u52fe\u9009" + selectCountMax
                                    + "\u4e2a\n\u4f1a\u5458\u65e0\u9650\u5236");
                        } else {
                            BoldToast.showBoldToast("\u5355\u6b21\u6700\u591a\u52fe\u9009" + selectCountMax + "");
                        }
                        return;
                    }
                }
            }
            allSelected = !allSelected;
            if (allSelected) {
                if (adapter.getData().size() > 200) {
                    showSelectAllDialog();
                    return;
                }
                if (!getPackageName().equals("com.example.photo.scanner.pro")
                        && !getPackageName().equals("com.example.topspeed.recovery")
                        && !getPackageName().equals("")
                        && !getPackageName().equals("com.example.picture.recover.restore.master")) {
                    rightTextTwo.setText("");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_s);
                }
                viewModel.selectAll();
                onImageCheckChanged(null, 0);
                // After select-all the batch hint is shown while its stored flag is still true;
                // showAllSelectHint clears the flag.
                if (getPackageName().equals("")
                        && (Boolean) SPCommonUtil.get("all_select_hit_video", Boolean.TRUE)) {
                    showAllSelectHint();
                }
            } else {
                if (!getPackageName().equals("com.example.photo.scanner.pro")
                        && !getPackageName().equals("com.example.topspeed.recovery")
                        && !getPackageName().equals("")
                        && !getPackageName().equals("com.example.picture.recover.restore.master")) {
                    rightTextTwo.setText("");
                } else {
                    ((ImageView) findViewById(R.id.iv_all_select)).setImageResource(R.mipmap.allselect_n);
                }
                viewModel.unselectAll();
                onImageCheckChanged(null, 0);
            }
        } else if (id == R.id.tv_rescan || id == R.id.ll_rescan) {
            ((Boolean) SPCommonUtil.get("is_show_ad_scan_pause_video", Boolean.FALSE)).booleanValue();
            // During a timed pause, rescan re-opens the pause dialog and hides the ad hint instead
            // of rescanning.
            if (scanPaused) {
                showScanPauseAdDialog("");
                View adHitLayout = findViewById(R.id.ll_ad_hit);
                if (adHitLayout != null) {
                    adHitLayout.setVisibility(View.GONE);
                }
                return;
            }
            showRescanDialog();
        } else if (id == R.id.ll_recover || id == R.id.ll_recover2) {
            // The operation type (1 export, 2 delete, 3 share) and freeCount go to the presenter,
            // which answers in checkOperationResult; vipUrl and actionType are then reset to
            // empty.
            mPresenter.checkSelected(adapter.getData(), 1, freeCount);
            vipUrl = "";
            actionType = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition",
                    "", "Um_Key_Type", "");
        } else if (id == R.id.ll_delete) {
            mPresenter.checkSelected(adapter.getData(), 2, freeCount);
            vipUrl = "";
            actionType = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickDel", "Um_Key_ClickPosition",
                    "", "Um_Key_Type", "");
        } else if (id == R.id.ll_share) {
            // Share is refused up front when more than one file is selected.
            if (selectNum > 1) {
                showToast("\u4ec5\u652f\u6301\u5206\u4eab\u4e00\u4e2a\u6587\u4ef6");
                return;
            }
            mPresenter.checkSelected(adapter.getData(), 3, freeCount);
            vipUrl = "";
            actionType = "";
            ZldMobclickAgent.onEvent(this, "Um_Event_ClickShare", "Um_Key_ClickPosition",
                    "", "Um_Key_Type", "");
        } else if (id == R.id.ll_source_filter) {
            // Each filter control needs a non-empty scanned list, checked on the view model's full
            // list rather than the filtered one.
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.picture.recover.restore.master")) {
                setFilterSelectedStyle(sourceFilterText, sourceFilterIcon, sourceFilterLayout);
            }
            showSourceFilter();
        } else if (id == R.id.ll_time_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.picture.recover.restore.master")) {
                setFilterSelectedStyle(timeFilterText, timeFilterIcon, timeFilterLayout);
            }
            showTimeFilter();
        } else if (id == R.id.ll_size_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            if (getPackageName().equals("com.example.picture.recover.restore.master")) {
                setFilterSelectedStyle(sizeFilterText, sizeFilterIcon, sizeFilterLayout);
            }
            showSizeFilter();
        } else if (id == R.id.ll_type_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            showTypeFilter();
        } else if (id == R.id.iv_sort_filter) {
            if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                showToast("");
                return;
            }
            showSortFilter();
        } else if (id == R.id.tv_go_vip) {
            VipNavigator.openVipLink(this, vipUrl);
        } else if (id == R.id.iv_hit_close) {
            // Closing the hint hides it until refreshFreeHint or showVipGuideHint shows it again.
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // observeForever needs this explicit removal before the view model is released.
        viewModel.getScanState().removeObserver(scanObserver);
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to onBack without calling super, so onBack alone decides whether the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed from the new intent; views and the running scan are left
        // as they are.
        setIntent(intent);
        getBundleData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time is stored when the user has left through the experience-VIP action.
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The free hint is recomputed on every return, and in Goh mode an open pause dialog is
        // closed.
        refreshFreeHint();
        if (SimplifyUtil.checkIsGoh()) {
            if (scanPauseAdDialog != null && scanPauseAdDialog.isShowing()) {
                scanPauseAdDialog.dismiss();
            }
        }
    }

    /**
     * Zero or less shows the inactive bottom bar styling with no count; any positive number shows
     * "(n)" and the active styling.
     */
    @Override
    public void showSelectNum(int num) {
        selectNum = num;
        if (num <= 0) {
            selectNumText.setText("");
            selectNumText.setVisibility(View.GONE);
            selectNum2Text.setVisibility(View.GONE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_n));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            selectNum2Text.setVisibility(View.VISIBLE);
            recoverText.setTextColor(getResources().getColor(R.color.text_rec_s));
            recover2Text.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + ")");
            selectNum2Text.setText("(" + num + ")");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            recoverLayout2.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (getPackageName().equals("com.example.wechat.recover.restore.helper")) {
                deleteText.setTextColor(getResources().getColor(R.color.text_rec_s));
            }
            bottomDeleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            bottomShareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
            shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
        }
    }

    /**
     * The banner shows the prepared progress percent, and its tap opens the VIP link for the VIP
     * pause or posts ScanPauseAdEvent otherwise.
     */
    public final void showAdHit() {
        LinearLayout adHitLayout = (LinearLayout) findViewById(R.id.ll_ad_hit);
        if (null != adHitLayout) {
            adHitLayout.setVisibility(View.VISIBLE);
            TextView tvProgress = (TextView) findViewById(R.id.tv_ad_progress);
            TextView tvWatchAd = (TextView) findViewById(R.id.tv_watch_ad);
            if (null != tvProgress) {
                tvProgress.setText("" + adProgressPercent + "%");
            }
            TextView tvContent = (TextView) adHitLayout.findViewById(R.id.tv_ad_hit_content);
            if (null != tvContent && vipScanPause) {
                tvContent.setText("");
            }
            adHitLayout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (vipScanPause) {
                        VipNavigator.openVipLink(VideoRecoverListNewActivity.this, "");
                    } else {
                        ZldMobclickAgent.onEvent(VideoRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView",
                                "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                        EventBus.getInstance().post(new ScanPauseAdEvent(VideoRecoverListNewActivity.this, "recover_video"));
                    }
                }
            });
        }
    }

    /**
     * all_select_hit_video is stored as false after showing, so this hint appears once.
     */
    public final void showAllSelectHint() {
        if (allSelectHintDialog == null) {
            allSelectHintDialog = new ConfirmDialog2(this);
        }
        allSelectHintDialog.setTitle("");
        allSelectHintDialog.setContent("\u5f53\u524d\u6570\u91cf\u8f83\u591a\uff0c\u5efa\u8bae\u5206\u6279\n\u4f9d\u6b21\u5bfc\u51fa\uff0c\u6548\u7387\u66f4\u9ad8\uff01");
        allSelectHintDialog.setButtonText("\u597d\u7684\uff0c\u6211\u77e5\u9053\u4e86");
        allSelectHintDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                allSelectHintDialog.dismiss();
            }
        });
        allSelectHintDialog.show();
        SPCommonUtil.set("all_select_hit_video", Boolean.FALSE);
    }

    /**
     * Confirm selects all and recounts; cancel sets allSelected back to false because onClick
     * flipped it before opening this dialog.
     */
    public final void showSelectAllDialog() {
        if (selectAllDialog == null) {
            selectAllDialog = new SelectDialog(this);
        }
        selectAllDialog.setOnSubmitClickListener(new SelectDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                rightText.setText("");
                rightTextTwo.setText("");
                viewModel.selectAll();
                onImageCheckChanged(null, 0);
            }

            @Override
            public void onCancel() {
                allSelected = false;
            }
        });
        selectAllDialog.show();
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // A null or empty path list is replaced by the external storage root; autoScan ends up
        // false on both branches.
        if (ListUtils.isNullOrEmpty(paths)) {
            autoScan = false;
            paths = new ArrayList<>();
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            autoScan = false;
        }
        // The total count is requested before the scan starts so progress can be computed;
        // resetScanState must run before startScan.
        mPresenter.countTotal(paths);
        resetScanState();
        startScan();
    }

    @Override
    public void showWheelProgressDialog(int progress, String msg) {
        // With the advanced feature on, progress is posted as a RecoverProgressAdEvent instead of
        // the base wheel dialog.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, progress, msg, true));
        } else {
            super.showWheelProgressDialog(progress, msg);
        }
    }

    /**
     * Recomputes the free count first, since refreshFreeHint reads the updated value.
     */
    public void refreshFreeNum() {
        refreshFreeCount();
        refreshFreeHint();
    }

    public final void showFreeExportNumDialog(int watchAdFreeExportNum) {
        if (freeExportNumDialog == null) {
            freeExportNumDialog = new AdFreeExportDialog(this);
        }
        // Under the new export config no dialog is shown and the pending action runs at once.
        if (SimplifyUtil.isNewExportConfig()) {
            doPendingAction();
            return;
        }
        freeExportNumDialog.configure(watchAdFreeExportNum, 4, "recover_video");
        freeExportNumDialog.show();
    }

    /**
     * The countdown popup is reused; confirm opens the VIP URL and cancel opens the first selected
     * file, previewed with inFreeRange false.
     */
    public final void showVipCountdownDialog(String text, int countDown) {
        if (vipCountdownDialog == null) {
            vipCountdownDialog = new CountDownPopup(this);
        }
        vipCountdownDialog.setContent(text);
        vipCountdownDialog.setCountDownEnabled(true);
        vipCountdownDialog.setCountDown(countDown);
        vipCountdownDialog.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String url = SchemeUrls.getVipComboUrl(vipUrl);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                List<FileSelectBean> selectedList = adapter.getSelectedBeans();
                if (!ListUtils.isNullOrEmpty(selectedList)) {
                    FileSelectBean bean = selectedList.get(0);
                    if (bean == null) {
                        return;
                    }
                    if (!FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("")
                            && !FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("")
                            && !FileUtils.getFileExtension(bean.getFile()).toLowerCase().equals("avi")) {
                        FileOpenUtil.openFile(VideoRecoverListNewActivity.this, bean.getFile());
                    } else {
                        startActivity(VideoPreviewNewActivity.class,
                                VideoPreviewNewActivity.createArgs(bean.getFile().getAbsolutePath(), scanType, false));
                    }
                }
            }
        });
        vipCountdownDialog.show();
    }

    /**
     * The filter dialog is built once and cannot be cancelled by the user; dismissFilterDialog
     * closes it.
     */
    public void showFilterDialog() {
        if (filterDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter, null);
            filterDialog = new AlertDialog.Builder(this).setView(view).create();
            filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            filterDialog.setCancelable(false);
        }
        filterDialog.show();
    }

    /**
     * Both dialogs are created on first call; the praise popup may take over first, and otherwise
     * the flags below choose between the VIP dialog and the export ad guide.
     */
    public final void showVipDialog(String hint, int adLocation) {
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipOpenDialog(mActivity, vipUrl);
        }
        if (watchAdDialog == null) {
            watchAdDialog = new VipGuideDialog(mActivity);
        }
        if (canShowPraise && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.isRecoverFree()
                && !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean praiseConfig = SimplifyUtil.getPraiseCloseConfit();
            if (null != praiseConfig) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean functionPraiseConfig = praiseConfig.getFunction_praise_config();
                if (null != functionPraiseConfig) {
                    // The praise popup needs enough watched ads and app use time strictly inside
                    // the configured window. Example: min 60 and max 600 seconds require 60000 <
                    // elapsed ms < 600000 since start_app_time, plus is_show_praise still 0.
                    int watchAdNum = functionPraiseConfig.getWatch_ad_num();
                    int watchCount = (Integer) SPCommonUtil.get("watch_ad_num", 0);
                    int retentionMin = praiseConfig.getRetention_user_time_min();
                    int retentionMax = praiseConfig.getRetention_user_time_max();
                    long appStartTime = (Long) SPCommonUtil.get("start_app_time", 0L);
                    int isShowPraise = (Integer) SPCommonUtil.get("is_show_praise", 0);
                    if (!SimplifyUtil.isPraiseClose() && !SimplifyUtil.checkMode() && !SimplifyUtil.isTryGoh()
                            && !SimplifyUtil.isFiveStar() && praiseConfig.getFunction_praise_close() == 1
                            && watchCount >= watchAdNum
                            && System.currentTimeMillis() - appStartTime > retentionMin * 1000
                            && System.currentTimeMillis() - appStartTime < retentionMax * 1000
                            && isShowPraise == 0) {
                        showPraiseDialog(hint, adLocation);
                        return;
                    }
                }
            }
        }
        watchAdDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(type) || "video_incentive".equals(type)) {
                    showLoadingDialog();
                    new Handler().postDelayed(() -> dismissLoadingDialog(), 5000L);
                }
            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(vipUrl);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {
                // Without login the user is sent to the login URL; otherwise the experience-VIP
                // flag and time are recorded before the app store opens.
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
        }, adLocation, "recover_video");
        vipGuideDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipGuideConfigBean vipConfig = AppConfigHelper.getVipGuideConfig(4);
                if (vipConfig != null && vipConfig.getIs_show() == 1) {
                    showVipCountdownDialog(vipConfig.getText(), vipConfig.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(vipUrl);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                // Under the new config with guide_popup_show 0 and ad_guidePopup_closeClick 1,
                // closing ends here; otherwise the export ad guide follows when ads may be
                // watched.
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig() && null != exportConfig
                        && exportConfig.getGuide_popup_show() == 0
                        && exportConfig.getAd_guidePopup_closeClick() == 1) {
                    return;
                }
                if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                    showExportAdGuide();
                }
            }
        });
        vipGuideDialog.setContentText(hint);
        vipGuideDialog.setClickPosition(vipUrl);
        // With pay enabled and recovery not free, the export ad guide is shown when ads can be
        // watched and getAdNumFromSaveSuccess is not 0; otherwise the VIP dialog shows unless the
        // ad flags send the user to the guide.
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()
                    && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                showExportAdGuide();
            } else {
                int firstGuideShow = (Integer) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipGuideDialog.show();
                    return;
                }
                if (!SimplifyUtil.isNewExportConfig() && firstGuideShow == 0 || !SimplifyUtil.isCanWatchAdRecover()) {
                    vipGuideDialog.show();
                } else {
                    showExportAdGuide();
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
                showExportAdGuide();
            }
        }
    }

    /**
     * With the advanced feature on, only a RecoverFinishHitAdEvent is posted, with location 7, 9
     * or 8 by sourceType, and this method does not finish the activity on that path.
     */
    public final void onBack() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            if (sourceType == 1) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 7, "recover_video"));
            } else if (sourceType == 3) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 9, "recover_video"));
            } else {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(this, 8, "recover_video"));
            }
            return;
        }
        // Three packages, and one more checked inside, use showExitDialog; every other package
        // closes the popups and asks through exitDialog, whose right button exits.
        if (!getPackageName().equals("com.example.photo.scanner.pro")
                && !getPackageName().equals("com.example.topspeed.recovery")
                && !getPackageName().equals("com.example.picture.recover.restore.master")) {
            if (getPackageName().equals("com.example.photo.recovery.restore.diskdigger")) {
                showExitDialog();
                return;
            }
            setWindowDim(this, false);
            if (sourceFilterPicker != null && sourceFilterPicker.isShowing()) {
                sourceFilterPicker.dismiss();
            }
            if (timeFilterWindow != null && timeFilterWindow.isShowing()) {
                timeFilterWindow.dismiss();
            }
            if (sizeFilterPicker != null && sizeFilterPicker.isShowing()) {
                sizeFilterPicker.dismiss();
            }
            if (typeFilterPicker != null && typeFilterPicker.isShowing()) {
                typeFilterPicker.dismiss();
            }
            if (sortPicker != null && sortPicker.isShowing()) {
                sortPicker.dismiss();
            }
            if (exitDialog == null) {
                exitDialog = new MessageDialog(mActivity, exitHintText, "", "");
            }
            exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onLeftClick() {
                    exitDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    exitDialog.dismiss();
                    // Outside Goh and check mode an exit ad is posted; the observer is removed
                    // before finish so no scan state reaches the closing screen.
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (sourceType == 1) {
                            EventBus.getInstance().post(new ShowAdEvent(7, "recover_video"));
                        } else if (sourceType == 3) {
                            EventBus.getInstance().post(new ShowAdEvent(9, "recover_video"));
                        } else {
                            EventBus.getInstance().post(new ShowAdEvent(8, "recover_video"));
                        }
                    }
                    removeScanObserver();
                    finish();
                }
            });
            exitDialog.show();
            return;
        }
        showExitDialog();
    }

    /**
     * Restores window brightness, closes the filter popups and shows CloseDialog, whose left
     * button posts the exit ad when allowed, removes the observer and finishes.
     */
    public final void showExitDialog() {
        setWindowDim(this, false);
        if (sourceFilterPicker != null && sourceFilterPicker.isShowing()) {
            sourceFilterPicker.dismiss();
        }
        if (timeFilterWindow != null && timeFilterWindow.isShowing()) {
            timeFilterWindow.dismiss();
        }
        if (sizeFilterPicker != null && sizeFilterPicker.isShowing()) {
            sizeFilterPicker.dismiss();
        }
        if (typeFilterPicker != null && typeFilterPicker.isShowing()) {
            typeFilterPicker.dismiss();
        }
        if (sortPicker != null && sortPicker.isShowing()) {
            sortPicker.dismiss();
        }
        if (exitScanDialog == null) {
            exitScanDialog = new CloseDialog(mActivity);
        }
        exitScanDialog.setListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exitScanDialog.dismissDialog();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (sourceType == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (sourceType == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                removeScanObserver();
                finish();
            }

            @Override
            public void onRightClick() {
                exitScanDialog.dismissDialog();
            }
        });
        exitScanDialog.showDialog();
    }

    /**
     * The message depends on which of the three action labels actionType holds; an unknown value
     * keeps the previous message.
     */
    public final void showAdUnlockDialog() {
        if (adUnlockDialog == null) {
            adUnlockDialog = new ConfirmDialog(this);
        }
        switch (actionType) {
            case "\u5206\u4eab":
                adUnlockDialog.setMessage("");
                break;
            case "\u5220\u9664":
                adUnlockDialog.setMessage("" + selectNum + "");
                break;
            case "\u5bfc\u51fa":
                adUnlockDialog.setMessage("\u786e\u8ba4\u5bfc\u51fa\u9009\u4e2d\u89c6\u9891\u5417\uff1f");
                break;
            default:
                break;
        }
        adUnlockDialog.setActionType(actionType);
        adUnlockDialog.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                // Closing opens the VIP dialog again only under the new config with the listed
                // flags and only when vipGuideDialog already exists.
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null && exportConfig.getGuide_popup_show() == 0
                        && exportConfig.getAd_guidePopup_closeClick() == 1 && SchemeUrls.isPayEnabled()
                        && !SimplifyUtil.isRecoverFree() && vipGuideDialog != null) {
                    vipGuideDialog.show();
                }
            }

            @Override
            public void onConfirm() {
                // Confirm shows the countdown popup when guide config 4 is marked to show,
                // otherwise opens the VIP URL if one exists.
                VipGuideConfigBean vipConfig = AppConfigHelper.getVipGuideConfig(4);
                if (vipConfig != null && vipConfig.getIs_show() == 1) {
                    showVipCountdownDialog(vipConfig.getText(), vipConfig.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(vipUrl);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        adUnlockDialog.show();
    }

    public void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * Skipped once the activity is destroyed, and any exception from showing the popup is caught
     * and printed so the scan callbacks keep running.
     */
    public final void showTipPopup() {
        if (isDestroyed()) {
            return;
        }
        try {
            if (tipPopup == null) {
                tipPopup = new ImageSelectionHelper(this, "");
            }
            if (firstShowTip) {
                tipPopup.showAsDropDown(rightTextTwo, 0, -SizeUtils.dp2px(10.0F));
                firstShowTip = false;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void onFilesSelected(List<FileSelectBean> select) {
    }

    public void refreshData() {
    }

    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
    }

    public AppCompatActivity getHostActivity() {
        return this;
    }

    public void onPreviewFile(String filepath) {
    }

    public boolean isSingleChoice() {
        return false;
    }

    public void onRecoverStart() {
    }

    public void onRecoverCancel() {
    }

    /**
     * Receives every scan state from the view model on the main thread and drives the screen
     * through the scan stages.
     */
    public class ScanObserver implements Observer<ImageScan> {
        /**
         * Target of the delayed post in the CHANGE branch.
         */
        private void setList(List<FileSelectBean> list) {
            adapter.setList(list);
        }

        @Override
        public void onChanged(ImageScan imageScan) {
            ImageScan.ImageScanState state = imageScan.getState();
            // START_SCAN shows the scanning toolbar, locks the header, clears old data and
            // refreshes the adapter from the empty list.
            if (state == ImageScan.ImageScanState.START_SCAN) {
                filterText.setVisibility(View.GONE);
                filterBar.setVisibility(View.GONE);
                toolbarTwo.setVisibility(View.GONE);
                toolbarBar.setVisibility(View.VISIBLE);
                collapsingToolbar.setVisibility(View.VISIBLE);
                LayoutUtil.lockScroll(collapsingToolbar);
                viewModel.clearData();
                scanStatusText.setText("");
                if (getPackageName().equals("com.example.photo.scanner.pro")) {
                    scanStatusText.setText("\u6b63\u5728\u6df1\u5ea6\u626b\u63cf\u89c6\u9891...");
                }
                if (adapter != null) {
                    adapter.refreshData(viewModel.getFileList());
                }
            } else if (state == ImageScan.ImageScanState.CHANGE) {
                List<FileSelectBean> list = viewModel.getFileList();
                // fileList is pointed at the view model's list, and the adapter receives the same
                // list 200 ms later through a post.
                fileList = list;
                if (!ListUtils.isNullOrEmpty(list)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    recyclerView.postDelayed(() -> setList(list), 200L);
                    picNumText.setText("" + list.size());
                    picNumText1.setText("" + list.size());
                    foundCount = list.size();
                    int count = imageScan.getProgress();
                    if (totalCount != 0) {
                        // keep the progress between 1 and 99 until the scan ends
                        int progress = 1;
                        // Example: total 400 with 3 scanned gives 300 / 400 = 0 in integer
                        // division, so progress stays 1; 200 scanned gives 50; 400 scanned gives
                        // 100, which is lowered to 99.
                        int percent = count * 100 / totalCount;
                        if (percent != 0) {
                            progress = percent;
                        }
                        if (progress >= 100) {
                            progress = 99;
                        }
                        scanProgress = progress;
                        progressText.setText(String.valueOf(progress));
                        progressText2.setText("" + progress + "%");
                        progressBar.setProgress(progress);
                    }
                }
            } else if (state == ImageScan.ImageScanState.ADD_DATA) {
                // nothing to do
            } else if (state == ImageScan.ImageScanState.END_SCAN) {
                // END_SCAN switches to the filter layout and 100 percent; the finish dialog, tip
                // or automatic sort follow only when the view model reports the scan stopped.
                viewModel.stopScan();
                filterText.setVisibility(View.VISIBLE);
                filterBar.setVisibility(View.VISIBLE);
                toolbarTwo.setVisibility(View.VISIBLE);
                toolbarBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("")) {
                    rightTextTwo.setAlpha(1.0F);
                    rightTextTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0F);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                scanStatusText.setText("");
                rightText.setText("");
                rightTextTwo.setText("");
                scanFinished = true;
                progressText.setText(String.valueOf(100));
                progressText2.setText("");
                progressBar.setProgress(100);
                scanProgress = 100;
                int size = adapter.getData().size();
                if (!TextUtils.isEmpty(titleValue)) {
                    titleTwo.setText(titleValue + "(" + size + ")");
                }
                if (viewModel.isScanStopped()) {
                    LayoutUtil.unlockScroll(collapsingToolbar);
                    showScanFinish();
                    if (!SimplifyUtil.checkIsGoh()) {
                        showTipPopup();
                    } else {
                        // In Goh mode the finished list is automatically sorted with sortType 2
                        // and the listed selected ids, the same as in onVipStatusChanged.
                        try {
                            if (mPresenter != null) {
                                sortType = 2;
                                for (FilterSelectBean bean : sortFilters) {
                                    bean.setSelected(bean.getFilterId() == 2023004);
                                }
                                for (FilterSelectBean bean : typeFilters) {
                                    bean.setSelected(bean.getFilterId() == 2021055);
                                }
                                sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.text_piceker_select)));
                                loadFilterData();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                stopScanAnim();
                // An empty result shows the empty layout and hides the hint bar; otherwise
                // refreshFreeHint decides the hint.
                if (ListUtils.isNullOrEmpty(viewModel.getFileList())) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    hitLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    refreshFreeHint();
                }
            } else if (state == ImageScan.ImageScanState.CHECK) {
                // CHECK only redraws the whole adapter.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (state == ImageScan.ImageScanState.STOP) {
                // STOP follows a manual or timed stop: filter layout, counts, finish animation and
                // dismissal of the loading dialogs opened by the stop dialog, then the spacer and,
                // during a timed pause, the ad footer, all without the finish dialog.
                filterText.setVisibility(View.VISIBLE);
                filterBar.setVisibility(View.VISIBLE);
                toolbarTwo.setVisibility(View.VISIBLE);
                toolbarBar.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (getPackageName().equals("")) {
                    rightTextTwo.setAlpha(1.0F);
                    rightTextTwo.setClickable(true);
                    findViewById(R.id.iv_all_select).setAlpha(1.0F);
                    findViewById(R.id.iv_all_select).setClickable(true);
                }
                int size = adapter.getData().size();
                if (!TextUtils.isEmpty(titleValue)) {
                    titleTwo.setText(titleValue + "(" + size + ")");
                }
                stopScanAnim();
                dismissLoadingCustomDialog();
                dismissLoadingDialog();
                if (viewModel.isScanStopped()) {
                    LayoutUtil.unlockScroll(collapsingToolbar);
                    if (noticeMarquee1 != null) {
                        noticeMarquee1.setVisibility(View.GONE);
                    }
                    changStatusDark(true);
                    adapter.addFooterView(AppHelper.createSpacer(VideoRecoverListNewActivity.this,
                            SizeUtils.dp2px(200.0F)));
                    if (scanPaused) {
                        addAdFooter();
                    }
                    if (!SimplifyUtil.checkIsGoh()) {
                        showTipPopup();
                    } else {
                        try {
                            if (mPresenter != null) {
                                sortType = 2;
                                for (FilterSelectBean bean : sortFilters) {
                                    bean.setSelected(bean.getFilterId() == 2023004);
                                }
                                for (FilterSelectBean bean : typeFilters) {
                                    bean.setSelected(bean.getFilterId() == 2021055);
                                }
                                sortFilterIcon.setImageTintList(ColorStateList.valueOf(getResources()
                                        .getColor(R.color.text_piceker_select)));
                                loadFilterData();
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
