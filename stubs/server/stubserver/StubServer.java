/*
 * Stand-in for the app's backend (the company's server, which can't be had): a small working HTTP server
 * on 127.0.0.1 that answers the ApiService calls from an in-memory state seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server: routing, envelope {"code","info","data"}, sessions. Handlers live in the *Api classes. */
public final class StubServer {

    /** Success with a bean or list in data. */
    public static final String OK = "1";
    /** The second kind of success (the app turns it into a NullEntity). */
    public static final String OK2 = "2";
    /** A failure the user should see (info is shown). */
    public static final String FAIL = "0";
    /** Log in again: missing or unknown session. */
    public static final String RELOGIN = "401";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Calls that need no session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "sso/kgjAgentUser/checkPhone", "sso/kgjAgentUser/login",
            "sso/kgjAgentUser/getCheckCode", "sso/kgjAgentUser/findPassword"));

    interface Handler {
        Object handle(Req r);
    }

    /** What a handler gives back when data alone is not enough (NullEntity answers, code "2"). */
    static final class Reply {
        final String code;
        final String info;
        final Object data;

        Reply(String code, String info, Object data) {
            this.code = code;
            this.info = info;
            this.data = data;
        }
    }

    /** Thrown by a handler to answer code "0" (or another code) with a readable info. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String info) {
            this(FAIL, info);
        }

        Fail(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** One request: normalised path, query + form keys, the session's agent. */
    static final class Req {
        final String path;
        final String method;
        final Map<String, String> params;
        final String sessionId;
        final JsonObject agent;
        final State state;
        /** The Host header (links to stored files are made with it). */
        final String host;
        /** The app's "version" header (its versionCode). */
        final String version;

        Req(String path, String method, Map<String, String> params, String sessionId, JsonObject agent, State state,
                String host, String version) {
            this.path = path;
            this.method = method;
            this.params = params;
            this.sessionId = sessionId;
            this.agent = agent;
            this.state = state;
            this.host = host;
            this.version = version;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        String need(String key, String info) {
            String v = str(key);
            if (v.isEmpty()) {
                throw new Fail(info);
            }
            return v;
        }

        int num(String key, int def) {
            try {
                return has(key) ? (int) Double.parseDouble(str(key)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The first of the keys that is present, as a number. */
        int num(int def, String... keys) {
            for (String k : keys) {
                if (has(k)) {
                    return num(k, def);
                }
            }
            return def;
        }

        /** The first of the keys that is present. */
        String any(String... keys) {
            for (String k : keys) {
                if (has(k)) {
                    return str(k);
                }
            }
            return "";
        }

        int agentId() {
            return agent.get("id").getAsInt();
        }
    }

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        AccountApi.register(routes);
        StatsApi.register(routes);
        HomeApi.register(routes);
        CustomerApi.register(routes);
        MsgApi.register(routes);
        http.createContext("/", this::serve);
    }

    /** Starts on the port (0 = a free port whose number holds no "100"), seeded from seed.json. */
    public static StubServer start(int port) throws IOException {
        State state = State.load();
        HttpServer http;
        while (true) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            if (port != 0 || !String.valueOf(http.getAddress().getPort()).contains("100")) {
                break;
            }
            http.stop(0);
        }
        StubServer server = new StubServer(http, state);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** "/api//sso/x", "api/sso/x", "/sso/x" → "sso/x". */
    static String normalise(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        p = p.replaceAll("^/+", "");
        if (p.startsWith("api/")) {
            p = p.substring(4).replaceAll("^/+", "");
        }
        return p.replaceAll("/{2,}", "/").replaceAll("/+$", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            String path = normalise(ex.getRequestURI().getRawPath());
            if (path.startsWith("files/")) {
                file(ex, path.substring(6));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            String session = ex.getRequestHeaders().getFirst("sessionId");
            if (session == null || session.isEmpty()) {
                session = params.get("sessionId");
            }
            Object result;
            synchronized (state) {
                JsonObject agent = state.agentOfSession(session);
                if (agent == null && !OPEN.contains(path)) {
                    throw new Fail(RELOGIN, "登录已失效,请重新登录");
                }
                Handler h = routes.get(path);
                if (h == null) {
                    throw new Fail("未实现");
                }
                result = h.handle(new Req(path, ex.getRequestMethod(), params, session, agent, state,
                        ex.getRequestHeaders().getFirst("Host"), ex.getRequestHeaders().getFirst("version")));
            }
            if (result instanceof Reply) {
                Reply r = (Reply) result;
                out.put("code", r.code);
                out.put("info", r.info);
                out.put("data", r.data);
            } else {
                out.put("code", OK);
                out.put("info", "成功");
                out.put("data", result);
            }
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("info", f.getMessage());
            out.put("data", null);
        } catch (NumberFormatException e) {
            out.put("code", FAIL);
            out.put("info", "参数格式错误");
            out.put("data", null);
        } catch (RuntimeException e) {
            out.put("code", FAIL);
            out.put("info", "服务器错误: " + e);
            out.put("data", null);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** An uploaded image (no session: image loaders send none). */
    private void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes = state.file(name);
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    // ---- helpers for the handlers ----

    /** NullEntity answer: code "1", no data; the info must hold "成功" so the app makes a NullEntity of it. */
    static Reply done(String info) {
        return new Reply(OK, info, null);
    }

    static Reply second(String info) {
        return new Reply(OK2, info, null);
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(tree(o));
        }
        return a;
    }

    /** The page (1-based) of the list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 10;
        }
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
