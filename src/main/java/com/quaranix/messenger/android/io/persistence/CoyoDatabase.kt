package com.quaranix.messenger.android.io.persistence

import androidx.room.RoomDatabase

import app.persistence.dao.AbstractEntityDao
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AudienceDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.ChannelItemsDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactDao2
import app.persistence.dao.LikeDao2
import app.persistence.dao.ListQueryDao
import app.persistence.dao.NotificationStateDao
import app.persistence.dao.PendingDeleteDao
import app.persistence.dao.ReadStatusDao
import app.persistence.dao.SyncMarkerDao
import app.persistence.dao.TimeTrackingDao2
import app.persistence.dao.TimelineEntryDao
import app.persistence.dao.UnreadCountDao
import app.contact.sync.ChannelSyncRepository
import app.contact.sync.ContactRepository
import app.contact.sync.FileUploadRepository
import app.contact.sync.MessageDaoWrapper

/**
 * Abstract RoomDatabase; the concrete database supplies every DAO through these no-argument
 * getters. The return type, not the getter name, decides which DAO a caller receives, so changing
 * a type changes every caller of that getter.
 */
abstract class CoyoDatabase : RoomDatabase() {
    abstract fun getMessageDao(): ChannelSyncRepository
    abstract fun getChannelDao(): ContactDao2
    abstract fun getDraftDao(): ContactRepository
    abstract fun getUserDao(): ListQueryDao
    abstract fun getGroupDao(): AbstractEntityDao
    abstract fun getAttachmentDao(): TimelineEntryDao
    abstract fun getReactionDao(): SyncMarkerDao
    abstract fun getPollDao(): MessageDaoWrapper
    abstract fun getReadStateDao(): UnreadCountDao
    abstract fun getSettingsDao(): TimeTrackingDao2
    abstract fun getSearchDao(): PendingDeleteDao
    abstract fun getSyncStateDao(): NotificationStateDao
    abstract fun getEventDao(): ReadStatusDao
    abstract fun getTaskDao(): AttachmentDao
    abstract fun getNoteDao(): LikeDao2
    abstract fun getBookmarkDao(): FileUploadRepository
    abstract fun getArticleDao(): AudienceDao
    abstract fun getAppDao(): ChannelContactDao
    abstract fun getFileDao(): ChannelDao
    abstract fun getTimelineDao(): ChannelItemsDao
    abstract fun getCacheDao(): ContactDao
}
