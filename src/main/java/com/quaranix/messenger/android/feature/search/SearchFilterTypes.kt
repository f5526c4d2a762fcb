package com.quaranix.messenger.android.feature.search

/**
 * The filter list a search domain loads, by the path segment of GET /web/{value}/all.
 */
enum class SearchFilterTypes(val value: String) {
    COMMUNITY("workspace-categories"),
    PAGE("page-categories")
}
