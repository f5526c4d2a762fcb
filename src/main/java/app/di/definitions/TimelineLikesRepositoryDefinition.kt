/*
 * Koin definition that builds a LikesRepository, typed as Any, from the ApiDispatcher, one
 * optional dependency and five lookups by type, including TimelineItemDao.
 */
package app.di.definitions

import app.repository.LikesRepository
import app.persistence.dao.TimelineItemDao
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TimelineLikesRepositoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The second argument uses getOrNull, so it receives null instead of failing when that
        // binding is absent.
        return LikesRepository(
            scope.get(named("ApiDispatcher")),
            scope.getOrNull(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<TimelineItemDao>(),
            scope.get()
        )
    }
}
