package app.contactlist.creategroup

import app.feed.model.Contact
import app.network.interactors.ChannelsRepository
import org.koin.core.scope.Scope

private object ViewModelFactory : (Scope, d3.d.c.j.a) -> SelectedContactsViewModel {
    override fun invoke(scope: Scope, parameters: d3.d.c.j.a): SelectedContactsViewModel {
        // The view model gets the List<Contact>, the selected-contacts repository and the channels
        // repository, all resolved from the same scope.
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
