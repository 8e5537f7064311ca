/*
 * Drives a single-choice filter list. selectedPosition, not the beans' own flags, decides which
 * row is drawn as checked, and a click updates both. initSelection must run after the data is set,
 * because it reads the beans to find the starting row and stores the keys the VIP check uses. A
 * permitted click clears every bean, marks the clicked one, redraws and then calls the
 * FilterCallback.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.view.View;

import app.filter.FilterCallback;

import app.link.VipNavigator;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R;

/**
 * Rows of a single-choice filter: one row is checked at a time. When the filter is VIP-only
 * (the setting named by spKey) and the user is not VIP, any row but the first opens the VIP page.
 */
public class FilterOnlyOneSelectAdapter extends BaseQuickAdapter<FilterSelectBean, BaseViewHolder> {
    /**
     * Stays 0 when no bean is marked selected, so the first row is then drawn as checked.
     */
    public int selectedPosition = 0;
    public String spKey;
    public String from;
    public String type;
    public FilterCallback listener;

    public FilterOnlyOneSelectAdapter() {
        super(R.layout.item_filter_select);
    }

    public void initSelection(String spKey, String from, String type) {
        this.spKey = spKey;
        this.from = from;
        this.type = type;
        // Takes the first selected bean; if several are marked, only that first one is drawn as
        // checked.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnFilterSelectListener(FilterCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSelectBean item) {
        int position = helper.getAdapterPosition();
        boolean selected = position == selectedPosition;
        helper.setText(R.id.tv_filter_text, item.getText());
        helper.setTextColor(R.id.tv_filter_text, getContext().getResources().getColor(
                selected ? R.color.text_piceker_select : R.color.text_piceker_unselect));
        helper.setGone(R.id.iv_filter_check, !selected);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the holder may have been rebound to
                // another row after convert ran.
                int clicked = helper.getAdapterPosition();
                // VIP gating applies only when spKey is non-empty and its stored value is true; a
                // missing value reads as false.
                boolean vipOnly = spKey != null && !spKey.isEmpty() && (boolean) SPCommonUtil.get(spKey, false);
                // Row 0 is always allowed. The VIP page gets from and type joined with no
                // separator, so from "a" and type "b" give "ab". The selection stays unchanged.
                if (clicked != 0 && vipOnly && !SimplifyUtil.checkIsGoh()) {
                    // getContext must be a BaseActivity here, or the cast throws.
                    VipNavigator.openVipLink((BaseActivity) getContext(), from + type);
                    return;
                }
                for (FilterSelectBean bean : getData()) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                selectedPosition = clicked;
                // Every row is redrawn, because the previously checked row must lose its mark too.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(item, clicked);
                }
            }
        });
    }
}
