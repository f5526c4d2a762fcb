/*
 * Koin definition for the CSRF token interceptor. Each dependency is looked up by explicit class
 * with no qualifier, and the definition parameters are unused.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interceptor.CsrfTokenInterceptor
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CsrfTokenInterceptorDefinition : Function2<Scope, DefinitionParameters, CsrfTokenInterceptor> {
    /**
     * Named arguments tie each binding to its role, so the constructor's parameter order can
     * change without breaking this call.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): CsrfTokenInterceptor {
        // Builds a CsrfTokenInterceptor. It takes the session
        // preferences, the onboarding API and the error handler.
        return CsrfTokenInterceptor(
            sharedPrefsStorage = scope.get(SessionPreferences::class, null, null),
            onboardApiInterface = scope.get(OnboardApiInterface::class, null, null),
            viewModelErrorHandler = scope.get(ErrorStateHandler::class, null, null),
        )
    }
}
