package app.crash

/**
 * Passes log lines, failed request paths and exceptions on to crash reporting; does nothing while
 * disabled.
 */
interface CrashProxy {
    fun log(msg: String)

    fun log(value: Int, tag: String?, msg: String)

    fun setEnabled(enabled: Boolean)

    fun setLastRequest(value: String)

    fun setTenantDomain(domain: String)

    fun logException(throwable: Throwable?)

    fun addFailedRequestPath(value: String)
}
