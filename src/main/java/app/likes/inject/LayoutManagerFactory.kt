/*
 * Builds the scrolling layout manager for the likes sheet from the sheet fragment found in the
 * Koin scope, so it only works while that fragment is attached.
 */
package app.likes.inject

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LayoutManagerFactory : (Scope, DefinitionParameters) -> SmootherScrollingLinearLayoutManager {

    /**
     * Invokes the factory function for the given [scope] and [parameters].
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SmootherScrollingLinearLayoutManager(
        context = scope.get<LikesBottomSheetDialogFragment>().requireContext()
    )
}
