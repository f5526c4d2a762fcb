/*
 * Provides the layout manager for the selected contacts, a SmootherScrollingLinearLayoutManager
 * built with the fragment's context. requireContext throws if the fragment is not attached when
 * the scope first resolves it.
 */
package app.createchannel.group.selection

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SmoothLayoutManagerFactory : Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(scope.get<CreateGroupChannelFragment>().requireContext(), 0)
    }
}
