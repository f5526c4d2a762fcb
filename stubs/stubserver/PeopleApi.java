// Stands in for: the company server's user side: the signed-in user, colleagues (list, search, zip),
// profile edits and images, settings, features, languages, translations, maintenance, notifications,
// subscriptions (follow), push app installations, analytics, temporary uploads and link previews.
// Part of the back-end stand-in (stubserver).
package stubserver;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Http.empty;
import static stubserver.Http.error;
import static stubserver.Http.notFound;
import static stubserver.Http.ok;
import static stubserver.Json.bool;
import static stubserver.Json.maps;
import static stubserver.Json.obj;
import static stubserver.Json.str;

final class PeopleApi {
    private final Store st;
    private final Stomp stomp;

    PeopleApi(Store st, Stomp stomp) {
        this.st = st;
        this.stomp = stomp;
    }

    void register(Http.Routes r) {
        r.add("GET", "/web/users/me", q -> ok(st.contact(q.me())))
                .add("GET", "/web/users/profile/groups", q -> ok(st.config.get("profileGroups")))
                .add("GET", "/web/users/download/zip", this::zip)
                .add("GET", "/web/users", this::users)
                .add("GET", "/web/users/{userId}", q -> {
                    var c = st.contact(uid(q));
                    return c == null ? notFound(q) : ok(c);
                })
                .add("PUT", "/web/users/{userId}/language", this::language)
                .add("GET", "/web/users/{userId}/subscriptions", this::subscriptions)
                .add("POST", "/web/users/{userId}/subscriptions", this::subscribe)
                .add("DELETE", "/web/users/{userId}/subscriptions", this::unsubscribe)
                .add("POST", "/web/users/{userId}/pushappinstallations", this::device)
                .add("POST", "/web/senders/{id}/images/{type}", this::uploadImage)
                .add("DELETE", "/web/senders/{id}/images/{type}", this::deleteImage)
                .pub("GET", "/web/images/{id}/{type}", this::image)
                .add("GET", "/web/settings", q -> ok(st.config.get("settings")))
                .add("GET", "/web/features", q -> ok(st.config.get("features")))
                .add("GET", "/web/capabilities", q -> ok(st.config.get("capabilities")))
                .add("GET", "/web/languages", this::languages)
                .pub("GET", "/web/maintenance/public", q -> ok(st.config.get("maintenance")))
                .pub("GET", "/web/i18n/overrides/public/{lang}/translations", this::translations)
                .pub("GET", "/web/languages/public/{lang}/translations", this::translations)
                .add("GET", "/web/notifications/status", q -> ok(status(q.me())))
                .add("PUT", "/web/notifications/action/mark-seen", q -> markAll(q, "seen"))
                .add("PUT", "/web/notifications/action/mark-clicked", q -> markAll(q, "clicked"))
                .add("GET", "/web/notifications", this::notifications)
                .add("PUT", "/web/notifications/{id}", this::clickNotification)
                .add("POST", "/web/uploads/temp", this::upload)
                .add("GET", "/web/uploads/temp/{uid}", q -> blob(q, "upload:" + q.v("uid")))
                .add("GET", "/web/attachments/{id}", q -> blob(q, "att:" + q.v("id")))
                .add("POST", "/web/web-previews", this::previews)
                .add("POST", "/web/analytics/consumptions/{kind}", q -> {
                    st.analytics.add(obj("kind", q.v("kind"), "userId", q.me(), "items", q.jsonAny(), "time", Store.now()));
                    return empty(201);
                });
    }

    /** Generic profile updates; registered after every more specific /web/users/... route. */
    void registerLast(Http.Routes r) {
        r.add("POST", "/web/users/{userId}/{path*}", q -> update(q, false))
                .add("PUT", "/web/users/{userId}/{path*}", q -> update(q, true));
    }

    private static String uid(Http.Req q) {
        String id = q.v("userId");
        return id == null || id.equals("me") ? q.me() : id;
    }

