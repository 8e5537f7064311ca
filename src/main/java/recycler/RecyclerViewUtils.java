/*
 * Changes the span sizes of a grid that is already set on the RecyclerView.
 */
package recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid helpers.
 */
public class RecyclerViewUtils {

    /** Rows of the given view type take the whole width of the grid. */
    public static void setFullSpan(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int viewType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        // The old lookup is kept and asked about every other row, so earlier span rules survive.
        // With spanCount 3, rows of viewType get 3 and the rest get what the previous lookup said,
        // by default 1. A non-grid manager is left unchanged. A layout manager set later has its
        // own lookup and loses this one.
        GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == viewType) {
                    return grid.getSpanCount();
                }
                return previous.getSpanSize(position);
            }
        });
    }
}
