/*
 * Koin definition that builds a NewsRepository from the API, error handler, shared preferences,
 * news and comment DAOs and a commentable repository, with ApiDispatcher as its coroutine context.
 */
package app.di.definitions

import app.network.interactors.NewsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsRepositoryDefinition : (Scope, DefinitionParameters) -> NewsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsRepository {
        // Named arguments make this call independent of the constructor's parameter order.
        return NewsRepository(
            api = scope.get(),
            errorHandler = scope.get(),
            sharedPrefsStorage = scope.get(),
            newsDao = scope.get(),
            commentDao = scope.get(),
            commentableRepository = scope.get(),
            coroutineCtx = scope.get(named("ApiDispatcher")),
        )
    }
}
