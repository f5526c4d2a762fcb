/*
 * Handles a click by asking the community details activity's view model to join the community this
 * listener was built with.
 */
package app.communities.list

import android.view.View
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.Community

class CommunityActionClickListener(
    private val activity: CommunityDetailsActivity,
    private val community: Community
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only the stored community is used.
     */
    override fun onClick(v: View?) {
        if (community.communityIsPublic) {
            activity.viewModel.joinCommunity(community)
        } else {
            activity.viewModel.joinCommunity(community)
        }
    }
}
