package app.feed.model

/**
 * Whether a message has reached the server. Room stores the name.
 */
enum class SyncingState {
    SENDING,
    DELIVERED
}
