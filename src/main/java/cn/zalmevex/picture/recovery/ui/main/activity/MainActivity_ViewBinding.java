/*
 * Connects MainActivity's layout to the activity's fields and tab click handling. The constructor
 * looks up each required view under a root view and stores it in a field on the activity. Each of
 * the four tab containers gets a debounced listener that calls MainActivity.onViewClicked. The tab
 * views are also kept in this binding, so unbind() can clear the activity's fields and detach
 * those listeners. The binding is live between the constructor and the first unbind(); a second
 * unbind() throws.
 */
package cn.zalmevex.picture.recovery.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so null here means the bindings have
   * already been cleared.
   */
  public MainActivity activity;

  /**
   * Each tab container is also kept here, not only in the activity, so unbind() can remove its
   * listener after the activity's fields are gone.
   */
  public View tab1View;

  public View tab2View;

  public View tab3View;

  public View tab4View;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window; the
   * layout must already be in place, or the first required lookup throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the activity into a local first, because the field is nulled before the clean-up that
    // still needs it.
    MainActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.flContainer = null;
    activity.llContainerTab = null;
    activity.llContainerBottom = null;
    activity.ivTab1 = null;
    activity.tvTab1 = null;
    activity.llTab1 = null;
    activity.ivTab2 = null;
    activity.tvTab2 = null;
    activity.llTab2 = null;
    activity.ivTab3 = null;
    activity.tvTab3 = null;
    activity.llTab3 = null;
    activity.ivTab4 = null;
    activity.tvTab4 = null;
    activity.llTab4 = null;
    activity.iv_h_service = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
  }

  /**
   * Runs the lookups in layout order; if any id is missing or has the wrong type, the exception
   * leaves the constructor, so no half-built binding is returned.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;
    View view;

    activity.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    activity.llContainerTab = Utils.findRequiredViewAsType(source, R.id.ll_container_tab, "field 'llContainerTab'", LinearLayout.class);
    activity.llContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom, "field 'llContainerBottom'", LinearLayout.class);
    activity.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_1, "field 'ivTab1'", ImageView.class);
    activity.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
    // The tab container is found once and used twice: it is cast for the activity's field, and the
    // same instance is kept for listener clean-up.
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'llTab1' and method 'onViewClicked'");
    activity.llTab1 = Utils.castView(view, R.id.ll_tab_1, "field 'llTab1'", LinearLayout.class);
    tab1View = view;
    // All four tabs route to the same onViewClicked, passing the clicked view, so the activity
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_2, "field 'ivTab2'", ImageView.class);
    activity.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2' and method 'onViewClicked'");
    activity.llTab2 = Utils.castView(view, R.id.ll_tab_2, "field 'llTab2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab_3, "field 'ivTab3'", ImageView.class);
    activity.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_3, "field 'llTab3' and method 'onViewClicked'");
    activity.llTab3 = Utils.castView(view, R.id.ll_tab_3, "field 'llTab3'", LinearLayout.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab_4, "field 'ivTab4'", ImageView.class);
    activity.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_4, "field 'tvTab4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_4, "field 'llTab4' and method 'onViewClicked'");
    activity.llTab4 = Utils.castView(view, R.id.ll_tab_4, "field 'llTab4'", LinearLayout.class);
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // This last lookup gets no listener, so unbind() only nulls its field.
    activity.iv_h_service = Utils.findRequiredViewAsType(source, R.id.iv_h_service, "field 'iv_h_service'", ImageView.class);
  }
}
