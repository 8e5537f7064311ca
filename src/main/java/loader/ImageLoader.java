/*
 * Fills grid thumbnails in two ways. Whole files go to Glide, sized to the width and height given
 * at construction. Images inside a cache file are read from their byte range and decoded with a
 * power-of-two sample size that keeps them at least as wide as the cell. They are then cached
 * under path plus start offset. Without init the cache stays null, so every range display decodes
 * again.
 */
package loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Thumbnails of the recover grid: image files through Glide, images carved from cache files
 * decoded from their byte range, scaled to the cell and kept in a memory cache.
 */
public class ImageLoader {

    public interface LoadCallback {
        void onLoaded(boolean success);
    }

    private final Activity activity;
    private final int width;
    private final int height;
    private int placeholder;
    private LruCache<String, Bitmap> memoryCache;

    public ImageLoader(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void init(FragmentManager fragmentManager, ImageLoaderOptions.ImageLoaderConfig config) {
        // Capacity is in kilobytes to match sizeOf. For example, a 256 MB heap at ratio 0.1 gives
        // 26214 KB. Math.max keeps it at 1 or more when the ratio is 0 or negative, since LruCache
        // rejects a smaller size.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * config.cacheRatio);
        memoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public void display(File file, ImageView imageView, LoadCallback callback) {
        boolean exists = file.exists();
        Glide.with(activity).load(file).placeholder(placeholder).override(width, height).into(imageView);
        // Reports only whether the file exists at call time. Glide loads asynchronously, so this
        // can run before the image appears.
        callback.onLoaded(exists);
    }

    public void display(ImageInfo imageInfo, ImageView imageView, LoadCallback callback) {
        // Images from the same cache file differ only in offset, so the key joins path and head
        // index, e.g. "/x/a.cache#2048".
        String key = imageInfo.getImgPath() + "#" + imageInfo.getHeadIndex();
        Bitmap bitmap = memoryCache == null ? null : memoryCache.get(key);
        if (bitmap == null) {
            bitmap = decodeRange(imageInfo);
            if (bitmap != null && memoryCache != null) {
                memoryCache.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        callback.onLoaded(bitmap != null);
    }

    private Bitmap decodeRange(ImageInfo imageInfo) {
        try (RandomAccessFile raf = new RandomAccessFile(imageInfo.getImgPath(), "r")) {
            // The buffer holds exactly the image's bytes. If the file ends before that many bytes
            // past the offset, readFully throws and the method returns null.
            byte[] data = new byte[(int) imageInfo.getImgSize()];
            raf.seek(imageInfo.getHeadIndex());
            raf.readFully(data);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while the halved width still reaches the cell width. With
            // outWidth 4000 and width 300 it goes 2, 4, 8 and stops before 16 because 250 < 300,
            // so the bitmap is 500 wide. A width of 0, or a failed bounds decode (outWidth -1),
            // keeps 1.
            while (width > 0 && options.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }
}
