/*
 * Wires the activity's container field to its view and clears it again on unbind. The one-argument
 * constructor looks the view up under the window's decor view, so binding must happen after the
 * content view is set.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class PicManagerActivity_ViewBinding implements Unbinder {
  public PicManagerActivity target;

  @UiThread
  public PicManagerActivity_ViewBinding(PicManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicManagerActivity_ViewBinding(PicManagerActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicManagerActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
