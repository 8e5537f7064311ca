/*
 * Rounds a LinearLayout by installing an outline provider and turning on clipping to it, so child
 * views are cut at the corners too.
 */
package cn.zalmevex.picture.recovery.utils;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose content is clipped to rounded corners of the radius given to setRound.
 */
public class CornersLinearLayout extends LinearLayout {

    public CornersLinearLayout(Context context) {
        super(context);
    }

    public CornersLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the current size each time the system asks, so it
                // follows later size changes; a radius of 0 gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
