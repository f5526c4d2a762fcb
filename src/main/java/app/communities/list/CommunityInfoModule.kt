/*
 * Registers a view model inside the CommunityInfoFragment scope that takes a caller-given sender
 * id and the ApiDispatcher context.
 */
package app.communities.list

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val communityInfoModule = module {
    scope<CommunityInfoFragment> {
        viewModel { (senderId: String) -> CommunityDetailViewModel(get(named("ApiDispatcher")), get(), senderId) }
    }
}
