/*
 * Robolectric tests that show UpdateDialog and PermissionDialog over a started Wind1Activity and
 * drive them through their exposed views. Each test registers a callback that records in clicks
 * which side was clicked. The test then clicks a button and checks the recorded word and the
 * dialog's views.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.zalmevex.picture.recovery.ui.windxxx.Wind1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen's soft-update dialog and the tabs' folder-access dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and an
     * empty click list.
     */
    private final Activity activity = Robolectric.buildActivity(Wind1Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void forcedUpdateHasNoCancelAndUpdateReachesTheCaller() {
        UpdateDialog dialog = new UpdateDialog(activity, "1.2.0: fixes");
        // With type 4 the test expects the cancel view to be hidden.
        dialog.setDialogType(4);
        dialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                clicks.add("later");
            }

            @Override
            public void onRightClick() {
                clicks.add("update");
            }
        });
        dialog.show();
        assertEquals(View.GONE, dialog.cancelView.getVisibility());
        assertEquals("1.2.0: fixes", dialog.contentView.getText().toString());
        // The update view is wired to onRightClick, which records "update".
        dialog.updateView.performClick();
        assertEquals("update", clicks.get(0));
    }

    @Test
    public void folderAccessSkipClosesAndGoesOn() {
        PermissionDialog dialog = new PermissionDialog(activity, new PermissionDialog.PermissionCallback() {
            @Override
            public void onLeftClick() {
                clicks.add("skip");
            }

            @Override
            public void onRightClick() {
                clicks.add("grant");
            }
        });
        dialog.show();
        assertTrue(dialog.dialog.isShowing());
        // The body text must contain the bracketed label checked here.
        assertTrue(dialog.contentView.getText().toString().contains("【使用此文件夹】"));
        dialog.leftButton.performClick();
        // Lets the dismiss, and any callback the click posted to the main looper, run before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.dialog.isShowing());
        // The skip button is wired to onLeftClick.
        assertEquals("skip", clicks.get(0));
    }
}
