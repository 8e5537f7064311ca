/*
 * Keeps the Application passed to init for static access, and through a singleton offers one
 * worker thread and a main-thread executor. getContext returns null until init has run.
 */
package appcontext;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application context for code that has none at hand.
 */
public class AppContextHolder {

    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * A single thread, so work tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    /**
     * The handler is bound to the main looper explicitly, so the singleton can be created from any
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /** A worker thread for file and decode work. */
    public Executor getWorkExecutor() {
        return workExecutor;
    }

    /** Runs tasks on the main thread, where views may be touched. */
    public Executor getBackgroundExecutor() {
        // Posts each task to the main-looper handler. The task runs later on the main thread,
        // never inline in the caller.
        return mainHandler::post;
    }
}
