/*
 * Wraps a Contact as a paging list item keyed by the contact id.
 */
package app.feed.model

import app.paging.ListItem

open class ContactItem(
    open val contact: Contact,
) : ListItem() {
    open fun getName(): String {
        return contact.id
    }

    override fun getKey(): Any? {
        return getName()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal a plain ContactItem, because the runtime classes must match
        // exactly.
        if (javaClass != other?.javaClass) return false

        other as ContactItem

        if (contact != other.contact) return false

        return true
    }

    override fun hashCode(): Int {
        return contact.hashCode()
    }
}
