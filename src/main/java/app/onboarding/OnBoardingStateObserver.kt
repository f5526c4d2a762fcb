/*
 * Turns each onboarding step emitted to this observer into UI changes on the hosting activity.
 * Every step first closes the loading dialog. In-app steps then swap or stack fragments in the
 * binding's container, while external steps go through the navigator, and some steps also log to
 * the tracker.
 */
package app.onboarding

import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.transaction
import androidx.lifecycle.Observer
import app.onboarding.OnBoardingStep.*
import app.ui.binding.container
import app.util.appendQueryParameter
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.io.model.SsoClientType

class OnBoardingStateObserver<T>(val activity: OnBoardingActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // Any emitted value that is neither an OnBoardingStep nor null fails this cast with a
        // ClassCastException.
        activity.handleState(value as OnBoardingStep?)
    }

    private fun OnBoardingActivity.handleState(state: OnBoardingStep?) {

        // This runs before the `when`, so the spinner closes even for NoOp and null.
        loadingDialog.dismiss()

        val binding = binding

        when (state) {
            InitialState -> {
                // Uses replace with no back stack entry, so the initial screen becomes the base
                // that later added fragments return to.
                supportFragmentManager.transaction { replace(binding.container.id, InitialFragment()) }
                onBoardingViewModel.tracker.trackScreen("coyo_engage_screen_onboarding")
            }
            DomainState -> supportFragmentManager.transaction {
                // Adding and pushing to the back stack lets the back button reveal the previous
                // fragment again.
                add(binding.container.id, DomainInputFragment())
                addToBackStack(null)
            }
            LoginState -> supportFragmentManager.transaction {
                add(binding.container.id, LoginFragment())
                addToBackStack(null)
            }

            ChangePasswordState -> {
                supportFragmentManager.apply {
                    // Pops once more than the current back stack size
                    for (i in 0..backStackEntryCount) {
                        popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                    }
                    // Replaces the container content without a back stack entry, after the queued
                    // pops, so back cannot return to the earlier onboarding fragments.
                    transaction { replace(binding.container.id, ChangePasswordFragment()) }
                }
            }

            OauthLoginState -> {
                // With no auth provider value, the elvis branch opens web login with a null URL.
                onBoardingViewModel.authProvider.value?.let {
                    if (onBoardingViewModel.isEngageClient()) {
                        // Engage clients get the login URL in a custom tab with clientType=ENGAGE
                        // appended; other clients use web login without that parameter.
                        navigator.openInCustomTab(
                                it.toLoginUrl(this, viewModel.domain).appendQueryParameter("clientType", SsoClientType.ENGAGE.name)
                        )
                    } else {
                        navigator.openWebLogin(onBoardingViewModel.authProvider.value?.toLoginUrl(this, viewModel.domain))
                    }

                } ?: navigator.openWebLogin(null)
            }

            ToTerms -> {
                navigator.showTerms()
            }

            ToChangePassword -> {
                navigator.openResetPassword()
                onBoardingViewModel.tracker.logEvent("engage_reset_password_tap")
            }

            NoOp, null -> {
                /*
                no-op
                 */
            }
        }
    }
}
