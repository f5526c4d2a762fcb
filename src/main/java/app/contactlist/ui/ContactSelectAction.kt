package app.contactlist.ui

import com.quaranix.messenger.android.feature.contactlist.ContactsAdapter

/**
 * Action that reports the contact of the [holder] as clicked to the [adapter]
 */
class ContactSelectAction(
    private val holder: ContactViewHolder,
    private val adapter: ContactsAdapter
) : () -> Unit {

    /**
     * Forward the held contact to the adapter's click handler
     */
    override fun invoke() {
        // A click on a holder that was never bound is ignored.
        val contact = holder.contact ?: return
        adapter.contactClickedHandler.onContactClicked(contact.contact)
    }
}
