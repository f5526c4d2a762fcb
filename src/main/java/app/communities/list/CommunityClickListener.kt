package app.communities.list

import app.search.filters.SearchableItem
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

    /**
     * A tapped search result: opens it when it wraps a community, ignores it otherwise (also when
     * the holder has no item bound).
     */
    fun onClick(adapterPosition: Int, item: SearchableItem?) {
        (item?.itemRef as? Community)?.let { onCommunityClick(it) }
    }
}
