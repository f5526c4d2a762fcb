/*
 * Holds one notification as Moshi decodes it from JSON and turns it into the feed's
 * NotificationEntity. The non-null properties are the fields the adapter requires. toNotification
 * copies every field one to one and adds targetId from the nested target.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.NotificationEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep stops code shrinking from stripping the class. The explicit Json name equals the property
 * name, so the JSON key is author either way.
 */
@Keep
@JsonClass(generateAdapter = true)
data class NotificationResponse(
    val id: String,
    @Json(name = "author") val author: NotificationAuthorResponse?,
    val messageKey: String,
    val messageArguments: NotificationMessageArgumentsResponse?,
    val created: Long,
    val seen: Boolean,
    val clicked: Boolean,
    val category: String?,
    val excerpt: String?,
    val typeName: String,
    val target: NotificationTargetResponse?,
) {
    /**
     * Maps to the feed entity. targetId is null whenever target or its params is missing, while
     * the whole target is still kept.
     */
    fun toNotification() = NotificationEntity(
        id = this.id,
        author = this.author,
        messageKey = this.messageKey,
        messageArguments = this.messageArguments,
        category = this.category,
        clicked = this.clicked,
        seen = this.seen,
        created = this.created,
        excerpt = this.excerpt,
        typeName = this.typeName,
        targetId = this.target?.params?.id,
        target = this@NotificationResponse.target,
    )
}
