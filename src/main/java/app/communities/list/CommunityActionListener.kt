/*
 * Callbacks for the join, invitation, request and leave actions a user takes on a community, each
 * given the affected community.
 */
package app.communities.list

import com.quaranix.messenger.android.io.persistence.data.Community

interface CommunityActionListener {

    fun onRequestToJoin(community: Community)

    fun onJoinCommunity(community: Community)

    fun onAcceptInvitation(community: Community)

    fun onRejectInvitation(community: Community)

    fun onCancelRequest(community: Community)

    fun onLeaveCommunity(community: Community)
}
