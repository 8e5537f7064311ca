/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * fills the fragment's annotated fields and attaches a click listener that forwards to
 * onViewClicked for every clickable id. Clickable views are also kept in this object's own fields,
 * so unbind can still detach their listeners after it has nulled the fragment's fields. The layout
 * must already be inflated when the constructor runs, and unbind may run only once.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

import com.airbnb.lottie.LottieAnimationView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  public HomeFragment target;

  /**
   * Each View field here is a second reference to a clickable view, kept so unbind can reach it
   * after the fragment field is nulled.
   */
  public View llRecover;

  public View flContainerRecovey;

  public View llVip;

  public View flContainerHhhh;

  public View flContainerAddc;

  public View flContainerYjhhqz;

  public View llContainerPicAddcolor1;

  public View flContainerTxqxhf;

  /**
   * This field and the three below have no matching fragment field; the views are bound only for
   * clicks and referenced nowhere else.
   */
  public View hfcqrx;

  public View picCompress;

  public View picEditSize;

  public View picGszh;

  /**
   * View lookups and listener setup touch views, so this must run on the UI thread.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has the wrong type.
    target.lottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'lottieScan'", LottieAnimationView.class);
    // One local is reused for every clickable view, because each listener receives the clicked
    // view as an argument instead of capturing the local.
    View view;
    // The description string only feeds the error message when the id is absent; castView then
    // checks the type against the fragment field.
    view = Utils.findRequiredView(source, R.id.ll_recover, "field 'llRecover' and method 'onViewClicked'");
    target.llRecover = Utils.castView(view, R.id.ll_recover, "field 'llRecover'", LinearLayout.class);
    llRecover = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked picks its action from p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container_recovey, "field 'flContainerRecovey' and method 'onViewClicked'");
    target.flContainerRecovey = Utils.castView(view, R.id.fl_container_recovey, "field 'flContainerRecovey'", FrameLayout.class);
    flContainerRecovey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both labels are bound as fields only; they get no click listener, and initView sets their
    // text.
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvButtonText'", TextView.class);
    target.tvButtonText1 = Utils.findRequiredViewAsType(source, R.id.tv_button_text1, "field 'tvButtonText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container_hhhh, "field 'flContainerHhhh' and method 'onViewClicked'");
    target.flContainerHhhh = Utils.castView(view, R.id.fl_container_hhhh, "field 'flContainerHhhh'", FrameLayout.class);
    flContainerHhhh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container_addc, "field 'flContainerAddc' and method 'onViewClicked'");
    target.flContainerAddc = Utils.castView(view, R.id.fl_container_addc, "field 'flContainerAddc'", FrameLayout.class);
    flContainerAddc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_container_yjhhqz, "field 'flContainerYjhhqz' and method 'onViewClicked'");
    target.flContainerYjhhqz = Utils.castView(view, R.id.fl_container_yjhhqz, "field 'flContainerYjhhqz'", FrameLayout.class);
    flContainerYjhhqz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_addcolor1, "field 'llContainerPicAddcolor1' and method 'onViewClicked'");
    target.llContainerPicAddcolor1 = Utils.castView(view, R.id.ll_container_pic_addcolor1, "field 'llContainerPicAddcolor1'", LinearLayout.class);
    llContainerPicAddcolor1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner is bound as a field only and gets no listener.
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_container_txqxhf, "field 'flContainerTxqxhf' and method 'onViewClicked'");
    target.flContainerTxqxhf = Utils.castView(view, R.id.fl_container_txqxhf, "field 'flContainerTxqxhf'", FrameLayout.class);
    flContainerTxqxhf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached here; setupServiceButton sets both the visibility and the click
    // handler of this row.
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    // Bound only for its click; the id must still exist in the layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.fl_container_hfcqrx, "method 'onViewClicked'");
    hfcqrx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the hfcqrx view, the three tool entries below are bound only for clicks and route to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_container_pic_compress, "method 'onViewClicked'");
    picCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_edit_size, "method 'onViewClicked'");
    picEditSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pic_gszh, "method 'onViewClicked'");
    picGszh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the view references held by both the fragment and this binding, and detaches every
   * listener attached in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even if a later line throws, this binding already counts as
    // released.
    this.target = null;

    // Nulls every annotated fragment field, including the views with no listener, so the fragment
    // holds no views once unbinding finishes.
    target.lottieScan = null;
    target.llRecover = null;
    target.flContainerRecovey = null;
    target.tvButtonText = null;
    target.tvButtonText1 = null;
    target.llVip = null;
    target.flContainerHhhh = null;
    target.flContainerAddc = null;
    target.flContainerYjhhqz = null;
    target.llContainerPicAddcolor1 = null;
    target.rlAdBanner = null;
    target.flContainerTxqxhf = null;
    target.ll_service = null;

    // Listeners are removed through this object's own copies, since the fragment's fields were
    // nulled above and the four click-only views never had fragment fields.
    llRecover.setOnClickListener(null);
    llRecover = null;
    flContainerRecovey.setOnClickListener(null);
    flContainerRecovey = null;
    llVip.setOnClickListener(null);
    llVip = null;
    flContainerHhhh.setOnClickListener(null);
    flContainerHhhh = null;
    flContainerAddc.setOnClickListener(null);
    flContainerAddc = null;
    flContainerYjhhqz.setOnClickListener(null);
    flContainerYjhhqz = null;
    llContainerPicAddcolor1.setOnClickListener(null);
    llContainerPicAddcolor1 = null;
    flContainerTxqxhf.setOnClickListener(null);
    flContainerTxqxhf = null;
    hfcqrx.setOnClickListener(null);
    hfcqrx = null;
    picCompress.setOnClickListener(null);
    picCompress = null;
    picEditSize.setOnClickListener(null);
    picEditSize = null;
    picGszh.setOnClickListener(null);
    picGszh = null;
  }
}
