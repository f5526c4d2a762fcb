/*
 * Maps a property map onto a copy of the given contact with those custom properties, leaving the
 * original contact unchanged.
 */
package app.contactdetails

import androidx.arch.core.util.Function
import app.feed.model.Contact

class ContactMapTransformer(
    private val contact: Contact,
    private val capture: ContactDetailsViewModel
) : Function<Map<String, String>, Contact> {
    override fun apply(input: Map<String, String>): Contact {
        val modifiedContact = contact.copy(customProperties = input)
        if (capture.isEditMode.value == true) {
        }
        return modifiedContact
    }
}
