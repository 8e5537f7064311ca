/*
 * Grid adapter of colour strings that draws each one as a bordered circle and shows a tick on the
 * selected position. An empty string is drawn as white. White and empty entries get a grey border
 * and a dark tick so they stay visible, while other colours get a transparent border and the
 * default tick.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.res.R;

public class PhotoColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at the first entry; the activity resets it to 0 whenever new colours are loaded.
     */
    public int selectedPosition = 0;

    public PhotoColorAdapter() {
        super(R.layout.item_photo_color);
        addChildClickViewIds(R.id.rl_color);
    }

    public void setSelectedPosition(int selectedPosition) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and the new cell are rebound so the tick moves; picking the same cell just
        // rebinds it twice.
        notifyItemChanged(previousPosition);
        notifyItemChanged(this.selectedPosition);

    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves.
        return position;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setVisible(R.id.iv_selec, selectedPosition == helper.getAdapterPosition());
        CircleImageView imageView = helper.getView(R.id.iv_color);
        if (TextUtils.isEmpty(item)) {
            imageView.setImageDrawable(new ColorDrawable(Color.WHITE));
            imageView.setBorderColor(getContext().getResources().getColor(R.color.text_gray_666666));
            imageView.setBorderWidth(2);
            helper.setImageResource(R.id.iv_selec, R.mipmap.iv_color_se_black);
        } else {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor(item)));
            // Only the exact lowercase string "#ffffff" counts as white here.
            imageView.setBorderColor(getContext().getResources().getColor((item.equals("#ffffff") ? R.color.text_gray_666666 : R.color.transparent)));
            imageView.setBorderWidth(2);
            helper.setImageResource(R.id.iv_selec, item.equals("#ffffff")? R.mipmap.iv_color_se_black: R.mipmap.iv_color_st);
        }
    }
}
