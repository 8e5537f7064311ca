/*
 * Draws a grey full ring, then a coloured arc of progress degrees starting at the top, then the
 * text centred in the view. The setters only store a value and invalidate. Sizes are dp values
 * scaled by display density in the constructor, which takes attrs and is the only one.
 */
package cn.misatix.data.business.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress wheel: an arc of the given number of degrees with a text in its centre.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(4 * density);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(Color.parseColor("#2F6BFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /** progress in degrees, 0-360 */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = rimPaint.getStrokeWidth();
        // Inset by the full stroke width so the stroke stays inside the view. Example: a 100 px
        // view at density 2 has stroke 8 and an oval from 8 to 92.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 is twelve o'clock and the sweep runs clockwise, so 90 fills to three o'clock and 360
        // closes the ring.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically. Example: ascent -13 and descent 3 move the baseline 5 px down.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
