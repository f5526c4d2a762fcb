/*
 * Creates a ContactSeparatorDecoration from the context of the HomeContactsListFragment found in
 * the Koin scope; requireContext throws if that fragment is not attached.
 */
package app.home.contacts

import app.contactlist.ui.ContactSeparatorDecoration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ContactSeparatorDecorationFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): ContactSeparatorDecoration {
        return receiver.get<HomeContactsListFragment>().requireContext().let(::ContactSeparatorDecoration)
    }

    companion object {

        val instance = ContactSeparatorDecorationFactory()
    }
}
