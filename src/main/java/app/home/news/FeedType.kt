package app.home.news

/**
 * The kind of feed a feeds or timeline screen shows; passed between screens as a Serializable.
 * The order matters: the timeline tab matches ordinals 1, 3 and 4.
 */
enum class FeedType {
    PERSONAL_TIMELINE,
    COMMUNITY_TIMELINE,
    USER_TIMELINE,
    PAGE_TIMELINE,
    SINGLE_APP
}
