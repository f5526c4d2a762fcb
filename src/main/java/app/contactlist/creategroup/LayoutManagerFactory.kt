/*
 * Koin definition that builds a horizontal smoother-scrolling linear layout manager from the
 * select-contacts fragment's context.
 */
package app.contactlist.creategroup

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object LayoutManagerFactory : (Scope, DefinitionParameters) -> SmootherScrollingLinearLayoutManager {
    /**
     * requireContext throws if the scoped fragment is not yet attached.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SmootherScrollingLinearLayoutManager =
        SmootherScrollingLinearLayoutManager(
            scope.get<SelectContactsFragment>().requireContext(),
            LinearLayoutManager.HORIZONTAL
        )
}
