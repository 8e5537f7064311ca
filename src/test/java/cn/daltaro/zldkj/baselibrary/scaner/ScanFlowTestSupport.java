/*
 * Static helpers the scanner flow tests call from setUp, the test body and tearDown.
 * useTestSchedulers must run before any runUntil, because runUntil advances the shared clock
 * field, and reset undoes the Rx hooks after each test. signIn and agreePrivacy write the
 * preferences the app keeps, and emptyAlbum and writePicture prepare files. The camera shadow,
 * openCameraScreen and startDownloadService make happen what Robolectric would otherwise only
 * record.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.constants.PathConstants;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zalmevex.picture.recovery.app.MshdApp;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Preview;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;
import testsupport.SharedStatics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * What the scanner tests share: a picture on disk, Rx run on the test thread with a clock the test
 * moves (the 5 s result polls), and a loop that lets the main looper, the downloader's threads and
 * the clock run until the screen reaches the expected state.
 */
public final class ScanFlowTestSupport {

    /**
     * Set by useTestSchedulers and installed as the computation scheduler. It is null until then,
     * so runUntil throws a NullPointerException if its condition is not already true on the first
     * check.
     */
    public static TestScheduler clock;

    /** Signs in by SMS code against the server stand-in and stores the login as the app does. */
    public static void signIn(StubServer server, String mobile) {
        // Each call blocks on its Observable's first item, so sign-in has finished before the test
        // goes on. The verify code is requested first, then read back from the server with smsCode
        // and sent with login.
        DataManager dm = DataManager.getInstance();
        dm.getVerifyCode(1, mobile).blockingFirst();
        LoginBean bean = dm.login("3", "", "", "", "", "", mobile, mobile, mobile, server.smsCode(mobile), "1")
                .blockingFirst().getData();
        // The token and user id are stored before userDetail is called, and the detail's data is
        // stored as well.
        SPUserUitl.set("token", bean.getToken());
        SPUserUitl.set("user_id", bean.getUser_id());
        SPUserUitl.setData(dm.userDetail().blockingFirst().getData());
    }

    /** As after the user agreed to the privacy terms on the welcome screen: the SDKs are set up. */
    public static void agreePrivacy() {
        // Shared statics are cleared and the privacy flag is set before onCreate runs again, so
        // the application's setup runs as in the agreed state.
        SharedStatics.reset();
        SPCommonUtil.set("is_agree_privacy", true);
        ((MshdApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The album folder is shared by every test in the run: start each saving test with it empty. */
    public static File emptyAlbum() {
        File album = new File(PathConstants.CAMERA_DIR);
        File[] files = album.listFiles();
        // listFiles returns null when the folder does not exist, and the loop condition then
        // deletes nothing.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        return album;
    }

    public static void useTestSchedulers() {
        clock = new TestScheduler();
        // IO work runs inline on the calling thread through trampoline. Computation work waits on
        // the clock, and since Rx timers default to computation, delays and intervals there fire
        // only when a test advances the clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    public static void reset() {
        // Removes both scheduler handlers; the clock field keeps its last instance.
        RxJavaPlugins.reset();
    }

    /** A 600 x 400 JPEG: a dark document on a light background. */
    public static String writePicture(String name) throws Exception {
        // The file goes into the app cache dir, and a repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pictureJpeg());
        }
        return file.getAbsolutePath();
    }

    public static byte[] pictureJpeg() {
        // A 600 x 400 white canvas with a dark grey rectangle from (100, 80) to (500, 320). That
        // leaves 100 px margins left and right and 80 px top and bottom, and the bitmap is
        // compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(100, 80, 500, 320, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Robolectric's camera, which CameraView's Camera1 engine opens, answers the four-callback
     * takePicture that engine calls too: the lens "sees" {@link #pictureJpeg()}.
     */
    @Implements(Camera.class)
    public static class ShadowPictureCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        /**
         * Calls the shutter callback if one is given and skips raw and postview. It then hands the
         * jpeg callback a fresh pictureJpeg at once, with the real Camera as its camera argument;
         * a null jpeg callback would throw.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(pictureJpeg(), camera);
        }
    }

    /**
     * Brings a camera screen up as the system would: a back camera, the screen created, started and
     * shown, and its CameraView's preview surface made (Robolectric draws nothing, so the preview
     * is a SurfaceView whose surface the test reports as ready), then waits until the preview runs.
     */
    public static <T extends Activity> T openCameraScreen(Class<T> screen, Intent intent, int cameraViewId) throws Exception {
        // Robolectric reports no cameras until one is registered, so id 0 is added as a
        // back-facing camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Camera 0 also gets a low-quality 640 x 480 camcorder profile.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        CameraView cameraView = controller.get().findViewById(cameraViewId);
        // The preview type is set between create and start, so it is in place before the
        // CameraView is started.
        cameraView.setPreview(Preview.SURFACE);
        controller.start().postCreate(null).resume().visible();
        SurfaceView surfaceView = findSurfaceView(cameraView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surfaceView)).getFakeSurfaceHolder();
        // The callback list is copied so that callbacks added or removed while being notified do
        // not disturb the loop. Each callback is told the surface exists and is 1080 x 1920.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        // The camera opens asynchronously and counts as ready only once it is opened and has a
        // picture size.
        if (!runUntil(() -> cameraView.isOpened() && cameraView.getPictureSize() != null)) {
            throw new AssertionError("the camera did not open");
        }
        return controller.get();
    }

    /**
     * A depth-first search in child order that returns the first SurfaceView found, or null if
     * there is none.
     */
    private static SurfaceView findSurfaceView(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurfaceView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** FileDownloader asks for its in-process service; Robolectric only records that, so start it. */
    public static void startDownloadService() {
        // Builds the service from an explicit Intent and calls startCommand with flags 0 and start
        // id 1, so its start path runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SharedMainProcessService.class);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper and moves the clock until done holds, for at most about 20 s. */
    /**
     * Opens PicCommonCreateActivity as its callers do (key_from, the example pair) with storage
     * granted, past the step that lines the "after" label up with the compare line 200 ms in.
     */
    public static PicCommonCreateActivity openCommonEntry(int keyFrom, int afterExample, int beforeExample) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The after example comes first and the before example second, the order in which the list
        // goes to buildBundle.
        ArrayList<Integer> examples = new ArrayList<>(Arrays.asList(afterExample, beforeExample));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCommonCreateActivity.class)
                .putExtras(PicCommonCreateActivity.buildBundle("", keyFrom, examples, "", ""));
        PicCommonCreateActivity entry = Robolectric.buildActivity(PicCommonCreateActivity.class, intent).setup().get();
        // Idles the main looper by 300 ms, which is past the step delayed 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return entry;
    }

    /**
     * Each of 400 rounds idles the main looper 100 ms and checks done, then advances the Rx clock
     * 5 s and sleeps 50 ms of real time for other threads. That allows up to 20 s of wall time and
     * 2000 s of Rx time. The condition is checked before the clock moves, so a state already
     * reached fires no timer.
     */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        // A last check after the loop catches a state reached during the final round.
        return done.getAsBoolean();
    }

    public static Intent nextStarted(Activity activity) {
        // Peeks without removing, so a caller can still take the same Intent with
        // getNextStartedActivity.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private ScanFlowTestSupport() {
    }
}
