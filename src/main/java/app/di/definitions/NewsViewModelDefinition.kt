/*
 * Builds a NewsViewModel for a NewsFragment by combining repositories from the scope with filter
 * values read from the fragment's arguments bundle.
 */
package app.di.definitions

import app.home.news.NewsFragment
import app.home.news.NewsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsViewModelDefinition : (Scope, DefinitionParameters) -> NewsViewModel {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): NewsViewModel {
        // The scope must be able to supply the NewsFragment, which is fetched five times. Missing
        // arguments fall back to false or empty strings, so a fragment with no bundle gets
        // isPerAppFeed false and blank sender, app and filter values. filterKey and filterValue
        // come from the senderName and senderAvatar keys. likesRepository is the
        // NewsLikesInteractor-named binding.
        return NewsViewModel(
            newsRepository = scope.get(),
            pageRepository = scope.get(),
            viewModelErrorHandler = scope.get(),
            coroutineCtx = scope.get(named("ApiDispatcher")),
            likesRepository = scope.get(named("NewsLikesInteractor")),
            isPerAppFeed = scope.get<NewsFragment>().arguments?.getBoolean("loadPerApp") ?: false,
            senderId = scope.get<NewsFragment>().arguments?.getString("senderId") ?: "",
            appId = scope.get<NewsFragment>().arguments?.getString("appId") ?: "",
            filterKey = scope.get<NewsFragment>().arguments?.getString("senderName") ?: "",
            filterValue = scope.get<NewsFragment>().arguments?.getString("senderAvatar") ?: "",
            translationsRepository = scope.get(),
        )
    }
}
