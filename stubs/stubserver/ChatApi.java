// Stands in for: the company server's messenger: chats (single and group), members and roles, mute,
// read marks, messages with paging and updatedId sync, attachments (download, preview status, gallery),
// message deletion, and the STOMP events on /user/topic/messaging. Part of the back-end stand-in
// (stubserver).
package stubserver;

import okhttp3.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Http.empty;
import static stubserver.Http.error;
import static stubserver.Http.notFound;
import static stubserver.Http.ok;
import static stubserver.Json.bool;
import static stubserver.Json.maps;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

final class ChatApi {
    static final String TOPIC = "/user/topic/messaging";
    private final Store st;
    private final Stomp stomp;

    ChatApi(Store st, Stomp stomp) {
        this.st = st;
        this.stomp = stomp;
    }

    void register(Http.Routes r) {
        r.add("POST", "/web/message-channels", this::create)
                .add("GET", "/web/message-channels", this::list)
                .add("GET", "/web/message-channels/{cid}", q -> withChannel(q, c -> ok(view(c, q.me()))))
                .add("PUT", "/web/message-channels/{cid}", this::update)
                .add("PUT", "/web/message-channels/{cid}/members/{uid}/mute", this::mute)
                .add("PUT", "/web/message-channels/{cid}/members/{uid}", this::role)
                .add("DELETE", "/web/message-channels/{cid}/members/{uid}", this::remove)
                .add("POST", "/web/users/{uid}/message-channels/{cid}/read", this::read)
                .add("GET", "/web/message-channels/{cid}/messages/sync", this::sync)
                .add("GET", "/web/message-channels/{cid}/messages", this::messages)
                .add("POST", "/web/message-channels/{cid}/messages", this::post)
                .add("GET", "/web/message-channels/{cid}/attachments", this::gallery)
                .add("GET", "/web/message-channels/{cid}/attachments/{aid}/preview-status", this::previewStatus)
                .add("GET", "/web/message-channels/{cid}/attachments/{aid}", this::download)
                .add("DELETE", "/web/users/{uid}/messages/{mid}", this::delete);
    }

    interface ChannelHandler {
        MockResponse handle(Map<String, Object> channel) throws Exception;
    }

    /** Runs the handler for a channel the caller is an active member of; 404 otherwise. */
    private MockResponse withChannel(Http.Req q, ChannelHandler h) throws Exception {
        var c = st.channels.get(q.v("cid"));
        var m = c == null ? null : st.member(c, q.me());
        if (c == null || bool(c, "deleted") || m == null || !bool(m, "active")) return notFound(q);
        return h.handle(c);
    }

    // ---- views ----

    Map<String, Object> view(Map<String, Object> c, String viewer) {
        List<Object> members = new ArrayList<>();
        for (var m : maps(c.get("members"))) {
            members.add(obj("user", st.contact(str(m, "userId")), "role", str(m, "role"), "active", bool(m, "active"),
                    "deleted", bool(m, "deleted"), "muted", bool(m, "muted"), "unreadCount", num(m, "unreadCount", 0)));
        }
        var last = st.messages.get(str(c, "lastMessageId"));
        return obj("id", str(c, "id"), "deleted", bool(c, "deleted"), "updatedId", num(c, "updatedId", 0),
                "name", str(c, "name"), "type", str(c, "type"), "updated", num(c, "updated", 0), "members", members,
                "lastCreatedMessage", last == null ? null : message(last));
    }

    Map<String, Object> message(Map<String, Object> m) {
        return obj("id", str(m, "id"), "channelId", str(m, "channelId"), "created", num(m, "created", 0),
                "author", st.contact(str(m, "authorId")), "clientMessageId", str(m, "clientMessageId"),
                "data", m.get("data"), "updatedId", num(m, "updatedId", 0), "attachments", m.get("attachments"));
    }

    private Set<String> activeMembers(Map<String, Object> c) {
        Set<String> out = new LinkedHashSet<>();
        for (var m : maps(c.get("members"))) if (bool(m, "active")) out.add(str(m, "userId"));
        return out;
    }

