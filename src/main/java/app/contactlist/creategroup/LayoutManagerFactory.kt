package app.contactlist.creategroup

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope

private object LayoutManagerFactory : (Scope, d3.d.c.j.a) -> SmootherScrollingLinearLayoutManager {
    /**
     * Horizontal orientation. requireContext() throws if the fragment in scope is not attached.
     */
    override fun invoke(p1: Scope, p2: d3.d.c.j.a): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            p1.get<SelectContactsFragment>().requireContext(),
            LinearLayoutManager.HORIZONTAL
        )
}
