/*
 * Starts the app under Robolectric with StubServer on its default port and walks through the
 * activities the app launches, saving a PNG of each. It begins with the manifest's launcher
 * intent. For each intent it builds and sets up the activity, idles the main looper for RUN_MS of
 * wall time, takes a screenshot, and takes the next intent the app started. It stops when no
 * intent is left or after eight screens. The screenshot lays out the decor view at the configured
 * screen size and, if the latest dialog is showing, draws a dim layer and the dialog centred over
 * it; the server is stopped in finally even when a screen fails.
 */
package cn.zalmevex.picture.recovery;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The program's start command (README): starts the server stand-in, then the app from the
 * manifest's launcher activity, and does the host's part only (runs the main looper, starts the
 * activities the app asks for). Each screen it shows is written to target/start/NN-Name.png, with a
 * showing dialog drawn over it. Runs only with -Dstart=true:
 * mvn -q test -Dtest=StartProgram -Dstart=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    /** How long each screen is left running (ms of wall time, the looper idled meanwhile). */
    private static final long RUN_MS = Long.getLong("start.ms", 4000);

    @Test
    public void start() throws Exception {
        // When the property is absent, assumeTrue makes an ordinary test run skip this test
        // instead of failing it.
        assumeTrue("the start command runs with -Dstart=true", Boolean.getBoolean("start"));
        StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getLaunchIntentForPackage returns null when no activity is declared for the launcher
            // category.
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            int shown = 0;
            // The cap of 8 ends the walk if the app keeps starting screens; shown also numbers the
            // files.
            while (intent != null && shown < 8) {
                Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                run();
                // %02d pads the number, so the third screen of MainActivity is saved as
                // 03-MainActivity and files sort by name in the order shown.
                screenshot(activity, String.format("%02d-%s", ++shown, activity.getClass().getSimpleName()));
                System.out.println("[start] showing " + activity.getClass().getName()
                        + (showingDialog() != null ? " with a dialog" : "") + (activity.isFinishing() ? " (finishing)" : ""));
                // Takes and removes the oldest started intent not yet taken; null ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Loads the intent's component class by name; asSubclass throws ClassCastException when that
     * class is not an Activity.
     */
    private static Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build yet (pom.xml excludes it)", e);
        }
    }

    /** The host's part: run what the app posts to the main thread, network answers included. */
    private static void run() throws InterruptedException {
        // The deadline is wall time, not looper time; the looper is idled every 20 ms, so work
        // posted from other threads in the meantime also runs.
        long end = System.currentTimeMillis() + RUN_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric tracks the most recently created dialog; only a showing one is counted.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Taken from the qualifiers: w360dp-h640dp at xhdpi (density 2) gives 720 by 1280 pixels.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        layout(decor, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so parts the decor view leaves undrawn are not transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            // ARGB black at alpha 0x99 (153 of 255, about 60%) dims the screen under the dialog.
            canvas.drawColor(0x99000000);
            View dialogDecor = dialog.getWindow().getDecorView();
            // The dialog gets 85% of the width, 612 of 720 px, and at most the screen height.
            int dw = (int) (w * 0.85f);
            dialogDecor.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogDecor.layout(0, 0, dw, dialogDecor.getMeasuredHeight());
            canvas.save();
            // Centred: the horizontal offset is (720 - 612) / 2 = 54 px; the vertical offset comes
            // from the dialog's measured height.
            canvas.translate((w - dw) / 2f, (h - dialogDecor.getMeasuredHeight()) / 2f);
            dialogDecor.draw(canvas);
            // Undoes the translate, so later drawing starts at the origin again.
            canvas.restore();
        }
        // The path is relative to the working directory; mkdirs creates target/start when it is
        // missing.
        File png = new File("target/start/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] wrote " + png.getPath());
    }

    private static void layout(View view, int w, int h) {
        // Both specs are EXACTLY, so the view fills the full screen size whatever its content asks
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }
}
