/*
 * Binds the fragment's four view fields from its inflated view and routes taps on the iv_my view
 * to onViewClicked, then undoes both on unbind. The iv_my view is also kept in its own field so
 * its click listener can be removed later.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class PicManagerFragment_ViewBinding implements Unbinder {
  public PicManagerFragment target;

  public View ivMyView;

  @UiThread
  public PicManagerFragment_ViewBinding(final PicManagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_my, "field 'ivMy' and method 'onViewClicked'");
    target.ivMy = Utils.castView(view, R.id.iv_my, "field 'ivMy'", ImageView.class);
    ivMyView = view;
    // Butterknife's debouncing listener ignores further taps until the main thread has processed
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.spTop = Utils.findRequiredView(source, R.id.sp_top, "field 'spTop'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicManagerFragment target = this.target;
    // Unbinding twice throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMy = null;
    target.recyclerView = null;
    target.spTop = null;
    target.ivBack = null;

    ivMyView.setOnClickListener(null);
    ivMyView = null;
  }
}
