/*
 * Builds a ContactsHeaderDecoration for the contacts adapter and screen given as definition
 * parameters. The shared instance's create is used as the definition.
 */
package app.home.contacts

import app.base.BaseScreen
import app.contactlist.ui.ContactsHeaderDecoration
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ContactsHeaderDecorationFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): ContactsHeaderDecoration {
        // Expects the adapter first and the screen second. Swapping them fails the typed parameter
        // lookup.
        val adapter = parameters.component1<BaseContactsAdapter<ContactItem, *>>()
        val fragment = parameters.component2<BaseScreen>()
        // requireContext throws if the screen is not attached, so create must run while it is.
        return ContactsHeaderDecoration(
            fragment.requireContext(),
            adapter
        )
    }

    companion object {

        val instance = ContactsHeaderDecorationFactory()
    }
}
