/*
 * Produces a CrashReportingInterceptor for the network layer. It needs only a CrashProxy and
 * ignores the definition parameters.
 */
package app.di.definitions

import app.crash.CrashProxy
import app.network.interceptor.CrashReportingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the unqualified CrashProxy binding in a new CrashReportingInterceptor.
 */
object CrashReportingInterceptorDefinition : (Scope, DefinitionParameters) -> CrashReportingInterceptor {
    /**
     * The return type is inferred from the constructor call.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CrashReportingInterceptor(scope.get(CrashProxy::class, null, null))
}
