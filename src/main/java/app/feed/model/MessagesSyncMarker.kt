package app.feed.model

data class MessagesSyncMarker(
    val channelId: String,
    val minLastSyncedUpdatedId: Long,
    val maxLastSyncedUpdatedId: Long
) {
    companion object {
        /**
         * Built lazily; both bounds start at Long.MIN_VALUE, channelId from the default
         * ScreenEvent.
         */
        val defaultInstance by lazy { MessagesSyncMarker(ScreenEvent.CREATOR.getDefault().channelId, Long.MIN_VALUE, Long.MIN_VALUE) }
        val default: MessagesSyncMarker get() = defaultInstance
    }
}
