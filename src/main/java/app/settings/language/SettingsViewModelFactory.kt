/*
 * A Koin definition that builds SettingsViewModel with dependencies resolved by type from the
 * scope. The exceptions are the scheduler and the coroutine context, which are looked up under the
 * MainScheduler and ApiDispatcher qualifiers.
 */
package app.settings.language

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SettingsViewModelFactory : (Scope, DefinitionParameters) -> SettingsViewModel {
    override fun invoke(scope: Scope, parameterSet: DefinitionParameters): SettingsViewModel {
        // The arguments follow the constructor order. Each unqualified one is resolved by its
        // declared parameter type.
        return SettingsViewModel(
                scope.get(),
                scope.get(),
                scope.get(named("MainScheduler")),
                scope.get(),
                scope.get(named("ApiDispatcher")),
                scope.get())
    }
}
