package app.timeline.details

import app.persistence.dao.LikeCountDao
import app.repository.LikesRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * getOrNull passes null for the target when nothing is registered; article like counts go to the
 * LikeCountDao.
 */
val likesRepositoryFactory: Definition<LikesRepository> = {
    LikesRepository(
        coroutineCtx = get(named("ApiDispatcher")),
        memoryDatabase = get(),
        database = get(),
        errorHandler = get(),
        target = getOrNull(),
        coyoApiInterface = get(),
        likeableItemRepository = get<LikeCountDao>()
    )
}
