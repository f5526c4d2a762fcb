// Stands in for: the company server's sign-in side: backend version, SSO settings, sign-in providers,
// password and web sign-in, OAuth token grants (password, authorization_code, refresh_token), CSRF,
// logout, password change, terms of use and magic links. Part of the back-end stand-in (stubserver).
package stubserver;

import okhttp3.mockwebserver.MockResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.Http.error;
import static stubserver.Http.esc;
import static stubserver.Http.html;
import static stubserver.Http.ok;
import static stubserver.Json.obj;
import static stubserver.Json.str;

/** Onboarding and sign-in endpoints, plus the few web pages the app opens in a browser or WebView. */
final class AuthApi {
    static final String COOKIE = "COYOSESSION";
    static final int MAX_ATTEMPTS = 5;
    static final long BLOCK_MS = 5 * 60_000L;

    private final Store st;

    AuthApi(Store st) {
        this.st = st;
    }

    void register(Http.Routes r) {
        r.pub("GET", "/web/system/version", q -> ok(st.config.get("backendVersion")))
                .pub("GET", "/web/version", q -> ok(st.config.get("backendVersion")))
                .pub("GET", "/web/sso/settings", q -> ok(st.config.get("ssoSettings")))
                .pub("GET", "/web/authentication/providers", q -> ok(Json.maps(st.config.get("authProviders")).stream()
                        .filter(p -> Json.bool(p, "active")).toList()))
                .pub("GET", "/web/csrf", this::csrf)
                .pub("POST", "/web/auth/login", this::webLogin)
                .pub("POST", "/web/oauth/token", this::tokenGrant)
                .pub("POST", "/web/auth/logout", this::logout)
                .add("DELETE", "/web/oauth/revoke_token", this::logout)
                .add("PUT", "/web/users/{userId}/password", this::changePassword)
                .pub("GET", "/web/sso/login/{slug}", this::ssoPage)
                .pub("POST", "/web/sso/login/{slug}", this::ssoSubmit)
                .add("GET", "/web/terms/suitable", q -> ok(terms(q)))
                .add("PUT", "/web/terms/accept", q -> termsAnswer(q, "ACCEPTED"))
                .add("PUT", "/web/terms/decline", q -> termsAnswer(q, "DECLINED"))
                .add("GET", "/web/magic-link", q -> {
                    String t = st.token(24);
                    st.magicTokens.put(t, q.me());
                    return ok(obj("token", t));
                })
                .add("GET", "/web/authorization/token", q -> ok(obj("token", st.jwt(q.me(), "user", 600))))
                .pub("GET", "/f/terms", this::termsPage);
    }

    // ---- password check shared by every sign-in form ----

    /** Checks the credentials: the user, or the error reply (401 wrong, 403 USER_BLOCKED). */
    Object check(String username, String password, Http.Req q) {
        var u = st.userByName(username);
        if (u == null || !Json.bool(u, "active")) return error(401, "Bad credentials", q);
        String id = str(u, "id");
        Long until = st.blockedUntil.get(id);
        if (until != null && until > Store.now()) return blocked(until);
        if (password == null || !password.equals(str(u, "$password"))) {
            int n = st.failedLogins.merge(id, 1, Integer::sum);
            if (n >= MAX_ATTEMPTS) {
                st.failedLogins.remove(id);
                long b = Store.now() + BLOCK_MS;
                st.blockedUntil.put(id, b);
                return blocked(b);
            }
            return error(401, "Bad credentials", q);
        }
        st.failedLogins.remove(id);
        st.blockedUntil.remove(id);
        return u;
    }

    private static MockResponse blocked(long until) {
        long left = Math.max(1, (until - Store.now()) / 1000);
        return Http.json(403, obj("errorCode", "USER_BLOCKED", "blockingTimeLeft", left));
    }

    static String setCookie(Store.Session s) {
        return COOKIE + "=" + s.cookie + "; Path=/; Secure; HttpOnly";
    }

