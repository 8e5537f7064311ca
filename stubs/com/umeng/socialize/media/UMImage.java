package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Umeng share's image card (a file or a drawable resource, with a thumbnail).
 */
public class UMImage {

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
