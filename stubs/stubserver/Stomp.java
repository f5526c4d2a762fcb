// Stands in for: the company server's STOMP-over-WebSocket endpoint (/web/ws/.../websocket and
// /api/ws/.../websocket): CONNECT, SUBSCRIBE, UNSUBSCRIBE, heart-beats, DISCONNECT, and MESSAGE frames
// for the user topics. Part of the back-end stand-in (stubserver).
package stubserver;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** STOMP 1.1/1.2 broker for the app's real-time updates. Frames are plain STOMP text (no SockJS). */
public final class Stomp {
    /** The server's own heart-beat offer: it can send every 10 s and wants the client's every 5 s. */
    static final long SERVER_SEND_MS = 10_000;
    static final long SERVER_WANT_MS = 5_000;

    /** One WebSocket connection of a signed-in user. */
    public final class Conn extends WebSocketListener {
        public final String userId;
        public volatile boolean connected;
        final Map<String, String> subs = new LinkedHashMap<>(); // subscription id -> destination
        WebSocket ws;
        ScheduledFuture<?> beat;

        Conn(String userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            conns.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String raw : text.split("\u0000")) {
                String f = raw.replaceFirst("^[\r\n]+", "");
                if (f.isEmpty()) continue; // heart-beat
                frame(f);
            }
        }

        private void frame(String f) {
            int end = f.indexOf("\n\n");
            String head = end < 0 ? f : f.substring(0, end);
            String body = end < 0 ? "" : f.substring(end + 2);
            String[] lines = head.split("\r?\n");
            String cmd = lines[0].trim();
            Map<String, String> h = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0) h.putIfAbsent(unescape(lines[i].substring(0, c), cmd), unescape(lines[i].substring(c + 1), cmd));
            }
            frames.add(cmd + " " + h.getOrDefault("destination", ""));
            switch (cmd) {
                case "CONNECT", "STOMP" -> {
                    connected = true;
                    long cy = 0;
                    String hb = h.get("heart-beat");
                    if (hb != null && hb.contains(",")) {
                        try {
                            cy = Long.parseLong(hb.split(",")[1].trim());
                        } catch (NumberFormatException ignored) {
                            // no server heart-beats then
                        }
                    }
                    String version = h.getOrDefault("accept-version", "1.1").contains("1.2") ? "1.2" : "1.1";
                    send("CONNECTED", Map.of("version", version, "heart-beat", SERVER_SEND_MS + "," + SERVER_WANT_MS,
                            "server", "stubserver/1.0", "user-name", userId), "");
                    if (cy > 0) {
                        long every = Math.max(cy, SERVER_SEND_MS);
                        beat = timer.scheduleAtFixedRate(() -> ws.send("\n"), every, every, TimeUnit.MILLISECONDS);
                    }
                }
                case "SUBSCRIBE" -> {
                    String id = h.getOrDefault("id", String.valueOf(subs.size()));
                    synchronized (subs) {
                        subs.put(id, h.get("destination"));
                    }
                }
                case "UNSUBSCRIBE" -> {
                    synchronized (subs) {
                        subs.remove(h.get("id"));
                    }
                }
                case "DISCONNECT" -> {
                    if (h.containsKey("receipt")) send("RECEIPT", Map.of("receipt-id", h.get("receipt")), "");
                    close();
                    ws.close(1000, "bye");
                    return;
                }
                case "SEND", "ACK", "NACK", "BEGIN", "COMMIT", "ABORT" -> {
                    // accepted and ignored: the app sends nothing the stand-in must act on
                }
                default -> {
                    send("ERROR", Map.of("message", "unknown command " + cmd), "");
                    return;
                }
            }
            if (h.containsKey("receipt") && !cmd.equals("DISCONNECT")) send("RECEIPT", Map.of("receipt-id", h.get("receipt")), "");
        }

        void send(String cmd, Map<String, String> headers, String body) {
            StringBuilder sb = new StringBuilder(cmd).append('\n');
            headers.forEach((k, v) -> sb.append(k).append(':').append(v).append('\n'));
            if (!body.isEmpty()) sb.append("content-length:").append(body.getBytes(StandardCharsets.UTF_8).length).append('\n');
            sb.append('\n').append(body).append('\u0000');
            if (ws != null) ws.send(sb.toString());
        }

        /** Sends to every subscription of this connection that matches the destination. */
        boolean deliver(String destination, String json) {
            if (!connected) return false;
            List<Map.Entry<String, String>> hits = new ArrayList<>();
            synchronized (subs) {
                for (Map.Entry<String, String> e : subs.entrySet()) if (matches(e.getValue(), destination)) hits.add(e);
            }
            for (Map.Entry<String, String> e : hits) {
                Map<String, String> hd = new LinkedHashMap<>();
                hd.put("destination", e.getValue());
                hd.put("content-type", "application/json;charset=UTF-8");
                hd.put("subscription", e.getKey());
                hd.put("message-id", userId + "-" + messageIds.incrementAndGet());
                send("MESSAGE", hd, json);
            }
            return !hits.isEmpty();
        }

        void close() {
            connected = false;
            if (beat != null) beat.cancel(false);
            conns.remove(this);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            close();
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            close();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            close();
        }
    }

    /** Undoes the STOMP 1.2 header escapes, which every frame but CONNECT uses. */
    static String unescape(String v, String cmd) {
        if (cmd.equals("CONNECT") || cmd.equals("STOMP") || v.indexOf('\\') < 0) return v;
        return v.replace("\\c", ":").replace("\\n", "\n").replace("\\r", "\r").replace("\\\\", "\\");
    }

    final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** Every frame received ("COMMAND destination"), for tests. */
    public final List<String> frames = new CopyOnWriteArrayList<>();
    /** Every frame sent by publish ("userId destination json"), for tests. */
    public final List<String> published = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stubserver-stomp-heartbeat");
        t.setDaemon(true);
        return t;
    });

    Conn open(String userId) {
        return new Conn(userId);
    }

    /** A subscription matches its own destination, and "/topic/x.<anything>" also gets "/topic/x" events. */
    static boolean matches(String subscribed, String destination) {
        return subscribed != null && (subscribed.equals(destination) || subscribed.startsWith(destination + "."));
    }

    /** Sends the payload to the given users' connections subscribed to the destination. */
    public void toUsers(Iterable<String> userIds, String destination, Object payload) {
        String json = Json.write(payload);
        for (String u : userIds) {
            for (Conn c : conns) {
                if (c.userId.equals(u) && c.deliver(destination, json)) published.add(u + " " + destination + " " + json);
            }
        }
    }

    /** Sends the payload to every connection subscribed to the destination. */
    public void toAll(String destination, Object payload) {
        String json = Json.write(payload);
        for (Conn c : conns) if (c.deliver(destination, json)) published.add(c.userId + " " + destination + " " + json);
    }

    /** Connected STOMP sessions (after CONNECT) of a user. */
    public int connections(String userId) {
        int n = 0;
        for (Conn c : conns) if (c.connected && c.userId.equals(userId)) n++;
        return n;
    }

    void shutdown() {
        for (Conn c : conns) {
            c.close();
            try {
                if (c.ws != null) c.ws.close(1001, "server shutting down");
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        timer.shutdownNow();
    }

    /** The event envelope the app's socket adapter reads: uid, route, event, content. */
    static Map<String, Object> event(String route, String event, Object content) {
        return Json.obj("uid", java.util.UUID.randomUUID().toString(), "route", route, "event", event, "content", content);
    }
}
