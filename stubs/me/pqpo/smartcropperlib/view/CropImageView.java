/*
 * Stand-in for SmartCropper's CropImageView (see SmartCropper): holds a picture and four crop
 * points, and crops with SmartCropper.crop.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private Point[] cropPoints;

    public CropImageView(Context context) {
        super(context);
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        cropPoints = bmp == null ? null : SmartCropper.scan(bmp);
        setImageBitmap(bmp);
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
    }

    public Bitmap crop() {
        return bitmap == null ? null : SmartCropper.crop(bitmap, cropPoints);
    }
}
