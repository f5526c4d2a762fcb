/*
 * Optional image dimensions, both defaulting to null when absent from the JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImageMetaData(
    val width: Int? = null,
    val height: Int? = null,
)
