/*
 * Stores, updates and reads timeline items in a SQLite table through Room, and attaches related
 * attachment and permission rows when an item is read. Whole-row writes go through two adapters
 * that bind the same 22 columns in the same order. The update adapter adds a 23rd value,
 * internalId, for its WHERE clause. Single-column updates and deletes reuse prebuilt shared
 * statements, which are acquired, bound, run inside a transaction and then released. loadDetail
 * and observeDetail read one item and then call loadAttachmentsInto and loadPermissionsInto to
 * fill maps keyed by item id. Every object or enum stored in a TEXT column passes through the one
 * ModelJsonConverter instance held in converters.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.PermissionsEntity;
import app.feed.model.TimelineItem;

import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse;
import com.quaranix.messenger.android.io.model.receive.TimelineItemType;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.TimelineData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.collection.ArrayMap;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements the abstract TimelineItemDao. insertAllIfAbsent hands its work to the inherited
 * implementation and wraps it in a transaction.
 */
public final class TimelineItemDaoImpl extends TimelineItemDao {
    /**
     * Used by every bind and every read in this class. It turns nested objects such as sender,
     * timeline data, like counts, previews and permissions into strings for TEXT columns, and
     * turns those strings back into objects.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    /**
     * Every statement is compiled against this database, and every beginTransaction/endTransaction
     * pair here runs on it.
     */
    public final RoomDatabase __db;
    /**
     * Its SQL is INSERT OR IGNORE, so a row that breaks a constraint is skipped and reported as -1
     * instead of throwing. insertIfAbsent depends on that -1.
     */
    public final EntityInsertionAdapter<TimelineItem> __insertionAdapterOfTimelineItem;
    /**
     * Writes a whole item over the row with the same internalId. It matches nothing when
     * internalId is null, because `= NULL` is never true in SQL.
     */
    public final EntityDeletionOrUpdateAdapter<TimelineItem> __updateAdapterOfTimelineItem;
    /**
     * Each SharedSQLiteStatement is compiled by Room on first acquire and then reused. Every
     * acquire must be matched by release(statement), or later callers get a freshly compiled copy
     * instead of the shared one.
     */
    public final SharedSQLiteStatement deleteBySenderStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement setUnreadStatement;
    /**
     * Matches on id only. The field below matches on id or articleId.
     */
    public final SharedSQLiteStatement updateLikeCountStatement;
    public final SharedSQLiteStatement updateLikeCountByIdOrArticleStatement;
    public final SharedSQLiteStatement updateCommentCountStatement;
    /**
     * Writes the permissions and data columns in one statement, so the two are never stored
     * half-updated.
     */
    public final SharedSQLiteStatement updatePermissionsStatement;
    public final SharedSQLiteStatement updateDataStatement;
    public final SharedSQLiteStatement updateSubscribedStatement;

