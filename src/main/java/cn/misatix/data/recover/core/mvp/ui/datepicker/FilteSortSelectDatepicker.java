/*
 * Shows a drop-down popup of sort options held as FilterSelectBean items, with the first bean
 * flagged as selected set as the adapter's selected position. Tapping an option dismisses the
 * popup and passes the bean and its position to ItemSelectListener before calling the listener's
 * dismiss(). The show animation slides the popup down into view from one parent height above, and
 * the dismiss animation slides it back up.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterCallback;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import res.R;

public class FilteSortSelectDatepicker extends BasePopupWindow {
    public Context context;

    public View contentView;


    public ItemSelectListener listener;

    public FilterSortSelectAdapter adapter;
    public List<FilterSelectBean> filterList;
    public String from;

    

    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }
    

    public FilteSortSelectDatepicker(Context pContext, List<FilterSelectBean> pAccountList, String pFrom, ItemSelectListener listener) {
        super(pContext);

        contentView = createPopupById(R.layout.layout_filter_sort_popupwindow);
        setContentView(contentView);


        this.context = pContext;
        this.filterList = pAccountList;
        this.listener = listener;
        this.from = pFrom;

        // The list is looked up in contentView, so setContentView above must already have run.
        RecyclerView sortRecycleView = contentView.findViewById(R.id.lv_main);

        adapter = new FilterSortSelectAdapter();
        sortRecycleView.setLayoutManager(new LinearLayoutManager(context));
        sortRecycleView.setAdapter(adapter);

        // The list must be non-null, because the for-each loop throws NullPointerException on
        // null. Only the first bean with isSelected() true sets the position, and if none is set
        // the adapter keeps its own default. indexOf returns the first element equal to the bean,
        // which is this bean unless its equals matches an earlier entry.
        for (FilterSelectBean fsb : filterList) {
            if (fsb.isSelected()) {
                adapter.setSelectedPosition(filterList.indexOf(fsb));
                break;
            }
        }

        // The selected position is already set when the data arrives.
        adapter.setNewData(filterList);

        adapter.setOnFilterSelectListener(new FilterCallback() {

            @Override
            public void onItemSelected(FilterSelectBean pFilterSelectBean, int position) {
                FilteSortSelectDatepicker.this.dismiss();

                // One null check covers both calls, so with a null listener a tap only closes the
                // popup. The item is delivered before the listener's dismiss() runs.
                if (listener != null) {
                    listener.onItemSelected(pFilterSelectBean, position);
                    listener.dismiss();
                }
            }

            @Override
            public boolean isActive() {
                return false;
            }
        });

        

    }

    

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides from its place up one parent height (Y delta 0 to -1) over 200 ms with
        // deceleration, reversing the show animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts one parent height above its place and decelerates down into position over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    /**
     * Receives onItemSelected with the tapped bean and its position, and then dismiss().
     */
    public interface ItemSelectListener {
        void onItemSelected(FilterSelectBean pFilterSelectBean, int position);

        void dismiss();
    }
}
