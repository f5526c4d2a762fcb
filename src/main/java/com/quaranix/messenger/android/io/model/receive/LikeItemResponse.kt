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
     * created comes from the like itself, while modified comes from the sender, and accountType
     * takes the sender's `public` value.
     */
    fun toLike(): Like {
        return with(sender) {
            Like(
                id = this.id,
                slug = this.slug,
                displayName = this.displayName ?: "",
                typeName = this.typeName,
                imageUrls = this.imageUrls,
                displayNameInitials = this.displayNameInitials,
                color = this.color,
                created = this@LikeItemResponse.created,
                modified = this.modified,
                entityId = target.id,
                entityTypeName = target.typeName,
                accountType = this.`public`,
                isExternal = this.externalWorkspaceMember ?: false
            )
        }
    }
}
