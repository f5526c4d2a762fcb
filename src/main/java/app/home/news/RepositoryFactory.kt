/*
 * Provides a Koin definition that builds a LikesRepository from the resolving scope, using the
 * dispatcher registered under "ApiDispatcher".
 */
package app.home.news

import app.feed.model.LikeTarget
import app.persistence.dao.LikeCountDao
import app.repository.LikesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object RepositoryFactory {
    /**
     * getOrNull lets a scope without a LikeTarget still resolve this, passing null instead.
     */
    val instance: Scope.(DefinitionParameters) -> LikesRepository = {
        LikesRepository(
            get(named("ApiDispatcher")),
            getOrNull<LikeTarget>(),
            get(),
            get(),
            get(),
            get<LikeCountDao>(),
            get()
        )
    }
}
