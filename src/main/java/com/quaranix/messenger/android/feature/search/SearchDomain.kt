package com.quaranix.messenger.android.feature.search

/**
 * What a search screen searches; passed to it as a Serializable extra.
 */
enum class SearchDomain {
    COMMUNITY,
    PAGE,
    ATTACHMENT
}
