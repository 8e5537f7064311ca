/*
 * Robolectric tests for CustomerServiceActivity, opened with the arguments built by
 * createArguments. The answers come from ServiceChat, whose GREETING and REPLY constants the tests
 * compare against. Each message becomes one TextView child of messagesLayout, prefixed by who said
 * it, so the child count equals the number of lines. Each test uses its own corp id, because the
 * conversation for an id is kept and reopening with that id shows the earlier lines.
 */
package cn.misatix.data.business.base.mvp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.zalmevex.picture.recovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import servicechat.ServiceChat;

/** J34: the customer-service chat, through the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * Builds and fully sets up the activity for corpId. The first and third arguments are fixed,
     * and the third is the title expected in the navigation bar.
     */
    private static CustomerServiceActivity open(String corpId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceActivity.class)
                .putExtras(CustomerServiceActivity.createArguments("wx-app", corpId, "在线客服"));
        return Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
    }

    /**
     * Assumes every child of messagesLayout is a TextView.
     */
    private static String line(CustomerServiceActivity activity, int i) {
        return ((TextView) activity.messagesLayout.getChildAt(i)).getText().toString();
    }

    @Test
    public void sendAMessageAndGetTheAnswer() {
        CustomerServiceActivity activity = open("corp-send");
        assertEquals("在线客服", ((TextView) activity.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        LinearLayout messages = activity.messagesLayout;
        // Only the greeting is shown before anything has been sent.
        assertEquals(1, messages.getChildCount());
        assertEquals("客服：" + ServiceChat.GREETING, line(activity, 0));

        activity.messageEdit.setText("照片恢复不了怎么办");
        activity.findViewById(R.id.btn_send).performClick();
        // One send adds two lines, the user's text and the reply, so the greeting plus two makes
        // 3.
        assertEquals(3, messages.getChildCount());
        assertEquals("我：照片恢复不了怎么办", line(activity, 1));
        assertEquals("客服：" + ServiceChat.REPLY, line(activity, 2));
        // The input field is cleared after a send.
        assertEquals("", activity.messageEdit.getText().toString());
    }

    @Test
    public void emptyMessageIsNotSent() {
        CustomerServiceActivity activity = open("corp-empty");
        // Whitespace alone counts as empty: no line is added, and a toast is shown instead.
        activity.messageEdit.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(1, activity.messagesLayout.getChildCount());
        assertEquals("请输入您的问题", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void conversationIsKeptWhenReopened() {
        CustomerServiceActivity first = open("corp-again");
        first.messageEdit.setText("你好");
        first.findViewById(R.id.btn_send).performClick();
        // Reopening with the same corp id shows the greeting, the question and the reply from the
        // first activity, which makes 3 lines.
        CustomerServiceActivity second = open("corp-again");
        assertEquals(3, second.messagesLayout.getChildCount());
    }
}
