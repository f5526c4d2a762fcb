/*
 * Routes a click on a community row's action button to one callback on the adapter's item-clicked
 * handler. Each instance is fixed to one action by kind, and onClick reads the holder's current
 * item, takes its community and calls the handler method for that kind. Holder and adapter are
 * cast only when clicked, so a wrong type shows up then as a ClassCastException. A click with no
 * bound item makes no call.
 */
package com.quaranix.messenger.android.feature.communities;

import android.view.View;

import app.communities.list.CommunityItem;
import app.communities.list.CommunityViewHolder;
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter;
import com.quaranix.messenger.android.io.persistence.data.Community;

/**
 * The constructor takes the holder before the adapter. Kinds map to join (0), cancel request (1),
 * accept invitation (2), leave (3), request to join (4) and reject invitation (5).
 */
public final class CommunityActionClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; it picks which handler method a click calls.
     */
    public final int kind;
    /**
     * Cast to CommunitiesAdapter on each click; its itemClickedHandler receives the community.
     */
    public final Object adapter;
    /**
     * Cast to CommunityViewHolder on each click; its item field supplies the community.
     */
    public final Object holder;
    public final Object listener;

    /**
     * The kind must be 0 to 5 for onClick to do anything other than throw.
     */
    public CommunityActionClickListener(int kind, Object communityViewHolder, Object communitiesAdapter, Object listener) {
        this.kind = kind;
        this.holder = communityViewHolder;
        this.adapter = communitiesAdapter;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 1 to 5 assign this inside their null checks, so it is set only when the handler is
        // about to be called.
        Community community;
        switch (this.kind) {
            case 0:
                // The item is read at click time, so a holder rebound to another community reports
                // the new one. Without an item the click is ignored.
                CommunityItem joinItem = ((CommunityViewHolder) this.holder).item;
                // Kind 0 checks only the item, so its community goes to onJoinCommunity as it is,
                // null included.
                if (joinItem != null) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onJoinCommunity(joinItem.community);
                    return;
                }
                return;
            case 1:
                CommunityItem cancelRequestItem = ((CommunityViewHolder) this.holder).item;
                // Kinds 1 to 5 also require a non-null community before calling the handler.
                if (!(cancelRequestItem == null || (community = cancelRequestItem.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onCancelRequest(community);
                    return;
                }
                return;
            case 2:
                CommunityItem acceptInvitationItem = ((CommunityViewHolder) this.holder).item;
                // For example, an item whose community is null makes this click do nothing, like a
                // missing item.
                if (!(acceptInvitationItem == null || (community = acceptInvitationItem.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onAcceptInvitation(community);
                    return;
                }
                return;
            case 3:
                CommunityItem leaveItem = ((CommunityViewHolder) this.holder).item;
                if (!(leaveItem == null || (community = leaveItem.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onLeaveCommunity(community);
                    return;
                }
                return;
            case 4:
                CommunityItem requestToJoinItem = ((CommunityViewHolder) this.holder).item;
                if (!(requestToJoinItem == null || (community = requestToJoinItem.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onRequestToJoin(community);
                    return;
                }
                return;
            case 5:
                CommunityItem rejectInvitationItem = ((CommunityViewHolder) this.holder).item;
                if (!(rejectInvitationItem == null || (community = rejectInvitationItem.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onRejectInvitation(community);
                    return;
                }
                return;
            default:
                // Kinds outside 0 to 5 throw a NullPointerException.
                throw null;
        }
    }
}
