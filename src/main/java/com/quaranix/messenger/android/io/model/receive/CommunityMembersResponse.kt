/*
 * Holds an optional user contact; EMPTY is one shared instance whose user is null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommunityMembersResponse(
    val user: ContactResponse? = null
) {
    companion object {
        val EMPTY = CommunityMembersResponse()
    }
}
