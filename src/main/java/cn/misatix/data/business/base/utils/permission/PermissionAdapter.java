/*
 * RecyclerView adapter that fills each item_permission row from a PermissionItem: name,
 * description and icon.
 */
package cn.misatix.data.business.base.utils.permission;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.PermissionItem;

import res.R;

import java.util.List;

public class PermissionAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

    public PermissionAdapter(@Nullable List<PermissionItem> data) {
        super(R.layout.item_permission, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PermissionItem item) {
        helper.setText(R.id.tv_permission_name, item.getTitle());
        helper.setText(R.id.tv_permission_des, item.getDescription());
        helper.setImageResource(R.id.iv_icon, item.getIconRes());
    }

}
