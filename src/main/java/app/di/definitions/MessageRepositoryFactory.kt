package app.di.definitions

import app.network.interceptor.OfflineCacheInterceptor
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Creates a new OfflineCacheInterceptor from the scope's Android context on every call.
 */
object MessageRepositoryFactory : (b_2, a) -> OfflineCacheInterceptor {
    override operator fun invoke(scope: b_2, parameters: a) = OfflineCacheInterceptor(v2.c.a0.a.d(scope))
}
