/*
 * Receives WeChat SDK callbacks after a payment and turns the result into an app-wide event.
 * onCreate and onNewIntent pass each incoming intent to the IWXAPI, which calls back into onResp.
 * For payment responses, onResp posts a WXPayEvent on success or ERR_COMM failure and closes the
 * screen.
 */
package cn.zalmevex.picture.recovery.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.helper.BoldToast;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.http.core.event.WXPayEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent to dispatch intents that arrive later.
     */
    public IWXAPI api;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the launch intent and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are handled; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    //支付成功
                    EventBus.getInstance().post(new WXPayEvent(BaseResp.ErrCode.ERR_OK));
                    finish();
                    break;
                // Cancellation closes the screen without posting an event, so subscribers hear
                // only of success or ERR_COMM failure.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    //支付失败
                    EventBus.getInstance().post(new WXPayEvent(BaseResp.ErrCode.ERR_COMM));
                    BoldToast.showBoldToast("支付失败");
                    finish();
                    break;
                // Other error codes neither post an event nor finish, so the activity stays
                // showing.
                default:
                    break;
            }
        }
    }

}
