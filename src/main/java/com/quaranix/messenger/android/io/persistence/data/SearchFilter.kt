/*
 * Holds one search filter option and its group, which defaults to categories; selected is mutable,
 * so a filter can be toggled in place.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.quaranix.messenger.android.feature.search.SearchFilterGroup

@Keep
data class SearchFilter(
    val id: String,
    val created: Long = 0,
    val modified: Long = 0,
    val name: String,
    var selected: Boolean = false,
    val group: SearchFilterGroup = SearchFilterGroup.CATEGORIES,
)
