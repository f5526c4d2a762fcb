package app.persistence.dao

import app.feed.model.MessagesSyncMarker

/** How far the messages of each channel have been synced. */
abstract class SyncMarkerDao : BaseDao<MessagesSyncMarker>() {
    abstract fun findByChannelId(channelId: String?): MessagesSyncMarker?

    /** Forgets every marker, so the next sync starts over. */
    abstract fun clear()
}
