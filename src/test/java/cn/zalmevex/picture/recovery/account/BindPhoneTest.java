package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BindPhoneDialog;
import cn.misatix.app.general.module.mvp.regist.RegistActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J31: a WeChat account without a phone gets one bound with an SMS code (BindPhoneDialog -> BindMobileDialog). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void phoneIsBoundToTheChosenAccount() {
        StubServer server = AccountTests.server();
        DataManager dm = DataManager.getInstance();
        LoginBean wx = dm.login("2", "微信用户", "1", "", "", "", "wx-openid-501", "wx-union-501").blockingFirst().getData();
        SPUserUitl.set("token", wx.getToken());
        SPUserUitl.set("user_id", wx.getUser_id());
        SPCommonUtil.set("guide_bind_phone_config", "{\"dialogContent\":\"绑定[手机号]后可在新设备登录\",\"isShowClose\":true}");
        CanBindModeUserBean users = dm.getCanBindMobileUserList("").blockingFirst().getData();

        // a host screen of the app (any BaseActivity opens the dialog the same way)
        RegistActivity host = Robolectric.buildActivity(RegistActivity.class).setup().get();
        BindPhoneDialog dialog = new BindPhoneDialog(host);
        dialog.bindData(users, SimplifyUtil.getGuideBindMobileConfig());
        dialog.show();
        AccountTests.settle(200);
        RecyclerView list = dialog.userList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.bindMobileButton.performClick();

        String mobile = "13900000501";
        dialog.bindRequest.phoneInput.setText(mobile);
        dialog.bindRequest.getCodeButton.performClick();
        assertTrue(AccountTests.waitFor(() -> server.smsCode(mobile) != null));
        dialog.bindRequest.verifyCodeInput.setText(server.smsCode(mobile));
        dialog.bindRequest.bindButton.performClick();

        assertTrue(AccountTests.waitFor(() -> !dialog.isShowing()));
        assertFalse(dialog.bindRequest.isShowing());
        // the server now knows the phone: the account is no longer offered for binding
        assertTrue(dm.getCanBindMobileUserList("").blockingFirst().getData().getUsers().isEmpty());
    }
}
