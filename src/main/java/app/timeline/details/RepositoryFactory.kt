/*
 * Koin definition that builds the LikesRepository from dependencies in the container.
 */
package app.timeline.details

import app.persistence.dao.TimelineItemDao
import app.repository.LikeableItemRepository
import app.repository.LikesRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * target uses getOrNull, so it is null when nothing is registered for it. The TimelineItemDao is
 * cast to LikeableItemRepository and throws ClassCastException if it does not implement that type.
 */
val likesRepositoryFactory: Definition<LikesRepository> = {
    LikesRepository(
        coroutineCtx = get(named("ApiDispatcher")),
        memoryDatabase = get(),
        database = get(),
        errorHandler = get(),
        target = getOrNull(),
        coyoApiInterface = get(),
        likeableItemRepository = get<TimelineItemDao>() as LikeableItemRepository
    )
}
