/*
 * Koin factory building a SmootherScrollingLinearLayoutManager from the scope's Fragment context;
 * requireContext throws when that fragment is detached.
 */
package app.home.timeline

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SmoothLayoutManagerFactory = { scope: Scope, _: DefinitionParameters ->
    SmootherScrollingLinearLayoutManager(
        scope.get<Fragment>().requireContext()
    )
}
