package app.contactlist.ui

import app.feed.model.Contact

/**
 * Listener for contacts being clicked.
 */
interface ContactClickListener {
    /**
     * Receives the contact behind the clicked entry, which is never null.
     */
    fun onContactClicked(feed: Contact)
}
