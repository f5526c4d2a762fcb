/*
 * Declares the dependencies of the communities list inside a Koin scope tied to
 * CommunitiesListFragment: the view model, list source, adapter, layout manager, two decorations
 * and a named String holding the local community type. Scoped instances are shared within one
 * fragment scope. Definitions that call get<CommunitiesListFragment>() depend on the fragment
 * being available in that scope.
 */
package app.communities.list

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.experimental.builder.scoped

val CommunitiesModuleDefinitions: Module.() -> Unit = {
    scope<CommunitiesListFragment> {

        viewModel(definition = CommunityViewModelFactory)
        scoped(definition = CommunityListSource)
        scoped(definition = CommunitiesAdapterFactory)
        scoped<LinearLayoutManager> {
            // requireContext throws if the fragment is not attached, so this layout manager can
            // only be built after attachment.
            LinearLayoutManager(get<CommunitiesListFragment>().requireContext())
        }

        scoped<SpacingDecoration>(definition = SpacingDecorationDefinition)

        scoped<EdgeSpacingDecoration>(definition = DividerDecorationDefinition)

        // Anyone resolving this String must use the same "communityLocalType" qualifier.
        scoped<String>(named("communityLocalType"), definition = LocalTypeQualifierProvider)
    }
}
