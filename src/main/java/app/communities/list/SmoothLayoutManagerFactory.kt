package app.communities.list

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import d3.d.c.m.Scope

object SmoothLayoutManagerFactory : (Scope, d3.d.c.j.a) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(s: Scope, p: d3.d.c.j.a): SmootherScrollingLinearLayoutManager {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        return SmootherScrollingLinearLayoutManager(s.get<CommunitiesListFragment>().requireContext())
    }
}
