/*
 * Holds optional metadata for an attachment, here only the image details.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AttachmentMetadata(
    val image: ImageMetaData? = null,
)
