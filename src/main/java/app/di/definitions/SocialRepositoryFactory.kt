package app.di.definitions

import app.network.interceptor.CrashReportingInterceptor
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Wraps the unqualified b.k.a.b.a binding in a new CrashReportingInterceptor.
 */
object SocialRepositoryFactory : (b_2, a) -> CrashReportingInterceptor {
    override operator fun invoke(scope: b_2, parameters: a) =
        CrashReportingInterceptor(scope.c(b.k.a.b.a::class, null, null) as b.k.a.b.a)
}
