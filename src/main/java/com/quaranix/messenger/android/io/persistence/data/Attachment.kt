/*
 * Holds one attachment's metadata as a serializable value for Moshi JSON conversion. The
 * constructor fields make up the data-class identity, while two mutable display flags sit outside
 * it. The derived checks read only the storage and MIME type fields.
 */
package com.quaranix.messenger.android.io.persistence.data

import app.attachment.AttachmentTypes
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Because loaded and showPreview are body properties, equals, hashCode, toString and copy ignore
 * them, so a copy resets them to false and true.
 */
@JsonClass(generateAdapter = true)
data class Attachment(
        val id: String = "",
        val serverId: String? = null,
        val channelId: String = "",
        val name: String? = null,
        val originalMimeType: String? = null,
        val contentType: AttachmentType? = null,
        val length: Long? = 0L,
        val created: Long? = null,
        val modified: Long? = null,
        val downloadUrl: String? = null,
        val localUri: String? = null,
        val fileId: String? = null,
        val storage: AttachmentStorage? = null,
        val storageAvailable: Boolean? = null,
        val webViewLink: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val displayName: String? = null,
) : Serializable {

    /**
     * Indicator if the attachment is loaded or loading.
     */
    var loaded: Boolean = false

    /**
     * Indicator if the attachment should show a preview.
     */
    var showPreview: Boolean = true

    /**
     * False when storage is null; only the two local storage kinds count.
     */
    val isLocal
        get() = storage == AttachmentStorage.LOCAL_BLOB_STORAGE || storage == AttachmentStorage.LOCAL_FILE_LIBRARY

    val isImage
        get() = originalMimeType?.startsWith("image/") == true

    /**
     * This is an exact, case-sensitive match on the whole MIME string.
     */
    val isGif
        get() = originalMimeType == "image/gif"

    /**
     * Derives the type from the extension of name, whatever contentType or originalMimeType say.
     */
    fun resolveAttachmentType(): AttachmentType? {
        return AttachmentTypes.getAttachmentTypeByExtension(this.name)
    }


    companion object {
        @JvmField
        val NONE: Attachment? = null

        @JvmField
        val EMPTY = Attachment("")

    }
}
