package app.contact.sync

import androidx.lifecycle.LiveData
import app.feed.model.PermissionsEntity
import app.feed.model.TimelineItem
import app.persistence.dao.MemoryAttachmentDao
import app.persistence.dao.PageAppDao
import app.persistence.dao.TimelineItemDao
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * Timeline items of the in-memory database with their attachment and permissions rows. An item is
 * stored once per timeline it was loaded for; rows are listed by internalId, so a page loaded later
 * comes after the earlier ones. The plain functions query on the calling thread, so they are
 * called off the main thread.
 */
open class TimelineRepository(memoryDatabase: CoyoMemoryDatabase) {

    val timelineItemDao: TimelineItemDao = memoryDatabase.memoryReactionDao
    private val permissionsDao: PageAppDao = memoryDatabase.memoryGroupDao
    private val attachmentDao: MemoryAttachmentDao = memoryDatabase.memoryTaskDao

    /**
     * Stores [responses] on [senderId]'s timeline. An item already there keeps its place and gets
     * the new values; a new post ([isPost]) goes on top, every other new item after the stored ones.
     */
    suspend fun storeTimelineResponses(responses: List<TimelineItemResponse>, senderId: String, isPost: Boolean) {
        for (response in responses) {
            val item = response.toTimelineItem().copy(timelineSenderId = senderId)
            val stored = timelineItemDao.loadDetail(item.itemId)?.timelineItem
                ?.takeIf { it.timelineSenderId == senderId }
            if (stored != null) {
                item.internalId = stored.internalId
                item.subscribedForNotifications = stored.subscribedForNotifications
                timelineItemDao.update(item)
            } else {
                if (isPost) item.internalId = (timelineItemDao.getMinInternalId() ?: 1) - 1
                timelineItemDao.insert(item)
            }
            item.permissions?.let { savePermissions(item.itemId, it) }
            attachmentDao.insertEntities(item.attachments)
        }
    }

    /** The pinned flag is the item's notification subscription. */
    fun setTimelineItemPinned(itemId: String, pinned: Boolean) = timelineItemDao.setSubscribed(itemId, pinned)

    fun removeTimelineItem(itemId: String) = timelineItemDao.deleteById(itemId)

    fun updateTimelineItemCount(timelineItemId: String, count: Int) = timelineItemDao.setCount(timelineItemId, count)

    fun updateTimelineItemLikes(itemId: String, likes: LikeCountResponse) = timelineItemDao.updateLikeCount(itemId, likes)

    /** Writes the permissions and the (article) data of [item]. */
    fun updateItemPermissions(item: TimelineItem, permissions: PermissionsResponse) {
        timelineItemDao.updatePermissions(item.itemId, permissions, item.data)
        savePermissions(item.itemId, permissions)
    }

    suspend fun loadTimelineItem(itemId: String): TimelineItem.TimelineItemWithAttachment? = timelineItemDao.loadDetail(itemId)

    /** Rewrites a stored item; [item] keeps the internalId it was loaded with. */
    fun saveTimelineItem(item: TimelineItem) = timelineItemDao.update(item)

    fun findByIdLiveData(itemId: String): LiveData<TimelineItem.TimelineItemWithAttachment?> = timelineItemDao.observeDetail(itemId)

    fun likeCountLiveData(itemId: String): LiveData<LikeCountResponse?> = timelineItemDao.observeLikeCount(itemId)

    private fun savePermissions(itemId: String, permissions: PermissionsResponse) {
        val entity = PermissionsEntity(
            id = itemId,
            edit = permissions.edit == true,
            like = permissions.like == true,
            share = permissions.share == true,
            comment = permissions.comment == true,
            delete = permissions.delete,
            actAsSender = permissions.actAsSender,
            accessOriginalAuthor = permissions.accessOriginalAuthor,
            sticky = permissions.sticky
        )
        // Rows are inserted or ignored, so a known id is updated instead.
        if (permissionsDao.insert(entity) == -1L) permissionsDao.update(entity)
    }
}
