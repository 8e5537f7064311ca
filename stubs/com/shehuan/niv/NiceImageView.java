/*
 * Stand-in for NiceImageView (com.github.SheHuan:NiceImageView, not served by Maven Central): a
 * plain ImageView; the app rounds it itself with an outline provider.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
