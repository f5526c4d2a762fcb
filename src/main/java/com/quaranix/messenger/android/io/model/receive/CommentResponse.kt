/*
 * Holds a comment as decoded from JSON by a Moshi-generated adapter, and toComment maps it to the
 * persisted Comment. The target, author and subscription are reduced to ids and a token, and
 * attachments are left out.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class CommentResponse(
        val id: String,
        val author: SenderItemResponse? = null,
        val created: Long,
        val modified: Long,
        val message: String?,
        val edited: Boolean?,
        val reportThresholdExceeded: Boolean? = false,
        val attachments: List<AttachmentResponse>? = null,
        @Json(name = "_permissions") val permissions: PermissionsResponse? = null,
        var likeCountResponse: LikeCountResponse? = null,
        val target: CommentTargetResponse,
        val subscriptionInfo: SubscriptionInfoResponse? = null
) : Serializable {
    /**
     * Arguments are positional, so their order must match Comment's constructor. A null author
     * gives a null author id, and a missing subscriptionInfo gives a null token.
     */
    fun toComment(): Comment = Comment(
            id,
            target.id,
            target.typeName,
            author?.id,
            created,
            modified,
            message,
            edited,
            reportThresholdExceeded,
            permissions,
            likeCountResponse,
            subscriptionInfo?.token
    )
}
