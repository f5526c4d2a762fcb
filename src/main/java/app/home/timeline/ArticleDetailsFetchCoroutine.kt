package app.home.timeline

import app.persistence.dao.TimelineItemDao
import app.repository.LikeableItemRepository
import app.repository.LikesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds a new LikesRepository per resolution; the TimelineItemDao binding is cast, so it must
 * also implement LikeableItemRepository.
 */
internal val ArticleDetailsFetchCoroutine: (Scope, DefinitionParameters) -> LikesRepository =
    { scope: Scope, _: DefinitionParameters ->
        LikesRepository(
            scope.get(named("ApiDispatcher")),
            scope.getOrNull(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<TimelineItemDao>() as
                LikeableItemRepository,
            scope.get()
        )
    }
