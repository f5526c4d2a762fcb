/*
 * Lists contacts with a checked state taken from a shared observable selection list. Changes to
 * that list arrive through a subscription made at construction. An insert or remove rebinds only
 * that contact's row, and a clear rebinds every row. onBindViewHolder builds a
 * SelectableContactItem per row by checking the selection, and clicks on type 1 rows go to a
 * ContactCheckClickListener. The adapter registers itself with the lifecycle owner and disposes
 * the subscription on ON_DESTROY.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import app.contactlist.creategroup.ContactCheckClickListener
import app.contactlist.creategroup.SelectableContactItem
import app.contactlist.creategroup.SelectableContactView
import app.contactlist.creategroup.SelectableContactViewHolder
import app.contactlist.ui.ContactClickListener
import app.feed.model.Contact
import app.feed.model.ContactItem
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.paging.ItemDiffCallback
import app.paging.ChangeType as ListChange
import app.paging.ObservableList
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.jetbrains.anko.AnkoContext

class SelectableContactsAdapter(
    val selectedContacts: ObservableList<Contact>,
    val contactClickedHandler: ContactClickListener,
    lifecycleOwner: LifecycleOwner,
    val imageLoader: ContactImageLoader
) : BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder>(diffCallback, lifecycleOwner) {

    // Rebinds the affected rows whenever the selection changes; errors are ignored.
    private val subscription = selectedContacts.changes.subscribe({ change ->
            when (change) {
                is ListChange.ListInsert<*> ->
                    scrollToContact(this, change.item as Contact)
                is ListChange.ListRemove<*> ->
                    scrollToContact(this, change.item as Contact)
                // A clear can uncheck any row, so every row is rebound instead of each one being
                // looked up.
                ListChange.ListClear ->
                    notifyDataSetChanged()
            }
        }, {})

    companion object {
        private val diffCallback = SelectableDiffCallbackRef()

        // Finds the first loaded row whose contact equals the changed one and rebinds only that
        // row. For example, inserting the contact shown at index 4 calls notifyItemChanged(4), and
        // that rebind now finds it in the selection.
        private fun scrollToContact(adapter: SelectableContactsAdapter, contact: Contact) {
            if (adapter.currentList != null) {
                val position = adapter.currentList?.indexOfFirst { it?.contact == contact }
                // indexOfFirst gives -1 when the contact is not among the loaded rows, and then
                // nothing is rebound.
                if (position != null && position > -1) {
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    private class SelectableDiffCallbackRef : ItemDiffCallback<ContactItem>()

    override fun getItemViewType(position: Int): Int {
        val item = differ.getItem(position)
        return when (item) {
            is ContactItem -> 1
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder<*, ListItem?>).bind(
            differ.getItem(position)?.let {
                // The checked flag is computed fresh from selectedContacts on every bind, so
                // rebinding a row is enough to update it. A null item binds null.
                SelectableContactItem(
                    it.contact,
                    selectedContacts.contains(it.contact)
                )
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: SelectableContactViewHolder =
            when (viewType) {
                1 -> {
                    SelectableContactViewHolder(
                        AnkoContext.create(parent.context, this),
                        imageLoader
                    ).also {
                        (it.view as SelectableContactView).setOnClickListener(
                            ContactCheckClickListener(
                                it,
                                this,
                                viewType
                            )
                        )
                    }
                }
                else -> {
                    SelectableContactViewHolder(
                        AnkoContext.create(parent.context, this),
                        imageLoader
                    )
                }
            }
        return holder
    }

    /**
     * This runs after the subscription property above is initialised, so removeObserver always has
     * a subscription to dispose.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeObserver() {
        if (!subscription.isDisposed) {
            subscription.dispose()
        }
    }
}
