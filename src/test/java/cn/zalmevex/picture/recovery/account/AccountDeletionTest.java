/*
 * Checks that confirming account deletion in DelUserActivity signs the user out and starts
 * MainActivity. The test signs in through AccountTests, presses submit, confirms in the activity's
 * dialog, and then runs the main looper until the login check turns false. Only after that does it
 * read the intent the activity started.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.main.activity.MainActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.DelUserActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J31: deleting the account on the server logs the user out and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    @AfterClass
    public static void stopServer() {
        // The test starts the server through AccountTests.server(), and signIn starts it again,
        // but it is stopped only once here, after every test in the class.
        StubServer.stop();
    }

    @Test
    public void deletingTheAccountLogsOut() throws Exception {
        AccountTests.server();
        AccountTests.signIn("13900000401");
        assertTrue(SimplifyUtil.checkLogin());
        DelUserActivity activity = Robolectric.buildActivity(DelUserActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // The submit click opens activity.dialog; only its right button is treated as the
        // confirmation that sends the deletion.
        activity.dialog.rightButton.performClick();
        // The sign-out happens when the server's answer is handled on the main looper, so a plain
        // assert right after the click would run too early.
        assertTrue(AccountTests.waitFor(() -> !SimplifyUtil.checkLogin()));
        // The started intent is read after the logout wait, so the navigation the answer triggers
        // is already recorded.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
