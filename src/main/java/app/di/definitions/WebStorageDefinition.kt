/*
 * Supplies Android's process-wide WebStorage instance, which comes from WebStorage.getInstance()
 * rather than from the Koin scope.
 */
package app.di.definitions

import android.webkit.WebStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WebStorageDefinition : Function2<Scope, DefinitionParameters, WebStorage> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WebStorage {
        return WebStorage.getInstance()
    }
}
