/*
 * Connects a Room database of seventeen tables to its data-access objects and to the SQLite open
 * lifecycle. createOpenHelper() wraps a RoomOpenHelper whose delegate creates the tables on a new
 * file and compares every table against an expected TableInfo. On each open, the delegate stores
 * the handle, turns on foreign-key enforcement and starts change tracking, and only then runs the
 * registered callbacks. The table set is written out in createAllTables(), dropAllTables(),
 * onValidateSchema(), createInvalidationTracker() and clearAllTables(), and all five lists must
 * name the same tables. Each DAO getter uses the instance lock, so the first caller builds the
 * object and later callers get that same instance.
 */
package com.quaranix.messenger.android.io.persistence;

import android.content.Context;
import android.os.Build;

import app.contact.sync.AnalyticsDaoImpl;
import app.persistence.dao.AnalyticsDataDao;
import app.persistence.dao.UnreadCountDao;
import app.persistence.dao.AttachmentDao;
import app.persistence.dao.AttachmentDaoImpl;
import app.persistence.dao.AttachmentDownloadDaoImpl;
import app.core.data.local.storage.persistence.dao.FileUploadDao_Impl;
import app.persistence.dao.AttachmentUploadDao;
import app.contact.sync.ContactRepository;
import app.persistence.dao.ChannelContactDao;
import app.persistence.dao.ChannelContactDaoImpl;
import app.persistence.dao.ChannelDao;
import app.persistence.dao.ChannelDaoImpl;
import app.contactsync.store.ContactSyncPrefs;
import app.persistence.dao.ChannelDraftDao;
import app.persistence.dao.SyncMarkerDao;
import app.persistence.dao.ChannelPinDao;
import app.persistence.dao.SyncMarkerDaoImpl;
import app.contact.sync.FileUploadRepository;
import app.contact.sync.ChannelSyncRepository;
import app.persistence.dao.FileUploadDaoImpl;
import app.persistence.dao.NotificationStateDao;
import app.persistence.dao.ContactTableDao;
import app.persistence.dao.ChannelDao_Impl;
import org.koin.java.KoinJavaComponent;
import app.persistence.dao.MessageAttachmentDaoImpl;
import app.persistence.dao.MessageDao;
import app.persistence.dao.NewColleagueDao;
import app.persistence.dao.PendingDeleteDao;
import app.persistence.dao.ReadStatusDao;
import app.persistence.dao.SendChannelReadDaoImpl;
import app.persistence.dao.ListQueryDao;
import app.contact.sync.MessageDaoWrapper;
import app.persistence.dao.TimeTrackingDao;
import app.persistence.dao.UnreadMessageCountDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;


/**
 * Holds one lazily created DAO per field, creates the SQLite schema, checks existing tables
 * against the expected layout, and empties all tables in clearAllTables(). Every DAO is constructed with this
 * database as its only argument.
 */
public final class CoyoDatabase_Impl extends CoyoDatabase {
    /**
     * Each DAO field starts null and is written once, inside synchronized(this), by its one
     * getter. volatile lets the unlocked first read in the getter see an object that another
     * thread has fully built. This one is filled by getCacheDao().
     */
    public volatile ChannelPinDao channelPinDao;
    /**
     * Filled only by getFileDao(), which stores a ChannelDao_Impl here.
     */
    public volatile ChannelDao channelDao;
    /**
     * Filled only by getAttachmentDao(), which stores a plain MessageDao here.
     */
    public volatile MessageDao messageDao;
    /**
     * Filled only by getTimelineDao(), which stores a ChannelDraftDao here.
     */
    public volatile ChannelDraftDao channelDraftDao;
    /**
     * Filled only by getReactionDao(), which stores a SyncMarkerDaoImpl here.
     */
    public volatile SyncMarkerDao messagesSyncMarkerDao;
    /**
     * Filled only by getSyncStateDao(), which stores an UnreadMessageCountDaoImpl here.
     */
    public volatile NotificationStateDao unreadMessageCountDao;
    /**
     * Filled only by getSearchDao(), which stores a TimeTrackingDao under the PendingDeleteDao
     * type.
     */
    public volatile PendingDeleteDao iChannelInformationDao;
    /**
     * Filled only by getPollDao(), which stores an anonymous subclass of MessageDaoWrapper.
     */
    public volatile MessageDaoWrapper iTimelineDao;
    /**
     * Filled only by getSettingsDao(). The field is declared with the concrete
     * SendChannelReadDaoImpl type.
     */
    public volatile SendChannelReadDaoImpl eventDao;
    /**
     * Filled only by getNoteDao(). The field is declared with the concrete
     * AttachmentDownloadDaoImpl type.
     */
    public volatile AttachmentDownloadDaoImpl attachmentDownloadDao;
    /**
     * Filled only by getEventDao(), which stores an AnalyticsDataDao.
     */
    public volatile AnalyticsDataDao analyticsDataDao;
    /**
     * Filled only by getTaskDao(), which stores an AttachmentDaoImpl.
     */
    public volatile AttachmentDao attachmentDao;
    /**
     * Filled only by getArticleDao(), which stores an AttachmentUploadDao.
     */
    public volatile AttachmentUploadDao attachmentUploadDao;
    /**
     * Filled only by getReadStateDao(), which stores a NewColleagueDao under the UnreadCountDao
     * type.
     */
    public volatile UnreadCountDao iFileDao;
    /**
     * Filled only by getBookmarkDao(), which stores a FileUploadDaoImpl.
     */
    public volatile FileUploadRepository fileUploadDao;
    /**
     * Filled only by getAppDao(), which stores a ChannelContactDaoImpl.
     */
    public volatile ChannelContactDao channelContactDao;
    /**
     * Filled only by getDraftDao(). This object is the only one that also needs a ContactSyncPrefs
     * taken from Koin.
     */
    public volatile ContactRepository noteDao;
    /**
     * Filled only by getChannelDao(), which stores a ChannelDaoImpl under the ContactTableDao
     * type.
     */
    public volatile ContactTableDao iChannelDao;
    /**
     * Filled only by getGroupDao(). The field is declared with the concrete
     * MessageAttachmentDaoImpl type.
     */
    public volatile MessageAttachmentDaoImpl messageAttachmentDao;
    /**
     * Filled only by getMessageDao(), which stores an AnalyticsDaoImpl under the
     * ChannelSyncRepository type.
     */
    public volatile ChannelSyncRepository messageDaoWrapper;
    /**
     * Filled only by getUserDao(), which stores a FileUploadDao_Impl under the ListQueryDao type.
     */
    public volatile ListQueryDao userDao;

