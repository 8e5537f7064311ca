/*
 * Helpers shared by the account tests. server() prepares the app and starts StubServer. waitFor
 * and settle run Robolectric's paused main looper so that the app's request results get delivered.
 * signIn performs the SMS login calls directly through DataManager and stores the results where
 * the app reads them. Tests call server() before anything that sends a request; signIn calls it
 * again to read the issued code.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.login.LoginPresenterImpl;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zalmevex.picture.recovery.app.MshdApp;

import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Shared steps of the account tests: the server stand-in, waiting for the app's requests, a signed-in user. */
final class AccountTests {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private AccountTests() {
    }

    /**
     * Starts the server stand-in on an app whose user has agreed to the privacy terms (so the SDKs
     * and the http layer hold this test's app, not one an earlier test left behind).
     */
    static StubServer server() {
        ((MshdApp) RuntimeEnvironment.getApplication()).initSdks();
        // The agreement flag is stored before the server starts, so every request the test
        // triggers afterwards sees an agreed user.
        SPCommonUtil.set("is_agree_privacy", true);
        return StubServer.start(StubServer.DEFAULT_PORT);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it), at most 10 s. */
    static boolean waitFor(BooleanSupplier condition) {
        // The deadline is fixed at 10 000 ms from the call.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idle() runs every task already posted to the main looper, which is where responses
            // arrive; without it the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports false instead of rethrowing.
                return false;
            }
        }
        // One final check after the deadline, so a condition that became true during the last 20
        // ms sleep still counts.
        return condition.getAsBoolean();
    }

    /** Lets the app's requests answer for a while (for checks that must not change anything). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Waiting on the clock keeps the looper running for the whole period. A call such as
        // settle(500) idles it about every 20 ms for half a second, and any value above 10 000 is
        // capped by waitFor's limit.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Signs in by SMS code the way LoginPresenterImpl stores a login (token, user id, customer-service config, user detail). */
    static void signIn(String mobile) throws Exception {
        DataManager dm = DataManager.getInstance();
        // Status 1 is required here because the server has a code to hand back for this number
        // only after this request succeeds.
        assertEquals(1, dm.getVerifyCode(1, mobile).blockingFirst().getStatus());
        // The SMS code is read back from the server's record for the mobile, so this call must
        // follow getVerifyCode.
        LoginBean bean = dm.login("3", "", "", "", "", "", mobile, mobile, mobile, server().smsCode(mobile), "1")
                .blockingFirst().getData();
        SPUserUitl.set("token", bean.getToken());
        SPUserUitl.set("user_id", bean.getUser_id());
        // The customer-service config and the user detail are stored as well as the token and user
        // id, which matches what a login through the UI keeps.
        LoginPresenterImpl.saveCustomerServiceConfig(dm.getConfig("customer_service").blockingFirst());
        SPUserUitl.setData(dm.userDetail().blockingFirst().getData());
    }
}
