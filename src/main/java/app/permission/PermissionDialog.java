/*
 * Builds an AlertDialog that lists permission items in a RecyclerView above a left and a right
 * button, and reports which button was pressed. The constructor stores the context and items, then
 * calls initView. initView inflates the layout, binds a PermissionAdapter over the item list,
 * wires both buttons to dismiss the dialog before calling the listener, and creates the dialog
 * with a transparent window background. Callers set the listener and cancel behaviour, then call
 * show, which displays the dialog and widens its window to 80% of the screen width.
 */
package app.permission;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ViewClickListener;
import app.util.AppResourceIds;

import cn.misatix.data.business.base.utils.permission.PermissionAdapter;

import java.util.List;

public class PermissionDialog {
    public AlertDialog dialog;
    public TextView leftButton;
    public TextView rightButton;
    public RecyclerView recyclerView;
    public PermissionAdapter permissionAdapter;

    public PermissionDialogListener listener;
    /**
     * Defaults to true and is kept here so that show can apply it again after the dialog appears.
     */
    public boolean canceledOnTouchOutside = true;
    public Context context;
    public List<PermissionItem> items;

    public PermissionDialog(Context context ,List<PermissionItem> items) {
        this.context = context;
        this.items = items;
        // initView must run after items is assigned, because the adapter is built from that list.
        initView();
    }


    public void dismissDialog() {
        if(dialog!=null)dialog.dismiss();
    }

    public List<PermissionItem> getItems() {
        return items;
    }
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_permission_apply_hint, null);
        recyclerView = dialogView.findViewById(AppResourceIds.IdRes.recycler_view);
        leftButton = dialogView.findViewById(AppResourceIds.IdRes.tv_dialog_left_btn);
        rightButton = dialogView.findViewById(AppResourceIds.IdRes.tv_dialog_right_btn);
        // setItems later passes a list to this adapter but leaves the items field unchanged, so
        // getItems keeps returning the list given to the constructor.
        permissionAdapter = new PermissionAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(permissionAdapter);


        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog is dismissed before the callback, so it is already closing when
                // onRightClick runs; the listener may be null, in which case the click only
                // dismisses.
                dismissDialog();
                if (null != listener) {
                    listener.onRightClick();
                }
            }
        });
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissDialog();
                if (null != listener) {
                    listener.onLeftClick();
                }
            }
        });
        builder.setView(dialogView);
        dialog = builder.create();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface PermissionDialogListener {
        void onRightClick();
        void onLeftClick();
    }

    /**
     * Applied straight to the dialog and not stored, unlike setCanceledOnTouchOutside, which show
     * applies again.
     */
    public void setCancelable(boolean cancelable) {
        if (null != dialog) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * 设置触碰对话框外部隐藏
     *
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Stored as well as applied, so the later call in show uses the latest value rather than
        // the default.
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }
    public void setItems(List<PermissionItem> items) {
        if (permissionAdapter != null) {
            permissionAdapter.setList(items);
        }
    }
    public void show() {
        // Window attributes are changed only after show() has displayed the dialog; the
        // touch-outside flag is reapplied at the same point.
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The cast truncates: widthPixels 1080 gives 864, and 1079 gives 863.2, stored as 863.
        params.width = (int) (width * 0.8);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(PermissionDialogListener listener) {
        this.listener = listener;
    }
}
