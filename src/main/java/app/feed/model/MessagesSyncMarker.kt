package app.feed.model

data class MessagesSyncMarker(
    val channelId: String,
    val minLastSyncedUpdatedId: Long,
    val maxLastSyncedUpdatedId: Long
) {
    companion object {
        /**
         * Built lazily; both bounds start at Long.MIN_VALUE, with a blank channelId.
         */
        val defaultInstance by lazy { MessagesSyncMarker("", Long.MIN_VALUE, Long.MIN_VALUE) }
        val default: MessagesSyncMarker get() = defaultInstance
    }
}
