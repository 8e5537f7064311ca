/*
 * Checks RegistActivity's registration form. A valid username, matching passwords and an accepted
 * agreement finish the activity with RESULT_OK and hand back the username. An unchecked agreement,
 * a short username or mismatched passwords each leave the activity open. The helper fill starts
 * the server, fills the form, presses submit and returns at once, leaving any waiting to the
 * caller.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.misatix.app.general.module.mvp.regist.RegistActivity;
import cn.zalmevex.picture.recovery.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J29: registering an account and password; the rules the form checks first. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Each call builds a new activity, so the three rule cases do not share form state.
     */
    private RegistActivity fill(String name, String pwd, String pwd2, boolean agree) {
        AccountTests.server();
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_userName)).setText(name);
        ((EditText) activity.findViewById(R.id.ed_key)).setText(pwd);
        ((EditText) activity.findViewById(R.id.ed_key1)).setText(pwd2);
        ((CheckBox) activity.findViewById(R.id.ck_agree)).setChecked(agree);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void registeredAccountIsHandedBack() {
        RegistActivity activity = fill("tester01", "secret01", "secret01", true);
        // Finishing is waited for because the result is set only once the server's answer is
        // handled.
        assertTrue(AccountTests.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The username comes back as the "username" extra of the result intent.
        assertEquals("tester01", shadowOf(activity).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void formRulesStopTheRequest() {
        // The first two cases are checked right after submit, with no looper time.
        assertFalse(fill("tester02", "secret02", "secret02", false).isFinishing());
        assertFalse(fill("short", "secret02", "secret02", true).isFinishing());
        RegistActivity mismatch = fill("tester02", "secret02", "secret03", true);
        // The mismatch case gets 800 ms of looper time, so a request answered in that time would
        // show up as a finished activity.
        AccountTests.settle(800);
        assertFalse(mismatch.isFinishing());
    }
}
