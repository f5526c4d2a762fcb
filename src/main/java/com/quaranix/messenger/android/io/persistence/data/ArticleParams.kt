/*
 * Moshi-serialized record of eight nullable identifiers and slugs; a missing or null JSON value
 * becomes null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleParams(
    val appSlug: String?,
    val senderId: String?,
    val senderSlug: String?,
    val appId: String?,
    val senderType: String?,
    val appKey: String?,
    val articleId: String?,
    val articleSlug: String?
)
