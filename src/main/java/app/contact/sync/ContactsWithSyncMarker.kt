/*
 * Holds a list of contacts together with one contact sync marker.
 */
package app.contact.sync

import app.contactsync.store.ContactSyncMarker
import app.feed.model.Contact

data class ContactsWithSyncMarker(
    val contacts: List<Contact>,
    val marker: ContactSyncMarker
)
