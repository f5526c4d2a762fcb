package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.db.migrations.SessionPreferences;
import app.sync.ModelSyncer;
import com.bumptech.glide.Glide;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.quaranix.zalando.engage.android.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;

/**
 * Test support: starts the server stand-in and signs in as the seeded user "demo" through the
 * onboarding screens (welcome → domain → username and password), so the app's own Koin graph and
 * session preferences hold the session. Activities started by the sign-in are consumed.
 */
public final class SignedInApp {
    private static final List<WebSocketService> services = new ArrayList<>();
    private SignedInApp() {
    }

    public static StubServer start() throws Exception {
        return start("demo", "demo-password");
    }

    public static StubServer start(String username, String password) throws Exception {
        StubServer server = StubServer.start(0);
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        OnBoardingActivity activity = controller.get();
        idle();
        activity.findViewById(R.id.primaryButton).performClick();
        idle();
        ((TextView) activity.findViewById(R.id.domain)).setText(server.getDomain());
        activity.findViewById(R.id.nextButton).performClick();
        await(activity, () -> activity.findViewById(R.id.signInButton) != null, "the sign-in screen");
        ((TextView) activity.findViewById(R.id.userName)).setText(username);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.signInButton).performClick();
        await(activity, () -> shadowOf(app).peekNextStartedActivity() != null
            || activity.findViewById(R.id.errorText).getVisibility() == View.VISIBLE, "the signed-in screen");
        if (!prefs().isLoggedIn()) {
            throw new AssertionError("sign-in failed: " + ((TextView) activity.findViewById(R.id.errorText)).getText());
        }
        controller.pause().stop().destroy();
        bindAsAndroidWould(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // consume what the sign-in started
        }
        // The sync that the sign-in starts stores the chats and contacts again, and the screens
        // showing them bind them anew; a test starts once it is over.
        ModelSyncer syncer = KoinJavaComponent.get(ModelSyncer.class);
        await(activity, () -> server.recentRequests().contains("GET /web/users/download/zip"), "the sign-in's contact sync");
        await(activity, () -> Boolean.FALSE.equals(syncer.getContactsSyncing().getValue()), "the end of the sign-in's sync");
        return server;
    }

    /**
     * Robolectric answers a bind to an unregistered service with a null binder; Android hands the
     * service's own. Registers WebSocketService's binder (or, if the service can't start, makes the
     * bind fail without a callback).
     */
    static void bindAsAndroidWould(Application app) {
        ComponentName cn = new ComponentName(app, WebSocketService.class);
        try {
            WebSocketService ws = Robolectric.buildService(WebSocketService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(cn, ws.onBind(new Intent(app, WebSocketService.class)));
            services.add(ws);
        } catch (RuntimeException | LinkageError e) {
            shadowOf(app).declareComponentUnbindable(cn);
        }
    }

    public static SessionPreferences prefs() {
        return KoinJavaComponent.get(SessionPreferences.class);
    }

    /** Ends the test's app as its process would end: the bound services stop (no reconnects), then the stand-in. */
    public static void stop(StubServer server) {
        for (WebSocketService ws : services) {
            try {
                ws.onUnbind(new Intent());
                ws.onDestroy();
            } catch (RuntimeException e) {
                // teardown only
            }
        }
        services.clear();
        server.shutdown();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (20 s at most). */
    public static void await(Activity on, BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + on);
            Thread.sleep(20);
        }
    }

    /** A JUnit rule: signed in before each test, the stand-in stopped after it. */
    public static final class Session extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            // Glide's singleton outlives a test's app, and its loader holds that test's closed Koin scope.
            Glide.tearDown();
            server = start();
        }

        @Override
        protected void after() {
            stop(server);
            // What the app still had under way lands in this test's main looper, not in the next
            // test's set-up; its failures against the stopped stand-in are no part of the test.
            for (int i = 0; i < 5; i++) {
                try {
                    Thread.sleep(40);
                    idle();
                } catch (InterruptedException | RuntimeException e) {
                    // teardown only
                }
            }
        }
    }
}
