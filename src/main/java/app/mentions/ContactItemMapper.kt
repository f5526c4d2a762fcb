/*
 * Wraps each Contact in a ContactItem; one shared instance maps paged contact query results.
 */
package app.mentions

import androidx.arch.core.util.Function
import app.feed.model.Contact
import app.feed.model.ContactItem

class ContactItemMapper : Function<Contact, ContactItem> {

    override fun apply(input: Contact): ContactItem = ContactItem(input)

    companion object {
        @JvmField
        val mapper = ContactItemMapper()
    }
}
