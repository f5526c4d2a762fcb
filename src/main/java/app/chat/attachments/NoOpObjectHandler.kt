/*
 * Ignores every Contact passed to it; usable wherever a (Contact) -> Unit callback is required.
 */
package app.chat.attachments

import app.feed.model.Contact

object NoOpObjectHandler : (Contact) -> Unit {
	override fun invoke(it: Contact) {}
}
