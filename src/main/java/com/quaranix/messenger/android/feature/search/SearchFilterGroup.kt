package com.quaranix.messenger.android.feature.search

/** The group a search filter is listed under. */
enum class SearchFilterGroup {
    CATEGORIES
}
