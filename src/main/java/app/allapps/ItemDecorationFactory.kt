package app.allapps

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemDecorationFactory : (Scope, DefinitionParameters) -> OverlayItemDecoration {
	override fun invoke(scope: Scope, params: DefinitionParameters): OverlayItemDecoration {
		// requireContext throws unless the fragment is attached, so resolve this only after
		// attach.
		return OverlayItemDecoration(
			scope.get<AllAppsFragment>().requireContext(),
			scope.get<AppsAdapter>()
		)
	}
}
