/*
 * Top-anchored popup that lists permission items through PermissionAdapter and has two buttons.
 * Each button closes the popup and then notifies an optional HintClickListener. Views and the
 * adapter are built once, in the constructor, from the list passed there.
 */
package cn.misatix.data.business.base.utils.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

import app.permission.PermissionItem;

import listener.ViewClickListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PermissionApplyHintPop extends BasePopupWindow {

    public List<PermissionItem> permissions;

    public boolean autoDismiss = true;
    public Context context;
    public View contentView;
    public RecyclerView recyclerView;
    public TextView leftButton;
    public TextView rightButton;

    public PermissionAdapter adapter;
    public HintClickListener listener;


    public PermissionApplyHintPop(Context context, List<PermissionItem> permissionItems) {
        super(context);
        this.context = context;
        // Must be stored before initViews, because the adapter is built from this list.
        this.permissions = permissionItems;
        initViews();
    }

    /**
     * Returns the constructor's list; setPermissions changes only the adapter, so this can differ
     * after it is called.
     */
    public List<PermissionItem> getPermissions() {
        return permissions;
    }

    /**
     * Builds the views and the adapter. It is called from the constructor, so it runs once per
     * popup.
     */
    public final void initViews() {
        contentView = createPopupById(R.layout.dialog_permission_apply_pop);
        setContentView(contentView);
        setPopupGravity(Gravity.TOP);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        leftButton = (TextView) contentView.findViewById(R.id.tv_dialog_left_btn);
        rightButton = (TextView) contentView.findViewById(R.id.tv_dialog_right_btn);

        adapter = new PermissionAdapter(permissions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closes the popup before the callback, so the listener sees it already dismissed.
                PermissionApplyHintPop.this.dismiss();
                if (listener != null) listener.onRightClick();
            }
        });

        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PermissionApplyHintPop.this.dismiss();
                if (listener != null) listener.onLeftClick();
            }
        });
    }

    /**
     * Has no effect while the adapter is null.
     */
    public void setPermissions(List<PermissionItem> permissions) {
        if (adapter != null) adapter.setList(permissions);
    }

    /**
     * With no listener set, both buttons only close the popup.
     */
    public void setOnDialogClickListener(HintClickListener listener) {
        this.listener = listener;
    }

    public interface HintClickListener {
        void onLeftClick();

        void onRightClick();
    }

}
