package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Parameters to [NotificationTargetResponse].
 */
@Keep
@JsonClass(generateAdapter = true)
data class NotificationTargetParamsResponse(
    val id: String,
    val appId: String?,
    val appKey: String?,
    val appSlug: String?,
    val senderId: String?,
    val senderSlug: String?,
    val senderType: String?,
    val parentId: String?,
    val libraryId: String?
)
