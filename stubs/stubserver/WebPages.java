// Stands in for: the company server's web front end, for the few pages the app opens in a WebView or
// a browser tab (blog and wiki article views, profiles, timeline items, files). Part of the back-end
// stand-in (stubserver); the pages are plain HTML built from the store.
package stubserver;

import okhttp3.mockwebserver.MockResponse;

import java.util.List;
import java.util.Map;

import static stubserver.Http.esc;
import static stubserver.Json.str;

final class WebPages {
    private final Store st;

    WebPages(Store st) {
        this.st = st;
    }

    void register(Http.Routes r) {
        r.pub("GET", "/{path*}", this::page);
    }

    /** Any other GET outside /web: a page about the entity the path names, or 404. */
    private MockResponse page(Http.Req q) {
        List<String> s = q.segs;
        if (s.isEmpty() || s.get(0).equals("web")) return Http.notFound(q);
        String last = s.get(s.size() - 1);
        var a = st.articles.get(last);
        if (a != null && s.contains("blog")) return article(str(a, "title"), str(a, "$content"), str(a, "authorId"));
        var w = st.wiki.get(last);
        if (w != null && s.contains("wiki")) return article(str(w, "title"), str(w, "$content"), str(w, "authorId"));
        if (s.get(0).equals("profile") && s.size() > 1 && st.user(s.get(1)) != null) {
            var u = st.user(s.get(1));
            return Http.html(AuthApi.page(esc(str(u, "displayName")), "<p>" + esc(str(u, "email")) + "</p>"));
        }
        if (s.get(0).equals("timeline") && st.timeline.containsKey(last)) {
            var i = st.timeline.get(last);
            return article(st.senderName(str(i, "authorId")), esc(str(Json.map(i.get("data")), "message")), null);
        }
        if (s.get(0).equals("files") && s.size() > 2 && st.files.containsKey(s.get(2))) {
            var f = st.files.get(s.get(2));
            return Http.html(AuthApi.page(esc(str(f, "name")), "<a id='download' href='/web/senders/" + str(f, "senderId")
                    + "/documents/" + str(f, "id") + "'>Download</a>"));
        }
        for (var x : st.senders.values()) {
            if (s.size() > 1 && (s.get(1).equals(str(x, "slug")) || s.get(1).equals(str(x, "id")))) {
                return Http.html(AuthApi.page(esc(str(x, "displayName")), "<p>" + esc(str(x, "description")) + "</p>"));
            }
        }
        return Http.notFound(q);
    }

    private MockResponse article(String title, String html, String authorId) {
        String by = authorId == null ? "" : "<p class='author'>" + esc(st.senderName(authorId)) + "</p>";
        return Http.html(AuthApi.page(esc(title), by + "<article>" + (html == null ? "" : html) + "</article>"));
    }
}
