// Stands in for: the company server's content side: timeline (posts, new items, read marks), likes,
// comments, blog articles and news feed, wiki articles, communities (workspaces) and pages with
// membership, senders and their apps, file libraries, landing pages and widgets, search filters.
// Part of the back-end stand-in (stubserver).
package stubserver;

import okhttp3.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.empty;
import static stubserver.Http.error;
import static stubserver.Http.notFound;
import static stubserver.Http.ok;
import static stubserver.Json.bool;
import static stubserver.Json.maps;
import static stubserver.Json.num;
import static stubserver.Json.obj;
import static stubserver.Json.str;

final class ContentApi {
    private final Store st;
    private final Stomp stomp;
    private final PeopleApi people;

    ContentApi(Store st, Stomp stomp, PeopleApi people) {
        this.st = st;
        this.stomp = stomp;
        this.people = people;
    }

    void register(Http.Routes r) {
        r.add("GET", "/web/{filterType}/all", this::filters)
                .add("GET", "/web/timeline-items/new/count", q -> ok((long) unread(q.me()).size()))
                .add("GET", "/web/timeline-items/new", q -> ok(obj("page", Http.page(views(unread(q.me()), q.me()), q, 10))))
                .add("GET", "/web/timeline-items", this::timeline)
                .add("POST", "/web/timeline-items", this::createPost)
                .add("GET", "/web/timeline-items/{id}", q -> item(q, i -> ok(timelineView(i, q.me()))))
                .add("DELETE", "/web/timeline-items/{id}", this::deletePost)
                .add("POST", "/web/timeline-items/{id}/read", q -> item(q, i -> markRead(i, q.me())))
                .add("POST", "/web/shares/{id}/read", this::readShare)
                .add("GET", "/web/like-targets/{type}/{id}/likes", this::likers)
                .add("GET", "/web/like-targets/{type}", this::likeCounts)
                .add("POST", "/web/like-targets/{type}/{id}/likes/{senderId}", q -> like(q, true))
                .add("DELETE", "/web/like-targets/{type}/{id}/likes/{senderId}", q -> like(q, false))
                .add("GET", "/web/comments/{type}", this::comments)
                .add("POST", "/web/comments", this::comment)
                .add("DELETE", "/web/comments/{id}", this::deleteComment)
                .add("GET", "/web/blog/newsfeed", this::newsfeed)
                .add("GET", "/web/suggestions/blog-articles", this::suggestions)
                .add("GET", "/web/senders", this::senders)
                .add("GET", "/web/senders/{sid}", q -> sender(q.v("sid")) == null ? notFound(q) : ok(senderView(q.v("sid"), q.me())))
                .add("GET", "/web/senders/{sid}/apps", this::apps)
                .add("GET", "/web/senders/{sid}/apps/{aid}", q -> {
                    var a = app(q.v("sid"), q.v("aid"));
                    return a == null ? notFound(q) : ok(appView(a, q.me()));
                })
                .add("GET", "/web/senders/{sid}/apps/{aid}/wiki/articles/children", this::wikiChildren)
                .add("GET", "/web/senders/{sid}/apps/{aid}/{type}/articles", this::articles)
                .add("GET", "/web/senders/{sid}/apps/{aid}/{type}/articles/{articleId}", this::article)
                .add("GET", "/web/senders/{sid}/files", this::files)
                .add("GET", "/web/senders/{sid}/files/{fid}", q -> {
                    var f = st.files.get(q.v("fid"));
                    return f == null ? notFound(q) : ok(fileView(f, q.me()));
                })
                .add("GET", "/web/senders/{sid}/documents/{fid}", this::document)
                .add("GET", "/web/senders/{sid}/documents/{fid}/{rest*}", this::document)
                .add("GET", "/web/senders/{sid}/file/authors/{appId}", this::authors)
                .add("GET", "/web/pages", q -> ok(Http.page(senderList("page", q).stream().map(p -> pageView(p, q.me())).toList(), q, 20)))
                .add("GET", "/web/pages/{id}", q -> {
                    var p = bySlug("page", q.v("id"));
                    return p == null ? notFound(q) : ok(pageView(p, q.me()));
                })
                .add("GET", "/web/workspaces", this::workspaces)
                .add("GET", "/web/workspaces/{id}", q -> {
                    var w = bySlug("workspace", q.v("id"));
                    return w == null ? notFound(q) : ok(workspaceView(w, q.me()));
                })
                .add("GET", "/web/workspaces/{id}/members", this::members)
                .add("PUT", "/web/workspaces/{id}/users/join", this::join)
                .add("PUT", "/web/workspaces/{id}/users/leave", this::leave)
                .add("GET", "/web/landing-pages", this::landingPages)
                .add("GET", "/web/widget-layouts/{id}", this::layout)
                .add("GET", "/web/widgets/latest-files", this::latestFiles)
                .add("GET", "/web/widgets/wiki/latest", this::latestWiki)
                .add("GET", "/web/widgets/download/{widgetId}/files", this::downloadWidget)
                .add("POST", "/web/widgets/blog/latest", this::latestBlog)
                .add("GET", "/web/widgets/blogarticle/article/{id}", q -> {
                    var a = st.articles.get(q.v("id"));
                    return a == null ? notFound(q) : ok(latestArticle(a));
                })
                .add("GET", "/web/widgets/wikiarticle/article/{id}", q -> {
                    var w = st.wiki.get(q.v("id"));
                    return w == null ? notFound(q) : ok(wikiWidget(w));
                })
                .add("GET", "/web/files/external/{id}/metadata", q -> {
                    Object link = Json.map(st.config.getOrDefault("externalFiles", Map.of())).get(q.v("id"));
                    return link == null ? notFound(q) : ok(obj("webViewLink", link));
                })
                .add("GET", "/web/{type}/{slug}", this::permissionsOf);
    }

