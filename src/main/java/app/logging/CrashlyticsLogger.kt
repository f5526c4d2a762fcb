/*
 * Forwards log messages, custom keys and exceptions to a FirebaseCrashlytics instance, and drops
 * each call while the enabled flag is false. Failed request paths build up in memory and are
 * republished as one joined custom key on every addition.
 */
package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crash.CrashProxy

internal class CrashlyticsLogger(private val crashlytics : FirebaseCrashlytics) : CrashProxy {

    private val failedRequestPaths = mutableListOf<String>()
    private var enabled = true

    override fun log(msg: String) {
        if (enabled) {
            crashlytics.log(msg)
        }
    }

    /**
     * The value and tag arguments are ignored, and only msg reaches Crashlytics.
     */
    override fun log(value: Int, tag: String?, msg: String) {
        if (enabled) {
            crashlytics.log(msg)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setLastRequest(value: String) {
        if (enabled) {
            crashlytics.setCustomKey("LastRequest", value)
        }
    }

    override fun setTenantDomain(domain: String) {
        if (enabled) {
            crashlytics.setCustomKey("TenantDomain", domain)
        }
    }

    override fun logException(throwable: Throwable?) {
        if (enabled && throwable != null) {
            crashlytics.recordException(throwable)
        }
    }

    override fun addFailedRequestPath(value: String) {
        if (enabled) {
            // Locks the list so concurrent callers append and join in turn; after adding a then b,
            // the key holds "a; b".
            synchronized(failedRequestPaths) {
                failedRequestPaths.add(value)
                crashlytics.setCustomKey("FailedRequestPath", failedRequestPaths.joinToString("; "))
            }
        }
    }

}
