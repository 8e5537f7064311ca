/*
 * Binds DelUserActivity's iv_h_service field and connects the back icon and the submit button to
 * its onViewClicked method; unbind undoes both.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class DelUserActivity_ViewBinding implements Unbinder {
    public DelUserActivity target;

    public View navLeftView;

    public View submitView;

    @UiThread
    public DelUserActivity_ViewBinding(DelUserActivity target) {
        // Views are found under the window's decor view, so the layout must already be set, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DelUserActivity_ViewBinding(final DelUserActivity target, View source) {
        this.target = target;

        View view;
        target.iv_h_service = Utils.findRequiredViewAsType(source, R.id.iv_h_service, "field 'iv_h_service'", ImageView.class);
        // These two views are bound only for clicks; navLeftView and submitView keep them so that
        // unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        navLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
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
        // Setting target to null before clearing anything makes a second unbind throw instead of
        // touching views that were already cleared.
        DelUserActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_h_service = null;

        navLeftView.setOnClickListener(null);
        navLeftView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
