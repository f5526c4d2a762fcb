/*
 * Koin definition for CommunityDetailViewModel: it resolves the repository, the "ApiDispatcher"
 * coroutine context and the CommunityInfoFragment from the scope, then passes dispatcher,
 * repository and sender id.
 */
package app.communities.list

import app.repository.CommunityRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

object CommunityInfoViewModelDefinition : Function2<Scope, DefinitionParameters, CommunityDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CommunityDetailViewModel {
        val communityRepository: CommunityRepository = scope.get()
        val apiDispatcher: CoroutineContext = scope.get(named("ApiDispatcher"))
        // senderId comes from the fragment's arguments, not from parametersHolder, and becomes ""
        // when the arguments or the key are absent.
        val senderId = scope.get<CommunityInfoFragment>().arguments?.getString("senderId") ?: ""
        return CommunityDetailViewModel(apiDispatcher, communityRepository, senderId)
    }
}
