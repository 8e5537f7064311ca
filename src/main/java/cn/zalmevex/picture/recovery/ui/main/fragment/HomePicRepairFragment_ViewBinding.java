/*
 * Butter Knife view binding for the photo repair fragment. The constructor finds required views in
 * the inflated layout, assigns them to the fragment's fields, and puts debouncing click listeners
 * on eight clickable views that all forward to onViewClicked. The constructor must run on a view
 * that already holds these ids. unbind reverses the binding: it nulls the fragment fields, removes
 * every listener and clears its own references, and a second call throws.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

import com.airbnb.lottie.LottieAnimationView;

public class HomePicRepairFragment_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can clear the fragment's fields; it becomes null after the first unbind, and
     * that marks the binding as cleared.
     */
    public HomePicRepairFragment target;

    /**
     * Each clickable view is kept only so unbind can remove its listener.
     */
    public View sacn1Click;

    public View sacnClick;

    public View sacn2Click;

    public View addColorClick;

    public View repairClick;

    public View hzpClick;

    public View znbmClick;

    public View rxnnbhClick;

    @UiThread
    public HomePicRepairFragment_ViewBinding(final HomePicRepairFragment target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent from the layout, and the description text
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.ll_pic_sacn1, "field 'llPicSacn1' and method 'onViewClicked'");
        // castView checks that the found view is a LinearLayout before it is assigned.
        target.llPicSacn1 = Utils.castView(view, R.id.ll_pic_sacn1, "field 'llPicSacn1'", LinearLayout.class);
        this.sacn1Click = view;
        // Butter Knife's debouncing listener ignores a click that comes while an earlier one is
        // still being handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic_sacn, "field 'llPicSacn' and method 'onViewClicked'");
        target.llPicSacn = Utils.castView(view, R.id.ll_pic_sacn, "field 'llPicSacn'", LinearLayout.class);
        this.sacnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic_sacn2, "field 'llPicSacn2' and method 'onViewClicked'");
        target.llPicSacn2 = Utils.castView(view, R.id.ll_pic_sacn2, "field 'llPicSacn2'", LinearLayout.class);
        this.sacn2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only views are found and type-checked in one call and get no listener.
        target.tvButtonText = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_button_text, "field 'tvButtonText'", TextView.class);
        target.tvButtonText1 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_button_text1, "field 'tvButtonText1'", TextView.class);
        target.tvButtonText2 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_button_text2, "field 'tvButtonText2'", TextView.class);
        target.lottieAnimationView = (LottieAnimationView) Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.lottieAnimationView2 = (LottieAnimationView) Utils.findRequiredViewAsType(source, R.id.lottieAnimationView2, "field 'lottieAnimationView2'", LottieAnimationView.class);
        target.tv_tag1 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
        target.tv_tag2 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
        target.tv_tag3 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
        target.tv_tag4 = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tv_tag4'", TextView.class);
        target.ll_service = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        // These click targets are not stored in fragment fields; only their listener and a local
        // reference are kept.
        view = Utils.findRequiredView(source, R.id.ll_pic_addcolor, "method 'onViewClicked'");
        this.addColorClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic_repair, "method 'onViewClicked'");
        this.repairClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound like the others, so a tap still reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_pic_hzp, "method 'onViewClicked'");
        this.hzpClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic_znbm, "method 'onViewClicked'");
        this.znbmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic_rxnnbh, "method 'onViewClicked'");
        this.rxnnbhClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are released, so a second unbind finds it null and
        // throws.
        HomePicRepairFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.llPicSacn1 = null;
            target.llPicSacn = null;
            target.llPicSacn2 = null;
            target.tvButtonText = null;
            target.tvButtonText1 = null;
            target.tvButtonText2 = null;
            target.lottieAnimationView = null;
            target.lottieAnimationView2 = null;
            target.tv_tag1 = null;
            target.tv_tag2 = null;
            target.tv_tag3 = null;
            target.tv_tag4 = null;
            target.ll_service = null;
            // Listeners are removed so the views no longer hold callbacks that reference the
            // fragment.
            this.sacn1Click.setOnClickListener(null);
            this.sacn1Click = null;
            this.sacnClick.setOnClickListener(null);
            this.sacnClick = null;
            this.sacn2Click.setOnClickListener(null);
            this.sacn2Click = null;
            this.addColorClick.setOnClickListener(null);
            this.addColorClick = null;
            this.repairClick.setOnClickListener(null);
            this.repairClick = null;
            this.hzpClick.setOnClickListener(null);
            this.hzpClick = null;
            this.znbmClick.setOnClickListener(null);
            this.znbmClick = null;
            this.rxnnbhClick.setOnClickListener(null);
            this.rxnnbhClick = null;
            return;
        }
        // Reached only when unbind runs again after a completed unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
