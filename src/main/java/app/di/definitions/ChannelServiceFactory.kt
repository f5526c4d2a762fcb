package app.di.definitions

import app.network.interactors.NewsArticleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelServiceFactory : (Scope, DefinitionParameters) -> NewsArticleRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsArticleRepository {
        // Named arguments make the order free; coroutineScope is the "ApiDispatcher" binding, and
        // every other dependency resolves by type.
        return NewsArticleRepository(
            coyoApi = scope.get(),
            errorStateHandler = scope.get(),
            preferences = scope.get(),
            likesDao = scope.get(),
            commentDao = scope.get(),
            commentableRepository = scope.get(),
            coroutineScope = scope.get(named("ApiDispatcher")),
        )
    }
}
