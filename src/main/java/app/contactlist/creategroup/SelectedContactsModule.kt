/*
 * Koin definitions scoped to SelectContactsFragment. They cover the view model, a horizontal
 * layout manager, adapters and a repository from factory objects, and the initial contact list.
 * The contact list exposed by the view model is registered too, so other definitions in the scope
 * can get the same ObservableList it holds.
 */
package app.contactlist.creategroup

import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.model.Contact
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val selectedContactsModule = module {

    scope<SelectContactsFragment> {

        // The view model takes its initial contacts, repository and channels repository from this
        // scope.
        viewModel { SelectedContactsViewModel(initialContacts = get(), selectedContactsFactory = get(), channelsRepository = get()) }

        // The qualifier lets this horizontal manager be requested by name and not confused with
        // other layout managers.
        scoped(named("SelectedContactsLayoutManager")) { LinearLayoutManager(get(), LinearLayoutManager.HORIZONTAL, false) }

        scoped(definition = SelectedAdapterFactory)

        scoped(definition = RepositoryFactory)

        scoped(definition = ManagedSelectableAdapterFactory)

        // The initial contact list has to be passed as a parameter when the scope resolves it;
        // otherwise there is nothing to return.
        scoped { (initialContacts: List<Contact>) -> initialContacts }

        // A request for the base adapter type returns the same scoped SelectableContactsAdapter
        // instance.
        scoped<BaseContactsAdapter<ContactItem, *>> { get<SelectableContactsAdapter>() }

        scoped { get<SelectedContactsViewModel>().contacts }
    }
}
