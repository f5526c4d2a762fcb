/*
 * Immutable author record with six required fields, five of them strings plus an ImageUrls value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationAuthorResponse(
        val id: String,
        val displayName: String,
        val displayNameInitials: String,
        val slug: String,
        val color: String,
        val imageUrls: ImageUrls
)
