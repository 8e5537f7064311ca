/*
 * Binds each FolderPicBean to a grid cell: Glide loads the image from its file path, and in edit
 * mode a checkbox reads and writes the bean's select flag. setEditMode switches the mode and
 * redraws every row.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.FolderPicBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.List;

import androidx.annotation.NonNull;

public class FolderPicsAdapter extends BaseQuickAdapter<FolderPicBean, BaseViewHolder> {
    public boolean isEdit = false;

    public FolderPicsAdapter(@NonNull List<FolderPicBean> data) {
        super(R.layout.item_pics, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FolderPicBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        CheckBox cbSelect = helper.getView(R.id.cb_select);

        //显示图片
        File imageFile = new File(item.getPath());
        Glide.with(getContext()).load(imageFile).into(ivImg);

        if (isEdit) {
            cbSelect.setVisibility(View.VISIBLE);
            //设置选中
            cbSelect.setOnCheckedChangeListener(null);//避免复用的问题
            cbSelect.setChecked(item.isSelect());
            // Writes straight to the bean, which the activity later scans for selected items.
            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                //选中
                item.setSelect(isChecked);
            });
        } else {
            cbSelect.setVisibility(View.GONE);
        }
    }


    public boolean isEditMode() {
        return isEdit;
    }

    public void setEditMode(boolean editMode) {
        this.isEdit = editMode;
        notifyDataSetChanged();
    }
}
