/*
 * Builds the AppLockTimeOutDelegate from two lookups in the resolving Koin scope. AppModuleConfig
 * passes this object straight to module.single, and its Function2 shape is what lets it serve as a
 * definition.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.settings.language.AppLockTimeOutDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

object AppLockTimeOutDelegateDefinition : Function2<Scope, DefinitionParameters, AppLockTimeOutDelegate> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppLockTimeOutDelegate {
        // The dispatcher lookup needs the "MainDispatcher" qualifier, while SessionPreferences is
        // resolved by its class alone.
        return AppLockTimeOutDelegate(
            dispatcher = scope.get(CoroutineContext::class, named("MainDispatcher"), null),
            sharedPrefsStorage = scope.get(SessionPreferences::class, null, null)
        )
    }
}
