/*
 * Shows the onboarding activity's loading dialog while the observed flag is true and dismisses it
 * when false.
 */
package app.onboarding

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

class LoadingStateObserver(val activity: OnBoardingActivity) : Observer<Boolean> {
    override fun onChanged(isRefreshing: Boolean) {
        activity.loadingDialog.apply {
            if (isRefreshing) show() else dismiss()
        }
    }
}
