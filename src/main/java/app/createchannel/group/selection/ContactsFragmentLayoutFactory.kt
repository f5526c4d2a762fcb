/*
 * Koin definition function that builds a new, empty ContactsFragmentLayout for
 * CreateGroupChannelFragment, ignoring both the scope and the definition parameters.
 */
package app.createchannel.group.selection

import app.contacts.ui.ContactsFragmentLayout
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactsFragmentLayoutFactory : Function2<Scope, DefinitionParameters, ContactsFragmentLayout<CreateGroupChannelFragment>> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactsFragmentLayout<CreateGroupChannelFragment> {
        return ContactsFragmentLayout()
    }
}
