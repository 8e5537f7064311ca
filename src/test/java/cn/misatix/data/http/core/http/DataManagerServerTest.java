/*
 * Tests DataManager's request code against a StubServer that is started once for the class.
 * smsLogin asks for a code, reads it from the server and sends either that code or a different
 * six-digit one. logIn stores the returned token and user id in SPUserUitl, which the later calls
 * rely on. Each test logs in with its own number, so the users do not share feedback or orders.
 */
package cn.misatix.data.http.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The app's own calls through DataManager, against the server stand-in on the loopback setting. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerServerTest {

    /**
     * Set in startServer; smsCode and markPaid are called on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Requesting a code must return status 1 before login is attempted.
     */
    private BaseResponse<LoginBean> smsLogin(String mobile, boolean rightCode) {
        DataManager dm = DataManager.getInstance();
        assertEquals(1, dm.getVerifyCode(1, mobile).blockingFirst().getStatus());
        String code = server.smsCode(mobile);
        // The wrong code is the real one plus one, wrapped to six digits: "123456" becomes
        // "123457" and "999999" becomes "000000", so it always differs from the real code.
        String sent = rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        return dm.login("3", mobile, "", sent, "", "", "", "").blockingFirst();
    }

    /** As LoginPresenterImpl stores a login. */
    private void logIn(String mobile) {
        LoginBean bean = smsLogin(mobile, true).getData();
        SPUserUitl.set("token", bean.getToken());
        SPUserUitl.set("user_id", bean.getUser_id());
    }

    @Test
    public void smsLoginThenUserDetail() {
        logIn("13800000001");
        // Depends on the token that logIn has just stored.
        BaseResponse<?> detail = DataManager.getInstance().userDetail().blockingFirst();
        assertEquals(1, detail.getStatus());
    }

    @Test
    public void wrongSmsCodeRefused() {
        // Only the status is checked: any value other than 1 passes.
        assertNotEquals(1, smsLogin("13800000002", false).getStatus());
    }

    @Test
    public void feedbackAddedThenListed() {
        logIn("13800000003");
        DataManager dm = DataManager.getInstance();
        // The add must return status 1, and then page "1" of the list must have the new entry
        // first.
        assertEquals(1, dm.feedBackAdd("app crashed", "qq1").blockingFirst().getStatus());
        assertEquals("app crashed", dm.userFeedbackList("1").blockingFirst().getData().get(0).getContent());
    }

    @Test
    public void vipOrderStaysUnpaid() {
        logIn("13800000004");
        DataManager dm = DataManager.getInstance();
        String sn = dm.makeOrderOfVip("102", "6").blockingFirst().getData().getOrder_sn();
        // The pay status is 1 right after the order is made. After markPaid, the same query must
        // return 2.
        assertEquals(1, dm.callbackGetOrderDetail(sn).blockingFirst().getData().getPay_status());
        server.markPaid(sn);
        assertEquals(2, dm.callbackGetOrderDetail(sn).blockingFirst().getData().getPay_status());
    }
}
