/*
 * Creates the selection view model from the intent's pre-selected contacts, the channels
 * repository and the scoped SelectedContactsRepository. The SelectedContact wrappers are unwrapped
 * back to Contact, so an intent with three contacts gives the view model three Contacts, and an
 * absent extra gives none.
 */
package app.createchannel.group.selection

import app.contactlist.creategroup.SelectedContactsRepository
import app.contactlist.creategroup.SelectedContactsViewModel
import app.contactlist.creategroup.SelectedContact
import app.network.interactors.ChannelsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectedContactsViewModelFactory : Function2<Scope, DefinitionParameters, SelectedContactsViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SelectedContactsViewModel {
        val contacts = scope.get<List<SelectedContact>>()
        val channelsRepository = scope.get<ChannelsRepository>()
        val repository = scope.get<SelectedContactsRepository>()
        return SelectedContactsViewModel(contacts.map { it.contact }, repository, channelsRepository)
    }
}
