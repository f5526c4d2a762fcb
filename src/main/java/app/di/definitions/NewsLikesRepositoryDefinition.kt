/*
 * Koin definition that builds a LikesRepository from the ApiDispatcher context, an optional like
 * target, both databases, the API, the like-count DAO and an error handler. Each dependency is
 * fetched into a local first and then passed positionally.
 */
package app.di.definitions

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.feed.model.LikeTarget
import app.persistence.dao.LikeCountDao
import app.repository.LikesRepository
import app.ui.error.ErrorStateHandler
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsLikesRepositoryDefinition :
    (Scope, DefinitionParameters) -> LikesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LikesRepository {
        // Despite its name, this value is a CoroutineContext resolved under the ApiDispatcher
        // qualifier.
        val coroutineScope = scope.get<CoroutineContext>(named("ApiDispatcher"))
        val database = scope.get<CoyoMemoryDatabase>()
        // Both the in-memory and the persistent database are resolved, and the constructor
        // receives them in that order.
        val realDatabase = scope.get<CoyoDatabase>()
        val errorStateHandler = scope.get<ErrorStateHandler>()
        // getOrNull yields null when no LikeTarget is bound, so a missing target reaches the
        // repository as null rather than failing resolution.
        val likeTarget = scope.getOrNull<LikeTarget>()
        val coyoApiInterface: CoyoApiInterface = scope.get()
        val likesDao = scope.get<LikeCountDao>()
        // The arguments are positional, so this order must match the constructor: context, target,
        // memory database, database, API, DAO, error handler.
        return LikesRepository(
            coroutineScope,
            likeTarget,
            database,
            realDatabase,
            coyoApiInterface,
            likesDao,
            errorStateHandler
        )
    }
}
