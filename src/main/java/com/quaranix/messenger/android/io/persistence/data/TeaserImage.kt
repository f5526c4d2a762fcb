/*
 * Teaser image reference; both fileId and senderId may be null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeaserImage(
    val fileId: String?,
    val senderId: String?
)
