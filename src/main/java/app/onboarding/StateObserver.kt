/*
 * Turns each onboarding destination into one navigation call on the activity's cacheStore, and
 * does nothing for NONE or null.
 */
package app.onboarding

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

class StateObserver(private val activity: OnBoardingActivity) : Observer<OnBoardingDestination> {

    override fun onChanged(destination: OnBoardingDestination?) {
        when (destination) {
            OnBoardingDestination.APP_UPDATE -> activity.cacheStore.openAppUpdateRequired()
            OnBoardingDestination.GROUPS -> activity.cacheStore.openCommunitiesList()
            OnBoardingDestination.HOME -> activity.cacheStore.openHome()
            OnBoardingDestination.RESET_PASSWORD -> activity.cacheStore.openInBrowser(
                String.format(
                    "https://%s/f/reset",
                    activity.onBoardingViewModel.normalizeDomain(activity.viewModel.domain)
                )
            )
            OnBoardingDestination.SSO -> activity.cacheStore.openWebLogin(null)
            // NONE is the initial appState value, so the first delivery does nothing.
            OnBoardingDestination.NONE -> {}
            null -> {}
        }
    }
}
