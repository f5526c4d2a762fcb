/*
 * Supplies a LoggingExclusionInterceptor that wraps an HttpLoggingInterceptor writing through
 * TimberHttpLogger.
 */
package app.di.definitions

import app.network.interceptor.LoggingExclusionInterceptor
import okhttp3.logging.HttpLoggingInterceptor

var appLoggingInterceptor: SingleDefinition<LoggingExclusionInterceptor> =  {
    LoggingExclusionInterceptor(HttpLoggingInterceptor(TimberHttpLogger).apply {
        // At NONE the wrapped interceptor logs nothing until this level is raised.
        level = HttpLoggingInterceptor.Level.NONE
    })
}
