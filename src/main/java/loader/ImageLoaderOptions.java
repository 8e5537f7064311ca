/*
 * Carries the settings handed to the thumbnail loader's init. cacheRatio, 0.1 unless changed,
 * sizes the loader's memory cache as a fraction of the maximum heap.
 */
package loader;

import android.content.Context;

/**
 * Settings of the thumbnail loader.
 */
public class ImageLoaderOptions {

    public static class ImageLoaderConfig {
        public final Context context;
        public final String cacheDir;
        public float cacheRatio = 0.1f;
        public boolean diskCacheEnabled = true;

        public ImageLoaderConfig(Context context, String cacheDir) {
            this.context = context;
            this.cacheDir = cacheDir;
        }

        /** Share of the app's memory the thumbnail cache may use. */
        public void setCacheRatio(float cacheRatio) {
            this.cacheRatio = cacheRatio;
        }
    }
}
