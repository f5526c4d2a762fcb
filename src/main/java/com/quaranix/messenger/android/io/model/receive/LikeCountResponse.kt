/*
 * Holds a like count and a likedBySender flag, defaulting to 0 and false; EMPTY is a single
 * instance built from those defaults.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class LikeCountResponse(
    var count: Int = 0,
    var likedBySender: Boolean = false
) : Serializable {
    companion object {
        internal val EMPTY = LikeCountResponse()
    }
}
