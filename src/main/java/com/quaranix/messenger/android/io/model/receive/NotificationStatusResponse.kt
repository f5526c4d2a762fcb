/*
 * Pairs two required UnseenOrUnClickedResponse values, unseen and unclicked, which Moshi decodes
 * from JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationStatusResponse(
    val unseen: UnseenOrUnClickedResponse,
    val unclicked: UnseenOrUnClickedResponse,
)
