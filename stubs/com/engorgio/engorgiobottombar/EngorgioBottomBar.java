package com.engorgio.engorgiobottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the EngorgioBottomBar view (not served by Maven Central). A plain container that a
 * layout can hold; it draws no tabs.
 */
public class EngorgioBottomBar extends FrameLayout {

    public EngorgioBottomBar(Context context) {
        super(context);
    }

    public EngorgioBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
