/*
 * Exercises login on the account screen against the StubServer from AccountTests. The loginWith
 * helper opens the screen, waits for the login fragment, ticks the agreement and requests an SMS
 * code. It reads that code back from the server and enters it, or a changed one, before tapping
 * login. Further tests cover an account-and-password login with a registered audit account and the
 * portrait sizing of the one-key login page.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import app.login2.BaseLoginPage;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.auth.LoginFragment;
import cn.zalmevex.picture.recovery.ui.my.activity.BuyVipActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J29: SMS-code login on the account screen (one-key sign-in is unreachable here, so the login page shows). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Stops the shared server once every test of the class has run.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Opens the account screen, asks for a code for this phone and enters the given code. */
    private AccountActivity loginWith(String mobile, boolean rightCode) {
        StubServer server = AccountTests.server();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The fragment and its view come up after setup returns, so the fields are used only once
        // both exist.
        assertTrue(AccountTests.waitFor(() -> activity.loginFragment != null && activity.loginFragment.getView() != null));
        LoginFragment page = activity.loginFragment;
        page.checkBox.setChecked(true);
        page.edPhone.setText(mobile);
        page.tvSedCode.performClick();
        // The server records a code per phone; the test waits until it has one for this number.
        assertTrue(AccountTests.waitFor(() -> server.smsCode(mobile) != null));
        String code = server.smsCode(mobile);
        // A wrong code adds one and wraps within six digits: 123456 becomes 123457, and 999999
        // becomes 000000.
        page.edCode.setText(rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        AccountTests.settle(400);
        page.getView().findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void codeFromTheServerLogsInAndTheUserIsShown() {
        AccountActivity activity = loginWith("13900000201", true);
        // Success means logged in, the account screen finishing, and a non-empty customer_service
        // value stored.
        assertTrue(AccountTests.waitFor(() -> SimplifyUtil.checkLogin() && activity.isFinishing()
                && !"".equals(SPCommonUtil.get("customer_service", ""))));

        BuyVipActivity vip = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        // The shown nickname ends in 0201, the last four digits of the phone number used.
        assertEquals("用户0201", vip.tvNilkname.getText().toString());
    }

    @Test
    public void auditAccountLogsInThroughItsOpenId() {
        AccountTests.server();
        // Registers the audit account first; the test requires status 1 before it logs in.
        assertEquals(1, cn.misatix.data.http.core.http.DataManager.getInstance().regist("audit01", "pass01").blockingFirst().getStatus());
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertTrue(AccountTests.waitFor(() -> activity.loginFragment != null && activity.loginFragment.getView() != null));
        LoginFragment page = activity.loginFragment;
        // Opens the account-and-password dialog, whose fields and check box are filled before its
        // login button is tapped.
        page.llLoinDialog.performClick();
        page.agreementDialog.userNameInput.setText("audit01");
        page.agreementDialog.passwordInput.setText("pass01");
        page.agreementDialog.agreementCheckBox.setChecked(true);
        page.agreementDialog.dialog.findViewById(R.id.btn_login).performClick();
        assertTrue(AccountTests.waitFor(() -> SimplifyUtil.checkLogin() && activity.isFinishing()));
    }

    @Test
    public void portraitLoginPageIsSizedUpright() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        BaseLoginPage page = (BaseLoginPage) activity.oneLoginHelper;
        page.updateScreenSize(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // If the portrait check fails, the message shows both sizes.
        assertTrue(page.screenWidth + " x " + page.screenHeight, page.screenWidth < page.screenHeight);
    }

    @Test
    public void wrongCodeIsRefused() {
        AccountActivity activity = loginWith("13900000202", false);
        // Gives the refused login 1500 ms to settle before the checks.
        AccountTests.settle(1500);
        assertFalse(SimplifyUtil.checkLogin());
        assertFalse(activity.isFinishing());
        // The stored login type must not have become phone_code.
        assertNotEquals("phone_code", cn.misatix.data.http.core.utils.sp.SPCommonUtil.get("login_type_jl", ""));
    }
}
