/*
 * Static bitmap helpers for the edit, scanner, preview and ID-photo screens. Most methods return
 * new bitmaps and leave their inputs alone unless a recycle flag asks for them to be freed, while
 * applyFilterToFile rewrites the file itself. Filtering sends indices 1 and 2 to FilterEngine and
 * 3 and up to GPUImage via GpuFilterUtil, in both applyFilterToFile and applyDefaultFilter. ID
 * photos flow through photoPixels, then processBitmap, then createLayoutBitmap.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;

import filter.FilterEngine;
import image.FileUtilHelper;
import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Bitmap steps of the edit screen: decode, turn, merge, free, and filter a picture file.
 */
public class BitmapHelper {

    public static Bitmap decodeFile(String path) {
        // No checks are made: a missing or undecodable file gives null, unlike
        // FileUtilHelper.loadBitmap, which checks the path first.
        return BitmapFactory.decodeFile(path);
    }

    public static int readPictureDegree(String path) {
        // Delegates, so unreadable files and mirrored orientations both give 0.
        return FileUtilHelper.getRotateDegree(path);
    }

    /** A new bitmap turned clockwise by degree. */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The input stays allocated; callers free it with recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** bitmap scaled to width, keeping its aspect ratio. */
    public static Bitmap scaleToWidth(Bitmap bitmap, float width) {
        // The height keeps the ratio, so 800x600 at width 400 gives 400x300. Both sides are at
        // least 1 because createScaledBitmap rejects zero.
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** An ARGB_8888 copy of the same size, the form the scanner reads. */
    public static Bitmap prepareForScan(Bitmap bitmap) {
        // The copy is immutable (false), and the original is left for the caller to free.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** background with first drawn at (x1, y1) and second at (x2, y2), at alpha (0-255). */
    public static Bitmap mergeBitmaps(Bitmap background, Bitmap first, Bitmap second, int x1, int y1, int x2, int y2,
                                      int alpha, boolean recycle) {
        // The background is copied as mutable so the canvas can draw on it.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // One paint is used for both overlays, so the same alpha applies to each; 255 means
        // opaque.
        paint.setAlpha(alpha);
        canvas.drawBitmap(first, x1, y1, paint);
        canvas.drawBitmap(second, x2, y2, paint);
        // With recycle set, all three inputs are freed and only the result stays valid.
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
        // Type 0 and negative types match no branch, so the file is left untouched.
        if (type == 1) {
            FilterEngine.getInstance().processFile(path, FilterEngine.SHARPEN, 100);
        } else if (type == 2) {
            FilterEngine.getInstance().processFile(path, FilterEngine.BLACK_WHITE, 100);
        } else if (type > 2) {
            Bitmap source = BitmapFactory.decodeFile(path);
            GPUImage gpuImage = new GPUImage(context);
            GpuFilterUtil.setFilter(gpuImage, type);
            Bitmap result = gpuImage.getBitmapWithFilterApplied(source);
            // Overwrites the same path as a JPEG at quality 100, whatever the original format; an
            // IOException propagates to the caller.
            try (FileOutputStream out = new FileOutputStream(path)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            recycle(source);
            recycle(result);
        }
    }

    public static void recycle(Bitmap bitmap) {
        // Null and already freed bitmaps are skipped, so repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // ---- scanner, result preview and ID photos ----

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        // Null returns false without creating a file.
        if (bitmap == null) {
            return false;
        }
        // Unlike FileUtilHelper.saveBitmap, parent folders are not created, so a missing folder
        // makes the write fail and return false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** bitmap scaled to width x height; null stays null. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // A target size that is zero or negative also gives null.
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Malformed Base64 throws IllegalArgumentException, and bytes that are not an image decode
        // to null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** JPEG bytes of bitmap at full quality. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /** What view shows, drawn at its laid-out size (measured first when it has none). */
    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out yet reports a size of 0.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED lets the view take the size it wants, and layout then places it at the
            // origin with that size, at least 1x1.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        }
        // The minimum of 1 matters because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * src with watermark drawn at (x, y) and, when given, second at (x2, y2), both at alpha
     * (0-255).
     */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap watermark, Bitmap second, int x, int y, int x2, int y2,
                                           int alpha, boolean recycle) {
        // Unlike mergeBitmaps, second may be null, and recycle frees only src; watermark and
        // second stay with the caller.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(watermark, x, y, paint);
        if (second != null) {
            canvas.drawBitmap(second, x2, y2, paint);
        }
        if (recycle) {
            recycle(src);
        }
        return result;
    }

    /** A copy of bitmap with the scanner's default filter (setting scaner_def_filters) applied. */
    public static Bitmap applyDefaultFilter(Context context, Bitmap bitmap) {
        // The setting is read again on every call.
        int type = SimplifySetConfigUtil.getScannerDefFilters();
        if (type == 1) {
            return FilterEngine.getInstance().processBitmap(bitmap, FilterEngine.SHARPEN);
        } else if (type == 2) {
            return FilterEngine.getInstance().processBitmap(bitmap, FilterEngine.BLACK_WHITE);
        } else if (type > 2) {
            GPUImage gpuImage = new GPUImage(context);
            GpuFilterUtil.setFilter(gpuImage, type);
            return gpuImage.getBitmapWithFilterApplied(bitmap);
        }
        // Type 0 or a negative type still returns a mutable copy.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Width and height in pixels of an ID-photo size, from its pixel_size such as "295x413px". */
    public static int[] photoPixels(PhotoSizeBean size) {
        // Takes the first two digit runs separated by non-digits, so "295x413px" gives 295 and
        // 413. A null size or pixel_size is matched against "" and gives null.
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(size == null || size.getPixel_size() == null ? "" : size.getPixel_size());
        // Integer.parseInt throws for a digit run too long for an int.
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    /**
     * An ID photo resized to the pixel size of its print size, cut to that aspect ratio around the
     * centre first; unchanged when the size names no pixels.
     */
    public static Bitmap processBitmap(Context context, Bitmap bitmap, PhotoSizeBean size) {
        int[] px = photoPixels(size);
        if (px == null) {
            return bitmap;
        }
        float target = px[0] * 1f / px[1];
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w, ch = h;
        // Trims whichever side is too long for the target ratio. A 1000x1000 photo with a 295x413
        // size (ratio about 0.714) keeps ch=1000, gets cw=714, and is cut from x=143.
        if (w * 1f / h > target) {
            cw = Math.round(h * target);
        } else {
            ch = Math.round(w / target);
        }
        // The crop is centred, and its sides are kept at least 1.
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        return Bitmap.createScaledBitmap(cut, px[0], px[1], true);
    }

    /**
     * The print sheet: eight copies of an ID photo (4 columns, 2 rows) on a white 6-inch sheet at
     * 300 dpi (1800 x 1200), each at its print pixel size.
     */
    public static Bitmap createLayoutBitmap(Context context, Bitmap bitmap, PhotoSizeBean size) {
        // When size names no pixels, the photo comes back unchanged and keeps its own size.
        Bitmap photo = processBitmap(context, bitmap, size);
        int sheetW = 1800;
        int sheetH = 1200;
        // k shrinks the photo to fit a 430x580 cell (a quarter of the width and half the height,
        // minus 20) and never enlarges it; 295x413 already fits, so k=1.
        float k = Math.min(1f, Math.min((sheetW / 4 - 20) * 1f / photo.getWidth(), (sheetH / 2 - 20) * 1f / photo.getHeight()));
        int pw = Math.max(1, Math.round(photo.getWidth() * k));
        int ph = Math.max(1, Math.round(photo.getHeight() * k));
        Bitmap cell = Bitmap.createScaledBitmap(photo, pw, ph, true);
        Bitmap sheet = Bitmap.createBitmap(sheetW, sheetH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        // The gaps are equal: five across and three down. For 295x413 that gives
        // gapX=(1800-1180)/5=124 and gapY=(1200-826)/3=124.
        int gapX = (sheetW - pw * 4) / 5;
        int gapY = (sheetH - ph * 2) / 3;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                // For example, the first column starts at x=124 and the second at 124+419=543.
                canvas.drawBitmap(cell, gapX + col * (pw + gapX), gapY + row * (ph + gapY), paint);
            }
        }
        return sheet;
    }
}
