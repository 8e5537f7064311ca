package cn.zalmevex.picture.recovery.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.DelUserActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Settings (issue 11): a signed-in user sees logout and account deletion, and the deletion row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AppSetTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void signedOutUserSeesNoAccountRows() {
        AccountTests.server();
        AppSetActivity activity = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        assertEquals(View.GONE, activity.btnLogout.getVisibility());
        assertEquals(View.GONE, activity.llItemUnsubscribe.getVisibility());
    }

    @Test
    public void deletionRowOpensAccountDeletion() throws Exception {
        AccountTests.server();
        AccountTests.signIn("13900000501");
        AppSetActivity activity = Robolectric.buildActivity(AppSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.btnLogout.getVisibility());
        activity.findViewById(R.id.ll_item_unsubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable clicks
        assertEquals(DelUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
