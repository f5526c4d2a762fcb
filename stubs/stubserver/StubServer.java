// Stands in for: the app's company server (REST under /web and /api, web sign-in pages, STOMP over
// WebSocket), on loopback over HTTPS. Entry point of the back-end stand-in (stubserver): run main()
// for a standing server, or StubServer.start(port) from tests.
package stubserver;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The back-end stand-in. Every reply is computed from the {@link Store} and the request; signing in
 * (cookie session or bearer token) is needed for everything but the onboarding calls.
 */
public final class StubServer {
    public static final String PASSWORD = "changeit";
    public static final String ALIAS = "stubserver";

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Stomp stomp = new Stomp();
    private final Http.Routes routes = new Http.Routes();
    private final Deque<String> recent = new ArrayDeque<>();
    private final Thread drainer;
    private final ChatApi chat;

    private StubServer(Store store) {
        this.store = store;
        PeopleApi people = new PeopleApi(store, stomp);
        chat = new ChatApi(store, stomp);
        new AuthApi(store).register(routes);
        people.register(routes);
        chat.register(routes);
        new ContentApi(store, stomp, people).register(routes);
        people.registerLast(routes);
        new PublicLinks(store).register(routes);
        new WebPages(store).register(routes);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded once handled, so a request seen in recentRequests() has changed the store
                try {
                    return handle(request);
                } finally {
                    synchronized (recent) {
                        recent.addLast(request.getMethod() + " " + request.getPath());
                        while (recent.size() > 500) recent.removeFirst();
                    }
                }
            }
        });
        // MockWebServer keeps every request; take them off its queue so a long run stays small
        drainer = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    server.takeRequest();
                }
            } catch (InterruptedException ignored) {
                // shutting down
            }
        }, "stubserver-drain");
        drainer.setDaemon(true);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed and key store. */
    public static StubServer start(int port) throws IOException {
        return start(port, Store.fromDefaultSeed());
    }

    public static StubServer start(int port, Store store) throws IOException {
        return start(InetAddress.getByName("127.0.0.1"), port, store);
    }

    /** Starts on another loopback address too, e.g. for a second host name on the default HTTPS port. */
    public static StubServer start(InetAddress address, int port, Store store) throws IOException {
        StubServer s = new StubServer(store);
        s.server.useHttps(sslContext().getSocketFactory(), false);
        s.server.setProtocols(List.of(Protocol.HTTP_1_1));
        s.server.start(address, port);
        s.drainer.start();
        return s;
    }

    /** "127.0.0.1:PORT": what a person types as the workspace domain at onboarding. */
    public String getDomain() {
        return "127.0.0.1:" + server.getPort();
    }

    public int getPort() {
        return server.getPort();
    }

    public Store store() {
        return store;
    }

    public Stomp stomp() {
        return stomp;
    }

    /** A colleague writes into a chat, as if from their own app: stored, counted unread, pushed over STOMP. */
    public java.util.Map<String, Object> postMessage(String channelId, String fromUserId, String text) {
        synchronized (store) {
            return chat.postAs(channelId, fromUserId, text);
        }
    }

    /** The last requests served ("METHOD /path?query"), oldest first. */
    public List<String> recentRequests() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    public void shutdown() {
        stomp.shutdown();
        drainer.interrupt();
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }

    // ---- request handling ----

    MockResponse handle(RecordedRequest rr) {
        Http.Req r;
        try {
            r = new Http.Req(rr);
        } catch (RuntimeException e) {
            return Http.error(400, "Bad request: " + e.getMessage(), null);
        }
        r.session = session(r);
        MockResponse outdated = versionGate(r);
        if (outdated != null) return outdated;
        if (r.segs.size() >= 3 && r.segs.get(0).equals("web") && r.segs.get(1).equals("ws")) return webSocket(r);
        Http.Route route = routes.find(r);
        if (route == null) return Http.notFound(r);
        // while the workspace's maintenance notice is active, only the public calls are answered
        if (!route.pub() && Json.bool(Json.map(store.config.get("maintenance")), "active"))
            return Http.error(503, "The workspace is under maintenance", r);
        if (!route.pub() && r.session == null) return Http.error(401, "Full authentication is required", r);
        try {
            synchronized (store) {
                return route.handler().handle(r);
            }
        } catch (IllegalArgumentException | ClassCastException | NullPointerException e) {
            return Http.error(400, "Bad request: " + e, r);
        } catch (Exception e) {
            return Http.error(500, "Stand-in failure: " + e, r);
        }
    }

    /** The session named by "Authorization: Bearer", the access_token parameter or the session cookie. */
    private Store.Session session(Http.Req r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            Store.Session s = store.sessionsByToken.get(auth.substring(7).trim());
            if (s != null) return s;
        }
        String token = r.url == null ? null : r.q("access_token");
        if (token != null && store.sessionsByToken.containsKey(token)) return store.sessionsByToken.get(token);
        String cookie = r.cookie(AuthApi.COOKIE);
        return cookie == null ? null : store.sessionsByCookie.get(cookie);
    }

    /** An app older than the seed's minClientVersion (X-Client-Version header) gets the forced-update 400. */
    private MockResponse versionGate(Http.Req r) {
        Object min = store.config.get("minClientVersion");
        String have = r.header("X-Client-Version");
        if (min == null || have == null || compareVersions(have, String.valueOf(min)) >= 0) return null;
        return Http.json(400, Json.obj("errorStatus", "MESSENGER_VERSION_OUTDATED", "requestUri", r.path,
                "timestamp", Store.now(), "message", "Please update the app", "httpStatusReasonPhrase", "Bad Request"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private MockResponse webSocket(Http.Req r) {
        if (!"websocket".equalsIgnoreCase(r.header("Upgrade"))) return Http.error(400, "WebSocket upgrade expected", r);
        Store.Session s = r.session;
        // the web platform's socket URL carries the session's CSRF token (_csrf, or the X-CSRF-TOKEN header)
        String csrf = r.q("_csrf") != null ? r.q("_csrf") : r.header("X-CSRF-TOKEN");
        for (Store.Session x : store.sessionsByCookie.values()) if (s == null && csrf != null && csrf.equals(x.csrf)) s = x;
        if (s == null) return Http.error(401, "Full authentication is required", r);
        return new MockResponse().withWebSocketUpgrade(stomp.open(s.userId));
    }

    // ---- TLS ----

    /** Loads the key store named by stubserver.keystore; makes it (and a trust store beside it) when missing. */
    static SSLContext sslContext() throws IOException {
        Path ks = Path.of(System.getProperty("stubserver.keystore", "target/stubserver/server.p12"));
        try {
            if (!Files.exists(ks)) makeKeyStore(ks);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS set-up failed for " + ks + ": " + e, e);
        }
    }

    /** keytool makes the key pair (SAN ip:127.0.0.1, dns:localhost); truststore.p12 gets its certificate. */
    static void makeKeyStore(Path ks) throws Exception {
        if (ks.toAbsolutePath().getParent() != null) Files.createDirectories(ks.toAbsolutePath().getParent());
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new IOException("keytool failed: " + out);
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            key.load(in, PASSWORD.toCharArray());
        }
        Path trust = ks.toAbsolutePath().resolveSibling("truststore.p12");
        if (!Files.exists(trust)) {
            KeyStore t = KeyStore.getInstance("PKCS12");
            t.load(null, null);
            t.setCertificateEntry(ALIAS, key.getCertificate(ALIAS));
            try (OutputStream o = Files.newOutputStream(trust)) {
                t.store(o, PASSWORD.toCharArray());
            }
        }
    }

    /** Runs the stand-in until stopped: port from the first argument, -Dstubserver.port, or 8443. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8443);
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::shutdown));
        System.out.println("stub server at https://" + s.getDomain());
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
