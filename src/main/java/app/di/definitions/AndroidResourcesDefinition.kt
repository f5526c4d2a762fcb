/*
 * Koin definition that hands out the Android Resources of the application context stored in the
 * Koin scope.
 */
package app.di.definitions

import android.content.res.Resources
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AndroidResourcesDefinition : (Scope, DefinitionParameters) -> Resources {
    override fun invoke(scope: Scope, params: DefinitionParameters): Resources {
        return scope.androidContext().resources
    }
}
