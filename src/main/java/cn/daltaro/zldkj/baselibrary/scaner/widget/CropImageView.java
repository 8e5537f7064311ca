/*
 * Keeps the picture and its crop corners in bitmap pixel coordinates. It maps them into view
 * coordinates, through the image matrix plus padding, only for drawing and hit-testing.
 * setImageToCrop is the entry that also resets the corners. crop hands the bitmap and the current
 * corners to ScanPathReporter. Touch handling grabs the corner nearest a press and moves it with
 * the finger, turning each position back into bitmap pixels.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import scanner.ScanPathReporter;

/**
 * Shows a picture with four crop corners on it that the user drags. Corners are kept in picture
 * pixels, in the order top left, top right, bottom right, bottom left. With auto scan on (the
 * default), a new picture starts with the corners the scanner finds; otherwise with the whole
 * picture.
 */
public class CropImageView extends AppCompatImageView {

    private Bitmap bitmap;
    private Point[] cropPoints;
    /**
     * Read only in setImageToCrop, so a change affects the next picture, not the corners already
     * shown.
     */
    private boolean autoScanEnable = true;
    /**
     * Index of the corner being dragged, or -1 while none is.
     */
    private int dragIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corners are mapped through getImageMatrix, so drawing and touch follow whatever scaling
        // this sets. Stroke width 4 and dot radius 16 are raw pixels, not density-scaled.
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#1E90FF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        pointPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void setAutoScanEnable(boolean enable) {
        autoScanEnable = enable;
    }

    /** Shows bitmap and puts the corners on it (scanned or the whole picture). */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            // With no picture, corner drawing and dragging stay off until a new one is set.
            cropPoints = null;
        } else if (autoScanEnable) {
            cropPoints = ScanPathReporter.getInstance().scan(bitmap);
        } else {
            setFullImgCrop();
        }
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Unlike setImageToCrop, this leaves the corners as they are, even if the new bitmap has
        // another size.
        this.bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFullImgCrop() {
        if (bitmap != null) {
            cropPoints = ScanPathReporter.fullImage(bitmap.getWidth(), bitmap.getHeight());
            invalidate();
        }
    }

    /** A copy of the four corners. */
    public Point[] getCropPoints() {
        if (cropPoints == null) {
            return null;
        }
        // Each Point is copied, so callers can change the result without moving the corners on
        // screen.
        Point[] copy = new Point[cropPoints.length];
        for (int i = 0; i < cropPoints.length; i++) {
            copy[i] = new Point(cropPoints[i]);
        }
        return copy;
    }

    public void setCropPoints(Point[] points) {
        // Anything other than exactly four points is ignored, and the old corners stay.
        if (points == null || points.length != 4) {
            return;
        }
        cropPoints = new Point[4];
        for (int i = 0; i < 4; i++) {
            cropPoints[i] = new Point(points[i]);
        }
        invalidate();
    }

    /** The area inside the corners, straightened. */
    public Bitmap crop() {
        if (bitmap == null || cropPoints == null) {
            return null;
        }
        return ScanPathReporter.getInstance().crop(bitmap, cropPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] pts = viewPoints();
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[i * 2], pts[i * 2 + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 16, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without corners, or when disabled, the normal ImageView touch handling applies.
        if (bitmap == null || cropPoints == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when no corner is near the press means this view gets no MOVE
                // events for that gesture.
                dragIndex = nearestPoint(event.getX(), event.getY());
                return dragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    // Padding is removed first because the image matrix maps into the content
                    // area; the inverse then gives bitmap pixels. Example: a scale of 0.5 with no
                    // offset turns a finger at (300, 400) into (600, 800).
                    float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(p);
                    // Clamped to 0..width and 0..height inclusive, so a corner can sit on the far
                    // edge but never beyond the picture.
                    cropPoints[dragIndex].set(clamp((int) p[0], bitmap.getWidth()), clamp((int) p[1], bitmap.getHeight()));
                    invalidate();
                }
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                dragIndex = -1;
                return true;
        }
    }

    /**
     * Turns bitmap corners into view coordinates as a flat x,y array of eight values; this is the
     * reverse of the mapping in onTouchEvent.
     */
    private float[] viewPoints() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = cropPoints[i].x;
            pts[i * 2 + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < 4; i++) {
            pts[i * 2] += getPaddingLeft();
            pts[i * 2 + 1] += getPaddingTop();
        }
        return pts;
    }

    private int nearestPoint(float x, float y) {
        float[] pts = viewPoints();
        int best = -1;
        // Touches farther than 80 px from every corner pick none. Example: a corner drawn at (100,
        // 100) and a press at (150, 140) are 64 px apart, so that corner is chosen unless another
        // is closer.
        double bestDistance = 80;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(pts[i * 2] - x, pts[i * 2 + 1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }
}
