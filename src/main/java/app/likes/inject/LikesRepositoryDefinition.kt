/*
 * Koin definition for LikesRepository: it takes the coroutine context named "ApiDispatcher",
 * resolves the remaining services by type, and leaves the target null when none is registered.
 */
package app.likes.inject

import app.persistence.dao.TimelineItemDao
import app.repository.LikeableItemRepository
import app.repository.LikesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesRepositoryDefinition : (@JvmSuppressWildcards Scope, @JvmSuppressWildcards DefinitionParameters) -> LikesRepository {
	/**
	 * The likeable-item repository is the scope's TimelineItemDao cast, which throws if that
	 * object does not implement LikeableItemRepository.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) = LikesRepository(
            coroutineCtx = scope.get(named("ApiDispatcher")),
            memoryDatabase = scope.get(),
            database = scope.get(),
            errorHandler = scope.get(),
            target = scope.getOrNull(),
            coyoApiInterface = scope.get(),
            likeableItemRepository = scope.get<TimelineItemDao>() as LikeableItemRepository
    )
}
