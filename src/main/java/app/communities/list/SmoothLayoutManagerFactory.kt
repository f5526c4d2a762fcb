/*
 * Creates a SmootherScrollingLinearLayoutManager from the scoped CommunitiesListFragment's
 * context. requireContext throws IllegalStateException if the fragment is not attached when this
 * is resolved.
 */
package app.communities.list

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object SmoothLayoutManagerFactory : (Scope, DefinitionParameters) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(s: Scope, p: DefinitionParameters): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(s.get<CommunitiesListFragment>().requireContext())
    }
}
