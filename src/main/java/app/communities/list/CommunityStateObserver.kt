/*
 * On every change, subscribes an ErrorMessageObserver to leaveAdminErrorText, bound to the
 * activity's lifecycle.
 */
package app.communities.list

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

class CommunityStateObserver<T>(val activity: CommunityDetailsActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Each emission adds one more observer; nothing here removes them.
        activity.viewModel.leaveAdminErrorText.observe(activity, ErrorMessageObserver(this))
    }
}