    // ---- colleagues ----

    private MockResponse users(Http.Req q) {
        boolean inactive = "true".equals(q.q("includeInactiveUsers"));
        String term = q.q("term");
        List<Map<String, Object>> list = new ArrayList<>();
        for (var u : st.users.values()) {
            if (!inactive && !bool(u, "active")) continue;
            if (term != null && !term.isBlank() && !matches(u, term.trim())) continue;
            list.add(u);
        }
        list = Http.updatedBetween(list, q.ql("minUpdatedId"), q.ql("maxUpdatedId"));
        Http.sort(list, q.qs("_orderBy"), term != null ? "displayName" : "-id");
        List<Object> out = new ArrayList<>();
        for (var u : list) out.add(st.contactOf(u));
        return ok(Http.page(out, q, 20));
    }

    private static boolean matches(Map<String, Object> u, String term) {
        if (Http.containsIgnoreCase(str(u, "displayName"), term) || Http.containsIgnoreCase(str(u, "email"), term)) return true;
        var p = Json.map(u.get("properties"));
        if (p != null) for (Object v : p.values()) if (Http.containsIgnoreCase(String.valueOf(v), term)) return true;
        return false;
    }

    /** Every active user as one JSON array in users.json inside a zip. */
    private MockResponse zip(Http.Req q) throws Exception {
        List<Object> all = new ArrayList<>();
        for (var u : st.users.values()) if (bool(u, "active")) all.add(st.contactOf(u));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry("users.json"));
            z.write(Json.write(all).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return Http.bytes("application/zip", bytes.toByteArray(), "users.zip");
    }

    // ---- own profile ----

    /**
     * POST/PUT /web/users/{id}/{path}: "name" sets first and last name, "email" the address,
     * "profile/fields" (or any other path) merges the map into the profile properties; "settings/..."
     * is kept as a user setting. PUT answers with the changed contact, POST with an empty 200.
     */
    private MockResponse update(Http.Req q, boolean put) {
        String id = uid(q);
        var u = st.user(id);
        if (u == null) return notFound(q);
        if (!id.equals(q.me())) return error(403, "Only the own profile can be changed", q);
        String path = q.v("path");
        var body = q.json();
        switch (path) {
            case "name" -> {
                if (body.containsKey("firstname")) u.put("firstname", body.get("firstname"));
                if (body.containsKey("lastname")) u.put("lastname", body.get("lastname"));
                // The app sends the name as firstName/lastName; the user JSON keeps firstname/lastname.
                if (body.containsKey("firstName")) u.put("firstname", body.get("firstName"));
                if (body.containsKey("lastName")) u.put("lastname", body.get("lastName"));
                Store.naming(u);
            }
            case "email" -> {
                if (body.get("email") != null) u.put("email", body.get("email"));
            }
            default -> {
                if (path.startsWith("settings")) {
                    var s = Json.map(u.computeIfAbsent("$settings", k -> new LinkedHashMap<>()));
                    s.put(path, body);
                } else {
                    var p = Json.map(u.computeIfAbsent("properties", k -> new LinkedHashMap<>()));
                    var props = Json.map(body.get("properties"));
                    (props != null ? props : body).forEach((k, v) -> {
                        if (v == null || "".equals(v)) p.remove(k);
                        else p.put(k, v);
                    });
                }
            }
        }
        st.touch(u);
        return put ? ok(st.contactOf(u)) : empty(200);
    }

    private MockResponse language(Http.Req q) {
        var u = st.user(uid(q));
        if (!str(u, "id").equals(q.me())) return error(403, "Only the own language can be changed", q);
        String lang = str(q.json(), "language");
        boolean known = false;
        for (var l : maps(st.config.get("languages"))) known |= lang != null && lang.equals(str(l, "language")) && bool(l, "active");
        if (!known) return error(400, "Unknown language " + lang, q);
        u.put("language", lang);
        st.touch(u);
        return ok(st.contactOf(u));
    }

