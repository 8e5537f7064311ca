package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

/**
 * A stand-in for bm-library's PhotoView (com.bm.photoview:library, not served): shows the picture,
 * without zoom gestures.
 */
public class PhotoView extends ImageView {

    /**
     * Lacks the XML constructor, so layouts cannot inflate it.
     */
    public PhotoView(Context context) {
        super(context);
    }

    /** Zooming on: this stand-in has no gestures, so the picture stays fitted. */
    public void enable() {
        setScaleType(ScaleType.FIT_CENTER);
    }
}
