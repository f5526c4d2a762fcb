package app.di.definitions

import app.db.migrations.SessionPreferences
import app.network.interceptor.CsrfTokenInterceptor
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import d3.d.c.j.a
import d3.d.c.m.b_2

object OnboardRepositoryDefinition : Function2<b_2, a, CsrfTokenInterceptor> {
    override fun invoke(scope: b_2, params: a): CsrfTokenInterceptor {
        // Builds a CsrfTokenInterceptor, despite the file's name. It takes the session
        // preferences, the onboarding API and the error handler.
        return CsrfTokenInterceptor(
            sessionPreferences = scope.c(SessionPreferences::class, null, null),
            onboardApiInterface = scope.c(OnboardApiInterface::class, null, null),
            errorStateHandler = scope.c(ErrorStateHandler::class, null, null),
        )
    }
}
