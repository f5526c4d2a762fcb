/*
 * Forwards a click on a bound selected-contact row to the adapter's contact click handler, passing
 * that row's contact.
 */
package app.contactlist.creategroup

import android.view.View
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter

class SelectedContactClickListener(
        private val holder: SelectedContactViewHolder,
        private val adapter: SelectedContactsAdapter,
        deselectTag: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Does nothing when the holder has not been bound to an item yet or when the adapter has
        // no handler set.
        holder.selectedContact?.let {
            adapter.contactClickedHandler?.onContactClicked(it.contact)
        }
    }
}
