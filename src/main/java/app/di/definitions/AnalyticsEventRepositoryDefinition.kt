/*
 * Koin definition that builds an AnalyticsEventRepository from the scope it is invoked with and
 * ignores the definition parameters.
 */
package app.di.definitions

import app.repository.AnalyticsEventRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AnalyticsEventRepositoryDefinition : (Scope, DefinitionParameters) -> AnalyticsEventRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsEventRepository {
        // Only the coroutine context is looked up by the "ApiDispatcher" qualifier, and Koin fails
        // if that named definition is missing; the other four arguments are resolved by type.
        return AnalyticsEventRepository(
            coroutineCtx = scope.get(named("ApiDispatcher")),
            database = scope.get(),
            sharedPrefsStorage = scope.get(),
            errorHandler = scope.get(),
            coyoApiInterface = scope.get(),
        )
    }
}
