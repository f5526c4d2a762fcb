package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.Like
import com.squareup.moshi.JsonClass

/**
 * A like as received from the server.
 *
 * @property created When the like was created.
 * @property sender Who gave the like.
 * @property target The liked entity.
 */
@JsonClass(generateAdapter = true)
@Keep
data class LikeItemResponse(
    val created: Long,
    val sender: SenderItemResponse,
    val target: EntityIdResponse
) {
    /**
     * A null sender displayName becomes "" and a null externalWorkspaceMember becomes false.
     * created comes from the like itself, while modified comes from the sender, and isPublic
     * takes the sender's `public` value.
     */
    fun toLike(): Like {
        return with(sender) {
            Like(
                senderId = this.id,
                senderSlug = this.slug,
                senderDisplayName = this.displayName ?: "",
                senderType = this.typeName,
                imageUrls = this.imageUrls,
                senderInitials = this.displayNameInitials,
                senderColor = this.color,
                created = this@LikeItemResponse.created,
                modified = this.modified,
                targetId = target.id,
                targetType = target.typeName,
                isPublic = this.`public`,
                externalWorkspaceMember = this.externalWorkspaceMember ?: false
            )
        }
    }
}
