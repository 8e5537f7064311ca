/*
 * Connects the fragment to its layout with ButterKnife: the constructor looks up each required
 * view under the given root, stores the typed view in the fragment's fields, and attaches a click
 * listener. Every listener sends the tapped view to the fragment's single onViewClicked, so that
 * method must tell the sources apart by the view it receives. The binding keeps its own reference
 * to each clickable view so that unbind can later detach the listeners and clear every field it
 * set. The order is construct once, then unbind at most once; a second unbind throws.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; unbind sets it to null, so null also means the
     * bindings are already cleared.
     */
    public MyFragment target;

    /**
     * Each view field holds a view that got a click listener, kept here so unbind can remove the
     * listener even when the fragment has no field of its own for that view.
     */
    public View viewIvHeader;

    public View viewTvLogout;

    public View viewRlGoLogin;

    public View viewTvGoVip;

    public View viewLlContainerVipCard;

    public View viewLlItemFreeUse;

    public View viewLlItemAppeal;

    public View viewLlItemRefound;

    public View viewLlItemRefundStatus;

    public View viewLlItemRefund;

    public View viewLlBindMobile;

    /**
     * From here on the fields cover views that only trigger clicks; the fragment gets no reference
     * to them, so these fields are the only handles for detaching their listeners.
     */
    public View viewIvBack;

    public View viewIvSet;

    public View viewTvUidCopy;

    public View viewLlItemAboutUs;

    public View viewLlItemHelp;

    public View viewLlItemFeedback;

    public View viewLlItemService;

    public View viewLlItemShare;

    public View viewLlItemPrivacyPolicy;

    public View viewLlItemAgreement;

    public View viewLlItemVersion;

    @Keep
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this description if the id is
        // missing under source, so a layout without iv_header fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
        // castView checks the found view against QMUIRadiusImageView and throws with the field
        // description if the layout gives it another class.
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
        viewIvHeader = view;
        // DebouncingOnClickListener drops a second click that arrives while an earlier click is
        // still pending, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view itself; for this listener v.getId() equals
                // R.id.iv_header, which is how onViewClicked picks the action.
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType merges the lookup and the cast for views that need a field but no
        // listener; it fails the same way on a missing id or a wrong class.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVipMarkGold = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_gold, "field 'ivVipMarkGold'", ImageView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
        target.llContainerLogin = Utils.findRequiredViewAsType(source, R.id.ll_container_login, "field 'llContainerLogin'", LinearLayout.class);
        // Same pattern as the header: look up, cast, keep the view for unbind, then route clicks
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        viewTvLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The declared type is RelativeLayout, so the layout must use that class or a subclass for
        // rl_go_login.
        view = Utils.findRequiredView(source, R.id.rl_go_login, "field 'rlGoLogin' and method 'onViewClicked'");
        target.rlGoLogin = Utils.castView(view, R.id.rl_go_login, "field 'rlGoLogin'", RelativeLayout.class);
        viewRlGoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        target.tvGoldVipEndtime = Utils.findRequiredViewAsType(source, R.id.tv_gold_vip_endtime, "field 'tvGoldVipEndtime'", TextView.class);
        target.tvGoldVipEndtime1 = Utils.findRequiredViewAsType(source, R.id.tv_gold_vip_endtime1, "field 'tvGoldVipEndtime1'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        // Both tv_go_vip and the whole ll_container_vip_card below lead to onViewClicked; the
        // handler receives different views and can treat them separately or alike.
        view = Utils.findRequiredView(source, R.id.tv_go_vip, "field 'tvGoVip' and method 'onViewClicked'");
        target.tvGoVip = Utils.castView(view, R.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
        viewTvGoVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_vip_card, "field 'llContainerVipCard' and method 'onViewClicked'");
        target.llContainerVipCard = Utils.castView(view, R.id.ll_container_vip_card, "field 'llContainerVipCard'", LinearLayout.class);
        viewLlContainerVipCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFeedbackNewmsg = Utils.findRequiredViewAsType(source, R.id.tv_feedback_newmsg, "field 'tvFeedbackNewmsg'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.ivUpdateRed = Utils.findRequiredViewAsType(source, R.id.iv_update_red, "field 'ivUpdateRed'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // The refresh layout is only bound here; refresh callbacks, if any, are not set by this
        // binding.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rlContainerRecommend = Utils.findRequiredViewAsType(source, R.id.rl_container_recommend, "field 'rlContainerRecommend'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldPrice, "field 'tvOldPrice'", TextView.class);
        // The field name and the layout id differ: llBottomTabAd is filled from R.id.ll_my_tab_ad.
        target.llBottomTabAd = Utils.findRequiredViewAsType(source, R.id.ll_my_tab_ad, "field 'llBottomTabAd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_item_free_use, "field 'llItemFreeUse' and method 'onViewClicked'");
        target.llItemFreeUse = Utils.castView(view, R.id.ll_item_free_use, "field 'llItemFreeUse'", LinearLayout.class);
        viewLlItemFreeUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No type argument, so vie_line is a plain View and any widget class with id view_line is
        // accepted.
        target.vie_line = Utils.findRequiredView(source, R.id.view_line, "field 'vie_line'");
        view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
        target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
        viewLlItemAppeal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
        target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
        viewLlItemRefound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These dividers are bound as plain Views, with no cast and no listener.
        target.lineRefound = Utils.findRequiredView(source, R.id.line_refound, "field 'lineRefound'");
        target.lineAppeal = Utils.findRequiredView(source, R.id.line_appeal, "field 'lineAppeal'");
        target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
        target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
        // The description string follows the fragment's field name ll_item_refund_status, and it
        // appears only in the error thrown when the view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_item_refund_status, "field 'll_item_refund_status' and method 'onViewClicked'");
        target.ll_item_refund_status = Utils.castView(view, R.id.ll_item_refund_status, "field 'll_item_refund_status'", LinearLayout.class);
        viewLlItemRefundStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_refund_status = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tv_refund_status'", TextView.class);
        target.line_refund_status = Utils.findRequiredView(source, R.id.line_refund_status, "field 'line_refund_status'");
        // ll_item_refund and the earlier ll_item_refound are separate ids with separate fields and
        // listeners; both still end in the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_item_refund, "field 'll_item_refund' and method 'onViewClicked'");
        target.ll_item_refund = Utils.castView(view, R.id.ll_item_refund, "field 'll_item_refund'", LinearLayout.class);
        viewLlItemRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line_refund = Utils.findRequiredView(source, R.id.line_refund, "field 'line_refund'");
        target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
        // The bind-mobile row gets a field and a click listener, and its TextView below is bound
        // without one.
        view = Utils.findRequiredView(source, R.id.ll_bind_mobile, "field 'll_bind_mobile' and method 'onViewClicked'");
        target.ll_bind_mobile = Utils.castView(view, R.id.ll_bind_mobile, "field 'll_bind_mobile'", LinearLayout.class);
        viewLlBindMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_bind_mobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tv_bind_mobile'", TextView.class);
        // The description names only the method, because the fragment holds no field for iv_back;
        // the view is kept in viewIvBack purely for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Settings and UID-copy views are click-only as well: required in the layout, but never
        // stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
        viewIvSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_uid_copy, "method 'onViewClicked'");
        viewTvUidCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list of menu rows from here to the end follows one pattern: each id must exist, gets
        // a debounced listener, and is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.ll_item_about_us, "method 'onViewClicked'");
        viewLlItemAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_help, "method 'onViewClicked'");
        viewLlItemHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_feedback, "method 'onViewClicked'");
        viewLlItemFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_service, "method 'onViewClicked'");
        viewLlItemService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
        viewLlItemShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_privacy_policy, "method 'onViewClicked'");
        viewLlItemPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout id is spelled ll_item_agreemment, and the layout must use that exact
        // spelling, while the binding field is viewLlItemAgreement.
        view = Utils.findRequiredView(source, R.id.ll_item_agreemment, "method 'onViewClicked'");
        viewLlItemAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last click binding; if every lookup succeeded, the fragment now has all its fields and
        // all listeners point at it.
        view = Utils.findRequiredView(source, R.id.ll_item_version, "method 'onViewClicked'");
        viewLlItemVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken before the field is cleared, so the fields below can still be
        // reset on the original fragment.
        MyFragment target = this.target;
        // A second call finds target already null and throws, which makes a double unbind show up
        // at once instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what marks this binding as used up for that check.
        this.target = null;

        // Sets to null every fragment field the constructor assigned, both the typed lookups and
        // the views that also got listeners; after this the fragment must not touch these fields
        // until a new binding fills them.
        target.ivHeader = null;
        target.tvName = null;
        target.ivVipMarkGold = null;
        target.tvUid = null;
        target.llContainerLogin = null;
        target.tvLogout = null;
        target.rlGoLogin = null;
        target.tvCardTitle = null;
        target.tvGoldVipEndtime = null;
        target.tvGoldVipEndtime1 = null;
        target.tvRmb = null;
        target.tvGoVip = null;
        target.llContainerVipCard = null;
        target.tvFeedbackNewmsg = null;
        target.ivNotice = null;
        target.ivUpdateRed = null;
        target.tvVersion = null;
        target.swipeRefreshLayout = null;
        target.rlContainerRecommend = null;
        target.tvPrice = null;
        target.ivMark = null;
        target.tvUnit = null;
        target.tvOldPrice = null;
        target.llBottomTabAd = null;
        target.llItemFreeUse = null;
        // The plain View fields such as vie_line and the divider lines are cleared the same way as
        // the typed ones.
        target.vie_line = null;
        target.llItemAppeal = null;
        target.llItemRefound = null;
        target.lineRefound = null;
        target.lineAppeal = null;
        target.tvItemAppeal = null;
        target.tvItemRefound = null;
        target.ll_item_refund_status = null;
        target.tv_refund_status = null;
        target.line_refund_status = null;
        target.ll_item_refund = null;
        target.line_refund = null;
        target.tv_refund = null;
        target.ll_bind_mobile = null;
        target.tv_bind_mobile = null;

        // Each listener is detached before its view reference is dropped; the listener holds the
        // fragment through target, so a view that outlives the fragment would otherwise keep it
        // reachable.
        viewIvHeader.setOnClickListener(null);
        viewIvHeader = null;
        viewTvLogout.setOnClickListener(null);
        viewTvLogout = null;
        viewRlGoLogin.setOnClickListener(null);
        viewRlGoLogin = null;
        viewTvGoVip.setOnClickListener(null);
        viewTvGoVip = null;
        viewLlContainerVipCard.setOnClickListener(null);
        viewLlContainerVipCard = null;
        viewLlItemFreeUse.setOnClickListener(null);
        viewLlItemFreeUse = null;
        viewLlItemAppeal.setOnClickListener(null);
        viewLlItemAppeal = null;
        viewLlItemRefound.setOnClickListener(null);
        viewLlItemRefound = null;
        viewLlItemRefundStatus.setOnClickListener(null);
        viewLlItemRefundStatus = null;
        viewLlItemRefund.setOnClickListener(null);
        viewLlItemRefund = null;
        viewLlBindMobile.setOnClickListener(null);
        viewLlBindMobile = null;
        // The click-only views are reached only through these binding fields, since the fragment
        // never held them, so this is the one place their listeners are removed.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvSet.setOnClickListener(null);
        viewIvSet = null;
        viewTvUidCopy.setOnClickListener(null);
        viewTvUidCopy = null;
        viewLlItemAboutUs.setOnClickListener(null);
        viewLlItemAboutUs = null;
        viewLlItemHelp.setOnClickListener(null);
        viewLlItemHelp = null;
        viewLlItemFeedback.setOnClickListener(null);
        viewLlItemFeedback = null;
        viewLlItemService.setOnClickListener(null);
        viewLlItemService = null;
        viewLlItemShare.setOnClickListener(null);
        viewLlItemShare = null;
        viewLlItemPrivacyPolicy.setOnClickListener(null);
        viewLlItemPrivacyPolicy = null;
        viewLlItemAgreement.setOnClickListener(null);
        viewLlItemAgreement = null;
        // After the last pair every view field is null and no view under the old source still
        // calls onViewClicked.
        viewLlItemVersion.setOnClickListener(null);
        viewLlItemVersion = null;
    }
}
