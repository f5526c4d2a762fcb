package app.di.definitions

import app.repository.RefreshTriggers
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Makes a new RefreshTriggers on every call, with no dependencies from the scope.
 */
object RefreshTriggersDefinition : (Scope, DefinitionParameters) -> RefreshTriggers {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = RefreshTriggers()
}
