package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Real HTTP calls against the in-process server stand-in, the way HttpHelperImpl posts: one `code` field. */
public class StubServerTest {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static JsonObject post(String path, String token, String fields) throws IOException {
        String code = "{\"platform\":\"android\",\"channel\":\"test\",\"equipment_id\":\"dev-test\""
                + (token == null ? "" : ",\"token\":\"" + token + "\"") + fields + "}";
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(new FormBody.Builder().add("code", code).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return StubServer.parse(response.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject smsLogin(String mobile, boolean rightCode) throws IOException {
        assertEquals(1, post("api/common/getVerifyCode", null, ",\"type\":\"1\",\"mobile\":\"" + mobile + "\"").get("status").getAsInt());
        String code = server.smsCode(mobile);
        String sent = rightCode ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        return post("api/login/login", null, ",\"login_type\":\"3\",\"mobile\":\"" + mobile + "\",\"verify_code\":\"" + sent + "\"");
    }

    private static String token(String mobile) throws IOException {
        return smsLogin(mobile, true).getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void smsLoginThenUserDetail() throws IOException {
        JsonObject detail = post("api/user/userDetail", token("13800000001"), "");
        assertEquals(1, detail.get("status").getAsInt());
        assertEquals("13800000001", detail.getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void wrongSmsCodeRefused() throws IOException {
        JsonObject login = smsLogin("13800000002", false);
        assertNotEquals(1, login.get("status").getAsInt());
        assertTrue(login.getAsJsonObject("data").entrySet().isEmpty());
    }

    @Test
    public void feedbackAddedThenListed() throws IOException {
        String token = token("13800000003");
        assertEquals(1, post("api/common/feedBackAdd", token, ",\"content\":\"app crashed\",\"contact\":\"qq1\"").get("status").getAsInt());
        JsonObject list = post("api/user/userFeedbackList", token, ",\"page\":\"1\"");
        assertEquals("app crashed", list.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void vipOrderStaysUnpaid() throws IOException {
        String token = token("13800000004");
        JsonObject order = post("api/pay.vip.pay/makeOrder", token, ",\"goods_id\":\"102\",\"pay_type\":\"6\"");
        String sn = order.getAsJsonObject("data").get("order_sn").getAsString();
        JsonObject detail = post("api/pay.vip.callback/getOrderDetail", token, ",\"order_sn\":\"" + sn + "\"");
        assertEquals(1, detail.get("status").getAsInt());
        assertEquals(1, detail.getAsJsonObject("data").get("pay_status").getAsInt());
    }
}
