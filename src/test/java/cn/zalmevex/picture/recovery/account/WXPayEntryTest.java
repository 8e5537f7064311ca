/*
 * Checks that WXPayEntryActivity.onResp reports WeChat Pay results as WXPayEvent on the app's
 * EventBus, except for a user cancel, and finishes in every case. Each call to answer subscribes,
 * feeds one PayResp to a new activity and collects the result codes it receives.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.zalmevex.picture.recovery.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J30: WeChat Pay's answer reaches the pay screens as a WXPayEvent; a cancel posts nothing. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    /**
     * The returned list holds the back results of every WXPayEvent posted while this one response
     * was handled.
     */
    private List<Integer> answer(int errCode) {
        List<Integer> seen = new ArrayList<>();
        // The subscription is made before onResp runs, so an event posted synchronously by it is
        // caught.
        Disposable d = EventBus.getInstance().toObservable(WXPayEvent.class).subscribe(e -> seen.add(e.getBackResult()));
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        // Disposing ends the subscription, so one call's list never collects events from a later
        // call.
        d.dispose();
        return seen;
    }

    @Test
    public void paidAndFailedAreReportedCancelIsNot() {
        assertEquals(List.of(BaseResp.ErrCode.ERR_OK), answer(BaseResp.ErrCode.ERR_OK));
        assertEquals(List.of(BaseResp.ErrCode.ERR_COMM), answer(BaseResp.ErrCode.ERR_COMM));
        // A cancel must post no event at all, so the list stays empty.
        assertEquals(List.of(), answer(BaseResp.ErrCode.ERR_USER_CANCEL));
    }
}
