package app.di.definitions

import org.koin.core.scope.Scope

class UrlLinkHandler(private val scope: Scope) : b.k.a.c.a.a_2 {
    override fun a(url: String) {
        // This is resolved on every call, not when the handler is created.
        val crashProxy = scope.get<b.k.a.b.a>()
        crashProxy.d(url)
    }
}
