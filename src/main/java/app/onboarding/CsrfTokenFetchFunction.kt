/*
 * Chain step that ignores its Unit input, calls hasFeatureAccess on the view model and returns the
 * interactor's CSRF-token request as the next Single.
 */
package app.onboarding

import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.Response

class CsrfTokenFetchFunction(private val viewModel: OnboardingViewModel) :
    Function<Unit, SingleSource<Response<CsrfResponse>>> {
    override fun apply(it: Unit): SingleSource<Response<CsrfResponse>> {
        viewModel.hasFeatureAccess()
        return viewModel.interactor.fetchCsrfToken()
    }
}