    /** Tells every active member (each seeing the chat from their side) that the chat changed. */
    private void pushChannel(Map<String, Object> c) {
        for (String u : activeMembers(c)) {
            stomp.toUsers(List.of(u), TOPIC, Stomp.event("messaging", "channelUpdated", obj("messageChannel", view(c, u))));
        }
    }

    private boolean isAdmin(Map<String, Object> c, String user) {
        var m = st.member(c, user);
        return m != null && "ADMIN".equals(str(m, "role"));
    }

    // ---- chats ----

    private MockResponse create(Http.Req q) {
        var b = q.json();
        String type = str(b, "type") == null ? "GROUP" : str(b, "type");
        Set<String> ids = new LinkedHashSet<>();
        ids.add(q.me());
        for (Object o : Json.list(b.get("memberIds"))) {
            if (st.user(String.valueOf(o)) == null) return error(400, "Unknown user " + o, q);
            ids.add(String.valueOf(o));
        }
        if (!type.equals("GROUP") && ids.size() != 2) return error(400, "A single chat has exactly two members", q);
        if (!type.equals("GROUP")) {
            for (var c : st.channels.values()) {
                if (!bool(c, "deleted") && type.equals(str(c, "type")) && activeMembers(c).equals(ids)) {
                    return ok(view(c, q.me()));
                }
            }
        }
        String name = str(b, "name");
        if (name != null && name.length() > 255) return error(400, "Name too long", q);
        List<Object> members = new ArrayList<>();
        for (String id : ids) {
            members.add(obj("userId", id, "role", id.equals(q.me()) && type.equals("GROUP") ? "ADMIN" : "MEMBER",
                    "active", true, "deleted", false, "muted", false, "unreadCount", 0L));
        }
        long now = Store.now();
        var c = obj("id", st.newId(), "name", name, "type", type, "created", now, "updated", now,
                "deleted", false, "members", members);
        c.put("updatedId", st.nextUpdatedId());
        c.put("$seq", st.nextSeq());
        st.channels.put(str(c, "id"), c);
        pushChannel(c);
        return Http.json(201, view(c, q.me()));
    }

    private MockResponse list(Http.Req q) {
        boolean inactive = "true".equals(q.q("includeInactiveChannels"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (var c : st.channels.values()) {
            var m = st.member(c, q.me());
            if (m == null || (!inactive && (!bool(m, "active") || bool(c, "deleted")))) continue;
            list.add(c);
        }
        list = Http.updatedBetween(list, q.ql("minUpdatedId"), q.ql("maxUpdatedId"));
        Http.sort(list, q.qs("_orderBy"), "-updated");
        List<Object> out = new ArrayList<>();
        for (var c : list) out.add(view(c, q.me()));
        return ok(Http.page(out, q, 20));
    }

    /** New name and member list (the caller included); group admins only. */
    private MockResponse update(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            if ("GROUP".equals(str(c, "type")) && !isAdmin(c, q.me())) return error(403, "Only admins change a group", q);
            var b = q.json();
            String name = str(b, "name");
            if (name != null && name.length() > 255) return error(400, "Name too long", q);
            if (b.containsKey("name")) c.put("name", name);
            if (b.containsKey("memberIds")) {
                Set<String> want = new LinkedHashSet<>();
                for (Object o : Json.list(b.get("memberIds"))) {
                    if (st.user(String.valueOf(o)) == null) return error(400, "Unknown user " + o, q);
                    want.add(String.valueOf(o));
                }
                want.add(q.me());
                List<String> gone = new ArrayList<>();
                for (var m : maps(c.get("members"))) {
                    boolean stay = want.remove(str(m, "userId"));
                    if (!stay && bool(m, "active")) gone.add(str(m, "userId"));
                    m.put("active", stay);
                }
                List<Object> members = Json.list(c.get("members"));
                for (String id : want) members.add(obj("userId", id, "role", "MEMBER", "active", true, "deleted", false,
                        "muted", false, "unreadCount", 0L));
                for (String u : gone) stomp.toUsers(List.of(u), TOPIC, Stomp.event("messaging", "channelLeave", str(c, "id")));
            }
            c.put("updatedId", st.nextUpdatedId());
            pushChannel(c);
            return ok(view(c, q.me()));
        });
    }