    private MockResponse languages(Http.Req q) {
        return ok(maps(st.config.get("languages")).stream().filter(l -> bool(l, "active")).toList());
    }

    private MockResponse uploadImage(Http.Req q) throws Exception {
        String id = q.v("id"), type = q.v("type");
        var owner = st.users.containsKey(id) ? st.users.get(id) : st.senders.get(id);
        if (owner == null) return notFound(q);
        if (st.users.containsKey(id) && !id.equals(q.me())) return error(403, "Not your profile", q);
        Http.Part p = q.part("file");
        if (p == null || p.data().length == 0) return error(400, "No image in the request", q);
        st.putBlob("img:" + id + ":" + type, p.filename(), p.contentType(), p.data());
        var urls = Json.map(owner.computeIfAbsent("imageUrls", k -> new LinkedHashMap<>()));
        urls.put(type, "/web/images/" + id + "/" + type + "?v=" + st.nextSeq());
        st.touch(owner);
        return ok(obj("avatar", urls.get("avatar"), "cover", urls.get("cover")));
    }

    private MockResponse deleteImage(Http.Req q) {
        String id = q.v("id"), type = q.v("type");
        var owner = st.users.containsKey(id) ? st.users.get(id) : st.senders.get(id);
        if (owner == null) return notFound(q);
        if (st.users.containsKey(id) && !id.equals(q.me())) return error(403, "Not your profile", q);
        st.blobs.remove("img:" + id + ":" + type);
        var urls = Json.map(owner.computeIfAbsent("imageUrls", k -> new LinkedHashMap<>()));
        urls.put(type, "/web/images/" + id + "/" + type + "?v=" + st.nextSeq());
        st.touch(owner);
        return empty(200);
    }

    /** An uploaded image, else a PNG drawn in the owner's colour with the owner's initials. */
    private MockResponse image(Http.Req q) {
        Store.Blob b = st.blobs.get("img:" + q.v("id") + ":" + q.v("type"));
        if (b != null) return Http.bytes(b.contentType(), b.data(), null);
        String id = q.v("id");
        var owner = st.users.containsKey(id) ? st.users.get(id) : st.senders.get(id);
        for (Map<String, Map<String, Object>> more : List.of(st.files, st.articles, st.wiki, st.timeline)) {
            if (owner == null) owner = more.get(id);
        }
        if (owner == null) return notFound(q);
        boolean cover = q.v("type").startsWith("cover") || q.v("type").contains("wide");
        String name = str(owner, "displayName") != null ? str(owner, "displayName")
                : str(owner, "name") != null ? str(owner, "name") : str(owner, "title");
        return Http.bytes("image/png", Images.png(cover ? null : name, str(owner, "color"), cover ? 640 : 128, cover ? 240 : 128), null);
    }

    MockResponse blob(Http.Req q, String key) {
        Store.Blob b = st.blobs.get(key);
        return b == null ? notFound(q) : Http.bytes(b.contentType(), b.data(), b.name());
    }

    private MockResponse translations(Http.Req q) {
        var all = Json.map(st.config.get("translations"));
        Object list = all == null ? null : all.get(q.v("lang"));
        return list == null ? notFound(q) : ok(list);
    }

    // ---- subscriptions (follow) ----

    private MockResponse subscriptions(Http.Req q) {
        String user = uid(q);
        List<String> ids = q.qs("targetIds");
        List<Object> out = new ArrayList<>();
        for (var s : st.subscriptions) {
            if (user.equals(str(s, "userId")) && (ids.isEmpty() || ids.contains(str(s, "targetId")))) out.add(subscription(s));
        }
        return ok(out);
    }

    private static Map<String, Object> subscription(Map<String, Object> s) {
        return obj("targetType", str(s, "targetType"), "senderId", str(s, "senderId"), "targetId", str(s, "targetId"),
                "userId", str(s, "userId"), "autoSubscribe", bool(s, "autoSubscribe"));
    }

