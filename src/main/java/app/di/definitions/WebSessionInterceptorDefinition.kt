/*
 * Builds WebSessionInterceptor around the SessionPreferences resolved from the container.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interceptor.WebSessionInterceptor

val webSessionInterceptorDefinition: SingleDefinition<WebSessionInterceptor> = {
    WebSessionInterceptor(get<SessionPreferences>())
}
