/*
 * Builds the apps adapter from the Koin scope. AllAppsFragment acts as the click handler,
 * alongside the scope's translations repository.
 */
package app.allapps

import app.repository.TranslationsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppsAdapterFactory : (Scope, DefinitionParameters) -> AppsAdapter {
	override fun invoke(scope: Scope, params: DefinitionParameters): AppsAdapter {
		return AppsAdapter(
			scope.get<AllAppsFragment>(),
			scope.get<TranslationsRepository>()
		)
	}
}
