package app.di.definitions

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object TimberHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // Passes each message unchanged to Timber.d.
        Timber.d(message)
    }
}
