/*
 * Checks that AppSetActivity hides the logout button and the unsubscribe row when no one is signed
 * in. The test starts the server but never signs in.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Settings: a signed-out user sees no account rows (StartTest opens settings from the my tab signed in). */
@RunWith(RobolectricTestRunner.class)
public class AppSetTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void signedOutUserSeesNoAccountRows() {
        AccountTests.server();
        AppSetActivity activity = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        // Both views are read right after setup, without running the looper, so this checks the
        // visibility the activity sets up front.
        assertEquals(View.GONE, activity.btnLogout.getVisibility());
        assertEquals(View.GONE, activity.llItemUnsubscribe.getVisibility());
    }
}
