/*
 * Holds a video preview item: only id, type and position are required, and the dimension, link and
 * text fields may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoPreviewResponse(
    val id: String,
    val type: String,
    val position: Int,
    val videoUrl: String?,
    val width: Int?,
    val height: Int?,
    val url: String?,
    val thumbnailUrl: String?,
    val title: String?,
    val description: String?
)
