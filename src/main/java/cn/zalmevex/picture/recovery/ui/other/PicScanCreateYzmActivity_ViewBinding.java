/*
 * Butter Knife binding for PicScanCreateYzmActivity. The constructor looks up each view in source
 * and assigns it to the activity's fields. It also sends clicks on btn_submit and
 * iv_navigation_bar_left to onViewClicked. unbind clears those fields and listeners.
 */
package cn.zalmevex.picture.recovery.ui.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class PicScanCreateYzmActivity_ViewBinding implements Unbinder {
  public PicScanCreateYzmActivity target;

  public View btnSubmitView;

  public View navLeftView;

  @UiThread
  public PicScanCreateYzmActivity_ViewBinding(PicScanCreateYzmActivity target) {
    // With no source given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicScanCreateYzmActivity_ViewBinding(PicScanCreateYzmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    target.tvIntr1 = Utils.findRequiredViewAsType(source, R.id.tv_intr_1, "field 'tvIntr1'", TextView.class);
    target.tvIntr2 = Utils.findRequiredViewAsType(source, R.id.tv_intr_2, "field 'tvIntr2'", TextView.class);
    target.tvBefore = Utils.findRequiredViewAsType(source, R.id.tv_before, "field 'tvBefore'", TextView.class);
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.ivRepair1 = Utils.findRequiredViewAsType(source, R.id.iv_repair1, "field 'ivRepair1'", ImageView.class);
    target.ivRepair2 = Utils.findRequiredViewAsType(source, R.id.iv_repair2, "field 'ivRepair2'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    // Kept so unbind can detach the click listener later.
    btnSubmitView = view;
    // The debouncing listener drops closely spaced clicks before onViewClicked, where
    // isFastRepeatClick filters again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_h_service = Utils.findRequiredViewAsType(source, R.id.iv_h_service, "field 'iv_h_service'", ImageView.class);
    // The toolbar back view has no field and is bound only for its click, so only the listener
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicScanCreateYzmActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationBarCenter = null;
    target.tvIntr1 = null;
    target.tvIntr2 = null;
    target.tvBefore = null;
    target.tvAfter = null;
    target.ivRepair1 = null;
    target.ivRepair2 = null;
    target.btnSubmit = null;
    target.iv_h_service = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
