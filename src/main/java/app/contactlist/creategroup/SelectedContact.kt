/*
 * Wraps one picked contact as a paging list item keyed by the contact's id.
 */
package app.contactlist.creategroup

import app.feed.model.Contact
import app.paging.ListItem

data class SelectedContact(val contact: Contact) : ListItem() {
    override fun getKey() = contact.id
}