    interface ItemHandler {
        MockResponse handle(Map<String, Object> item) throws Exception;
    }

    private MockResponse item(Http.Req q, ItemHandler h) throws Exception {
        var i = st.timeline.get(q.v("id"));
        return i == null || !visible(i, q.me()) ? notFound(q) : h.handle(i);
    }

    // ---- shared views ----

    Map<String, Object> sender(String id) {
        return id == null ? null : st.users.containsKey(id) ? st.users.get(id) : st.senders.get(id);
    }

    /** A user's rights on an entity: everything on own content and on senders the user manages. */
    Map<String, Object> perms(String ownerId, String senderId, String me) {
        boolean own = me.equals(ownerId) || me.equals(senderId) || manages(senderId, me);
        return obj("edit", own, "like", true, "share", true, "comment", true, "delete", own, "actAsSender", own,
                "accessoriginalauthor", true, "sticky", own, "manageApps", own, "manage", own);
    }

    boolean manages(String senderId, String me) {
        var s = st.senders.get(senderId);
        if (s == null) return false;
        if (Json.list(s.get("adminIds")).contains(me)) return true;
        var m = Json.map(s.get("$members"));
        return m != null && "ADMIN".equals(m.get(me));
    }

    Map<String, Object> senderView(String id, String me) {
        var v = st.sender(id);
        if (v != null) v.put("_permissions", perms(null, id, me));
        return v;
    }

    private Map<String, Object> subscriptionInfo(String id) {
        return obj("token", id);
    }

