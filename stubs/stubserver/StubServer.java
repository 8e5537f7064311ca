/*
 * Stand-in for the app's own server (Apis.java, reached through DataManager -> HttpHelperImpl)
 * and for the outside services the app calls (Baidu, the ID-photo host, NWDN, Aliyun OSS, the
 * Tencent service chat, the pay pages). It is not the real server: a small in-memory replacement
 * on loopback (127.0.0.1) so that the app and its tests run without any outside address.
 *
 * Start: StubServer.start(port) / StubServer.stop(), or `main` (port 18080 by default).
 * The app's own endpoints live in AppApi, the outside services in OuterServices.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** The build's reserved port (stub.port, which server.base.url points the app at), else 18080. */
    public static final int DEFAULT_PORT = Integer.getInteger("stub.port", 18080);

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final AppApi app;
    private final OuterServices outer;

    private StubServer(int port) throws IOException {
        app = new AppApi(Data.load());
        outer = new OuterServices();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port); a running one is returned as is. */
    public static synchronized StubServer start(int port) {
        if (running != null) {
            return running;
        }
        try {
            running = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    public static synchronized StubServer get() {
        return running;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    @SuppressWarnings("deprecation")
    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to this mobile and not yet used (tests read it here). */
    public String smsCode(String mobile) {
        return app.smsCode(mobile);
    }

    /** Marks an order paid. Only a test calls this: nothing over HTTP pays an order. */
    public boolean markPaid(String orderSn) {
        return app.markPaid(orderSn);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = Req.read(ex);
            reply = outer.handle(req);
            if (reply == null) {
                reply = app.handle(req);
            }
            if (reply == null) {
                reply = Reply.json(404, AppApi.envelope(0, "no such route: " + req.path, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, AppApi.envelope(0, "stub server error: " + e, null));
        }
        byte[] body = reply.body;
        if (req != null && reply.type.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", req.base).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One response: status code, content type and bytes. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, Object value) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply html(String text) {
            return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * One request with every parameter it carries merged into one ordered map: query string, form
     * fields, a JSON body, and the form field `code`, which HttpHelperImpl fills with the common
     * parameters and the call's own ones. `code` is read as JSON, as a query string, or as Base64
     * of either; anything else stays as the plain value "code".
     */
    static final class Req {
        /** Parameters every call carries; the rest are the call's own ("extras"). */
        static final Set<String> COMMON = new HashSet<>(Arrays.asList("package_name", "packagename", "platform",
                "channel", "version", "version_code", "versioncode", "version_name", "equipment_id", "device_id",
                "deviceid", "android_id", "androidid", "oaid", "imei", "mac", "token", "access_token", "uid",
                "user_id", "userid", "timestamp", "time", "ts", "sign", "nonce", "app_id", "appid", "os",
                "brand", "model", "lang", "language", "market", "code", "key", "sdk_version", "system_version"));

        String method;
        String path;
        String base;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            r.body = readAll(ex.getRequestBody());
            r.addQuery(ex.getRequestURI().getRawQuery());
            String type = r.headers.getOrDefault("content-type", "");
            String text = new String(r.body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) {
                r.addQuery(text);
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                r.addJson(text);
            }
            String code = r.params.get("code");
            if (code != null) {
                r.decodeCode(code);
            }
            return r;
        }

        void addQuery(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                if (!k.isEmpty()) {
                    params.put(urlDecode(k), urlDecode(v));
                }
            }
        }

        boolean addJson(String text) {
            try {
                JsonElement e = parse(text);
                if (!e.isJsonObject()) {
                    return false;
                }
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    params.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }

        void decodeCode(String code) {
            String c = code.trim();
            if (c.startsWith("{") && addJson(c)) {
                return;
            }
            for (Base64.Decoder d : Arrays.asList(Base64.getDecoder(), Base64.getUrlDecoder(), Base64.getMimeDecoder())) {
                try {
                    String text = new String(d.decode(c), StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{") && addJson(text)) {
                        return;
                    }
                    if (text.contains("=") && !text.contains("\uFFFD")) {
                        addQuery(text);
                        return;
                    }
                } catch (IllegalArgumentException ignored) {
                    // not Base64 in this alphabet
                }
            }
            if (c.contains("=")) {
                addQuery(c);
            }
        }

        /** The first non-empty value under one of these names (case-insensitive), or null. */
        String get(String... names) {
            for (String n : names) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()) {
                        return e.getValue();
                    }
                }
            }
            return null;
        }

        /** The call's own values (not common parameters), in the order they came. */
        List<String> extras() {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!COMMON.contains(e.getKey().toLowerCase()) && e.getValue() != null && !e.getValue().isEmpty()) {
                    out.add(e.getValue());
                }
            }
            return out;
        }

        /** A named value, else the first of the call's own values, else null. */
        String arg(String... names) {
            String v = get(names);
            if (v != null) {
                return v;
            }
            List<String> ex = extras();
            return ex.isEmpty() ? null : ex.get(0);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private static String urlDecode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * The data file the stand-in ships, stubs/stubserver/stub-data.json, which the build puts on the
     * class path.
     */
    static final class Data {
        static final String FILE = "stub-data.json";

        static JsonObject load() {
            try (InputStream in = StubServer.class.getResourceAsStream(FILE)) {
                return parse(new String(Req.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stub data file not found: " + FILE, e);
            }
        }
    }
}
