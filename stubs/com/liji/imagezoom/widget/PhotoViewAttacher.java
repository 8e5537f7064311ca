package com.liji.imagezoom.widget;

import android.widget.ImageView;

/**
 * Stand-in for the pinch-zoom attacher of the com.liji.imagezoom library (not served on Maven
 * Central; shipped under an obfuscated name): it fits the image into its view, without gestures.
 */
public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
