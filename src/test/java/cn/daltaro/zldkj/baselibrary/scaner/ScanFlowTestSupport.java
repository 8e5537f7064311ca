package cn.daltaro.zldkj.baselibrary.scaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.zalmevex.picture.recovery.app.MshdApp;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * What the scanner tests share: a picture on disk, Rx run on the test thread with a clock the test
 * moves (the 5 s result polls), and a loop that lets the main looper, the downloader's threads and
 * the clock run until the screen reaches the expected state.
 */
public final class ScanFlowTestSupport {

    public static TestScheduler clock;

    /** As after the user agreed to the privacy terms on the welcome screen: the SDKs are set up. */
    public static void agreePrivacy() {
        SPCommonUtil.set("is_agree_privacy", true);
        ((MshdApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    public static void useTestSchedulers() {
        clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    public static void reset() {
        RxJavaPlugins.reset();
    }

    /** A 600 x 400 JPEG: a dark document on a light background. */
    public static String writePicture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(100, 80, 500, 320, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** FileDownloader asks for its in-process service; Robolectric only records that, so start it. */
    public static void startDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SharedMainProcessService.class);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper and moves the clock until done holds, for at most about 20 s. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    private ScanFlowTestSupport() {
    }
}
