/*
 * Koin definition that builds a PermissionManager from the API, shared preferences, error handler,
 * feature manager and the ApiDispatcher context.
 */
package app.di.definitions

import app.sync.PermissionManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object PermissionManagerDefinition : (Scope, DefinitionParameters) -> PermissionManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PermissionManager {
        // Only the dispatcher is looked up with a qualifier. The other four parameters are
        // resolved by type alone.
        return PermissionManager(
            apiInterface = scope.get(),
            sharedPrefsStorage = scope.get(),
            dispatcher = scope.get(named("ApiDispatcher")),
            errorHandler = scope.get(),
            featureManager = scope.get()
        )
    }
}