    private MockResponse role(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            if (!isAdmin(c, q.me())) return error(403, "Only admins change roles", q);
            var m = st.member(c, q.v("uid"));
            if (m == null || !bool(m, "active")) return notFound(q);
            String role = str(q.json(), "role");
            if (!"ADMIN".equals(role) && !"MEMBER".equals(role) && !"USER".equals(role)) return error(400, "Unknown role " + role, q);
            m.put("role", role);
            c.put("updatedId", st.nextUpdatedId());
            pushChannel(c);
            return ok(view(c, q.me()));
        });
    }

    /** Leaving (own id) or, for admins, removing someone; a single chat is archived for the caller. */
    private MockResponse remove(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            String who = q.v("uid");
            if (!who.equals(q.me()) && !isAdmin(c, q.me())) return error(403, "Only admins remove members", q);
            var m = st.member(c, who);
            if (m == null || !bool(m, "active")) return notFound(q);
            m.put("active", false);
            m.put("role", "MEMBER");
            c.put("updatedId", st.nextUpdatedId());
            stomp.toUsers(List.of(who), TOPIC, Stomp.event("messaging", "channelLeave", str(c, "id")));
            pushChannel(c);
            return ok(view(c, q.me()));
        });
    }

    private MockResponse mute(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            if (!q.v("uid").equals(q.me())) return error(403, "Only the own mute state can be changed", q);
            var m = st.member(c, q.me());
            m.put("muted", !bool(m, "muted"));
            c.put("updatedId", st.nextUpdatedId());
            return ok(view(c, q.me()));
        });
    }

    private MockResponse read(Http.Req q) throws Exception {
        if (!q.v("uid").equals(q.me())) return error(403, "Only the own read mark can be set", q);
        return withChannel(q, c -> {
            var m = st.member(c, q.me());
            m.put("unreadCount", 0L);
            c.put("updatedId", st.nextUpdatedId());
            stomp.toUsers(List.of(q.me()), TOPIC, Stomp.event("messaging", "channelStatusUpdated",
                    obj("channelId", str(c, "id"), "unreadCount", 0L, "muted", bool(m, "muted"))));
            return empty(200);
        });
    }

    // ---- messages ----

    private MockResponse messages(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            var list = st.channelMessages(str(c, "id"));
            String term = q.q("searchTerm");
            if (term != null && !term.isBlank()) {
                list.removeIf(m -> !Http.containsIgnoreCase(str(Json.map(m.get("data")), "message"), term));
            }
            list = Http.updatedBetween(list, q.ql("minUpdatedId"), q.ql("maxUpdatedId"));
            Http.sort(list, q.qs("_orderBy"), "-id");
            return ok(Http.page(list.stream().map(this::message).toList(), q, 20));
        });
    }

    /** Messages changed after (ASC) or before (DESC) the given updatedId. */
    private MockResponse sync(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            List<String> order = q.qs("_orderBy");
            boolean desc = !order.isEmpty() && (order.get(0).toUpperCase().contains("DESC") || order.get(0).startsWith("-"));
            Long mark = q.ql("updatedId");
            var list = st.channelMessages(str(c, "id"));
            if (mark != null) list = desc ? Http.updatedBetween(list, null, mark) : Http.updatedBetween(list, mark, null);
            Http.sort(list, order, "updatedId,ASC");
            return ok(Http.page(list.stream().map(this::message).toList(), q, 20));
        });
    }

    private MockResponse post(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            var b = q.json();
            String clientId = str(b, "clientMessageId");
            if (clientId != null) {
                for (var m : st.channelMessages(str(c, "id"))) {
                    if (clientId.equals(str(m, "clientMessageId"))) return ok(message(m)); // a retried send
                }
            }
            String text = str(Json.map(b.get("data")), "message");
            List<Map<String, Object>> atts = new ArrayList<>();
            for (var a : maps(b.get("attachments"))) {
                Store.Blob up = st.blobs.get("upload:" + str(a, "uid"));
                if (up == null) return error(400, "Unknown upload " + str(a, "uid"), q);
                String name = str(a, "name") != null ? str(a, "name") : up.name();
                String type = str(a, "contentType") != null ? str(a, "contentType") : up.contentType();
                atts.add(st.attachment(str(c, "id"), name, type, up.data(), Store.now()));
            }
            if ((text == null || text.isEmpty()) && atts.isEmpty()) return error(400, "Empty message", q);
            return Http.json(201, message(post(c, q.me(), text, clientId, atts)));
        });
    }

    /** Stores a message from the author, counts it unread for the others and pushes messageCreated. */
    Map<String, Object> post(Map<String, Object> c, String authorId, String text, String clientId, List<Map<String, Object>> atts) {
        long now = Store.now();
        var m = obj("id", st.newId(), "channelId", str(c, "id"), "authorId", authorId, "created", now,
                "clientMessageId", clientId == null ? st.newId() : clientId,
                "data", obj("message", text == null ? "" : text, "deleted", false), "attachments", new ArrayList<>(atts));
        m.put("updatedId", st.nextUpdatedId());
        m.put("$seq", st.nextSeq());
        st.messages.put(str(m, "id"), m);
        c.put("lastMessageId", str(m, "id"));
        c.put("updated", now);
        for (var mem : maps(c.get("members"))) {
            if (bool(mem, "active") && !authorId.equals(str(mem, "userId"))) mem.put("unreadCount", num(mem, "unreadCount", 0) + 1);
        }
        c.put("updatedId", st.nextUpdatedId());
        stomp.toUsers(activeMembers(c), TOPIC, Stomp.event("messaging", "messageCreated", message(m)));
        return m;
    }

    /** Public for tests and demos: a colleague writes into a chat. */
    Map<String, Object> postAs(String channelId, String authorId, String text) {
        var c = st.channels.get(channelId);
        if (c == null || st.member(c, authorId) == null) throw new IllegalArgumentException("not a member: " + authorId);
        return message(post(c, authorId, text, null, List.of()));
    }

    /** Own messages only: the text and attachments go, the message stays as deleted. */
    private MockResponse delete(Http.Req q) {
        var m = st.messages.get(q.v("mid"));
        if (m == null) return notFound(q);
        var c = st.channels.get(str(m, "channelId"));
        var mem = st.member(c, q.me());
        if (mem == null || !bool(mem, "active")) return notFound(q);
        if (!q.v("uid").equals(q.me()) || !q.me().equals(str(m, "authorId"))) return error(403, "Only own messages can be deleted", q);
        for (var a : maps(m.get("attachments"))) st.blobs.remove("att:" + str(a, "id"));
        m.put("data", obj("message", "", "deleted", true));
        m.put("attachments", new ArrayList<>());
        m.put("updatedId", st.nextUpdatedId());
        c.put("updatedId", st.nextUpdatedId());
        stomp.toUsers(activeMembers(c), TOPIC, Stomp.event("messaging", "messageUpdated", message(m)));
        return empty(200);
    }

    // ---- attachments ----

    private Map<String, Object> findAttachment(String channelId, String attachmentId) {
        for (var m : st.channelMessages(channelId)) {
            for (var a : maps(m.get("attachments"))) if (attachmentId.equals(str(a, "id"))) return a;
        }
        return null;
    }

    private MockResponse download(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            var a = findAttachment(str(c, "id"), q.v("aid"));
            Store.Blob b = a == null ? null : st.blobs.get("att:" + q.v("aid"));
            return b == null ? notFound(q) : Http.bytes(b.contentType(), b.data(), b.name());
        });
    }

    /** Images, videos and PDFs have a preview (SUCCESS); other files have none (NOT_AVAILABLE). */
    private MockResponse previewStatus(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            var a = findAttachment(str(c, "id"), q.v("aid"));
            if (a == null) return notFound(q);
            String t = String.valueOf(a.get("contentType"));
            boolean preview = t.startsWith("image/") || t.startsWith("video/") || t.equals("application/pdf");
            return ok(obj("status", preview ? "SUCCESS" : "NOT_AVAILABLE"));
        });
    }

    private MockResponse gallery(Http.Req q) throws Exception {
        return withChannel(q, c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (var m : st.channelMessages(str(c, "id"))) all.addAll(maps(m.get("attachments")));
            Http.sort(all, q.qs("_orderBy"), "created,DESC");
            return ok(Http.page(all, q, 10));
        });
    }
}
