/*
 * Stand-in for SmartCropper (com.github.pqpo:SmartCropper, an OpenCV-based native library that no
 * registry here serves). scan() finds no edges and answers the whole picture; crop() maps the
 * quadrilateral inside the four points (top left, top right, bottom right, bottom left) onto an
 * upright rectangle.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class SmartCropper {

    public static Point[] scan(Bitmap srcBmp) {
        int w = srcBmp.getWidth();
        int h = srcBmp.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    public static Bitmap crop(Bitmap srcBmp, Point[] cropPoints) {
        if (cropPoints == null || cropPoints.length != 4) {
            return srcBmp;
        }
        int width = (int) Math.max(dist(cropPoints[0], cropPoints[1]), dist(cropPoints[3], cropPoints[2]));
        int height = (int) Math.max(dist(cropPoints[0], cropPoints[3]), dist(cropPoints[1], cropPoints[2]));
        if (width <= 0 || height <= 0) {
            return srcBmp;
        }
        float[] src = new float[8];
        for (int i = 0; i < 4; i++) {
            src[i * 2] = cropPoints[i].x;
            src[i * 2 + 1] = cropPoints[i].y;
        }
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(srcBmp, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
