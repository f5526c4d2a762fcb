/*
 * Creates AllAppsViewModel with the coroutine context named "ApiDispatcher", the page repository
 * and the fragment's "senderId" argument. A missing arguments bundle or key gives an empty sender
 * id instead of failing.
 */
package app.allapps

import app.network.interactors.PageRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AppsViewModelFactory : (Scope, DefinitionParameters) -> AllAppsViewModel {
	override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AllAppsViewModel {
		val dispatcher = scope.get<CoroutineContext>(named("ApiDispatcher"))
		val repository = scope.get<PageRepository>()
		val fragment = scope.get<AllAppsFragment>()
		return AllAppsViewModel(dispatcher, repository, fragment.arguments?.getString("senderId") ?: "")
	}
}
