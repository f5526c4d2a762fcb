/*
 * Derives the OkHttp client used for the WebSocket from the "BaseHttpClient" definition by adding
 * header, CSRF and error-message interceptors and a keep-alive ping.
 */
package app.di.definitions

import app.network.interceptor.ClientHeadersInterceptor
import app.network.interceptor.CsrfTokenInterceptor
import app.network.interceptor.ErrorMessageInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object SocketHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): OkHttpClient {
        // newBuilder keeps the base client's settings and shares its connection pool. The added
        // interceptors run after the base client's own, in the order headers, CSRF token, error
        // message. pingInterval sends a WebSocket ping every 10 seconds and fails the socket if no
        // pong comes back.
        return scope.get<OkHttpClient>(named("BaseHttpClient")).newBuilder().addInterceptor(
            scope.get<ClientHeadersInterceptor>()
        ).addInterceptor(
            scope.get<CsrfTokenInterceptor>()
        ).addInterceptor(
            scope.get<ErrorMessageInterceptor>()
        ).pingInterval(10L, TimeUnit.SECONDS)
            .build()
    }
}
