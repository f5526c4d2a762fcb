package app.communities.list

import com.quaranix.messenger.android.io.persistence.data.Community

/**
 * Implemented by whatever handles selection of a community.
 */
interface CommunityClickListener {

    /**
     * Called when a community is selected.
     *
     * @param community the community
     */
    fun onCommunityClick(community: Community)
}
