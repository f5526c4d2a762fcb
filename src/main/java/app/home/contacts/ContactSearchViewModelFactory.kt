/*
 * Koin definition helper that builds a ContactSearchViewModel from the given scope. The first
 * definition parameter is read as the list flag, and a fresh empty MutableLiveData fills the
 * new-colleague paged-list slot. The scheduler and executor slots are resolved by the
 * MainScheduler and DbExecutor qualifiers.
 */
package app.home.contacts

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.contactlist.ui.ContactSearchViewModel
import app.feed.model.NewColleagueItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ContactSearchViewModelFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): ContactSearchViewModel {
        val isHomeList = parameters.component1<Boolean>()
        // Arguments are matched by position, so their order here must follow the
        // ContactSearchViewModel constructor.
        return ContactSearchViewModel(
            receiver.get(named("MainScheduler")),
            receiver.get(),
            receiver.get(),
            receiver.get(),
            MutableLiveData<PagedList<NewColleagueItem>>(),
            receiver.get(),
            receiver.get(named("DbExecutor")),
            receiver.get(),
            isHomeList
        )
    }

    companion object {

        val instance = ContactSearchViewModelFactory()
    }
}
