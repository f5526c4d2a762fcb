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
        sessionPreferences = p1.get(),
        downloadUrlStore = p1.get(),
        downloadHandler = p1.get(),
        navigator = p1.get<NewsFragment>().navigator,
        errorStateHandler = p1.get(),
        urlNavigator = p1.get(),
    )
}