    private MockResponse subscribe(Http.Req q) {
        String user = uid(q);
        if (!user.equals(q.me())) return error(403, "Not your subscriptions", q);
        var b = q.json();
        String target = str(b, "targetId");
        if (target == null) return error(400, "targetId missing", q);
        st.subscriptions.removeIf(s -> user.equals(str(s, "userId")) && target.equals(str(s, "targetId")));
        var s = obj("userId", user, "targetId", target, "targetType", str(b, "targetType"),
                "senderId", str(b, "senderId") == null ? target : str(b, "senderId"), "autoSubscribe", bool(b, "autoSubscribe"));
        st.subscriptions.add(s);
        return Http.json(201, subscription(s));
    }

    private MockResponse unsubscribe(Http.Req q) {
        String user = uid(q);
        if (!user.equals(q.me())) return error(403, "Not your subscriptions", q);
        String target = q.q("targetId");
        boolean removed = st.subscriptions.removeIf(s -> user.equals(str(s, "userId")) && str(s, "targetId").equals(target));
        return removed ? empty(204) : notFound(q);
    }

    private MockResponse device(Http.Req q) {
        if (!uid(q).equals(q.me())) return error(403, "Not your device list", q);
        var b = q.json();
        if (str(b, "token") == null || str(b, "token").isBlank()) return error(400, "token missing", q);
        st.devices.removeIf(d -> str(d, "token").equals(str(b, "token")));
        st.devices.add(obj("userId", q.me(), "name", str(b, "name"), "token", str(b, "token"),
                "appType", str(b, "appType"), "created", Store.now()));
        return empty(201);
    }

    // ---- notifications ----

