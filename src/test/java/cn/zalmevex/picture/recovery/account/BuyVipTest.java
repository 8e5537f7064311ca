/*
 * Checks that BuyVipActivity lists the goods the server serves and that a placed order makes the
 * user VIP only after the server marks it paid. The test first orders through the Alipay channel
 * and confirms that pay_status stays 1. It then posts a success WXPayEvent and confirms the user
 * is still not VIP after four seconds. Finally it marks the order paid on StubServer and waits for
 * the VIP icon and the renew label.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.core.EventBus;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.my.activity.BuyVipActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J30: the VIP page lists the server's goods; an order paid through the stand-ins stays unpaid until the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void orderStaysUnpaidUntilTheTestPaysIt() throws Exception {
        StubServer server = AccountTests.server();
        AccountTests.signIn("13900000301");
        BuyVipActivity activity = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        // Three goods is the count the server serves, and waiting for it shows the list request
        // has been answered.
        assertTrue(AccountTests.waitFor(() -> activity.comboVipAdapter.getData().size() == 3));
        assertEquals("月度会员", activity.comboVipAdapter.getData().get(0).getGoods_name());

        // pay button -> pay channels -> Alipay; the Alipay stand-in answers "not paid"
        activity.findViewById(R.id.ll_container_pay).performClick();
        assertNotNull(activity.payPopup);
        activity.payPopup.findViewById(R.id.ll_ali).performClick();
        assertTrue(AccountTests.waitFor(() -> activity.orderSn != null));
        // Half a second of looper time lets any follow-up of the order request run before the
        // status is read straight from the server.
        AccountTests.settle(500);
        assertEquals(1, DataManager.getInstance().callbackGetOrderDetail(activity.orderSn).blockingFirst().getData().getPay_status());

        // a payment app that claims success only starts the order check: still unpaid, still not VIP
        EventBus.getInstance().post(new WXPayEvent(0));
        // Four seconds gives any order check started by the event time to finish while the order
        // is still unpaid on the server.
        AccountTests.settle(4000);
        assertFalse(SimplifyUtil.checkIsGoh());
        assertEquals(View.GONE, activity.ivVip.getVisibility());

        // Only the server-side change should flip the state, so the wait below proves the app
        // reads VIP status from the server.
        server.markPaid(activity.orderSn);
        assertTrue(AccountTests.waitFor(() -> SimplifyUtil.checkIsGoh() && activity.ivVip.getVisibility() == View.VISIBLE));
        assertEquals("立即续费", activity.tvBtnSubmit.getText().toString());
    }
}
