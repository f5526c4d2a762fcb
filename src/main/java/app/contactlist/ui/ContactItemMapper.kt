package app.contactlist.ui

import app.feed.model.Contact
import app.feed.model.ContactItem
import t2.c.a.c.a

object ContactItemMapper : a<Contact?, ContactItem> {
    /**
     * Throws NullPointerException on a null contact, although the parameter type allows null.
     */
    override fun d(p0: Contact?): ContactItem = ContactItem(p0!!)
}
