/*
 * Screen for choosing a group channel's members. It reuses SelectContactsFragment's selection UI
 * with search turned off. On continue it sends the channel id, group name and selected contacts to
 * ChannelMembersViewModel. That view model's LoadState drives a loading dialog, and LOADED
 * finishes the host activity. Adapters, layout manager, channel id and group name come from Koin,
 * and the id and name are resolved by qualifier name.
 */
package app.channelgroup.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.contactlist.creategroup.SelectContactsFragment
import app.contactlist.creategroup.SelectedContact
import app.contactlist.creategroup.SelectedContactsViewModel
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.android.ext.android.inject

class ChannelMembersFragment : SelectContactsFragment() {
    private val contactsViewModel by viewModel<SelectedContactsViewModel>()
    private val channelMembersViewModel by viewModel<ChannelMembersViewModel>()

    private val contactsAdapter by inject<BaseContactsAdapter<ContactItem, *>>()
    override val layoutManager: LinearLayoutManager by inject(named("SelectedContactsLayoutManager"))
    private val selectedContactsAdapter by inject<SelectedContactsAdapter>()

    internal val channelId: String by inject(named("ChannelId"))
    internal val groupName: String by inject(named("GroupName"))

    /**
     * The base fragment reads its view model and both adapters through these overrides, so the
     * current selection lives in SelectedContactsViewModel, not in the members view model.
     */
    override val viewModel get() = contactsViewModel

    override val adapter get() = contactsAdapter

    override val selectedAdapter get() = selectedContactsAdapter

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun onContentReady() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // NONE is both the initial value set in the view model and the value posted when an update
        // starts, so the loading dialog shows in either case.
        channelMembersViewModel.state.observe(
            this,
            Observer<LoadState?> {
                it?.let {
                    when (it) {
                        LoadState.NONE -> {
                            loadingDialog.show()
                        }
                        LoadState.LOADED -> {
                            // Members were saved, close the screen
                            loadingDialog.hide()
                            requireActivity().finish()
                        }
                        LoadState.ERROR -> {
                            loadingDialog.hide()
                        }
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.toolbar.toolbar
            .setTitle(R.string.messaging_channel_manage_participants_title)

        return view
    }

    override fun onContinue() {
        // A null selection list is sent as an empty list, so the update still runs with no
        // members.
        channelMembersViewModel.updateMembers(
            channelId,
            groupName,
            viewModel.selectedItems.value?.map { it.contact } ?: emptyList()
        )
    }

    /**
     * Instead of showing a hint, every selection change clears the selection input text.
     */
    override fun updateSelectionHint(selectedContacts: List<SelectedContact>) {
        binding.selectionInput().clear()
    }
}
