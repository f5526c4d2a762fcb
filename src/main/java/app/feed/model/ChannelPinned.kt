package app.feed.model

/**
 * A row of the channel_pin table; pinned is 1 for a pinned channel.
 */
data class ChannelPinned(
    @JvmField val channelId: String,
    @JvmField val pinned: Int
) {
    companion object {
        /** No channel_pin row: not pinned. */
        @JvmField
        val EMPTY = ChannelPinned("", 0)
    }
}
