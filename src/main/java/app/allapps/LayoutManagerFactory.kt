/*
 * Supplies the fragment's layout manager, built on the fragment's context. requireContext throws
 * if the fragment is not attached, so this must resolve after attachment.
 */
package app.allapps

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LayoutManagerFactory : (Scope, DefinitionParameters) -> SmootherScrollingLinearLayoutManager {
	override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SmootherScrollingLinearLayoutManager {
		return SmootherScrollingLinearLayoutManager(scope.get<AllAppsFragment>().requireContext())
	}
}
