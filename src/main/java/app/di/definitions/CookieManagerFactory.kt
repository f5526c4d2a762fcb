/*
 * Koin definition that hands out the platform WebView CookieManager.
 */
package app.di.definitions

import android.webkit.CookieManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CookieManagerFactory : (Scope, DefinitionParameters) -> CookieManager {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): CookieManager {
        // getInstance returns the process-wide CookieManager, so every resolution yields the same
        // object whatever the definition kind.
        return CookieManager.getInstance()
    }
}
