/*
 * Holds two LiveData observers, chosen by kind. Kind 0 treats owner as a CommunitiesListFragment
 * and responds to the refresh trigger for joined communities. Kind 1 treats owner as a
 * CommunitiesListBinding and copies a Boolean into the swipe-to-refresh spinner. The owner's type
 * must match kind, or the cast throws a ClassCastException.
 */
package app.communities.list;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.communities.list.CommunitiesListFragment;
import app.repository.RefreshTriggers;
import app.ui.binding.CommunitiesListBinding;

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;

import kotlin.jvm.internal.Intrinsics;

public final class CommunityRefreshObserver<T> implements Observer<T> {
    public final int kind;
    public final Object owner;

    public CommunityRefreshObserver(int kind, Object obj) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 0:
                // A null value throws a NullPointerException here rather than inside booleanValue.
                Intrinsics.checkNotNullExpressionValue((Boolean) t, "it");
                // Reload only while the joined communities are shown, then reset the trigger.
                if (((Boolean) t).booleanValue() && ((CommunitiesListFragment) this.owner).getViewModel().communityType == CommunityLocalType.JOINED) {
                    ((CommunitiesListFragment) this.owner).getViewModel().reload();
                    ((RefreshTriggers) ((CommunitiesListFragment) this.owner).commandsViewModel.getValue()).refreshMyCommunitiesTrigger.postValue(Boolean.FALSE);
                    return;
                }
                // A false value, or any community type other than JOINED, leaves the list
                // unchanged and does not touch the trigger.
                return;
            case 1:
                SwipeRefreshLayout swipeRefreshLayout = ((CommunitiesListBinding) this.owner).communitiesSwipeRefreshLayout;
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "communitiesSwipeRefreshLayout");
                Intrinsics.checkNotNullExpressionValue((Boolean) t, "visible");
                // true shows the refresh spinner and false hides it, so the spinner always follows
                // the observed value.
                swipeRefreshLayout.setRefreshing(((Boolean) t).booleanValue());
                return;
            default:
                throw null;
        }
    }
}
