/* Stand-in for the PMQ message server's codec and queues: replies are "PMQ/gz" + base64(gzip(json)) as
   MessageApi.uncompress/compress read and write them; each uid has a queue whose taken messages stay in it
   until the confirm token of that take comes back. */
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Pmq {
    static final String PREFIX = "PMQ/gz";

    /** "PMQ/gz" + base64 (76-char lines, as android.util.Base64.DEFAULT) of the gzipped UTF-8 json. */
    static String encode(String json) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return PREFIX + Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(out.toByteArray()) + "\n";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String decode(String reply) {
        String b64 = reply.startsWith(PREFIX) ? reply.substring(PREFIX.length()) : reply;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(b64)))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition arrived = lock.newCondition();
    private final Map<String, List<JsonObject>> queues = new HashMap<>();
    /** confirm token -> the messages handed out with it */
    private final Map<String, List<JsonObject>> unconfirmed = new LinkedHashMap<>();
    private long seq;

    /** Queues one message (the app's own encoded text) for uid. */
    void enqueue(String uid, String from, String data) {
        lock.lock();
        try {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(++seq));
            m.addProperty("from", from);
            m.addProperty("data", data);
            queues.computeIfAbsent(uid, k -> new ArrayList<>()).add(m);
            arrived.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Drops the messages acknowledged by confirm, then hands out up to size messages of uid's queue (waiting up
     * to waitMs for one). Returns {confirm, array}; the handed-out messages stay queued until confirmed.
     */
    JsonObject take(String uid, int size, String confirm, long waitMs) throws InterruptedException {
        lock.lock();
        try {
            List<JsonObject> queue = queues.computeIfAbsent(uid, k -> new ArrayList<>());
            List<JsonObject> acked = confirm == null ? null : unconfirmed.remove(confirm);
            if (acked != null) queue.removeAll(acked);
            long nanos = TimeUnit.MILLISECONDS.toNanos(waitMs);
            while (queue.isEmpty() && nanos > 0) nanos = arrived.awaitNanos(nanos);
            List<JsonObject> taken = new ArrayList<>(queue.subList(0, Math.min(Math.max(size, 1), queue.size())));
            JsonObject data = new JsonObject();
            JsonArray array = new JsonArray();
            taken.forEach(array::add);
            String token = "";
            if (!taken.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                unconfirmed.put(token, taken);
            }
            data.addProperty("confirm", token);
            data.add("array", array);
            return data;
        } finally {
            lock.unlock();
        }
    }
}
