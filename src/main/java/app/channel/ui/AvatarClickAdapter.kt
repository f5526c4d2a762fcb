/*
 * Forwards each clicked contact to the avatar click listener.
 */
package app.channel.ui

import app.feed.model.Contact

class AvatarClickAdapter(private val receiver: AvatarClickListener) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        receiver.onAvatarClicked(contact)
    }
}
