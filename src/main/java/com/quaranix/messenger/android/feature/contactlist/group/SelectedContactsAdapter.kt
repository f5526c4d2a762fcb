/*
 * Shows the contacts already chosen as a separate paged list of SelectedContact rows built from
 * Anko views. Type 0 marks a loaded SelectedContact and gets a SelectedContactClickListener wired
 * with the holder, this adapter and the view type. Any other type, such as a null item, gets a row
 * with no listener. Binding passes the item, null included, straight to the holder.
 */
package com.quaranix.messenger.android.feature.contactlist.group

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader
import app.contactlist.creategroup.SelectedContact
import app.contactlist.creategroup.SelectedContactClickListener
import app.contactlist.creategroup.SelectedContactView
import app.contactlist.creategroup.SelectedContactViewHolder
import app.contactlist.ui.ContactClickListener
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.paging.ItemDiffCallback
import com.quaranix.messenger.android.util.BasePagedListAdapter
import org.jetbrains.anko.AnkoContext

class SelectedContactsAdapter(
    lifecycleOwner: LifecycleOwner,
    val contactClickedHandler: ContactClickListener?,
    val imageLoader: ContactImageLoader
) : BasePagedListAdapter<SelectedContact, RecyclerView.ViewHolder>(
    SelectedContactsAdapter.diffCallback,
    lifecycleOwner
) {

    companion object {
        /**
         * Held in the companion because the superclass constructor call needs it before any
         * instance field exists.
         */
        private val diffCallback = SelectedDiffCallbackRef()
    }

    override fun getItemViewType(position: Int): Int {
        val item = differ.getItem(position)
        return when (item) {
            is SelectedContact -> 0
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder<*, ListItem?>).bind(differ.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: SelectedContactViewHolder =
            when (viewType) {
                0 -> {
                    SelectedContactViewHolder(
                        AnkoContext.create(parent.context, this),
                        imageLoader
                    ).also {
                        (it.view as SelectedContactView).setOnClickListener(
                            SelectedContactClickListener(
                                it,
                                this,
                                viewType
                            )
                        )
                    }
                }
                else -> {
                    // Type -1 gets the same holder, but it is never wired to
                    // SelectedContactClickListener.
                    SelectedContactViewHolder(
                        AnkoContext.create(parent.context, this),
                        imageLoader
                    )
                }
            }
        return holder
    }

    private class SelectedDiffCallbackRef : ItemDiffCallback<SelectedContact>()
}
