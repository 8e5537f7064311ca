/*
 * Fills a list with PicFolderBean entries for BaseQuickAdapter and shows only each folder's name.
 * The caller supplies the row layout, which must contain a tv_folder_name text view.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FolderDialogAdaper extends BaseQuickAdapter<PicFolderBean, BaseViewHolder> {
    public FolderDialogAdaper(int layoutResId, @Nullable List<PicFolderBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PicFolderBean item) {
        helper.setText(R.id.tv_folder_name, item.getFolderName());
    }
}
