package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import callback.ActivityCallback;
import util.LayoutUtil;
import java.util.List;

import res.AppResources;
import widget.FooterViewUtil;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter>
    implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {

  public int imageCount;
  public int popupOffsetY;
  public AppBarLayout appBar;
  public CollapsingToolbarLayout collapsingToolbar;
  public ImageView backButton;
  public TextView filterLabel1;
  public TextView countText;
  public TextView filterLabel3;
  public ImageView filterArrow2;
  public ImageView filterArrow3;
  public ImageView filterIcon2;
  public LinearLayout filterLayout1;
  public LinearLayout filterLayout2;
  public LinearLayout filterLayout3;
  public LottieAnimationView scanAnimView;
  public RecyclerView recyclerView;
  public boolean canUnlockAll = false;

  /**
   * Every filter tab is first reset to the unselected look (transparent background, dark text,
   * plain arrow), and only then is the selected tab highlighted. The order matters: the selected
   * views are among those just reset, so reversing the steps would wipe the highlight.
   */
  public final void applyFilterStyle(TextView selectedLabel, ImageView selectedIcon, LinearLayout selectedLayout) {
    int transparent = AppResources.ColorRes.translucent;
    filterLayout1.setBackgroundResource(transparent);
    filterLayout3.setBackgroundResource(transparent);
    filterLayout2.setBackgroundResource(transparent);
    int dark = AppResources.ColorRes.text_gray_222222;
    filterLabel1.setTextColor(getColor(dark));
    countText.setTextColor(getColor(dark));
    filterLabel3.setTextColor(getColor(dark));
    int arrow = AppResources.DrawableRes.ic_new_filter_jt;
    // This resets three images to the plain arrow: backButton, filterArrow2 and filterArrow3. The
    // highlighted arrow is applied only to selectedIcon below.
    backButton.setImageResource(arrow);
    filterArrow2.setImageResource(arrow);
    filterArrow3.setImageResource(arrow);
    selectedLayout.setBackgroundResource(AppResources.ShapeRes.shape_filter_b);
    selectedLabel.setTextColor(getColor(AppResources.ColorRes.white));
    selectedIcon.setImageResource(AppResources.DrawableRes.ic_new_filter_jt_w);
  }

  @Override
  public void showRetry() {
  }

  @Override
  public AppCompatActivity getActivity() {
    return this;
  }

  @Override
  public boolean isPhotoFilterEnabled() {
    // This screen always reports the photo filter as disabled.
    return false;
  }

  // Updates the list, the progress views and the filters as the scan state changes.
  public class ImageScanObserver implements Observer<ImageScan> {

    @Override
    public void onChanged(ImageScan imageScan) {
      if (imageScan.getState() == ImageScan.ImageScanState.START_SCAN) {
        getTitleText(PhotoRecoverListNewActivity.this).setVisibility(View.GONE);
        getBottomBar(PhotoRecoverListNewActivity.this).setVisibility(View.GONE);
        getScanLayout(PhotoRecoverListNewActivity.this).setVisibility(View.VISIBLE);
        getTopBar(PhotoRecoverListNewActivity.this).setVisibility(View.GONE);
        // The list is cleared before the adapter is refreshed below, so results from an earlier
        // scan are not shown while the new one runs.
        getListHelper(PhotoRecoverListNewActivity.this).clear();
        // Scrolling of the collapsing header stays locked while scanning. It is unlocked in
        // END_SCAN or STOP, and only once isScanFinished() holds.
        LayoutUtil.lockScroll(PhotoRecoverListNewActivity.this.getCollapsingToolbar(PhotoRecoverListNewActivity.this));
        PhotoRecoverListNewActivity.this.getRecoverButton(PhotoRecoverListNewActivity.this)
            .setText("正在扫描中");
        // Under one specific package name the scanning label is replaced by a different text.
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhilianda.photo.scanner.pro")) {
          PhotoRecoverListNewActivity.this.getRecoverButton(PhotoRecoverListNewActivity.this)
              .setText("正在深度扫描照片...");
        }
        // The adapter may not exist yet when the first START_SCAN arrives, so the refresh is
        // skipped in that case.
        if (PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this) != null) {
          PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this)
              .refreshData(getListHelper(PhotoRecoverListNewActivity.this).getImageInfos());
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CHANGE) {
        // Any exception here is printed and swallowed, so a failed update leaves the previous
        // count and progress on screen.
        try {
          List list = getListHelper(PhotoRecoverListNewActivity.this).getImageInfos();
          new StringBuilder().append("list.size():")
              .append(PhotoRecoverListNewActivity.this.getImageList(PhotoRecoverListNewActivity.this).size());
          // The list views switch to visible only when there are items. An empty list leaves the
          // current views as they are.
          if (!ListUtils.isNullOrEmpty(list)) {
            PhotoRecoverListNewActivity.this.getRecyclerView(PhotoRecoverListNewActivity.this)
                .setVisibility(View.VISIBLE);
            PhotoRecoverListNewActivity.this.getSelectLayout(PhotoRecoverListNewActivity.this)
                .setVisibility(View.GONE);
          }
          new StringBuilder().append("adapter==null:")
              .append(PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this)
                  == null);
          if (PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this) != null) {
            PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this)
                .refreshData(list);
            PhotoRecoverListNewActivity.this.getStopButton(PhotoRecoverListNewActivity.this)
                .setText("" + list.size());
            PhotoRecoverListNewActivity.this.getFilterLabel(PhotoRecoverListNewActivity.this)
                .setText("" + list.size());
            // Holds the current item count, the same number shown on the two labels above.
            PhotoRecoverListNewActivity.this.popupOffsetY = list.size();
            int progress = imageScan.getProgress();
            new StringBuilder().append("totalNumOfFolder:")
                .append(PhotoRecoverListNewActivity.this.getProgressCount(PhotoRecoverListNewActivity.this));
            int total = PhotoRecoverListNewActivity.this.getProgressCount(PhotoRecoverListNewActivity.this);
            // If total is 0, the progress update is skipped, which avoids a division by zero.
            if (total != 0) {
              // Integer percentage, clamped to 1..99 while the scan runs. For example, progress 3
              // of total 400 gives 300/400 = 0, which is shown as 1. Progress 400 of 400 gives
              // 100, which is shown as 99. Only END_SCAN shows 100.
              int progressRate = progress * 100 / total;
              if (progressRate == 0) {
                progressRate = 1;
              }
              if (progressRate >= 100) {
                progressRate = 99;
              }
              // imageCount holds the percentage, not the number of images.
              PhotoRecoverListNewActivity.this.imageCount = progressRate;
              PhotoRecoverListNewActivity.this.getShareButton(PhotoRecoverListNewActivity.this)
                  .setText(String.valueOf(progressRate));
              PhotoRecoverListNewActivity.this.getDateText(PhotoRecoverListNewActivity.this)
                  .setText("已扫描到" + progressRate + "%");
              if (PhotoRecoverListNewActivity.this.getPackageName()
                  .equals("cn.zhixiaohui.phone.recovery")) {
                PhotoRecoverListNewActivity.this.getDateText(PhotoRecoverListNewActivity.this)
                    .setText("扫描进度" + progressRate + "%");
              }
              PhotoRecoverListNewActivity.this.getScanProgress(PhotoRecoverListNewActivity.this)
                  .setProgress(progressRate);
            }
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.ADD_DATA) {
      } else if (imageScan.getState() == ImageScan.ImageScanState.END_SCAN) {
        new StringBuilder().append("imageScanViewModel.getImageInfos().size():")
            .append(PhotoRecoverListNewActivity.this.getListHelper(
                PhotoRecoverListNewActivity.this).getImageInfos().size());
        PhotoRecoverListNewActivity.this.getTitleText(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getBottomBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getSelectionBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getTopActionText(PhotoRecoverListNewActivity.this)
            .setVisibility(View.GONE);
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.getBottomActionText(PhotoRecoverListNewActivity.this).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.getBottomActionText(PhotoRecoverListNewActivity.this)
              .setClickable(true);
          PhotoRecoverListNewActivity.this.findViewById(AppResources.IdRes.iv_all_select).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.findViewById(AppResources.IdRes.iv_all_select).setClickable(true);
        }
        PhotoRecoverListNewActivity.this.getTopBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getScanLayout(PhotoRecoverListNewActivity.this)
            .setVisibility(View.GONE);
        PhotoRecoverListNewActivity.this.getRecoverButton(PhotoRecoverListNewActivity.this)
            .setText("扫描完成");
        PhotoRecoverListNewActivity.this.getTopActionText(PhotoRecoverListNewActivity.this)
            .setText("全选");
        PhotoRecoverListNewActivity.this.getBottomActionText(PhotoRecoverListNewActivity.this)
            .setText("全选");
        // The scan is marked paused before the UI is set to the finished state.
        PhotoRecoverListNewActivity.this.setPaused(PhotoRecoverListNewActivity.this, true);
        // This is the only place the progress reaches 100, because CHANGE caps it at 99.
        PhotoRecoverListNewActivity.this.imageCount = 100;
        PhotoRecoverListNewActivity.this.getShareButton(PhotoRecoverListNewActivity.this)
            .setText(String.valueOf(PhotoRecoverListNewActivity.this.imageCount));
        PhotoRecoverListNewActivity.this.getDateText(PhotoRecoverListNewActivity.this)
            .setText("已扫描到" + PhotoRecoverListNewActivity.this.imageCount + "%");
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.getDateText(PhotoRecoverListNewActivity.this)
              .setText("扫描进度" + PhotoRecoverListNewActivity.this.imageCount + "%");
        }
        PhotoRecoverListNewActivity.this.getScanProgress(PhotoRecoverListNewActivity.this)
            .setProgress(PhotoRecoverListNewActivity.this.imageCount);
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();
        // The path label is set only when a current path exists. The item count in brackets comes
        // from the adapter's data.
        if (!TextUtils.isEmpty(PhotoRecoverListNewActivity.this.getCurrentPath(PhotoRecoverListNewActivity.this))) {
          PhotoRecoverListNewActivity.this.getEmptyText(PhotoRecoverListNewActivity.this)
              .setText(PhotoRecoverListNewActivity.this.getCurrentPath(PhotoRecoverListNewActivity.this) + "("
                  + PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this).getData()
                  .size() + ")");
        }
        // Scrolling is unlocked and the follow-up steps run only when the list helper reports the
        // scan finished. Otherwise the header stays locked.
        if (PhotoRecoverListNewActivity.this.getListHelper(PhotoRecoverListNewActivity.this)
            .isScanFinished()) {
          LayoutUtil.unlockScroll(
              PhotoRecoverListNewActivity.this.getCollapsingToolbar(PhotoRecoverListNewActivity.this));

          PhotoRecoverListNewActivity.this.updateScanStatus(PhotoRecoverListNewActivity.this);
          // Depending on checkIsGoh(), either the scan view is restarted, or a preset filter state
          // is applied and handleScanChanged() runs.
          if (!SimplifyUtil.checkIsGoh()) {
            PhotoRecoverListNewActivity.this.restartScanView(PhotoRecoverListNewActivity.this);
          } else {
            try {
              if (PhotoRecoverListNewActivity.this.getPresenter(PhotoRecoverListNewActivity.this) != null) {
                PhotoRecoverListNewActivity.this.setSelectedPosition(PhotoRecoverListNewActivity.this, 2);
                PhotoRecoverListNewActivity.this.setBackPressed(PhotoRecoverListNewActivity.this, true);
                // Exactly the entries whose id matches the given value are marked selected. Every
                // other entry is deselected, so earlier selections do not carry over.
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) getMultiFilterItems(
                    PhotoRecoverListNewActivity.this)) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2023004);
                }
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) getTimeFilterItems(
                    PhotoRecoverListNewActivity.this)) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2021055);
                }
                // By De Morgan's law this negated AND of negations equals the OR of the six flags,
                // so it passes the same value as the matching call in STOP.
                PhotoRecoverListNewActivity.this.applyTextColorFor(PhotoRecoverListNewActivity.this,
                    PhotoRecoverListNewActivity.this.getHintText(PhotoRecoverListNewActivity.this),
                    !(!PhotoRecoverListNewActivity.this.isScanDone(PhotoRecoverListNewActivity.this)
                        && !PhotoRecoverListNewActivity.this.isStopped(PhotoRecoverListNewActivity.this)
                        && !PhotoRecoverListNewActivity.this.isSelectingAll(PhotoRecoverListNewActivity.this)
                        && !PhotoRecoverListNewActivity.this.isShowingDialog(PhotoRecoverListNewActivity.this)
                        && !PhotoRecoverListNewActivity.this.isBackPressed(PhotoRecoverListNewActivity.this)
                        && !PhotoRecoverListNewActivity.this.isResumed(PhotoRecoverListNewActivity.this)));
                PhotoRecoverListNewActivity.this.getSortIcon(PhotoRecoverListNewActivity.this)
                    .setImageTintList(ColorStateList.valueOf(
                        PhotoRecoverListNewActivity.this.getResources()
                            .getColor(AppResources.ColorRes.text_piceker_select)));
                PhotoRecoverListNewActivity.this.handleScanChanged(PhotoRecoverListNewActivity.this);
              }
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }
        }
        // The list is refreshed before the empty check below, which then reads the list helper's
        // items to choose between the list and the empty layout.
        PhotoRecoverListNewActivity.this.refreshList(PhotoRecoverListNewActivity.this);
        // With no images, the recycler view and the edit layout are hidden and the select layout
        // is shown. Otherwise the list is shown and updateEmptyState() runs.
        if (ListUtils.isNullOrEmpty(
            PhotoRecoverListNewActivity.this.getListHelper(PhotoRecoverListNewActivity.this).getImageInfos())) {
          PhotoRecoverListNewActivity.this.getRecyclerView(PhotoRecoverListNewActivity.this)
              .setVisibility(View.GONE);
          PhotoRecoverListNewActivity.this.getSelectLayout(PhotoRecoverListNewActivity.this)
              .setVisibility(View.VISIBLE);
          PhotoRecoverListNewActivity.this.getEditLayout(PhotoRecoverListNewActivity.this)
              .setVisibility(View.GONE);
        } else {
          PhotoRecoverListNewActivity.this.getRecyclerView(PhotoRecoverListNewActivity.this)
              .setVisibility(View.VISIBLE);
          PhotoRecoverListNewActivity.this.getSelectLayout(PhotoRecoverListNewActivity.this)
              .setVisibility(View.GONE);
          PhotoRecoverListNewActivity.this.updateEmptyState(PhotoRecoverListNewActivity.this);
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CHECK) {
        // The list itself is not replaced here. Rows are only re-bound, for example to redraw
        // their selection state.
        if (PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this) != null) {
          PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this).notifyDataSetChanged();
        }
      } else if (imageScan.getState() == ImageScan.ImageScanState.CLICK) {
      } else if (imageScan.getState() == ImageScan.ImageScanState.STOP) {
        PhotoRecoverListNewActivity.this.getTitleText(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getBottomBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getTopBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getScanLayout(PhotoRecoverListNewActivity.this)
            .setVisibility(View.GONE);
        PhotoRecoverListNewActivity.this.getSelectionBar(PhotoRecoverListNewActivity.this)
            .setVisibility(View.VISIBLE);
        PhotoRecoverListNewActivity.this.getTopActionText(PhotoRecoverListNewActivity.this)
            .setVisibility(View.GONE);
        // Under one specific package name the bottom action text and the select-all view are made
        // fully opaque and clickable again.
        if (PhotoRecoverListNewActivity.this.getPackageName()
            .equals("cn.zhixiaohui.phone.recovery")) {
          PhotoRecoverListNewActivity.this.getBottomActionText(PhotoRecoverListNewActivity.this).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.getBottomActionText(PhotoRecoverListNewActivity.this)
              .setClickable(true);
          PhotoRecoverListNewActivity.this.findViewById(AppResources.IdRes.iv_all_select).setAlpha(1.0f);
          PhotoRecoverListNewActivity.this.findViewById(AppResources.IdRes.iv_all_select).setClickable(true);
        }
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();

        PhotoRecoverListNewActivity.this.refreshList(PhotoRecoverListNewActivity.this);
        PhotoRecoverListNewActivity.this.dismissLoadingCustomDialog();
        PhotoRecoverListNewActivity.this.dismissLoadingDialog();
        // This branch reads the adapter's data without a null check.
        int currentCount = PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this).getData()
            .size();
        // The path label is set only when a current path exists, using the count read just above.
        if (!TextUtils.isEmpty(PhotoRecoverListNewActivity.this.getCurrentPath(PhotoRecoverListNewActivity.this))) {
          PhotoRecoverListNewActivity.this.getEmptyText(PhotoRecoverListNewActivity.this)
              .setText(PhotoRecoverListNewActivity.this.getCurrentPath(PhotoRecoverListNewActivity.this) + "("
                  + currentCount + ")");
        }
        if (PhotoRecoverListNewActivity.this.getListHelper(PhotoRecoverListNewActivity.this)
            .isScanFinished()) {
          LayoutUtil.unlockScroll(
              PhotoRecoverListNewActivity.this.getCollapsingToolbar(PhotoRecoverListNewActivity.this));

          // The bottom marquee view may be absent, so it is hidden only when present.
          if (PhotoRecoverListNewActivity.this.getBottomMarquee(PhotoRecoverListNewActivity.this) != null) {
            PhotoRecoverListNewActivity.this.getBottomMarquee(PhotoRecoverListNewActivity.this)
                .setVisibility(View.GONE);
          }
          PhotoRecoverListNewActivity.this.changStatusDark(true);
          // The footer spacer is added only here, in STOP with a finished scan, and not in
          // END_SCAN. Each such STOP calls addFooterView again.
          PhotoRecoverListNewActivity.this.getImageAdapter(PhotoRecoverListNewActivity.this)
              .addFooterView(FooterViewUtil.createSpacer(PhotoRecoverListNewActivity.this,
                  com.blankj.utilcode.util.t_2.w(200.0F)));
          // canUnlockAll starts as false, and this is the only place it is read.
          if (PhotoRecoverListNewActivity.this.canUnlockAll) {
            PhotoRecoverListNewActivity.this.reloadData(PhotoRecoverListNewActivity.this);
          }
          if (!SimplifyUtil.checkIsGoh()) {
            PhotoRecoverListNewActivity.this.restartScanView(PhotoRecoverListNewActivity.this);
          } else {
            try {
              // Unlike END_SCAN, this branch checks getPresenterAlt() rather than getPresenter()
              // before applying the preset filter state.
              if (PhotoRecoverListNewActivity.this.getPresenterAlt(PhotoRecoverListNewActivity.this) != null) {
                PhotoRecoverListNewActivity.this.setSelectedPosition(PhotoRecoverListNewActivity.this, 2);
                PhotoRecoverListNewActivity.this.setBackPressed(PhotoRecoverListNewActivity.this, true);
                // Same preset as END_SCAN: only the entries with the given ids stay selected in
                // the two filter lists.
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) getMultiFilterItems(
                    PhotoRecoverListNewActivity.this)) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2023004);
                }
                for (FilterSelectBean filterSelectBean : (List<FilterSelectBean>) getTimeFilterItems(
                    PhotoRecoverListNewActivity.this)) {
                  filterSelectBean.setSelected(filterSelectBean.getFilterId() == 2021055);
                }
                PhotoRecoverListNewActivity.this.applyTextColorFor(PhotoRecoverListNewActivity.this,
                    PhotoRecoverListNewActivity.this.getHintText(PhotoRecoverListNewActivity.this),
                    PhotoRecoverListNewActivity.this.isScanDone(PhotoRecoverListNewActivity.this)
                        || PhotoRecoverListNewActivity.this.isStopped(PhotoRecoverListNewActivity.this)
                        || PhotoRecoverListNewActivity.this.isSelectingAll(PhotoRecoverListNewActivity.this)
                        || PhotoRecoverListNewActivity.this.isShowingDialog(PhotoRecoverListNewActivity.this)
                        || PhotoRecoverListNewActivity.this.isBackPressed(PhotoRecoverListNewActivity.this)
                        || PhotoRecoverListNewActivity.this.isResumed(PhotoRecoverListNewActivity.this));
                PhotoRecoverListNewActivity.this.getSortIcon(PhotoRecoverListNewActivity.this)
                    .setImageTintList(ColorStateList.valueOf(
                        PhotoRecoverListNewActivity.this.getResources()
                            .getColor(AppResources.ColorRes.text_piceker_select)));
                PhotoRecoverListNewActivity.this.handleScanChanged(PhotoRecoverListNewActivity.this);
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
