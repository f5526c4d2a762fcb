/*
 * Wraps remote timeline calls and keeps the local timeline store in step with what they return.
 * Most calls catch any exception, pass it to the error handler and yield null or nothing, so
 * callers check for null rather than catching. Loading a timeline or a single item first stores
 * the returned items and then runs three follow-up passes: article permissions for wiki and blog
 * items, like and comment counts grouped by item type, and commentable subscriptions. Count
 * updates match the server's keys back to items by article id for wiki and blog items and by item
 * id for all other types.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import app.common.util.fetchComments
import app.db.migrations.SessionPreferences
import app.feed.model.TimelineItem
import app.contact.sync.TimelineRepository
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.send.CreateTimelinePostRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.TimelineMessageData
import com.quaranix.messenger.android.io.model.send.WebPreviewsRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.ArticleTimelineData
import com.quaranix.messenger.android.io.persistence.data.Subscription
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import java.util.Locale

/**
 * Holds no mutable state of its own; every local change goes through the two repositories, and the
 * current user's id is read from the session preferences on each call.
 */
class TimelineInteractor(val coyoApiInterface: CoyoApiInterface,
                         val errorHandler: ErrorStateHandler,
                         val sharedPrefsStorage: SessionPreferences,
                         val timelineRepository: TimelineRepository,
                         val commentableRepository: CommentableRepository) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun createTimelinePost(appId: String,
                           senderId: List<String>,
                           message: String,
                           attachments: List<SendMessageRequest.Attachment>,
                           linkPreviews: List<LinkPreviewResponse>) = try {
        coyoApiInterface.createTimelineItem(
                CreateTimelinePostRequest(appId,
                        data = TimelineMessageData(
                                message
                                ),
                        recipientIds = senderId,
                        type = TimelineItemType.POST.name.lowercase(Locale.US),
                        attachments = attachments,
                        webPreviews = WebPreviewsRequest(linkPreviews = linkPreviews)),
                "*"
        )?.also {
            // A null body stores nothing locally, but the raw response is still returned. The
            // stored copy is keyed by the first recipient id, so an empty recipient list throws
            // here after the request has been sent, and the catch turns that into null.
            it.extractResponse()?.let { response ->
                timelineRepository.storeTimelineResponses(listOf(response), senderId.first(), isPost = true)
                // Marks the new post with the same pinned flag that toggleSubscription sets on
                // subscribe.
                timelineRepository.setTimelineItemPinned(response.id, true)
            }
        }
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun deletePost(timelineItemId: String) = try {
        // The local item is removed only on a successful response. A failed response is turned
        // into an exception so that it reaches the error handler, and the method returns null.
        coyoApiInterface.deletePost(timelineItemId).also {
            if (it.isSuccessful) timelineRepository.removeTimelineItem(timelineItemId)
            else throw IllegalArgumentException("Couldn't delete post")
        }
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getNewTimelineItems(senderId: String, page: Int?, size: Int?) = try {
        // Only the success of this request is checked and its body is discarded; the data that is
        // kept comes from the getTimeline reload below.
        coyoApiInterface.getNewTimelineItems(
            senderId,
            "personal",
            page,
            size,
            0,
            "like,comment,delete")
            .let { response ->
                if (!response.isSuccessful) throw UnsuccessfulRequestException
                // The sender's local items are cleared before the reload. getTimeline handles its
                // own errors, so if the reload fails, the items stay cleared and null is returned.
                timelineRepository.timelineItemDao.deleteBySender(senderId)
                // The result of the whole method is this reload's result, either the timeline
                // response or null.
                getTimeline(senderId, filter = "personal", resetSender = true)
            }
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getNewTimelineItemsCount(senderId: String) = try {
        coyoApiInterface.getNewTimelineItemsCount(
                senderId
        )
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getTimeline(senderId: String,
                            page: Int? = 0,
                            size: Int? = 8,
                            offset: Int? = 0,
                            resetSender: Boolean = false,
                            filter: String = "sender") = try {
        // Defaults request the first page of 8 items with no offset under the "sender" filter.
        coyoApiInterface.getTimeline(
            senderId,
            filter,
            page,
            size,
            offset,
            "like,comment,delete"
        ).also {
            // A missing body is treated as an empty page; with resetSender set, the sender's local
            // items are still deleted in that case.
            val timelineItems = it.extractResponse()?.content ?: emptyList()
            if (resetSender) {
                // Deleting happens before storing so that the freshly fetched items are not wiped
                // out.
                timelineRepository.timelineItemDao.deleteBySender(senderId)
            }
            // Items stored here are saved with isPost set to false, unlike createTimelinePost.
            timelineRepository.storeTimelineResponses(timelineItems, senderId, false)

            // Update any articles
            val wikiOrBlogItems = timelineItems.filter {
                item ->  item.itemType == TimelineItemType.WIKI || item.itemType == TimelineItemType.BLOG
            }
            // This pass issues one request per article and throws on network errors, which the
            // surrounding catch then reports.
            updateWikiOrBlogPermissions(wikiOrBlogItems.map { item -> item.toTimelineItem()} )

            // Update like and comment counts
            updateLikesAndComments(timelineItems.map { item -> item.toTimelineItem()} )

            // Update commentables of the timeline items
            updateCommentables(timelineItems.map { item -> item.toTimelineItem()} )
        }
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getTimelineItem(itemId: String,
                                senderId: String) = try {
        // The viewing user's own timeline uses the uppercase "PERSONAL" filter; any other sender
        // uses "sender".
        val filter = if (senderId == sharedPrefsStorage.userId) "personal".uppercase(Locale.US) else "sender"
        coyoApiInterface.getTimelineItem(
            itemId,
            senderId,
            filter,
            "comment,like,delete"
        ).also {
            // return@also exits only this block, so a null body still returns the raw response
            // without touching the store.
            val responseData = it.extractResponse() ?: return@also

            timelineRepository.storeTimelineResponses(listOf(responseData), senderId, false)

            // Update any articles
            if(responseData.itemType == TimelineItemType.WIKI || responseData.itemType == TimelineItemType.BLOG){
                updateWikiOrBlogPermissions(listOf(responseData.toTimelineItem()))
            }

            // Update like and comment counts
            updateLikesAndComments(listOf(responseData.toTimelineItem()))

            // Update commentables of the timeline item
            updateCommentables(listOf(responseData.toTimelineItem()))
        }
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    /** Asks for the workspace, page or event [slug] with its permissions; unsuccessful if denied. */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getTimelineItemPermission(type: String, slug: String) = try {
        coyoApiInterface.getTimelineItemPermission(type, slug)
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun readShareTimelineItem(shareId: String) = try {
        coyoApiInterface.readShareTimelineItem(shareId)
    }catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun readTimelineItem(timelineItemId: String) = try {
        coyoApiInterface.readTimelineItem(timelineItemId)
    }catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun toggleSubscription(item: TimelineItem) {
        try {
            // The current flag decides the direction. Subscribed items are unsubscribed and
            // unpinned; otherwise the item is subscribed and pinned. The server is addressed by
            // realTargetId and the store by itemId. An unsuccessful response changes nothing
            // locally and raises no error.
            if (item.subscribedForNotifications) {
                coyoApiInterface.unsubscribeFromTarget(sharedPrefsStorage.userId, item.realTargetId)
                    .also {
                        if (it.isSuccessful) timelineRepository.setTimelineItemPinned(item.itemId, false)
                    }
            } else {
                coyoApiInterface.subscribeToTarget(
                    sharedPrefsStorage.userId,
                    Subscription(
                        senderId = item.senderId,
                        targetId = item.realTargetId,
                        targetType = item.targetType.value
                    )
                ).also {
                    if (it.isSuccessful) timelineRepository.setTimelineItemPinned(item.itemId, true)
                }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun updateCommentCount(items: List<TimelineItem>, targetType: TargetTypeEnum, ids: List<String>) {
        try {
            // A null result from fetchComments skips the whole update.
            coyoApiInterface.fetchComments(
                targetType.value,
                sharedPrefsStorage.userId,
                ids)?.also { response ->
                    val body = response.extractResponse()
                    if (body != null) {
                        // For articles the response is keyed by article id, so items are found
                        // through data.article.id; for other types the key is the item id. Keys
                        // with no matching item are ignored, and if several items share a key,
                        // only the first one is updated.
                        when (targetType) {
                            TargetTypeEnum.WIKI_ARTICLE,
                            TargetTypeEnum.BLOG_ARTICLE -> {
                                (body as Map<String, ContentResponse<*>>).forEach { item ->
                                    items.firstOrNull { it.data?.article?.id == item.key }?.let {
                                        // The comment count stored for the item is the content
                                        // page's totalElements.
                                        timelineRepository.updateTimelineItemCount(it.itemId,
                                            item.value.totalElements)
                                    }
                                }
                            }
                            else -> {
                                (body as Map<String, ContentResponse<*>>).forEach { item ->
                                    items.firstOrNull { it.itemId == item.key }?.let {
                                        timelineRepository.updateTimelineItemCount(it.itemId,
                                            item.value.totalElements)
                                    }
                                }
                            }
                        }

                    }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    /**
     * Same matching rules as updateCommentCount, but this stores the whole like-count entry for
     * each matched item.
     */
    suspend fun updateLikes(items: List<TimelineItem>, targetType: TargetTypeEnum, ids: List<String>) {
        try {
            coyoApiInterface.getLikes(
                targetType.value,
                sharedPrefsStorage.userId,
                ids)?.also { response ->
                    val body = response.extractResponse()
                    if (body != null) {
                        when (targetType) {
                            TargetTypeEnum.WIKI_ARTICLE, TargetTypeEnum.BLOG_ARTICLE -> {
                                (body as Map<String, LikeCountResponse>).forEach { item ->
                                    items.firstOrNull { it.data?.article?.id == item.key }?.let {
                                        timelineRepository.updateTimelineItemLikes(it.itemId,
                                            item.value)
                                    }
                                }
                            }
                            else -> {
                                (body as Map<String, LikeCountResponse>).forEach { item ->
                                    items.firstOrNull { it.itemId == item.key }?.let {
                                        timelineRepository.updateTimelineItemLikes(it.itemId,
                                            item.value)
                                    }
                                }
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    suspend fun updateLikesAndComments(items: List<TimelineItem>) {
        // Produces one likes request and one comments request per item type. For example, [POST,
        // POST, WIKI] gives two groups and four requests: the WIKI group sends article ids and the
        // POST group sends item ids.
        val itemsGroupedByType = items.groupBy { it.itemType }
        itemsGroupedByType.forEach { (type, timelineItems) ->
            when (type) {
                TimelineItemType.WIKI -> {
                    // An item without an article contributes an empty string to the id list. Such
                    // an item can never match a returned key, so it gets no update.
                    val ids = timelineItems.map { it.data?.article?.id ?: "" }
                    updateLikes(
                        timelineItems,
                        TargetTypeEnum.WIKI_ARTICLE,
                        ids
                    )
                    updateCommentCount(
                        timelineItems,
                        TargetTypeEnum.WIKI_ARTICLE,
                        ids
                    )
                }
                TimelineItemType.BLOG -> {
                    val ids = timelineItems.map { it.data?.article?.id ?: "" }
                    updateLikes(
                        timelineItems,
                        TargetTypeEnum.BLOG_ARTICLE,
                        ids
                    )
                    updateCommentCount(
                        timelineItems,
                        TargetTypeEnum.BLOG_ARTICLE,
                        ids
                    )
                }
                else -> {
                    // Every type other than wiki and blog is sent as a timeline-item target, keyed
                    // by item id.
                    val ids = timelineItems.map { it.itemId }
                    updateLikes(
                        timelineItems,
                        TargetTypeEnum.TIMELINE_ITEM,
                        ids
                    )
                    updateCommentCount(
                        timelineItems,
                        TargetTypeEnum.TIMELINE_ITEM,
                        ids
                    )
                }
            }
        }
    }

    suspend fun updateCommentables(items: List<TimelineItem>) {
        // Passes the items to the repository unchanged; no filtering happens here.
        commentableRepository.updateSubscriptions(
            items
        )
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun updateWikiOrBlogPermissions(items: List<TimelineItem>) {
        // Items are processed one at a time, with one request each. There is no catch, so an
        // exception stops the loop and propagates to the caller, leaving the remaining items
        // unprocessed.
        for (item in items) {
            // Fetch permissions
            val permissionRes = coyoApiInterface.getArticleDetails(
                item.itemType.name.lowercase(Locale.US),
                item.data?.article?.sender?.id.orEmpty(),
                item.data?.article?.app?.id.orEmpty(),
                item.data?.article?.id.orEmpty(),
                "*"
            )

            if(permissionRes.isSuccessful) {
                val permissions = permissionRes.extractResponse()
                // Rebuilds the article with the fetched subscription info while keeping all other
                // fields. If the item has no article, the new article is null.
                val articleTimelineData = item.data?.article?.let {
                    ArticleTimelineData(
                        id = it.id,
                        typeName = it.typeName,
                        title = it.title,
                        created = it.created,
                        articleTarget = it.articleTarget,
                        app = it.app,
                        teaserText = it.teaserText,
                        teaserImage = it.teaserImage,
                        teaserImageWide = it.teaserImageWide,
                        publishDate = it.publishDate,
                        sender = it.sender,
                        subscriptionInfo = permissions?.subscriptionInfo
                    )
                }
                // Rebuilds the item data around the new article; an item with no data keeps null
                // data.
                val newData = item.data?.let {
                    TimelineData(
                        message = it.message,
                        edited = it.edited,
                        page = it.page,
                        workspace = it.workspace,
                        article = articleTimelineData,
                        event = it.event
                    )
                }

                val newItem = item.copy(data = newData)
                // The store is updated only when both the body and its permissions are present;
                // otherwise the rebuilt item is discarded.
                permissions?.let {
                    it.permissionsResponse?.let { response -> timelineRepository.updateItemPermissions(newItem, response) }
                }
            } else if(permissionRes.code() == 404) {
                // A 404 stores the original item with a default, empty permissions object. Other
                // failure codes leave the store unchanged.
                timelineRepository.updateItemPermissions(item, PermissionsResponse())
            }
        }
    }
}