    // ---- endpoints ----

    private MockResponse csrf(Http.Req q) {
        if (q.session == null) return error(401, "No session", q);
        return ok(obj("token", q.session.csrf, "parameterName", "_csrf", "headerName", "X-CSRF-TOKEN"));
    }

    /** Web (cookie) sign-in: form or JSON with username and password; sets the session cookie. */
    private MockResponse webLogin(Http.Req q) {
        Object res = check(q.field("username"), q.field("password"), q);
        if (res instanceof MockResponse m) return m;
        var u = Json.map(res);
        Store.Session s = st.newSession(str(u, "id"), false);
        return ok(obj("email", str(u, "email"), "slug", str(u, "slug")))
                .addHeader("Set-Cookie", setCookie(s));
    }

    /** OAuth token endpoint: grant_type password, authorization_code or refresh_token. */
    private MockResponse tokenGrant(Http.Req q) {
        String grant = q.field("grant_type");
        Store.Session s;
        if ("password".equals(grant)) {
            Object res = check(q.field("username"), q.field("password"), q);
            if (res instanceof MockResponse m) return m;
            s = st.newSession(str(Json.map(res), "id"), false);
        } else if ("authorization_code".equals(grant)) {
            String userId = q.field("code") == null ? null : st.authCodes.remove(q.field("code"));
            if (userId == null) return Http.json(400, obj("error", "invalid_grant", "error_description", "Invalid authorization code"));
            s = st.newSession(userId, true);
        } else if ("refresh_token".equals(grant)) {
            s = q.field("refresh_token") == null ? null : st.sessionsByRefresh.get(q.field("refresh_token"));
            if (s == null) return Http.json(400, obj("error", "invalid_grant", "error_description", "Invalid refresh token"));
            st.rotate(s);
        } else {
            return Http.json(400, obj("error", "unsupported_grant_type"));
        }
        var u = st.user(s.userId);
        return ok(obj("access_token", s.accessToken, "refresh_token", s.refreshToken, "token_type", "bearer",
                "expires_in", 3600L, "scope", "read write", "tenant", str(u, "tenant"),
                "external", Json.bool(u, "externalWorkspaceMember"), "moderator_mode", false, "jti", st.newId()))
                .addHeader("Set-Cookie", setCookie(s));
    }

    private MockResponse logout(Http.Req q) {
        st.endSession(q.session);
        return Http.empty(200).addHeader("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0; Secure; HttpOnly");
    }

    private MockResponse changePassword(Http.Req q) {
        String id = "me".equals(q.v("userId")) ? q.me() : q.v("userId");
        if (!q.me().equals(id)) return error(403, "Only the own password can be changed", q);
        var b = q.json();
        var u = st.user(id);
        if (!String.valueOf(b.get("oldPassword")).equals(str(u, "$password"))) return error(400, "Old password is wrong", q);
        String np = str(b, "newPassword");
        if (np == null || np.isBlank()) return error(400, "New password is empty", q);
        u.put("$password", np);
        u.put("isTemporaryPassword", false);
        st.touch(u);
        return Http.empty(200);
    }

    // ---- SSO / web sign-in page ----

    /** The provider's sign-in page: a form that posts back here. */
    private MockResponse ssoPage(Http.Req q) {
        var p = provider(q.v("slug"));
        if (p == null) return Http.notFound(q);
        String hidden = hiddenFields(q, "clientType", "redirect_uri");
        return html(page("Sign in with " + esc(str(p, "name")),
                "<form method='post'>" + hidden
                        + "<p><input name='username' id='username' placeholder='Username'></p>"
                        + "<p><input name='password' id='password' type='password' placeholder='Password'></p>"
                        + "<p><button type='submit' id='submit'>Sign in</button></p></form>"));
    }

