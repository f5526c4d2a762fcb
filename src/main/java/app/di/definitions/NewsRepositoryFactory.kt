package app.di.definitions

import app.data.remote.interceptor.NetworkStateInterceptor
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Builds a new NetworkStateInterceptor from the scope's Android context on every call.
 */
object NewsRepositoryFactory : (b_2, a) -> NetworkStateInterceptor {
    override operator fun invoke(scope: b_2, parameters: a) =
        NetworkStateInterceptor(v2.c.a0.a.d(scope))
}
