// Stands in for: the company server's HTTP layer (routing, auth check, paging, sorting). Part of the
// back-end stand-in (stubserver) that replaces the app's server on loopback.
package stubserver;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request wrapper, routing table and response helpers. */
public final class Http {
    private Http() {
    }

    @FunctionalInterface
    public interface Handler {
        MockResponse handle(Req r) throws Exception;
    }

    /** One uploaded part of a multipart body. */
    public record Part(String name, String filename, String contentType, byte[] data) {
    }

    /** A parsed request plus the signed-in session (null when anonymous). */
    public static final class Req {
        public final RecordedRequest raw;
        public final String method;
        public final HttpUrl url;
        public final List<String> segs;
        public final String path;
        public final byte[] body;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public Store.Session session;
        private Object json;
        private Map<String, String> form;
        private List<Part> parts;

        Req(RecordedRequest rr) {
            raw = rr;
            method = rr.getMethod();
            url = rr.getRequestUrl();
            List<String> s = new ArrayList<>(url == null ? List.of() : url.pathSegments());
            s.removeIf(String::isEmpty);
            // the app swaps the first segment between its two API contexts; both mean the same here
            if (!s.isEmpty() && s.get(0).equals("api")) s.set(0, "web");
            segs = s;
            path = "/" + String.join("/", s);
            body = rr.getBodySize() > 0 ? rr.getBody().readByteArray() : new byte[0];
        }

        public String v(String name) {
            return vars.get(name);
        }

        public String header(String name) {
            return raw.getHeader(name);
        }

        public String q(String name) {
            return url.queryParameter(name);
        }

        public List<String> qs(String name) {
            List<String> out = new ArrayList<>();
            for (String v : url.queryParameterValues(name)) {
                if (v == null) continue;
                for (String p : v.split(",")) if (!p.isBlank() && !name.equals("_orderBy")) out.add(p.trim());
                if (name.equals("_orderBy")) out.add(v);
            }
            return out;
        }

        public int qi(String name, int def) {
            String v = q(name);
            if (v == null || v.isBlank()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Long ql(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) return null;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body (Map or List), or an empty map. */
        public Object jsonAny() {
            if (json == null) {
                Object parsed = null;
                String ct = header("Content-Type");
                if (body.length > 0 && (ct == null || !ct.contains("x-www-form-urlencoded"))) {
                    try {
                        parsed = Json.parse(text());
                    } catch (IllegalArgumentException ignored) {
                        // not JSON
                    }
                }
                json = parsed == null ? new LinkedHashMap<String, Object>() : parsed;
            }
            return json;
        }

        public Map<String, Object> json() {
            var m = Json.map(jsonAny());
            return m == null ? new LinkedHashMap<>() : m;
        }

        /** Form fields (url-encoded body), falling back to JSON string fields, then the query. */
        public String field(String name) {
            if (form == null) {
                form = new LinkedHashMap<>();
                String ct = header("Content-Type");
                if (ct != null && ct.contains("x-www-form-urlencoded")) {
                    for (String pair : text().split("&")) {
                        int i = pair.indexOf('=');
                        if (i <= 0) continue;
                        form.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
                    }
                } else {
                    json().forEach((k, x) -> {
                        if (x != null && !(x instanceof Map) && !(x instanceof List)) form.put(k, String.valueOf(x));
                    });
                }
            }
            String v = form.get(name);
            return v != null ? v : q(name);
        }

        public List<Part> parts() throws IOException {
            if (parts != null) return parts;
            parts = new ArrayList<>();
            String ct = header("Content-Type");
            MediaType mt = ct == null ? null : MediaType.parse(ct);
            String boundary = mt == null ? null : mt.parameter("boundary");
            if (boundary == null) return parts;
            try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
                MultipartReader.Part p;
                while ((p = reader.nextPart()) != null) {
                    Headers h = p.headers();
                    String cd = h.get("Content-Disposition");
                    parts.add(new Part(param(cd, "name"), param(cd, "filename"), h.get("Content-Type"),
                            p.body().readByteArray()));
                    p.close();
                }
            }
            return parts;
        }

        public Part part(String name) throws IOException {
            for (Part p : parts()) if (name.equals(p.name())) return p;
            for (Part p : parts()) if (p.filename() != null) return p;
            return null;
        }

        public String cookie(String name) {
            String all = header("Cookie");
            if (all == null) return null;
            for (String c : all.split(";")) {
                String t = c.trim();
                if (t.startsWith(name + "=")) return t.substring(name.length() + 1);
            }
            return null;
        }

        /** The signed-in user's id; handlers that need a session run only after the auth check. */
        public String me() {
            return session == null ? null : session.userId;
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String param(String header, String name) {
        if (header == null) return null;
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.startsWith(name + "=")) {
                String v = t.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    /** A route: method + path pattern ("{x}" one segment, "{x*}" the rest); pub = no sign-in needed. */
    public record Route(String method, String[] pattern, boolean pub, Handler handler) {
        boolean match(Req r) {
            if (!method.equals(r.method)) return false;
            List<String> s = r.segs;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.endsWith("*}")) {
                    if (i >= s.size()) return false;
                    vars.put(p.substring(1, p.length() - 2), String.join("/", s.subList(i, s.size())));
                    r.vars.putAll(vars);
                    return true;
                }
                if (i >= s.size()) return false;
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), s.get(i));
                else if (!p.equals(s.get(i))) return false;
            }
            if (pattern.length != s.size()) return false;
            r.vars.putAll(vars);
            return true;
        }
    }

