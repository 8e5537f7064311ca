/*
 * Gives typed access to the three child views of a filter-strip row by their ids, through
 * BaseViewHolder.getView, which finds them inside the row view passed to the constructor.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R;

/**
 * Row of the filter strip: sample picture, name and the mark of the chosen filter.
 */
public class PicFilterViewHolder extends BaseViewHolder {

    public PicFilterViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getNameView() {
        return getView(R.id.tv_filter_name);
    }

    public ImageView getPicView() {
        return getView(R.id.iv_filter_pic);
    }

    /**
     * Returned as a plain View rather than an ImageView.
     */
    public View getSelectView() {
        return getView(R.id.iv_filter_select);
    }
}
