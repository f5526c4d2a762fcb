package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Counts of unseen (or unclicked) notifications per type; a type without any is absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UnseenOrUnClickedResponse(
    val userFollow: Int? = null,
    val userMention: Int? = null,
    val newComment: Int? = null
)
