/*
 * Koin definition lambdas that derive OkHttpClient instances from the client registered under the
 * name "BaseHttpClient". Each invoke starts from a builder of that base client, so base settings
 * and interceptors carry over, and then adds interceptors resolved from the scope. Kind 0 adds
 * client headers, web session and error message handling. Kind 1 inserts a CSRF token interceptor
 * before the error one. Kind 2 uses token auth instead of web session and adds offline cache
 * handling plus a network-level cache max-stale interceptor.
 */
package app.network;

import app.network.interceptor.CacheMaxStaleInterceptor;
import app.network.interceptor.ClientHeadersInterceptor;
import app.network.interceptor.CsrfTokenInterceptor;
import app.network.interceptor.ErrorMessageInterceptor;
import app.network.interceptor.OfflineCacheInterceptor;
import app.network.interceptor.TokenAuthInterceptor;
import app.network.interceptor.WebSessionInterceptor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class HttpClientFactory extends Lambda<OkHttpClient> implements Function2<Scope, DefinitionParameters, OkHttpClient> {
    public static final HttpClientFactory BASIC_CLIENT = new HttpClientFactory(0);
    public static final HttpClientFactory STANDARD_CLIENT = new HttpClientFactory(1);
    public static final HttpClientFactory FULL_CLIENT = new HttpClientFactory(2);
    public final int kind;

    public HttpClientFactory(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final OkHttpClient invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = parameters;
        // kind chooses which interceptor set is attached to the derived client.
        int ordinal = this.kind;
        switch (ordinal) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // All three kinds resolve the base client with the same qualifier, so they share
                // its configuration.
                Qualifier basicBaseQualifier = QualifierKt.named("BaseHttpClient");
                OkHttpClient basicBaseClient = (OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), basicBaseQualifier, null);
                // newBuilder leaves the base client unchanged. Interceptors added here apply only
                // to the new client, while the base client's connection pool and dispatcher are
                // shared.
                OkHttpClient.Builder basicBuilder = basicBaseClient.newBuilder();
                // Application interceptors run in the order added: the first one sees the request
                // first and the response last. ErrorMessageInterceptor, added last in every kind,
                // sits nearest the network among them.
                basicBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ClientHeadersInterceptor.class), null, null));
                basicBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(WebSessionInterceptor.class), null, null));
                basicBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ErrorMessageInterceptor.class), null, null));
                // Constructing from the builder fixes the interceptor list for this client; later
                // changes to the builder do not affect it.
                return new OkHttpClient(basicBuilder);
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Qualifier standardBaseQualifier = QualifierKt.named("BaseHttpClient");
                OkHttpClient standardBaseClient = (OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), standardBaseQualifier, null);
                OkHttpClient.Builder standardBuilder = standardBaseClient.newBuilder();
                standardBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ClientHeadersInterceptor.class), null, null));
                standardBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(WebSessionInterceptor.class), null, null));
                // The CSRF interceptor is placed after the session interceptor and before error
                // handling.
                standardBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(CsrfTokenInterceptor.class), null, null));
                standardBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ErrorMessageInterceptor.class), null, null));
                return new OkHttpClient(standardBuilder);
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Qualifier fullBaseQualifier = QualifierKt.named("BaseHttpClient");
                OkHttpClient fullBaseClient = (OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), fullBaseQualifier, null);
                OkHttpClient.Builder fullBuilder = fullBaseClient.newBuilder();
                fullBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ClientHeadersInterceptor.class), null, null));
                // Kind 2 uses TokenAuthInterceptor where the other kinds use
                // WebSessionInterceptor.
                fullBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(TokenAuthInterceptor.class), null, null));
                fullBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(CsrfTokenInterceptor.class), null, null));
                // As an application interceptor, OfflineCacheInterceptor runs once per call,
                // including calls answered from the cache.
                fullBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(OfflineCacheInterceptor.class), null, null));
                fullBuilder.addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(ErrorMessageInterceptor.class), null, null));
                // This one runs as a network interceptor, on responses coming from the network
                Interceptor cacheMaxStaleInterceptor = (Interceptor) scope.get(Reflection.getOrCreateKotlinClass(CacheMaxStaleInterceptor.class), null, null);
                // Network interceptors run for each request that reaches the network, including
                // redirects and retries, and are skipped when the cache answers the call.
                fullBuilder.addNetworkInterceptor(cacheMaxStaleInterceptor);
                return new OkHttpClient(fullBuilder);
            default:
                // Any kind other than 0 to 2 throws a NullPointerException.
                throw null;
        }
    }
}
