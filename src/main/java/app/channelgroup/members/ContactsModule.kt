/*
 * Declares Koin definitions that are visible only inside a ChannelMembersFragment scope. The group
 * name, channel id and initial contacts come from the hosting activity's intent extras. The
 * contacts feed SelectedContactsViewModel, whose list is shared with the adapters. Definitions
 * that read the fragment's view lifecycle owner need the view to exist when they are first
 * resolved.
 */
package app.channelgroup.members

import app.feed.model.Contact
import app.feed.model.ContactItem
import app.contact.image.ContactImageLoader
import app.contactlist.creategroup.SelectedContactsRepository
import app.contactlist.creategroup.SelectedContactsViewModel
import app.network.interactors.ChannelsRepository
import app.paging.ObservableList
import app.ui.error.ErrorStateHandler
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import io.reactivex.Scheduler
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val contactsModule = module(createdAtStart = false, override = false, moduleDeclaration = {
    scope<ChannelMembersFragment> {
        // A factory builds a new view model on every lookup, unlike the scoped entries below.
        factory {
            ChannelMembersViewModel(
                get<ErrorStateHandler>(),
                    get<ChannelsRepository>()
            )
        }
        // A missing extra yields an empty string, never null.
        scoped<String>(named("GroupName")) {
            get<Fragment>().requireActivity().intent.getStringExtra("groupName").orEmpty()
        }
        scoped<String>(named("ChannelId")) {
            get<Fragment>().requireActivity().intent.getStringExtra("channelId").orEmpty()
        }
        scoped(named("IncludesMe")) { false }

        // This is resolved through getViewModel below, which reuses an instance already in the
        // fragment's store instead of calling this again.
        factory {
            val contacts = get<List<Contact>>()
            val channelsRepository = get<ChannelsRepository>()
            val repository = get<SelectedContactsRepository>()
            SelectedContactsViewModel(contacts, repository, channelsRepository)
        }

        // The named qualifier keeps this layout manager apart from any other LinearLayoutManager
        // in the graph.
        scoped<LinearLayoutManager>(qualifier = named("SelectedContactsLayoutManager")) {
            SmootherScrollingLinearLayoutManager(
                context = get<ChannelMembersFragment>().requireContext(),
                orientation = RecyclerView.HORIZONTAL
            )
        }

        scoped {
            get<ChannelMembersFragment>().let {
                SelectedContactsAdapter(it.viewLifecycleOwner, it, get<ContactImageLoader>())
            }
        }

        // Schedulers are looked up by name, so both MainScheduler and DbScheduler must be declared
        // in a loaded module.
        scoped {
            SelectedContactsRepository(
                get<ErrorStateHandler>(),
                get<Scheduler>(named("MainScheduler")),
                get<Scheduler>(named("DbScheduler"))
            )
        }

        // viewLifecycleOwner throws when the fragment has no view, so this must first be resolved
        // between onCreateView and onDestroyView.
        scoped {
            val contacts = get<ObservableList<Contact>>()
            val lifecycleOwner = get<Fragment>().viewLifecycleOwner
            val imageLoader = get<ContactImageLoader>()
            val clickListener = get<ChannelMembersFragment>()
            SelectableContactsAdapter(contacts, clickListener, lifecycleOwner, imageLoader)
        }

        // An absent extra becomes an empty list, and this list is what the
        // SelectedContactsViewModel factory receives.
        scoped { get<Fragment>().requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList<Contact>() }

        // Builds a second SelectableContactsAdapter, separate from the one above, that is resolved
        // by its base adapter type.
        scoped<BaseContactsAdapter<ContactItem, *>> {
            SelectableContactsAdapter(
                get<ObservableList<Contact>>(),
                get<ChannelMembersFragment>(),
                get<ChannelMembersFragment>().viewLifecycleOwner,
                get<ContactImageLoader>()
            )
        }

        // the view model lives in the fragment's view model store
        scoped<ObservableList<Contact>> {
            // Because this is scoped, the list is read once and both selectable adapters receive
            // the same object.
            getViewModel<SelectedContactsViewModel>(owner = {
                ViewModelOwner.from(get<ChannelMembersFragment>().viewModelStore)
            }).contacts
        }
    }
})
