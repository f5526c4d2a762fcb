/*
 * Click listener for a CommunityJoinDialog: kind 0 asks the dialog's listener to request joining
 * the dialog's community, and kind 1 only calls getScheduler on the dialog, discarding what it
 * returns.
 */
package app.messenger.android.main.feature.community;

import android.view.View;

import app.messenger.android.main.feature.community.CommunityJoinDialog;
import app.messenger.android.main.feature.community.CommunityJoinListener;
import com.quaranix.messenger.android.io.persistence.data.Community;

public final class CommunityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CommunityClickListener(int i, Object dialog) {
        this.kind = i;
        this.owner = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((CommunityJoinDialog) this.owner).getScheduler();
            } else {
                throw null;
            }
        } else {
            CommunityJoinDialog dialog = (CommunityJoinDialog) this.owner;
            Community community = dialog.community;
            // With no community set, the click does nothing at all, not even the getScheduler
            // call; with a community but no listener, only getScheduler runs.
            if (community != null) {
                CommunityJoinListener listener = dialog.listener;
                if (listener != null) {
                    listener.onRequestToJoin(community);
                }
                ((CommunityJoinDialog) this.owner).getScheduler();
            }
        }
    }
}
