/*
 * Joins a message with its nullable contact and attachment.
 */
package app.feed.model

import com.quaranix.messenger.android.io.persistence.data.Attachment

data class MessageContactAttachment constructor(
    val message: Message,
    val contact: Contact?,
    val attachment: Attachment?
) {
    companion object {
        /**
         * Built from each type's own empty placeholder, so contact and attachment are non-null
         * here.
         */
        val EMPTY =
            MessageContactAttachment(Message.DEFAULT, Contact.EMPTY, Attachment.EMPTY)
    }
}
