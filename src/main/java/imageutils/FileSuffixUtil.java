/*
 * Detects an image's format from its first eight bytes and reads its dimensions by decoding only
 * the bounds, so no pixel memory is allocated. The DocumentFileCompat variant opens its stream
 * through the content resolver of AppContextHolder's context.
 */
package imageutils;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;

import appcontext.AppContextHolder;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import documentfile.DocumentFileCompat;

/**
 * Image format and size read from a file's content.
 */
public class FileSuffixUtil {

    public static ImageSuffix getSuffix(String path) {
        // Eight bytes are enough for the longest signature checked here.
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than eight bytes, a short read or a file that cannot be opened all
            // give UNKNOWN.
            if (in.read(head) < 8) {
                return ImageSuffix.UNKNOWN;
            }
        } catch (Exception e) {
            return ImageSuffix.UNKNOWN;
        }
        // Masking with 0xFF turns a signed byte into 0-255 before it is compared.
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return ImageSuffix.JPEG;
        }
        // Only the first four signature bytes are compared here.
        if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageSuffix.PNG;
        }
        // Only the three-letter tag is matched, not the version that follows it.
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageSuffix.GIF;
        }
        return ImageSuffix.UNKNOWN;
    }

    /** Width and height of an image file; 0, 0 when it cannot be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            // With inJustDecodeBounds set, the call only fills outWidth and outHeight. Both stay
            // -1 when the stream cannot be decoded, and the max turns that into 0.
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static int[] getImageSize(DocumentFileCompat file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Any failure to open the stream, including a missing context, is caught and reported as
        // 0, 0.
        try (InputStream in = AppContextHolder.getContext().getContentResolver().openInputStream(file.getUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static int[] getJpegSize(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Unlike the file variants nothing is caught here, so a null array throws.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
