/*
 * Handles a tap on the leave button: each click opens a new LeaveCommunityFragment that carries
 * the community, shown through the info fragment's child fragment manager under the
 * "LeaveCommunityBottomSheet" tag.
 */
package app.communities.list

import android.view.View
import com.quaranix.messenger.android.io.persistence.data.Community

class LeaveCommunityClickListener(
    val observer: CommunityInfoRenderer<*>,
    val community: Community
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LeaveCommunityFragment().apply {
            this.community = this@LeaveCommunityClickListener.community
        }.show(observer.fragment.childFragmentManager, "LeaveCommunityBottomSheet")
    }
}
