package app.chat.attachments

import app.feed.model.Contact

/**
 * A Contact callback that ignores its argument, for callers that need a handler.
 */
object NoOpConsumer : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
    }
}
