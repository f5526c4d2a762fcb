/*
 * Koin definition that builds the selected-contacts adapter from the scoped fragment and one
 * dependency resolved by type.
 */
package app.contactlist.creategroup

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectedAdapterFactory : (Scope, DefinitionParameters) -> SelectedContactsAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectedContactsAdapter {
        val fragment = scope.get<SelectContactsFragment>()
        // Reading viewLifecycleOwner throws before the fragment's view is created.
        return SelectedContactsAdapter(
            fragment.viewLifecycleOwner,
            fragment,
            scope.get()
        )
    }
}
