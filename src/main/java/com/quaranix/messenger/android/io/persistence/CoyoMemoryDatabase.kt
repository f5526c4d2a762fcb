/*
 * Declares a second Room database, separate from CoyoDatabase, with its own twenty-one abstract
 * DAO and repository getters whose bodies the concrete subclass supplies. Nineteen of them are
 * mirrored by properties that call the getter on each read. Unlike CoyoDatabase it adds no helper
 * methods, so all access goes through these DAOs.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.AllItemsDao
import app.persistence.dao.AppDao
import app.persistence.dao.MemoryAttachmentDao
import app.persistence.dao.CommentDao
import app.persistence.dao.CommunityDao
import app.persistence.dao.CommunityTableDao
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

abstract class CoyoMemoryDatabase : RoomDatabase() {
    abstract fun getMemoryMessageDao(): MembershipDao
    abstract fun getMemoryChannelDao(): LikeCountDao
    abstract fun getMemoryDraftDao(): StatusDao
    abstract fun getMemoryUserDao(): PageDao
    abstract fun getMemoryGroupDao(): PageAppDao
    abstract fun getMemoryAttachmentDao(): CommunityDao
    abstract fun getMemoryReactionDao(): TimelineItemDao
    /**
     * getMemoryPollDao and getMemoryBookmarkDao have no property alias below, so
     * TimelineRepository and CommentSyncRepository are reached only through these getters.
     */
    abstract fun getMemoryPollDao(): TimelineRepository
    abstract fun getMemoryReadStateDao(): SingleByIdDao
    abstract fun getMemorySettingsDao(): ItemListDao
    abstract fun getMemorySearchDao(): WikiArticleDao
    abstract fun getMemorySyncStateDao(): WikiWidgetDao
    abstract fun getMemoryEventDao(): AppDao
    abstract fun getMemoryTaskDao(): MemoryAttachmentDao
    abstract fun getMemoryNoteDao(): CommentDao
    abstract fun getMemoryBookmarkDao(): CommentSyncRepository
    abstract fun getMemoryArticleDao(): CommunityTableDao
    abstract fun getMemoryAppDao(): FileDetailsDao
    abstract fun getMemoryFileDao(): AllItemsDao
    abstract fun getMemoryTimelineDao(): ItemByIdDao
    abstract fun getMemoryCacheDao(): LookupByIdDao

    // Callers read the DAOs both through the getters and as properties.
    @get:JvmName("memoryMessageDao")
    val memoryMessageDao: MembershipDao get() = getMemoryMessageDao()
    /**
     * The JvmName turns this property's JVM getter into memoryChannelDao(), so it does not clash
     * with the abstract getMemoryChannelDao() of the same signature. Without it the class would
     * not compile.
     */
    @get:JvmName("memoryChannelDao")
    val memoryChannelDao: LikeCountDao get() = getMemoryChannelDao()
    @get:JvmName("memoryDraftDao")
    val memoryDraftDao: StatusDao get() = getMemoryDraftDao()
    @get:JvmName("memoryUserDao")
    val memoryUserDao: PageDao get() = getMemoryUserDao()
    @get:JvmName("memoryGroupDao")
    val memoryGroupDao: PageAppDao get() = getMemoryGroupDao()
    @get:JvmName("memoryAttachmentDao")
    val memoryAttachmentDao: CommunityDao get() = getMemoryAttachmentDao()
    @get:JvmName("memoryReactionDao")
    val memoryReactionDao: TimelineItemDao get() = getMemoryReactionDao()
    @get:JvmName("memoryReadStateDao")
    val memoryReadStateDao: SingleByIdDao get() = getMemoryReadStateDao()
    @get:JvmName("memorySettingsDao")
    val memorySettingsDao: ItemListDao get() = getMemorySettingsDao()
    @get:JvmName("memorySearchDao")
    val memorySearchDao: WikiArticleDao get() = getMemorySearchDao()
    @get:JvmName("memorySyncStateDao")
    val memorySyncStateDao: WikiWidgetDao get() = getMemorySyncStateDao()
    /**
     * Every alias returns exactly its getter's type; for example, memoryEventDao yields AppDao via
     * getMemoryEventDao. Renaming a getter or changing its type must be mirrored in the matching
     * property.
     */
    @get:JvmName("memoryEventDao")
    val memoryEventDao: AppDao get() = getMemoryEventDao()
    @get:JvmName("memoryTaskDao")
    val memoryTaskDao: MemoryAttachmentDao get() = getMemoryTaskDao()
    @get:JvmName("memoryNoteDao")
    val memoryNoteDao: CommentDao get() = getMemoryNoteDao()
    @get:JvmName("memoryArticleDao")
    val memoryArticleDao: CommunityTableDao get() = getMemoryArticleDao()
    @get:JvmName("memoryAppDao")
    val memoryAppDao: FileDetailsDao get() = getMemoryAppDao()
    @get:JvmName("memoryFileDao")
    val memoryFileDao: AllItemsDao get() = getMemoryFileDao()
    @get:JvmName("memoryTimelineDao")
    val memoryTimelineDao: ItemByIdDao get() = getMemoryTimelineDao()
    /**
     * No property caches its DAO. Each read delegates to the getter, so callers get whatever
     * instance the subclass returns.
     */
    @get:JvmName("memoryCacheDao")
    val memoryCacheDao: LookupByIdDao get() = getMemoryCacheDao()
}
