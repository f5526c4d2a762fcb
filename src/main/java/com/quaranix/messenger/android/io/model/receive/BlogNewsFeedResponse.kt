/*
 * Holds one page of a blog feed: paging counts and flags, optional sort entries, and the items
 * read from the JSON key content.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BlogNewsFeedResponse(
        val totalElements: Int,
        val totalPages: Int,
        val last: Boolean,
        val first: Boolean,
        val size: Int,
        val number: Int,
        val numberOfElements: Int,
        val sort: List<SortEntity>?,
        @Json(name = "content")
        val blogItems: List<BlogItemResponse> )
