/*
 * Koin definition that builds a SelectableContactsAdapter with the scoped select-contacts fragment
 * and its view lifecycle owner as the middle arguments.
 */
package app.contactlist.creategroup

import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ManagedSelectableAdapterFactory : (Scope, DefinitionParameters) -> SelectableContactsAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectableContactsAdapter {
        // viewLifecycleOwner throws until the fragment's view exists; the outer arguments are
        // resolved by type.
        return SelectableContactsAdapter(
                scope.get(),
                scope.get<SelectContactsFragment>(),
                scope.get<SelectContactsFragment>().viewLifecycleOwner,
                scope.get()
        )
    }
}
