package app.di.definitions

import app.repository.AnalyticsEventRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AnalyticsEventRepositoryDefinition : (Scope, DefinitionParameters) -> AnalyticsEventRepository {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AnalyticsEventRepository {
        // The "ApiDispatcher" qualifier must match its registration exactly; every other
        // dependency is resolved by type alone.
        return AnalyticsEventRepository(
            coroutineCtx = p1.get(named("ApiDispatcher")),
            database = p1.get(),
            sharedPrefsStorage = p1.get(),
            errorHandler = p1.get(),
            coyoApiInterface = p1.get(),
        )
    }
}
