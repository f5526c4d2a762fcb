package app.di.definitions

import app.repository.LikeRefreshState
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Makes a new LikeRefreshState on every call, with no dependencies from the scope.
 */
object LikeRefreshStateDefinition : (Scope, DefinitionParameters) -> LikeRefreshState {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = LikeRefreshState()
}
