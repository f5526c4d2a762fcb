/*
 * Describes a message sender as a Serializable value object, with EMPTY as a blank default.
 */
package app.feed.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

import java.io.Serializable

data class Sender(
    val id: String,
    val slug: String,
    val created: Long,
    val modified: Long,
    val displayName: String?,
    val displayNameInitials: String?,
    val color: String?,
    val senderIsPublic: Boolean,
    val imageUrls: ImageUrls,
    val typeName: String?,
    val externalWorkspaceMember: Boolean?
) : Serializable {
    companion object {
        @JvmField
        val EMPTY: Sender = Sender(
            "",
            "",
            0L,
            0L,
            null,
            null,
            null,
            false,
            ImageUrls("", ""),
            null,
            null
        )
    }
}
