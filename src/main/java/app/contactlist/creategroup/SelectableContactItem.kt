/*
 * Pairs a contact with a selection flag; keyed by contact id, so two items with the same key can
 * differ in selection.
 */
package app.contactlist.creategroup

import app.feed.model.Contact
import app.feed.model.ContactItem

data class SelectableContactItem(override val contact: Contact, val selected: Boolean) : ContactItem(contact) {

    override fun getKey(): Any {
        return contact.id
    }

    override fun getName(): String {
        return contact.id
    }
}
