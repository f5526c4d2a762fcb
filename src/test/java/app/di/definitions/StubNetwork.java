/*
 * Builds a private Koin application from the app's network definitions. It holds preferences,
 * Moshi, the interceptors, three named OkHttp clients and the onboard API. It also holds an
 * ErrorStateHandler that adds reports to a list, and a CrashProxy whose every call returns null.
 * The constructor starts a StubServer and stores its domain in SessionPreferences before anything
 * resolves a client. Tests then sign in through the onboard API, create Retrofit interfaces on a
 * named client with api(), read the reported error state and run suspend calls with await().
 * close() ends both Koin and the server.
 */
package app.di.definitions;

import android.content.SharedPreferences;
import android.content.res.Resources;
import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;
import app.crash.CrashProxy;
import app.db.migrations.SessionPreferences;
import app.network.UrlLoggingInterceptor;
import app.network.interceptor.ClientHeadersInterceptor;
import app.network.interceptor.CrashReportingInterceptor;
import app.network.interceptor.CsrfTokenInterceptor;
import app.network.interceptor.ErrorMessageInterceptor;
import app.network.interceptor.HostRewriteInterceptor;
import app.network.interceptor.LoggingExclusionInterceptor;
import app.network.interceptor.ServerSwitchInterceptor;
import app.network.interceptor.TrafficStatsInterceptor;
import app.network.interceptor.WebSessionInterceptor;
import app.ui.error.SessionState;
import app.ui.error.ErrorStateHandler;
import com.quaranix.messenger.android.io.api.OnboardApiInterface;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import io.reactivex.Scheduler;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.definition.Definitions;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * The app's network graph, built from its own Koin definitions (those of RetrofitModule that are in
 * the build), with a fresh server stand-in as the stored workspace domain. Test support only.
 */
public final class StubNetwork {
    /**
     * Started by the constructor; tests read and edit its store directly.
     */
    public final StubServer server;
    /**
     * Collects every throwable the ErrorStateHandler reports, in order, for tests to inspect.
     */
    public final List<Throwable> reported = new ArrayList<>();
    /**
     * init() creates a Koin that is not registered globally, so these definitions live apart from
     * any Koin the application starts.
     */
    private final KoinApplication koin = KoinApplication.init();
    private final Scope scope;

    public StubNetwork() throws IOException {
        // Port 0 lets the system pick any free port; the chosen one becomes part of getDomain().
        server = StubServer.start(0);
        Module m = new Module(false, false);
        single(m, SharedPreferences.class, null, SharedPreferencesFactory.INSTANCE);
        single(m, Resources.class, null, AndroidResourcesDefinition.INSTANCE);
        single(m, Moshi.class, null, MoshiProvider.INSTANCE);
        single(m, SessionPreferences.class, null, SessionPreferencesDefinitionKt.getSessionPreferencesDefinition());
        single(m, JsonAdapter.class, "JsonAdapterErrorResponse", ErrorResponseAdapterProvider.INSTANCE);
        // The handler passes reports to this list instead of any app-level sink.
        single(m, ErrorStateHandler.class, null, (s, p) -> new ErrorStateHandler(reported::add));
        // A dynamic proxy implements every CrashProxy method by returning null, so crash reporting
        // does nothing here.
        CrashProxy crash = (CrashProxy) Proxy.newProxyInstance(CrashProxy.class.getClassLoader(),
            new Class<?>[] {CrashProxy.class}, (o, method, args) -> null);
        single(m, CrashProxy.class, null, (s, p) -> crash);
        single(m, UrlLoggingInterceptor.PathListener.class, null, LinkHandlerDefinitionKt.getLinkHandler());
        single(m, TrafficStatsInterceptor.class, null, TrafficStatsInterceptorDefinitionKt.getTrafficStatsInterceptor());
        single(m, HostRewriteInterceptor.class, null, HostRewriteInterceptorDefinition.INSTANCE);
        single(m, ServerSwitchInterceptor.class, null, ServerSwitchInterceptorProvider.INSTANCE);
        single(m, LoggingExclusionInterceptor.class, null, LoggingExclusionInterceptorDefinitionKt.getAppLoggingInterceptor());
        single(m, CrashReportingInterceptor.class, null, CrashReportingInterceptorDefinition.INSTANCE);
        single(m, UrlLoggingInterceptor.class, null, UrlLoggingInterceptorDefinition.INSTANCE);
        single(m, ClientHeadersInterceptor.class, null, ClientHeaderInterceptorFactory.INSTANCE);
        single(m, ErrorMessageInterceptor.class, null, ErrorResponseInterceptorFactory.INSTANCE);
        single(m, CsrfTokenInterceptor.class, null, CsrfTokenInterceptorDefinition.INSTANCE);
        single(m, WebSessionInterceptor.class, null, WebSessionInterceptorDefinitionKt.getWebSessionInterceptorDefinition());
        // The onboard client below is derived from this one with newBuilder, which keeps its
        // settings and interceptors and then adds three more.
        single(m, OkHttpClient.class, "BaseHttpClient", new OkHttpClientFactory(60L));
        // app.network.HttpClientFactory.BASIC_CLIENT (out of the build): the same chain in the same order
        single(m, OkHttpClient.class, "OnboardHttpClient", (s, p) -> s.get(OkHttpClient.class, QualifierKt.named("BaseHttpClient"))
            .newBuilder().addInterceptor(s.get(ClientHeadersInterceptor.class)).addInterceptor(s.get(WebSessionInterceptor.class))
            .addInterceptor(s.get(ErrorMessageInterceptor.class)).build());
        single(m, OkHttpClient.class, "SocketHttpClient", SocketHttpClientDefinition.INSTANCE);
        single(m, OnboardApiInterface.class, null, OnboardApiFactory.INSTANCE);
        // Registers the application context in this Koin, so definitions needing a Context can
        // resolve one.
        KoinExtKt.androidContext(koin, ApplicationProvider.getApplicationContext());
        // A module of its own: the app's shared ExecutorsModule.module counts as loaded once the
        // application's own Koin has loaded it, and would be skipped here.
        koin.modules(Arrays.asList(m, ModuleKt.module(false, false, ExecutorsModuleDefinition.INSTANCE)));
        // get() resolves everything from this root scope; a single is created on its first request
        // and reused after that.
        scope = koin.getKoin().getScopeRegistry().getRootScope();
        // Runs only after the modules are loaded, since prefs() resolves SessionPreferences from
        // the graph; the interceptors then see the stub server's domain.
        prefs().setDomain(server.getDomain());
    }

