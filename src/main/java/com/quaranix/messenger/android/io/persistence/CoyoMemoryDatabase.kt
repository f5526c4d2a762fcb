package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.AllItemsDao
import app.persistence.dao.AppDao
import app.persistence.dao.AttachmentDao2
import app.persistence.dao.CommentDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.CommunityDao2
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.ItemByIdDao
import app.persistence.dao.ItemListDao
import app.persistence.dao.LikeCountDao
import app.persistence.dao.LookupByIdDao
import app.persistence.dao.MembershipDao
import app.persistence.dao.PageAppDao
import app.persistence.dao.PageDao
import app.persistence.dao.SingleByIdDao
import app.persistence.dao.StatusDao
import app.persistence.dao.TimelineItemDao
import app.persistence.dao.WikiArticleDao
import app.persistence.dao.WikiWidgetDao
import app.contact.sync.CommentSyncRepository
import app.contact.sync.TimelineRepository

/**
 * A second RoomDatabase whose DAO types are disjoint from CoyoDatabase's; no DAO type appears in
 * both. As there, callers get the DAO named by the return type, whatever the getter is called.
 */
abstract class CoyoMemoryDatabase : RoomDatabase() {
    abstract fun getMemoryMessageDao(): MembershipDao
    abstract fun getMemoryChannelDao(): LikeCountDao
    abstract fun getMemoryDraftDao(): StatusDao
    abstract fun getMemoryUserDao(): PageDao
    abstract fun getMemoryGroupDao(): PageAppDao
    abstract fun getMemoryAttachmentDao(): CommunityDao
    abstract fun getMemoryReactionDao(): TimelineItemDao
    abstract fun getMemoryPollDao(): TimelineRepository
    abstract fun getMemoryReadStateDao(): SingleByIdDao
    abstract fun getMemorySettingsDao(): ItemListDao
    abstract fun getMemorySearchDao(): WikiArticleDao
    abstract fun getMemorySyncStateDao(): WikiWidgetDao
    abstract fun getMemoryEventDao(): AppDao
    abstract fun getMemoryTaskDao(): AttachmentDao2
    abstract fun getMemoryNoteDao(): CommentDao
    abstract fun getMemoryBookmarkDao(): CommentSyncRepository
    abstract fun getMemoryArticleDao(): CommunityDao2
    abstract fun getMemoryAppDao(): FileDetailsDao
    abstract fun getMemoryFileDao(): AllItemsDao
    abstract fun getMemoryTimelineDao(): ItemByIdDao
    abstract fun getMemoryCacheDao(): LookupByIdDao
}
