/*
 * Records each request path that the URL logging interceptor reports as the crash proxy's last
 * request.
 */
package app.di.definitions

import app.crash.CrashProxy
import app.network.UrlLoggingInterceptor
import org.koin.core.scope.Scope

class LastRequestPathListener(private val scope: Scope) : UrlLoggingInterceptor.PathListener {
    override fun onPath(path: String) {
        // Resolved on every call, not at construction.
        val crashProxy = scope.get<CrashProxy>()
        crashProxy.setLastRequest(path)
    }
}
