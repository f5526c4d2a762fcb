// Stands in for: the company server's data (users, chats, content, sessions). The in-memory store of
// the back-end stand-in (stubserver), seeded at start from stubs/stubserver/seed.json.
package stubserver;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Json.maps;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

/**
 * Everything the stand-in knows. Entities are JSON maps in the server's wire shape; keys starting
 * with '$' are internal and never sent. All access happens under the store's monitor.
 */
public final class Store {
    /** A signed-in session: web cookie + CSRF token, and OAuth-style bearer tokens. */
    public static final class Session {
        public final String userId;
        public final String cookie;
        public final String csrf;
        public String accessToken;
        public String refreshToken;
        public final boolean sso;
        public final long created = System.currentTimeMillis();

        Session(String userId, String cookie, String csrf, boolean sso) {
            this.userId = userId;
            this.cookie = cookie;
            this.csrf = csrf;
            this.sso = sso;
        }
    }

    /** A stored binary: upload, attachment, image or file content. */
    public record Blob(String id, String name, String contentType, byte[] data, long created) {
    }

    public final Map<String, Object> config = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** Pages, workspaces (communities) and events, by id. */
    public final Map<String, Map<String, Object>> senders = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> apps = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    /** Messages by id, across channels. */
    public final Map<String, Map<String, Object>> messages = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> timeline = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> articles = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> wiki = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> files = new LinkedHashMap<>();
    /** Public links by id; each shares one stored file or folder ("fileId"). */
    public final Map<String, Map<String, Object>> publicLinks = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> notifications = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> widgetLayouts = new LinkedHashMap<>();
    public final Map<String, Blob> blobs = new LinkedHashMap<>();
    /** "targetType:targetId" -> senderId -> time of the like. */
    public final Map<String, Map<String, Long>> likes = new LinkedHashMap<>();
    public final List<Map<String, Object>> subscriptions = new ArrayList<>();
    public final List<Map<String, Object>> devices = new ArrayList<>();
    public final List<Map<String, Object>> analytics = new ArrayList<>();
    public final Map<String, Session> sessionsByCookie = new ConcurrentHashMap<>();
    public final Map<String, Session> sessionsByToken = new ConcurrentHashMap<>();
    public final Map<String, Session> sessionsByRefresh = new ConcurrentHashMap<>();
    /** One-time codes: SSO authorization codes and magic-link secrets -> user id. */
    public final Map<String, String> authCodes = new ConcurrentHashMap<>();
    public final Map<String, String> magicTokens = new ConcurrentHashMap<>();
    /** user id -> failed password attempts in a row; user id -> blocked until (ms). */
    public final Map<String, Integer> failedLogins = new LinkedHashMap<>();
    public final Map<String, Long> blockedUntil = new LinkedHashMap<>();

    private long seq;
    private long updatedSeq = 1000;
    private final byte[] jwtKey = new byte[32];
    private final SecureRandom random = new SecureRandom();

    public Store(Map<String, Object> seed) {
        random.nextBytes(jwtKey);
        load(seed);
    }

