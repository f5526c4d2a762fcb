/*
 * Koin definition that wraps the Koin Android context in a new ContextResourcesHolder; it needs an
 * Android context to have been given to Koin.
 */
package app.di.definitions

import app.sync.ContextResourcesHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextResourcesHolderDefinition : (Scope, DefinitionParameters) -> ContextResourcesHolder {
    override fun invoke(scope: Scope, params: DefinitionParameters): ContextResourcesHolder {
        return ContextResourcesHolder(scope.androidContext())
    }

}
