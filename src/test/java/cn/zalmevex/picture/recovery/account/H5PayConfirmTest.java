/*
 * Checks that H5PayConfirmActivity checks its order each time it resumes and marks it paid only
 * after the server does. The order is created directly through DataManager and passed in via
 * createArguments. A pause and resume simulates returning from the web page, once before and once
 * after StubServer marks the order paid.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** J30: the web-pay confirmation page checks the order on return; it stays unpaid until the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class H5PayConfirmTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void orderCheckedOnReturnIsPaidOnlyAfterTheTestPaysIt() throws Exception {
        StubServer server = AccountTests.server();
        AccountTests.signIn("13900000101");
        // The second argument, "6", is passed again to createArguments, so the page checks the
        // same kind of order it was built from.
        MakeOrderBean order = DataManager.getInstance().makeOrderOfVip("101", "6").blockingFirst().getData();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PayConfirmActivity.class)
                .putExtras(H5PayConfirmActivity.createArguments(order, "6", "test", "月度会员"));
        ActivityController<H5PayConfirmActivity> controller = Robolectric.buildActivity(H5PayConfirmActivity.class, intent).setup();
        H5PayConfirmActivity activity = controller.get();

        // The first return happens while the order is unpaid on the server.
        controller.pause().resume();
        // A fixed 1.5 s wait stands in for a condition, since the expected result is that nothing
        // changes.
        AccountTests.settle(1500);
        assertFalse(activity.paid);
        assertFalse(SimplifyUtil.checkIsGoh());

        server.markPaid(order.getOrder_sn());
        // A second pause and resume is needed because the check runs on return, not continuously.
        controller.pause().resume();
        assertTrue(AccountTests.waitFor(() -> activity.paid && SimplifyUtil.checkIsGoh()));
    }
}