    /** Reads the seed: system property stubserver.seed, else the class-path resource, else the source file. */
    public static Store fromDefaultSeed() throws IOException {
        String p = System.getProperty("stubserver.seed");
        String text;
        if (p != null) {
            text = Files.readString(Path.of(p));
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
                if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                else if (Files.exists(Path.of("stubs/stubserver/seed.json"))) text = Files.readString(Path.of("stubs/stubserver/seed.json"));
                else throw new IOException("seed not found: run from the project root or set -Dstubserver.seed=PATH");
            }
        }
        return new Store(Json.map(Json.parse(text)));
    }

    // ---- ids, clocks ----

    public synchronized long nextUpdatedId() {
        return ++updatedSeq;
    }

    public synchronized long nextSeq() {
        return ++seq;
    }

    public String newId() {
        return UUID.randomUUID().toString();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Stamps an entity as changed: new updatedId and modified time. */
    public void touch(Map<String, Object> m) {
        m.put("updatedId", nextUpdatedId());
        m.put("modified", now());
    }

    // ---- seed loading ----

    private static final Pattern AGO = Pattern.compile("^-(\\d+)([smhd])$");
    private static final Set<String> TIME_KEYS = Set.of("created", "modified", "updated", "publishDate",
            "stickyExpiry");

    /** Seed times may be written as "-90m", "-3h", "-2d" (that long before the start). */
    @SuppressWarnings("unchecked")
    private static Object times(Object v, long start) {
        if (v instanceof Map<?, ?> m) {
            var mm = (Map<String, Object>) m;
            for (Map.Entry<String, Object> e : mm.entrySet()) {
                if (TIME_KEYS.contains(e.getKey()) && e.getValue() instanceof String s) {
                    Matcher x = AGO.matcher(s);
                    if (x.matches()) {
                        long n = Long.parseLong(x.group(1));
                        long unit = switch (x.group(2)) {
                            case "s" -> 1000L;
                            case "m" -> 60_000L;
                            case "h" -> 3_600_000L;
                            default -> 86_400_000L;
                        };
                        e.setValue(start - n * unit);
                    }
                } else {
                    times(e.getValue(), start);
                }
            }
        } else if (v instanceof List<?> l) {
            for (Object x : l) times(x, start);
        }
        return v;
    }

    private void load(Map<String, Object> seedIn) {
        var seed = Json.copy(seedIn);
        times(seed, now());
        for (String k : List.of("backendVersion", "ssoSettings", "authProviders", "settings", "features",
                "profileGroups", "languages", "terms", "maintenance", "translations", "landingPages",
                "searchFilters", "capabilities", "minClientVersion", "ssoCallback", "externalFiles",
                "defaultGlobalPermissions")) {
            if (seed.containsKey(k)) config.put(k, seed.get(k));
        }
        for (var u : maps(seed.get("users"))) {
            u.put("$password", u.remove("password"));
            u.put("$username", u.remove("username"));
            String id = str(u, "id");
            Object blocked = u.remove("blockedSeconds");
            if (blocked instanceof Number n) blockedUntil.put(id, now() + n.longValue() * 1000L);
            u.putIfAbsent("typeName", "user");
            u.putIfAbsent("slug", str(u, "$username"));
            u.putIfAbsent("active", true);
            u.putIfAbsent("status", "ACTIVE");
            u.putIfAbsent("language", "en");
            u.putIfAbsent("externalWorkspaceMember", false);
            u.putIfAbsent("imageUrls", obj("avatar", "/web/images/" + id + "/avatar", "cover", "/web/images/" + id + "/cover"));
            u.putIfAbsent("isTemporaryPassword", false);
            u.putIfAbsent("globalPermissions", Json.copy(config.getOrDefault("defaultGlobalPermissions", new ArrayList<>())));
            u.putIfAbsent("tenant", "stub-tenant");
            u.putIfAbsent("created", now());
            naming(u);
            u.put("updatedId", nextUpdatedId());
            u.put("$seq", nextSeq());
            users.put(id, u);
        }
        for (String kind : List.of("pages", "workspaces", "events")) {
            for (var s : maps(seed.get(kind))) {
                String type = kind.equals("pages") ? "page" : kind.equals("workspaces") ? "workspace" : "event";
                s.putIfAbsent("typeName", type);
                s.putIfAbsent("displayName", str(s, "name"));
                s.putIfAbsent("displayNameInitials", initials(str(s, "name")));
                s.putIfAbsent("slug", slugify(str(s, "name")));
                s.putIfAbsent("public", !"PRIVATE".equals(str(s, "visibility")));
                s.putIfAbsent("published", true);
                s.putIfAbsent("categories", new ArrayList<>());
                String id = str(s, "id");
                s.putIfAbsent("imageUrls", obj("avatar", "/web/images/" + id + "/avatar", "cover", "/web/images/" + id + "/cover"));
                if (s.containsKey("members")) s.put("$members", s.remove("members"));
                s.put("$seq", nextSeq());
                senders.put(id, s);
            }
        }
        for (var a : maps(seed.get("apps"))) {
            a.putIfAbsent("active", true);
            a.putIfAbsent("typeName", "app");
            a.putIfAbsent("slug", slugify(str(a, "displayName")));
            a.put("$seq", nextSeq());
            apps.put(str(a, "id"), a);
        }
        for (var c : maps(seed.get("channels"))) {
            var msgs = maps(c.remove("messages"));
            for (var mem : maps(c.get("members"))) {
                mem.putIfAbsent("role", "MEMBER");
                mem.putIfAbsent("active", true);
                mem.putIfAbsent("deleted", false);
                mem.putIfAbsent("muted", false);
                mem.putIfAbsent("unreadCount", 0L);
            }
            c.putIfAbsent("deleted", false);
            c.put("$seq", nextSeq());
            channels.put(str(c, "id"), c);
            for (var m : msgs) {
                m.putIfAbsent("id", newId());
                m.put("channelId", str(c, "id"));
                m.putIfAbsent("clientMessageId", newId());
                String text = str(m, "text");
                m.remove("text");
                m.putIfAbsent("data", obj("message", text == null ? "" : text, "deleted", false));
                List<Object> atts = new ArrayList<>();
                for (var a : maps(m.remove("attachments"))) {
                    byte[] data = content(a);
                    atts.add(attachment(str(c, "id"), str(a, "name"), str(a, "contentType"), data, num(m, "created", now())));
                }
                m.put("attachments", atts);
                m.put("updatedId", nextUpdatedId());
                m.put("$seq", nextSeq());
                messages.put(str(m, "id"), m);
                c.put("lastMessageId", str(m, "id"));
                c.put("updated", num(m, "created", now()));
            }
            c.putIfAbsent("updated", num(c, "created", now()));
            c.put("updatedId", nextUpdatedId());
        }
        putAll(timeline, seed.get("timeline"));
        putAll(articles, seed.get("blogArticles"));
        putAll(wiki, seed.get("wikiArticles"));
        putAll(comments, seed.get("comments"));
        putAll(notifications, seed.get("notifications"));
        for (var f : maps(seed.get("files"))) {
            if (!Json.bool(f, "folder")) {
                byte[] data = content(f);
                f.putIfAbsent("length", (long) data.length);
                blobs.put("file:" + str(f, "id"), new Blob(str(f, "id"), str(f, "name"), str(f, "contentType"), data, now()));
                f.remove("content");
            }
            f.put("$seq", nextSeq());
            files.put(str(f, "id"), f);
        }
        putAll(publicLinks, seed.get("publicLinks"));
        for (var w : maps(seed.get("widgetLayouts"))) widgetLayouts.put(str(w, "id"), w);
        for (var l : maps(seed.get("likes"))) {
            Map<String, Long> who = likes.computeIfAbsent(str(l, "targetType") + ":" + str(l, "targetId"), k -> new LinkedHashMap<>());
            for (Object s : Json.list(l.get("senderIds"))) who.put(String.valueOf(s), now() - 3_600_000L);
        }
        subscriptions.addAll(maps(seed.get("subscriptions")));
    }

    private void putAll(Map<String, Map<String, Object>> into, Object list) {
        for (var m : maps(list)) {
            m.putIfAbsent("id", newId());
            m.putIfAbsent("created", now());
            m.putIfAbsent("modified", m.get("created"));
            if (m.containsKey("content") && !(m.get("content") instanceof Map)) m.put("$content", m.remove("content"));
            m.put("$seq", nextSeq());
            into.put(str(m, "id"), m);
        }
    }

    /** Seed content: "content" text, or "size" bytes of generated data. */
    private static byte[] content(Map<String, Object> a) {
        Object c = a.get("content");
        if (c != null) return String.valueOf(c).getBytes(StandardCharsets.UTF_8);
        String type = str(a, "contentType");
        if ("image/jpeg".equals(type)) return Images.jpg(str(a, "name"), 320, 240);
        if (type != null && type.startsWith("image/")) return Images.png(str(a, "name"), 320, 240);
        byte[] b = new byte[(int) num(a, "size", 1024)];
        for (int i = 0; i < b.length; i++) b[i] = (byte) ('a' + i % 26);
        return b;
    }

    static void naming(Map<String, Object> u) {
        String first = str(u, "firstname") == null ? "" : str(u, "firstname");
        String last = str(u, "lastname") == null ? "" : str(u, "lastname");
        String dn = (first + " " + last).trim();
        u.put("displayName", dn);
        u.put("displayNameInitials", initials(dn));
    }

    static String initials(String name) {
        if (name == null || name.isBlank()) return "";
        StringBuilder sb = new StringBuilder();
        for (String p : name.trim().split("\\s+")) if (!p.isEmpty() && sb.length() < 2) sb.append(Character.toUpperCase(p.charAt(0)));
        return sb.toString();
    }

    static String slugify(String s) {
        return s == null ? null : s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // ---- blobs and attachments ----

    public Blob putBlob(String key, String name, String contentType, byte[] data) {
        Blob b = new Blob(key, name, contentType, data, now());
        blobs.put(key, b);
        return b;
    }

    /** Stores the bytes as a chat attachment and returns its AttachmentResponse map. */
    public Map<String, Object> attachment(String channelId, String name, String contentType, byte[] data, long created) {
        String id = newId();
        String type = contentType == null ? "application/octet-stream" : contentType;
        putBlob("att:" + id, name, type, data);
        Map<String, Object> meta = null;
        if (type.startsWith("image/")) {
            int[] wh = Images.size(data);
            if (wh != null) meta = obj("image", obj("width", (long) wh[0], "height", (long) wh[1]));
        }
        return obj("id", id, "name", name, "contentType", type, "length", (long) data.length, "created", created,
                "modified", created, "downloadUrl", "/web/message-channels/" + channelId + "/attachments/" + id,
                "storage", "LOCAL_BLOB_STORAGE", "storageAvailable", true, "metadata", meta);
    }

    // ---- users, senders ----

    public Map<String, Object> user(String id) {
        return id == null ? null : users.get(id);
    }

    public Map<String, Object> userByName(String username) {
        if (username == null) return null;
        for (var u : users.values()) {
            if (username.equalsIgnoreCase(str(u, "$username")) || username.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    /** The user as ContactResponse. */
    public Map<String, Object> contact(String id) {
        var u = user(id);
        return u == null ? null : contactOf(u);
    }

    public Map<String, Object> contactOf(Map<String, Object> u) {
        var c = Json.copy(u);
        c.putIfAbsent("properties", new LinkedHashMap<>());
        return c;
    }

    /** Any user, page, workspace or event as SenderItemResponse. */
    public Map<String, Object> sender(String id) {
        var s = users.containsKey(id) ? users.get(id) : senders.get(id);
        if (s == null) return null;
        return obj("id", id, "slug", str(s, "slug") == null ? id : str(s, "slug"), "created", num(s, "created", 0),
                "modified", num(s, "modified", num(s, "created", 0)), "displayName", str(s, "displayName"),
                "displayNameInitials", str(s, "displayNameInitials"), "color", str(s, "color") == null ? "#607d8b" : str(s, "color"),
                "public", !users.containsKey(id) ? Json.bool(s, "public") : true,
                "imageUrls", s.get("imageUrls"), "typeName", str(s, "typeName"),
                "externalWorkspaceMember", Json.bool(s, "externalWorkspaceMember"));
    }

    public String senderName(String id) {
        var s = users.containsKey(id) ? users.get(id) : senders.get(id);
        return s == null ? null : str(s, "displayName");
    }

    // ---- sessions ----

    public Session newSession(String userId, boolean sso) {
        Session s = new Session(userId, token(24), token(24), sso);
        s.accessToken = jwt(userId, "access", 3600);
        s.refreshToken = jwt(userId, "refresh", 30L * 86400);
        sessionsByCookie.put(s.cookie, s);
        sessionsByToken.put(s.accessToken, s);
        sessionsByRefresh.put(s.refreshToken, s);
        return s;
    }

    /** Issues new bearer tokens for the session (refresh grant); the old ones stop working. */
    public void rotate(Session s) {
        sessionsByToken.remove(s.accessToken);
        sessionsByRefresh.remove(s.refreshToken);
        s.accessToken = jwt(s.userId, "access", 3600);
        s.refreshToken = jwt(s.userId, "refresh", 30L * 86400);
        sessionsByToken.put(s.accessToken, s);
        sessionsByRefresh.put(s.refreshToken, s);
    }

    public void endSession(Session s) {
        if (s == null) return;
        sessionsByCookie.remove(s.cookie);
        sessionsByToken.remove(s.accessToken);
        sessionsByRefresh.remove(s.refreshToken);
    }

    /** A signed JWT (HS256) with sub, typ, iat, exp and jti claims. */
    String jwt(String userId, String typ, long seconds) {
        long iat = now() / 1000;
        String header = b64(Json.write(obj("alg", "HS256", "typ", "JWT")));
        String payload = b64(Json.write(obj("sub", userId, "typ", typ, "iat", iat, "exp", iat + seconds,
                "jti", newId(), "tenant", "stub-tenant")));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            byte[] sig = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
            return header + "." + payload + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- likes, subscriptions ----

    public Map<String, Long> likesOf(String targetType, String targetId) {
        return likes.computeIfAbsent(targetType + ":" + targetId, k -> new LinkedHashMap<>());
    }

    /** LikeCountResponse for the viewer. */
    public Map<String, Object> likeCount(String targetType, String targetId, String viewer) {
        Map<String, Long> who = likesOf(targetType, targetId);
        return obj("count", (long) who.size(), "likedBySender", viewer != null && who.containsKey(viewer));
    }

    public boolean subscribed(String userId, String targetId) {
        for (var s : subscriptions) {
            if (userId.equals(str(s, "userId")) && targetId.equals(str(s, "targetId"))) return true;
        }
        return false;
    }

    public Set<String> subscribers(String targetId) {
        Set<String> out = new LinkedHashSet<>();
        for (var s : subscriptions) if (targetId.equals(str(s, "targetId"))) out.add(str(s, "userId"));
        return out;
    }

    // ---- channels ----

    public Map<String, Object> member(Map<String, Object> channel, String userId) {
        for (var m : maps(channel.get("members"))) if (userId.equals(str(m, "userId"))) return m;
        return null;
    }

    public List<Map<String, Object>> channelMessages(String channelId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var m : messages.values()) if (channelId.equals(str(m, "channelId"))) out.add(m);
        return out;
    }
}
