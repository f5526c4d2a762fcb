/*
 * A mutable timeline entry that is stored as a table row and also acts as a CommentTarget, so that
 * comment, like and subscription code can work with it. Each CommentTarget member is read from a
 * field on every access rather than stored. Both ids come from itemId, and the sender comes from
 * the author. The target type and the like topic are fixed for every item, and permissions and
 * subscribedForNotifications are the constructor fields themselves. TimelineItemWithAttachment
 * pairs an item with the attachment and permission rows loaded for it.
 */
package app.feed.model

import app.home.news.CommentTarget
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * A row of the `timelineItems` table. The DAOs read and write most fields directly; [attachments]
 * is no column and is filled from the attachment table.
 */
data class TimelineItem(
    @JvmField var internalId: Int? = null,
    @JvmField var itemId: String = "",
    @JvmField var data: TimelineData? = null,
    @JvmField var timelineSenderId: String = "",
    @JvmField var author: SenderItemResponse = NO_AUTHOR,
    @JvmField var recipient: SenderItemResponse? = null,
    @JvmField var itemType: TimelineItemType = TimelineItemType.POST,
    @JvmField var created: Long = 0,
    @JvmField var stickyExpiry: Long? = null,
    @JvmField var restricted: Boolean? = null,
    @JvmField var unread: Boolean? = null,
    @JvmField var parentPublic: Boolean? = null,
    @JvmField var reportThresholdExceeded: Boolean? = null,
    @JvmField var likeCountResponse: LikeCountResponse? = null,
    @JvmField var relevantShareResponse: RelevantShareResponse? = null,
    @JvmField var commentCount: Int? = null,
    @JvmField var linkPreviews: List<LinkPreviewResponse>? = null,
    @JvmField var videoPreviews: List<VideoPreviewResponse>? = null,
    override var permissions: PermissionsResponse? = null,
    @JvmField var subscriptionToken: String? = null,
    @JvmField var articleId: String? = null,
    override var subscribedForNotifications: Boolean = false,
    @JvmField var attachments: List<Attachment> = emptyList()
) : CommentTarget {

    /**
     * Both id and realTargetId return itemId, so comments and likes on an item are filed under its
     * own id, and changing itemId moves both.
     */
    override val id: String
        get() = itemId

    /**
     * This is never null here, though the interface allows null. An item built without an author
     * reports the placeholder author's id.
     */
    override val senderId: String
        get() = author.id

    override val realTargetId: String
        get() = itemId

    /**
     * This reuses the item's subscriptionToken field and is null while no token is set.
     */
    override val commentSubscriptionToken: String?
        get() = subscriptionToken

    /**
     * The value is the same for every item, whatever its itemType, so a poll or other type is
     * still addressed as TIMELINE_ITEM.
     */
    override val targetType: TargetTypeEnum
        get() = TargetTypeEnum.TIMELINE_ITEM

    /**
     * Every item, whatever its type, uses the like topic.
     */
    override fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.TimelineItemLikeTopic

    /**
     * An item with the attachment and permissions rows stored for its id.
     */
    data class TimelineItemWithAttachment(
        val timelineItem: TimelineItem,
        val attachments: List<Attachment>,
        val permissions: PermissionsEntity?
    )

    /**
     * NO_AUTHOR is a single instance that every item made without an author shares.
     */
    companion object {
        /** The author of an item made with no arguments, until one is set. */
        private val NO_AUTHOR = SenderItemResponse("", "", 0, 0, null, null, null, false, ImageUrls.EMPTY, null, null)
    }
}
