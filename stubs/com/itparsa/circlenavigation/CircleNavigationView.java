package com.itparsa.circlenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the CircleNavigationView bottom bar (com.github.mehrtarh:CircleButtonBar, served
 * only from JitPack). A plain container that a layout can hold; it draws no navigation items.
 */
public class CircleNavigationView extends FrameLayout {

    public CircleNavigationView(Context context) {
        super(context);
    }

    public CircleNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wind4Activity calls the library method under its shortened name y(); which library method
     * that was is not known, so the stand-in does nothing here.
     */
    public void y() {
    }
}
