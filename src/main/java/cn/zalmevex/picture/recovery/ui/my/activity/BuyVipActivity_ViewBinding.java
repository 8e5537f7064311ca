/*
 * Binds BuyVipActivity's layout views to the activity's fields and sends nine clickable views to
 * its single onViewClicked method. The bound views include the top bar, the user header, two
 * RecyclerViews, the price and submit labels, the ll_wx and ll_ali rows, a MarqueeView and an
 * agreement CheckBox. The constructor runs once on the UI thread after the layout is set. unbind
 * reverses the binding exactly once: it clears the activity's fields first and then detaches and
 * drops each stored listener view.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * target is non-null only while the bindings are live, and unbind uses it as its once-only guard.
 */
public class BuyVipActivity_ViewBinding implements Unbinder {
    public BuyVipActivity target;

    /**
     * Each view that receives a click listener is kept in one of these nine fields, so that unbind
     * can detach the listener. userInfoView, agreementView, privacyPolicyView and vipAgreementView
     * have no matching field on the activity.
     */
    public View navLeftView;

    public View payView;

    public View wxView;

    public View aliView;

    public View protocolView;

    public View userInfoView;

    public View agreementView;

    public View privacyPolicyView;

    public View vipAgreementView;

    @UiThread
    public BuyVipActivity_ViewBinding(BuyVipActivity target) {
        // This constructor searches the whole window under its decor view, so it must run after
        // the activity has set its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
        // Lookups run in the order written, and the first missing or mistyped id throws
        // IllegalStateException. The binding object is then never returned, so no unbind can clear
        // the fields that were already assigned.
        this.target = target;

        View view;
        // The back icon is both a field and a click target: it gets one lookup and one cast, is
        // stored in navLeftView, and then gets its listener.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft' and method 'onViewClicked'");
        target.ivNavigationBarLeft = Utils.castView(view, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft'", ImageView.class);
        navLeftView = view;
        // The debouncing listener drops repeat clicks until its posted re-enable runs, then
        // forwards the view to onViewClicked, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivNavigationBarRight = Utils.findRequiredViewAsType(source, R.id.iv_navigation_bar_right, "field 'ivNavigationBarRight'", ImageView.class);
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_topBar, "field 'rlTopBar'", RelativeLayout.class);
        // This lookup is type-checked against QMUIRadiusImageView, so a different widget under
        // iv_header fails the binding at once.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
        target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rlContainerUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_container_userinfo, "field 'rlContainerUserinfo'", RelativeLayout.class);
        target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
        target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
        target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
        target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
        // llContainerPay is cast to RelativeLayout, unlike the LinearLayout rows below. The
        // element with id ll_container_pay must be a RelativeLayout, or castView throws.
        target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", RelativeLayout.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
        target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
        target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
        aliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name and the id differ here; error messages quote the field name marqueeView,
        // not mqv_purchaseHistory. The same holds for tvBuyHitTitle, tvBugHitDes and ckAgree
        // below.
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'marqueeView'", MarqueeView.class);
        target.llMarqueeView = Utils.findRequiredViewAsType(source, R.id.ll_marqueeView, "field 'llMarqueeView'", LinearLayout.class);
        target.tvPrivilegeTag = Utils.findRequiredViewAsType(source, R.id.tv_privilege_tag, "field 'tvPrivilegeTag'", TextView.class);
        target.tvBuyHitTitle = Utils.findRequiredViewAsType(source, R.id.tv_but_hit_title, "field 'tvBuyHitTitle'", TextView.class);
        target.tvBugHitDes = Utils.findRequiredViewAsType(source, R.id.tv_but_hit_des, "field 'tvBugHitDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay_protocol, "field 'tvPayProtocol' and method 'onViewClicked'");
        target.tvPayProtocol = Utils.castView(view, R.id.tv_pay_protocol, "field 'tvPayProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llPayProtocol = Utils.findRequiredViewAsType(source, R.id.ll_pay_protocol, "field 'llPayProtocol'", LinearLayout.class);
        target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        target.rl_customer_service = Utils.findRequiredViewAsType(source, R.id.rl_customer_service, "field 'rl_customer_service'", RelativeLayout.class);
        target.iv_h_service = Utils.findRequiredViewAsType(source, R.id.iv_h_service, "field 'iv_h_service'", ImageView.class);
        target.tv_service_float_title = Utils.findRequiredViewAsType(source, R.id.tv_service_float_title, "field 'tv_service_float_title'", TextView.class);
        target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
        // ckAgree is bound only as a field; this class gives it no click listener.
        target.ckAgree = Utils.findRequiredViewAsType(source, R.id.cb_agrreement, "field 'ckAgree'", CheckBox.class);
        // The next four views are bound only for clicks and are reachable afterwards only through
        // their View fields.
        view = Utils.findRequiredView(source, R.id.ll_userinfo, "method 'onViewClicked'");
        userInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_agreement, "method 'onViewClicked'");
        vipAgreementView = view;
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
        // unbind reads target into a local and sets the field to null first, so a second unbind
        // throws instead of clearing twice.
        BuyVipActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each of the 32 activity fields set by the constructor is set back to null, so the
        // activity stops holding these views.
        target.ivNavigationBarLeft = null;
        target.ivNavigationBarRight = null;
        target.rlTopBar = null;
        target.ivHeader = null;
        target.tvNilkname = null;
        target.ivVip = null;
        target.tvDate = null;
        target.rlContainerUserinfo = null;
        target.tvPrivilegeTitle = null;
        target.rvCombo = null;
        target.rvPrivilege = null;
        target.scrollview = null;
        target.tvBtnSubmit = null;
        target.tvSubmitPrice = null;
        target.llContainerPay = null;
        target.ivWx = null;
        target.llWx = null;
        target.ivAli = null;
        target.llAli = null;
        target.marqueeView = null;
        target.llMarqueeView = null;
        target.tvPrivilegeTag = null;
        target.tvBuyHitTitle = null;
        target.tvBugHitDes = null;
        target.tvPayProtocol = null;
        target.llPayProtocol = null;
        target.ll_service = null;
        target.rl_customer_service = null;
        target.iv_h_service = null;
        target.tv_service_float_title = null;
        target.ll_agreement = null;
        target.ckAgree = null;

        // Each of the nine listeners is detached before its reference is dropped, in the same
        // order they were bound.
        navLeftView.setOnClickListener(null);
        navLeftView = null;
        payView.setOnClickListener(null);
        payView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        aliView.setOnClickListener(null);
        aliView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        vipAgreementView.setOnClickListener(null);
        vipAgreementView = null;
    }
}
