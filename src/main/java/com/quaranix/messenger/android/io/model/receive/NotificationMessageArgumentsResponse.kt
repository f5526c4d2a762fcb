/*
 * Four optional string arguments, each of which may be null or absent from the JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationMessageArgumentsResponse(
    val s1: String?,
    val s2: String?,
    val s3: String?,
    val s4: String?
)
