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
import androidx.lifecycle.Observer;
import androidx.lifecycle.j0_2;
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
import color.ColorUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import data.ListSelectHelper;
import app.dialog2.ConfirmDialog;
import dialog.DeleteConfirmDialog;
import dialog.ExitDialog;
import dialog.HintDialog;
import dialog.MessageDialog;
import dialog.PraiseDialog;
import dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import dialog.WatchAdDialog;
import helper.ImageSelectionHelper;
import popup.AdBannerPopup;
import popup.AdFreeExportPopup;
import popup.AdGuidePopup;
import popup.ConfirmPopup;
import app.dialog2.CountDownPopup;
import popup.ExitPopup;
import popup.ExportGuidePopup;
import popup.FilterGuidePopup;
import app.dialog2.PraisePopup;
import popup.SelectPopup;
import popup.TypeTipPopup;
import res.R;
import util.LayoutUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {
    public TextView scanLoadingView;
    public LinearLayout filterLayoutA;
    public TextView bottomActionText;
    public LinearLayout filterLayout1;
    public TextView hintText;
    public LinearLayout filterLayout2;
    public HintDialog hintDialog;
    public LinearLayout footerLayout;
    public LinearLayout filterLayout3;
    public ExitDialog exitDialog;
    public LinearLayout dateLabel;
    public FeedBackDialog feedbackDialog;
    public LinearLayout llRecover2;
    public ConfirmDialog confirmDialog;
    public TextView filterLabel1;
    public MessageDialog messageDialog;
    public TextView filterLabel2;
    public ConfirmDialog secondConfirmDialog;
    public ImageView filterArrow3;
    public Dialog loadingDialog;
    public int currentTab;
    public VipGuideDialog vipGuideDialog;
    public WatchAdDialog watchAdDialog;
    public ExitPopup exitPopup;
    public ShareWaySelecPopup shareWayPopup;
    public boolean isRefreshing;
    public ConfirmPopup confirmPopup;
    public boolean isScanDone;
    public ConfirmDialog rescanDialog;
    public PraiseDialog praiseDialog;
    public int scrollOffset;
    public FilteOnlyOneSelectDatepicker typeFilterPicker;
    public FilteOnlyOneSelectDatepicker sizeFilterPicker;
    public FilteSortSelectDatepicker sortFilterPicker;
    public FilterMultipleChoiceDatepicker multiChoicePicker;
    public float dragStartY;
    public FilteTimeSelectPopNewWindow filterTimePopup;
    public int dragRange;
    public MarqueeView marqueeView;
    public MarqueeView noticeView;
    public AdBannerPopup adBannerPopup;
    public FilterGuidePopup filterGuidePopup;
    public AdFreeExportPopup adFreeExportPopup;
    public AdGuidePopup adGuidePopup;
    public TextView titleText;
    public ListSelectHelper dataManager;
    public PraisePopup praisePopup;
    public RelativeLayout headerLayout;
    public j0_2 scanLiveData;
    public FrameLayout animContainer;
    public ImageRecoverAnim2Adapter imageAdapter;
    public FirstVipGuidePop vipGuidePop;
    public LinearLayout emptyStateLayout;
    public VipMaxNumDialog vipMaxNumDialog;
    public ImageView backButton;
    public SelectPopup selectPopup;
    public ImageView ivHService;
    public CountDownPopup countdownPopup;
    public ImageView hideIcon;
    public LinearLayout bottomBarLayout;
    public ImageView closeIcon;
    public ImageView arrowIcon;
    public DeleteConfirmDialog deleteDialog;
    public AppBarLayout appBar;
    public LinearLayout adFooterLayout;
    public TypeTipPopup typeTipPopup;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView recoverButton;
    public ExportGuidePopup exportGuidePopup;
    public LottieAnimationView loadingAnimView;
    public TextView recoverButtonText;
    public LottieAnimationView scanAnimView;
    public TextView noticeText;
    public LinearLayout bottomBar;
    public ProgressBar progressBar;
    public int freeExportCount;
    public TextView progressText;
    public ImageView dragHandle;
    public int exportCount;
    public TextView scanCountText;
    public TextView scanCountText2;
    public RelativeLayout rlToolbar;
    public TextView countText;
    public ImageSelectionHelper selectionHelper;
    public LinearLayout llBottom;
    public TextView leftLabel;
    public TextView dateText;
    public TextView countText2;
    public RecyclerView recyclerView;
    public TextView countView;
    public ImageView filterIcon;
    public TextView tvGoVip;
    public TextView filterLabel3;
    public ImageView filterIcon2;
    public TextView descText;
    public TextView adHintText;
    public LinearLayout editLayout;
    public ImageView filterArrow2;
    public TextView tipText;
    public TextView emptyText;

    public int currentSort = 1;

    public int maxColumns = 3;

    public String exportLabel = "导出";

    public List<String> selectedPaths = new ArrayList<>();

    public String recoverPath = "";

    public String filterText = "";

    public String title = null;

    public boolean isHeaderVisible = false;

    public int progressCount = 0;

    public boolean isPaused = false;

    public boolean isAllSelected = false;

    public String scanDonePrefix = "扫描完成，共扫描到";

    public String scanHint = "如果您的照片较多，可点击右上角【筛选】按钮查找.";

    public String exitConfirmText = "退出后再次进入需重新扫描，确认退出吗？";

    public Observer<ImageScan> scanObserver = new ImageScanObserver();
    public List<ImageInfo> imageList = new ArrayList<>();
    public List<FilterSelectBean> dateFilterList = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterItems = new ArrayList<>();
    public List<FilterSelectBean> sizeFilterList = new ArrayList<>();
    public List<FilterSelectBean> typeFilterList = new ArrayList<>();
    public List<FilterSelectBean> sortFilterList = new ArrayList<>();
    public long scanDuration = 0L;
    public long scanStartTime = System.currentTimeMillis();
    public long pauseTime = 0L;
    public long resumeTime = -1L;
    public int foundCount = 0;
    public boolean isFirstLoad = true;
    public int selectedIndex = -1;
    public boolean isFirstShow = true;
    public String typeFilterName = "全部";
    public boolean guideShown = false;
    public boolean adShown = false;
    public boolean vipShown = false;
    public boolean praiseShown = false;
    public boolean rescanShown = false;
    public boolean feedbackShown = false;
    public int clickCount = 0;
    public boolean isExporting = false;
    public boolean isDeleting = false;
    public boolean canShowAd = true;
    public boolean isFirstExport = true;
    public String guideEventName = "引导弹框_照片查找列表_导出";
    public String exportText = "导出";
    public boolean showVipGuide = true;

    /**
     * 获取跳转的bundle
     *
     * @param listPath 图片路径
     * @param title    页面title
     * @return bundle
     */
    public static Bundle createArguments(List<String> listPath, String title, int from, boolean isDarkFont, boolean isShowFromEvent, int fileType, int sourceType, String file_type, String filePath) {
        // These keys must match the ones the receiving screen reads. from goes under "key_type"
        // and file_type under "key_type_file", so the two are easy to swap.
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if listPath's class is not Serializable; an ArrayList
        // passes.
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
        // A null activity is ignored.
        if (activity != null) {
            // True makes this window 70% opaque and adds the dim flag. False restores full opacity
            // and clears it. Call with false when the popup closes, or the window stays faded.
            if (showAlpha) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 0.7F;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Changes to the attributes only take effect once they are written back with
                // setAttributes.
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
        dragHandle.setY(y);
    }

    private void showStopScanText() {
        scanLoadingView.setText("停止扫描");
    }

    private void saveToolbarHeight() {
        // getHeight() is 0 until the toolbar has been laid out, so call this only after layout.
        LayoutUtil.setToolbarHeight(collapsingToolbar.getHeight());
    }

    private void submitFeedback(String rejectReason, String title) {
        // Null or empty content only shows a toast. The dialog stays open and nothing is sent.
        if (TextUtils.isEmpty(rejectReason)) {
            showToast("反馈内容不能为空");
            return;
        }
        // Close the dialog before handing the text to the presenter.
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(title, rejectReason);
    }

    /**
     * 标题栏偏移量变化
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and grows negative as the bar collapses, so its
        // absolute value is the distance scrolled.
        final float decimalReduce = Math.abs(verticalOffset * 1.0f);
        // Only this package tints the toolbar. Alpha is the scrolled fraction: offset -150 with a
        // 300 px range gives 0.5.
        if (AppUtils.getAppPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            rlToolbar.setBackgroundColor(ColorUtils.applyAlpha(getResources().getColor(R.color.bg_scan_navbar), decimalReduce / appBarLayout.getTotalScrollRange()));
        }
        // The flag makes visibility change only on a crossing, not on every offset callback. With
        // a 300 px range the bottom row shows above 290 and hides below 290; exactly 290 leaves it
        // as it is.
        if (!isHeaderVisible) {
            if (decimalReduce > appBarLayout.getTotalScrollRange() - 10) {
                isHeaderVisible = true;
                llBottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (decimalReduce < appBarLayout.getTotalScrollRange() - 10) {
                isHeaderVisible = false;
                llBottom.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Drags the handle within the list's height; the list stays disabled while dragging.
    private boolean onDragTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                recyclerView.setEnabled(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = event.getRawY() - dragStartY;
                moveDragHandle(dY);
                // Reset the start point after every move so each dY is the step since the previous
                // event, not since ACTION_DOWN.
                dragStartY = event.getRawY();
                // Clamp so the handle stays inside the list. For example, with a list 1000 px
                // tall, a 100 px handle at y 880 and dY 40, 880 + 40 + 100 = 1020 ≥ 1000, so y is
                // pinned to 900. A move past the top is pinned to 0.
                if ((dragHandle.getY() + dY + dragHandle.getMeasuredHeight()) >= recyclerView.getHeight()) {
                    dragHandle.setY(recyclerView.getHeight() - dragHandle.getMeasuredHeight());
                } else if ((dragHandle.getY() + dY) <= 0) {
                    dragHandle.setY(0);
                } else {
                    dragHandle.setY(dragHandle.getY() + dY);
                }
                break;
            // CANCEL must re-enable the list too. Otherwise a gesture taken over by a parent would
            // leave the list disabled.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recyclerView.setEnabled(true);
                break;
        }
        // Returning true keeps the whole gesture on the handle, so the list never sees these
        // touches.
        return true;
    }

    /*
     * 更新适配器数据
     * */
    private void refreshAdapter(List imageList) {
        // The list is raw, so the element type is not checked here.
        imageAdapter.refreshData(imageList);
    }

    @Override
    public void showImages(List<ImageInfo> dataList) {
        // The flag flips on every call before the labels are set, so each call toggles the
        // select-all state. This happens even when the adapter is null and the data is dropped.
        isAllSelected = !isAllSelected;
        ImageRecoverAnim2Adapter imageAdapter = this.imageAdapter;
        if (imageAdapter != null) {
            imageAdapter.refreshData(dataList);
        }
        // The labels name the next action: once everything is selected they offer "全不选", otherwise
        // "全选".
        if (isAllSelected) {
            scanLoadingView.setText("全不选");
            bottomActionText.setText("全不选");
        } else {
            scanLoadingView.setText("全选");
            bottomActionText.setText("全选");
        }
    }

    public final void applyTextColor(TextView textView, boolean z) {
        // In this package the text color is never changed here; the TextView keeps whatever color
        // it already has.
        if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            return;
        }
        // z chooses the selected color, otherwise the unselected color.
        if (z) {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }
    }
}
