package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SnowfallView (com.github.jetradarmobile:android-snowfall, served only from
 * JitPack). A plain view: no falling snowflakes are drawn.
 */
public class SnowfallView extends View {

    public SnowfallView(Context context) {
        super(context);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
