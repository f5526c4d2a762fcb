/*
 * Holds one sender as received and turns it into the feed's Contact or Sender models. toContact
 * keeps only the identity and display parts, while toSender carries every property across.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.Contact
import app.feed.model.Sender
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class SenderItemResponse(
    val id: String,
    val slug: String,
    val created: Long,
    val modified: Long,
    val displayName: String?,
    val displayNameInitials: String?,
    val color: String?,
    val `public`: Boolean,
    val imageUrls: ImageUrls,
    val typeName: String?,
    val externalWorkspaceMember: Boolean?
) : Serializable {

    /**
     * Starts from Contact.EMPTY, so created, modified, public and the other omitted fields keep
     * that object's values; null names become empty strings.
     */
    fun toContact() = Contact.EMPTY.copy(
        id = id,
        displayName = displayName ?: "",
        displayNameInitials = displayNameInitials ?: "",
        color = color,
        avatar = imageUrls.avatar,
        slug = slug
    )

    /**
     * Unlike toContact, null displayName and initials stay null, and public becomes
     * senderIsPublic.
     */
    fun toSender() = Sender(
        id = id,
        slug = slug,
        created = created,
        modified = modified,
        displayName = displayName,
        displayNameInitials = displayNameInitials,
        color = color,
        senderIsPublic = `public`,
        imageUrls = imageUrls,
        typeName = typeName,
        externalWorkspaceMember = externalWorkspaceMember
    )
}
