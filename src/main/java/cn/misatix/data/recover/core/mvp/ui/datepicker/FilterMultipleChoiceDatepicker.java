/*
 * Builds a popup in code with one checkbox per option and a confirm row. Ticking a box changes
 * that bean's flag in the caller's list at once and reports it through onFilterItemChanged. The
 * confirm row passes the same, already changed list to onFilterApplied and closes the popup. Every
 * close, by confirm or otherwise, ends in the listener's dismiss.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * A filter picker where several options may be chosen; the confirm line applies them.
 */
public class FilterMultipleChoiceDatepicker extends BasePopupWindow {
    public final List<FilterSelectBean> filterList;
    public final FilterSelectListener listener;

    public FilterMultipleChoiceDatepicker(Context context, List<FilterSelectBean> filterList, FilterSelectListener listener) {
        super(context);
        this.filterList = filterList;
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // bean and position are captured for each row, so each listener reports its own index. The
        // flag is written into the caller's bean, so a change stays even if the popup closes
        // without confirming.
        for (int i = 0; i < filterList.size(); i++) {
            FilterSelectBean bean = filterList.get(i);
            int position = i;
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(bean.getText());
            checkBox.setChecked(bean.isSelected());
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                bean.setSelected(checked);
                listener.onFilterItemChanged(bean, position);
            });
            content.addView(checkBox);
        }
        // Added after the loop, so it sits below all option rows and takes the full width.
        TextView confirm = new TextView(context);
        confirm.setPadding(24, 24, 24, 24);
        confirm.setOnClickListener(v -> {
            listener.onFilterApplied(filterList);
            dismiss();
        });
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // Runs on every dismissal, including the one the confirm row starts, so in that case
        // listener.dismiss follows onFilterApplied.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.dismiss();
            }
        });
    }

    public interface FilterSelectListener {
        void onFilterApplied(List<FilterSelectBean> filterList);

        void onFilterItemChanged(FilterSelectBean filter, int position);

        void dismiss();
    }
}
