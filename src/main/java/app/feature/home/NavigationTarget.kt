package app.feature.home

/**
 * Where the home screen sends the user: nowhere (DONE) or to the terms of use to accept.
 */
enum class NavigationTarget {
    DONE,
    ACCEPT_TERMS
}
