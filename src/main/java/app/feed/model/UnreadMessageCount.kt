package app.feed.model

/**
 * A row of the unread_message_count table: the unread messages of one user in one channel.
 */
data class UnreadMessageCount(
    @JvmField val channelId: String,
    @JvmField val userId: String,
    @JvmField val unreadCount: Long
) {
    companion object {
        /** No unread_message_count row: nothing unread. */
        @JvmField
        val EMPTY = UnreadMessageCount("", "", 0)
    }
}
