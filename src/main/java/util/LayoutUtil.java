/*
 * Switches the scroll flags of a header view inside an AppBarLayout. Flags 0 keep the header fixed
 * while a scan runs, and scroll with exit-until-collapsed let it scroll off once the scan stops.
 * toolbarHeight is static: it is set from the laid-out header and put back by updateToolbar when
 * locking.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Whether the collapsing scan header scrolls away with the list: locked while a scan runs,
 * scrolling once it has stopped.
 */
public class LayoutUtil {
    /**
     * Stays 0 until setToolbarHeight runs, and while it is 0 updateToolbar leaves the height
     * alone.
     */
    private static int toolbarHeight;

    /** The height of the expanded header, as laid out. */
    public static void setToolbarHeight(int height) {
        toolbarHeight = height;
    }

    public static void lockScroll(View header) {
        setScrollFlags(header, 0);
    }

    public static void unlockScroll(View header) {
        // The header scrolls off with the list until only its collapsed minimum height is left.
        setScrollFlags(header, AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    /** The scan stopped: the header scrolls with the list again. */
    public static void update(View header) {
        unlockScroll(header);
    }

    /** A new scan starts: the header stays, at its laid-out height. */
    public static void updateToolbar(View header) {
        lockScroll(header);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // The flags change first, then the height is reset to the stored value; a missing height
        // or missing layout params skips the resize.
        if (toolbarHeight > 0 && params != null) {
            params.height = toolbarHeight;
            header.setLayoutParams(params);
        }
    }

    private static void setScrollFlags(View header, int flags) {
        // Only a direct child of an AppBarLayout carries AppBarLayout.LayoutParams, so any other
        // view, or null, is left untouched. Setting the params back makes the new flags take
        // effect on the next layout.
        if (header != null && header.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) header.getLayoutParams();
            params.setScrollFlags(flags);
            header.setLayoutParams(params);
        }
    }
}