    /** The routing table; routes are tried in the order they were added. */
    public static final class Routes {
        final List<Route> list = new ArrayList<>();

        public Routes add(String method, String path, Handler h) {
            list.add(new Route(method, split(path), false, h));
            return this;
        }

        public Routes pub(String method, String path, Handler h) {
            list.add(new Route(method, split(path), true, h));
            return this;
        }

        static String[] split(String path) {
            return Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
        }

        Route find(Req r) {
            for (Route route : list) {
                r.vars.clear();
                if (route.match(r)) return route;
            }
            return null;
        }
    }

    // ---- responses ----

    public static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(Json.write(body));
    }

    public static MockResponse ok(Object body) {
        return json(200, body);
    }

    public static MockResponse empty(int code) {
        return new MockResponse().setResponseCode(code);
    }

    public static MockResponse error(int code, String message, Req r) {
        return json(code, Json.obj("requestUri", r == null ? "" : r.path, "timestamp", System.currentTimeMillis(),
                "message", message, "httpStatusReasonPhrase", reason(code)));
    }

    public static MockResponse notFound(Req r) {
        return error(404, "Not found: " + r.path, r);
    }

    public static MockResponse bytes(String contentType, byte[] data, String filename) {
        MockResponse m = new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", contentType == null ? "application/octet-stream" : contentType)
                .setBody(new Buffer().write(data));
        if (filename != null) m.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\"");
        return m;
    }

    public static MockResponse html(String page) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(page);
    }

    public static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    static String reason(int code) {
        return switch (code) {
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 409 -> "Conflict";
            case 503 -> "Service Unavailable";
            default -> "OK";
        };
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- paging and sorting ----

    /** A page in the server's ContentResponse shape: _page (0-based) or _offset, and _pageSize. */
    public static Map<String, Object> page(List<?> all, Req r, int defaultSize) {
        int size = r == null ? defaultSize : r.qi("_pageSize", defaultSize);
        if (size <= 0) size = defaultSize;
        Integer offsetParam = r != null && r.q("_offset") != null ? r.qi("_offset", 0) : null;
        int number = r == null ? 0 : Math.max(0, r.qi("_page", 0));
        int offset = offsetParam != null ? Math.max(0, offsetParam) : number * size;
        if (offsetParam != null) number = offset / size;
        int total = all.size();
        List<?> content = offset >= total ? List.of() : all.subList(offset, Math.min(total, offset + size));
        int totalPages = (total + size - 1) / size;
        return Json.obj("first", offset == 0, "last", offset + size >= total, "totalPages", totalPages,
                "totalElements", total, "numberOfElements", content.size(), "offset", offset, "number", number,
                "size", size, "content", new ArrayList<>(content));
    }

    /**
     * Sorts by each _orderBy value in turn: "field,ASC|DESC", "-field", "+field", "field" (".sort"
     * suffix ignored). The field "id" sorts by creation order ($seq).
     */
    public static void sort(List<Map<String, Object>> items, List<String> orderBy, String def) {
        List<String> keys = orderBy == null || orderBy.isEmpty() ? (def == null ? List.of() : List.of(def)) : orderBy;
        Comparator<Map<String, Object>> cmp = null;
        for (String k : keys) {
            String[] p = k.trim().split("[, ]+");
            String f = p[0];
            boolean desc = p.length > 1 && p[1].equalsIgnoreCase("desc");
            if (f.startsWith("-")) {
                desc = true;
                f = f.substring(1);
            } else if (f.startsWith("+")) f = f.substring(1);
            if (f.endsWith(".sort")) f = f.substring(0, f.length() - 5);
            final String field = f.equals("id") ? "$seq" : f;
            Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
            if (desc) c = c.reversed();
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) items.sort(cmp);
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number x && b instanceof Number y) return Long.compare(x.longValue(), y.longValue());
        if (a instanceof Boolean x && b instanceof Boolean y) return Boolean.compare(x, y);
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /** Keeps items whose updatedId lies strictly between min and max (either may be null). */
    public static List<Map<String, Object>> updatedBetween(List<Map<String, Object>> items, Long min, Long max) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (var m : items) {
            long u = Json.num(m, "updatedId", 0);
            if (min != null && u <= min) continue;
            if (max != null && u >= max) continue;
            out.add(m);
        }
        return out;
    }

    public static boolean containsIgnoreCase(String hay, String needle) {
        return hay != null && needle != null && hay.toLowerCase().contains(needle.toLowerCase());
    }
}
