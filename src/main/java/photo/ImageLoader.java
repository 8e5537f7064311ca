/*
 * Lazily created, synchronized singleton that stores nothing. getContext reads AppContextHolder on
 * every call, so it returns whatever that holder has at the time.
 */
package photo;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * Holder of the context the cache carver decodes with.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }
}
