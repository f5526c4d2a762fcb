/*
 * Receives only a comment count; @Keep shields it from code shrinking.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class CommentsResponse(
    val totalElements: Int
)
