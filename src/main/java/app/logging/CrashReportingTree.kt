/*
 * Timber tree that forwards warning, error and assert messages, together with any attached
 * throwable, to the crash proxy.
 */
package app.logging

import android.util.Log
import app.crash.CrashProxy
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashReportingTree(val crashProxy: CrashProxy) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashProxy.log(priority, tag, message)
        crashProxy.logException(t)
    }

    /**
     * Timber checks this before calling log, so verbose, debug and info messages never reach the
     * proxy.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return !(priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)
    }
}
