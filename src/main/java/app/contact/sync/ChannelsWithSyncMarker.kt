/*
 * Pairs a list of channels with the contact sync marker.
 */
package app.contact.sync

import app.feed.model.Channel
import app.contactsync.store.ContactSyncMarker

data class ChannelsWithSyncMarker(
    val channels: List<Channel>,
    val marker: ContactSyncMarker
)
