/*
 * Records one sender's like on a target named by id and type, and turns the liker into a Sender by
 * copying the matching fields, with senderType becoming typeName and isPublic becoming
 * senderIsPublic.
 */
package app.feed.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

/**
 * The created and modified times belong to the like itself, yet toSender passes them on as the
 * sender's timestamps.
 */
data class Like(
    val senderId: String,
    val senderSlug: String,
    val senderDisplayName: String,
    val senderType: String?,
    val imageUrls: ImageUrls,
    val senderInitials: String?,
    val senderColor: String?,
    val created: Long,
    val modified: Long,
    val targetId: String,
    val targetType: String,
    val isPublic: Boolean,
    val externalWorkspaceMember: Boolean,
) {
    /** The liker as a sender, to open their profile. */
    fun toSender() = Sender(
        id = senderId,
        slug = senderSlug,
        created = created,
        modified = modified,
        displayName = senderDisplayName,
        displayNameInitials = senderInitials,
        color = senderColor,
        senderIsPublic = isPublic,
        imageUrls = imageUrls,
        typeName = senderType,
        externalWorkspaceMember = externalWorkspaceMember
    )
}