    /**
     * Returns the single PendingDeleteDao instance using double-checked locking. All twenty-one
     * getters below follow the same pattern: an unlocked read, then a locked re-check, then
     * construction.
     */
    @Override
    public PendingDeleteDao getSearchDao() {
        // Fast path: once the field is set, the call returns without taking the lock. The volatile
        // read guarantees that the object's constructor has finished.
        if (iChannelInformationDao != null) {
            return iChannelInformationDao;
        } else {
            // All getters lock on this same instance. So on first use, two different getters
            // called from two threads wait for each other, not only two calls of the same getter.
            synchronized(this) {
                // The field is checked again under the lock because another thread may have
                // assigned it while this one waited. Without this check, two instances would be
                // built and the earlier caller would keep one the field no longer holds.
                if (iChannelInformationDao == null) {
                    // If the constructor throws, the field stays null and the exception reaches
                    // the caller. The next call then tries to build the object again.
                    iChannelInformationDao = new TimeTrackingDao(this);
                }
                // The return happens inside the lock, so a thread that built the object hands back
                // exactly the instance it stored.
                return iChannelInformationDao;
            }
        }
    }

    /**
     * Returns the UnreadCountDao instance, built as a NewColleagueDao on the first call under the
     * shared lock.
     */
    @Override
    public UnreadCountDao getReadStateDao() {
        if (iFileDao != null) {
            return iFileDao;
        } else {
            synchronized(this) {
                if (iFileDao == null) {
                    iFileDao = new NewColleagueDao(this);
                }
                return iFileDao;
            }
        }
    }

    /**
     * Returns the MessageDaoWrapper instance, built on the first call under the shared lock.
     */
    @Override
    public MessageDaoWrapper getPollDao() {
        if (iTimelineDao != null) {
            return iTimelineDao;
        } else {
            synchronized(this) {
                if (iTimelineDao == null) {
                    // The trailing braces create an anonymous subclass with no members of its own.
                    // The stored object's class is therefore that nested class, not
                    // MessageDaoWrapper itself, which matters for any check on getClass().
                    iTimelineDao = new MessageDaoWrapper(this) {};
                }
                return iTimelineDao;
            }
        }
    }

    /**
     * Returns the ContactTableDao instance, built as a ChannelDaoImpl on the first call.
     */
    @Override
    public ContactTableDao getChannelDao() {
        if (iChannelDao != null) {
            return iChannelDao;
        } else {
            synchronized(this) {
                if (iChannelDao == null) {
                    iChannelDao = new ChannelDaoImpl(this);
                }
                return iChannelDao;
            }
        }
    }

