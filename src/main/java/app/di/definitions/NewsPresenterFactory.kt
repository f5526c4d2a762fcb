package app.di.definitions

import app.home.news.NewsFragment
import app.home.news.NewsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds NewsViewModel from the NewsFragment's arguments. A missing bundle or key becomes false or
 * an empty string, so the view model never receives null. It only resolves in a scope that holds
 * the NewsFragment.
 */
object NewsPresenterFactory : (Scope, DefinitionParameters) -> NewsViewModel {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): NewsViewModel {
        return NewsViewModel(
            newsArticleRepository = scope.get(),
            pageRepository = scope.get(),
            errorStateHandler = scope.get(),
            dispatcherApi = scope.get(named("ApiDispatcher")),
            likesRepository = scope.get(named("NewsLikesInteractor")),
            loadPerApp = scope.get<NewsFragment>().arguments?.getBoolean("loadPerApp") ?: false,
            pageId = scope.get<NewsFragment>().arguments?.getString("senderId") ?: "",
            pageAppId = scope.get<NewsFragment>().arguments?.getString("appId") ?: "",
            title = scope.get<NewsFragment>().arguments?.getString("senderName") ?: "",
            avatarId = scope.get<NewsFragment>().arguments?.getString("senderAvatar") ?: "",
            translationsRepository = scope.get(),
        )
    }
}
