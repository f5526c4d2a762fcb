package app.paging

/**
 * What a list shows: the loading indicator, the empty state or its items.
 */
enum class ContentState {
    LOADING,
    EMPTY,
    FILLED
}
