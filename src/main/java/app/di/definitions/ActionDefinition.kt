package app.di.definitions

import app.home.news.NewsFragment
import app.webbridge.UrlInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActionDefinition : (Scope, DefinitionParameters) -> UrlInterceptor {
    /**
     * Only resolvable where a NewsFragment is in scope; its navigator is read once, at creation.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): UrlInterceptor = UrlInterceptor(
        sharedPrefsStorage = p1.get(),
        downloadUrlChecker = p1.get(),
        downloadListener = p1.get(),
        navigator = p1.get<NewsFragment>().pageCache,
        errorHandler = p1.get(),
        urlNavigator = p1.get(),
    )
}
