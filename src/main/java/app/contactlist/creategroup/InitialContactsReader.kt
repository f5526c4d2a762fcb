/*
 * Supplies the starting contacts for a Koin scope by reading the "contacts" parcelable array extra
 * from the scoped fragment's activity intent.
 */
package app.contactlist.creategroup

import androidx.fragment.app.Fragment
import app.feed.model.Contact
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object InitialContactsReader : (Scope, DefinitionParameters) -> List<Contact> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): List<Contact> {
        val fragment = scope.get<Fragment>()
        // If the extra is absent, the result is an empty list, not null.
        return fragment.requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList()
    }
}
