package app.feed.model

/**
 * A row of the unread_message_count table: the unread messages of one user in one channel.
 */
data class UnreadMessageCount(
    @JvmField val channelId: String,
    @JvmField val userId: String,
    @JvmField val unreadCount: Long
)
