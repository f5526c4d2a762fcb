/*
 * Supplies the Koin definition for LikesRepository, which resolves seven dependencies from the
 * calling scope.
 */
package app.home.news

import app.repository.LikeableItemRepository
import app.repository.LikesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Koin definition that builds the repository from the scope's dependencies
object RepositoryDefinition : (Scope, DefinitionParameters) -> LikesRepository {
    /**
     * Only the first argument uses a qualifier. The second is optional and is null when absent,
     * while the rest must be present or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LikesRepository =
            LikesRepository(scope.get(named("ApiDispatcher")),
                    scope.getOrNull(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get<LikeableItemRepository>(), scope.get())


}
