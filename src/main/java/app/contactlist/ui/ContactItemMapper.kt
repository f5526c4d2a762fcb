/*
 * Wraps each contact row in a ContactItem; a null contact throws NullPointerException.
 */
package app.contactlist.ui

import app.feed.model.Contact
import app.feed.model.ContactItem
import androidx.arch.core.util.Function

object ContactItemMapper : Function<Contact?, ContactItem> {
    override fun apply(contact: Contact?): ContactItem = ContactItem(contact!!)
}
