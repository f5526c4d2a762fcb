/*
 * Koin definition that returns a new, empty ContactsFragmentLayout for ChannelMembersFragment and
 * uses neither the scope nor the parameters.
 */
package app.channelgroup.members

import app.contacts.ui.ContactsFragmentLayout
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactListHolderFactory : (Scope, DefinitionParameters) -> ContactsFragmentLayout<ChannelMembersFragment> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactsFragmentLayout<ChannelMembersFragment> {
        return ContactsFragmentLayout()
    }
}
