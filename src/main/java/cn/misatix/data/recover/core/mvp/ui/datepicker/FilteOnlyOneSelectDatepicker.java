/*
 * Shows a drop-down popup that lists FilterSelectBean items in a RecyclerView. Tapping an item
 * closes the popup and hands that item and its position to ItemSelectListener. The adapter is
 * given the list first and then restores its selection from the spKey, from and type strings, so
 * initSelection runs against data that is already loaded. On show the popup slides down from
 * above, and on dismiss it leaves without moving.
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

public class FilteOnlyOneSelectDatepicker extends BasePopupWindow {
    public Context context;

    public View contentView;


    public ItemSelectListener listener;

    public FilterOnlyOneSelectAdapter adapter;
    public List<FilterSelectBean> filterList;

    public String tag = "FilteOnlyOneSelectDatepicker";
    /**
     * spKey, from and type are kept from the constructor and passed to adapter.initSelection.
     */
    public String spKey;
    public String from;
    public String type;


    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }
    

    public FilteOnlyOneSelectDatepicker(Context pContext, List<FilterSelectBean> pAccountList, String spKey, String from, String type, ItemSelectListener listener) {
        super(pContext);

        contentView = createPopupById(R.layout.layout_filter_popupwindow);
        setContentView(contentView);

        this.context = pContext;
        this.filterList = pAccountList;
        this.listener = listener;
        this.spKey = spKey;
        this.from = from;
        this.type = type;

        RecyclerView accountRecyclerView = findViewById(R.id.lv_main);
        adapter = new FilterOnlyOneSelectAdapter();
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        accountRecyclerView.setAdapter(adapter);
        adapter.setNewData(filterList);

        // This must come after setNewData so the selection is restored against the list just
        // loaded rather than an empty adapter.
        adapter.initSelection(spKey, from, type);

        adapter.setOnFilterSelectListener(new FilterCallback() {

            @Override
            public void onItemSelected(FilterSelectBean bean, int position) {
                // On a tap, the order is dismiss() on this popup, then the listener's dismiss(), then
                // onItemSelected. The sort popup delivers the item before dismissing.
                FilteOnlyOneSelectDatepicker.this.dismiss();

                // Each listener call has its own null check, so with a null listener a tap only
                // closes the popup.
                if (listener != null) {
                    listener.dismiss();
                }

                if (listener != null) {
                    listener.onItemSelected(bean, position);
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
        // The start and end offsets are both 0, so dismissal does not move the popup. It only runs
        // a 200 ms animation before the popup goes.
        Animation screenAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        screenAnim.setInterpolator(new DecelerateInterpolator());
        screenAnim.setDuration(200);
        return screenAnim;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts one parent height above its place (Y delta -1.0) and decelerates into position
        // over 200 ms.
        TranslateAnimation screenAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        screenAnim.setInterpolator(new DecelerateInterpolator());
        screenAnim.setDuration(200);
        return screenAnim;
    }


    /**
     * Called with dismiss() first and then onItemSelected, which receives the tapped bean and its
     * adapter position.
     */
    public interface ItemSelectListener {
        void onItemSelected(FilterSelectBean pFilterSelectBean, int position);

        void dismiss();
    }
}
