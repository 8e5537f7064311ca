/*
 * Pairs a rotated Bitmap with its crop corner points so both travel together.
 */
package cn.misatix.data.http.core.bean.other;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * A picture turned by 90 degrees with its crop corners turned along.
 */
public class RotateBean {

    private Bitmap opBitmap;
    /**
     * The setter stores and the getter returns the same array reference, so changing its points
     * afterwards changes this bean too.
     */
    private Point[] cropPoints;

    public Bitmap getOpBitmap() {
        return opBitmap;
    }

    public void setOpBitmap(Bitmap opBitmap) {
        this.opBitmap = opBitmap;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(Point[] cropPoints) {
        this.cropPoints = cropPoints;
    }
}
