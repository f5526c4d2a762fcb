package app.tools.kit.rx

import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

object RxSetup {

    /**
     * Undeliverable Rx errors are logged instead of crashing the process.
     */
    fun installErrorHandler() {
        RxJavaPlugins.setErrorHandler { throwable -> Timber.e(throwable) }
    }
}