    /**
     * Checks the credentials. An ENGAGE client gets a redirect to the app's callback with an
     * authorization code (or an errorCode); a web sign-in gets the session cookie and a page that
     * tells the app's JavaScript bridge.
     */
    private MockResponse ssoSubmit(Http.Req q) {
        if (provider(q.v("slug")) == null) return Http.notFound(q);
        boolean engage = "ENGAGE".equals(q.field("clientType"));
        Object res = check(q.field("username"), q.field("password"), q);
        if (engage) {
            String cb = q.field("redirect_uri") != null ? q.field("redirect_uri")
                    : System.getProperty("stubserver.ssoCallback", String.valueOf(st.config.getOrDefault("ssoCallback", "quaranix-engage://sso")));
            String sep = cb.contains("?") ? "&" : "?";
            if (res instanceof MockResponse m) {
                String code = m.getStatus().contains("403") ? "SSO_LOGIN_DENIED" : "SSO_USER_NOT_FOUND";
                return Http.redirect(cb + sep + "success=false&errorCode=" + code);
            }
            String code = st.token(18);
            st.authCodes.put(code, str(Json.map(res), "id"));
            return Http.redirect(cb + sep + "success=true&authorization_code=" + code);
        }
        if (res instanceof MockResponse) {
            return html(page("Sign-in failed", "<p id='error'>Wrong username or password.</p>"
                    + "<script>window.AndroidJavascriptBridge&&AndroidJavascriptBridge.postMessage("
                    + "'{\"name\":\"authService:login:failed\",\"data\":{\"sso\":true}}');</script>"));
        }
        Store.Session s = st.newSession(str(Json.map(res), "id"), true);
        return html(page("Signed in", "<p id='done'>Signed in.</p>"
                + "<script>window.AndroidJavascriptBridge&&AndroidJavascriptBridge.postMessage("
                + "'{\"name\":\"authService:login:success\",\"data\":{\"sso\":true}}');</script>"))
                .addHeader("Set-Cookie", setCookie(s));
    }

    private Map<String, Object> provider(String slug) {
        for (var p : Json.maps(st.config.get("authProviders"))) if (slug.equals(str(p, "slug"))) return p;
        return null;
    }

    private static String hiddenFields(Http.Req q, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (q.q(n) != null) sb.append("<input type='hidden' name='").append(n).append("' value='").append(esc(q.q(n))).append("'>");
        }
        return sb.toString();
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    // ---- terms of use ----

    private Map<String, Object> terms(Http.Req q) {
        var t = Json.copy(Json.map(st.config.get("terms")));
        var u = st.user(q.me());
        if (t != null) {
            t.put("language", u == null ? "en" : str(u, "language"));
            t.put("url", "/f/terms");
        }
        return t;
    }

    private MockResponse termsAnswer(Http.Req q, String answer) {
        var u = st.user(q.me());
        u.put("termsAcceptance", answer);
        st.touch(u);
        return Http.empty(200);
    }

    /** The terms page the app shows in a WebView; a magic-link secret signs the page in. */
    private MockResponse termsPage(Http.Req q) {
        Store.Session s = q.session;
        MockResponse extra = null;
        String secret = q.q("secret");
        if (secret != null && st.magicTokens.containsKey(secret)) {
            s = st.newSession(st.magicTokens.remove(secret), false);
            extra = new MockResponse();
        }
        var t = Json.map(st.config.get("terms"));
        String csrf = s == null ? "" : s.csrf;
        String js = "function answer(a){fetch('/web/terms/'+a,{method:'PUT',credentials:'same-origin',"
                + "headers:{'X-CSRF-TOKEN':'" + csrf + "'}}).then(function(r){document.getElementById('state').textContent=a+' '+r.status;});}";
        MockResponse m = html(page(esc(str(t, "title")), "<div id='text'>" + str(t, "text") + "</div>"
                + "<p><button id='accept' onclick=\"answer('accept')\">Accept</button> "
                + "<button id='decline' onclick=\"answer('decline')\">Decline</button></p><p id='state'></p>"
                + "<script>" + js + "</script>"));
        if (extra != null) m.addHeader("Set-Cookie", setCookie(s));
        return m;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
