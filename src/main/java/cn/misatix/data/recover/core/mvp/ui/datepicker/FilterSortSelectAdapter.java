/*
 * Uses the same drawing and click handling as the one-select adapter, but with no VIP check, so
 * any row can be chosen. selectedPosition decides which row looks checked. A click clears all
 * beans' flags, marks the clicked one, redraws and then calls the FilterCallback.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.view.View;

import app.filter.FilterCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R;

/**
 * Rows of the sort picker: the chosen row is checked.
 */
public class FilterSortSelectAdapter extends BaseQuickAdapter<FilterSelectBean, BaseViewHolder> {
    public int selectedPosition = 0;
    public FilterCallback listener;

    public FilterSortSelectAdapter() {
        super(R.layout.item_filter_select);
    }

    /**
     * Moves only the drawn check. The beans' selected flags are left alone, so they can disagree
     * with the display until the next click.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnFilterSelectListener(FilterCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSelectBean item) {
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        helper.setText(R.id.tv_filter_text, item.getText());
        helper.setTextColor(R.id.tv_filter_text, getContext().getResources().getColor(
                selected ? R.color.text_piceker_select : R.color.text_piceker_unselect));
        helper.setGone(R.id.iv_filter_check, !selected);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a rebound holder reports the row it shows now.
                int clicked = helper.getAdapterPosition();
                for (FilterSelectBean bean : getData()) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(item, clicked);
                }
            }
        });
    }
}
