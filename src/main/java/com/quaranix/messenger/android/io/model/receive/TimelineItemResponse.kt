/*
 * Holds a timeline item as Moshi decodes it from the server with a generated adapter, and converts
 * it into the feed's TimelineItem. Most fields are nullable or defaulted, so missing keys still
 * decode. The "_permissions" key is renamed through @Json. commentsResponse and likeCountResponse
 * are var, so they can be set after decoding, and toTimelineItem reads their current values.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.TimelineItem
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimelineItemResponse(
    val id: String,
    val author: SenderItemResponse,
    val recipients: List<SenderItemResponse>?,
    val typeName: String,
    val itemType: TimelineItemType,
    val created: Long,
    val modified: Long,
    val data: TimelineData?,
    val stickyExpiry: Long?,
    val restricted: Boolean?,
    val unread: Boolean?,
    val parentPublic: Boolean?,
    val reportThresholdExceeded: Boolean? = false,
    val relevantShare: RelevantShareResponse? = null,
    val attachments: List<AttachmentResponse>? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    @Json(name = "subscriptionInfo")
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    var commentsResponse: ContentResponse<CommentResponse>? = null,
    var likeCountResponse: LikeCountResponse = LikeCountResponse(0),
) {

    companion object {
        /**
         * Built once by EmptyItemFactory on first read; later reads return that same instance.
         */
        private val EMPTY: TimelineItemResponse by lazy(EmptyItemFactory)
    }

    /**
     * Keeps only the first recipient, and a null or empty list gives null. The sender id is always
     * blank. Attachments are mapped with this item's id and their own id, and a null list becomes
     * empty. commentCount is the comment page's numberOfElements, or 0 when there is no page.
     * subscriptionToken and articleId are null when their source is null.
     */
    fun toTimelineItem(): TimelineItem {
        return TimelineItem(
            itemId = id,
            data = data,
            timelineSenderId = "",
            author = author,
            recipient = if (recipients.isNullOrEmpty()) null else recipients[0],
            itemType = itemType,
            created = created,
            stickyExpiry = stickyExpiry,
            restricted = restricted,
            unread = unread,
            parentPublic = parentPublic,
            reportThresholdExceeded = reportThresholdExceeded,
            likeCountResponse = likeCountResponse,
            relevantShareResponse = relevantShare,
            attachments = attachments?.map { it.toAttachment(id, it.id) } ?: emptyList(),
            commentCount = commentsResponse?.numberOfElements ?: 0,
            linkPreviews = linkPreviews,
            videoPreviews = videoPreviews,
            permissions = permissions,
            subscriptionToken = subscriptionInfo?.token,
            articleId = data?.article?.id,
        )
    }

}
