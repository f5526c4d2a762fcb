/*
 * Maps a server message JSON payload into the app's Message model. Moshi fills in the defaults
 * when keys are absent, and toMessage flattens the nested data, notification and args into flat
 * fields, marking the result as delivered.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.Message
import app.feed.model.SyncingState
import app.sync.UpdatableItem
import app.util.orFalse
import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MessageResponse (
    val id: String = "",
    val channelId: String = "",
    val created: Long = 0,
    @Json(name = "author") val contactResponse: ContactResponse? = null,
    @Json(name = "clientMessageId") val clientId: String? = "",
    @Json(name = "data") val messageData: MessageData? = null,
    @Json(name = "updatedId") val _updatedId: Long? = Long.MIN_VALUE,
    @Json(name = "attachments") val attachmentResponse: List<AttachmentResponse>? = null
): UpdatableItem {
    /**
     * A JSON null for updatedId becomes Long.MIN_VALUE, the same value used when the key is
     * absent, so callers never see null.
     */
    override val updatedId: Long
        get() = _updatedId ?: Long.MIN_VALUE

    /**
     * The local id comes from clientId and falls back to "-1" only when it is null; an absent key
     * gives the empty-string default instead. hasAttachments is true only for a non-empty list, so
     * null and [] both give false.
     */
    fun toMessage() = Message(
        id = clientId ?: "-1",
        serverId = id,
        channelId = channelId,
        message = messageData?.message,
        notificationType = messageData?.notification?.notificationType,
        notificationArg1 = messageData?.notification?.messageArgs?.s1,
        notificationArg2 = messageData?.notification?.messageArgs?.s2,
        created = created,
        contact = contactResponse?.toContact()?.id,
        updatedId = updatedId,
        syncingState = SyncingState.DELIVERED,
        hasAttachments = attachmentResponse?.isEmpty() == false,
        deleted = messageData?.deleted.orFalse()
    )

    @JsonClass(generateAdapter = true)
    data class MessageData(
        val message: String? = "",
        val notification: Notification? = null,
        val deleted: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    data class Notification(
        @Json(name = "messageKey") val notificationType: NotificationType? = null,
        val messageArgs: MessageArgs? = null
    )

    @JsonClass(generateAdapter = true)
    data class MessageArgs(
        val s1: String? = "",
        val s2: String? = ""
    )
}
