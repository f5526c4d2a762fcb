package app.onboarding

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class ReloadOnLoginFunction(private val viewModel: OnboardingViewModel) :
    Function<Unit, SingleSource<CsrfToken>> {
    override fun apply(it: Unit): SingleSource<CsrfToken> {
        // Runs before the CSRF token fetch; its return value is discarded here.
        viewModel.hasFeatureAccess()
        return viewModel.loginInteractor.fetchCsrfToken()
    }
}
