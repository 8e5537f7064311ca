/*
 * Gives every list item the same inset on all four sides, half the configured space, so
 * neighbouring items end up one full space apart.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space (in pixels) around each item of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving is integer division: a space of 9 gives 4 px per side, so items sit 8 px apart
        // and 4 px from the list's edges.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
