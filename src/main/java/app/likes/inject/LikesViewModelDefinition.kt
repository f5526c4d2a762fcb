/*
 * Koin definition that builds LikesViewModel from the scope, taking the coroutine context named
 * "ApiDispatcher" and the other four dependencies by type.
 */
package app.likes.inject

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesViewModelDefinition : (@JvmSuppressWildcards Scope, @JvmSuppressWildcards DefinitionParameters) -> LikesViewModel {
        override fun invoke(scope: Scope, parameters: DefinitionParameters) = LikesViewModel(
                coroutineCtx = scope.get(named("ApiDispatcher")),
                repository = scope.get(),
                target = scope.get(),
                featureManager = scope.get(),
                translationsRepository = scope.get()
        )
    }