    private List<Map<String, Object>> mine(String user, List<String> types) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var n : st.notifications.values()) {
            if (user.equals(str(n, "userId")) && (types.isEmpty() || types.contains(str(n, "typeName")))) out.add(n);
        }
        return out;
    }

    Map<String, Object> notification(Map<String, Object> n) {
        var v = Json.copy(n);
        v.remove("userId");
        var a = st.user(str(n, "authorId"));
        if (a == null) a = st.senders.get(str(n, "authorId"));
        v.remove("authorId");
        if (a != null) {
            v.put("author", obj("id", str(a, "id"), "displayName", str(a, "displayName"), "displayNameInitials",
                    str(a, "displayNameInitials"), "slug", str(a, "slug"), "color", str(a, "color") == null ? "#607d8b" : str(a, "color"),
                    "imageUrls", a.get("imageUrls")));
        }
        v.putIfAbsent("seen", false);
        v.putIfAbsent("clicked", false);
        return v;
    }

    private MockResponse notifications(Http.Req q) {
        var list = mine(q.me(), q.qs("typeNames"));
        Http.sort(list, q.qs("_orderBy"), "created,DESC");
        List<Object> out = new ArrayList<>();
        for (var n : list) out.add(notification(n));
        return ok(Http.page(out, q, 10));
    }

    private MockResponse clickNotification(Http.Req q) {
        var n = st.notifications.get(q.v("id"));
        if (n == null || !q.me().equals(str(n, "userId"))) return notFound(q);
        n.put("clicked", bool(q.json(), "clicked"));
        n.put("seen", true);
        return ok(notification(n));
    }

    private MockResponse markAll(Http.Req q, String flag) {
        for (var n : mine(q.me(), q.qs("typeNames"))) {
            n.put(flag, true);
            if (flag.equals("clicked")) n.put("seen", true);
        }
        return ok(status(q.me()));
    }

    /** Counts of unseen and unclicked notifications: total, per type name and per camelCase type name. */
    Map<String, Object> status(String user) {
        Map<String, Object> unseen = new LinkedHashMap<>(), unclicked = new LinkedHashMap<>();
        long us = 0, uc = 0;
        for (var n : mine(user, List.of())) {
            String t = str(n, "typeName");
            if (!bool(n, "seen")) {
                us++;
                unseen.merge(t, 1L, (a, b) -> (Long) a + (Long) b);
                if (!camel(t).equals(t)) unseen.merge(camel(t), 1L, (a, b) -> (Long) a + (Long) b);
            }
            if (!bool(n, "clicked")) {
                uc++;
                unclicked.merge(t, 1L, (a, b) -> (Long) a + (Long) b);
                if (!camel(t).equals(t)) unclicked.merge(camel(t), 1L, (a, b) -> (Long) a + (Long) b);
            }
        }
        unseen.put("total", us);
        unclicked.put("total", uc);
        return obj("unseen", unseen, "unclicked", unclicked);
    }

    static String camel(String kebab) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : kebab.toCharArray()) {
            if (c == '-' || c == '.' || c == '_') up = true;
            else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    /** Sends a notification to a user (stored, and pushed on /user/topic/notification). */
    public Map<String, Object> notify(String userId, String authorId, String typeName, String messageKey,
                                      String excerpt, Map<String, Object> target) {
        return notify(userId, authorId, typeName, messageKey, obj("s1", st.senderName(authorId)), excerpt, target);
    }

    /** A notification whose text the app fills from the given arguments (s1, s2, ...). */
    public Map<String, Object> notify(String userId, String authorId, String typeName, String messageKey,
                                      Map<String, Object> arguments, String excerpt, Map<String, Object> target) {
        var n = obj("id", st.newId(), "userId", userId, "authorId", authorId, "messageKey", messageKey,
                "messageArguments", arguments, "created", Store.now(), "seen", false,
                "clicked", false, "category", "ACTIVITY", "excerpt", excerpt, "typeName", typeName, "target", target);
        n.put("$seq", st.nextSeq());
        st.notifications.put(str(n, "id"), n);
        stomp.toUsers(List.of(userId), "/user/topic/notification",
                Stomp.event("notification", "created", obj("notification", notification(n))));
        return n;
    }

    // ---- uploads and previews ----

    /** Multipart "file" (+ "for" = seconds to keep); answers with the upload's uid. */
    private MockResponse upload(Http.Req q) throws Exception {
        Http.Part p = q.part("file");
        if (p == null) return error(400, "No file part", q);
        String uid = st.newId();
        String type = p.contentType() == null ? "application/octet-stream" : p.contentType();
        st.putBlob("upload:" + uid, p.filename() == null ? "file" : p.filename(), type, p.data());
        long keep = 86_400;
        for (Http.Part x : q.parts()) {
            if ("for".equals(x.name())) {
                try {
                    keep = Long.parseLong(new String(x.data(), StandardCharsets.UTF_8).trim());
                } catch (NumberFormatException ignored) {
                    // default
                }
            }
        }
        long now = Store.now();
        return Http.json(201, obj("uid", uid, "id", uid, "name", p.filename(), "contentType", type,
                "length", (long) p.data().length, "created", now, "expires", now + keep * 1000,
                "downloadUrl", "/web/uploads/temp/" + uid));
    }

    private MockResponse previews(Http.Req q) {
        List<Object> out = new ArrayList<>();
        String ownHost = q.url.host();
        long pos = 0;
        for (Object o : Json.list(q.json().get("urls"))) {
            HttpUrl u = HttpUrl.parse(String.valueOf(o));
            if (u == null) continue;
            String host = u.host();
            List<String> segs = new ArrayList<>(u.pathSegments());
            segs.removeIf(String::isEmpty);
            String title = segs.isEmpty() ? host : segs.get(segs.size() - 1).replace('-', ' ');
            out.add(obj("id", st.newId(), "title", title, "description", "Link to " + host, "url", u.toString(),
                    "tld", host, "internal", host.equals(ownHost), "type", "LINK", "position", pos++));
        }
        return ok(out);
    }
}
