/*
 * Copies the picture and tiles the text over a rotated canvas. The tile grid reaches far beyond
 * the bitmap so the rotation leaves no corner uncovered, and the canvas state is restored
 * afterwards.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Anti-theft watermark: the text repeated across the whole picture, turned by -30 degrees and
 * half transparent.
 */
public class WaterMarkUtil {

    /** A new picture: source with the text tiled over it. source itself is left unchanged. */
    public static Bitmap addWaterMark(Context context, Bitmap source, String text) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(96, 128, 128, 128));
        // The text size is one eighteenth of the short side and at least 16; for example,
        // 1080x1920 gives 60.
        paint.setTextSize(Math.max(16, Math.min(result.getWidth(), result.getHeight()) / 18f));
        float textWidth = paint.measureText(text);
        // Each horizontal step is the text width plus a gap of three text sizes, and rows are five
        // text sizes apart; empty text still advances by the gap, so the loops end.
        float stepX = textWidth + paint.getTextSize() * 3;
        float stepY = paint.getTextSize() * 5;
        int diagonal = (int) Math.hypot(result.getWidth(), result.getHeight());
        canvas.save();
        canvas.rotate(-30, result.getWidth() / 2f, result.getHeight() / 2f);
        // Both axes run from -diagonal to 2*diagonal, so after a 30-degree turn about the centre
        // the whole bitmap is covered; text that lands outside the bitmap is clipped.
        for (float y = -diagonal; y < diagonal * 2; y += stepY) {
            for (float x = -diagonal; x < diagonal * 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
        return result;
    }
}
