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
    public final int kind;
    public final Object adapter;
    public final Object holder;
    public final Object listener;

    public CommunityActionClickListener(int kind, Object communityViewHolder, Object communitiesAdapter, Object listener) {
        this.kind = kind;
        this.holder = communityViewHolder;
        this.adapter = communitiesAdapter;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Community community;
        switch (this.kind) {
            case 0:
                // The item is read at click time, so a holder rebound to another community reports
                // the new one. Without an item the click is ignored.
                CommunityItem communityItem = ((CommunityViewHolder) this.holder).item;
                if (communityItem != null) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onJoinCommunity(communityItem.community);
                    return;
                }
                return;
            case 1:
                CommunityItem communityItem2 = ((CommunityViewHolder) this.holder).item;
                // Kinds 1 to 5 also require a non-null community before calling the handler.
                if (!(communityItem2 == null || (community = communityItem2.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onCancelRequest(community);
                    return;
                }
                return;
            case 2:
                CommunityItem communityItem3 = ((CommunityViewHolder) this.holder).item;
                if (!(communityItem3 == null || (community = communityItem3.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onAcceptInvitation(community);
                    return;
                }
                return;
            case 3:
                CommunityItem communityItem4 = ((CommunityViewHolder) this.holder).item;
                if (!(communityItem4 == null || (community = communityItem4.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onLeaveCommunity(community);
                    return;
                }
                return;
            case 4:
                CommunityItem communityItem5 = ((CommunityViewHolder) this.holder).item;
                if (!(communityItem5 == null || (community = communityItem5.community) == null)) {
                    ((CommunitiesAdapter) this.adapter).itemClickedHandler.onRequestToJoin(community);
                    return;
                }
                return;
            case 5:
                CommunityItem communityItem6 = ((CommunityViewHolder) this.holder).item;
                if (!(communityItem6 == null || (community = communityItem6.community) == null)) {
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
