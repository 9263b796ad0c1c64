/* Stand-in for the app's servers on one local port: the collection backend (/YOUR_INTERNET_TOKEN/cdgis/...,
   cdgis/userLogin, cdgis/getSystemConfig), the ICS ID-card login (/ics/login-IdCard), uploaded files and task
   logos, and the PMQ message server (/app/array, /mq/...). Each route also answers the proxy form that
   CustomHttpLoggingInterceptor sends: a POST {"router": "t_ide/cdgis/..." | "t_pmq2/mq/...", "data": "<params>"}.
   State lives in Store (started from the seed file) and Pmq; the token, service-bus and watermark services
   are in Esb. Beside it runs the socket.io stand-in (SocketServer),
   on its own port: the "pgis.socket" setting. */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Routes whose proxied "data" holds percent-encoded form values. */
    private static final Set<String> FORM_ROUTES = Set.of("cdgis/userLogin", "cdgis/getSystemConfig", "app/array");
    private static StandInServer shared;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Pmq pmq = new Pmq();
    private final Esb esb = new Esb();
    private final SocketServer socket;

    private StandInServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("pgis.seed", "stubs/server/seed.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        socket = new SocketServer();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        StandInServer[] s = new StandInServer[1];
        RuntimeException[] failure = new RuntimeException[1];
        // started from a daemon thread so that the server's own threads don't keep the JVM alive
        Thread starter = new Thread(() -> {
            try {
                s[0] = new StandInServer(port);
                s[0].http.start();
            } catch (IOException e) {
                failure[0] = new UncheckedIOException(e);
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        }, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw failure[0];
        return s[0];
    }

    /** One server per JVM; sets the app's address setting "pgis.server" to it. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("pgis.server", shared.url());
            System.setProperty("pgis.socket", shared.socket.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stops both servers (the socket server's threads would keep the JVM alive). */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        socket.stop();
    }

    /** Queues an already-encoded message (MessageApi.compile of its JSON) for the PMQ user uid. */
    public void pushTaskNotice(String uid, String json) {
        pmq.enqueue(uid, "system", json);
    }

    /** Sends message as a socket.io "message" event to the clients logged in as userId; returns how many. */
    public int socketMessage(String userId, Map<String, ?> message) {
        return socket.send(userId, message);
    }

    /** Adds a task message to its organisation's message list (task/message/array). */
    public void addTaskMessage(JsonObject message) {
        store.addMessage(message);
    }

    // ---- requests

    /** One request in either form: route ("cdgis/<rest>", "mq/...", "app/array", ...), params, raw body. */
    private static final class Req {
        String route;
        final Map<String, String> params = new LinkedHashMap<>();
        String body = "";
        String token;
        String method;
        /** The token of a request that came through the service bus (service/api/<code>/<token>/<route>). */
        String busToken;

        String param(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (Store.isBlank(v)) throw new Store.Fail("缺少参数 " + name);
            return v;
        }

        int intParam(String name, int def) {
            try {
                return (int) Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        JsonObject json() {
            JsonObject o = object(body);
            if (o == null) throw new Store.Fail("请求体应为 JSON 对象");
            return o;
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.token = ex.getRequestHeaders().getFirst("token");
        String path = ex.getRequestURI().getPath();
        query(ex.getRequestURI().getRawQuery(), r.params);
        r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JsonObject json = object(r.body);
        if (json != null && json.has("router") && json.get("router").isJsonPrimitive()) {
            String router = json.get("router").getAsString();
            String target = router.substring(router.indexOf('/') + 1);
            int q = target.indexOf('?');
            if (q >= 0) {
                query(target.substring(q + 1), r.params);
                target = target.substring(0, q);
            }
            path = target;
            JsonElement data = json.get("data");
            r.body = data == null || data.isJsonNull() ? "{}" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            json = object(r.body);
        } else if (type.contains("x-www-form-urlencoded")) {
            query(r.body, r.params);
            json = null;
        }
        path = path.startsWith("/") ? path.substring(1) : path;
        if (path.startsWith("service/api/")) {
            String[] bus = path.split("/", 5);
            r.busToken = bus.length > 3 ? bus[3] : "";
            path = bus.length > 4 ? bus[4] : "";
        }
        int c = path.indexOf("cdgis/");
        r.route = c >= 0 ? path.substring(c) : path;
        if (json != null) {
            boolean encoded = FORM_ROUTES.contains(r.route);
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!e.getValue().isJsonPrimitive()) continue;
                String v = e.getValue().getAsString();
                r.params.put(e.getKey(), encoded ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
            }
        }
        return r;
    }

    private static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (r.busToken != null && !esb.live(r.busToken)) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(Esb.expired()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean isPmq = r.route.startsWith("mq/") || r.route.equals("app/array");
            if (!isPmq && "GET".equals(r.method) && (r.route.startsWith("upload/") || r.route.startsWith("logo/"))) {
                byte[] bytes = store.file(r.route);
                if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", ("没有文件 " + r.route).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, r.route.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
                return;
            }
            String reply;
            int status = 200;
            try {
                reply = isPmq ? Pmq.encode(GSON.toJson(pmq(r))) : GSON.toJson(api(r));
            } catch (Store.Fail e) {
                JsonObject err = new JsonObject();
                err.addProperty("code", isPmq ? 400 : 500);
                err.addProperty("message", e.getMessage());
                err.addProperty("msg", e.getMessage());
                reply = isPmq ? Pmq.encode(GSON.toJson(err)) : GSON.toJson(err);
                if (r.route.startsWith("token/")) status = 403;
            }
            send(ex, status, isPmq ? "text/plain; charset=utf-8" : "application/json; charset=utf-8",
                    reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- replies

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "操作成功");
        o.addProperty("msg", "操作成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A BaseListEntity page {count, array} of the 1-based page index of size. */
    private static JsonObject page(List<JsonObject> all, int index, int size) {
        JsonArray array = new JsonArray();
        int from = Math.max(index - 1, 0) * Math.max(size, 1);
        for (int i = from; i < Math.min(from + Math.max(size, 1), all.size()); i++) array.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("array", array);
        return o;
    }

    private JsonObject user(Req r) {
        return store.user(r.token);
    }

    // ---- the collection backend

    private JsonObject api(Req r) {
        if (r.route.startsWith("token/")) return esb.token(store, r.route);
        switch (r.route) {
            case "create":
                return Esb.watermark(store, r.param("idcard"), r.param("page"));
            case "ics/login-IdCard": {
                JsonObject u = store.loginByCard(r.need("idCard"));
                JsonObject info = new JsonObject();
                info.addProperty("id", Store.str(u, "id"));
                info.addProperty("name", Store.str(u, "name"));
                info.addProperty("idCard", Store.str(u, "idcard"));
                info.addProperty("userName", Store.str(u, "account"));
                info.addProperty("deptName", Store.str(u, "dept_name"));
                info.addProperty("deptId", Store.str(u, "dept_id"));
                info.addProperty("orgName", Store.str(u, "ssjgmc"));
                info.addProperty("orgCode", Store.str(u, "ssjgdm"));
                info.addProperty("phone", Store.str(u, "phone"));
                info.addProperty("email", "");
                info.addProperty("address", "");
                info.addProperty("authorization", Store.str(u, "token"));
                info.addProperty("issys", Store.num(u, "issys"));
                info.addProperty("role", Store.str(u, "role"));
                return ok(info);
            }
            case "cdgis/userLogin": {
                JsonObject u = store.login(r.need("account"), r.need("password"));
                JsonObject e = new JsonObject();
                for (String k : new String[]{"account", "adcode", "dept_id", "dept_name", "duty", "id", "idcard", "name",
                        "phone", "role", "sex", "token", "ssjgdm", "ssjgmc", "issys"}) {
                    e.addProperty(k, Store.str(u, k));
                }
                e.addProperty("role_id", Store.str(u, "role"));
                e.add("jsqx", u.get("jsqx"));
                JsonObject p = new JsonObject();
                p.addProperty("aid", Store.str(store.pmq, "aid"));
                p.addProperty("access_token", store.pmqToken);
                p.addProperty("name", Store.str(store.pmq, "app"));
                p.addProperty("uid", Store.str(u, "pmquid"));
                p.addProperty("listener", "");
                p.addProperty("gid", "");
                e.add("pmq", p);
                JsonArray list = new JsonArray();
                list.add(e);
                return ok(list);
            }
            case "cdgis/getSystemConfig": {
                if (!"appServerUrl".equals(r.need("fromtype"))) throw new Store.Fail("没有配置 " + r.param("fromtype"));
                JsonObject o = new JsonObject();
                JsonObject cfg = new JsonObject();
                cfg.addProperty("pmqUrl", url().substring(0, url().length() - 1));
                o.add("appServerUrl", cfg);
                o.addProperty("code", 200);
                o.addProperty("message", "操作成功");
                return o;
            }
            case "cdgis/task/array/main": {
                List<JsonObject> tasks = store.tasks(r.need("adcode"), false, null);
                return ok(page(tasks, 1, Math.max(tasks.size(), 1)));
            }
            case "cdgis/data/get/city_center": {
                String adcode = r.param("adcode");
                if (!Store.isBlank(adcode) && !Store.str(store.org, "adcode").equals(adcode)) {
                    throw new Store.Fail("未知的行政区划 " + adcode);
                }
                return ok(store.org);
            }
            case "cdgis/cj_getTaskArray":
                return ok(page(store.tasks(r.need("adcode"), r.intParam("state", 0) == 1, r.param("layer_id")),
                        r.intParam("index", 1), r.intParam("size", 10)));
            case "cdgis/cj_getTask":
                return ok(store.task(r.need("id")).deepCopy());
            case "cdgis/cj_getTaskFieldArray":
                return ok(store.fields(r.need("id")));
            case "cdgis/sys_uploadImage": {
                JsonObject o = new JsonObject();
                o.addProperty("url", store.storeFile(r.param("filename"), r.param("data")));
                return ok(o);
            }
            case "cdgis/sys_SaveData": {
                JsonElement d = r.json().get("data");
                JsonObject data = d == null ? null : d.isJsonObject() ? d.getAsJsonObject() : object(d.getAsString());
                if (data == null) throw new Store.Fail("data 应为 JSON 对象（或其字符串）");
                return ok(store.save(r.param("tb"), data, user(r)));
            }
            case "cdgis/app_getDataDetail":
                return ok(store.detail(r.need("id"), r.param("task_id")));
            case "cdgis/data/state":
                store.setState(r.need("id"), r.need("state"), user(r));
                return ok(1);
            case "cdgis/cj_getPCTaskAarray":
                return ok(page(store.records(r.need("id"), r.intParam("type", -1), r.param("organization"), r.param("key"), user(r)),
                        r.intParam("index", 1), r.intParam("size", 10)));
            case "cdgis/cj_saveIsdel":
                store.decideCancel(r.need("id"), r.need("isdel"), user(r));
                return ok(1);
            case "cdgis/data/task/array": {
                JsonObject o = new JsonObject();
                o.addProperty("import", store.hasImported(r.need("id")));
                return ok(o);
            }
            case "cdgis/task/message/array":
                return ok(page(store.messages(r.need("adcode")), r.intParam("index", 1), r.intParam("size", 10)));
            case "cdgis/data/search":
                return ok(store.search(r.param("key"), r.param("feild"), r.intParam("index", 1), r.intParam("size", 20), user(r)));
            case "cdgis/data/layer/array": {
                List<JsonObject> found = store.layer(r.need("id"), r.doubleParam("x", 0), r.doubleParam("y", 0), r.doubleParam("distance", 3));
                return ok(page(found, 1, Math.max(found.size(), 1)));
            }
            case "cdgis/task/get/bzdz/ga": {
                List<JsonObject> found = store.addresses(r.doubleParam("x", 0), r.doubleParam("y", 0), r.doubleParam("buffer", 1500));
                return ok(page(found, 1, Math.max(found.size(), 1)));
            }
            default:
                throw new Store.Fail("未知接口: " + r.route);
        }
    }

    // ---- the PMQ message server

    private JsonObject pmq(Req r) throws InterruptedException {
        JsonObject o = new JsonObject();
        if (r.route.equals("app/array")) {
            if (!Store.str(store.pmq, "uid").equals(r.param("uid")) || !Store.str(store.pmq, "pwd").equals(r.param("pwd"))) {
                o.addProperty("code", 65000);
                o.addProperty("message", "PMQ 用户名或密码错误");
                return o;
            }
            JsonObject app = new JsonObject();
            app.addProperty("name", Store.str(store.pmq, "app"));
            app.addProperty("aid", Store.str(store.pmq, "aid"));
            app.addProperty("access_token", store.pmqToken);
            JsonArray apps = new JsonArray();
            apps.add(app);
            o.addProperty("code", 0);
            o.add("data", apps);
            return o;
        }
        JsonObject body = r.json();
        if (!Store.str(store.pmq, "aid").equals(Store.str(body, "aid")) || !store.pmqToken.equals(Store.str(body, "access_token"))) {
            o.addProperty("code", 65000);
            o.addProperty("message", "aid 或 access_token 无效");
            return o;
        }
        switch (r.route) {
            case "mq/message/take": {
                String uid = Store.str(body, "uid");
                int size = Store.isBlank(Store.str(body, "size")) ? 10 : Store.num(body, "size");
                o.addProperty("code", 0);
                o.add("data", pmq.take(uid, size, Store.str(body, "confirm"), 1000));
                return o;
            }
            case "mq/message": {
                JsonObject m = body.has("message") && body.get("message").isJsonObject() ? body.getAsJsonObject("message") : null;
                if (m == null || Store.isBlank(Store.str(m, "data"))) throw new Store.Fail("缺少 message.data");
                String from = Store.str(m, "from");
                int sent = 0;
                if (!Store.isBlank(Store.str(m, "to"))) {
                    pmq.enqueue(Store.str(m, "to"), from, Store.str(m, "data"));
                    sent++;
                } else if (!Store.isBlank(Store.str(m, "gid"))) {
                    // a group message reaches every user but the sender
                    for (String uid : store.pmqUids()) {
                        if (!uid.equals(from)) {
                            pmq.enqueue(uid, from, Store.str(m, "data"));
                            sent++;
                        }
                    }
                } else {
                    throw new Store.Fail("message 需要 to 或 gid");
                }
                o.addProperty("code", 0);
                o.addProperty("count", sent);
                return o;
            }
            default:
                throw new Store.Fail("未知接口: " + r.route);
        }
    }
}
