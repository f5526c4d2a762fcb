package app.contact.sync

import app.feed.model.Channel2
import app.contactsync.store.ContactSyncMarker

data class ChannelsWithSyncMarker(
    val channels: List<Channel2>,
    val marker: ContactSyncMarker
)
