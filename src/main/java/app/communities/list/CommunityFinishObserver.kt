/*
 * Closes the details activity when a FINISH navigation action arrives and ignores null and every
 * other action.
 */
package app.communities.list

import androidx.lifecycle.Observer
import app.timeline.details.NavigationAction
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity

class CommunityFinishObserver(private val activity: CommunityDetailsActivity) : Observer<NavigationAction> {
    override fun onChanged(action: NavigationAction?) {
        if (action == NavigationAction.FINISH) activity.finish()
    }
}
