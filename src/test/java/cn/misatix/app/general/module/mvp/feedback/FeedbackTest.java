/*
 * Robolectric tests that drive FeedBackActivity against a StubServer, which is started once for
 * the class on its default port. Before building the activity, each test either logs in for real
 * through DataManager or blanks the token. Logging in stores a token and user id in SPUserUitl,
 * which the activity's requests then use. The tests click through the add dialog and check the
 * list, the empty page, the toast and whether the dialog is still showing. The server must be
 * running before logIn, because the SMS code is read back from it with smsCode.
 */
package cn.misatix.app.general.module.mvp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zalmevex.picture.recovery.R;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J32: feedback is written in the dialog, sent to the server stand-in and listed from it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Set once in startServer and shared by every test; logIn reads from it the SMS code that the
     * server recorded for a number.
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
     * Logs in with the same DataManager calls the app makes. Requesting a code must return status
     * 1, the code the server recorded for that number is sent back, and the returned token and
     * user id are stored. Each test uses its own number, and emptyFeedbackIsNotSent relies on its
     * user's list starting empty.
     */
    private static void logIn(String mobile) {
        DataManager dm = DataManager.getInstance();
        assertEquals(1, dm.getVerifyCode(1, mobile).blockingFirst().getStatus());
        BaseResponse<LoginBean> login = dm.login("3", mobile, "", server.smsCode(mobile), "", "", "", "").blockingFirst();
        SPUserUitl.set("token", login.getData().getToken());
        SPUserUitl.set("user_id", login.getData().getUser_id());
    }

    /**
     * Checks the condition up to 500 times, draining the main looper and sleeping 10 ms between
     * checks. That allows about five seconds for network results posted back to the main thread,
     * and the test fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The app's toasts use a custom layout whose text sits in tv_content, so the text is read from
     * that view rather than from ShadowToast's text.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void submitFeedbackAndSeeItInTheList() throws Exception {
        logIn("13900000011");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Waiting for the empty page makes sure the activity's first list load has finished before
        // the dialog is opened.
        waitFor(() -> activity.emptyContainer.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ll_container_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        activity.feedbackDialog.getDetailEditText().setText("扫描不到微信里的照片");
        activity.feedbackDialog.getContactEditText().setText("13900000011");
        dialog.findViewById(R.id.btn_submit).performClick();

        // Waits until the adapter holds exactly one item, the feedback just submitted for this
        // fresh user.
        waitFor(() -> activity.adapter.getData().size() == 1);
        assertEquals("扫描不到微信里的照片", activity.adapter.getData().get(0).getContent());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.emptyContainer.getVisibility());
        // After a successful submit the dialog is closed, unlike the empty case below, where it
        // stays open.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        logIn("13900000012");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.ll_container_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No text is set, so submit is clicked with both fields empty.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈内容不能为空", toastText());
        assertTrue(dialog.isShowing());
        // Asks the server directly, for page "1", to confirm that nothing was stored for this
        // user.
        assertEquals(0, DataManager.getInstance().userFeedbackList("1").blockingFirst().getData().size());
    }

    @Test
    public void loggedOutUserSeesTheEmptyPage() {
        // With an empty token the test neither logs in nor waits, so setup alone must show the
        // empty page and its hint text.
        SPUserUitl.set("token", "");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyContainer.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals("暂无反馈消息", activity.hitText.getText().toString());
    }
}
