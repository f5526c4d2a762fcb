package app.onboarding

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

/**
 * Maps each destination posted to appState onto a navigation call on the activity.
 */
class StateObserver(private val activity: OnBoardingActivity) : Observer<OnBoardingDestination> {

    override fun onChanged(destination: OnBoardingDestination?) {
        when (destination) {
            OnBoardingDestination.APP_UPDATE -> activity.cacheStore.navigateToAppUpdate()
            OnBoardingDestination.GROUPS -> activity.cacheStore.navigateToGroups()
            OnBoardingDestination.HOME -> activity.cacheStore.navigateToHome()
            OnBoardingDestination.RESET_PASSWORD -> activity.cacheStore.openUrl(
                String.format(
                    "https://%s/f/reset",
                    activity.onBoardingViewModel.normalizeDomain(activity.viewModel.domain)
                )
            )
            OnBoardingDestination.SSO -> activity.cacheStore.navigateToSso()
            // NONE is appState's initial value, so it must not navigate.
            OnBoardingDestination.NONE -> {}
            null -> {}
        }
    }
}
