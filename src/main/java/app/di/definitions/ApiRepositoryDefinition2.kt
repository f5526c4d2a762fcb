package app.di.definitions

import app.repository.AnalyticsEventRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApiRepositoryDefinition2 : (Scope, ParametersHolder) -> AnalyticsEventRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsEventRepository {
        // The "ApiDispatcher" qualifier must match its registration exactly; every other
        // dependency is resolved by type alone.
        return AnalyticsEventRepository.create(
            apiDispatcher = p1.get(named("ApiDispatcher")),
            database = p1.get(),
            sessionPreferences = p1.get(),
            errorStateHandler = p1.get(),
            coyoApi = p1.get(),
        )
    }
}
