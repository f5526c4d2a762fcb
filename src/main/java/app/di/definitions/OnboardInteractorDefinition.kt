/*
 * Builds a new OnboardInteractor on each call from two unqualified scope bindings,
 * OnboardApiInterface and SessionPreferences. Resolution fails if either binding is missing.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interactors.OnboardInteractor
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardInteractorDefinition : (Scope, DefinitionParameters) -> OnboardInteractor {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = OnboardInteractor(
        scope.get(OnboardApiInterface::class, null, null),
        scope.get(SessionPreferences::class, null, null)
    )
}
