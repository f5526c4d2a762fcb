/*
 * Request body for posting a comment, in which attachments and fileLibraryAttachments default to
 * empty lists when omitted.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PostCommentRequest(
    val authorId: String,
    val message: String,
    val targetId: String,
    val targetType: String,
    val attachments: List<SendMessageRequest.Attachment> = listOf(),
    val fileLibraryAttachments: List<String> = listOf()
)
