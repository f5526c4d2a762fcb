/*
 * Provides a Koin definition that builds a SmootherScrollingLinearLayoutManager from the scope's
 * Fragment context.
 */
package app.home.news

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScrollerFactory {
    /**
     * requireContext throws if the fragment is not attached when this resolves.
     */
    val instance: Scope.(DefinitionParameters) -> SmootherScrollingLinearLayoutManager = {
        SmootherScrollingLinearLayoutManager(get<Fragment>().requireContext())
    }
}
