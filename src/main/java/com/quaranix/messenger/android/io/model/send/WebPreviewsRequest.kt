/*
 * Declares the JSON body that carries video and link previews; a property missing from the input
 * falls back to an empty list.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebPreviewsRequest(
    val videoPreviews: List<VideoPreviewResponse>? = listOf(),
    val linkPreviews: List<LinkPreviewResponse>? = listOf()
)
