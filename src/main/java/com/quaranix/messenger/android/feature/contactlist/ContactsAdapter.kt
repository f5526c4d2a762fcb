/*
 * Shows paged contacts in a RecyclerView, inflating one row layout per contact and passing image
 * work to the given loader. getItemViewType puts loaded contacts in type 1 and anything else in
 * -1. onCreateViewHolder uses that type to decide whether a row gets a locked click listener that
 * runs a ContactSelectAction. onBindViewHolder then hands the item to the holder.
 */
package com.quaranix.messenger.android.feature.contactlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactClickListener
import app.contactlist.ui.ContactSelectAction
import app.contactlist.ui.ContactViewHolder
import app.feed.model.ContactItem
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import com.quaranix.zalando.engage.android.R

class ContactsAdapter(
    val contactClickedHandler: ContactClickListener,
    lifecycleOwner: LifecycleOwner,
    val imageLoader: ContactImageLoader
) :
    BaseContactsAdapter<ContactItem, RecyclerView.ViewHolder>(diffCallback, lifecycleOwner) {

    companion object {
        /**
         * The diff callback lives in the companion because the superclass constructor call needs
         * it before any instance field exists. One instance is shared by all adapters.
         */
        private val diffCallback = ContactDiffCallbackRef()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ContactItem -> 1
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is not bound, so the holder keeps whatever it showed before.
        getItem(position)?.let { (holder as ContactViewHolder).bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: ContactViewHolder =
            when (viewType) {
                1 -> {
                    ContactViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_contact, parent, false),
                        imageLoader
                    ).also {
                        it.addLockedClickListener(
                            ContactSelectAction(
                                it,
                                this
                            )
                        )
                    }
                }
                else -> {
                    // Type -1 rows, such as one at a position whose item is null, get the same
                    // layout but no click listener.
                    ContactViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_contact, parent, false),
                        imageLoader
                    )
                }
            }
        return holder
    }

    private class ContactDiffCallbackRef : ItemDiffCallback<ContactItem>()

}
