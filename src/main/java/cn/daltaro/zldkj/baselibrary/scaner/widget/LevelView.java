/*
 * Stores the latest roll and pitch from setAngle and redraws. It draws a fixed white ring at the
 * centre and a filled bubble moved by the sines of the angles; the bubble is green only while
 * isLevel holds.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spirit level over the camera preview: a bubble that moves with the phone's roll and pitch
 * (radians) and turns green when the phone lies level.
 */
public class LevelView extends View {

    /**
     * Both angles must be under 2 degrees in absolute value; 0.03 rad, about 1.7 degrees, counts
     * as level.
     */
    private static final double LEVEL_LIMIT = Math.toRadians(2);
    private double roll;
    private double pitch;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(double roll, double pitch) {
        this.roll = roll;
        this.pitch = pitch;
        invalidate();
    }

    public boolean isLevel() {
        return Math.abs(roll) < LEVEL_LIMIT && Math.abs(pitch) < LEVEL_LIMIT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's radius is a quarter of half the shorter side; the bubble's is half of that.
        float r = Math.min(cx, cy) / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isLevel() ? Color.GREEN : Color.WHITE);
        // The offset reaches half the view at 90 degrees. Example: a roll of 30 degrees gives sin
        // 0.5 and puts the bubble at three quarters of the width.
        float bx = cx + (float) (Math.sin(roll) * cx);
        float by = cy + (float) (Math.sin(pitch) * cy);
        canvas.drawCircle(bx, by, r / 2f, paint);
    }
}
