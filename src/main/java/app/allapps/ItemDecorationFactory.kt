/*
 * Supplies the overlay decoration as a GroupHeaderDecoration built from the fragment's context and
 * the scope's AppsAdapter. requireContext throws unless the fragment is attached.
 */
package app.allapps

import android.view.View
import app.channel.ui.OverlayItemDecoration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemDecorationFactory : (Scope, DefinitionParameters) -> OverlayItemDecoration<View> {
	override fun invoke(scope: Scope, params: DefinitionParameters): OverlayItemDecoration<View> {
		return GroupHeaderDecoration(
			scope.get<AllAppsFragment>().requireContext(),
			scope.get<AppsAdapter>()
		)
	}
}
