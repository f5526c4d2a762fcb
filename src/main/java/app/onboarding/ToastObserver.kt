/*
 * Shows the observed string resource as a toast on the UI thread, skipping the value 0.
 */
package app.onboarding

import androidx.lifecycle.Observer
import app.messenger.util.showToast
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

class ToastObserver(val activity: OnBoardingActivity) : Observer<Int?> {
    override fun onChanged(stringRes: Int?) {
        activity.runOnUiThread {
            if (stringRes != 0) activity.showToast(stringRes!!)
        }
    }
}
