/*
 * Draws two bitmaps stretched over the whole view: first the before one, then the after one
 * clipped to the strip left of the divider. The divider's position therefore decides how much of
 * each shows. Touches move the divider and report its new x to an optional listener.
 */
package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after comparison: the "after" picture on the left of a draggable divider, the "before"
 * picture on its right.
 */
public class CompareImageView extends View {

    public interface DragMoveListener {
        void onDragMove(float left);
    }

    private Bitmap afterBitmap;
    private Bitmap beforeBitmap;
    /**
     * -1 means not yet dragged. onDraw then uses half the width, so the divider follows size
     * changes until the first touch.
     */
    private float dividerX = -1;
    private DragMoveListener dragMoveListener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CompareImageView(Context context) {
        super(context);
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture resources after (left of the divider) and before (right of it). */
    public void v(int afterRes, int beforeRes) {
        afterBitmap = BitmapFactory.decodeResource(getResources(), afterRes);
        beforeBitmap = BitmapFactory.decodeResource(getResources(), beforeRes);
        invalidate();
    }

    /** Where the divider starts: the middle of the view. */
    public int getOldreswith() {
        // Integer half, e.g. 540 for a width of 1081, while onDraw uses 540.5.
        return getWidth() / 2;
    }

    public void setDragMoveListener(DragMoveListener listener) {
        this.dragMoveListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = dividerX < 0 ? getWidth() / 2f : dividerX;
        // A null source rect stretches the whole bitmap over the view, so its aspect ratio is not
        // kept.
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        if (beforeBitmap != null) {
            canvas.drawBitmap(beforeBitmap, null, dst, paint);
        }
        if (afterBitmap != null) {
            canvas.save();
            canvas.clipRect(0, 0, x, getHeight());
            canvas.drawBitmap(afterBitmap, null, dst, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Clamped to the view width. Example: on a 1080 px view, a finger at 1200 puts the
            // divider at 1080, and the after picture fills the view.
            dividerX = Math.max(0, Math.min(getWidth(), event.getX()));
            if (dragMoveListener != null) {
                dragMoveListener.onDragMove(dividerX);
            }
            invalidate();
        }
        // Always true, so the view keeps getting MOVE events after DOWN.
        return true;
    }
}
