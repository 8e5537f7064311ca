/*
 * Opens each layout-only Wind and Clien screen, and A0Activity, through a Robolectric activity
 * controller and checks what sits under android.R.id.content. The helper open drives the screen
 * through setup, then content asserts exactly one child. A screen that sets no layout, or adds an
 * extra view, therefore fails with its class name as the message. Some screens are checked
 * further: the widget type and visibility of one key view, the ShowcaseView that Clien1 adds as a
 * second child, the scanner request that Clien7 starts, and the exception A0Activity throws from
 * create.
 */
package cn.zalmevex.picture.recovery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.YLCircleImageView;
import com.engorgio.engorgiobottombar.EngorgioBottomBar;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.itparsa.circlenavigation.CircleNavigationView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.zxing.activity.ScanActivity;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien1Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien2Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien3Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien4Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien5Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien6Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien7Activity;
import cn.zalmevex.picture.recovery.ui.clienxxx.Clien8Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind1Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind2Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind3Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind4Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind5Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind6Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind7Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind8Activity;
import cn.zalmevex.picture.recovery.ui.windxxx.Wind9Activity;

import github.com.st235.lib_expandablebottombar.ExpandableBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J36: each screen with a layout only opens from its manifest entry and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutOnlyScreensTest {

    /**
     * Returns the content frame after asserting that it holds exactly one child, the inflated
     * layout. The screen's simple class name is the failure message, so a failure inside the loops
     * names its screen.
     */
    private static ViewGroup content(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(activity.getClass().getSimpleName(), 1, content.getChildCount());
        return content;
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the layout and its views are
     * in place before content checks them.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        content(activity);
        return activity;
    }

    @Test
    public void windScreensShowTheirLayouts() {
        // These five screens are only checked for a single layout child; none of their views is
        // looked up.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(Wind1Activity.class,
                Wind2Activity.class, Wind3Activity.class, Wind7Activity.class, Wind9Activity.class)) {
            open(cls);
        }
        // open returns the activity, so the custom widget is looked up at once; instanceof is also
        // false on null, so a missing id fails here too.
        assertTrue(open(Wind4Activity.class).findViewById(R.id.circle_view) instanceof CircleNavigationView);
        View bar = open(Wind5Activity.class).findViewById(R.id.expand_bar);
        assertTrue(bar instanceof ExpandableBottomBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar = open(Wind6Activity.class).findViewById(R.id.engorgioBar);
        assertTrue(bar instanceof EngorgioBottomBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Wind8's image is expected hidden (GONE) right after setup, unlike the two bars above,
        // which must be VISIBLE.
        View img = open(Wind8Activity.class).findViewById(R.id.img);
        assertTrue(img instanceof YLCircleImageView);
        assertEquals(View.GONE, img.getVisibility());
    }

    @Test
    public void clienScreensShowTheirLayouts() {
        for (Class<? extends Activity> cls : java.util.Arrays.asList(Clien2Activity.class,
                Clien4Activity.class, Clien5Activity.class, Clien6Activity.class, Clien8Activity.class)) {
            open(cls);
        }
        View snow = open(Clien3Activity.class).findViewById(R.id.snowview);
        assertTrue(snow instanceof SnowfallView);
        assertEquals(View.VISIBLE, snow.getVisibility());
    }

    /** Clien1 lays the served ShowcaseView over its layout, on the action bar's Home button. */
    @Test
    public void clien1ShowsTheShowcaseOnTheActionBar() {
        // Built directly rather than with open, because open would fail on the second content
        // child that the showcase adds.
        Clien1Activity activity = Robolectric.buildActivity(Clien1Activity.class).setup().get();
        // Posted work runs before the checks, so a showcase added from a post is counted too; it
        // must be child index 1, after the layout.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof ShowcaseView);
        assertTrue(activity.getActionBar().isShowing());
    }

    @Test
    public void clien7OpensTheScannerForResult() {
        Clien7Activity activity = open(Clien7Activity.class);
        // Setup alone must have started the scanner: the next started-for-result intent is read
        // from the shadow and must carry request code 123.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(123, started.requestCode);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void a0ShowsItsLayoutThenItsOwnChecksThrow() throws Exception {
        // The class is loaded by name at run time and cast unchecked, which the SuppressWarnings
        // covers.
        Class<? extends Activity> cls = (Class<? extends Activity>)
                Class.forName("cn.zalmevex.picture.recovery.b1.A0Activity");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls);
        try {
            // Only create runs. The exception thrown from it arrives as a RuntimeException whose
            // message is the wrapped Exception's toString, "java.lang.Exception: Failed".
            controller.create();
            fail("A0Activity.runAllChecks starts with raiseFailure, which always throws");
        } catch (RuntimeException expected) {
            assertEquals("java.lang.Exception: Failed", expected.getMessage());
        }
        // Even though create threw, the layout set earlier in it must already be the single
        // content child; controller.get still returns the activity that was built before create.
        content(controller.get());
    }
}