    /**
     * Returns the ListQueryDao instance, built as a FileUploadDao_Impl on the first call.
     */
    @Override
    public ListQueryDao getUserDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if (userDao == null) {
                    userDao = new FileUploadDao_Impl(this);
                }
                return userDao;
            }
        }
    }

    /**
     * Returns the ContactRepository instance. Unlike the other getters, its construction also
     * reads from the Koin container.
     */
    @Override
    public ContactRepository getDraftDao() {
        if (noteDao != null) {
            return noteDao;
        } else {
            synchronized(this) {
                if (noteDao == null) {
                    // ContactSyncPrefs is resolved from Koin only at this first call, while the
                    // lock is held. If Koin cannot supply it, the exception propagates, noteDao
                    // stays null, and the next call resolves it again.
                    noteDao = new ContactRepository(this, KoinJavaComponent.get(ContactSyncPrefs.class));
                }
                return noteDao;
            }
        }
    }

    /**
     * Returns the SendChannelReadDaoImpl instance, built on the first call with this database as
     * its argument.
     */
    @Override
    public SendChannelReadDaoImpl getSettingsDao() {
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if (eventDao == null) {
                    eventDao = new SendChannelReadDaoImpl(this);
                }
                return eventDao;
            }
        }
    }

    /**
     * Returns the SyncMarkerDao instance, built as a SyncMarkerDaoImpl on the first call.
     */
    @Override
    public SyncMarkerDao getReactionDao() {
        if (messagesSyncMarkerDao != null) {
            return messagesSyncMarkerDao;
        } else {
            synchronized(this) {
                if (messagesSyncMarkerDao == null) {
                    messagesSyncMarkerDao = new SyncMarkerDaoImpl(this);
                }
                return messagesSyncMarkerDao;
            }
        }
    }

    /**
     * Returns the FileUploadRepository instance, built as a FileUploadDaoImpl on the first call.
     */
    @Override
    public FileUploadRepository getBookmarkDao() {
        if (fileUploadDao != null) {
            return fileUploadDao;
        } else {
            synchronized(this) {
                if (fileUploadDao == null) {
                    fileUploadDao = new FileUploadDaoImpl(this);
                }
                return fileUploadDao;
            }
        }
    }

    /**
     * Returns the ChannelSyncRepository instance, built as an AnalyticsDaoImpl on the first call.
     */
    @Override
    public ChannelSyncRepository getMessageDao() {
        if (messageDaoWrapper != null) {
            return messageDaoWrapper;
        } else {
            synchronized(this) {
                if (messageDaoWrapper == null) {
                    messageDaoWrapper = new AnalyticsDaoImpl(this);
                }
                return messageDaoWrapper;
            }
        }
    }

    /**
     * Returns the MessageDao instance. MessageDao is constructed directly, with no separate
     * implementation class.
     */
    @Override
    public MessageDao getAttachmentDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if (messageDao == null) {
                    messageDao = new MessageDao(this);
                }
                return messageDao;
            }
        }
    }

    /**
     * Returns the ChannelContactDao instance, built as a ChannelContactDaoImpl on the first call.
     */
    @Override
    public ChannelContactDao getAppDao() {
        if (channelContactDao != null) {
            return channelContactDao;
        } else {
            synchronized(this) {
                if (channelContactDao == null) {
                    channelContactDao = new ChannelContactDaoImpl(this);
                }
                return channelContactDao;
            }
        }
    }

    /**
     * Returns the ChannelDraftDao instance, constructed directly on the first call.
     */
    @Override
    public ChannelDraftDao getTimelineDao() {
        if (channelDraftDao != null) {
            return channelDraftDao;
        } else {
            synchronized(this) {
                if (channelDraftDao == null) {
                    channelDraftDao = new ChannelDraftDao(this);
                }
                return channelDraftDao;
            }
        }
    }

    /**
     * Returns the ChannelPinDao instance, constructed directly on the first call.
     */
    @Override
    public ChannelPinDao getCacheDao() {
        if (channelPinDao != null) {
            return channelPinDao;
        } else {
            synchronized(this) {
                if (channelPinDao == null) {
                    channelPinDao = new ChannelPinDao(this);
                }
                return channelPinDao;
            }
        }
    }

    /**
     * Returns the ChannelDao instance, built as a ChannelDao_Impl on the first call.
     */
    @Override
    public ChannelDao getFileDao() {
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if (channelDao == null) {
                    channelDao = new ChannelDao_Impl(this);
                }
                return channelDao;
            }
        }
    }

    /**
     * Returns the NotificationStateDao instance, built as an UnreadMessageCountDaoImpl on the
     * first call.
     */
    @Override
    public NotificationStateDao getSyncStateDao() {
        if (unreadMessageCountDao != null) {
            return unreadMessageCountDao;
        } else {
            synchronized(this) {
                if (unreadMessageCountDao == null) {
                    unreadMessageCountDao = new UnreadMessageCountDaoImpl(this);
                }
                return unreadMessageCountDao;
            }
        }
    }

    /**
     * Returns the MessageAttachmentDaoImpl instance, built on the first call under the shared
     * lock.
     */
    @Override
    public MessageAttachmentDaoImpl getGroupDao() {
        if (messageAttachmentDao != null) {
            return messageAttachmentDao;
        } else {
            synchronized(this) {
                if (messageAttachmentDao == null) {
                    messageAttachmentDao = new MessageAttachmentDaoImpl(this);
                }
                return messageAttachmentDao;
            }
        }
    }

    /**
     * Returns the AttachmentUploadDao instance, constructed directly on the first call.
     */
    @Override
    public AttachmentUploadDao getArticleDao() {
        if (attachmentUploadDao != null) {
            return attachmentUploadDao;
        } else {
            synchronized(this) {
                if (attachmentUploadDao == null) {
                    attachmentUploadDao = new AttachmentUploadDao(this);
                }
                return attachmentUploadDao;
            }
        }
    }

    /**
     * Returns the AttachmentDao instance, built as an AttachmentDaoImpl on the first call.
     */
    @Override
    public AttachmentDao getTaskDao() {
        if (attachmentDao != null) {
            return attachmentDao;
        } else {
            synchronized(this) {
                if (attachmentDao == null) {
                    attachmentDao = new AttachmentDaoImpl(this);
                }
                return attachmentDao;
            }
        }
    }

    /**
     * Returns the AttachmentDownloadDaoImpl instance, built on the first call under the shared
     * lock.
     */
    @Override
    public AttachmentDownloadDaoImpl getNoteDao() {
        if (attachmentDownloadDao != null) {
            return attachmentDownloadDao;
        } else {
            synchronized(this) {
                if (attachmentDownloadDao == null) {
                    attachmentDownloadDao = new AttachmentDownloadDaoImpl(this);
                }
                return attachmentDownloadDao;
            }
        }
    }

    /**
     * Returns the AnalyticsDataDao instance, constructed directly on the first call. This is the
     * last of the twenty-one lazy getters.
     */
    @Override
    public AnalyticsDataDao getEventDao() {
        if (analyticsDataDao != null) {
            return analyticsDataDao;
        } else {
            synchronized(this) {
                if (analyticsDataDao == null) {
                    analyticsDataDao = new AnalyticsDataDao(this);
                }
                return analyticsDataDao;
            }
        }
    }

    /**
     * Empties all seventeen tables. The set must match the table list in createInvalidationTracker() and the CREATE
     * statements; a table left out here keeps its rows after the clear.
     */
    @Override
    public void clearAllTables() {
        // Room's thread check runs before any database work, so a call from the main thread fails
        // before a single row is touched.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Chooses between two ways of keeping foreign keys from blocking the deletes. On API 21
        // and above, checks are deferred to commit. Below API 21, enforcement is switched off
        // entirely for the duration.
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            // SQLite ignores a change to foreign_keys while a transaction is open. That is why
            // enforcement is switched off before beginTransaction() and switched back on only after endTransaction(), outside
            // that span.
            if (!_supportsDeferForeignKeys) {
                // Below API 21, no foreign-key check runs at all during the deletes, because
                // enforcement is off until the finally block turns it back on.
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // All seventeen deletes share one transaction. Either every table is emptied, or, when
            // an exception skips setTransactionSuccessful(), endTransaction() rolls every delete
            // back.
            super.beginTransaction();
            // SQLite clears defer_foreign_keys by itself at every COMMIT or ROLLBACK. It is
            // therefore set after beginTransaction() and needs no reset in the finally block.
            if (_supportsDeferForeignKeys) {
                // With deferral, a row that briefly points at a deleted parent is tolerated until
                // commit. By commit every table is empty, so no violation remains to report.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Deleting attachment first also removes dependent rows in attachment_upload,
            // attachment_download and message_attachment, because their foreign keys to attachment
            // use ON DELETE CASCADE while enforcement is on.
            _db.execSQL("DELETE FROM `attachment`");
            _db.execSQL("DELETE FROM `attachment_upload`");
            _db.execSQL("DELETE FROM `attachment_download`");
            _db.execSQL("DELETE FROM `channel_contact`");
            _db.execSQL("DELETE FROM `channel_draft`");
            _db.execSQL("DELETE FROM `unread_message_count`");
            _db.execSQL("DELETE FROM `channel`");
            _db.execSQL("DELETE FROM `channel_pin`");
            // contact is referenced with NO ACTION by channel_contact, send_channel_read and
            // unread_message_count. The first and last are already empty here; send_channel_read
            // is emptied later in this same transaction.
            _db.execSQL("DELETE FROM `contact`");
            _db.execSQL("DELETE FROM `file_upload`");
            _db.execSQL("DELETE FROM `messages_syncmarker`");
            _db.execSQL("DELETE FROM `message`");
            _db.execSQL("DELETE FROM `message_attachment`");
            _db.execSQL("DELETE FROM `newColleagues`");
            // This is the last table that references channel or contact. After it runs, no foreign
            // key in the schema points at a missing row.
            _db.execSQL("DELETE FROM `send_channel_read`");
            _db.execSQL("DELETE FROM `time_tracking`");
            _db.execSQL("DELETE FROM `analytics_data`");
            // Reached only when every delete succeeded; an exception skips setTransactionSuccessful() and goes straight
            // to the finally block.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after an exception, so the transaction is always closed. It commits only
            // when setTransactionSuccessful() was reached, and otherwise rolls back.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // A FULL checkpoint copies write-ahead-log pages back into the main file before
            // VACUUM. The query's cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM rebuilds the file so the pages freed by the deletes are given back. It is
            // skipped whenever inTransaction() returns true.
            if (!_db.inTransaction()) {
                // SQLite refuses VACUUM inside a transaction. If the caller had an outer
                // transaction open, endTransaction() above ends only the inner level,
                // inTransaction() stays true, and VACUUM is skipped instead of failing.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No shadow tables and no views exist in this schema, so both maps stay empty. The table names
     * are the same seventeen that clearAllTables() empties and createAllTables() creates.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Room's tracker only watches the table names passed to it. A table left out here raises
        // no change notifications for observers.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The order here differs from the order in clearAllTables(); only the set of names has to agree.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachment","attachment_upload","attachment_download","channel","channel_contact","channel_draft","channel_pin","contact","file_upload","messages_syncmarker","message","message_attachment","newColleagues","send_channel_read","unread_message_count","time_tracking","analytics_data");
    }

    /**
     * Builds the helper Room uses to open the database file. A RoomOpenHelper acts as the SQLite
     * callback, and configuration.sqliteOpenHelperFactory creates the final helper around it.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The value 32 and both hash literals are passed on unchanged. The first hash is the same
        // string that createAllTables() writes into room_master_table; changing one without the other puts them
        // out of step.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(32) {
            // Runs against a new, empty file. Every statement uses IF NOT EXISTS, so running it on
            // a file that already has some of these tables skips those tables instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key is the text id. channelId is NOT NULL, but no foreign key ties
                // it to channel, so attachment rows are not checked against existing channels.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `modified` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, `fileId` TEXT, `storage` TEXT, `storageAvailable` INTEGER, `webViewLink` TEXT, `width` INTEGER, `height` INTEGER, `displayName` TEXT, PRIMARY KEY(`id`))");
                // A UNIQUE index in SQLite allows many NULLs. Any number of attachments may have
                // no serverId, while two rows with the same non-null serverId are rejected.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `attachmentServerId` ON `attachment` (`serverId`)");
                // id is both the primary key and a foreign key to file_upload, so each upload row
                // pairs with exactly one file_upload row. Deleting that file_upload row or its
                // attachment removes the upload row, while deleting a referenced channel is
                // blocked by NO ACTION.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_upload` (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `file_upload`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                // Indexes on the two child-side foreign-key columns keep cascades and lookups by
                // attachmentId or channelId from scanning the whole table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_attachmentId` ON `attachment_upload` (`attachmentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_upload_channelId` ON `attachment_upload` (`channelId`)");
                // One download row per attachment, keyed by the attachment's own id. Deleting the
                // attachment deletes its download row through the cascade.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_download` (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_download_downloadId` ON `attachment_download` (`downloadId`)");
                // channel has no foreign keys of its own. updatedId is the only NOT NULL column
                // besides id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, `muted` INTEGER, PRIMARY KEY(`id`))");
                // The composite key allows one row per channel and contact pair. Inserting the
                // same pair again conflicts with the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_contact` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_channelId` ON `channel_contact` (`channelId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_contact_contactId` ON `channel_contact` (`contactId`)");
                // One draft per channel, keyed by channelId. The draft text is NOT NULL, so an
                // empty draft must be stored as a value or removed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_draft` (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                // Unlike the other channel references, this one cascades on delete, so removing a
                // channel also removes its pin row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_pin` (`channelId` TEXT NOT NULL, `pinned` INTEGER NOT NULL, PRIMARY KEY(`channelId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // contact has no foreign keys. id, updatedId, displayName, active, follow,
                // displayNameInitials, externalWorkspaceMember and interactions are the NOT NULL
                // columns; the rest accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, `interactions` INTEGER NOT NULL, `customProperties` TEXT, `cover` TEXT, PRIMARY KEY(`id`))");
                // file_upload is the parent of attachment_upload through their shared id.
                // localUri, created, uploadState and sendOriginalFile must be set on insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload` (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT NOT NULL, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT NOT NULL, `sendOriginalFile` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by channelId with no foreign key, so a marker row can remain after its
                // channel row is deleted. Both bounds are NOT NULL integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages_syncmarker` (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))");
                // channelId is NOT NULL but not a foreign key, so messages are not checked against
                // existing channels. The contact column is plain text with no reference to the
                // contact table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT NOT NULL, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT NOT NULL, `hasAttachments` INTEGER, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Same rule as the attachment serverId index: unique among non-null values, while
                // any number of rows may have serverId NULL.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `messageServerId` ON `message` (`serverId`)");
                // Join table between message and attachment. Both keys cascade, so deleting either
                // side removes the link row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment` (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`), FOREIGN KEY(`messageId`) REFERENCES `message`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`attachmentId`) REFERENCES `attachment`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_messageId` ON `message_attachment` (`messageId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_attachmentId` ON `message_attachment` (`attachmentId`)");
                // Stand-alone table with no foreign keys. joinedTs, displayNameInitials and
                // userHasSeen are required on insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `newColleagues` (`id` TEXT NOT NULL, `joinedTs` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `color` TEXT, `avatar` TEXT, `displayName` TEXT, `displayNameInitials` TEXT NOT NULL, `userHasSeen` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Same key and foreign-key shape as channel_contact: one row per channel and
                // contact pair, with deletes of either parent blocked while rows point at it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `send_channel_read` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_channelId` ON `send_channel_read` (`channelId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_channel_read_contactId` ON `send_channel_read` (`contactId`)");
                // Holds one count per channel and contact pair. count is NOT NULL, so a row must
                // always carry a value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `unread_message_count` (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`), FOREIGN KEY(`channelId`) REFERENCES `channel`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION , FOREIGN KEY(`contactId`) REFERENCES `contact`(`id`) ON UPDATE CASCADE ON DELETE NO ACTION )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_channelId` ON `unread_message_count` (`channelId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_unread_message_count_contactId` ON `unread_message_count` (`contactId`)");
                // AUTOINCREMENT stops SQLite from reusing ids. The highest id is kept in
                // sqlite_sequence, and DELETE FROM does not reset it, so after clearAllTables() new rows
                // continue above the old ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `time_tracking` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
                // Stand-alone table keyed by a text id. All five columns are NOT NULL, including
                // sentToServerDate.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_data` (`id` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `eventType` TEXT NOT NULL, `sentToServer` INTEGER NOT NULL, `sentToServerDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Holds the identity hash that the schema was created with. It is not one of the
                // seventeen tables, so clearAllTables() and dropAllTables() leave it in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for this id; running createAllTables() again overwrites
                // it instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '576469e0e84524cbb59fc2ced9583880')");
            }

            // Drops the seventeen tables in a fixed order. IF EXISTS keeps a table that is already
            // missing from causing an error. SQLite drops each table's indexes along with it.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `attachment`");
                _db.execSQL("DROP TABLE IF EXISTS `attachment_upload`");
                _db.execSQL("DROP TABLE IF EXISTS `attachment_download`");
                _db.execSQL("DROP TABLE IF EXISTS `channel`");
                _db.execSQL("DROP TABLE IF EXISTS `channel_contact`");
                _db.execSQL("DROP TABLE IF EXISTS `channel_draft`");
                _db.execSQL("DROP TABLE IF EXISTS `channel_pin`");
                _db.execSQL("DROP TABLE IF EXISTS `contact`");
                _db.execSQL("DROP TABLE IF EXISTS `file_upload`");
                _db.execSQL("DROP TABLE IF EXISTS `messages_syncmarker`");
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `message_attachment`");
                _db.execSQL("DROP TABLE IF EXISTS `newColleagues`");
                _db.execSQL("DROP TABLE IF EXISTS `send_channel_read`");
                _db.execSQL("DROP TABLE IF EXISTS `unread_message_count`");
                _db.execSQL("DROP TABLE IF EXISTS `time_tracking`");
                _db.execSQL("DROP TABLE IF EXISTS `analytics_data`");
                // The loop is skipped when mCallbacks is null. The size is read once before the loop
                // starts.
                if (CoyoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CoyoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // registered callbacks do no work here; each one is only null-checked
                        Objects.requireNonNull(CoyoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Runs after createAllTables() on a new file. As in dropAllTables(), each registered
            // callback is only null-checked and none of its methods is called.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (CoyoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CoyoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // registered callbacks do no work here; each one is only null-checked
                        Objects.requireNonNull(CoyoDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            // Stores the handle in mDatabase before anything else uses this database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                CoyoDatabase_Impl.this.mDatabase = _db;
                // SQLite starts every connection with foreign-key enforcement off. Setting it on
                // each open is what makes the CASCADE and NO ACTION clauses in the schema take
                // effect.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Must come after mDatabase is set, because it prepares change tracking on this
                // same handle for the tables named in createInvalidationTracker().
                CoyoDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // Entries of mCallbacks run in list order, after internalInitInvalidationTracker(_db) and after enforcement is on, so
                // they see the same rules as normal use.
                if (CoyoDatabase_Impl.this.mCallbacks != null) {
                    int _size = CoyoDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // A callback that throws stops the loop, so callbacks later in the list
                        // are not run for this open.
                        CoyoDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text-search sync triggers before migrations run, so a
                // migration does not trip over triggers tied to tables it changes.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks each table in a fixed order against the layout that createAllTables() creates. It stops at
            // the first table that differs and returns false, with the table, its data class and
            // both descriptions in the message. Only when all seventeen match does it return true.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The map capacity matches the column count, eighteen here. Each Column takes
                // name, type, notNull and primary-key position, then a default value that is null
                // for every column in this schema.
                final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(18);
                // A primary-key position of 1 marks the only key column. Position 0, as on the
                // next lines, means the column is not part of the key.
                _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAttachment.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("originalMimeType", new TableInfo.Column("originalMimeType", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("modified", new TableInfo.Column("modified", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("localUri", new TableInfo.Column("localUri", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("fileId", new TableInfo.Column("fileId", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("storage", new TableInfo.Column("storage", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("storageAvailable", new TableInfo.Column("storageAvailable", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("webViewLink", new TableInfo.Column("webViewLink", "TEXT", false, 0, null, 1));
                _columnsAttachment.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                _columnsAttachment.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                // An empty set means the existing table must have no foreign keys at all. One
                // extra key in the database would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
                _indicesAttachment.add(new TableInfo.Index("attachmentServerId", true, Arrays.asList("serverId")));
                final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
                // Reads the table as it actually exists in the opened file, including its columns,
                // foreign keys and indexes, for comparison with the expected layout.
                final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
                // The first table that does not match ends validation. Tables after it are not
                // read, so a report lists only one table even when several differ.
                if (!_infoAttachment.equals(_existingAttachment)) {
                    // For example, the text reads "attachment(...Attachment)." followed by an
                    // Expected block and a Found block, each showing the full TableInfo
                    // description.
                    return new RoomOpenHelper.ValidationResult(false, "attachment(com.quaranix.messenger.android.io.persistence.data.Attachment).\n"
                            + " Expected:\n" + _infoAttachment + "\n"
                            + " Found:\n" + _existingAttachment);
                }
                final HashMap<String, TableInfo.Column> _columnsAttachmentUpload = new HashMap<String, TableInfo.Column>(3);
                _columnsAttachmentUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAttachmentUpload.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", false, 0, null, 1));
                _columnsAttachmentUpload.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentUpload = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("file_upload", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
                _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
                // On-delete comes first: NO ACTION on delete and CASCADE on update, which matches
                // "ON UPDATE CASCADE ON DELETE NO ACTION" in the CREATE statement. Swapping the
                // two strings would fail validation on every open.
                _foreignKeysAttachmentUpload.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAttachmentUpload = new HashSet<TableInfo.Index>(2);
                _indicesAttachmentUpload.add(new TableInfo.Index("index_attachment_upload_attachmentId", false, Arrays.asList("attachmentId")));
                _indicesAttachmentUpload.add(new TableInfo.Index("index_attachment_upload_channelId", false, Arrays.asList("channelId")));
                final TableInfo _infoAttachmentUpload = new TableInfo("attachment_upload", _columnsAttachmentUpload, _foreignKeysAttachmentUpload, _indicesAttachmentUpload);
                final TableInfo _existingAttachmentUpload = TableInfo.read(_db, "attachment_upload");
                if (!_infoAttachmentUpload.equals(_existingAttachmentUpload)) {
                    return new RoomOpenHelper.ValidationResult(false, "attachment_upload(com.quaranix.messenger.android.io.persistence.data.AttachmentUpload).\n"
                            + " Expected:\n" + _infoAttachmentUpload + "\n"
                            + " Found:\n" + _existingAttachmentUpload);
                }
                final HashMap<String, TableInfo.Column> _columnsAttachmentDownload = new HashMap<String, TableInfo.Column>(2);
                _columnsAttachmentDownload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAttachmentDownload.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAttachmentDownload = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysAttachmentDownload.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAttachmentDownload = new HashSet<TableInfo.Index>(1);
                _indicesAttachmentDownload.add(new TableInfo.Index("index_attachment_download_downloadId", false, Arrays.asList("downloadId")));
                final TableInfo _infoAttachmentDownload = new TableInfo("attachment_download", _columnsAttachmentDownload, _foreignKeysAttachmentDownload, _indicesAttachmentDownload);
                final TableInfo _existingAttachmentDownload = TableInfo.read(_db, "attachment_download");
                if (!_infoAttachmentDownload.equals(_existingAttachmentDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, "attachment_download(com.quaranix.messenger.android.io.persistence.data.AttachmentDownload).\n"
                            + " Expected:\n" + _infoAttachmentDownload + "\n"
                            + " Found:\n" + _existingAttachmentDownload);
                }
                // Nine columns, with no foreign keys and no indexes expected. updatedId is the
                // only required column besides the key.
                final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(9);
                _columnsChannel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsChannel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsChannel.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
                _columnsChannel.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
                _columnsChannel.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsChannel.put("admins", new TableInfo.Column("admins", "TEXT", false, 0, null, 1));
                _columnsChannel.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                _columnsChannel.put("muted", new TableInfo.Column("muted", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
                final TableInfo _existingChannel = TableInfo.read(_db, "channel");
                if (!_infoChannel.equals(_existingChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel(com.quaranix.messenger.android.io.persistence.data.Channel).\n"
                            + " Expected:\n" + _infoChannel + "\n"
                            + " Found:\n" + _existingChannel);
                }
                final HashMap<String, TableInfo.Column> _columnsChannelContact = new HashMap<String, TableInfo.Column>(4);
                // Composite keys number their columns in declaration order: channelId is position
                // 1 and contactId is position 2, matching PRIMARY KEY(channelId, contactId).
                _columnsChannelContact.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsChannelContact.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
                _columnsChannelContact.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
                _columnsChannelContact.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelContact = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysChannelContact.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                _foreignKeysChannelContact.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesChannelContact = new HashSet<TableInfo.Index>(2);
                _indicesChannelContact.add(new TableInfo.Index("index_channel_contact_channelId", false, Arrays.asList("channelId")));
                _indicesChannelContact.add(new TableInfo.Index("index_channel_contact_contactId", false, Arrays.asList("contactId")));
                final TableInfo _infoChannelContact = new TableInfo("channel_contact", _columnsChannelContact, _foreignKeysChannelContact, _indicesChannelContact);
                final TableInfo _existingChannelContact = TableInfo.read(_db, "channel_contact");
                if (!_infoChannelContact.equals(_existingChannelContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_contact(com.quaranix.messenger.android.io.persistence.data.ChannelContact).\n"
                            + " Expected:\n" + _infoChannelContact + "\n"
                            + " Found:\n" + _existingChannelContact);
                }
                // Expects a two-column table with no indexes and one NO ACTION delete rule toward
                // channel.
                final HashMap<String, TableInfo.Column> _columnsChannelDraft = new HashMap<String, TableInfo.Column>(2);
                _columnsChannelDraft.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsChannelDraft.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDraft = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysChannelDraft.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesChannelDraft = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannelDraft = new TableInfo("channel_draft", _columnsChannelDraft, _foreignKeysChannelDraft, _indicesChannelDraft);
                final TableInfo _existingChannelDraft = TableInfo.read(_db, "channel_draft");
                if (!_infoChannelDraft.equals(_existingChannelDraft)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_draft(com.quaranix.messenger.android.io.persistence.data.ChannelDraft).\n"
                            + " Expected:\n" + _infoChannelDraft + "\n"
                            + " Found:\n" + _existingChannelDraft);
                }
                final HashMap<String, TableInfo.Column> _columnsChannelPin = new HashMap<String, TableInfo.Column>(2);
                _columnsChannelPin.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsChannelPin.put("pinned", new TableInfo.Column("pinned", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelPin = new HashSet<TableInfo.ForeignKey>(1);
                // The only channel reference whose on-delete action is CASCADE. Changing it in one
                // place but not the other would fail validation.
                _foreignKeysChannelPin.add(new TableInfo.ForeignKey("channel", "CASCADE", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesChannelPin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannelPin = new TableInfo("channel_pin", _columnsChannelPin, _foreignKeysChannelPin, _indicesChannelPin);
                final TableInfo _existingChannelPin = TableInfo.read(_db, "channel_pin");
                if (!_infoChannelPin.equals(_existingChannelPin)) {
                    return new RoomOpenHelper.ValidationResult(false, "channel_pin(com.quaranix.messenger.android.io.persistence.data.ChannelPinned).\n"
                            + " Expected:\n" + _infoChannelPin + "\n"
                            + " Found:\n" + _existingChannelPin);
                }
                // Thirty-eight columns, no foreign keys and no indexes expected. A column added to
                // the contact CREATE statement must also be added here, or every open reports a
                // mismatch.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(38);
                _columnsContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsContact.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
                _columnsContact.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsContact.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsContact.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                _columnsContact.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
                _columnsContact.put("follow", new TableInfo.Column("follow", "INTEGER", true, 0, null, 1));
                _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsContact.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsContact.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsContact.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
                _columnsContact.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
                _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                _columnsContact.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsContact.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
                _columnsContact.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, 1));
                _columnsContact.put("homeTown", new TableInfo.Column("homeTown", "TEXT", false, 0, null, 1));
                _columnsContact.put("skype", new TableInfo.Column("skype", "TEXT", false, 0, null, 1));
                _columnsContact.put("xing", new TableInfo.Column("xing", "TEXT", false, 0, null, 1));
                _columnsContact.put("linkedin", new TableInfo.Column("linkedin", "TEXT", false, 0, null, 1));
                _columnsContact.put("twitter", new TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                _columnsContact.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                _columnsContact.put("office", new TableInfo.Column("office", "TEXT", false, 0, null, 1));
                _columnsContact.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, 1));
                _columnsContact.put("interests", new TableInfo.Column("interests", "TEXT", false, 0, null, 1));
                _columnsContact.put("projects", new TableInfo.Column("projects", "TEXT", false, 0, null, 1));
                _columnsContact.put("expertise", new TableInfo.Column("expertise", "TEXT", false, 0, null, 1));
                _columnsContact.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
                _columnsContact.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
                _columnsContact.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsContact.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsContact.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
                _columnsContact.put("externalWorkspaceMember", new TableInfo.Column("externalWorkspaceMember", "INTEGER", true, 0, null, 1));
                _columnsContact.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                _columnsContact.put("interactions", new TableInfo.Column("interactions", "INTEGER", true, 0, null, 1));
                _columnsContact.put("customProperties", new TableInfo.Column("customProperties", "TEXT", false, 0, null, 1));
                _columnsContact.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(_db, "contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "contact(com.quaranix.messenger.android.io.persistence.data.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // Ten columns and no foreign keys. file_upload is only referenced from
                // attachment_upload, not the other way round.
                final HashMap<String, TableInfo.Column> _columnsFileUpload = new HashMap<String, TableInfo.Column>(10);
                _columnsFileUpload.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsFileUpload.put("serverUid", new TableInfo.Column("serverUid", "TEXT", false, 0, null, 1));
                _columnsFileUpload.put("localUri", new TableInfo.Column("localUri", "TEXT", true, 0, null, 1));
                _columnsFileUpload.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
                _columnsFileUpload.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
                _columnsFileUpload.put("length", new TableInfo.Column("length", "INTEGER", false, 0, null, 1));
                _columnsFileUpload.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                _columnsFileUpload.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", false, 0, null, 1));
                _columnsFileUpload.put("uploadState", new TableInfo.Column("uploadState", "TEXT", true, 0, null, 1));
                _columnsFileUpload.put("sendOriginalFile", new TableInfo.Column("sendOriginalFile", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileUpload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileUpload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileUpload = new TableInfo("file_upload", _columnsFileUpload, _foreignKeysFileUpload, _indicesFileUpload);
                final TableInfo _existingFileUpload = TableInfo.read(_db, "file_upload");
                if (!_infoFileUpload.equals(_existingFileUpload)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_upload(com.quaranix.messenger.android.io.persistence.data.FileUpload).\n"
                            + " Expected:\n" + _infoFileUpload + "\n"
                            + " Found:\n" + _existingFileUpload);
                }
                // No foreign key is expected, matching the CREATE statement, which ties channelId
                // to no other table.
                final HashMap<String, TableInfo.Column> _columnsMessagesSyncmarker = new HashMap<String, TableInfo.Column>(3);
                _columnsMessagesSyncmarker.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsMessagesSyncmarker.put("minLastSyncedUpdatedId", new TableInfo.Column("minLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
                _columnsMessagesSyncmarker.put("maxLastSyncedUpdatedId", new TableInfo.Column("maxLastSyncedUpdatedId", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessagesSyncmarker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessagesSyncmarker = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessagesSyncmarker = new TableInfo("messages_syncmarker", _columnsMessagesSyncmarker, _foreignKeysMessagesSyncmarker, _indicesMessagesSyncmarker);
                final TableInfo _existingMessagesSyncmarker = TableInfo.read(_db, "messages_syncmarker");
                if (!_infoMessagesSyncmarker.equals(_existingMessagesSyncmarker)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages_syncmarker(com.quaranix.messenger.android.io.persistence.data.MessagesSyncMarker).\n"
                            + " Expected:\n" + _infoMessagesSyncmarker + "\n"
                            + " Found:\n" + _existingMessagesSyncmarker);
                }
                // Thirteen columns and a single unique index on serverId, with no foreign keys
                // expected.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(13);
                _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
                _columnsMessage.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
                _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsMessage.put("notificationType", new TableInfo.Column("notificationType", "TEXT", false, 0, null, 1));
                _columnsMessage.put("notificationArg1", new TableInfo.Column("notificationArg1", "TEXT", false, 0, null, 1));
                _columnsMessage.put("notificationArg2", new TableInfo.Column("notificationArg2", "TEXT", false, 0, null, 1));
                _columnsMessage.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
                _columnsMessage.put("updatedId", new TableInfo.Column("updatedId", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("syncingState", new TableInfo.Column("syncingState", "TEXT", true, 0, null, 1));
                _columnsMessage.put("hasAttachments", new TableInfo.Column("hasAttachments", "INTEGER", false, 0, null, 1));
                _columnsMessage.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
                _indicesMessage.add(new TableInfo.Index("messageServerId", true, Arrays.asList("serverId")));
                final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final TableInfo _existingMessage = TableInfo.read(_db, "message");
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "message(com.quaranix.messenger.android.io.persistence.data.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(2);
                // As in channel_contact, the two key columns take positions 1 and 2 in the order
                // of the PRIMARY KEY clause.
                _columnsMessageAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                _columnsMessageAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
                _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("attachment", "CASCADE", "CASCADE", Arrays.asList("attachmentId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(2);
                _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_messageId", false, Arrays.asList("messageId")));
                _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_attachmentId", false, Arrays.asList("attachmentId")));
                final TableInfo _infoMessageAttachment = new TableInfo("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
                final TableInfo _existingMessageAttachment = TableInfo.read(_db, "message_attachment");
                if (!_infoMessageAttachment.equals(_existingMessageAttachment)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_attachment(com.quaranix.messenger.android.io.persistence.data.MessageAttachment).\n"
                            + " Expected:\n" + _infoMessageAttachment + "\n"
                            + " Found:\n" + _existingMessageAttachment);
                }
                // Ten columns and no relations to other tables. displayName may be NULL here,
                // unlike in contact.
                final HashMap<String, TableInfo.Column> _columnsNewColleagues = new HashMap<String, TableInfo.Column>(10);
                _columnsNewColleagues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsNewColleagues.put("joinedTs", new TableInfo.Column("joinedTs", "INTEGER", true, 0, null, 1));
                _columnsNewColleagues.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                _columnsNewColleagues.put("displayNameInitials", new TableInfo.Column("displayNameInitials", "TEXT", true, 0, null, 1));
                _columnsNewColleagues.put("userHasSeen", new TableInfo.Column("userHasSeen", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNewColleagues = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNewColleagues = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNewColleagues = new TableInfo("newColleagues", _columnsNewColleagues, _foreignKeysNewColleagues, _indicesNewColleagues);
                final TableInfo _existingNewColleagues = TableInfo.read(_db, "newColleagues");
                if (!_infoNewColleagues.equals(_existingNewColleagues)) {
                    return new RoomOpenHelper.ValidationResult(false, "newColleagues(com.quaranix.messenger.android.io.persistence.data.NewColleague).\n"
                            + " Expected:\n" + _infoNewColleagues + "\n"
                            + " Found:\n" + _existingNewColleagues);
                }
                // Checks the same composite key and NO ACTION delete rules toward channel and
                // contact that the CREATE statement declares.
                final HashMap<String, TableInfo.Column> _columnsSendChannelRead = new HashMap<String, TableInfo.Column>(2);
                _columnsSendChannelRead.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsSendChannelRead.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSendChannelRead = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysSendChannelRead.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                _foreignKeysSendChannelRead.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesSendChannelRead = new HashSet<TableInfo.Index>(2);
                _indicesSendChannelRead.add(new TableInfo.Index("index_send_channel_read_channelId", false, Arrays.asList("channelId")));
                _indicesSendChannelRead.add(new TableInfo.Index("index_send_channel_read_contactId", false, Arrays.asList("contactId")));
                final TableInfo _infoSendChannelRead = new TableInfo("send_channel_read", _columnsSendChannelRead, _foreignKeysSendChannelRead, _indicesSendChannelRead);
                final TableInfo _existingSendChannelRead = TableInfo.read(_db, "send_channel_read");
                if (!_infoSendChannelRead.equals(_existingSendChannelRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "send_channel_read(com.quaranix.messenger.android.io.persistence.data.SendChannelRead).\n"
                            + " Expected:\n" + _infoSendChannelRead + "\n"
                            + " Found:\n" + _existingSendChannelRead);
                }
                // Expects the channel and contact pair as key plus the NOT NULL count, and the two
                // non-unique indexes on the key columns.
                final HashMap<String, TableInfo.Column> _columnsUnreadMessageCount = new HashMap<String, TableInfo.Column>(3);
                _columnsUnreadMessageCount.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
                _columnsUnreadMessageCount.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 2, null, 1));
                _columnsUnreadMessageCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUnreadMessageCount = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysUnreadMessageCount.add(new TableInfo.ForeignKey("channel", "NO ACTION", "CASCADE", Arrays.asList("channelId"), Arrays.asList("id")));
                _foreignKeysUnreadMessageCount.add(new TableInfo.ForeignKey("contact", "NO ACTION", "CASCADE", Arrays.asList("contactId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesUnreadMessageCount = new HashSet<TableInfo.Index>(2);
                _indicesUnreadMessageCount.add(new TableInfo.Index("index_unread_message_count_channelId", false, Arrays.asList("channelId")));
                _indicesUnreadMessageCount.add(new TableInfo.Index("index_unread_message_count_contactId", false, Arrays.asList("contactId")));
                final TableInfo _infoUnreadMessageCount = new TableInfo("unread_message_count", _columnsUnreadMessageCount, _foreignKeysUnreadMessageCount, _indicesUnreadMessageCount);
                final TableInfo _existingUnreadMessageCount = TableInfo.read(_db, "unread_message_count");
                if (!_infoUnreadMessageCount.equals(_existingUnreadMessageCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "unread_message_count(com.quaranix.messenger.android.io.persistence.data.UnreadMessageCount).\n"
                            + " Expected:\n" + _infoUnreadMessageCount + "\n"
                            + " Found:\n" + _existingUnreadMessageCount);
                }
                final HashMap<String, TableInfo.Column> _columnsTimeTracking = new HashMap<String, TableInfo.Column>(3);
                // The integer key is checked like any other primary-key column. AUTOINCREMENT has
                // no field in Column, so this check does not cover it.
                _columnsTimeTracking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTimeTracking.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
                _columnsTimeTracking.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimeTracking = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimeTracking = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimeTracking = new TableInfo("time_tracking", _columnsTimeTracking, _foreignKeysTimeTracking, _indicesTimeTracking);
                final TableInfo _existingTimeTracking = TableInfo.read(_db, "time_tracking");
                if (!_infoTimeTracking.equals(_existingTimeTracking)) {
                    return new RoomOpenHelper.ValidationResult(false, "time_tracking(com.quaranix.messenger.android.io.persistence.data.TimeTrackingEntity).\n"
                            + " Expected:\n" + _infoTimeTracking + "\n"
                            + " Found:\n" + _existingTimeTracking);
                }
                // The last table checked. Five NOT NULL columns, with no foreign keys and no
                // indexes expected.
                final HashMap<String, TableInfo.Column> _columnsAnalyticsData = new HashMap<String, TableInfo.Column>(5);
                _columnsAnalyticsData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAnalyticsData.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                _columnsAnalyticsData.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
                _columnsAnalyticsData.put("sentToServer", new TableInfo.Column("sentToServer", "INTEGER", true, 0, null, 1));
                _columnsAnalyticsData.put("sentToServerDate", new TableInfo.Column("sentToServerDate", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnalyticsData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnalyticsData = new TableInfo("analytics_data", _columnsAnalyticsData, _foreignKeysAnalyticsData, _indicesAnalyticsData);
                final TableInfo _existingAnalyticsData = TableInfo.read(_db, "analytics_data");
                if (!_infoAnalyticsData.equals(_existingAnalyticsData)) {
                    return new RoomOpenHelper.ValidationResult(false, "analytics_data(com.quaranix.messenger.android.io.persistence.data.AnalyticsEntity).\n"
                            + " Expected:\n" + _infoAnalyticsData + "\n"
                            + " Found:\n" + _existingAnalyticsData);
                }
                // Reached only after all seventeen comparisons pass. No message is needed on
                // success, so the second argument is null.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // No work is needed after a migration, so the method body is empty.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}
        }, "576469e0e84524cbb59fc2ced9583880", "86926b594089249a144f7ed7b50b83b9");
        // Both values come from the configuration Room was built with. A null name is passed
        // through to the builder unchanged.
        final Context context = configuration.context;
        final String _name = configuration.name;
        // Fails early with a clear message, instead of letting the builder below fail on a null
        // context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is set as the SQLite callback, so its delegate receives the create,
        // open and validation events for this file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(_name).callback(openHelper).build();
        // The configured factory decides which concrete helper is used. This method only supplies
        // the configuration it needs.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Maps each DAO type to the type-converter classes it needs. Every list is empty, so no DAO
     * requires a converter.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The keys are the declared return types of the twenty-one getters, not the classes those
        // getters construct. For example, MessageDaoWrapper is listed, not its anonymous subclass.
        _typeConvertersMap.put(SendChannelReadDaoImpl.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AttachmentDownloadDaoImpl.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AnalyticsDataDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AttachmentUploadDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UnreadCountDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FileUploadRepository.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelContactDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ContactRepository.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ContactTableDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageAttachmentDaoImpl.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelSyncRepository.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ListQueryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelPinDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChannelDraftDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SyncMarkerDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NotificationStateDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PendingDeleteDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageDaoWrapper.class, Collections.<Class<?>>emptyList());
        // A fresh map is built on each call, so changes a caller makes to it do not affect later
        // calls.
        return _typeConvertersMap;
    }
}
