/*
 * Applies a per-pixel document filter to a bitmap or to a picture file. processBitmap reads the
 * ARGB pixels into an array, runs the chosen filter, and writes the result into a new ARGB_8888
 * bitmap. processFile decodes a file, runs processBitmap, and overwrites the same path with JPEG
 * output. Both intermediate bitmaps are recycled there.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The scanner's document filters, done on the pixels: SHARPEN (1) sharpens with a 3x3 kernel,
 * BLACK_WHITE (16) turns the picture into black and white around its mean brightness. Any other
 * code leaves the picture as it is.
 */
public class FilterEngine {
    public static final int SHARPEN = 1;
    public static final int BLACK_WHITE = 16;

    private static final FilterEngine INSTANCE = new FilterEngine();

    public static FilterEngine getInstance() {
        return INSTANCE;
    }

    /** A new bitmap with the filter applied; source is left unchanged. */
    public Bitmap processBitmap(Bitmap source, int code) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        // With a stride of w, pixel (x, y) sits at index y·w + x in the array.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out;
        if (code == SHARPEN) {
            out = sharpen(pixels, w, h);
        } else if (code == BLACK_WHITE) {
            out = blackWhite(pixels);
        } else {
            // An unknown code copies the pixels as they are into the new bitmap. Callers therefore
            // still get a separate bitmap they may recycle.
            out = pixels;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Filters the picture file at path in place and writes it back as JPEG at quality; false when
     * the file cannot be read or written.
     */
    public boolean processFile(String path, int code, int quality) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return false;
        }
        Bitmap result = processBitmap(source, code);
        // The source bitmap is recycled as soon as the filtered copy exists, so it must not be
        // used after this point.
        source.recycle();
        // The output stream truncates the file at path before writing begins. compress returns
        // false when encoding fails, and the result is recycled in every case.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return result.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            result.recycle();
        }
    }

    private static int[] sharpen(int[] in, int w, int h) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                // Edge pixels lack a full set of neighbours, so they are copied unchanged, keeping
                // a one-pixel border as it was.
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    out[y * w + x] = c;
                    continue;
                }
                int up = in[(y - 1) * w + x], down = in[(y + 1) * w + x];
                int left = in[y * w + x - 1], right = in[y * w + x + 1];
                // The kernel is 5 × centre minus the four side neighbours, per channel. A centre
                // of 100 with neighbours of 80 gives 500 − 320 = 180, and clamp keeps results
                // within 0 to 255. Alpha is carried over from the centre pixel.
                int r = 5 * ((c >> 16) & 0xff) - ((up >> 16) & 0xff) - ((down >> 16) & 0xff) - ((left >> 16) & 0xff) - ((right >> 16) & 0xff);
                int g = 5 * ((c >> 8) & 0xff) - ((up >> 8) & 0xff) - ((down >> 8) & 0xff) - ((left >> 8) & 0xff) - ((right >> 8) & 0xff);
                int b = 5 * (c & 0xff) - (up & 0xff) - (down & 0xff) - (left & 0xff) - (right & 0xff);
                out[y * w + x] = (c & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return out;
    }

    private static int[] blackWhite(int[] in) {
        long sum = 0;
        int[] lum = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            // Brightness is the integer weighted sum 0.299 R + 0.587 G + 0.114 B. Pure red, for
            // example, gives 299 × 255 / 1000 = 76.
            lum[i] = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
            sum += lum[i];
        }
        // The threshold is the mean brightness of the whole picture. The fallback of 128 applies
        // only to an empty array, where the loop below does nothing.
        int threshold = in.length == 0 ? 128 : (int) (sum / in.length);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            // Pixels at or above the mean become opaque white and the rest opaque black, so any
            // alpha in the input is lost.
            out[i] = lum[i] >= threshold ? 0xffffffff : 0xff000000;
        }
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }
}
