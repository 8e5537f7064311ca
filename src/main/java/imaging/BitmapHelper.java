package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileOutputStream;
import java.io.IOException;

import filter.FilterEngine;
import image.FileUtilHelper;
import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Bitmap steps of the edit screen: decode, turn, merge, free, and filter a picture file.
 */
public class BitmapHelper {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static int readPictureDegree(String path) {
        return FileUtilHelper.getRotateDegree(path);
    }

    /** A new bitmap turned clockwise by degree. */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** bitmap scaled to width, keeping its aspect ratio. */
    public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** An ARGB_8888 copy of the same size, the form the scanner reads. */
    public static Bitmap prepareForScan(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** background with first drawn at (x1, y1) and second at (x2, y2), at alpha (0-255). */
    public static Bitmap mergeBitmaps(Bitmap background, Bitmap first, Bitmap second, int x1, int y1, int x2, int y2,
                                      int alpha, boolean recycle) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(first, x1, y1, paint);
        canvas.drawBitmap(second, x2, y2, paint);
        if (recycle) {
            recycle(background);
            recycle(first);
            recycle(second);
        }
        return result;
    }

    /**
     * Applies filter type (the edit screen's index: 0 none, 1 sharpen, 2 black and white, 3 and up
     * GPU filters) to the picture file at path, in place.
     */
    public static void applyFilterToFile(Context context, String path, int type) throws IOException {
        if (type == 1) {
            FilterEngine.getInstance().processFile(path, FilterEngine.SHARPEN, 100);
        } else if (type == 2) {
            FilterEngine.getInstance().processFile(path, FilterEngine.BLACK_WHITE, 100);
        } else if (type > 2) {
            Bitmap source = BitmapFactory.decodeFile(path);
            GPUImage gpuImage = new GPUImage(context);
            GpuFilterUtil.setFilter(gpuImage, type);
            Bitmap result = gpuImage.getBitmapWithFilterApplied(source);
            try (FileOutputStream out = new FileOutputStream(path)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            recycle(source);
            recycle(result);
        }
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
