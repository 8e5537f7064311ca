/*
 * Binds each PermissionItem to the item_permission_set row. It shows the item's name and
 * description, plus a status label "已开启" when isOpen() is true or "已关闭" otherwise.
 */
package cn.misatix.app.general.module.mvp.permissionset;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import model.PermissionItem;

import res.R;

/**
 * 权限加载的适配器
 */

public class PermissionSetAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {
    public PermissionSetAdapter(@Nullable List<PermissionItem> data) {
        super(R.layout.item_permission_set, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PermissionItem item) {
        helper.setText(R.id.tv_permission_name,item.getName());
        helper.setText(R.id.tv_permission_des,item.getDes());

        TextView textView = helper.getView(R.id.tv_status);
        // isOpen is filled from the runtime grant check by the presenter before the list reaches
        // the adapter.
        if (item.isOpen()){
            textView.setText("已开启");
        }else {
            textView.setText("已关闭");
        }
    }
}
