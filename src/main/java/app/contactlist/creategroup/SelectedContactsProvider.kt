/*
 * Koin definition that returns the contacts of the SelectedContactsViewModel held in the
 * select-contacts fragment's ViewModelStore. Every resolver using that store therefore shares one
 * view model's list.
 */
package app.contactlist.creategroup

import app.feed.model.Contact
import app.paging.ObservableList
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

private object SelectedContactsProvider : (Scope, DefinitionParameters) -> ObservableList<Contact> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ObservableList<Contact> =
        scope.getViewModel<SelectedContactsViewModel>(
            owner = { ViewModelOwner.from(scope.get<SelectContactsFragment>().viewModelStore) }
        ).contacts
}