    private List<Map<String, Object>> apps(String senderId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var a : st.apps.values()) if (senderId.equals(str(a, "senderId"))) out.add(a);
        return out;
    }

    Map<String, Object> app(String senderId, String idOrSlug) {
        var a = st.apps.get(idOrSlug);
        if (a != null) return a;
        for (var x : apps(senderId)) if (idOrSlug.equals(str(x, "slug"))) return x;
        return null;
    }

    Map<String, Object> appView(Map<String, Object> a, String me) {
        var v = Json.copy(a);
        var s = sender(str(a, "senderId"));
        v.put("senderSlug", str(s, "slug"));
        v.put("senderType", str(s, "typeName"));
        v.put("senderName", str(s, "displayName"));
        boolean own = manages(str(a, "senderId"), me) || me.equals(str(a, "senderId"));
        v.put("_permissions", obj("createPost", true, "createArticle", own, "publishArticle", own, "manage", own));
        v.putIfAbsent("settings", obj("showAuthors", true, "editorType", "RTE", "authorType", "SENDER", "commentsAllowed", true));
        return v;
    }

    // ---- timeline ----

    /** Public items (no recipients), items for the user, their communities and followed senders, and own items. */
    boolean visible(Map<String, Object> i, String me) {
        List<Object> rec = Json.list(i.get("recipientIds"));
        if (rec.isEmpty() || me.equals(str(i, "authorId")) || rec.contains(me)) return true;
        for (Object r : rec) {
            var s = st.senders.get(String.valueOf(r));
            if (s == null) continue;
            var m = Json.map(s.get("$members"));
            if (m != null && ("APPROVED".equals(m.get(me)) || "ADMIN".equals(m.get(me)))) return true;
            if (!"workspace".equals(str(s, "typeName")) || Json.bool(s, "public")) return true;
        }
        return false;
    }

    private boolean isUnread(Map<String, Object> i, String me) {
        return !me.equals(str(i, "authorId")) && !Json.list(i.get("$readBy")).contains(me);
    }

    private List<Map<String, Object>> feed(String me, String type, String senderId) {
        List<Map<String, Object>> out = new ArrayList<>();
        boolean personal = type == null || type.equalsIgnoreCase("personal") || senderId == null;
        for (var i : st.timeline.values()) {
            if (!visible(i, me)) continue;
            if (!personal && !senderId.equals(str(i, "authorId")) && !Json.list(i.get("recipientIds")).contains(senderId)) continue;
            out.add(i);
        }
        Http.sort(out, List.of("created,DESC"), null);
        // sticky items first while they last
        out.sort((a, b) -> Boolean.compare(num(b, "stickyExpiry", 0) > Store.now(), num(a, "stickyExpiry", 0) > Store.now()));
        return out;
    }

    private List<Map<String, Object>> unread(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var i : feed(me, "personal", null)) if (isUnread(i, me)) out.add(i);
        return out;
    }

    private List<Object> views(List<Map<String, Object>> items, String me) {
        List<Object> out = new ArrayList<>();
        for (var i : items) out.add(timelineView(i, me));
        return out;
    }

    Map<String, Object> timelineView(Map<String, Object> i, String me) {
        var v = Json.copy(i);
        String id = str(i, "id");
        v.remove("authorId");
        v.remove("recipientIds");
        v.put("author", st.sender(str(i, "authorId")));
        List<Object> rec = new ArrayList<>();
        for (Object r : Json.list(i.get("recipientIds"))) if (st.sender(String.valueOf(r)) != null) rec.add(st.sender(String.valueOf(r)));
        v.put("recipients", rec);
        v.putIfAbsent("typeName", "timeline-item");
        v.putIfAbsent("itemType", "POST");
        v.putIfAbsent("data", obj("message", "", "edited", false));
        v.put("unread", isUnread(i, me));
        v.putIfAbsent("restricted", false);
        v.putIfAbsent("parentPublic", true);
        v.putIfAbsent("attachments", new ArrayList<>());
        v.put("_permissions", perms(str(i, "authorId"), null, me));
        v.put("subscriptionInfo", subscriptionInfo(id));
        var cs = commentsOf("timeline-item", id);
        v.put("commentsResponse", Http.page(cs.stream().map(c -> commentView(c, me)).toList(), null, 3));
        v.put("likeCountResponse", st.likeCount("timeline-item", id, me));
        return v;
    }

    private MockResponse timeline(Http.Req q) {
        return ok(Http.page(views(feed(q.me(), q.q("type"), q.q("senderId")), q.me()), q, 8));
    }

    private MockResponse createPost(Http.Req q) {
        var b = q.json();
        String author = str(b, "authorId");
        if (author == null || sender(author) == null || (!author.equals(q.me()) && !manages(author, q.me()))) author = q.me();
        String text = str(Json.map(b.get("data")), "message");
        List<Object> atts = new ArrayList<>();
        for (var a : maps(b.get("attachments"))) {
            Store.Blob up = st.blobs.get("upload:" + str(a, "uid"));
            if (up == null) return error(400, "Unknown upload " + str(a, "uid"), q);
            var att = st.attachment("timeline", str(a, "name") == null ? up.name() : str(a, "name"),
                    str(a, "contentType") == null ? up.contentType() : str(a, "contentType"), up.data(), Store.now());
            att.put("downloadUrl", "/web/attachments/" + att.get("id"));
            atts.add(att);
        }
        for (Object fid : Json.list(b.get("fileLibraryAttachments"))) {
            var f = st.files.get(String.valueOf(fid));
            if (f == null) return error(400, "Unknown file " + fid, q);
            atts.add(obj("id", str(f, "id"), "name", str(f, "name"), "contentType", str(f, "contentType"), "length", f.get("length"),
                    "created", f.get("created"), "modified", f.get("modified"), "fileId", str(f, "id"),
                    "downloadUrl", "/web/senders/" + str(f, "senderId") + "/documents/" + str(f, "id"),
                    "storage", "LOCAL_FILE_LIBRARY", "storageAvailable", true));
        }
        if ((text == null || text.isBlank()) && atts.isEmpty()) return error(400, "Empty post", q);
        long now = Store.now();
        var wp = Json.map(b.get("webPreviews"));
        var i = obj("id", st.newId(), "authorId", author, "recipientIds", Json.list(b.get("recipientIds")),
                "typeName", "timeline-item", "itemType", "POST", "created", now, "modified", now,
                "data", obj("message", text == null ? "" : text, "edited", false), "restricted", bool(b, "restricted"),
                "stickyExpiry", b.get("stickyExpiry"), "attachments", atts,
                "linkPreviews", wp == null ? new ArrayList<>() : Json.list(wp.get("linkPreviews")),
                "videoPreviews", wp == null ? new ArrayList<>() : Json.list(wp.get("videoPreviews")));
        i.put("$seq", st.nextSeq());
        st.timeline.put(str(i, "id"), i);
        stomp.toAll("/user/topic/timeline.item.created", Stomp.event("timeline.item.created", "created",
                obj("id", str(i, "id"), "authorId", author, "token", str(i, "id"))));
        for (Object r : Json.list(i.get("recipientIds"))) {
            if (st.users.containsKey(String.valueOf(r)) && !q.me().equals(r)) {
                people.notify(String.valueOf(r), q.me(), "timeline-item", "NOTIFICATION.TIMELINE_ITEM.POST", text,
                        obj("name", "timeline-item", "params", obj("id", str(i, "id"))));
            }
        }
        return Http.json(201, timelineView(i, q.me()));
    }

    private MockResponse deletePost(Http.Req q) throws Exception {
        return item(q, i -> {
            if (!q.me().equals(str(i, "authorId")) && !manages(str(i, "authorId"), q.me())) return error(403, "Not your post", q);
            st.timeline.remove(str(i, "id"));
            st.comments.values().removeIf(c -> str(i, "id").equals(str(c, "targetId")));
            stomp.toAll("/topic/timeline.item", Stomp.event("timeline.item", "deleted", str(i, "id")));
            return empty(200);
        });
    }

    private MockResponse markRead(Map<String, Object> i, String me) {
        List<Object> read = Json.list(i.computeIfAbsent("$readBy", k -> new ArrayList<>()));
        if (!read.contains(me)) read.add(me);
        return ok(obj("id", str(i, "id"), "unread", false));
    }

    private MockResponse readShare(Http.Req q) {
        for (var i : st.timeline.values()) {
            var share = Json.map(i.get("relevantShare"));
            if (q.v("id").equals(str(i, "id")) || (share != null && q.v("id").equals(str(share, "id")))) {
                if (share != null) share.put("unread", false);
                return markRead(i, q.me());
            }
        }
        return notFound(q);
    }

    /** GET /web/{pages|workspaces|events}/{slug}?_permissions=*: the sender with the user's rights. */
    private MockResponse permissionsOf(Http.Req q) {
        String type = switch (q.v("type")) {
            case "pages" -> "page";
            case "workspaces" -> "workspace";
            case "events" -> "event";
            default -> null;
        };
        var s = type == null ? null : bySlug(type, q.v("slug"));
        if (s == null) return notFound(q);
        var v = Json.copy(s);
        v.put("_permissions", perms(null, str(s, "id"), q.me()));
        return ok(v);
    }

    // ---- likes ----

    private MockResponse likers(Http.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        st.likesOf(q.v("type"), q.v("id")).forEach((who, when) -> list.add(obj("created", when, "sender", st.sender(who),
                "target", obj("id", q.v("id"), "typeName", q.v("type")))));
        Http.sort(list, q.qs("_orderBy"), "created,DESC");
        return ok(Http.page(list, q, 20));
    }

    private MockResponse likeCounts(Http.Req q) {
        String viewer = q.q("senderId") == null ? q.me() : q.q("senderId");
        var out = new LinkedHashMap<String, Object>();
        for (String id : q.qs("ids")) out.put(id, st.likeCount(q.v("type"), id, viewer));
        return ok(out);
    }

    private MockResponse like(Http.Req q, boolean add) {
        String type = q.v("type"), id = q.v("id"), who = q.v("senderId");
        if (!who.equals(q.me()) && !manages(who, q.me())) return error(403, "Can't like as " + who, q);
        if (owner(type, id) == null) return notFound(q);
        Map<String, Long> likes = st.likesOf(type, id);
        if (add) likes.putIfAbsent(who, Store.now());
        else likes.remove(who);
        stomp.toAll("/topic/like." + type, Stomp.event("like." + type, add ? "created" : "deleted",
                obj("target", obj("id", id, "typeName", type), "sender", st.sender(who), "count", (long) likes.size(), "created", add)));
        String ownerId = owner(type, id);
        if (add && st.users.containsKey(ownerId) && !ownerId.equals(who)) {
            people.notify(ownerId, who, "like", "NOTIFICATION.LIKE", null, obj("name", type, "params", obj("id", id)));
        }
        return ok(st.likeCount(type, id, who));
    }

    /** The author of a likeable or commentable target, or null when it doesn't exist. */
    String owner(String type, String id) {
        var e = switch (type) {
            case "timeline-item" -> st.timeline.get(id);
            case "blog-article" -> st.articles.get(id);
            case "wiki-article" -> st.wiki.get(id);
            case "comment" -> st.comments.get(id);
            case "file" -> st.files.get(id);
            default -> null;
        };
        if (e == null) return null;
        String a = str(e, "authorId");
        return a != null ? a : String.valueOf(e.getOrDefault("senderId", ""));
    }

    // ---- comments ----

    private List<Map<String, Object>> commentsOf(String type, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var c : st.comments.values()) {
            if (id.equals(str(c, "targetId")) && type.equals(str(c, "targetType"))) out.add(c);
        }
        Http.sort(out, List.of("created,ASC"), null);
        return out;
    }

    Map<String, Object> commentView(Map<String, Object> c, String me) {
        String id = str(c, "id");
        return obj("id", id, "author", st.sender(str(c, "authorId")), "created", c.get("created"), "modified", c.get("modified"),
                "message", str(c, "message"), "edited", bool(c, "edited"), "reportThresholdExceeded", false,
                "attachments", c.getOrDefault("attachments", new ArrayList<>()), "_permissions", perms(str(c, "authorId"), null, me),
                "likeCountResponse", st.likeCount("comment", id, me),
                "target", obj("id", str(c, "targetId"), "typeName", str(c, "targetType")), "subscriptionInfo", subscriptionInfo(id));
    }

    private MockResponse comments(Http.Req q) {
        var out = new LinkedHashMap<String, Object>();
        for (String id : q.qs("ids")) {
            var list = commentsOf(q.v("type"), id);
            Http.sort(list, q.qs("_orderBy"), "created,ASC");
            out.put(id, Http.page(list.stream().map(c -> commentView(c, q.me())).toList(), q, 3));
        }
        return ok(out);
    }

    private MockResponse comment(Http.Req q) {
        var b = q.json();
        String type = str(b, "targetType"), target = str(b, "targetId");
        if (type == null || target == null || owner(type, target) == null) return error(404, "Unknown comment target", q);
        String author = str(b, "authorId");
        if (author == null || (!author.equals(q.me()) && !manages(author, q.me()))) author = q.me();
        String text = str(b, "message");
        List<Object> atts = new ArrayList<>();
        for (var a : maps(b.get("attachments"))) {
            Store.Blob up = st.blobs.get("upload:" + str(a, "uid"));
            if (up == null) return error(400, "Unknown upload " + str(a, "uid"), q);
            var att = st.attachment("comment", up.name(), up.contentType(), up.data(), Store.now());
            att.put("downloadUrl", "/web/attachments/" + att.get("id"));
            atts.add(att);
        }
        if ((text == null || text.isBlank()) && atts.isEmpty()) return error(400, "Empty comment", q);
        long now = Store.now();
        var c = obj("id", st.newId(), "authorId", author, "targetId", target, "targetType", type,
                "message", text, "created", now, "modified", now, "edited", false, "attachments", atts);
        c.put("$seq", st.nextSeq());
        st.comments.put(str(c, "id"), c);
        var view = commentView(c, q.me());
        stomp.toAll("/topic/comment", Stomp.event("comment", "created", view));
        String ownerId = owner(type, target);
        if (st.users.containsKey(ownerId) && !ownerId.equals(q.me())) {
            // the app's text: "<s2> commented on [the post by] <s3>", s1 the target's type, s4 the other commenters
            people.notify(ownerId, q.me(), "new-comment", "NOTIFICATIONS.COMMENT.NEW",
                    obj("s1", type.replace('-', '_'), "s2", st.senderName(q.me()), "s3", st.senderName(ownerId), "s4", "0"), text,
                    obj("name", type, "params", obj("id", target)));
        }
        return Http.json(201, view);
    }

    private MockResponse deleteComment(Http.Req q) {
        var c = st.comments.get(q.v("id"));
        if (c == null) return notFound(q);
        if (!q.me().equals(str(c, "authorId")) && !manages(str(c, "authorId"), q.me())) return error(403, "Not your comment", q);
        st.comments.remove(q.v("id"));
        stomp.toAll("/topic/comment", Stomp.event("comment", "deleted", q.v("id")));
        return empty(200);
    }

    // ---- blog ----

    private boolean published(Map<String, Object> a) {
        return !Boolean.FALSE.equals(a.get("published")) && num(a, "publishDate", 0) <= Store.now();
    }

    Map<String, Object> articleView(Map<String, Object> a, String me, boolean detail) {
        String id = str(a, "id"), sid = str(a, "senderId");
        var v = obj("id", id, "appId", str(a, "appId"), "senderId", sid, "created", a.get("created"),
                "modified", a.get("modified"), "title", str(a, "title"), "teaserText", str(a, "teaserText") == null ? "" : str(a, "teaserText"),
                "publishDate", a.get("publishDate"), "showTeaserWithText", bool(a, "showTeaserWithText"),
                "typeName", "blog-article", "published", published(a), "author", st.sender(str(a, "authorId")),
                "publishAsAuthor", bool(a, "publishAsAuthor"), "_permissions", perms(str(a, "authorId"), sid, me),
                "likeCountResponse", st.likeCount("blog-article", id, me));
        if (detail) {
            v.put("parentPublic", !"workspace".equals(str(sender(sid), "typeName")) || bool(sender(sid), "public"));
            v.put("subscriptionInfo", subscriptionInfo(id));
            v.put("teaserImage", obj("fileId", id, "senderId", sid));
            v.put("teaserImageWide", obj("fileId", id, "senderId", sid));
            v.put("defaultLanguage", "en");
            v.put("translations", new LinkedHashMap<>());
            v.put("commentCount", (long) commentsOf("blog-article", id).size());
            v.put("content", str(a, "$content"));
        } else {
            v.put("senderName", st.senderName(sid));
            v.put("teaserImageUrl", "/web/images/" + id + "/teaser");
            v.put("teaserImageWide", obj("fileId", id, "senderId", sid));
            v.put("teaserImageWideUrl", "/web/images/" + id + "/teaser-wide");
            v.put("senderAvatarImageUrl", "/web/images/" + sid + "/avatar");
            v.put("displayName", str(a, "title"));
            v.put("commentCount", (long) commentsOf("blog-article", id).size());
        }
        return v;
    }

    private List<Map<String, Object>> visibleArticles(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var a : st.articles.values()) {
            if (published(a) || me.equals(str(a, "authorId"))) out.add(a);
        }
        return out;
    }

    private MockResponse newsfeed(Http.Req q) {
        var list = visibleArticles(q.me());
        Http.sort(list, q.qs("_orderBy"), "publishDate,DESC");
        return ok(Http.page(list.stream().map(a -> articleView(a, q.me(), false)).toList(), q, 20));
    }

    private MockResponse articles(Http.Req q) {
        var app = app(q.v("sid"), q.v("aid"));
        if (app == null) return notFound(q);
        if (q.v("type").equals("wiki")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (var w : st.wiki.values()) if (str(app, "id").equals(str(w, "appId"))) list.add(w);
            Http.sort(list, q.qs("_orderBy"), "sortOrder");
            return ok(Http.page(list.stream().map(w -> wikiView(w, q.me())).toList(), q, 20));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (var a : visibleArticles(q.me())) if (str(app, "id").equals(str(a, "appId"))) list.add(a);
        Http.sort(list, q.qs("_orderBy"), "publishDate,DESC");
        return ok(Http.page(list.stream().map(a -> articleView(a, q.me(), false)).toList(), q, 20));
    }

    private MockResponse article(Http.Req q) {
        String id = q.v("articleId");
        if (q.v("type").equals("wiki")) {
            var w = st.wiki.get(id);
            return w == null ? notFound(q) : ok(wikiView(w, q.me()));
        }
        var a = st.articles.get(id);
        if (a == null || (!published(a) && !q.me().equals(str(a, "authorId")))) return notFound(q);
        return ok(articleView(a, q.me(), true));
    }

    Map<String, Object> articleParams(Map<String, Object> e, String key) {
        var app = st.apps.get(str(e, "appId"));
        var s = sender(str(e, "senderId"));
        return obj("appSlug", str(app, "slug"), "senderId", str(e, "senderId"), "senderSlug", str(s, "slug"),
                "appId", str(e, "appId"), "senderType", str(s, "typeName"), "appKey", key, "id", str(e, "id"), "slug", str(e, "id"));
    }

    Map<String, Object> latestArticle(Map<String, Object> a) {
        var app = st.apps.get(str(a, "appId"));
        var s = sender(str(a, "senderId"));
        var params = articleParams(a, "blog");
        return obj("title", str(a, "title"), "senderName", str(s, "displayName"), "publishDate", a.get("publishDate"),
                "modified", a.get("modified"), "teaserImageWideFileId", str(a, "id"), "teaserImageWideSenderId", str(a, "senderId"),
                "appDisplayname", str(app, "displayName"), "articleTarget", obj("name", "blog-article", "params", params),
                "appTarget", obj("name", "app", "params", obj("id", str(a, "appId"), "slug", str(app, "slug"), "appKey", "blog",
                        "senderId", str(a, "senderId"), "senderSlug", str(s, "slug"), "senderType", str(s, "typeName"))),
                "senderTarget", obj("name", str(s, "typeName"), "params", obj("id", str(s, "id"), "slug", str(s, "slug"))),
                "teaserText", str(a, "teaserText"));
    }

    private MockResponse suggestions(Http.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (var a : visibleArticles(q.me())) {
            if (!st.likesOf("blog-article", str(a, "id")).containsKey(q.me())) list.add(a);
        }
        list.sort((x, y) -> Integer.compare(st.likesOf("blog-article", str(y, "id")).size(), st.likesOf("blog-article", str(x, "id")).size()));
        var p = Http.page(list.stream().map(this::latestArticle).toList(), q, 5);
        return ok(obj("content", p.get("content")));
    }

    private MockResponse latestBlog(Http.Req q) {
        var b = q.json();
        List<Object> appIds = Json.list(b.get("appIds"));
        boolean all = appIds.isEmpty() || "ALL".equalsIgnoreCase(str(b, "sourceSelection"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (var a : visibleArticles(q.me())) {
            if (!published(a)) continue;
            if (!all && !appIds.contains(str(a, "appId"))) continue;
            if (bool(b, "onlySubscribed") && !st.subscribed(q.me(), str(a, "senderId"))) continue;
            list.add(a);
        }
        Http.sort(list, List.of("publishDate,DESC"), null);
        int n = (int) num(b, "count", 5);
        return ok(list.subList(0, Math.min(n, list.size())).stream().map(this::latestArticle).toList());
    }

    // ---- wiki ----

    /** An article as the server sends it; a root article's parentId is the empty string. */
    Map<String, Object> wikiView(Map<String, Object> w, String me) {
        String id = str(w, "id");
        long children = st.wiki.values().stream().filter(x -> id.equals(str(x, "parentId"))).count();
        return obj("id", id, "appId", str(w, "appId"), "senderId", str(w, "senderId"), "author", st.sender(str(w, "authorId")),
                "title", str(w, "title"), "displayName", str(w, "title"), "typeName", "wiki-article", "created", w.get("created"),
                "modified", w.get("modified"), "itemType", "wiki-article", "parentPublic", true, "sortOrder", num(w, "sortOrder", 0),
                "wikiArticles", children, "parentId", str(w, "parentId") == null ? "" : str(w, "parentId"), "revisionNumber", num(w, "revisionNumber", 1),
                "defaultLanguage", "en", "translations", new LinkedHashMap<>(), "shareCount", 0L,
                "subscriptionInfo", subscriptionInfo(id), "_permissions", perms(str(w, "authorId"), str(w, "senderId"), me),
                "likeCountResponse", st.likeCount("wiki-article", id, me), "content", str(w, "$content"));
    }

    private MockResponse wikiChildren(Http.Req q) {
        var app = app(q.v("sid"), q.v("aid"));
        if (app == null) return notFound(q);
        String parent = q.q("parentId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (var w : st.wiki.values()) {
            if (!str(app, "id").equals(str(w, "appId"))) continue;
            if (parent == null ? str(w, "parentId") != null : !parent.equals(str(w, "parentId"))) continue;
            list.add(w);
        }
        Http.sort(list, List.of("sortOrder"), null);
        return ok(list.stream().map(w -> wikiView(w, q.me())).toList());
    }

    Map<String, Object> wikiWidget(Map<String, Object> w) {
        var s = sender(str(w, "senderId"));
        return obj("id", str(w, "id"), "title", str(w, "title"), "senderName", str(s, "displayName"), "created", w.get("created"),
                "modified", w.get("modified"), "updated", w.get("modified"),
                "articleTarget", obj("name", "wiki-article", "params", articleParams(w, "wiki")),
                "senderTarget", obj("name", str(s, "typeName"), "params", obj("id", str(s, "id"), "slug", str(s, "slug"))));
    }

    private MockResponse latestWiki(Http.Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (var w : st.wiki.values()) if (q.q("appId") == null || q.q("appId").equals(str(w, "appId"))) list.add(w);
        Http.sort(list, List.of("modified,DESC"), null);
        int n = q.qi("count", 5);
        return ok(list.subList(0, Math.min(n, list.size())).stream().map(this::wikiWidget).toList());
    }

    // ---- senders, pages, communities ----

    Map<String, Object> bySlug(String type, String idOrSlug) {
        for (var s : st.senders.values()) {
            if (type.equals(str(s, "typeName")) && (idOrSlug.equals(str(s, "id")) || idOrSlug.equals(str(s, "slug")))) return s;
        }
        return null;
    }

    /** Senders of a type filtered by term (name, description) and the "filters" parameter. */
    private List<Map<String, Object>> senderList(String type, Http.Req q) {
        String term = q.q("term");
        Map<String, List<String>> filters = new LinkedHashMap<>();
        for (String f : q.qs("filters")) {
            for (String kv : f.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) filters.computeIfAbsent(kv.substring(0, i), k -> new ArrayList<>()).add(kv.substring(i + 1));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (var s : st.senders.values()) {
            if (!type.equals(str(s, "typeName"))) continue;
            if (term != null && !term.isBlank() && !Http.containsIgnoreCase(str(s, "displayName"), term)
                    && !Http.containsIgnoreCase(str(s, "description"), term)) continue;
            List<String> status = filters.get("membershipStatus");
            if (status != null && !status.contains(membership(s, q.me()))
                    && !(status.contains("APPROVED") && "ADMIN".equals(membership(s, q.me())))) continue;
            List<String> cats = filters.get("categories");
            if (cats != null) {
                boolean hit = false;
                for (var c : maps(s.get("categories"))) hit |= cats.contains(str(c, "id"));
                if (!hit) continue;
            }
            if ("workspace".equals(type) && "PRIVATE".equals(str(s, "visibility")) && "NONE".equals(membership(s, q.me()))) continue;
            out.add(s);
        }
        Http.sort(out, q.qs("_orderBy"), "displayName");
        return out;
    }

    String membership(Map<String, Object> s, String me) {
        var m = Json.map(s.get("$members"));
        Object v = m == null ? null : m.get(me);
        return v == null ? "NONE" : String.valueOf(v);
    }

    private Map<String, Object> senderBase(Map<String, Object> s, String me) {
        var v = Json.copy(s);
        String id = str(s, "id");
        var apps = apps(id);
        List<Object> navigation = new ArrayList<>();
        for (var a : apps) navigation.add(obj("name", str(a, "displayName"), "apps", List.of(str(a, "id"))));
        v.put("appNavigation", navigation);
        v.put("topApps", apps.stream().map(a -> appView(a, me)).toList());
        v.put("userSubscriptionsCount", (long) st.subscribers(id).size());
        v.put("defaultLanguage", "en");
        v.put("_permissions", perms(null, id, me));
        return v;
    }

    Map<String, Object> pageView(Map<String, Object> p, String me) {
        var v = senderBase(p, me);
        v.putIfAbsent("adminIds", new ArrayList<>());
        v.put("subscribed", st.subscribed(me, str(p, "id")));
        return v;
    }

    Map<String, Object> workspaceView(Map<String, Object> w, String me) {
        var v = senderBase(w, me);
        var m = Json.map(w.get("$members"));
        long count = m == null ? 0 : m.values().stream().filter(x -> "APPROVED".equals(x) || "ADMIN".equals(x)).count();
        v.put("memberCount", count);
        // an admin is an approved member (the role shows in _permissions.manage), as the joined filter treats it
        v.put("membershipStatus", "ADMIN".equals(membership(w, me)) ? "APPROVED" : membership(w, me));
        return v;
    }

    private MockResponse senders(Http.Req q) {
        String type = q.q("type");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("user".equals(type)) list.addAll(st.users.values());
        else list.addAll(senderList(type == null ? "page" : type, q));
        Http.sort(list, q.qs("_orderBy"), "displayName");
        var p = Http.page(list.stream().map(s -> senderView(str(s, "id"), q.me())).toList(), q, 20);
        p.put("sort", List.of(obj("direction", "ASC", "property", "displayName", "ignoreCase", true,
                "nullHandling", "NATIVE", "ascending", true, "descending", false)));
        return ok(p);
    }

    private MockResponse apps(Http.Req q) {
        if (sender(q.v("sid")) == null) return notFound(q);
        var list = apps(q.v("sid"));
        Http.sort(list, List.of("id"), null);
        return ok(list.stream().filter(a -> bool(a, "active")).map(a -> appView(a, q.me())).toList());
    }

    private MockResponse workspaces(Http.Req q) {
        return ok(Http.page(senderList("workspace", q).stream().map(w -> workspaceView(w, q.me())).toList(), q, 10));
    }

    private MockResponse members(Http.Req q) {
        var w = bySlug("workspace", q.v("id"));
        if (w == null) return notFound(q);
        List<Object> out = new ArrayList<>();
        var m = Json.map(w.get("$members"));
        if (m != null) m.forEach((u, s) -> {
            if (("APPROVED".equals(s) || "ADMIN".equals(s)) && st.contact(u) != null) out.add(obj("user", st.contact(u)));
        });
        return ok(Http.page(out, q, 20));
    }

    /** NONE -> APPROVED (public) or REQUESTED (private, protected); INVITED -> APPROVED. */
    private MockResponse join(Http.Req q) {
        var w = bySlug("workspace", q.v("id"));
        if (w == null) return notFound(q);
        var m = Json.map(w.computeIfAbsent("$members", k -> new LinkedHashMap<>()));
        String now = membership(w, q.me());
        String next = switch (now) {
            case "NONE" -> "PUBLIC".equals(str(w, "visibility")) ? "APPROVED" : "REQUESTED";
            case "INVITED" -> "APPROVED";
            default -> now;
        };
        m.put(q.me(), next);
        return ok(obj("status", next));
    }

    /** Leaves, cancels a request or rejects an invitation; the last admin can't leave. */
    private MockResponse leave(Http.Req q) {
        var w = bySlug("workspace", q.v("id"));
        if (w == null) return notFound(q);
        var m = Json.map(w.get("$members"));
        if (m == null || !m.containsKey(q.me())) return error(400, "Not a member", q);
        if ("ADMIN".equals(m.get(q.me())) && m.values().stream().filter("ADMIN"::equals).count() == 1) {
            return error(400, "The last admin can't leave", q);
        }
        m.remove(q.me());
        return empty(200);
    }

    // ---- files ----

    Map<String, Object> parentChain(String id, int depth) {
        var f = id == null ? null : st.files.get(id);
        if (f == null || depth > 20) return null;
        return obj("id", id, "displayName", str(f, "name"), "parent", parentChain(str(f, "parentId"), depth + 1));
    }

    Map<String, Object> fileView(Map<String, Object> f, String me) {
        String id = str(f, "id");
        boolean folder = bool(f, "folder");
        return obj("id", id, "name", str(f, "name"), "folder", folder, "typeName", folder ? "folder" : "file",
                "contentType", folder ? null : str(f, "contentType"),
                "target", obj("name", folder ? "folder" : "file", "params", obj("id", id, "senderId", str(f, "senderId"),
                        "libraryId", str(f, "appId"), "parentId", str(f, "parentId"))),
                "length", f.get("length"), "description", str(f, "description"), "senderId", str(f, "senderId"),
                "displayName", str(f, "name"), "created", f.get("created"), "modified", f.get("modified"),
                "subscriptionInfo", subscriptionInfo(id), "parent", parentChain(str(f, "parentId"), 0),
                "appRoot", bool(f, "appRoot"), "_permissions", perms(str(f, "authorId"), str(f, "senderId"), me),
                "downloadUrl", folder ? null : "/web/senders/" + str(f, "senderId") + "/documents/" + id,
                "likeCountResponse", st.likeCount("file", id, me), "commentCount", (long) commentsOf("file", id).size());
    }

    private MockResponse files(Http.Req q) {
        String parent = q.q("parentId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (var f : st.files.values()) {
            if (!q.v("sid").equals(str(f, "senderId"))) continue;
            if (parent == null ? !bool(f, "appRoot") && str(f, "parentId") != null : !parent.equals(str(f, "parentId"))) continue;
            list.add(f);
        }
        List<String> order = new ArrayList<>(List.of("folder,DESC"));
        order.addAll(q.qs("_orderBy"));
        Http.sort(list, order, null);
        return ok(Http.page(list.stream().map(f -> fileView(f, q.me())).toList(), q, 20));
    }

    private MockResponse document(Http.Req q) {
        var f = st.files.get(q.v("fid"));
        Store.Blob b = st.blobs.get("file:" + q.v("fid"));
        if (f == null || b == null) return notFound(q);
        return Http.bytes(str(f, "contentType"), b.data(), str(f, "name"));
    }

    private MockResponse authors(Http.Req q) {
        var out = new LinkedHashMap<String, Object>();
        for (String id : q.qs("ids")) {
            var f = st.files.get(id);
            if (f != null && st.contact(str(f, "authorId")) != null) out.put(id, st.contact(str(f, "authorId")));
        }
        return ok(out);
    }

    /** Search filters: the categories the pages or workspaces use ("page-..", "workspace-.."), else the seed's list. */
    private MockResponse filters(Http.Req q) {
        String t = q.v("filterType");
        Object seeded = Json.map(st.config.getOrDefault("searchFilters", Map.of())).get(t);
        if (seeded != null) return ok(seeded);
        String type = t.startsWith("page") ? "page" : t.startsWith("workspace") || t.startsWith("communit") ? "workspace"
                : t.equals("categories") ? null : "none";
        var out = new LinkedHashMap<String, Object>();
        for (var s : st.senders.values()) {
            if (type != null && !type.equals(str(s, "typeName"))) continue;
            for (var c : maps(s.get("categories"))) {
                out.putIfAbsent(str(c, "id"), obj("id", str(c, "id"), "created", s.get("created"), "modified", s.get("created"),
                        "name", str(c, "name")));
            }
        }
        if (out.isEmpty() && "none".equals(type)) return notFound(q);
        return ok(new ArrayList<>(out.values()));
    }

    // ---- landing pages and widgets ----

    private MockResponse landingPages(Http.Req q) {
        String client = q.q("clientType");
        List<Object> out = new ArrayList<>();
        for (var l : maps(st.config.get("landingPages"))) {
            List<Object> types = Json.list(l.get("clientTypes"));
            if (client == null || types.isEmpty() || types.contains(client)) out.add(l);
        }
        return ok(out);
    }

    private MockResponse layout(Http.Req q) {
        var l = st.widgetLayouts.get(q.v("id"));
        if (l == null) {
            for (var x : st.widgetLayouts.values()) if (q.q("parentId") != null && q.q("parentId").equals(str(x, "parentId"))) l = x;
        }
        if (l == null) return notFound(q);
        var v = Json.copy(l);
        v.remove("id");
        v.remove("parentId");
        if ("false".equals(q.q("includeWidgets"))) v.put("widgets", new LinkedHashMap<>());
        return ok(v);
    }

    private MockResponse latestFiles(Http.Req q) {
        String appId = q.q("appId");
        var app = appId == null ? null : st.apps.get(appId);
        if (app == null) return notFound(q);
        List<Map<String, Object>> list = new ArrayList<>();
        for (var f : st.files.values()) if (appId.equals(str(f, "appId")) && !bool(f, "folder")) list.add(f);
        Http.sort(list, List.of("modified,DESC"), null);
        int n = q.qi("count", 5);
        List<Object> docs = new ArrayList<>();
        for (var f : list.subList(0, Math.min(n, list.size()))) {
            var v = fileView(f, q.me());
            v.put("parentId", str(f, "parentId"));
            v.put("subscriptionToken", str(f, "id"));
            v.put("permissions", v.remove("_permissions"));
            v.put("authorName", st.senderName(str(f, "authorId")));
            v.put("sender", st.sender(str(f, "senderId")));
            docs.add(v);
        }
        return ok(obj("app", appView(app, q.me()), "documents", docs));
    }

    private MockResponse downloadWidget(Http.Req q) {
        for (var l : st.widgetLayouts.values()) {
            var slots = Json.map(l.get("widgets"));
            if (slots == null) continue;
            for (Object ws : slots.values()) {
                for (var w : maps(ws)) {
                    if (!q.v("widgetId").equals(str(w, "id"))) continue;
                    List<Object> files = new ArrayList<>();
                    for (var f : maps(Json.map(w.get("settings")).get("_files"))) {
                        var real = st.files.get(str(f, "id"));
                        if (real != null) files.add(obj("id", str(real, "id"), "name", str(real, "name"),
                                "title", str(f, "title") == null ? str(real, "name") : str(f, "title"), "senderId", str(real, "senderId")));
                    }
                    return ok(obj("accessibleFiles", files));
                }
            }
        }
        return notFound(q);
    }
}
