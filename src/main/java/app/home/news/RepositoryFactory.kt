package app.home.news

import app.feed.model.LikeTarget
import app.persistence.dao.LikeCountDao
import app.repository.LikesRepository

object RepositoryFactory {
    /**
     * Arguments are resolved in constructor order. The first uses a named qualifier, and the like
     * target may be null.
     */
    val instance: d3.d.c.m.b_2.(d3.d.c.j.a) -> LikesRepository = {
        LikesRepository(
            get(v2.c.a0.a.E("ApiDispatcher")),
            getOrNull<LikeTarget>(),
            get(),
            get(),
            get(),
            get<LikeCountDao>(),
            get()
        )
    }
}
