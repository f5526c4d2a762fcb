/*
 * Fills the members row of the community details screen with avatar URLs, and takes the total
 * count from the community itself, not from the member list.
 */
package app.communities.list

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import com.quaranix.messenger.android.views.RowImageGroupView
import com.quaranix.zalando.engage.android.R

class MembersCountObserver<T>(private val activity: CommunityDetailsActivity) : Observer<T> {

    override fun onChanged(data: T) {
        val members = data as List<CommunityMember>
        val membersCount = activity.findViewById<RowImageGroupView>(R.id.communityMembersCount)

        membersCount.showMembers(
                members.filter { it.user.avatar != null }.map { it.user.avatar ?: "" },
                activity.viewModel.community.value?.memberCount ?: 0)
    }
}
