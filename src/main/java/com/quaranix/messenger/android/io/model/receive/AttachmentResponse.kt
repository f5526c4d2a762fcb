/*
 * Carries one attachment as received from the server, with defaults for fields the JSON may omit.
 * It maps the attachment to the persisted Attachment for a given channel.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.attachment.AttachmentTypes
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AttachmentResponse(
    val id: String,
    val name: String? = "",
    val contentType: String? = "",
    val length: Long? = 0,
    val created: Long? = 0,
    val modified: Long? = 0,
    val downloadUrl: String? = "",
    val fileId: String? = null,
    val storage: AttachmentStorage? = null,
    val storageAvailable: Boolean? = null,
    val metadata: AttachmentMetadata? = null,
) {
    @JvmOverloads
    fun toAttachment(channelId: String, localId: String = "-1"): Attachment {
        val type: AttachmentType = AttachmentTypes.getAttachmentTypeByMimeType(contentType)
        return Attachment(
            id = localId,
            serverId = id,
            channelId = channelId,
            name = name,
            originalMimeType = contentType,
            contentType = type,
            length = length ?: 0,
            created = created,
            modified = modified,
            downloadUrl = downloadUrl,
            fileId = fileId,
            storage = storage,
            storageAvailable = storageAvailable,
            width = metadata?.image?.width,
            height = metadata?.image?.height
        )
    }

}
