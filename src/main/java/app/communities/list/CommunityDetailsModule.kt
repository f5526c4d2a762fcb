/*
 * Registers CommunityDetailsViewModel with Koin inside the CommunityDetailsActivity scope, built
 * by CommunityDetailsViewModelDefinition.
 */
package app.communities.list

import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val communityDetailsModule = module {
    scope<CommunityDetailsActivity> {
        viewModel(definition = CommunityDetailsViewModelDefinition)
    }
}
