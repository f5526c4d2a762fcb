/*
 * Handles a failed login: logs it, clears loading, and when handleError returns false reports the
 * invalid-credentials message with visibility true through onError.
 */
package app.onboarding

import com.quaranix.zalando.engage.android.R
import io.reactivex.functions.Consumer
import timber.log.Timber

class LoginErrorConsumer(
    private val viewModel: OnboardingViewModel,
    private val onError: (Boolean, Int) -> Unit
) : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error)
        viewModel.isLoading.value = false
        if (!viewModel.handleError(error!!)) {
            onError(true, R.string.auth_login_invalid_credentials_error)
        }
    }
}
