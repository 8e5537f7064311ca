/*
 * Cuts a byte range out of a cache file and decodes it into a Bitmap with the caller's pixel
 * config and sample size. decodeCachedImage routes by path: Android/data paths are read through a
 * document URI and a content stream, and all others through decodeCachedImageFile's random access.
 * Both routes fill an array of the same size and end in decode, and every failure comes back as
 * null rather than an exception.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.recover.scan.FileHelper;
import appcontext.AppContextHolder;

/**
 * Decodes an image carved out of a cache file: the bytes from headIndex to tailIndex + 1.
 */
public class ImageBlockDecoder {

    /** Reads the block from a plain file. */
    public static Bitmap decodeCachedImageFile(String path, long headIndex, long tailIndex, Bitmap.Config config, int sampleSize) {
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            // The range includes tailIndex + 1: head 100 and tail 199 give 101 bytes, offsets 100
            // to 200. readFully throws if the file ends first, and the catch turns that into null.
            byte[] data = new byte[(int) (tailIndex - headIndex + 2)];
            raf.seek(headIndex);
            raf.readFully(data);
            return decode(data, config, sampleSize);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the block through the storage access framework where the path needs it. */
    public static Bitmap decodeCachedImage(String path, long headIndex, long tailIndex, Bitmap.Config config, int sampleSize) {
        if (!FileOpenUtil.isDocumentPath(path)) {
            return decodeCachedImageFile(path, headIndex, tailIndex, config, sampleSize);
        }
        Uri uri = FileHelper.getDocumentFile(AppContextHolder.getContext(), path).getUri();
        try (InputStream in = AppContextHolder.getContext().getContentResolver().openInputStream(uri)) {
            byte[] data = new byte[(int) (tailIndex - headIndex + 2)];
            long skipped = 0;
            // skip may move less than asked, so it loops; a skip of 0 or less means the stream
            // can't reach headIndex, and the image is dropped.
            while (skipped < headIndex) {
                long n = in.skip(headIndex - skipped);
                if (n <= 0) {
                    return null;
                }
                skipped += n;
            }
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps filling until the array is
            // full or the stream ends; any unfilled tail stays zero before decoding.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return decode(data, config, sampleSize);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(byte[] data, Bitmap.Config config, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // A sample size of 2 decodes at half width and half height, a quarter of the pixels;
        // BitmapFactory returns null for bytes it can't decode.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
