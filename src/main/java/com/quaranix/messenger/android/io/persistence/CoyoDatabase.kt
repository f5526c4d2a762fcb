/*
 * Declares the main Room database as an abstract RoomDatabase with twenty-one abstract getters,
 * each returning one DAO or repository type, whose bodies the concrete subclass supplies. Most
 * getters are mirrored by a property that simply calls the getter. clearContacts empties the
 * contact table directly with SQL inside a transaction.
 */
package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.AttachmentDao
import app.persistence.dao.AudienceDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelItemsDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactTableDao
import app.persistence.dao.AttachmentDownloadDao
import app.persistence.dao.ListQueryDao
import app.persistence.dao.MessageAttachmentDao
import app.persistence.dao.NotificationStateDao
import app.persistence.dao.PendingDeleteDao
import app.persistence.dao.ReadStatusDao
import app.persistence.dao.SyncMarkerDao
import app.persistence.dao.SendChannelReadDao
import app.persistence.dao.TimelineEntryDao
import app.persistence.dao.UnreadCountDao
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.ContactRepository
import app.contact.sync.FileUploadRepository
import app.contact.sync.MessageDaoWrapper

abstract class CoyoDatabase : RoomDatabase() {
    /**
     * getMessageDao, getDraftDao and getBookmarkDao have no property alias below, so those three
     * types are reached only through their getters.
     */
    abstract fun getMessageDao(): ChannelSyncRepository
    abstract fun getChannelDao(): ContactTableDao
    abstract fun getDraftDao(): ContactRepository
    abstract fun getUserDao(): ListQueryDao
    abstract fun getGroupDao(): MessageAttachmentDao
    abstract fun getAttachmentDao(): TimelineEntryDao
    abstract fun getReactionDao(): SyncMarkerDao
    abstract fun getPollDao(): MessageDaoWrapper
    abstract fun getReadStateDao(): UnreadCountDao
    abstract fun getSettingsDao(): SendChannelReadDao
    abstract fun getSearchDao(): PendingDeleteDao
    abstract fun getSyncStateDao(): NotificationStateDao
    abstract fun getEventDao(): ReadStatusDao
    abstract fun getTaskDao(): AttachmentDao
    abstract fun getNoteDao(): AttachmentDownloadDao
    abstract fun getBookmarkDao(): FileUploadRepository
    abstract fun getArticleDao(): AudienceDao
    abstract fun getAppDao(): ChannelContactDao
    abstract fun getFileDao(): ChannelDao
    abstract fun getTimelineDao(): ChannelItemsDao
    abstract fun getCacheDao(): ContactDao

    // Callers read the DAOs both through the getters and as properties.
    @get:JvmName("channelDao")
    val channelDao: ContactTableDao get() = getChannelDao()
    /**
     * Without the JvmName, the channelDao property would compile to a JVM method getChannelDao()
     * that clashes with the abstract getter of the same signature. Renaming it to channelDao()
     * lets both exist, and Java callers call channelDao(). Every alias below follows the same
     * pattern.
     */
    @get:JvmName("userDao")
    val userDao: ListQueryDao get() = getUserDao()
    @get:JvmName("groupDao")
    val groupDao: MessageAttachmentDao get() = getGroupDao()
    @get:JvmName("attachmentDao")
    val attachmentDao: TimelineEntryDao get() = getAttachmentDao()
    @get:JvmName("reactionDao")
    val reactionDao: SyncMarkerDao get() = getReactionDao()
    @get:JvmName("readStateDao")
    val readStateDao: UnreadCountDao get() = getReadStateDao()
    @get:JvmName("settingsDao")
    val settingsDao: SendChannelReadDao get() = getSettingsDao()
    @get:JvmName("searchDao")
    val searchDao: PendingDeleteDao get() = getSearchDao()
    @get:JvmName("syncStateDao")
    val syncStateDao: NotificationStateDao get() = getSyncStateDao()
    /**
     * Each property read calls its getter again, and this class keeps no reference of its own.
     * Callers receive whatever instance the subclass returns on each call.
     */
    @get:JvmName("eventDao")
    val eventDao: ReadStatusDao get() = getEventDao()
    @get:JvmName("taskDao")
    val taskDao: AttachmentDao get() = getTaskDao()
    @get:JvmName("noteDao")
    val noteDao: AttachmentDownloadDao get() = getNoteDao()
    @get:JvmName("articleDao")
    val articleDao: AudienceDao get() = getArticleDao()
    @get:JvmName("appDao")
    val appDao: ChannelContactDao get() = getAppDao()
    @get:JvmName("fileDao")
    val fileDao: ChannelDao get() = getFileDao()
    @get:JvmName("timelineDao")
    val timelineDao: ChannelItemsDao get() = getTimelineDao()
    @get:JvmName("cacheDao")
    val cacheDao: ContactDao get() = getCacheDao()
    @get:JvmName("pollDao")
    val pollDao: MessageDaoWrapper get() = getPollDao()

    /** Deletes every stored contact, as when another user signs in on this device. */
    fun clearContacts() {
        // runInTransaction makes the delete all-or-nothing and ends the transaction before
        // returning. The raw statement goes straight to the writable SQLite database, bypassing
        // the DAOs, and removes every row of the contact table. On an empty table it deletes
        // nothing.
        runInTransaction(Runnable { openHelper.writableDatabase.execSQL("DELETE FROM contact") })
    }
}
