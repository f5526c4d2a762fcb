/*
 * Koin definition function that builds an AppsApiHolder and resolves its api dependency from the
 * calling scope each time Koin invokes it.
 */
package app.di.definitions

import app.network.interactors.AppsApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppsApiHolderDefinition : (Scope, DefinitionParameters) -> AppsApiHolder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppsApiHolder {
        return AppsApiHolder(
            api = scope.get(),
        )
    }
}
