/*
 * Holds one optional string token, mapped to JSON by Moshi.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubscriptionInfoResponse(
    val token: String?,
)
