/*
 * Creates a SmootherScrollingLinearLayoutManager using the NewsFragment's context.
 */
package app.di.definitions

import app.home.news.NewsFragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SmoothLayoutManagerFactory : (Scope, DefinitionParameters) -> SmootherScrollingLinearLayoutManager {
    override fun invoke(
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): SmootherScrollingLinearLayoutManager {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must be resolved only while the fragment is attached.
        return SmootherScrollingLinearLayoutManager(scope.get<NewsFragment>().requireContext())
    }
}
