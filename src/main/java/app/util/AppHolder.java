/*
 * Holds the process-wide Application in a static field and, on init, sets up the libraries that
 * need it. getApp returns the stored instance, or finds one by reflection on ActivityThread and
 * runs init with it. init picks the stored Application, initialises the utility library,
 * configures the Album picker with a Glide loader, and installs a global RxJava error handler that
 * only prints the stack trace.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * 用于获取全局 Application
 */
public class AppHolder {

    @SuppressLint("StaticFieldLeak")
    public static Application app;
    /**
     * Starts as an empty string and is read and written only through getTag and setTag.
     */
    public static String tag = "";

    public AppHolder() {
        // Every call to the constructor throws, so the class is used only through its static
        // members.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getTag() {
        return tag;
    }

    public static void setTag(String tag) {
        AppHolder.tag = tag;
    }

    public static Application getApplicationByReflect() {
        try {
            // The current ActivityThread is found through its static currentActivityThread, hence
            // the null target, and its getApplication supplies the instance.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                // This exception is caught by the general Exception handler below and printed.
                // Every failure path, including a null result, therefore ends in the
                // NullPointerException thrown after the catches.
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static Application getApp() {
        // Once app is set, no more reflection or init work happens. The first call with app unset
        // runs the full init, library setup included.
        if (app != null) return app;
        Application application = getApplicationByReflect();
        init(application);
        return application;
    }

    public static void init(Application app) {
        // If nothing is stored yet, a null argument falls back to reflection and a non-null one is
        // stored. If an instance is already stored, it is replaced only by a non-null Application
        // of a different class. An instance of the same class leaves the stored one in place.
        if (AppHolder.app == null) {
            if (app == null) {
                AppHolder.app = getApplicationByReflect();
            } else {
                AppHolder.app = app;
            }
        } else {
            if (app != null && app.getClass() != AppHolder.app.getClass()) {
                AppHolder.app = app;
            }
        }
        initUtils(app);
        // Every call to init rebuilds the Album config. Its AlbumFile overload forwards the file's
        // path to the String overload, which loads it with Glide.
        Album.initialize(AlbumConfig.newBuilder(AppHolder.app)
                .setAlbumLoader(new AlbumLoader() {
                    @Override
                    public void load(ImageView imageView, AlbumFile albumFile) {
                        load(imageView, albumFile.getPath());
                    }

                    @Override
                    public void load(ImageView imageView, String url) {
                        Glide.with(imageView.getContext()).load(url).into(imageView);
                    }
                }).setLocale(Locale.getDefault()).build());
        // Errors that RxJava cannot deliver to an observer reach this handler, which prints them
        // instead of passing them to the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(AppHolder::onError);
    }

    public static void init(Context context) {
        if (context == null) {
            init(getApplicationByReflect());
        } else {
            // The context's application context is cast to Application, so a non-null context must
            // belong to an Application.
            init((Application) context.getApplicationContext());
        }
    }

    public static void initUtils(Application context) {
        Utils.init(context);
    }

    public static void onError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
