/*
 * Forwards a click on a selectable contact row to the adapter's contact-clicked handler with the
 * contact currently bound to the view holder, and does nothing when no item is bound.
 */
package app.contactlist.creategroup

import android.view.View
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter

internal class ContactCheckClickListener(
    private val viewHolder: SelectableContactViewHolder,
    private val adapter: SelectableContactsAdapter,
    position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewHolder.currentItem?.let {
            adapter.contactClickedHandler.onContactClicked(it.contact)
        }
    }
}
