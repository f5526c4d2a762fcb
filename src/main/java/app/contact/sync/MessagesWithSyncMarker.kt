package app.contact.sync

import app.feed.model.Message
import app.feed.model.MessagesSyncMarker

/**
 * The messages of one channel as stored from a sync page, with the sync marker stored for them.
 */
data class MessagesWithSyncMarker(
    val channelId: String,
    val messages: List<Message>?,
    val marker: MessagesSyncMarker
)
