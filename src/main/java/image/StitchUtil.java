/*
 * Splices pictures into one ARGB_8888 bitmap on a white background. stitch loads each FileBean's
 * picture and skips any it cannot read. It then scales each picture to the first one's shared
 * side, draws them in list order, and recycles each source once drawn. drawLogo then sizes
 * everything from the result's short side and puts the logo picture at the bottom right, with the
 * text beside or above it.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.misatix.data.http.core.bean.other.FileBean;

/**
 * Joins the pictures of a list into one picture, each one's processed version when it has one.
 * stitchIdCard lays them top to bottom at the width of the first, stitchImages left to right at
 * the height of the first; both keep every picture's aspect ratio, so the long side of the result
 * is the sum of the scaled pictures. The logo picture (when its file can be read) and the logo
 * text are drawn over the bottom right corner.
 */
public class StitchUtil {

    /** Vertical splice; logoText is the horizontal logo line. */
    public static Bitmap stitchIdCard(Context context, List list, String logoText, String logoPath) {
        return stitch(list, true, logoText, logoPath);
    }

    /** Horizontal splice; logoText is the vertical logo (one character per line). */
    public static Bitmap stitchImages(Context context, List list, String logoText, String logoPath) {
        return stitch(list, false, logoText, logoPath);
    }

    /**
     * list must hold FileBean items; any other element type throws ClassCastException.
     */
    private static Bitmap stitch(List list, boolean vertical, String logoText, String logoPath) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Object o : list) {
            FileBean bean = (FileBean) o;
            // An empty processed path falls back to the source path. Unreadable files are dropped
            // silently, so the result can hold fewer pictures than list.
            Bitmap bitmap = FileUtilHelper.loadBitmap(TextUtils.isEmpty(bean.getOpImgPath())
                    ? bean.getSrcImgPath() : bean.getOpImgPath());
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        if (bitmaps.isEmpty()) {
            // Thrown when list is empty or none of its files decode, because a bitmap of zero size
            // cannot be made.
            throw new IllegalArgumentException("no readable picture to splice");
        }
        // The first picture sets the shared side; the others are scaled to it.
        int side = vertical ? bitmaps.get(0).getWidth() : bitmaps.get(0).getHeight();
        int total = 0;
        int[] lengths = new int[bitmaps.size()];
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            // The long side is scaled by the ratio of the shared side to the picture's own cross
            // side. For example, in a vertical splice with a first width of 1000, a 500x400
            // picture becomes 1000 wide and round(400*1000/500)=800 high, adding 800 to total.
            lengths[i] = vertical ? Math.round((float) b.getHeight() * side / b.getWidth())
                    : Math.round((float) b.getWidth() * side / b.getHeight());
            total += lengths[i];
        }
        // The whole result is allocated at once at four bytes per pixel, so a long splice needs
        // that much memory in one block.
        Bitmap result = vertical ? Bitmap.createBitmap(side, total, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(total, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill shows through any transparent pixels of the sources.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        int offset = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);
            Rect dst = vertical ? new Rect(0, offset, side, offset + lengths[i])
                    : new Rect(offset, 0, offset + lengths[i], side);
            // A null source rect draws the whole bitmap stretched into dst, which carries out the
            // scaling computed above.
            canvas.drawBitmap(b, null, dst, paint);
            offset += lengths[i];
            // Each source is freed straight after drawing; the files behind the FileBean paths are
            // not touched.
            b.recycle();
        }
        drawLogo(canvas, result.getWidth(), result.getHeight(), vertical, logoText, logoPath);
        return result;
    }

    private static void drawLogo(Canvas canvas, int width, int height, boolean vertical, String logoText, String logoPath) {
        // unit is one twentieth of the shorter result side and at least 12. For example, a
        // 1000x2400 splice gives unit 50 and margin 25, so the logo fills (875,2275)-(975,2375).
        int unit = Math.max(12, Math.min(width, height) / 20);
        int margin = unit / 2;
        int right = width - margin;
        int bottom = height - margin;
        Bitmap logo = FileUtilHelper.loadBitmap(logoPath);
        if (logo != null) {
            int size = unit * 2;
            // The logo is stretched into a square unit*2 wide, whatever its own aspect ratio.
            canvas.drawBitmap(logo, null, new Rect(right - size, bottom - size, right, bottom), null);
            logo.recycle();
            // In a vertical splice the text moves left of the logo, and in a horizontal one it
            // moves above it. In the example above, right becomes 975-125=850.
            if (vertical) {
                right -= size + margin;
            } else {
                bottom -= size + margin;
            }
        }
        if (TextUtils.isEmpty(logoText)) {
            return;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.argb(160, 0, 0, 0));
        text.setTextSize(unit);
        // Right alignment makes every line end at x = right.
        text.setTextAlign(Paint.Align.RIGHT);
        // Lines are split on "\n", so a horizontal splice's logo text needs a line break after
        // each character to read downward.
        String[] lines = logoText.split("\n");
        float lineHeight = text.getFontSpacing();
        // The first baseline is placed so that the last line's descent ends at bottom; with three
        // lines at a spacing of 60, it sits 120 above the last baseline.
        float y = bottom - (lines.length - 1) * lineHeight - text.descent();
        for (String line : lines) {
            canvas.drawText(line, right, y, text);
            y += lineHeight;
        }
    }
}
