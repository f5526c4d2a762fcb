package app.channel.ui

/**
 * Delivery state of a message, shown under the last message of a group (MessageViewHolder).
 */
enum class MessageStatus {
    PENDING,
    FAILED,
    SUCCESS
}

/** The delivery state of this message: pending while it is sent, success once delivered. */
val app.feed.model.Message.status: MessageStatus
    get() = when (syncingState) {
        app.feed.model.SyncingState.SENDING -> MessageStatus.PENDING
        app.feed.model.SyncingState.DELIVERED -> MessageStatus.SUCCESS
    }
