/*
 * Builds a WikiAppViewModel from a Koin scope, acting as a definition function. The definition
 * parameters are unused.
 */
package app.wiki.article

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WikiViewModelFactory : (Scope, DefinitionParameters) -> WikiAppViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): WikiAppViewModel =
        WikiAppViewModel(
            wikiAppRepository = scope.get(),
            commentableRepository = scope.get(),
            coroutineCtx = scope.get(named("ApiDispatcher")),
            appId = scope.get(named("appId")),
            senderId = scope.get(named("senderId")),
            errorHandler = scope.get(),
            translationsRepository = scope.get(),
        )
}
