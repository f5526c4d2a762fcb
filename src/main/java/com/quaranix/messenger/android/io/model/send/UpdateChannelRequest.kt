/*
 * Request body carrying a channel's new name and member ids, serialized with Moshi.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateChannelRequest(
    val name: String,
    val memberIds: List<String>
)
