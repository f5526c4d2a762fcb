package app.util

import android.graphics.Color
import app.db.migrations.SessionPreferences
import app.feed.model.Contact

/**
 * Tells the signed-in user apart from other contacts, and turns contact colours into colour ints.
 */
class ContactMatcher(private val storage: SessionPreferences) {

    fun getStorage(): SessionPreferences = storage

    fun isOwnUser(contactId: String?): Boolean = contactId != null && contactId == storage.userId

    fun containsOwnContact(contacts: Collection<Contact>): Boolean = contacts.any { isOwnUser(it.id) }

    /**
     * A missing or unparseable colour such as "" or "blue-ish" gives [Color.GRAY].
     */
    fun parseColorOrDefault(color: String?): Int = try {
        if (color.isNullOrBlank()) Color.GRAY else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.GRAY
    }
}
