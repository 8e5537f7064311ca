/*
 * Binds the settings screen's layout views to fields of AppSetActivity and sends every clickable
 * row, button and icon to the activity's single onViewClicked method. unbind undoes all of this.
 * The constructor runs once on the UI thread after the activity's layout is in place. It looks up
 * each id under the source view and keeps each clickable view in its own field, so that unbind can
 * later detach that view's listener. unbind may be called only once, and the target reference
 * shows whether the bindings are still live.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

/**
 * While the bindings are live, target holds the activity; a null target means unbind has already
 * run.
 */
public class AppSetActivity_ViewBinding implements Unbinder {
    public AppSetActivity target;

    /**
     * Each of these eleven View fields keeps one view that was given a click listener, so that
     * unbind can remove it. Four of them (navLeftView, clearView, permissionSettingView and
     * recallView) exist only here and have no matching field on the activity.
     */
    public View unsubscribeView;

    public View logoutView;

    public View appealView;

    public View refoundView;

    public View personalView;

    public View icpView;

    public View bindMobileView;

    public View navLeftView;

    public View clearView;

    public View permissionSettingView;

    public View recallView;

    @UiThread
    public AppSetActivity_ViewBinding(AppSetActivity target) {
        // This constructor uses the window's decor view as the root. Every id must therefore
        // already be in the content view, and calling it before setContentView makes the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppSetActivity_ViewBinding(final AppSetActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException when the id is missing from source,
        // and its message quotes the field or method text. findRequiredViewAsType and castView
        // also throw when the view is not of the stated class. A layout change that drops or
        // retypes one of these ids therefore fails here, at bind time.
        target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
        // A view that is both a field and a click target follows one order: it is fetched once,
        // cast for the field, stored in its own View field, and then given a listener. Each block
        // below repeats this order.
        view = Utils.findRequiredView(source, R.id.ll_item_unsubscribe, "field 'llItemUnsubscribe' and method 'onViewClicked'");
        target.llItemUnsubscribe = Utils.castView(view, R.id.ll_item_unsubscribe, "field 'llItemUnsubscribe'", LinearLayout.class);
        unsubscribeView = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs. doClick
        // then passes the clicked view to onViewClicked, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
        target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
        appealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
        target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
        refoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These divider, label and icon views get no listener, so unbind only clears their fields.
        target.lineRefound = Utils.findRequiredView(source, R.id.line_refound, "field 'lineRefound'");
        target.lineAppeal = Utils.findRequiredView(source, R.id.line_appeal, "field 'lineAppeal'");
        target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
        target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
        target.iv_h_service = Utils.findRequiredViewAsType(source, R.id.iv_h_service, "field 'iv_h_service'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_item_personal, "field 'llItemPersinal' and method 'onViewClicked'");
        target.llItemPersinal = Utils.castView(view, R.id.ll_item_personal, "field 'llItemPersinal'", LinearLayout.class);
        personalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swPersonal = Utils.findRequiredViewAsType(source, R.id.sw_personal, "field 'swPersonal'", Switch.class);
        target.linePersonal = Utils.findRequiredView(source, R.id.line_personal, "field 'linePersonal'");
        view = Utils.findRequiredView(source, R.id.tv_icp, "field 'tv_icp' and method 'onViewClicked'");
        target.tv_icp = Utils.castView(view, R.id.tv_icp, "field 'tv_icp'", TextView.class);
        icpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bind_mobile, "field 'll_bind_mobile' and method 'onViewClicked'");
        target.ll_bind_mobile = Utils.castView(view, R.id.ll_bind_mobile, "field 'll_bind_mobile'", LinearLayout.class);
        bindMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_bind_mobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tv_bind_mobile'", TextView.class);
        // From here on, the views are bound only for clicks: the description names just the
        // method, and no activity field is set.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        navLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_permission_setting, "method 'onViewClicked'");
        permissionSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_recall, "method 'onViewClicked'");
        recallView = view;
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
        // unbind reads target into a local and sets the field to null before clearing anything, so
        // a second call fails the null check and throws instead of clearing again.
        AppSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every activity field set by the constructor is set back to null, so the activity no
        // longer holds these views.
        target.tvNavigationBarCenter = null;
        target.llItemUnsubscribe = null;
        target.btnLogout = null;
        target.llItemAppeal = null;
        target.llItemRefound = null;
        target.lineRefound = null;
        target.lineAppeal = null;
        target.tvItemAppeal = null;
        target.tvItemRefound = null;
        target.iv_h_service = null;
        target.llItemPersinal = null;
        target.swPersonal = null;
        target.linePersonal = null;
        target.tv_icp = null;
        target.ll_bind_mobile = null;
        target.tv_bind_mobile = null;

        // Removing each listener before dropping its reference means no later tap on these views
        // reaches onViewClicked on an unbound activity.
        unsubscribeView.setOnClickListener(null);
        unsubscribeView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        appealView.setOnClickListener(null);
        appealView = null;
        refoundView.setOnClickListener(null);
        refoundView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        icpView.setOnClickListener(null);
        icpView = null;
        bindMobileView.setOnClickListener(null);
        bindMobileView = null;
        navLeftView.setOnClickListener(null);
        navLeftView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        permissionSettingView.setOnClickListener(null);
        permissionSettingView = null;
        recallView.setOnClickListener(null);
        recallView = null;
    }
}
