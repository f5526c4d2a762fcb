package app.home.timeline

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.scope.Scope

/**
 * Needs a Fragment in the scope; requireContext throws if it is not attached.
 */
private val SmoothLayoutManagerFactory = { scope: Scope, _: d3.d.c.j.a ->
    SmootherScrollingLinearLayoutManager(
        scope.get<Fragment>().requireContext()
    )
}
