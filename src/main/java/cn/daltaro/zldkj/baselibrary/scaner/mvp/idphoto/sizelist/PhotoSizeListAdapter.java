/*
 * Binds photo sizes into rows of item_idphoto_size1 and supports paging through LoadMoreModule.
 * Each row shows the title and a size line. Only taps on tv_make are reported through the
 * child-click listener.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R2;

public class PhotoSizeListAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder> implements LoadMoreModule {
    public PhotoSizeListAdapter() {
        super(R2.layout.item_idphoto_size1);
        addChildClickViewIds(R2.id.tv_make);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PhotoSizeBean item) {
        holder.setText(R2.id.tv_name, item.getTitle());
        // Print size and pixel size are joined by three spaces.
        holder.setText(R2.id.tv_size, item.getPrint_size() + "   " + item.getPixel_size());
    }
}
