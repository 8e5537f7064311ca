/*
 * Binds the views of a LoginFragment's layout to the fragment's fields and sends clicks on eight
 * views to its onViewClicked method, using ButterKnife helpers. The constructor looks up each view
 * by id in the given root view. Where the fragment has a field for the view, it casts the view to
 * that field's type. Each clickable view is also kept in a field of this object, so its listener
 * can be removed later. unbind reverses the work: it clears the target reference, nulls every
 * bound fragment field, then detaches all eight click listeners. Call it only once, since a second
 * call throws.
 */
package cn.zalmevex.picture.recovery.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

import com.xw.repo.XEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public LoginFragment target;

  /**
   * Each of these eight fields holds a view that was given a click listener in the constructor,
   * kept so unbind can detach it. navigationBarLeftView and btLoginView have no matching field on
   * the fragment.
   */
  public View btnSubmitView;
  public View llContainerWechatView;
  public View llContainerQqView;
  public View llContainerPhoneView;
  public View llLoinDialogView;
  public View tvSedCodeView;
  public View navigationBarLeftView;
  public View btLoginView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Scratch variable for each clickable view: it is found once untyped, cast for the fragment
    // field if there is one, then stored for unbind.
    View view;
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'edUserName'", XEditText.class);
    target.edKey = Utils.findRequiredViewAsType(source, R.id.ed_key, "field 'edKey'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Every listener captures target and passes the clicked view through, so one onViewClicked
    // method serves all eight views. The debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHintWx = Utils.findRequiredViewAsType(source, R.id.iv_hint_wx, "field 'ivHintWx'", ImageView.class);
    target.ivHintQq = Utils.findRequiredViewAsType(source, R.id.iv_hint_qq, "field 'ivHintQq'", ImageView.class);
    target.ivHintPhone = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone, "field 'ivHintPhone'", ImageView.class);
    target.ivHintPhoneY = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone_y, "field 'ivHintPhoneY'", ImageView.class);
    target.llContainerCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_container_check_mode, "field 'llContainerCheckMode'", LinearLayout.class);
    // The WeChat, QQ and phone containers follow the same find, cast, store and listen sequence as
    // the submit button.
    view = Utils.findRequiredView(source, R.id.ll_container_wechat, "field 'llContainerWechat' and method 'onViewClicked'");
    target.llContainerWechat = Utils.castView(view, R.id.ll_container_wechat, "field 'llContainerWechat'", LinearLayout.class);
    llContainerWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_qq, "field 'llContainerQq' and method 'onViewClicked'");
    target.llContainerQq = Utils.castView(view, R.id.ll_container_qq, "field 'llContainerQq'", LinearLayout.class);
    llContainerQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_phone, "field 'llContainerPhone' and method 'onViewClicked'");
    target.llContainerPhone = Utils.castView(view, R.id.ll_container_phone, "field 'llContainerPhone'", LinearLayout.class);
    llContainerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.llVipAccounts = Utils.findRequiredViewAsType(source, R.id.ll_vip_accounts, "field 'llVipAccounts'", LinearLayout.class);
    target.tvVipAccounts = Utils.findRequiredViewAsType(source, R.id.tv_vip_accounts, "field 'tvVipAccounts'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.ll_hit_agree_protocol = Utils.findRequiredViewAsType(source, R.id.ll_hit_agree_protocol, "field 'll_hit_agree_protocol'", LinearLayout.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_loin_dialog, "field 'llLoinDialog' and method 'onViewClicked'");
    target.llLoinDialog = Utils.castView(view, R.id.ll_loin_dialog, "field 'llLoinDialog'", LinearLayout.class);
    llLoinDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liPhone = Utils.findRequiredViewAsType(source, R.id.li_phone, "field 'liPhone'", LinearLayout.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sed_code, "field 'tvSedCode' and method 'onViewClicked'");
    target.tvSedCode = Utils.castView(view, R.id.tv_sed_code, "field 'tvSedCode'", TextView.class);
    tvSedCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The navigation bar's left icon and the login button are click targets only. No fragment
    // field receives them, so this binding holds the only references used for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    navigationBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first means a second call hits the null check and throws, instead of working
   * on fields that were already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to this view hierarchy. Any fragment
    // code that reads them after unbind gets null.
    target.edUserName = null;
    target.edKey = null;
    target.btnSubmit = null;
    target.ivHintWx = null;
    target.ivHintQq = null;
    target.ivHintPhone = null;
    target.ivHintPhoneY = null;
    target.llContainerCheckMode = null;
    target.llContainerWechat = null;
    target.llContainerQq = null;
    target.llContainerPhone = null;
    target.tvPrivacyPolicy = null;
    target.llVipAccounts = null;
    target.tvVipAccounts = null;
    target.checkBox = null;
    target.ll_hit_agree_protocol = null;
    target.llAgreement = null;
    target.llLoinDialog = null;
    target.liPhone = null;
    target.edPhone = null;
    target.edCode = null;
    target.tvSedCode = null;

    // Removing the listeners matters because each anonymous listener holds target, so the views
    // would otherwise keep the fragment reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llContainerWechatView.setOnClickListener(null);
    llContainerWechatView = null;
    llContainerQqView.setOnClickListener(null);
    llContainerQqView = null;
    llContainerPhoneView.setOnClickListener(null);
    llContainerPhoneView = null;
    llLoinDialogView.setOnClickListener(null);
    llLoinDialogView = null;
    tvSedCodeView.setOnClickListener(null);
    tvSedCodeView = null;
    navigationBarLeftView.setOnClickListener(null);
    navigationBarLeftView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
