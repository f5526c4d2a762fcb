package app.di.definitions

import app.network.interceptor.CrashReportingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the unqualified b.k.a.b.a binding in a new CrashReportingInterceptor.
 */
object SocialRepositoryFactory : (Scope, DefinitionParameters) -> CrashReportingInterceptor {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CrashReportingInterceptor(scope.get(b.k.a.b.a::class, null, null) as b.k.a.b.a)
}
