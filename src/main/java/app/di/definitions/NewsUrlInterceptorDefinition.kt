/*
 * Koin definition that wires a UrlInterceptor from dependencies in the scope, ignoring the
 * definition parameters.
 */
package app.di.definitions

import app.home.news.NewsFragment
import app.webbridge.UrlInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsUrlInterceptorDefinition : (Scope, DefinitionParameters) -> UrlInterceptor {
    /**
     * The navigator is the pageCache of the NewsFragment resolved from the scope, so this
     * definition only resolves where a NewsFragment is available; every other argument is resolved
     * by type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UrlInterceptor = UrlInterceptor(
        sharedPrefsStorage = scope.get(),
        downloadUrlChecker = scope.get(),
        downloadListener = scope.get(),
        navigator = scope.get<NewsFragment>().pageCache,
        errorHandler = scope.get(),
        urlNavigator = scope.get(),
    )
}
