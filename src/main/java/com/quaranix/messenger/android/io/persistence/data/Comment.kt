/*
 * Holds one comment as plain data: its target and author, created and modified times, text, edited
 * and reported flags, permissions read from the "_permissions" JSON key, like counts and a
 * subscription token.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.Json

/**
 * Only id, created and modified are non-null, so readers must handle the absence of every other
 * field.
 */
data class Comment(
    val id: String,
    val targetId: String?,
    val targetType: TargetTypeEnum?,
    val authorId: String?,
    val created: Long,
    val modified: Long,
    val message: String?,
    val edited: Boolean?,
    val isReported: Boolean?,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse?,
    val likeCountResponse: LikeCountResponse?,
    val subscriptionToken: String?
) {
    companion object {
        const val UNSET_VALUE = 0

        init {
            Comment("", null, null, null, 0L, 0L, null, null, false, null, null, null)
        }
    }
}
