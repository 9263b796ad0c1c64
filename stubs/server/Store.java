/* Stand-in for the collection backend's database: the organisation, users and their login tokens, tasks and
   task fields, collected records, messages, standard addresses and uploaded files, held in memory and
   started from the seed file. */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class Store {
    /** A refused request; its message is what the app shows. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject org;
    final JsonObject pmq;
    final String pmqToken = UUID.randomUUID().toString().replace("-", "");
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> tasks = new ArrayList<>();
    private final Map<String, JsonArray> fields = new HashMap<>();
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final Set<String> imported = new HashSet<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId;
    private int nextFile;

    Store(Path seedFile) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + seedFile.toAbsolutePath(), e);
        }
        org = seed.getAsJsonObject("org");
        pmq = seed.getAsJsonObject("pmq");
        seed.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String must = str(t, "mustfields");
            JsonArray fs = t.remove("fields").getAsJsonArray();
            t.remove("mustfields");
            for (JsonElement f : fs) {
                JsonObject field = f.getAsJsonObject();
                if (!field.has("multiple")) field.addProperty("multiple", 0);
                field.addProperty("mustfields", must);
            }
            tasks.add(t);
            fields.put(str(t, "id"), fs);
        }
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject task = task(str(r, "task_id"));
            r.addProperty("rwid", str(task, "id"));
            r.addProperty("adcode", str(task, "adcode"));
            records.put(str(r, "id"), r);
            imported.add(str(r, "id"));
            nextId = Math.max(nextId, Long.parseLong(str(r, "id")));
        }
        seed.getAsJsonArray("messages").forEach(m -> messages.add(m.getAsJsonObject()));
        seed.getAsJsonArray("addresses").forEach(a -> addresses.add(a.getAsJsonObject()));
    }

    // ---- users

    /** Checks account + MD5 (lower-case hex) of the password; returns the user with a new token. */
    synchronized JsonObject login(String account, String passwordMd5) {
        for (JsonObject u : users) {
            if (str(u, "account").equals(account) && md5(str(u, "password")).equalsIgnoreCase(passwordMd5)) {
                return withToken(u);
            }
        }
        throw new Fail("用户名或密码错误");
    }

    synchronized JsonObject loginByCard(String idCard) {
        JsonObject u = byCard(idCard);
        if (u == null) throw new Fail("未找到身份证号 " + idCard + " 对应的用户");
        return withToken(u);
    }

    /** The user holding the ID card number, or null. */
    synchronized JsonObject byCard(String idCard) {
        for (JsonObject u : users) {
            if (str(u, "idcard").equalsIgnoreCase(idCard)) return u;
        }
        return null;
    }

    private JsonObject withToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject u = user.deepCopy();
        u.addProperty("token", token);
        return u;
    }

    synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized List<String> pmqUids() {
        List<String> uids = new ArrayList<>();
        users.forEach(u -> uids.add(str(u, "pmquid")));
        return uids;
    }

    // ---- tasks

    synchronized JsonObject task(String id) {
        for (JsonObject t : tasks) if (str(t, "id").equals(id)) return t;
        throw new Fail("任务不存在: " + id);
    }

    /** Tasks of the organisation adcode (trailing "00" pairs ignored), optionally only started ones / one layer. */
    synchronized List<JsonObject> tasks(String adcode, boolean startedOnly, String layerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (!inOrg(str(t, "adcode"), adcode)) continue;
            if (startedOnly && num(t, "state") == 0) continue;
            if (!isBlank(layerId) && !str(t, "layer_id").equals(layerId)) continue;
            out.add(t.deepCopy());
        }
        return out;
    }

    synchronized JsonArray fields(String taskId) {
        task(taskId);
        return fields.get(taskId).deepCopy();
    }

    synchronized boolean hasImported(String taskId) {
        task(taskId);
        for (String id : imported) if (str(records.get(id), "task_id").equals(taskId)) return true;
        return false;
    }

    // ---- records

    /** sys_SaveData: a new record without "id", otherwise an update of the given fields; returns the id. */
    synchronized String save(String table, JsonObject data, JsonObject user) {
        if (user == null) throw new Fail("登录已过期，请重新登录");
        String now = LocalDateTime.now().format(TIME);
        String id = str(data, "id");
        JsonObject rec;
        if (isBlank(id)) {
            JsonObject task = null;
            for (JsonObject t : tasks) if (!isBlank(table) && str(t, "tctb").equals(table)) task = t;
            if (task == null && !isBlank(str(data, "rwid"))) task = task(str(data, "rwid"));
            if (task == null) throw new Fail("未知的数据表: " + table);
            if (num(task, "state") == 0) throw new Fail("任务“" + str(task, "name") + "”还未开始，不能提交数据");
            if (num(task, "state") == 3) throw new Fail("任务“" + str(task, "name") + "”已结束，不能提交数据");
            if (isBlank(str(data, "mc"))) throw new Fail("名称(mc)不能为空");
            if (isBlank(str(data, "xzqhdm"))) throw new Fail("行政区划代码(xzqhdm)不能为空");
            id = String.valueOf(++nextId);
            rec = new JsonObject();
            rec.addProperty("id", id);
            rec.addProperty("state", 0);
            rec.addProperty("verify", 1);
            rec.addProperty("is_deleted", 0);
            set(rec, data);
            rec.addProperty("task_id", str(task, "id"));
            rec.addProperty("rwid", str(task, "id"));
            rec.addProperty("adcode", str(task, "adcode"));
            rec.addProperty("create_user", str(user, "id"));
            rec.addProperty("create_time", now);
            records.put(id, rec);
        } else {
            rec = record(id);
            if (!isBlank(table) && !str(task(str(rec, "task_id")), "tctb").equals(table)) {
                throw new Fail("数据表 " + table + " 中没有数据 " + id);
            }
            for (String k : new String[]{"mc", "xzqhdm"}) {
                if (data.has(k) && isBlank(str(data, k))) throw new Fail(k + " 不能为空");
            }
            set(rec, data);
            rec.addProperty("update_user", str(user, "id"));
        }
        rec.addProperty("update_time", now);
        return id;
    }

    /** Copies the sent fields: isdel is is_deleted, flags become ints, coordinates numbers, inline images files. */
    private void set(JsonObject rec, JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String k = e.getKey().equals("isdel") ? "is_deleted" : e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("id") || k.equals("task_id") || k.equals("rwid") || k.equals("adcode") || k.startsWith("create_")) continue;
            if (v == null || v.isJsonNull()) {
                rec.remove(k);
            } else if (k.equals("state") || k.equals("verify") || k.equals("is_deleted")) {
                rec.addProperty(k, toInt(v, k));
            } else if (k.equals("jd") || k.equals("wd") || k.equals("gis_x") || k.equals("gis_y")) {
                if (v.isJsonPrimitive() && isBlank(v.getAsString())) rec.remove(k);
                else rec.addProperty(k, toDouble(v, k));
            } else if (v.isJsonPrimitive() && v.getAsString().startsWith("data:image")) {
                String s = v.getAsString();
                rec.addProperty(k, storeFile(k + ".jpg", s.substring(s.indexOf(',') + 1)));
            } else {
                rec.add(k, v.deepCopy());
            }
        }
    }

    synchronized JsonObject record(String id) {
        JsonObject r = records.get(id);
        if (r == null) throw new Fail("数据不存在: " + id);
        return r;
    }

    /** app_getDataDetail: {data: {lower-case field: primitive value, ..., isdel}, fields: the task's fields}. */
    synchronized JsonObject detail(String id, String taskId) {
        JsonObject r = record(id);
        if (!isBlank(taskId) && !str(r, "task_id").equals(taskId)) throw new Fail("数据 " + id + " 不属于任务 " + taskId);
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            JsonElement v = e.getValue();
            data.add(e.getKey().toLowerCase(), v.isJsonPrimitive() ? v : new JsonPrimitive(v.toString()));
        }
        data.add("isdel", r.get("is_deleted"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.add("fields", fields(str(r, "task_id")));
        return out;
    }

    /** data/state: the creator (or an administrator) sets the record's state, 1 = revoked. */
    synchronized void setState(String id, String state, JsonObject user) {
        JsonObject r = record(id);
        if (user == null) throw new Fail("登录已过期，请重新登录");
        if (!str(user, "id").equals(str(r, "create_user")) && !"1".equals(str(user, "issys"))) {
            throw new Fail("只能处理自己采集的数据");
        }
        r.addProperty("state", toInt(new JsonPrimitive(state == null ? "" : state), "state"));
        r.addProperty("update_time", LocalDateTime.now().format(TIME));
    }

    /** cj_saveIsdel: an administrator approves (is_deleted 4) or rejects (5) a pending cancellation (3). */
    synchronized void decideCancel(String id, String isdel, JsonObject user) {
        JsonObject r = record(id);
        if (user == null) throw new Fail("登录已过期，请重新登录");
        if (!"1".equals(str(user, "issys"))) throw new Fail("没有注销审核权限");
        if (!"1".equals(isdel) && !"0".equals(isdel)) throw new Fail("isdel 应为 1(同意) 或 0(不同意)");
        if (num(r, "is_deleted") != 3) throw new Fail("数据 " + id + " 没有待审核的注销申请");
        r.addProperty("is_deleted", "1".equals(isdel) ? 4 : 5);
        r.addProperty("update_time", LocalDateTime.now().format(TIME));
    }

    /** cj_getPCTaskAarray: the task's records of the organisation selected by type, newest first. */
    synchronized List<JsonObject> records(String taskId, int type, String organization, String key, JsonObject user) {
        task(taskId);
        String me = user == null ? null : str(user, "id");
        Predicate<JsonObject> mine = r -> me != null && me.equals(str(r, "create_user"));
        Predicate<JsonObject> sel = switch (type) {
            case 9 -> r -> mine.test(r) && num(r, "state") != 1;
            case 10 -> r -> mine.test(r) && num(r, "state") == 1;
            case 0, 6 -> r -> point(r) != null && num(r, "verify") != 0 && num(r, "state") != 2;
            case 1 -> r -> point(r) == null;
            case 8 -> r -> num(r, "state") == 2;
            case 5 -> r -> num(r, "verify") == 0;
            case 14 -> r -> num(r, "is_deleted") == 3;
            case 21 -> r -> num(r, "is_deleted") == 4;
            case 15 -> r -> num(r, "is_deleted") == 5;
            default -> throw new Fail("不支持的数据类型 type=" + type);
        };
        if ((type == 9 || type == 10) && user == null) throw new Fail("登录已过期，请重新登录");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records.values()) {
            if (!str(r, "task_id").equals(taskId) || !inOrg(str(r, "adcode"), organization) || !sel.test(r)) continue;
            if (!isBlank(key) && !str(r, "mc").contains(key) && !str(r, "dz").contains(key)) continue;
            out.add(0, r.deepCopy());
        }
        return out;
    }

    /** data/search: live records whose field contains key, grouped by task name (page over the records). */
    synchronized JsonObject search(String key, String field, int index, int size, JsonObject user) {
        if (isBlank(key)) throw new Fail("请输入搜索关键字");
        String f = isBlank(field) ? "mc" : field;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (user != null && !inOrg(str(t, "adcode"), str(user, "ssjgdm"))) continue;
            for (JsonObject r : records.values()) {
                if (str(r, "task_id").equals(str(t, "id")) && live(r) && str(r, f).contains(key)) hits.add(r);
            }
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int from = Math.max(index - 1, 0) * size;
        for (JsonObject r : hits.subList(Math.min(from, hits.size()), Math.min(from + size, hits.size()))) {
            JsonObject p = withPoint(r);
            p.addProperty("xianjxzqhdm", str(r, "xzqhdm"));
            groups.computeIfAbsent(str(task(str(r, "task_id")), "name"), k -> new JsonArray()).add(p);
        }
        JsonArray array = new JsonArray();
        groups.forEach((name, points) -> {
            JsonObject g = new JsonObject();
            g.addProperty("task", name);
            g.add("array", points);
            array.add(g);
        });
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("array", array);
        return out;
    }

    /** data/layer/array: live records of the layer's tasks within km of (x, y), nearest first. */
    synchronized List<JsonObject> layer(String layerId, double x, double y, double km) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (!str(t, "layer_id").equals(layerId)) continue;
            for (JsonObject r : records.values()) {
                double[] p = point(r);
                if (str(r, "task_id").equals(str(t, "id")) && live(r) && p != null && km(x, y, p[0], p[1]) <= km) out.add(withPoint(r));
            }
        }
        out.sort(Comparator.comparingDouble(r -> km(x, y, r.get("jd").getAsDouble(), r.get("wd").getAsDouble())));
        return out;
    }

    /** task/get/bzdz/ga: standard addresses within metres of (x, y), nearest first. */
    synchronized List<JsonObject> addresses(double x, double y, double metres) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (km(x, y, a.get("x").getAsDouble(), a.get("y").getAsDouble()) * 1000 <= metres) out.add(a.deepCopy());
        }
        out.sort(Comparator.comparingDouble(a -> km(x, y, a.get("x").getAsDouble(), a.get("y").getAsDouble())));
        return out;
    }

    /** task/message/array: the organisation's messages, newest first. */
    synchronized List<JsonObject> messages(String adcode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) if (inOrg(str(m, "adcode"), adcode)) out.add(m.deepCopy());
        out.sort(Comparator.comparingLong((JsonObject m) -> Long.parseLong(str(m, "time"))).reversed());
        return out;
    }

    synchronized void addMessage(JsonObject m) {
        messages.add(m.deepCopy());
    }

    // ---- files

    /** Stores base64 bytes (MIME or plain) and returns the url relative to the server root. */
    synchronized String storeFile(String filename, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据不是有效的 base64");
        }
        if (bytes.length == 0) throw new Fail("图片数据为空");
        String name = isBlank(filename) ? "image.jpg" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String url = "upload/" + (++nextFile) + "_" + name;
        files.put(url, bytes);
        return url;
    }

    /** An uploaded file, or a task logo (logo/<task id>.png, drawn on first use); null when there is none. */
    synchronized byte[] file(String url) {
        byte[] bytes = files.get(url);
        if (bytes == null && url.startsWith("logo/") && url.endsWith(".png")) {
            String taskId = url.substring(5, url.length() - 4);
            for (JsonObject t : tasks) {
                if (str(t, "id").equals(taskId)) files.put(url, bytes = logo(str(t, "type")));
            }
        }
        return bytes;
    }

    private static byte[] logo(String type) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode("点".equals(type) ? "#3CA0FE" : "线".equals(type) ? "#5CB4C2" : "#FF6A6C"));
        g.fillOval(2, 2, 60, 60);
        g.setColor(Color.WHITE);
        g.fillOval(24, 24, 16, 16);
        g.dispose();
        return png(img);
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers

    /** Not revoked (state 1) and not cancelled (is_deleted 4). */
    private static boolean live(JsonObject r) {
        return num(r, "state") != 1 && num(r, "is_deleted") != 4;
    }

    /** A copy with numeric jd/wd (from jd/wd, gis_x/gis_y or the first vertex of regon). */
    private static JsonObject withPoint(JsonObject r) {
        JsonObject c = r.deepCopy();
        double[] p = point(r);
        if (p != null) {
            c.addProperty("jd", p[0]);
            c.addProperty("wd", p[1]);
        }
        return c;
    }

    /** The record's position [lng, lat]: jd/wd, else gis_x/gis_y, else the first vertex of regon; null if none. */
    static double[] point(JsonObject r) {
        for (String[] xy : new String[][]{{"jd", "wd"}, {"gis_x", "gis_y"}}) {
            Double x = dbl(r, xy[0]), y = dbl(r, xy[1]);
            if (x != null && y != null && (x != 0 || y != 0)) return new double[]{x, y};
        }
        try {
            JsonElement e = JsonParser.parseString(str(r, "regon"));
            while (e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonArray()) {
                JsonArray a = e.getAsJsonArray();
                if (!a.get(0).getAsJsonArray().get(0).isJsonArray()) return new double[]{
                        a.get(0).getAsJsonArray().get(0).getAsDouble(), a.get(0).getAsJsonArray().get(1).getAsDouble()};
                e = a.get(0);
            }
        } catch (RuntimeException ignored) {
            // no usable regon
        }
        return null;
    }

    /** Great-circle distance in km. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** True when code lies in the organisation filter (its trailing "00" pairs stripped); no filter = all. */
    static boolean inOrg(String code, String filter) {
        return isBlank(filter) || code.startsWith(filter.replaceAll("(00)+$", ""));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Double dbl(JsonObject o, String k) {
        try {
            return Double.valueOf(str(o, k));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int toInt(JsonElement v, String k) {
        try {
            return (int) Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            throw new Fail(k + " 应为整数: " + v);
        }
    }

    private static double toDouble(JsonElement v, String k) {
        try {
            return Double.parseDouble(v.getAsString());
        } catch (RuntimeException e) {
            throw new Fail(k + " 应为数字: " + v);
        }
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
