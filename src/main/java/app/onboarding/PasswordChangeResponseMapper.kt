/*
 * Maps a password-change response to a Single: success emits Unit, and every failure emits
 * BadRequestException, with a 400 first reporting the wrong-old-password message.
 */
package app.onboarding

import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import com.quaranix.zalando.engage.android.R
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class PasswordChangeResponseMapper(
    val viewModel: OnboardingViewModel,
    val onError: (Boolean, Int) -> Unit
) : Function<Response<Unit>, Single<Unit>> {
    override fun apply(response: Response<Unit>): Single<Unit> {
        // Runs on every outcome; postValue makes this callable off the main thread.
        viewModel.isLoading.postValue(false)
        return if (response.isSuccessful) {
            Single.just(Unit)
        } else {
            if (response.code() == 400) {
                onError(true, R.string.auth_change_password_incorrect_old_password_error)
            }
            Single.error(BadRequestException("Bad request"))
        }
    }
}
