package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  Representation of a sliced list of blog posts.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PageFeedResponse(
    val totalElements: Int, // total size of the list
    val totalPages: Int, // number of pages
    val last: Boolean, // last page?
    val first: Boolean, // first page?
    val size: Int, // number requested on the page
    val number: Int, // index of the page
    val numberOfElements: Int, // number in the page
    val sort: List<SortEntity>?,

    // this is the posts, named "content" by the server
    @Json(name = "content")
    val blogItems: List<PageItemResponse>
)
