package app.di.definitions

import android.webkit.CookieManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CookieManagerFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Process-wide WebView cookie store; every call returns the same instance.
        return CookieManager.getInstance()
    }
}
