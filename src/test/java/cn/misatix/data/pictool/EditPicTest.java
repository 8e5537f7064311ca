/*
 * Robolectric tests with native graphics for the picture editor and its entry screen, plus a check
 * on paired state images. GPUImage is shadowed so that filters return a plain copy of their input.
 * The device reports OpenGL ES 2.0 support so that GPUImage can be created. RxJava io work runs on
 * the calling thread, so PictureToolsTest.idle, which drains the main looper, is enough after each
 * click. Picture files and album picks come from the PictureToolsTest helpers.
 */
package cn.misatix.data.pictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import cn.daltaro.zldkj.baselibrary.scaner.ScanFlowTestSupport;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import io.reactivex.plugins.RxJavaPlugins;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import io.reactivex.schedulers.Schedulers;
import res.R;

/**
 * Instrumenting the GPUImage package is what lets ShadowGPUImage replace its method.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditPicTest.ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditPicTest {

    /** Robolectric has no EGL: the GPU filters (samples 3-6) hand back an unfiltered copy. */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        /**
         * Returns a new mutable ARGB_8888 copy, so the input bitmap is left untouched.
         */
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    @Before
    public void setUp() {
        // Makes io work run inside the click through trampoline. tearDown resets this so other
        // tests get the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // GPUImage asks for OpenGL ES 2.0, which every device it runs on has.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so this value is 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** J21: choose the black-and-white filter and confirm: the result is the cropped picture in black and white. */
    @Test
    public void blackAndWhiteFilterIsApplied() throws Exception {
        // A 160x120 gradient JPEG without noise.
        File source = PictureToolsTest.picture("edit.jpg", 160, 120, Bitmap.CompressFormat.JPEG, false);
        // The editor reads FROM_KEY and a PicBean for the source path, serialized as JSON by
        // GsonUtils.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPicActivity.class)
                .putExtra(EditPicActivity.FROM_KEY, 17)
                .putExtra(EditPicActivity.PATH_DATA_KEY, GsonUtils.toJson(new PicBean(source.getPath(), "", null, 0)));
        EditPicActivity activity = Robolectric.buildActivity(EditPicActivity.class, intent).setup().get();
        PictureToolsTest.idle();

        // The result intent must report this same index, 2, under "filter".
        activity.selectFilter(2);
        PictureToolsTest.idle();
        activity.findViewById(R.id.ll_container_submit).performClick();
        PictureToolsTest.idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("filter", 0));
        // The edited file's path comes back under "oppath".
        Bitmap edited = BitmapFactory.decodeFile(result.getStringExtra("oppath"));
        assertNotNull(edited);
        // The edited width must still equal the source width of 160.
        assertEquals(160, edited.getWidth());
        // Samples the centre pixel. In the source it was rgb(80, 60, 128), give or take JPEG loss.
        // That fails both checks: red 80 is neither below 40 nor above 215, and |80 − 128| = 48 is
        // not below 40. Only a near-grey extreme passes.
        int c = edited.getPixel(80, 60);
        assertTrue(Color.red(c) < 40 || Color.red(c) > 215);
        assertTrue(Math.abs(Color.red(c) - Color.blue(c)) < 40);
    }

    /** J21 from its entry screen (PicCommonCreateActivity, key_from 20): the example pair shows, and an album picture opens the editor. */
    @Test
    public void editEntryShowsItsExamplesAndOpensTheEditor() throws Exception {
        // Opens the entry screen with key_from 20 and the two example images.
        PicCommonCreateActivity entry = ScanFlowTestSupport.openCommonEntry(20, R.mipmap.eg_hh1, R.mipmap.eg_hh2);
        // the compare view draws the "after" example left of its line and the "before" one right of it
        View compare = entry.findViewById(R.id.iv_compare);
        // Renders the compare view into a bitmap of its laid-out size, which needs a nonzero size
        // after setup.
        Bitmap drawn = Bitmap.createBitmap(compare.getWidth(), compare.getHeight(), Bitmap.Config.ARGB_8888);
        compare.draw(new Canvas(drawn));
        // Samples at a quarter and at three quarters of the width, at mid height, so one point
        // falls on each side of the line.
        int after = drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2);
        int before = drawn.getPixel(drawn.getWidth() * 3 / 4, drawn.getHeight() / 2);
        // Both points must be opaque and differ, which shows that both examples are drawn.
        assertTrue(Color.alpha(after) == 255 && Color.alpha(before) == 255 && after != before);

        entry.findViewById(R.id.btn_submit).performClick();
        // Submit opened the album, and pick answers it with a new picture.
        PictureToolsTest.pick(PictureToolsTest.picture("entry.jpg", 160, 120, Bitmap.CompressFormat.JPEG, false));
        Intent edit = shadowOf(entry).getNextStartedActivity();
        assertEquals(EditPicActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must receive the same from value, 20.
        assertEquals(20, edit.getIntExtra(EditPicActivity.FROM_KEY, 0));
    }

    /** The two states of a control show different art: a ticked box does not look unticked. */
    @Test
    public void controlStatesShowDifferentArt() {
        // Each pair is {unselected art, selected art}.
        int[][] pairs = {{R.mipmap.allselect_n, R.mipmap.allselect_s},
                {R.mipmap.i_file_item_unchecked, R.mipmap.i_file_item_checked},
                {R.mipmap.ic_title_search_eidtext, R.mipmap.ic_title_search_eidtext_select}};
        for (int[] pair : pairs) {
            Bitmap off = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), pair[0]);
            Bitmap on = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), pair[1]);
            // Only the centre pixels are compared.
            assertNotEquals(off.getPixel(off.getWidth() / 2, off.getHeight() / 2), on.getPixel(on.getWidth() / 2, on.getHeight() / 2));
        }
    }
}
