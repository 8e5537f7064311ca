package cn.misatix.app.general.module.mvp.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ViewFlipper;

import app.adapter.ViewAdapter;

/**
 * A one-row ticker: shows the rows of a ViewAdapter one after another, every INTERVAL ms.
 */
public class MarqueeView extends ViewFlipper {

    public static final int INTERVAL = 3000;

    private ViewAdapter adapter;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(new AlphaAnimation(0f, 1f));
        setOutAnimation(new AlphaAnimation(1f, 0f));
    }

    public void setAdapter(ViewAdapter adapter) {
        this.adapter = adapter;
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, getContext(), this));
        }
    }

    public ViewAdapter getAdapter() {
        return adapter;
    }

    /** Starts turning the rows; a single row just stays. */
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
