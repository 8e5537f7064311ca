/*
 * Turns an adapter's views into the flipper's children and flips between them. setAdapter replaces
 * any earlier children, and start must come after it because start checks the child count.
 */
package cn.misatix.app.general.module.mvp.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import adapter.BannerAdapter;
import app.adapter.ViewAdapter;

/**
 * A notice line that flips through the lines of its adapter every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor sets the 3 s interval; the other constructor keeps
        // ViewFlipper's own.
        setFlipInterval(3000);
    }

    public void setAdapter(BannerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i));
        }
    }

    public void setAdapter(ViewAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, getContext(), this));
        }
    }

    public void start() {
        // With one line or none, nothing flips.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
