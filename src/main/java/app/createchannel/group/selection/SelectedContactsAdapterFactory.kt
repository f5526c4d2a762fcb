/*
 * Builds the selected-contacts adapter with the fragment as click handler and its view lifecycle
 * owner, so it must be resolved while the fragment's view exists. The image loader comes from the
 * scope.
 */
package app.createchannel.group.selection

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectedContactsAdapterFactory : Function2<Scope, DefinitionParameters, SelectedContactsAdapter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectedContactsAdapter {
        val fragment = scope.get<CreateGroupChannelFragment>()
        return SelectedContactsAdapter(
            lifecycleOwner = fragment.viewLifecycleOwner, contactClickedHandler = fragment, imageLoader = scope.get()
        )
    }
}
