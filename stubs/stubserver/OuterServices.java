/*
 * Stand-ins for the outside services the app reaches besides its own server, served on the same
 * loopback server under their own paths (the app points every host at the loopback base URL and
 * keeps the path). None of them does real work:
 * - Aliyun OSS upload: PUT stores the bytes, GET oss/<bucket>/<key> serves them back;
 * - Baidu (Domain-Name baidu): image services answer with the input image, OCR with one fixed
 *   line of text (OCR_TEXT);
 * - the ID-photo host (Domain-Name id_photo): answers with the input image;
 * - NWDN createTask/getTask: a task that runs once, then ends with the input image;
 * - Tencent service chat (Domain-Name tx_token): no messages, a fixed token;
 * - pay and web pages (pay/h5, page/...): a plain page saying the order stays unpaid.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class OuterServices {

    /** The text the OCR stand-in "recognises" in any picture. */
    static final String OCR_TEXT = "stand-in OCR text";

    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> nwdnInputs = new HashMap<>();
    private final Map<String, Integer> nwdnPolls = new HashMap<>();
    private int next = 1;

    /** Serves the request when it is for one of the outside services, else returns null. */
    synchronized Reply handle(Req r) {
        String path = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if ("PUT".equals(r.method)) {
            objects.put(objectKey(path), r.body);
            return new Reply(200, "text/plain", new byte[0]);
        }
        if ("GET".equals(r.method) && objects.containsKey(objectKey(path))) {
            return new Reply(200, "image/jpeg", objects.get(objectKey(path)));
        }
        if (path.endsWith("rest/2.0/ocr/v1/general_basic")) {
            return baidu(AppApi.map("words_result", new Object[]{AppApi.map("words", OCR_TEXT)}, "words_result_num", 1));
        }
        if (path.contains("rest/2.0/image-process/v1/") || path.endsWith("rest/2.0/image-classify/v1/body_seg")) {
            String image = r.get("image");
            return baidu(AppApi.map("image", image, "foreground", image));
        }
        if (path.endsWith("idcard/all")) {
            return idPhoto(r);
        }
        if (path.endsWith("rs2c/v2/createTask")) {
            return nwdnCreate(r);
        }
        if (path.endsWith("rs2c/v2/getTask")) {
            return nwdnGet(r);
        }
        if (path.endsWith("anneim/logic/getH5UserHistoryMsg")) {
            return Reply.json(AppApi.map("data", AppApi.map("msgs", new Object[0])));
        }
        if (path.endsWith("web/user_manage/h5_channel/get_h5_channel_info_by_appid")) {
            return Reply.json(AppApi.map("data", AppApi.map("token", "stub-tx-token")));
        }
        if (path.equals("pay/h5")) {
            return Reply.html("<html><body><p>Stand-in pay page. Order " + r.get("order_sn")
                    + " stays unpaid.</p></body></html>");
        }
        if (path.startsWith("page/")) {
            return Reply.html("<html><body><p>Stand-in page: " + path + "</p></body></html>");
        }
        return null;
    }

    /** OSS object key: path-style "bucket/key", also when fetched as "oss/bucket/key". */
    private static String objectKey(String path) {
        return path.startsWith("oss/") ? path.substring(4) : path;
    }

    /** The Baidu services' envelope as the app reads it: status 0 is success. */
    private static Reply baidu(Object data) {
        return Reply.json(AppApi.map("status", 0, "msg", "success", "data", data));
    }

    /** ID-photo host: keeps the input image and answers with its address. */
    private Reply idPhoto(Req r) {
        String image = r.get("image");
        if (image == null) {
            return Reply.json(AppApi.map("status", 1, "msg", "no image", "data", null));
        }
        String key = "idphoto/" + (next++) + ".jpg";
        try {
            objects.put(key, Base64.getMimeDecoder().decode(image));
        } catch (IllegalArgumentException e) {
            objects.put(key, image.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(AppApi.map("status", 0, "msg", "success",
                "data", AppApi.map("list", AppApi.map("url", "{base}oss/" + key, "image", image))));
    }

    private static Reply nwdn(int code, String message, Object data) {
        return Reply.json(AppApi.map("code", code, "message", message, "data", data));
    }

    private Reply nwdnCreate(Req r) {
        String input = null;
        for (String v : r.params.values()) {
            input = input == null && v.startsWith("http") ? v : input;
        }
        if (input == null) {
            return nwdn(1, "no input image", null);
        }
        String id = "N" + (next++);
        nwdnInputs.put(id, input);
        nwdnPolls.put(id, 0);
        return nwdn(0, "ok", AppApi.map("taskid", id));
    }

    /** Phase 3 (running) on the first query, then phase 7 (done) with the input as output. */
    private Reply nwdnGet(Req r) {
        String id = r.get("taskid", "task_id", "taskId", "id");
        if (id == null) {
            for (String v : r.params.values()) {
                id = nwdnInputs.containsKey(v) ? v : id;
            }
        }
        if (id == null || !nwdnInputs.containsKey(id)) {
            return nwdn(1, "no such task", null);
        }
        int polls = nwdnPolls.merge(id, 1, Integer::sum);
        return nwdn(0, "ok", polls < 2 ? AppApi.map("taskid", id, "phase", 3)
                : AppApi.map("taskid", id, "phase", 7, "output_url", nwdnInputs.get(id)));
    }
}
