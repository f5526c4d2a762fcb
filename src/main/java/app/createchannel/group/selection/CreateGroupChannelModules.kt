/*
 * Koin modules for the create-group-channel flow. The fragment module registers the view model and
 * every helper the fragment injects inside the CreateGroupChannelFragment scope, each built by a
 * factory object in this package. Koin makes scoped instances lazily, once per scope, and shares
 * them, so both contact adapters read the same contact list. The activity module only supplies the
 * contacts layout for the activity's scope.
 */
package app.createchannel.group.selection

import app.contactlist.creategroup.SelectedContact
import app.feed.model.Contact
import app.contactlist.creategroup.SelectedContactsRepository
import app.contactlist.creategroup.SelectedContactsViewModel
import app.paging.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.group.CreateGroupChannelActivity
import app.feed.model.ContactItem
import app.contacts.ui.ContactsFragmentLayout
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object CreateGroupChannelModules {
    //scope of the contact selection fragment
    val contactSelectionFragmentModule = module {
        scope<CreateGroupChannelFragment> {
            viewModel<SelectedContactsViewModel>(definition = SelectedContactsViewModelFactory)
            // This qualifier must stay equal to the one the fragment uses to inject the layout
            // manager.
            scoped<LinearLayoutManager>(named("SelectedContactsLayoutManager"), definition = SmoothLayoutManagerFactory)
            scoped<SelectedContactsAdapter>(definition = SelectedContactsAdapterFactory)
            scoped<SelectedContactsRepository>(definition = SelectedContactsRepositoryFactory)
            scoped<SelectableContactsAdapter>(definition = SelectableContactsAdapterFactory)
            scoped<List<SelectedContact>>(definition = IntentContactsProvider)
            scoped<BaseContactsAdapter<ContactItem, *>>(definition = SelectableContactsWithFragmentAdapterFactory)
            // Reading the fragment's viewModel creates the view model on first use. So any adapter
            // that needs this list also pulls in the view model's inputs, including the intent
            // contacts.
            scoped<ObservableList<Contact>> { get<CreateGroupChannelFragment>().viewModel.contacts }
        }
    }

    //scope of the create group channel activity
    val createGroupChannelActivityModule = module {
        scope<CreateGroupChannelActivity> {
            scoped<ContactsFragmentLayout<CreateGroupChannelFragment>>(definition = ContactsFragmentLayoutFactory)
        }
    }
}
