/*
 * Describes one file or folder entry as received from the server, serialized with Moshi, and lets
 * it act as a comment and like target. The CommentTarget members all read from the constructor
 * fields. toAttachment turns the record into an Attachment for the local file library, reusing its
 * download path. The mutable fields (like count, comment count, permissions, subscription flag)
 * can be updated in place after parsing.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import app.attachment.AttachmentTypes
import app.home.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FileDetails(
    override val id: String,
    override val senderId: String,
    val name: String?,
    val displayName: String?,
    val created: Long,
    val modified: Long,
    val typeName: String?,
    val contentType: String?,
    val description: String?,
    val length: Long?,
    val folder: Boolean?,
    val parentId: String?,
    val appRoot: Boolean?,
    val subscriptionToken: String?,
    var likeCountResponse: LikeCountResponse?,
    var commentCount: Int?,
    override var permissions: PermissionsResponse?,
    override var subscribedForNotifications: Boolean = false,
    var authorName: String? = null,
    val sender: SenderItemResponse? = null
) : CommentTarget {

    override fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.FileLikeTopic

    /**
     * Set once at construction, but it cannot drift because id is a val.
     */
    override val realTargetId: String = id

    /**
     * A getter rather than a copy, so it always returns subscriptionToken.
     */
    override val commentSubscriptionToken: String?
        get() = subscriptionToken

    override val targetType: TargetTypeEnum
        get() = TargetTypeEnum.FILE

    /**
     * With senderId "s1" and id "f9", this gives "/web/senders/s1/documents/f9".
     */
    val downloadPath: String
        get() = "/web/senders/$senderId/documents/$id"

    /**
     * id fills id, serverId and fileId, and senderId becomes channelId. contentType is derived
     * from the file name's extension, while the server MIME type is kept in originalMimeType.
     */
    fun toAttachment(): Attachment {
        return Attachment(
            id = id,
            serverId = id,
            channelId = senderId,
            name = this.name,
            originalMimeType = contentType,
            contentType = AttachmentTypes.getAttachmentTypeByExtension(this.name),
            length = length,
            created = created,
            modified = modified,
            downloadUrl = downloadPath,
            localUri = null,
            fileId = id,
            storage = AttachmentStorage.LOCAL_FILE_LIBRARY,
            displayName = this.displayName
        )
    }

    companion object {
        /**
         * A single shared object, so assigning to its var fields changes it for every holder of
         * EMPTY.
         */
        val EMPTY = FileDetails(
            id = "",
            senderId = "",
            created = 0,
            modified = 0,
            name = null,
            displayName = null,
            contentType = null,
            typeName = null,
            subscriptionToken = null,
            description = null,
            length = null,
            folder = false,
            parentId = "",
            appRoot = false,
            likeCountResponse = null,
            commentCount = null,
            permissions = null,
            subscribedForNotifications = false
        )

        /**
         * A compile-time constant, so it can be used in annotation arguments.
         */
        const val TABLE = "file_details"
    }
}
