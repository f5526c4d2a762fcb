/*
 * Base screen for picking group members: a selectable contact list above a strip of contacts
 * already chosen, backed by an abstract view model. A click passes the contact to the view model's
 * contacts. The view model's selectedItems LiveData then redraws the strip, scrolls it to new
 * entries, switches the empty text and toggles the next button. Subclasses supply the view model,
 * the selected-items adapter and the layout manager.
 */
package app.contactlist.creategroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.attachments.setContentView
import app.chat.attachments.onAnimationFinished
import app.contactlist.ui.BaseContactsListFragment
import app.feed.model.Contact
import app.feed.model.ContactItem
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.zalando.engage.android.R
import com.google.android.material.snackbar.Snackbar

abstract class SelectContactsFragment : BaseContactsListFragment(), ContinueListener {
    private val selectionView by lazy {
        CreateGroupChannelContactsUi()
    }

    /**
     * Taken from the scope on first read; the synchronized lazy yields a single instance even if
     * the first reads race.
     */
    private val contactsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<BaseContactsAdapter<ContactItem, *>>()
    }

    override val adapter: BaseContactsAdapter<ContactItem, *>
        get() = contactsAdapter

    override val binding get() = selectionView

    abstract val viewModel: SelectedContactsViewModel

    abstract val selectedAdapter: SelectedContactsAdapter

    abstract val layoutManager: LinearLayoutManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment itself is the lifecycle owner. Each emission releases both click locks,
        // including a null one, which skips the rest.
        viewModel.selectedItems.observe(this, Observer { selectedContacts ->
            // Reset both selections before showing the updated list
            adapter.clickLock.unlock()
            selectedAdapter.clickLock.unlock()

            selectedContacts?.let {
                // Keeps the old size only when the list grew. Going from 2 to 3 selected gives 2,
                // the index of the first new item. A shrink, an equal size or no list yet gives
                // -1, so nothing scrolls.
                val oldCount = selectedAdapter.currentList?.takeIf { list ->
                    selectedContacts.size > list.size
                }?.size ?: -1
                selectedAdapter.differ.submitList(selectedContacts, null)

                if (oldCount != -1) {
                    // Waits for the list view's animations to finish, then scrolls only if the
                    // adapter still has items.
                    binding.selectedContactsListView.onAnimationFinished {
                        if (selectedAdapter.itemCount > 0) {
                            scrollToPosition(oldCount)
                        }
                    }
                }

                if (selectedContacts.isNotEmpty()) {
                    binding.selectedContactsListView.visibility = View.VISIBLE
                    binding.emptyTextView.visibility = View.GONE
                } else {
                    binding.selectedContactsListView.visibility = View.GONE
                    binding.emptyTextView.visibility = View.VISIBLE
                }

                updateSelectionHint(selectedContacts)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.setContentView(this)

    /**
     * The next button is enabled only while at least one contact is selected; subclasses may
     * override this.
     */
    open fun updateSelectionHint(selectedContacts: List<SelectedContact>) {
        if (selectedContacts.isEmpty()) {
            binding.nextButton.disable()
        } else {
            binding.nextButton.enable()
        }
    }

    /**
     * After the early return below, the clicked contact goes to setOrRemove on the view model's
     * contacts.
     */
    override fun onContactClicked(contact: Contact) {
        // External members can only be deselected, not newly added
        if (contact.externalWorkspaceMember && !viewModel.contacts.contains(contact)) {
            Snackbar.make(
                binding.root,
                R.string.messaging_cant_add_external_members,
                Snackbar.LENGTH_LONG
            ).show()
            return
        }
        viewModel.contacts.setOrRemove(contact)
    }
}
