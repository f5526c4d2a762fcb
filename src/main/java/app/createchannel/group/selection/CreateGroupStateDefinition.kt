/*
 * Builds, as a Koin definition, a LiveData of the contacts currently picked for a new group by
 * mapping each selected item of SelectedContactsViewModel to its contact.
 */
package app.createchannel.group.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.contactlist.creategroup.SelectedContactsViewModel
import app.feed.model.Contact
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateGroupStateDefinition : Function2<Scope, DefinitionParameters, LiveData<List<Contact>>> {
    /**
     * The scope must be able to resolve CreateGroupChannelFragment, or the view model lookup
     * fails; the mapped list follows every change of selectedItems.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): LiveData<List<Contact>> {
        // The view model is shared through the fragment's view model store
        return scope.getViewModel<SelectedContactsViewModel>(owner = { ViewModelOwner.from(scope.get<CreateGroupChannelFragment>().viewModelStore) })
                .selectedItems.map { items -> items.map { it.contact } }
    }
}
