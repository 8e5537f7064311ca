/*
 * Binds photo sizes into rows of item_idphoto_size and keeps one row highlighted. selectedPosition
 * holds the highlighted adapter position, and convert paints that row with a green background and
 * white text. Every other row gets a white background and grey text. setSelectedPosition moves the
 * highlight and redraws only the affected rows. Clicks on ll_idphoto_size are reported through the
 * child-click listener.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R2;

public class PhotoSizeAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    public int selectedPosition = 0;

    public PhotoSizeAdapter() {
        super(R2.layout.item_idphoto_size);
        addChildClickViewIds(R2.id.ll_idphoto_size);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PhotoSizeBean item) {
        // Compares against the holder's current adapter position rather than the item, so the
        // highlight follows the position.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setBackgroundResource(R2.id.ll_idphoto_size, R2.drawable.p_shape_green_16);
            holder.setTextColor(R2.id.tv_name, getContext().getResources().getColor(R2.color.white));
            holder.setTextColor(R2.id.tv_size, getContext().getResources().getColor(R2.color.white));
            holder.setGone(R2.id.iv_selec, false);
        } else {
            holder.setBackgroundResource(R2.id.ll_idphoto_size, R2.drawable.p_shape_white_16);
            holder.setTextColor(R2.id.tv_name, getContext().getResources().getColor(R2.color.text_gray_333333));
            holder.setTextColor(R2.id.tv_size, getContext().getResources().getColor(R2.color.text_gray_666666));
            holder.setGone(R2.id.iv_selec, false);
        }

        holder.setText(R2.id.tv_name, item.getTitle());
        holder.setText(R2.id.tv_size, item.getPrint_size());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = position;

        // Both the old and the new rows are refreshed: the old one is repainted as unselected and
        // the new one as selected. If the position is unchanged, the same row is simply refreshed
        // twice.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }
}
