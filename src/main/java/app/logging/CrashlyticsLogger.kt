package app.logging

import b.h.c.k.i
import b.h.c.k.j.g.l
import b.h.c.k.j.g.v
import b.h.c.k.j.g.x
import sdk.logging.CrashProxy
import java.util.Date

internal class CrashlyticsLogger(private val crashlytics : i) : CrashProxy {

    private val failedRequestPaths = mutableListOf<String>()
    private var enabled = true

    override fun log(msg: String) {
        if (enabled) {
            crashlytics.a(msg)
        }
    }

    /**
     * value and tag are ignored; only msg is passed on.
     */
    override fun log(value: Int, tag: String?, msg: String) {
        if (enabled) {
            crashlytics.a(msg)
        }
    }

    /**
     * Disabling keeps failedRequestPaths, so paths recorded earlier reappear in the joined value
     * after re-enabling.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setLastRequest(value: String) {
        if (enabled) {
            crashlytics.b("LastRequest", value)
        }
    }

    override fun setTenantDomain(domain: String) {
        if (enabled) {
            crashlytics.b("TenantDomain", domain)
        }
    }

    /**
     * Nothing happens for a null throwable or while disabled.
     */
    override fun logException(throwable: Throwable?) {
        if (enabled && throwable != null) {
            val controller: v = crashlytics.a.f
            val thread = Thread.currentThread()
            val date = Date()
            val worker = controller.f
            worker.b(l(worker, x(controller, date, throwable, thread)))
        }
    }

    override fun addFailedRequestPath(value: String) {
        if (enabled) {
            // The lock keeps the list and its joined "; " string consistent under concurrent
            // additions.
            synchronized(failedRequestPaths) {
                failedRequestPaths.add(value)
                crashlytics.b("FailedRequestPath", failedRequestPaths.joinToString("; "))
            }
        }
    }

}
