/*
 * Holds nullable avatar and cover strings, which Moshi maps through the JsonClass annotation.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AvatarCoverUploadResponse(
    val avatar: String?,
    val cover: String?
)
