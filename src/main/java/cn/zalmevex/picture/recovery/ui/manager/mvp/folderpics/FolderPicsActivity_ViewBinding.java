/*
 * Looks up the activity's views by id, stores them in its fields, and routes taps on nine views to
 * onViewClicked through DebouncingOnClickListener. The constructor must run after the layout is in
 * place, since every lookup is a required one. unbind then detaches each listener and clears the
 * references, and it may run only once per instance. The view fields hold the clickable views so
 * unbind can reach them, even those the activity keeps no field for.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalmevex.picture.recovery.R;

public class FolderPicsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    public FolderPicsActivity target;

    public View viewIvBack;

    public View viewAlbumAdd;

    public View viewTvRight;

    public View viewCamera;

    public View viewDel;

    public View viewCopy;

    public View viewMove;

    public View viewShare;

    public View viewTvCancel;

    /**
     * Uses the window's decor view as the root, so ids anywhere in the activity's content are
     * found.
     */
    @UiThread
    public FolderPicsActivity_ViewBinding(FolderPicsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FolderPicsActivity_ViewBinding(final FolderPicsActivity target, View source) {
        this.target = target;

        View view;
        // The Utils lookups throw when the id is missing or of the wrong type, and the quoted text
        // names the field or method in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        viewIvBack = view;
        // All nine listeners forward to the same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.llContainerBottomNomal = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom_nomal, "field 'llContainerBottomNomal'", LinearLayout.class);
        target.llContainerBottomEdit = Utils.findRequiredViewAsType(source, R.id.ll_container_bottom_edit, "field 'llContainerBottomEdit'", LinearLayout.class);
        // The bottom-bar containers are bound for clicks only, and the activity has no field for
        // them, so viewAlbumAdd and the fields after it are their only references here.
        view = Utils.findRequiredView(source, R.id.ll_container_album_add, "method 'onViewClicked'");
        viewAlbumAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_camera, "method 'onViewClicked'");
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_del, "method 'onViewClicked'");
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_copy, "method 'onViewClicked'");
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_move, "method 'onViewClicked'");
        viewMove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_share, "method 'onViewClicked'");
        viewShare = view;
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
        FolderPicsActivity target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's fields so it does not keep views of a torn-down layout.
        target.tvTitle = null;
        target.ivBack = null;
        target.tvRight = null;
        target.tvCancel = null;
        target.recyclerView = null;
        target.llContainerBottomNomal = null;
        target.llContainerBottomEdit = null;

        // Removing each listener drops the anonymous classes' hold on target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewAlbumAdd.setOnClickListener(null);
        viewAlbumAdd = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewMove.setOnClickListener(null);
        viewMove = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
