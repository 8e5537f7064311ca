/*
 * Checks the first-VIP guide popup, hosted on the about-us screen, against the StubServer that
 * AccountTests starts. The first test signs in, waits for three goods and places a WeChat order.
 * It then shows the VIP check stays false until the server marks the order paid and a WeChat pay
 * event is posted. The second test taps pay before any goods arrive and expects no pay popup to
 * show.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import app.core.EventBus;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.my.activity.AboutUsActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J30: the first-VIP guide lists the server's goods; its WeChat order stays unpaid until the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class FirstVipGuideTest {

    /**
     * One server serves both tests; it is stopped once, after the whole class has run.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void guideOrderMakesVipOnlyOncePaid() throws Exception {
        StubServer server = AccountTests.server();
        AccountTests.signIn("13900000601");
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm"; // this phone has WeChat, so the WeChat channel is offered
        shadowOf(host.getPackageManager()).installPackage(weChat);
        FirstVipGuidePop pop = new FirstVipGuidePop(host);
        pop.showPopupWindow();
        // The goods come back asynchronously, so the test waits for all three before reading
        // goodsName.
        assertTrue(AccountTests.waitFor(() -> pop.comboAdapter.getData().size() == 3));
        assertEquals("月度会员", pop.goodsName);

        pop.agreementCheckBox.setChecked(true);
        pop.getContentView().findViewById(R.id.ll_container_pay).performClick();
        assertNotNull(pop.payPopup);
        pop.payPopup.findViewById(R.id.ll_wetchat).performClick();
        assertTrue(AccountTests.waitFor(() -> pop.orderSn != null));
        // Pay status 1 is the unpaid state the order keeps until markPaid is called.
        assertEquals(1, DataManager.getInstance().callbackGetOrderDetail(pop.orderSn).blockingFirst().getData().getPay_status());
        assertFalse(SimplifyUtil.checkIsGoh());

        server.markPaid(pop.orderSn);
        // markPaid comes first, so the order is already paid when the posted WeChat event with
        // code 0 is handled.
        EventBus.getInstance().post(new WXPayEvent(0));
        assertTrue(AccountTests.waitFor(SimplifyUtil::checkIsGoh));
    }

    @Test
    public void payTappedBeforeTheGoodsArriveDoesNothing() {
        // The server is started but no one signs in, unlike the first test.
        AccountTests.server();
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FirstVipGuidePop pop = new FirstVipGuidePop(host);
        pop.showPopupWindow();
        // the goods list has not been delivered yet
        assertTrue(pop.goodsList.isEmpty());
        pop.agreementCheckBox.setChecked(true);
        pop.getContentView().findViewById(R.id.ll_container_pay).performClick();
        // payPopup exists but is not showing, so a pay tap with an empty goods list opens nothing.
        assertFalse(pop.payPopup.isShowing());
    }
}
