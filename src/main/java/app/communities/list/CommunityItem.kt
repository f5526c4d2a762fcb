/*
 * Wraps a Community as a paged list item whose key is the community id.
 */
package app.communities.list

import app.paging.ListItem
import com.quaranix.messenger.android.io.persistence.data.Community

data class CommunityItem(
    @JvmField
    val community: Community
) : ListItem() {

    override fun getKey(): Any? = community.id
}
