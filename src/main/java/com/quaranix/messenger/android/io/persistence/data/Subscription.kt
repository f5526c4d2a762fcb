/*
 * Subscription record with required sender, target and target type; autoSubscribe and userId
 * default to null if omitted.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Subscription(
    val autoSubscribe: Boolean? = null,
    val senderId: String,
    val targetId: String,
    val targetType: String,
    val userId: String? = null
)
