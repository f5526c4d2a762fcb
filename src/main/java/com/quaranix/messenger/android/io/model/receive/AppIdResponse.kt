/*
 * Moshi JSON model holding one non-null id string.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppIdResponse(
    val id: String
)
