/*
 * Holds one `SelectedContactView` row for the selected-contacts adapter. It remembers the bound
 * item so that click handling can read it back through `selectedContact`.
 */
package app.contactlist.creategroup

import android.view.View
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.paging.ListItem
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView

class SelectedContactViewHolder(
        val context: AnkoContext<SelectedContactsAdapter>,
        imageLoader: ContactImageLoader
) : BindableViewHolder<View, ListItem?>(
        context.ankoView({ SelectedContactView(it, imageLoader) }, theme = 0) {}
) {
    var selectedContact: SelectedContact? = null

    override fun bind(item: ListItem?) {
        // A non-null item must be a `SelectedContact`, or the cast throws. A null item clears
        // `selectedContact` and leaves the view showing its previous contact.
        selectedContact = (item as SelectedContact?)?.also { selectedContact ->
            (itemView as SelectedContactView).contact = selectedContact.contact
        }
    }
}
