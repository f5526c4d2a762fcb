/*
 * Body of a send-message request: an optional client message id, the required message data and an
 * optional list of attachments, with each nested type also marked for JSON adapter generation.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SendMessageRequest(
        val clientMessageId: String?,
        val data: MessageData,
        val attachments: List<Attachment>? = null
) {
    companion object

    @JsonClass(generateAdapter = true)
    data class Attachment(
            val uid: String,
            val contentType: String,
            val name: String
    )

    @JsonClass(generateAdapter = true)
    data class MessageData(
            var message: String
    )
}
