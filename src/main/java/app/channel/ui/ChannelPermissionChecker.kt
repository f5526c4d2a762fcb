package app.channel.ui

import app.db.migrations.SessionPreferences
import app.feed.model.Contact

/**
 * Tells whether the signed-in user is still a member of a chat, given the chat's active members.
 */
class ChannelPermissionChecker(private val sharedPrefsStorage: SessionPreferences) {

    fun isOwnContact(channelContacts: List<Contact>): Boolean =
        channelContacts.any { it.id == sharedPrefsStorage.getUserId() }
}
