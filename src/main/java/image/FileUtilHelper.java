/*
 * Static helpers for picture files. init must run before getContext returns anything but null.
 * getRotateDegree reads the EXIF turn that rotateBitmap can undo, and loadBitmap checks the path
 * before decoding. saveBitmap creates missing folders before writing a JPEG, and recycleBitmap
 * frees a bitmap at most once. SAVE_DIR is computed once, when the class loads.
 */
package image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the picture tools: the folder results are saved to, and reading, turning,
 * writing and freeing bitmaps. init stores the application context the file helpers work with.
 */
public class FileUtilHelper {

    /**
     * Set only by init and null until then.
     */
    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    /** Where converted, compressed and spliced pictures are saved for the gallery (no trailing separator). */
    public static final String SAVE_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** The EXIF orientation of a picture file in degrees: 0, 90, 180 or 270. */
    public static int getRotateDegree(String path) {
        try {
            // A missing tag gives ORIENTATION_NORMAL, which falls to the default case and returns
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations (flip, transpose, transverse) also fall to default, so only
            // pure rotations are reported.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated rather than raising an error.
            return 0;
        }
    }

    /** The decoded picture, or null for an empty path, a missing file or an undecodable one. */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // decodeFile loads the picture at full size and returns null for content it cannot decode.
        return BitmapFactory.decodeFile(path);
    }

    /** A new bitmap turned clockwise by degree. */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A positive degree turns clockwise, so 90 on a 400x300 bitmap gives 300x400. The filter
        // argument smooths the turn, and the source bitmap stays allocated.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes bitmap to path as JPEG at quality (0-100); false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
            // throws and the method returns false.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, and the stream is closed on every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already freed bitmaps are skipped, so a second call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
