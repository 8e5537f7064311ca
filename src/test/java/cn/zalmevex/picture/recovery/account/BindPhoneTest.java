/*
 * Drives the bind-phone flow through the UI. A WeChat-type login is made directly through
 * DataManager, then the test uses settings' bind row, the account list in BindPhoneDialog and the
 * SMS form in its bindRequest dialog. SharedStatics.reset() runs first. Each step that depends on
 * a server answer uses AccountTests.waitFor, and the final check asks the server directly whether
 * any account can still be bound.
 */
package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BindPhoneDialog;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.SharedStatics;

/** J31: from settings, a WeChat account without a phone gets one bound with an SMS code (BindPhoneDialog -> BindMobileDialog). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void phoneIsBoundToTheChosenAccount() {
        SharedStatics.reset();
        StubServer server = AccountTests.server();
        DataManager dm = DataManager.getInstance();
        // Unlike AccountTests.signIn, only the token and user id from this login are stored.
        LoginBean wx = dm.login("2", "微信用户", "1", "", "", "", "wx-openid-501", "wx-union-501").blockingFirst().getData();
        SPUserUitl.set("token", wx.getToken());
        SPUserUitl.set("user_id", wx.getUser_id());
        // the served common list, stored as a login stores it (it holds the bind-phone guide config)
        SPCommonUtil.setCommonList(dm.getCommonList().blockingFirst().getData());

        // settings' bind row asks the server for the accounts and shows the guide dialog
        AppSetActivity settings = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        settings.ll_bind_mobile.performClick();
        assertTrue(AccountTests.waitFor(() -> settings.bindPhoneDialog != null && settings.bindPhoneDialog.isShowing()));
        BindPhoneDialog dialog = settings.bindPhoneDialog;
        RecyclerView list = dialog.userList;
        // The list is not attached to a laid-out window, so it is measured and laid out by hand in
        // a 1000×1000 box. Without this, no view holder exists and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first account must be chosen before this button, since the SMS form binds the chosen
        // account.
        dialog.bindMobileButton.performClick();

        String mobile = "13900000501";
        dialog.bindRequest.phoneInput.setText(mobile);
        dialog.bindRequest.getCodeButton.performClick();
        // The server holds a code for the number only after the get-code request is answered, so
        // the code is read only once this wait succeeds.
        assertTrue(AccountTests.waitFor(() -> server.smsCode(mobile) != null));
        dialog.bindRequest.verifyCodeInput.setText(server.smsCode(mobile));
        dialog.bindRequest.bindButton.performClick();

        // Success shows as both the guide dialog and the SMS form closing.
        assertTrue(AccountTests.waitFor(() -> !dialog.isShowing()));
        assertFalse(dialog.bindRequest.isShowing());
        // the server now knows the phone: the account is no longer offered for binding
        assertTrue(dm.getCanBindMobileUserList("").blockingFirst().getData().getUsers().isEmpty());
    }
}