    /**
     * Only builds the adapters and the statement holders. Their SQL comes from the createQuery
     * overrides and is compiled on first use, not here.
     */
    public TimelineItemDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTimelineItem = new EntityInsertionAdapter<TimelineItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TimelineItem timelineItem) {
                Integer internalId = timelineItem.internalId;
                // A null boxed field becomes SQL NULL, not 0 or an empty string, so reads can tell
                // an unset value from a real zero.
                if (internalId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, internalId.intValue());
                }
                String itemId = timelineItem.itemId;
                if (itemId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, itemId);
                }
                // No null check here: the converter's result goes straight to bindString.
                // serializeTimelineData must therefore return a non-null string, because a null
                // string makes bindString throw.
                statement.bindString(3, TimelineItemDaoImpl.this.converters.serializeTimelineData(timelineItem.data));
                String timelineSenderId = timelineItem.timelineSenderId;
                if (timelineSenderId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, timelineSenderId);
                }
                String author = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.author);
                if (author == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, author);
                }
                String recipient = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.recipient);
                if (recipient == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recipient);
                }
                ModelJsonConverter typeConverter = TimelineItemDaoImpl.this.converters;
                TimelineItemType itemType = timelineItem.itemType;
                Objects.requireNonNull(typeConverter);
                // itemType must not be null: checkNotNullParameter throws a NullPointerException
                // before anything is bound. The enum is stored by its constant name, which
                // parseTimelineItemType reads back.
                Intrinsics.checkNotNullParameter(itemType, "value");
                String itemTypeName = itemType.name();
                if (itemTypeName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, itemTypeName);
                }
                // created is a primitive long, so this column always gets a number and never NULL.
                statement.bindLong(8, timelineItem.created);
                Long stickyExpiry = timelineItem.stickyExpiry;
                if (stickyExpiry == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, stickyExpiry);
                }
                Boolean restricted = timelineItem.restricted;
                // The nullable Boolean is stored in three states: true becomes 1, false becomes 0
                // and null becomes NULL. Reads turn any nonzero value back into true.
                Integer restrictedValue = restricted == null ? null : Integer.valueOf(restricted.booleanValue() ? 1 : 0);
                if (restrictedValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, restrictedValue.intValue());
                }
                Boolean unread = timelineItem.unread;
                Integer unreadValue = unread == null ? null : Integer.valueOf(unread.booleanValue() ? 1 : 0);
                if (unreadValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, unreadValue.intValue());
                }
                Boolean parentPublic = timelineItem.parentPublic;
                Integer parentPublicValue = parentPublic == null ? null : Integer.valueOf(parentPublic.booleanValue() ? 1 : 0);
                if (parentPublicValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, parentPublicValue.intValue());
                }
                Boolean reportThresholdExceeded = timelineItem.reportThresholdExceeded;
                Integer reportThresholdValue = reportThresholdExceeded == null ? null : Integer.valueOf(reportThresholdExceeded.booleanValue() ? 1 : 0);
                if (reportThresholdValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, reportThresholdValue.intValue());
                }
                String likeCount = TimelineItemDaoImpl.this.converters.serializeLikeCount(timelineItem.likeCountResponse);
                if (likeCount == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, likeCount);
                }
                ModelJsonConverter shareConverter = TimelineItemDaoImpl.this.converters;
                RelevantShareResponse relevantShare = timelineItem.relevantShareResponse;
                Objects.requireNonNull(shareConverter);
                String relevantShareJson = null;
                // The converter is called only for a non-null share, so a missing share reaches
                // column 15 as NULL without calling serializeRelevantShare.
                if (relevantShare != null) {
                    relevantShareJson = shareConverter.serializeRelevantShare(relevantShare);
                }
                if (relevantShareJson == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, relevantShareJson);
                }
                Integer commentCount = timelineItem.commentCount;
                if (commentCount == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, commentCount.intValue());
                }
                String linkPreviews = TimelineItemDaoImpl.this.converters.serializeLinkPreviews(timelineItem.linkPreviews);
                if (linkPreviews == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, linkPreviews);
                }
                String videoPreviews = TimelineItemDaoImpl.this.converters.serializeVideoPreviews(timelineItem.videoPreviews);
                if (videoPreviews == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, videoPreviews);
                }
                // Permissions come from the getter, not a field. The stored JSON is whatever
                // getPermissions() returns when bind runs.
                String permissions = TimelineItemDaoImpl.this.converters.serializePermissions(timelineItem.getPermissions());
                if (permissions == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, permissions);
                }
                String subscriptionToken = timelineItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, subscriptionToken);
                }
                String articleId = timelineItem.articleId;
                if (articleId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, articleId);
                }
                // The flag comes from a primitive getter, so column 22 is always 0 or 1, never
                // NULL.
                statement.bindLong(22, timelineItem.getSubscribedForNotifications() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // The 22 column names here must match the bind indices above one for one. If a
                // constraint is broken, OR IGNORE skips the row, and insertAndReturnId gives back
                // -1.
                return "INSERT OR IGNORE INTO `timelineItems` (`internalId`,`id`,`data`,`timelineSenderId`,`author`,`recipient`,`itemType`,`created`,`stickyExpiry`,`restricted`,`unread`,`parentPublic`,`reportThresholdExceeded`,`likeCountResponse`,`relevantShareResponse`,`commentCount`,`linkPreviews`,`videoPreviews`,`permissions`,`subscriptionToken`,`articleId`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfTimelineItem = new EntityDeletionOrUpdateAdapter<TimelineItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TimelineItem timelineItem) {
                Integer internalId = timelineItem.internalId;
                if (internalId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, internalId.intValue());
                }
                String itemId = timelineItem.itemId;
                if (itemId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, itemId);
                }
                statement.bindString(3, TimelineItemDaoImpl.this.converters.serializeTimelineData(timelineItem.data));
                String timelineSenderId = timelineItem.timelineSenderId;
                if (timelineSenderId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, timelineSenderId);
                }
                String author = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.author);
                if (author == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, author);
                }
                String recipient = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.recipient);
                if (recipient == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recipient);
                }
                ModelJsonConverter typeConverter = TimelineItemDaoImpl.this.converters;
                TimelineItemType itemType = timelineItem.itemType;
                Objects.requireNonNull(typeConverter);
                Intrinsics.checkNotNullParameter(itemType, "value");
                String itemTypeName = itemType.name();
                if (itemTypeName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, itemTypeName);
                }
                statement.bindLong(8, timelineItem.created);
                Long stickyExpiry = timelineItem.stickyExpiry;
                if (stickyExpiry == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, stickyExpiry);
                }
                Boolean restricted = timelineItem.restricted;
                Integer restrictedValue = restricted == null ? null : Integer.valueOf(restricted.booleanValue() ? 1 : 0);
                if (restrictedValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, restrictedValue.intValue());
                }
                Boolean unread = timelineItem.unread;
                Integer unreadValue = unread == null ? null : Integer.valueOf(unread.booleanValue() ? 1 : 0);
                if (unreadValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, unreadValue.intValue());
                }
                Boolean parentPublic = timelineItem.parentPublic;
                Integer parentPublicValue = parentPublic == null ? null : Integer.valueOf(parentPublic.booleanValue() ? 1 : 0);
                if (parentPublicValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, parentPublicValue.intValue());
                }
                Boolean reportThresholdExceeded = timelineItem.reportThresholdExceeded;
                Integer reportThresholdValue = reportThresholdExceeded == null ? null : Integer.valueOf(reportThresholdExceeded.booleanValue() ? 1 : 0);
                if (reportThresholdValue == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, reportThresholdValue.intValue());
                }
                String likeCount = TimelineItemDaoImpl.this.converters.serializeLikeCount(timelineItem.likeCountResponse);
                if (likeCount == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, likeCount);
                }
                ModelJsonConverter shareConverter = TimelineItemDaoImpl.this.converters;
                RelevantShareResponse relevantShare = timelineItem.relevantShareResponse;
                Objects.requireNonNull(shareConverter);
                String relevantShareJson = null;
                if (relevantShare != null) {
                    relevantShareJson = shareConverter.serializeRelevantShare(relevantShare);
                }
                if (relevantShareJson == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, relevantShareJson);
                }
                Integer commentCount = timelineItem.commentCount;
                if (commentCount == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, commentCount.intValue());
                }
                String linkPreviews = TimelineItemDaoImpl.this.converters.serializeLinkPreviews(timelineItem.linkPreviews);
                if (linkPreviews == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, linkPreviews);
                }
                String videoPreviews = TimelineItemDaoImpl.this.converters.serializeVideoPreviews(timelineItem.videoPreviews);
                if (videoPreviews == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, videoPreviews);
                }
                String permissions = TimelineItemDaoImpl.this.converters.serializePermissions(timelineItem.getPermissions());
                if (permissions == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, permissions);
                }
                String subscriptionToken = timelineItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, subscriptionToken);
                }
                String articleId = timelineItem.articleId;
                if (articleId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, articleId);
                }
                statement.bindLong(22, timelineItem.getSubscribedForNotifications() ? 1L : 0L);
                // Index 23 fills the WHERE placeholder with the same internalId as index 1. The
                // SET rewrites the key with its own value, and only the row already holding that
                // key changes.
                Integer whereInternalId = timelineItem.internalId;
                if (whereInternalId == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, whereInternalId.intValue());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation, such as changing `id` to one that already
                // exists if that column is unique, aborts the statement and throws. It does not
                // skip the row.
                return "UPDATE OR ABORT `timelineItems` SET `internalId` = ?,`id` = ?,`data` = ?,`timelineSenderId` = ?,`author` = ?,`recipient` = ?,`itemType` = ?,`created` = ?,`stickyExpiry` = ?,`restricted` = ?,`unread` = ?,`parentPublic` = ?,`reportThresholdExceeded` = ?,`likeCountResponse` = ?,`relevantShareResponse` = ?,`commentCount` = ?,`linkPreviews` = ?,`videoPreviews` = ?,`permissions` = ?,`subscriptionToken` = ?,`articleId` = ?,`subscribedForNotifications` = ? WHERE `internalId` = ?";
            }
        };
        this.deleteBySenderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every item posted under one sender id. deleteBySender returns how many
                // rows went.
                return "DELETE FROM timelineItems WHERE timelineSenderId = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes rows by the server-side `id` column, not by internalId.
                return "DELETE FROM timelineItems WHERE id = ?";
            }
        };
        this.setUnreadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE timelineItems SET unread = ? WHERE id = ?";
            }
        };
        this.updateLikeCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ?";
            }
        };
        this.updateLikeCountByIdOrArticleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The same id is bound to both placeholders. An update for "x" therefore reaches
                // the row whose id is "x" and every row whose articleId is "x".
                return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ? OR articleId = ?";
            }
        };
        this.updateCommentCountStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE timelineItems SET commentCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.updatePermissionsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE timelineItems SET permissions = ?, data = ? WHERE id = ?";
            }
        };
        this.updateDataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Replaces only the serialized data column and leaves permissions and the other
                // columns unchanged.
                return "UPDATE timelineItems SET data =? WHERE id =?";
            }
        };
        this.updateSubscribedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Used only by the single-id setSubscribed. The list version builds its own SQL
                // with one placeholder per id.
                return "UPDATE timelineItems SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
    }

    /**
     * The map keys are the ids to look up in the attachment table's channelId column, and each
     * value is a list that already exists. Matching attachments are appended to those lists.
     * Nothing is cleared, and rows whose channelId is not a key are ignored. loadDetail fills the
     * keys with item ids and empty lists first.
     */
    public final void loadAttachmentsInto(ArrayMap<String, ArrayList<Attachment>> attachmentsByChannel) {
        Set<String> keys = attachmentsByChannel.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bound variables: load them in chunks of 999
        if (attachmentsByChannel.size() > 999) {
            // The batch holds references to the caller's own lists, not copies. Rows appended
            // during the recursive call therefore end up in attachmentsByChannel without any
            // copy-back step. For example, 2500 keys give batches of 999, 999 and 502.
            ArrayMap batch = new ArrayMap<>(999);
            int size = attachmentsByChannel.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(attachmentsByChannel.keyAt(index), attachmentsByChannel.valueAt(index));
                index++;
                if (++batchSize == 999) {
                    loadAttachmentsInto(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            // Sends the remainder that did not fill a whole batch. Without this, the last up to
            // 998 keys would never be loaded.
            if (batchSize > 0) {
                loadAttachmentsInto(batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName` FROM `attachment` WHERE `channelId` IN (");
        int keyCount = keys.size();
        // Writes one "?" per key, separated by commas. For example, 3 keys give "IN (?,?,?)",
        // which must match the argument count passed to acquire.
        StringUtil.appendPlaceholders(builder, keyCount);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount + 0);
        Iterator iterator = keys.iterator();
        int argIndex = 1;
        // Arguments are bound in keySet iteration order from index 1. A null key binds NULL, which
        // an IN list never matches.
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        // Runs the query with no cancellation signal. The false flag tells DBUtil not to copy the
        // cursor.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "channelId");
            // If the result has no channelId column, rows cannot be matched to keys, so the method
            // returns and leaves every list as it was. The finally block still closes the cursor.
            if (keyIndex == -1) {
                return;
            }
            // These lookups throw if a column is missing, unlike the key column above, which is
            // allowed to be absent.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int originalMimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalMimeType");
            int contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            int lengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
            int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
            int localUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localUri");
            int fileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileId");
            int storageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage");
            int storageAvailableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storageAvailable");
            int webViewLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "webViewLink");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
            while (cursor.moveToNext()) {
                // Finds the list by this row's channelId. A row whose channelId is not a requested
                // key gets null and is skipped.
                ArrayList<Attachment> attachments = attachmentsByChannel.get(cursor.getString(keyIndex));
                if (attachments != null) {
                    String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                    String serverId = cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex);
                    String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String originalMimeType = cursor.isNull(originalMimeTypeIndex) ? null : cursor.getString(originalMimeTypeIndex);
                    String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                    // contentType is kept as a raw string and also parsed into an AttachmentType.
                    // Both are passed to the Attachment constructor.
                    AttachmentType type = this.converters.parseAttachmentType(contentType);
                    Long length = cursor.isNull(lengthIndex) ? null : Long.valueOf(cursor.getLong(lengthIndex));
                    Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                    Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                    String downloadUrl = cursor.isNull(downloadUrlIndex) ? null : cursor.getString(downloadUrlIndex);
                    String localUri = cursor.isNull(localUriIndex) ? null : cursor.getString(localUriIndex);
                    String fileId = cursor.isNull(fileIdIndex) ? null : cursor.getString(fileIdIndex);
                    String storageName = cursor.isNull(storageIndex) ? null : cursor.getString(storageIndex);
                    AttachmentStorage storage = this.converters.parseAttachmentStorage(storageName);
                    Integer storageAvailableValue = cursor.isNull(storageAvailableIndex) ? null : Integer.valueOf(cursor.getInt(storageAvailableIndex));
                    // A NULL column stays null rather than false. Any nonzero stored value becomes
                    // true.
                    Boolean storageAvailable = storageAvailableValue == null ? null : Boolean.valueOf(storageAvailableValue.intValue() != 0);
                    String webViewLink = cursor.isNull(webViewLinkIndex) ? null : cursor.getString(webViewLinkIndex);
                    Integer width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                    Integer height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                    String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                    // The constructor takes its arguments by position, so they must stay in the
                    // order of the SELECT columns.
                    attachments.add(new Attachment(id, serverId, channelId, name, originalMimeType, type, length, created, modified,
                            downloadUrl, localUri, fileId, storage, storageAvailable, webViewLink, width, height, displayName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Each key is an id in the permissions table. A found row replaces that key's value with a new
     * PermissionsEntity. A key with no row keeps whatever value it had, which loadDetail sets to
     * null.
     */
    public final void loadPermissionsInto(ArrayMap<String, PermissionsEntity> permissionsById) {
        Set<String> keys = permissionsById.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bound variables: load them in chunks of 999
        if (permissionsById.size() > 999) {
            // Unlike the attachment loader, values here are new objects, not shared containers.
            // The batch therefore gets null placeholders and is copied back with putAll after each
            // recursive call. For example, 1200 keys give a batch of 999 followed by one of 201.
            ArrayMap<String, PermissionsEntity> batch = new ArrayMap<>(999);
            int size = permissionsById.size();
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(permissionsById.keyAt(index), null);
                index++;
                if (++batchSize == 999) {
                    loadPermissionsInto(batch);
                    // Copies every entry in the batch into the caller's map, including keys that
                    // found no row and are still null.
                    permissionsById.putAll((Map<String, PermissionsEntity>) batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadPermissionsInto(batch);
                permissionsById.putAll((Map<String, PermissionsEntity>) batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky` FROM `permissions` WHERE `id` IN (");
        int keyCount = keys.size();
        // One placeholder per key, matching the argument count given to acquire on the next line.
        StringUtil.appendPlaceholders(builder, keyCount);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), keyCount + 0);
        Iterator iterator = keys.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "id");
            // If the id column is missing, no row can be matched, so the map is left unchanged and
            // the cursor is closed in finally.
            if (keyIndex == -1) {
                return;
            }
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int editIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edit");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int shareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "share");
            int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
            int deleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "delete");
            int actAsSenderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actAsSender");
            int accessOriginalAuthorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accessOriginalAuthor");
            int stickyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Uses containsKey and not get, because every requested key starts with a null
                // value. A get()-based test would wrongly skip all of them.
                if (permissionsById.containsKey(key)) {
                    String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                    // These four flags are read as primitive ints without a NULL check, so they
                    // always become non-null booleans. Any nonzero value means true.
                    boolean edit = cursor.getInt(editIndex) != 0;
                    boolean like = cursor.getInt(likeIndex) != 0;
                    boolean share = cursor.getInt(shareIndex) != 0;
                    boolean comment = cursor.getInt(commentIndex) != 0;
                    // delete, actAsSender, accessOriginalAuthor and sticky keep a NULL column as
                    // null instead of false.
                    Integer deleteValue = cursor.isNull(deleteIndex) ? null : Integer.valueOf(cursor.getInt(deleteIndex));
                    Boolean delete = deleteValue == null ? null : Boolean.valueOf(deleteValue.intValue() != 0);
                    Integer actAsSenderValue = cursor.isNull(actAsSenderIndex) ? null : Integer.valueOf(cursor.getInt(actAsSenderIndex));
                    Boolean actAsSender = actAsSenderValue == null ? null : Boolean.valueOf(actAsSenderValue.intValue() != 0);
                    Integer accessOriginalAuthorValue = cursor.isNull(accessOriginalAuthorIndex) ? null : Integer.valueOf(cursor.getInt(accessOriginalAuthorIndex));
                    Boolean accessOriginalAuthor = accessOriginalAuthorValue == null ? null : Boolean.valueOf(accessOriginalAuthorValue.intValue() != 0);
                    Integer stickyValue = cursor.isNull(stickyIndex) ? null : Integer.valueOf(cursor.getInt(stickyIndex));
                    Boolean sticky = stickyValue == null ? null : Boolean.valueOf(stickyValue.intValue() != 0);
                    // Replaces the placeholder under the same key. A later row with the same id
                    // would overwrite this entry.
                    permissionsById.put(key, new PermissionsEntity(id, edit, like, share, comment, delete, actAsSender, accessOriginalAuthor, sticky));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void setSubscribed(String id, boolean subscribed) {
        // Throws if called from inside a coroutine-based Room transaction, where this blocking
        // call on the current thread would not join that transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateSubscribedStatement.acquire();
        statement.bindLong(1, subscribed ? 1L : 0L);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        // Binding happens before the transaction starts. Only executeUpdateDelete runs inside it,
        // and the finally block ends the transaction whether or not it succeeded.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releases the shared statement
            this.updateSubscribedStatement.release(statement);
        }
    }

    @Override
    public long insert(TimelineItem timelineItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long rowId;
        try {
            rowId = this.__insertionAdapterOfTimelineItem.insertAndReturnId(timelineItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return rowId;
    }

    @Override
    public List<Long> insertEntities(List<? extends TimelineItem> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        List<Long> rowIds;
        try {
            rowIds = this.__insertionAdapterOfTimelineItem.insertAndReturnIdsList(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return rowIds;
    }

    @Override
    public void update(TimelineItem timelineItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfTimelineItem.handle(timelineItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends TimelineItem> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfTimelineItem.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Tries the INSERT OR IGNORE first. A result of -1 means no row was inserted, and the item is
     * then written through deleteItem, which runs the UPDATE adapter keyed by internalId. Both
     * steps sit inside one outer beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, so setTransactionSuccessful() is reached only if neither step
     * throws. The returned object is the argument itself; its internalId is not filled in from the
     * new row id.
     */
    @Override
    public TimelineItem insertIfAbsent(TimelineItem timelineItem) {
        // insert and update each open their own transaction, which here nests inside this outer
        // one. The outer commit happens only if both inner ones complete without throwing.
        this.__db.beginTransaction();
        try {
            if (insert(timelineItem) == -1L) {
                // The update adapter is keyed by internalId. An item whose insert was ignored and
                // whose internalId is null therefore updates no row.
                update(timelineItem);
            }
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return timelineItem;
    }

    /**
     * Returns the same list it was given, cast to the element type. The work happens in the
     * inherited implementation inside this method's beginTransaction()/setTransactionSuccessful()/endTransaction() bracket.
     */
    @Override
    public List<TimelineItem> insertAllIfAbsent(List<? extends TimelineItem> items) {
        this.__db.beginTransaction();
        try {
            // The inherited insertAllIfAbsent is not shown here. Whatever it writes commits only
            // when it returns normally and the line below runs.
            super.insertAllIfAbsent(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return (List<TimelineItem>) items;
    }

    @Override
    public int deleteBySender(String timelineSenderId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteBySenderStatement.acquire();
        if (timelineSenderId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, timelineSenderId);
        }
        this.__db.beginTransaction();
        int rows;
        try {
            rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.__db.endTransaction();
            this.deleteBySenderStatement.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        this.deleteBySenderStatement.release(statement);
        return rows;
    }

    @Override
    public int deleteById(String id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.__db.beginTransaction();
        int rows;
        try {
            rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.__db.endTransaction();
            this.deleteByIdStatement.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        this.deleteByIdStatement.release(statement);
        return rows;
    }

    @Override
    public Object loadDetail(String id, Continuation<? super TimelineItem.TimelineItemWithAttachment> continuation) {
        // The query is acquired and bound on the calling thread before any work starts, and the
        // Callable later captures it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // The signal is passed to CoroutinesRoom.execute. The cursor query inside call passes null
        // as its own signal.
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, signal, new Callable<TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public TimelineItem.TimelineItemWithAttachment call() throws Exception {
                // One transaction covers the item query and both relation lookups, so the item,
                // its attachments and its permissions are read from one consistent state of the
                // three tables.
                TimelineItemDaoImpl.this.__db.beginTransaction();
                TimelineItem.TimelineItemWithAttachment result;
                try {
                    Cursor cursor = DBUtil.query(TimelineItemDaoImpl.this.__db, query, true, null);
                    try {
                        int internalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internalId");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int timelineSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timelineSenderId");
                        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        int recipientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipient");
                        int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int stickyExpiryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickyExpiry");
                        int restrictedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "restricted");
                        int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                        int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                        int reportThresholdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportThresholdExceeded");
                        int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
                        int relevantShareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relevantShareResponse");
                        int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                        int linkPreviewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkPreviews");
                        int videoPreviewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPreviews");
                        int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                        int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                        int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
                        int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                        // First pass: each id in the result gets an empty attachment list and a
                        // null permissions placeholder. Both loaders need these keys in place
                        // before they run.
                        ArrayMap<String, ArrayList<Attachment>> attachments = new ArrayMap<>();
                        ArrayMap<String, PermissionsEntity> permissions = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            // Puts a new list only when the id does not already have one. A
                            // repeated id therefore shares one list instead of losing attachments
                            // collected earlier.
                            if (attachments.get(key) == null) {
                                attachments.put(key, new ArrayList<>());
                            }
                            permissions.put(cursor.getString(idIndex), null);
                        }
                        // Rewinds the cursor after the key pass so that the row can be read from
                        // the start again.
                        cursor.moveToPosition(-1);
                        TimelineItemDaoImpl.this.loadAttachmentsInto(attachments);
                        TimelineItemDaoImpl.this.loadPermissionsInto(permissions);
                        // Only the first row becomes the result. If several rows share the id, the
                        // others are used only as keys for the relation loads.
                        if (cursor.moveToFirst()) {
                            TimelineItem timelineItem;
                            // If every column is NULL, the item is set to null, but a wrapper
                            // holding the attachment list and permissions is still built below.
                            if (cursor.isNull(internalIdIndex) && cursor.isNull(idIndex) && cursor.isNull(dataIndex)
                                    && cursor.isNull(timelineSenderIdIndex) && cursor.isNull(authorIndex)
                                    && cursor.isNull(recipientIndex) && cursor.isNull(itemTypeIndex)
                                    && cursor.isNull(createdIndex) && cursor.isNull(stickyExpiryIndex)
                                    && cursor.isNull(restrictedIndex) && cursor.isNull(unreadIndex)
                                    && cursor.isNull(parentPublicIndex) && cursor.isNull(reportThresholdIndex)
                                    && cursor.isNull(likeCountIndex) && cursor.isNull(relevantShareIndex)
                                    && cursor.isNull(commentCountIndex) && cursor.isNull(linkPreviewsIndex)
                                    && cursor.isNull(videoPreviewsIndex) && cursor.isNull(permissionsIndex)
                                    && cursor.isNull(subscriptionTokenIndex) && cursor.isNull(articleIdIndex)
                                    && cursor.isNull(subscribedIndex)) {
                                timelineItem = null;
                            } else {
                                timelineItem = new TimelineItem();
                                // Each column is read back with the same null handling and
                                // converter pairing used when it was bound, so a value written and
                                // then read comes back the same.
                                timelineItem.internalId = cursor.isNull(internalIdIndex) ? null : Integer.valueOf(cursor.getInt(internalIdIndex));
                                timelineItem.itemId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                                timelineItem.data = TimelineItemDaoImpl.this.converters.parseTimelineData(data);
                                timelineItem.timelineSenderId = cursor.isNull(timelineSenderIdIndex) ? null : cursor.getString(timelineSenderIdIndex);
                                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                                timelineItem.author = TimelineItemDaoImpl.this.converters.parseSenderItem(author);
                                String recipient = cursor.isNull(recipientIndex) ? null : cursor.getString(recipientIndex);
                                timelineItem.recipient = TimelineItemDaoImpl.this.converters.parseSenderItem(recipient);
                                String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                                timelineItem.itemType = TimelineItemDaoImpl.this.converters.parseTimelineItemType(itemType);
                                // created is read as a primitive with no NULL check, matching the
                                // insert side, which always binds a number.
                                timelineItem.created = cursor.getLong(createdIndex);
                                timelineItem.stickyExpiry = cursor.isNull(stickyExpiryIndex) ? null : Long.valueOf(cursor.getLong(stickyExpiryIndex));
                                Integer restricted = cursor.isNull(restrictedIndex) ? null : Integer.valueOf(cursor.getInt(restrictedIndex));
                                timelineItem.restricted = restricted == null ? null : Boolean.valueOf(restricted.intValue() != 0);
                                Integer unread = cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex));
                                timelineItem.unread = unread == null ? null : Boolean.valueOf(unread.intValue() != 0);
                                Integer parentPublic = cursor.isNull(parentPublicIndex) ? null : Integer.valueOf(cursor.getInt(parentPublicIndex));
                                timelineItem.parentPublic = parentPublic == null ? null : Boolean.valueOf(parentPublic.intValue() != 0);
                                Integer reportThreshold = cursor.isNull(reportThresholdIndex) ? null : Integer.valueOf(cursor.getInt(reportThresholdIndex));
                                timelineItem.reportThresholdExceeded = reportThreshold == null ? null : Boolean.valueOf(reportThreshold.intValue() != 0);
                                String likeCount = cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex);
                                timelineItem.likeCountResponse = TimelineItemDaoImpl.this.converters.parseLikeCount(likeCount);
                                String relevantShare = cursor.isNull(relevantShareIndex) ? null : cursor.getString(relevantShareIndex);
                                timelineItem.relevantShareResponse = TimelineItemDaoImpl.this.converters.parseRelevantShare(relevantShare);
                                timelineItem.commentCount = cursor.isNull(commentCountIndex) ? null : Integer.valueOf(cursor.getInt(commentCountIndex));
                                String linkPreviews = cursor.isNull(linkPreviewsIndex) ? null : cursor.getString(linkPreviewsIndex);
                                timelineItem.linkPreviews = TimelineItemDaoImpl.this.converters.parseLinkPreviews(linkPreviews);
                                String videoPreviews = cursor.isNull(videoPreviewsIndex) ? null : cursor.getString(videoPreviewsIndex);
                                timelineItem.videoPreviews = TimelineItemDaoImpl.this.converters.parseVideoPreviews(videoPreviews);
                                String itemPermissions = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                                timelineItem.setPermissions(TimelineItemDaoImpl.this.converters.parsePermissions(itemPermissions));
                                timelineItem.subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                                timelineItem.articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                                // The flag is read as a plain int, so any nonzero value means
                                // subscribed.
                                timelineItem.setSubscribedForNotifications(cursor.getInt(subscribedIndex) != 0);
                            }
                            // Falls back to a new empty list, so the wrapper's attachment list is
                            // never null even when no key was found.
                            ArrayList<Attachment> itemAttachments = attachments.get(cursor.getString(idIndex));
                            if (itemAttachments == null) {
                                itemAttachments = new ArrayList<>();
                            }
                            // This is null when no permissions row has this id, because the
                            // placeholder from the first pass was never replaced.
                            PermissionsEntity permissionsEntity = permissions.get(cursor.getString(idIndex));
                            result = new TimelineItem.TimelineItemWithAttachment(timelineItem, itemAttachments, permissionsEntity);
                        } else {
                            // No row with this id gives a null result and not an exception.
                            result = null;
                        }
                        // The work is only reads, but the transaction is marked successful so
                        // endTransaction commits it instead of rolling it back.
                        TimelineItemDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        // Unlike observeDetail, release() runs here in the finally block, right after
                        // this single read. The observed version leaves it to finalize.
                        query.release();
                    }
                } finally {
                    TimelineItemDaoImpl.this.__db.endTransaction();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public LiveData<TimelineItem.TimelineItemWithAttachment> observeDetail(String id) {
        // This single query object is reused for every re-run while the LiveData is alive. That is
        // why it is released only from finalize and not after each call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // The table names decide which writes trigger a re-run. If the detail read started using
        // another table, that table must be added here or the LiveData would go stale.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"attachment", "permissions", "timelineItems"}, true, new Callable<TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public TimelineItem.TimelineItemWithAttachment call() throws Exception {
                TimelineItemDaoImpl.this.__db.beginTransaction();
                TimelineItem.TimelineItemWithAttachment result;
                try {
                    Cursor cursor = DBUtil.query(TimelineItemDaoImpl.this.__db, query, true, null);
                    try {
                        int internalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "internalId");
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                        int timelineSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timelineSenderId");
                        int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
                        int recipientIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipient");
                        int itemTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemType");
                        int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                        int stickyExpiryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stickyExpiry");
                        int restrictedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "restricted");
                        int unreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
                        int parentPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentPublic");
                        int reportThresholdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reportThresholdExceeded");
                        int likeCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeCountResponse");
                        int relevantShareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relevantShareResponse");
                        int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commentCount");
                        int linkPreviewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "linkPreviews");
                        int videoPreviewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPreviews");
                        int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                        int subscriptionTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionToken");
                        int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
                        int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedForNotifications");
                        ArrayMap<String, ArrayList<Attachment>> attachments = new ArrayMap<>();
                        ArrayMap<String, PermissionsEntity> permissions = new ArrayMap<>();
                        // Same key pass as in loadDetail: each id gets one shared empty list and a
                        // null permissions placeholder before the loaders run.
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (attachments.get(key) == null) {
                                attachments.put(key, new ArrayList<>());
                            }
                            permissions.put(cursor.getString(idIndex), null);
                        }
                        // Rewinds after the key pass so the first row can be read again for the
                        // item itself.
                        cursor.moveToPosition(-1);
                        TimelineItemDaoImpl.this.loadAttachmentsInto(attachments);
                        TimelineItemDaoImpl.this.loadPermissionsInto(permissions);
                        if (cursor.moveToFirst()) {
                            TimelineItem timelineItem;
                            if (cursor.isNull(internalIdIndex) && cursor.isNull(idIndex) && cursor.isNull(dataIndex)
                                    && cursor.isNull(timelineSenderIdIndex) && cursor.isNull(authorIndex)
                                    && cursor.isNull(recipientIndex) && cursor.isNull(itemTypeIndex)
                                    && cursor.isNull(createdIndex) && cursor.isNull(stickyExpiryIndex)
                                    && cursor.isNull(restrictedIndex) && cursor.isNull(unreadIndex)
                                    && cursor.isNull(parentPublicIndex) && cursor.isNull(reportThresholdIndex)
                                    && cursor.isNull(likeCountIndex) && cursor.isNull(relevantShareIndex)
                                    && cursor.isNull(commentCountIndex) && cursor.isNull(linkPreviewsIndex)
                                    && cursor.isNull(videoPreviewsIndex) && cursor.isNull(permissionsIndex)
                                    && cursor.isNull(subscriptionTokenIndex) && cursor.isNull(articleIdIndex)
                                    && cursor.isNull(subscribedIndex)) {
                                timelineItem = null;
                            } else {
                                timelineItem = new TimelineItem();
                                timelineItem.internalId = cursor.isNull(internalIdIndex) ? null : Integer.valueOf(cursor.getInt(internalIdIndex));
                                timelineItem.itemId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                                timelineItem.data = TimelineItemDaoImpl.this.converters.parseTimelineData(data);
                                timelineItem.timelineSenderId = cursor.isNull(timelineSenderIdIndex) ? null : cursor.getString(timelineSenderIdIndex);
                                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                                timelineItem.author = TimelineItemDaoImpl.this.converters.parseSenderItem(author);
                                String recipient = cursor.isNull(recipientIndex) ? null : cursor.getString(recipientIndex);
                                timelineItem.recipient = TimelineItemDaoImpl.this.converters.parseSenderItem(recipient);
                                String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                                timelineItem.itemType = TimelineItemDaoImpl.this.converters.parseTimelineItemType(itemType);
                                timelineItem.created = cursor.getLong(createdIndex);
                                timelineItem.stickyExpiry = cursor.isNull(stickyExpiryIndex) ? null : Long.valueOf(cursor.getLong(stickyExpiryIndex));
                                Integer restricted = cursor.isNull(restrictedIndex) ? null : Integer.valueOf(cursor.getInt(restrictedIndex));
                                timelineItem.restricted = restricted == null ? null : Boolean.valueOf(restricted.intValue() != 0);
                                Integer unread = cursor.isNull(unreadIndex) ? null : Integer.valueOf(cursor.getInt(unreadIndex));
                                timelineItem.unread = unread == null ? null : Boolean.valueOf(unread.intValue() != 0);
                                Integer parentPublic = cursor.isNull(parentPublicIndex) ? null : Integer.valueOf(cursor.getInt(parentPublicIndex));
                                timelineItem.parentPublic = parentPublic == null ? null : Boolean.valueOf(parentPublic.intValue() != 0);
                                Integer reportThreshold = cursor.isNull(reportThresholdIndex) ? null : Integer.valueOf(cursor.getInt(reportThresholdIndex));
                                timelineItem.reportThresholdExceeded = reportThreshold == null ? null : Boolean.valueOf(reportThreshold.intValue() != 0);
                                String likeCount = cursor.isNull(likeCountIndex) ? null : cursor.getString(likeCountIndex);
                                timelineItem.likeCountResponse = TimelineItemDaoImpl.this.converters.parseLikeCount(likeCount);
                                String relevantShare = cursor.isNull(relevantShareIndex) ? null : cursor.getString(relevantShareIndex);
                                timelineItem.relevantShareResponse = TimelineItemDaoImpl.this.converters.parseRelevantShare(relevantShare);
                                timelineItem.commentCount = cursor.isNull(commentCountIndex) ? null : Integer.valueOf(cursor.getInt(commentCountIndex));
                                String linkPreviews = cursor.isNull(linkPreviewsIndex) ? null : cursor.getString(linkPreviewsIndex);
                                timelineItem.linkPreviews = TimelineItemDaoImpl.this.converters.parseLinkPreviews(linkPreviews);
                                String videoPreviews = cursor.isNull(videoPreviewsIndex) ? null : cursor.getString(videoPreviewsIndex);
                                timelineItem.videoPreviews = TimelineItemDaoImpl.this.converters.parseVideoPreviews(videoPreviews);
                                String itemPermissions = cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex);
                                timelineItem.setPermissions(TimelineItemDaoImpl.this.converters.parsePermissions(itemPermissions));
                                timelineItem.subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                                timelineItem.articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                                timelineItem.setSubscribedForNotifications(cursor.getInt(subscribedIndex) != 0);
                            }
                            ArrayList<Attachment> itemAttachments = attachments.get(cursor.getString(idIndex));
                            if (itemAttachments == null) {
                                itemAttachments = new ArrayList<>();
                            }
                            PermissionsEntity permissionsEntity = permissions.get(cursor.getString(idIndex));
                            result = new TimelineItem.TimelineItemWithAttachment(timelineItem, itemAttachments, permissionsEntity);
                        } else {
                            result = null;
                        }
                        // Marked successful so that ending this read-only transaction does not
                        // count as a rollback.
                        TimelineItemDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TimelineItemDaoImpl.this.__db.endTransaction();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public int countComments(String timelineSenderId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC", 1);
        if (timelineSenderId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, timelineSenderId);
        }
        // The query is acquired and bound before this check. If the check throws, the release in
        // the finally block below is never reached.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Object getLikeCount(String id, Continuation<? super LikeCountResponse> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT likeCountResponse FROM timelineItems WHERE id = ? OR articleId=?", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        CancellationSignal signal = new CancellationSignal();
        // The false flag runs this single read without a transaction. It still runs on Room's
        // executor through the continuation.
        return CoroutinesRoom.execute(this.__db, false, signal, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                LikeCountResponse likeCount = null;
                Cursor cursor = DBUtil.query(TimelineItemDaoImpl.this.__db, query, false, null);
                try {
                    // No matching row leaves the result null. A matching row with a NULL column
                    // passes null to parseLikeCount, and whatever that returns is the result.
                    if (cursor.moveToFirst()) {
                        String json = cursor.isNull(0) ? null : cursor.getString(0);
                        likeCount = TimelineItemDaoImpl.this.converters.parseLikeCount(json);
                    }
                } finally {
                    cursor.close();
                    // Released right after this one run, unlike the LiveData version below, which
                    // reuses its query for every re-run.
                    query.release();
                }
                return likeCount;
            }
        }, continuation);
    }

    @Override
    public LiveData<LikeCountResponse> observeLikeCount(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT likeCountResponse FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // The false flag means each re-run reads without opening a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"timelineItems"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                LikeCountResponse likeCount = null;
                Cursor cursor = DBUtil.query(TimelineItemDaoImpl.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        String json = cursor.isNull(0) ? null : cursor.getString(0);
                        likeCount = TimelineItemDaoImpl.this.converters.parseLikeCount(json);
                    }
                } finally {
                    cursor.close();
                }
                return likeCount;
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Integer getMinInternalId() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(internalId) FROM timelineItems", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, TimelineItem.TimelineItemWithAttachment> pagedDetails(String timelineSenderId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC", 1);
        if (timelineSenderId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, timelineSenderId);
        }
        return new DataSource.Factory<Integer, TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public DataSource create() {
                return new PostDataSource(TimelineItemDaoImpl.this, TimelineItemDaoImpl.this.__db, query, true, true, "attachment", "permissions", "timelineItems");
            }
        };
    }

    @Override
    public void setCount(String id, int commentCount) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateCommentCountStatement.acquire();
        statement.bindLong(1, commentCount);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally, so the shared statement goes back whether or not the update
            // threw.
            this.updateCommentCountStatement.release(statement);
        }
    }

    @Override
    public Object updateData(final String id, final TimelineData data, Continuation<? super Integer> continuation) {
        // Runs through CoroutinesRoom.execute with the transaction flag set. The statement is
        // acquired inside call, so binding, running and releasing all happen on the worker thread.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = TimelineItemDaoImpl.this.updateDataStatement.acquire();
                // Bound without a null check, so serializeTimelineData must return a non-null
                // string for any data passed in.
                statement.bindString(1, TimelineItemDaoImpl.this.converters.serializeTimelineData(data));
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                TimelineItemDaoImpl.this.__db.beginTransaction();
                Integer rows;
                try {
                    // The affected-row count is boxed into the Integer that resumes the caller. It
                    // is 0 when no row has this id.
                    rows = statement.executeUpdateDelete();
                    TimelineItemDaoImpl.this.__db.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    TimelineItemDaoImpl.this.__db.endTransaction();
                    TimelineItemDaoImpl.this.updateDataStatement.release(statement);
                    throw throwable;
                }
                TimelineItemDaoImpl.this.__db.endTransaction();
                TimelineItemDaoImpl.this.updateDataStatement.release(statement);
                return rows;
            }
        }, continuation);
    }

    @Override
    public int updateLikeCount(String id, LikeCountResponse likeCountResponse) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateLikeCountStatement.acquire();
        String likeCount = this.converters.serializeLikeCount(likeCountResponse);
        if (likeCount == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, likeCount);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.__db.beginTransaction();
        int rows;
        try {
            rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.__db.endTransaction();
            this.updateLikeCountStatement.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        this.updateLikeCountStatement.release(statement);
        return rows;
    }

    @Override
    public int updateLikeTotal(String id, LikeCountResponse likeCountResponse) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateLikeCountByIdOrArticleStatement.acquire();
        String likeCount = this.converters.serializeLikeCount(likeCountResponse);
        if (likeCount == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, likeCount);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        // The id is bound a second time because the statement has a separate placeholder for the
        // articleId comparison.
        if (id == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, id);
        }
        this.__db.beginTransaction();
        int rows;
        try {
            rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.__db.endTransaction();
            this.updateLikeCountByIdOrArticleStatement.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        this.updateLikeCountByIdOrArticleStatement.release(statement);
        return rows;
    }

    @Override
    public int updatePermissions(String id, PermissionsResponse permissionsResponse, TimelineData timelineData) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updatePermissionsStatement.acquire();
        String permissions = this.converters.serializePermissions(permissionsResponse);
        if (permissions == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, permissions);
        }
        // data is bound with no null check, so the serialized timeline data must not be null.
        statement.bindString(2, this.converters.serializeTimelineData(timelineData));
        if (id == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, id);
        }
        this.__db.beginTransaction();
        int rows;
        try {
            rows = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.__db.endTransaction();
            this.updatePermissionsStatement.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        this.updatePermissionsStatement.release(statement);
        return rows;
    }

    @Override
    public void setSubscribed(List<String> ids, boolean subscribed) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE timelineItems SET subscribedForNotifications = ");
        builder.append("?");
        builder.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        // Compiled directly and not taken from a shared statement, because the placeholder count
        // changes with the list size. There is nothing to release afterwards.
        SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        statement.bindLong(1, subscribed ? 1L : 0L);
        int argIndex = 2;
        for (String id : ids) {
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, id);
            }
            argIndex++;
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void setUnread(String id, boolean unread) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.setUnreadStatement.acquire();
        statement.bindLong(1, unread ? 1L : 0L);
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, id);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released in finally after the transaction ends, so a failed update still gives the
            // shared statement back.
            this.setUnreadStatement.release(statement);
        }
    }
}