    private static <T> void single(Module m, Class<T> type, String name, Function2<Scope, DefinitionParameters, ? extends T> def) {
        // Koin keys definitions by Kotlin class plus optional qualifier: a null name registers the
        // type unqualified, and a name such as "BaseHttpClient" becomes a named qualifier.
        m.getDefinitions().add(Definitions.INSTANCE.createSingle(JvmClassMappingKt.getKotlinClass(type),
            name == null ? null : QualifierKt.named(name), def, m.makeOptions(false, false), Collections.emptyList(), m.getRootScope()));
    }

    public <T> T get(Class<T> type, String name) {
        // Uses the same name-to-qualifier mapping as single(), so a lookup must pass the exact
        // name used at registration.
        return scope.get(type, name == null ? null : QualifierKt.named(name));
    }

    public SessionPreferences prefs() {
        return get(SessionPreferences.class, null);
    }

    public OnboardApiInterface onboardApi() {
        return get(OnboardApiInterface.class, null);
    }

    /** Signs in with username and password and keeps what the sign-in stores: cookie, CSRF token, user. */
    public void signIn(String username, String password, String userId) {
        OnboardApiInterface api = onboardApi();
        // blockingGet waits for the response; an unsuccessful sign-in ends the test with an
        // AssertionError before anything is stored.
        if (!api.login(username, password).blockingGet().isSuccessful()) throw new AssertionError("sign-in failed");
        // The token is fetched only after the login succeeded and is stored alongside the user id
        // and the logged-in flag.
        prefs().setCsrfToken(api.getCsrfToken().blockingGet().body().getToken());
        prefs().setUserId(userId);
        prefs().setLoggedIn(true);
    }

    /** A Retrofit interface on the app's shared Retrofit setup and the named client. */
    public <T> T api(Class<T> type, String client) {
        // A fresh builder on each call, from the graph's Moshi and the "ApiScheduler" scheduler
        // that the executors module registers.
        Retrofit.Builder b = ApiRetrofitBuilder.INSTANCE.provideBaseRetrofitBuilder(get(Moshi.class, null),
            get(Scheduler.class, "ApiScheduler"));
        // The chosen client decides which interceptor chain the interface's requests pass through.
        return b.client(get(OkHttpClient.class, client)).build().create(type);
    }

    /** The error state the CSRF interceptor reported, once posted to the main looper. */
    public SessionState errorState() {
        LiveData<SessionState> state = get(ErrorStateHandler.class, null).getErrorState();
        // A no-op observer keeps the LiveData active; idling the main looper then delivers a value
        // posted from another thread, so getValue sees it.
        state.observeForever(x -> { });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return state.getValue();
    }

    /** Runs a suspend call of an API interface to its end. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Function1<Continuation<T>, Object> call) throws InterruptedException {
        // runBlocking holds the caller until the coroutine ends; the lambda hands the coroutine's
        // continuation to the suspend call, whose result or exception becomes this method's.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (sc, c) -> call.invoke((Continuation<T>) c));
    }

    public void close() {
        koin.close();
        server.shutdown();
    }
}
