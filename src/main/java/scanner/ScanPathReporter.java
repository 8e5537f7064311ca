/*
 * A stateless singleton with two independent steps. scan looks for the region whose colour stands
 * out from the picture's border and returns its bounding box as four corners. crop then maps any
 * four corners onto an upright rectangle with a perspective Matrix. The file variants wrap crop
 * with decoding, JPEG saving and recycling of the bitmaps they create themselves. Corner
 * coordinates may equal the width or height, one pixel past the last pixel, which matches
 * fullImage.
 */
package scanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The document scanner: finds the four corners of a document in a picture and straightens the
 * area inside four corners into an upright rectangle. Corners are in picture pixels, in the order
 * top left, top right, bottom right, bottom left.
 */
public class ScanPathReporter {

    private static final ScanPathReporter INSTANCE = new ScanPathReporter();
    /** A pixel belongs to the document when its colour is this far from the background's. */
    private static final int COLOR_DISTANCE = 48;

    public static ScanPathReporter getInstance() {
        return INSTANCE;
    }

    /**
     * The corners of the area that stands out from the picture's border colour (the background a
     * document lies on); the whole picture when nothing stands out.
     */
    public Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Samples every step-th pixel so that a large picture costs about 400 by 400 reads. For
        // example, a 4000 by 3000 picture gives step 10, and anything up to 799 pixels on its
        // longer side gives step 1.
        int step = Math.max(1, Math.max(w, h) / 400);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x += step) {
            // The four corner pixels are counted twice, once in the row pass and once in the
            // column pass. n is always positive for a non-empty bitmap, so the division below
            // cannot be by zero.
            for (int y : new int[]{0, h - 1}) {
                int c = bitmap.getPixel(x, y);
                // Alpha is ignored; only the low 24 bits, RGB, are averaged.
                r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
        }
        for (int y = 0; y < h; y += step) {
            for (int x : new int[]{0, w - 1}) {
                int c = bitmap.getPixel(x, y);
                r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        // Starts as an empty box (left past right), so the first matching pixel sets all four
        // bounds.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                int d = Math.abs(((c >> 16) & 0xff) - br) + Math.abs(((c >> 8) & 0xff) - bg) + Math.abs((c & 0xff) - bb);
                if (d > COLOR_DISTANCE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // Falls back to the whole picture when no pixel matched (right is still -1) or when the
        // box is thinner than one sampling step in either direction.
        if (right < 0 || right - left < step || bottom - top < step) {
            return fullImage(w, h);
        }
        // Adding step covers the sampling cell of the last matching pixel, clamped to w and h. For
        // example, with step 10 in a 1000-wide picture, a match at x 995 gives a right edge of
        // 1000, not 1005.
        return new Point[]{new Point(left, top), new Point(Math.min(w, right + step), top),
                new Point(Math.min(w, right + step), Math.min(h, bottom + step)), new Point(left, Math.min(h, bottom + step))};
    }

    public Point[] detectPoints(Bitmap bitmap) {
        return scan(bitmap);
    }

    public static Point[] fullImage(int w, int h) {
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    /** The area inside points straightened into a rectangle as wide and high as its longer edges. */
    public Bitmap crop(Bitmap source, Point[] points) {
        Point tl = points[0], tr = points[1], br = points[2], bl = points[3];
        // Each side is as long as the longer of its two opposite edges. For example, top left
        // (0,0) and top right (300,40) give hypot 302.6, which becomes width 302 if the bottom
        // edge is shorter.
        int width = (int) Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y));
        int height = (int) Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y));
        // Clamped to 1 because Bitmap.createBitmap rejects a zero size, which would otherwise
        // happen when all four points coincide.
        width = Math.max(1, width);
        height = Math.max(1, height);
        Matrix matrix = new Matrix();
        // Maps the four source corners onto the rectangle's corners in the same order. Corners
        // given in another order would flip or twist the output.
        matrix.setPolyToPoly(new float[]{tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y}, 0,
                new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The filter and anti-alias flags smooth the resampling that the perspective transform
        // causes.
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    /** Crops source and writes the result to path as JPEG. */
    public boolean crop(Bitmap source, Point[] points, String path) throws IOException {
        Bitmap result = crop(source, points);
        // The cropped bitmap is recycled even when saving throws. The caller's source bitmap is
        // not touched.
        try {
            return save(result, path);
        } finally {
            result.recycle();
        }
    }

    /** Crops the picture file srcPath and writes the result to destPath as JPEG. */
    public boolean cropToFile(String srcPath, Point[] points, String destPath) throws IOException {
        // decodeFile returns null for a missing or undecodable file; that case is turned into an
        // IOException here.
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            throw new IOException("cannot read " + srcPath);
        }
        try {
            return crop(source, points, destPath);
        } finally {
            source.recycle();
        }
    }

    /**
     * Creates missing parent folders first, then writes JPEG at quality 100. The result is
     * compress's own success flag.
     */
    private static boolean save(Bitmap bitmap, String path) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
