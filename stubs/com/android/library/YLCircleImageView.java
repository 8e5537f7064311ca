package com.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for YLCircleImageView (com.github.ai2101039:YLCircleImageView, served only from
 * JitPack). A plain ImageView: no rounded corners or border.
 */
public class YLCircleImageView extends ImageView {

    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
