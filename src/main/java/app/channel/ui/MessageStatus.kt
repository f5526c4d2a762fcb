package app.channel.ui

/**
 * Delivery state of a message, shown under the last message of a group (MessageViewHolder).
 */
enum class MessageStatus {
    PENDING,
    FAILED,
    SUCCESS
}
