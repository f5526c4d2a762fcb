/*
 * Koin definition that builds SelectedContactsViewModel from a contact list, the selected-contacts
 * repository and a channels repository.
 */
package app.contactlist.creategroup

import app.feed.model.Contact
import app.network.interactors.ChannelsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object ViewModelFactory : (Scope, DefinitionParameters) -> SelectedContactsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectedContactsViewModel {
        // All three are resolved by type, so the scope must bind List<Contact>, ChannelsRepository
        // and SelectedContactsRepository.
        val contacts = scope.get<List<Contact>>()
        val channelsRepository = scope.get<ChannelsRepository>()
        val repository = scope.get<SelectedContactsRepository>()
        return SelectedContactsViewModel(
            contacts,
            repository,
            channelsRepository
        )
    }
}
