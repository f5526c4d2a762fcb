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
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the timelineItems table. Stored attachments and permissions are joined in by
 * the two loader methods. Every SQL string and its position order live in this class.
 */
public final class TimelineItemDaoImpl extends TimelineItemDao {
    /**
     * One converter instance serves both writes and reads, so values stored through a serialize
     * method come back through the matching parse method.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final t2.w.q __db;
    public final t2.w.k<TimelineItem> __insertionAdapterOfTimelineItem;
    public final t2.w.j<TimelineItem> __updateAdapterOfTimelineItem;
    public final t2.w.z deleteBySenderStatement;
    public final t2.w.z deleteByIdStatement;
    public final t2.w.z setUnreadStatement;
    public final t2.w.z updateLikeCountStatement;
    public final t2.w.z updateLikeCountByIdOrArticleStatement;
    public final t2.w.z updateCommentCountStatement;
    public final t2.w.z updatePermissionsStatement;
    public final t2.w.z updateDataStatement;
    public final t2.w.z updateSubscribedStatement;

    public TimelineItemDaoImpl(t2.w.q database) {
        this.__db = database;
        // The insertion adapter binds positions 1 to 22. The order must match the column list in
        // the INSERT string below; moving a column in one without the other stores values under
        // the wrong columns.
        this.__insertionAdapterOfTimelineItem = new t2.w.k<TimelineItem>(database) {
            @Override
            public void d(t2.z.a.f statement, TimelineItem timelineItem) {
                Integer internalId = timelineItem.internalId;
                if (internalId == null) {
                    statement.S(1);
                } else {
                    statement.E0(1, internalId.intValue());
                }
                String itemId = timelineItem.itemId;
                if (itemId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, itemId);
                }
                // The data column has no null branch, unlike the other text columns. The
                // converter's result is bound directly.
                statement.F(3, TimelineItemDaoImpl.this.converters.serializeTimelineData(timelineItem.data));
                String timelineSenderId = timelineItem.timelineSenderId;
                if (timelineSenderId == null) {
                    statement.S(4);
                } else {
                    statement.F(4, timelineSenderId);
                }
                String author = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.author);
                if (author == null) {
                    statement.S(5);
                } else {
                    statement.F(5, author);
                }
                String recipient = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.recipient);
                if (recipient == null) {
                    statement.S(6);
                } else {
                    statement.F(6, recipient);
                }
                ModelJsonConverter typeConverter = TimelineItemDaoImpl.this.converters;
                TimelineItemType itemType = timelineItem.itemType;
                Objects.requireNonNull(typeConverter);
                y2.b0.d.k.checkNotNullParameter(itemType, "value");
                // The stored text is what name() returns, and reads turn it back through
                // parseTimelineItemType. Renaming a TimelineItemType constant would change how
                // rows written earlier are read.
                String itemTypeName = itemType.name();
                if (itemTypeName == null) {
                    statement.S(7);
                } else {
                    statement.F(7, itemTypeName);
                }
                statement.E0(8, timelineItem.created);
                Long stickyExpiry = timelineItem.stickyExpiry;
                if (stickyExpiry == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, stickyExpiry);
                }
                Boolean restricted = timelineItem.restricted;
                // Nullable flags are stored in three states: null becomes NULL, true becomes 1 and
                // false becomes 0. Reads map any nonzero value back to true, so a stored 2 also
                // reads as true.
                Integer restrictedValue = restricted == null ? null : Integer.valueOf(restricted.booleanValue() ? 1 : 0);
                if (restrictedValue == null) {
                    statement.S(10);
                } else {
                    statement.E0(10, restrictedValue.intValue());
                }
                Boolean unread = timelineItem.unread;
                Integer unreadValue = unread == null ? null : Integer.valueOf(unread.booleanValue() ? 1 : 0);
                if (unreadValue == null) {
                    statement.S(11);
                } else {
                    statement.E0(11, unreadValue.intValue());
                }
                Boolean parentPublic = timelineItem.parentPublic;
                Integer parentPublicValue = parentPublic == null ? null : Integer.valueOf(parentPublic.booleanValue() ? 1 : 0);
                if (parentPublicValue == null) {
                    statement.S(12);
                } else {
                    statement.E0(12, parentPublicValue.intValue());
                }
                Boolean reportThresholdExceeded = timelineItem.reportThresholdExceeded;
                Integer reportThresholdValue = reportThresholdExceeded == null ? null : Integer.valueOf(reportThresholdExceeded.booleanValue() ? 1 : 0);
                if (reportThresholdValue == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, reportThresholdValue.intValue());
                }
                String likeCount = TimelineItemDaoImpl.this.converters.serializeLikeCount(timelineItem.likeCountResponse);
                if (likeCount == null) {
                    statement.S(14);
                } else {
                    statement.F(14, likeCount);
                }
                ModelJsonConverter shareConverter = TimelineItemDaoImpl.this.converters;
                RelevantShareResponse relevantShare = timelineItem.relevantShareResponse;
                Objects.requireNonNull(shareConverter);
                // A null share skips the adapter and binds as NULL. Any other value is serialized
                // inline here rather than through a converter method.
                String relevantShareJson = null;
                if (relevantShare != null) {
                    relevantShareJson = shareConverter.relevantShareAdapter.e(relevantShare);
                }
                if (relevantShareJson == null) {
                    statement.S(15);
                } else {
                    statement.F(15, relevantShareJson);
                }
                Integer commentCount = timelineItem.commentCount;
                if (commentCount == null) {
                    statement.S(16);
                } else {
                    statement.E0(16, commentCount.intValue());
                }
                String linkPreviews = TimelineItemDaoImpl.this.converters.joinLinkPreviews(timelineItem.linkPreviews);
                if (linkPreviews == null) {
                    statement.S(17);
                } else {
                    statement.F(17, linkPreviews);
                }
                String videoPreviews = TimelineItemDaoImpl.this.converters.joinVideoPreviews(timelineItem.videoPreviews);
                if (videoPreviews == null) {
                    statement.S(18);
                } else {
                    statement.F(18, videoPreviews);
                }
                String permissions = TimelineItemDaoImpl.this.converters.serializePermissions(timelineItem.permissions);
                if (permissions == null) {
                    statement.S(19);
                } else {
                    statement.F(19, permissions);
                }
                String subscriptionToken = timelineItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.S(20);
                } else {
                    statement.F(20, subscriptionToken);
                }
                String articleId = timelineItem.articleId;
                if (articleId == null) {
                    statement.S(21);
                } else {
                    statement.F(21, articleId);
                }
                // Always bound as 1 or 0, because the field is a primitive boolean and can never
                // be null.
                statement.E0(22, timelineItem.subscribedForNotifications ? 1L : 0L);
            }

            @Override
            public String b() {
                // INSERT OR IGNORE leaves an existing row untouched when the new one conflicts
                // with it. upsertItem relies on that ignored case to fall back to the update path.
                return "INSERT OR IGNORE INTO `timelineItems` (`internalId`,`id`,`data`,`timelineSenderId`,`author`,`recipient`,`itemType`,`created`,`stickyExpiry`,`restricted`,`unread`,`parentPublic`,`reportThresholdExceeded`,`likeCountResponse`,`relevantShareResponse`,`commentCount`,`linkPreviews`,`videoPreviews`,`permissions`,`subscriptionToken`,`articleId`,`subscribedForNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // The update adapter binds the same 22 positions in the same order as the insert, plus
        // position 23 for the WHERE clause. An item whose internalId is null matches no row,
        // because internalId = NULL is never true in SQL. Such an item changes nothing.
        this.__updateAdapterOfTimelineItem = new t2.w.j<TimelineItem>(database) {
            @Override
            public void d(t2.z.a.f statement, TimelineItem timelineItem) {
                Integer internalId = timelineItem.internalId;
                if (internalId == null) {
                    statement.S(1);
                } else {
                    statement.E0(1, internalId.intValue());
                }
                String itemId = timelineItem.itemId;
                if (itemId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, itemId);
                }
                statement.F(3, TimelineItemDaoImpl.this.converters.serializeTimelineData(timelineItem.data));
                String timelineSenderId = timelineItem.timelineSenderId;
                if (timelineSenderId == null) {
                    statement.S(4);
                } else {
                    statement.F(4, timelineSenderId);
                }
                String author = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.author);
                if (author == null) {
                    statement.S(5);
                } else {
                    statement.F(5, author);
                }
                String recipient = TimelineItemDaoImpl.this.converters.serializeSenderItem(timelineItem.recipient);
                if (recipient == null) {
                    statement.S(6);
                } else {
                    statement.F(6, recipient);
                }
                ModelJsonConverter typeConverter = TimelineItemDaoImpl.this.converters;
                TimelineItemType itemType = timelineItem.itemType;
                Objects.requireNonNull(typeConverter);
                y2.b0.d.k.checkNotNullParameter(itemType, "value");
                String itemTypeName = itemType.name();
                if (itemTypeName == null) {
                    statement.S(7);
                } else {
                    statement.F(7, itemTypeName);
                }
                statement.E0(8, timelineItem.created);
                Long stickyExpiry = timelineItem.stickyExpiry;
                if (stickyExpiry == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, stickyExpiry);
                }
                Boolean restricted = timelineItem.restricted;
                Integer restrictedValue = restricted == null ? null : Integer.valueOf(restricted.booleanValue() ? 1 : 0);
                if (restrictedValue == null) {
                    statement.S(10);
                } else {
                    statement.E0(10, restrictedValue.intValue());
                }
                Boolean unread = timelineItem.unread;
                Integer unreadValue = unread == null ? null : Integer.valueOf(unread.booleanValue() ? 1 : 0);
                if (unreadValue == null) {
                    statement.S(11);
                } else {
                    statement.E0(11, unreadValue.intValue());
                }
                Boolean parentPublic = timelineItem.parentPublic;
                Integer parentPublicValue = parentPublic == null ? null : Integer.valueOf(parentPublic.booleanValue() ? 1 : 0);
                if (parentPublicValue == null) {
                    statement.S(12);
                } else {
                    statement.E0(12, parentPublicValue.intValue());
                }
                Boolean reportThresholdExceeded = timelineItem.reportThresholdExceeded;
                Integer reportThresholdValue = reportThresholdExceeded == null ? null : Integer.valueOf(reportThresholdExceeded.booleanValue() ? 1 : 0);
                if (reportThresholdValue == null) {
                    statement.S(13);
                } else {
                    statement.E0(13, reportThresholdValue.intValue());
                }
                String likeCount = TimelineItemDaoImpl.this.converters.serializeLikeCount(timelineItem.likeCountResponse);
                if (likeCount == null) {
                    statement.S(14);
                } else {
                    statement.F(14, likeCount);
                }
                ModelJsonConverter shareConverter = TimelineItemDaoImpl.this.converters;
                RelevantShareResponse relevantShare = timelineItem.relevantShareResponse;
                Objects.requireNonNull(shareConverter);
                String relevantShareJson = null;
                if (relevantShare != null) {
                    relevantShareJson = shareConverter.relevantShareAdapter.e(relevantShare);
                }
                if (relevantShareJson == null) {
                    statement.S(15);
                } else {
                    statement.F(15, relevantShareJson);
                }
                Integer commentCount = timelineItem.commentCount;
                if (commentCount == null) {
                    statement.S(16);
                } else {
                    statement.E0(16, commentCount.intValue());
                }
                String linkPreviews = TimelineItemDaoImpl.this.converters.joinLinkPreviews(timelineItem.linkPreviews);
                if (linkPreviews == null) {
                    statement.S(17);
                } else {
                    statement.F(17, linkPreviews);
                }
                String videoPreviews = TimelineItemDaoImpl.this.converters.joinVideoPreviews(timelineItem.videoPreviews);
                if (videoPreviews == null) {
                    statement.S(18);
                } else {
                    statement.F(18, videoPreviews);
                }
                String permissions = TimelineItemDaoImpl.this.converters.serializePermissions(timelineItem.permissions);
                if (permissions == null) {
                    statement.S(19);
                } else {
                    statement.F(19, permissions);
                }
                String subscriptionToken = timelineItem.subscriptionToken;
                if (subscriptionToken == null) {
                    statement.S(20);
                } else {
                    statement.F(20, subscriptionToken);
                }
                String articleId = timelineItem.articleId;
                if (articleId == null) {
                    statement.S(21);
                } else {
                    statement.F(21, articleId);
                }
                statement.E0(22, timelineItem.subscribedForNotifications ? 1L : 0L);
                // The WHERE key is taken from the same internalId field that position 1 writes.
                // The row therefore keeps its internalId and is found by it.
                Integer whereInternalId = timelineItem.internalId;
                if (whereInternalId == null) {
                    statement.S(23);
                } else {
                    statement.E0(23, whereInternalId.intValue());
                }
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `timelineItems` SET `internalId` = ?,`id` = ?,`data` = ?,`timelineSenderId` = ?,`author` = ?,`recipient` = ?,`itemType` = ?,`created` = ?,`stickyExpiry` = ?,`restricted` = ?,`unread` = ?,`parentPublic` = ?,`reportThresholdExceeded` = ?,`likeCountResponse` = ?,`relevantShareResponse` = ?,`commentCount` = ?,`linkPreviews` = ?,`videoPreviews` = ?,`permissions` = ?,`subscriptionToken` = ?,`articleId` = ?,`subscribedForNotifications` = ? WHERE `internalId` = ?";
            }
        };
        this.deleteBySenderStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "DELETE FROM timelineItems WHERE timelineSenderId = ?";
            }
        };
        this.deleteByIdStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "DELETE FROM timelineItems WHERE id = ?";
            }
        };
        this.setUnreadStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET unread = ? WHERE id = ?";
            }
        };
        this.updateLikeCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ?";
            }
        };
        // Matches by id or by articleId, so one call can change several rows.
        this.updateLikeCountByIdOrArticleStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ? OR articleId = ?";
            }
        };
        this.updateCommentCountStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET commentCount = ? WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
        this.updatePermissionsStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Permissions and data are written in one statement, so a row never holds the new
                // permissions with the old data.
                return "UPDATE timelineItems SET permissions = ?, data = ? WHERE id = ?";
            }
        };
        this.updateDataStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET data =? WHERE id =?";
            }
        };
        this.updateSubscribedStatement = new t2.w.z(database) {
            @Override
            public String b() {
                return "UPDATE timelineItems SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
    }

    /**
     * Fills the caller's lists, keyed by attachment.channelId, with every matching attachment row.
     * Rows whose channelId is not a key are skipped. Keys with no rows keep their lists unchanged.
     * An empty map returns before any query is built.
     */
    public final void loadAttachmentsInto(t2.g.a<String, ArrayList<Attachment>> attachmentsByChannel) {
        t2.g.g.c keys = (t2.g.g.c) attachmentsByChannel.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bound variables: load them in chunks of 999
        if (attachmentsByChannel.s > 999) {
            // Example: 2500 keys run as batches of 999, 999 and a final 502. No results are copied
            // back from the batch afterwards, so rows reach the caller only through the list
            // objects the batch holds.
            t2.g.a batch = new t2.g.a<>(999);
            int size = attachmentsByChannel.s;
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(attachmentsByChannel.h(index), attachmentsByChannel.l(index));
                index++;
                if (++batchSize == 999) {
                    loadAttachmentsInto(batch);
                    batch = new t2.g.a<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadAttachmentsInto(batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName` FROM `attachment` WHERE `channelId` IN (");
        int keyCount = keys.size();
        t2.w.e0.c.a(builder, keyCount);
        // The argument count must equal the number of positions bound in the loop below: one per
        // key, starting at 1.
        t2.w.t query = t2.w.t.v(builder.append(")").toString(), keyCount + 0);
        Iterator iterator = keys.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key == null) {
                query.S(argIndex);
            } else {
                query.F(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = t2.w.e0.b_2.c(this.__db, query, false, null);
        try {
            // A key index of -1 ends the load with every list left as it was.
            int keyIndex = t2.s.t0.a.g(cursor, "channelId");
            if (keyIndex == -1) {
                return;
            }
            int idIndex = t2.s.t0.a.h(cursor, "id");
            int serverIdIndex = t2.s.t0.a.h(cursor, "serverId");
            int channelIdIndex = t2.s.t0.a.h(cursor, "channelId");
            int nameIndex = t2.s.t0.a.h(cursor, "name");
            int originalMimeTypeIndex = t2.s.t0.a.h(cursor, "originalMimeType");
            int contentTypeIndex = t2.s.t0.a.h(cursor, "contentType");
            int lengthIndex = t2.s.t0.a.h(cursor, "length");
            int createdIndex = t2.s.t0.a.h(cursor, "created");
            int modifiedIndex = t2.s.t0.a.h(cursor, "modified");
            int downloadUrlIndex = t2.s.t0.a.h(cursor, "downloadUrl");
            int localUriIndex = t2.s.t0.a.h(cursor, "localUri");
            int fileIdIndex = t2.s.t0.a.h(cursor, "fileId");
            int storageIndex = t2.s.t0.a.h(cursor, "storage");
            int storageAvailableIndex = t2.s.t0.a.h(cursor, "storageAvailable");
            int webViewLinkIndex = t2.s.t0.a.h(cursor, "webViewLink");
            int widthIndex = t2.s.t0.a.h(cursor, "width");
            int heightIndex = t2.s.t0.a.h(cursor, "height");
            int displayNameIndex = t2.s.t0.a.h(cursor, "displayName");
            while (cursor.moveToNext()) {
                // Rows whose channelId has no list in the map are dropped here.
                ArrayList<Attachment> attachments = attachmentsByChannel.get(cursor.getString(keyIndex));
                if (attachments != null) {
                    String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                    String serverId = cursor.isNull(serverIdIndex) ? null : cursor.getString(serverIdIndex);
                    String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String originalMimeType = cursor.isNull(originalMimeTypeIndex) ? null : cursor.getString(originalMimeTypeIndex);
                    String contentType = cursor.isNull(contentTypeIndex) ? null : cursor.getString(contentTypeIndex);
                    // The contentType text is parsed into an AttachmentType; the storage text
                    // below is turned into an AttachmentStorage the same way.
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
                    Boolean storageAvailable = storageAvailableValue == null ? null : Boolean.valueOf(storageAvailableValue.intValue() != 0);
                    String webViewLink = cursor.isNull(webViewLinkIndex) ? null : cursor.getString(webViewLinkIndex);
                    Integer width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                    Integer height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                    String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                    attachments.add(new Attachment(id, serverId, channelId, name, originalMimeType, type, length, created, modified,
                            downloadUrl, localUri, fileId, storage, storageAvailable, webViewLink, width, height, displayName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps each requested permissions id to its PermissionsEntity. Callers put every key with a
     * null value first. Ids with no row in permissions stay mapped to null, and callers must
     * handle that.
     */
    public final void loadPermissionsInto(t2.g.a<String, PermissionsEntity> permissionsById) {
        t2.g.g.c keys = (t2.g.g.c) permissionsById.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Too many keys for one query's bound variables: load them in chunks of 999
        if (permissionsById.s > 999) {
            // Each batch starts with the keys mapped to null. After the recursive load, putAll
            // copies the batch back into the caller's map, found entities and remaining nulls
            // alike. Example: 1500 keys run as 999, then 501.
            t2.g.a batch = new t2.g.a<>(999);
            int size = permissionsById.s;
            int index = 0;
            int batchSize = 0;
            while (index < size) {
                batch.put(permissionsById.h(index), null);
                index++;
                if (++batchSize == 999) {
                    loadPermissionsInto(batch);
                    permissionsById.putAll(batch);
                    batch = new t2.g.a<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                loadPermissionsInto(batch);
                permissionsById.putAll(batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT `id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky` FROM `permissions` WHERE `id` IN (");
        int keyCount = keys.size();
        t2.w.e0.c.a(builder, keyCount);
        t2.w.t query = t2.w.t.v(builder.append(")").toString(), keyCount + 0);
        Iterator iterator = keys.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key == null) {
                query.S(argIndex);
            } else {
                query.F(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = t2.w.e0.b_2.c(this.__db, query, false, null);
        try {
            // A key index of -1 ends the load with every id still mapped to null.
            int keyIndex = t2.s.t0.a.g(cursor, "id");
            if (keyIndex == -1) {
                return;
            }
            int idIndex = t2.s.t0.a.h(cursor, "id");
            int editIndex = t2.s.t0.a.h(cursor, "edit");
            int likeIndex = t2.s.t0.a.h(cursor, "like");
            int shareIndex = t2.s.t0.a.h(cursor, "share");
            int commentIndex = t2.s.t0.a.h(cursor, "comment");
            int deleteIndex = t2.s.t0.a.h(cursor, "delete");
            int actAsSenderIndex = t2.s.t0.a.h(cursor, "actAsSender");
            int accessOriginalAuthorIndex = t2.s.t0.a.h(cursor, "accessOriginalAuthor");
            int stickyIndex = t2.s.t0.a.h(cursor, "sticky");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Only ids the caller asked for are filled. The put replaces the null placeholder
                // for that id.
                if (permissionsById.containsKey(key)) {
                    String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                    // Edit, like, share and comment are read without a null check. Delete,
                    // actAsSender, accessOriginalAuthor and sticky keep NULL as a null Boolean.
                    boolean edit = cursor.getInt(editIndex) != 0;
                    boolean like = cursor.getInt(likeIndex) != 0;
                    boolean share = cursor.getInt(shareIndex) != 0;
                    boolean comment = cursor.getInt(commentIndex) != 0;
                    Integer deleteValue = cursor.isNull(deleteIndex) ? null : Integer.valueOf(cursor.getInt(deleteIndex));
                    Boolean delete = deleteValue == null ? null : Boolean.valueOf(deleteValue.intValue() != 0);
                    Integer actAsSenderValue = cursor.isNull(actAsSenderIndex) ? null : Integer.valueOf(cursor.getInt(actAsSenderIndex));
                    Boolean actAsSender = actAsSenderValue == null ? null : Boolean.valueOf(actAsSenderValue.intValue() != 0);
                    Integer accessOriginalAuthorValue = cursor.isNull(accessOriginalAuthorIndex) ? null : Integer.valueOf(cursor.getInt(accessOriginalAuthorIndex));
                    Boolean accessOriginalAuthor = accessOriginalAuthorValue == null ? null : Boolean.valueOf(accessOriginalAuthorValue.intValue() != 0);
                    Integer stickyValue = cursor.isNull(stickyIndex) ? null : Integer.valueOf(cursor.getInt(stickyIndex));
                    Boolean sticky = stickyValue == null ? null : Boolean.valueOf(stickyValue.intValue() != 0);
                    permissionsById.put(key, new PermissionsEntity(id, edit, like, share, comment, delete, actAsSender, accessOriginalAuthor, sticky));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void setSticky(String id, boolean subscribed) {
        this.__db.b();
        t2.z.a.f statement = this.updateSubscribedStatement.a();
        statement.E0(1, subscribed ? 1L : 0L);
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.__db.c();
        try {
            statement.L();
            this.__db.p();
        } finally {
            this.__db.h();
            t2.w.z shared = this.updateSubscribedStatement;
            // Releases the shared statement
            if (statement == shared.c) {
                shared.a_4.set(false);
            }
        }
    }

    /**
     * Returns the value produced by the insertion adapter. upsertItem treats -1 as an ignored
     * insert.
     */
    @Override
    public long insertAndReturnId(TimelineItem timelineItem) {
        this.__db.b();
        this.__db.c();
        long rowId;
        try {
            rowId = this.__insertionAdapterOfTimelineItem.f(timelineItem);
            this.__db.p();
        } finally {
            this.__db.h();
        }
        return rowId;
    }

    /**
     * Inserts go through the same INSERT OR IGNORE statement, so items whose row already exists
     * leave that row as it was.
     */
    @Override
    public List<Long> insertAll(List<? extends TimelineItem> items) {
        this.__db.b();
        this.__db.c();
        List<Long> rowIds;
        try {
            rowIds = this.__insertionAdapterOfTimelineItem.g(items);
            this.__db.p();
        } finally {
            this.__db.h();
        }
        return rowIds;
    }

    @Override
    public void deleteItem(TimelineItem timelineItem) {
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfTimelineItem.e(timelineItem);
            this.__db.p();
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void updateAll(List<? extends TimelineItem> items) {
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfTimelineItem.f(items);
            this.__db.p();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Tries the INSERT OR IGNORE first. A result of -1 means no row was inserted, and the item is
     * then written through deleteItem, which runs the UPDATE adapter keyed by internalId. Both
     * steps sit inside one outer c()/p()/h() bracket, so p() is reached only if neither step
     * throws. The returned object is the argument itself; its internalId is not filled in from the
     * new row id.
     */
    @Override
    public TimelineItem upsertItem(TimelineItem timelineItem) {
        this.__db.c();
        try {
            if (insertAndReturnId(timelineItem) == -1L) {
                deleteItem(timelineItem);
            }
            this.__db.p();
        } finally {
            this.__db.h();
        }
        return timelineItem;
    }

    /**
     * Returns the same list it was given, cast to the element type. The work happens in the
     * inherited implementation inside this method's c()/p()/h() bracket.
     */
    @Override
    public List<TimelineItem> insertAllIfAbsent(List<? extends TimelineItem> items) {
        this.__db.c();
        try {
            super.insertAllIfAbsent(items);
            this.__db.p();
        } finally {
            this.__db.h();
        }
        return (List<TimelineItem>) items;
    }

    /**
     * Returns the number of rows removed; this is 0 when no row has this timelineSenderId.
     */
    @Override
    public int deleteBySender(String timelineSenderId) {
        this.__db.b();
        t2.z.a.f statement = this.deleteBySenderStatement.a();
        if (timelineSenderId == null) {
            statement.S(1);
        } else {
            statement.F(1, timelineSenderId);
        }
        this.__db.c();
        int rows;
        try {
            rows = statement.L();
            this.__db.p();
        } catch (Throwable throwable) {
            this.__db.h();
            this.deleteBySenderStatement.c(statement);
            throw throwable;
        }
        this.__db.h();
        t2.w.z shared = this.deleteBySenderStatement;
        if (statement == shared.c) {
            shared.a_4.set(false);
        }
        return rows;
    }

    /**
     * Returns the number of rows removed; this is 0 for an unknown id.
     */
    @Override
    public int deleteById(String id) {
        this.__db.b();
        t2.z.a.f statement = this.deleteByIdStatement.a();
        if (id == null) {
            statement.S(1);
        } else {
            statement.F(1, id);
        }
        this.__db.c();
        int rows;
        try {
            rows = statement.L();
            this.__db.p();
        } catch (Throwable throwable) {
            this.__db.h();
            this.deleteByIdStatement.c(statement);
            throw throwable;
        }
        this.__db.h();
        t2.w.z shared = this.deleteByIdStatement;
        if (statement == shared.c) {
            shared.a_4.set(false);
        }
        return rows;
    }

    /**
     * Reads at most one row for the given id and returns it with its attachments and permissions.
     * The result is null only when no row matches. If a row exists but every column is NULL, the
     * result still exists, holding a null item and an empty attachment list.
     */
    @Override
    public Object loadDetail(String id, y2.y.d<? super TimelineItem.TimelineItemWithAttachment> continuation) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        CancellationSignal signal = new CancellationSignal();
        return t2.w.g.b(this.__db, true, signal, new Callable<TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public TimelineItem.TimelineItemWithAttachment call() throws Exception {
                TimelineItemDaoImpl.this.__db.c();
                TimelineItem.TimelineItemWithAttachment result;
                try {
                    Cursor cursor = t2.w.e0.b_2.c(TimelineItemDaoImpl.this.__db, query, true, null);
                    try {
                        int internalIdIndex = t2.s.t0.a.h(cursor, "internalId");
                        int idIndex = t2.s.t0.a.h(cursor, "id");
                        int dataIndex = t2.s.t0.a.h(cursor, "data");
                        int timelineSenderIdIndex = t2.s.t0.a.h(cursor, "timelineSenderId");
                        int authorIndex = t2.s.t0.a.h(cursor, "author");
                        int recipientIndex = t2.s.t0.a.h(cursor, "recipient");
                        int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                        int createdIndex = t2.s.t0.a.h(cursor, "created");
                        int stickyExpiryIndex = t2.s.t0.a.h(cursor, "stickyExpiry");
                        int restrictedIndex = t2.s.t0.a.h(cursor, "restricted");
                        int unreadIndex = t2.s.t0.a.h(cursor, "unread");
                        int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                        int reportThresholdIndex = t2.s.t0.a.h(cursor, "reportThresholdExceeded");
                        int likeCountIndex = t2.s.t0.a.h(cursor, "likeCountResponse");
                        int relevantShareIndex = t2.s.t0.a.h(cursor, "relevantShareResponse");
                        int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                        int linkPreviewsIndex = t2.s.t0.a.h(cursor, "linkPreviews");
                        int videoPreviewsIndex = t2.s.t0.a.h(cursor, "videoPreviews");
                        int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                        int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                        int articleIdIndex = t2.s.t0.a.h(cursor, "articleId");
                        int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                        t2.g.a<String, ArrayList<Attachment>> attachments = new t2.g.a<>();
                        t2.g.a<String, PermissionsEntity> permissions = new t2.g.a<>();
                        // First pass over the cursor collects the item ids to prefetch. The item's
                        // own id is used as the key for both loaders, so attachments are found
                        // where attachment.channelId equals the timeline item id.
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (attachments.get(key) == null) {
                                attachments.put(key, new ArrayList<>());
                            }
                            permissions.put(cursor.getString(idIndex), null);
                        }
                        // Rewinds the cursor so that moveToFirst below reads the same row the
                        // first pass visited.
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
                                timelineItem.setItemId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                                timelineItem.data = TimelineItemDaoImpl.this.converters.parseTimelineData(data);
                                timelineItem.setTimelineSenderId(cursor.isNull(timelineSenderIdIndex) ? null : cursor.getString(timelineSenderIdIndex));
                                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                                timelineItem.setAuthor(TimelineItemDaoImpl.this.converters.parseSenderItem(author));
                                String recipient = cursor.isNull(recipientIndex) ? null : cursor.getString(recipientIndex);
                                timelineItem.recipient = TimelineItemDaoImpl.this.converters.parseSenderItem(recipient);
                                String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                                timelineItem.setItemType(TimelineItemDaoImpl.this.converters.parseTimelineItemType(itemType));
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
                                timelineItem.permissions = TimelineItemDaoImpl.this.converters.parsePermissions(itemPermissions);
                                timelineItem.subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                                timelineItem.articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                                timelineItem.subscribedForNotifications = cursor.getInt(subscribedIndex) != 0;
                            }
                            // An id with no attachment rows still gets an empty list. A missing
                            // permissions row gives a null PermissionsEntity.
                            ArrayList<Attachment> itemAttachments = attachments.get(cursor.getString(idIndex));
                            if (itemAttachments == null) {
                                itemAttachments = new ArrayList<>();
                            }
                            PermissionsEntity permissionsEntity = permissions.get(cursor.getString(idIndex));
                            result = new TimelineItem.TimelineItemWithAttachment(timelineItem, itemAttachments, permissionsEntity);
                        } else {
                            result = null;
                        }
                        TimelineItemDaoImpl.this.__db.p();
                    } finally {
                        cursor.close();
                        // Unlike observeDetail, Y() runs here in the finally block, right after
                        // this single read. The observed version leaves it to finalize.
                        query.Y();
                    }
                } finally {
                    TimelineItemDaoImpl.this.__db.h();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public LiveData<TimelineItem.TimelineItemWithAttachment> observeDetail(String id) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        // The table list names every table the callable reads: timelineItems directly, and
        // attachment and permissions through the two loaders. A new table read inside the callable
        // belongs in this list too.
        return this.__db.e.b(new String[]{"attachment", "permissions", "timelineItems"}, true, new Callable<TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public TimelineItem.TimelineItemWithAttachment call() throws Exception {
                TimelineItemDaoImpl.this.__db.c();
                TimelineItem.TimelineItemWithAttachment result;
                try {
                    Cursor cursor = t2.w.e0.b_2.c(TimelineItemDaoImpl.this.__db, query, true, null);
                    try {
                        int internalIdIndex = t2.s.t0.a.h(cursor, "internalId");
                        int idIndex = t2.s.t0.a.h(cursor, "id");
                        int dataIndex = t2.s.t0.a.h(cursor, "data");
                        int timelineSenderIdIndex = t2.s.t0.a.h(cursor, "timelineSenderId");
                        int authorIndex = t2.s.t0.a.h(cursor, "author");
                        int recipientIndex = t2.s.t0.a.h(cursor, "recipient");
                        int itemTypeIndex = t2.s.t0.a.h(cursor, "itemType");
                        int createdIndex = t2.s.t0.a.h(cursor, "created");
                        int stickyExpiryIndex = t2.s.t0.a.h(cursor, "stickyExpiry");
                        int restrictedIndex = t2.s.t0.a.h(cursor, "restricted");
                        int unreadIndex = t2.s.t0.a.h(cursor, "unread");
                        int parentPublicIndex = t2.s.t0.a.h(cursor, "parentPublic");
                        int reportThresholdIndex = t2.s.t0.a.h(cursor, "reportThresholdExceeded");
                        int likeCountIndex = t2.s.t0.a.h(cursor, "likeCountResponse");
                        int relevantShareIndex = t2.s.t0.a.h(cursor, "relevantShareResponse");
                        int commentCountIndex = t2.s.t0.a.h(cursor, "commentCount");
                        int linkPreviewsIndex = t2.s.t0.a.h(cursor, "linkPreviews");
                        int videoPreviewsIndex = t2.s.t0.a.h(cursor, "videoPreviews");
                        int permissionsIndex = t2.s.t0.a.h(cursor, "permissions");
                        int subscriptionTokenIndex = t2.s.t0.a.h(cursor, "subscriptionToken");
                        int articleIdIndex = t2.s.t0.a.h(cursor, "articleId");
                        int subscribedIndex = t2.s.t0.a.h(cursor, "subscribedForNotifications");
                        t2.g.a<String, ArrayList<Attachment>> attachments = new t2.g.a<>();
                        t2.g.a<String, PermissionsEntity> permissions = new t2.g.a<>();
                        while (cursor.moveToNext()) {
                            String key = cursor.getString(idIndex);
                            if (attachments.get(key) == null) {
                                attachments.put(key, new ArrayList<>());
                            }
                            permissions.put(cursor.getString(idIndex), null);
                        }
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
                                timelineItem.setItemId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                                String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                                timelineItem.data = TimelineItemDaoImpl.this.converters.parseTimelineData(data);
                                timelineItem.setTimelineSenderId(cursor.isNull(timelineSenderIdIndex) ? null : cursor.getString(timelineSenderIdIndex));
                                String author = cursor.isNull(authorIndex) ? null : cursor.getString(authorIndex);
                                timelineItem.setAuthor(TimelineItemDaoImpl.this.converters.parseSenderItem(author));
                                String recipient = cursor.isNull(recipientIndex) ? null : cursor.getString(recipientIndex);
                                timelineItem.recipient = TimelineItemDaoImpl.this.converters.parseSenderItem(recipient);
                                String itemType = cursor.isNull(itemTypeIndex) ? null : cursor.getString(itemTypeIndex);
                                timelineItem.setItemType(TimelineItemDaoImpl.this.converters.parseTimelineItemType(itemType));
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
                                timelineItem.permissions = TimelineItemDaoImpl.this.converters.parsePermissions(itemPermissions);
                                timelineItem.subscriptionToken = cursor.isNull(subscriptionTokenIndex) ? null : cursor.getString(subscriptionTokenIndex);
                                timelineItem.articleId = cursor.isNull(articleIdIndex) ? null : cursor.getString(articleIdIndex);
                                timelineItem.subscribedForNotifications = cursor.getInt(subscribedIndex) != 0;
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
                        TimelineItemDaoImpl.this.__db.p();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TimelineItemDaoImpl.this.__db.h();
                }
                return result;
            }

            @Override
            public void finalize() {
                query.Y();
            }
        });
    }

    /**
     * Counts timelineItems rows with this timelineSenderId. COUNT(*) without GROUP BY yields
     * exactly one row, so the 0 fallback only covers an empty cursor.
     */
    @Override
    public int countComments(String timelineSenderId) {
        t2.w.t query = t2.w.t.v("SELECT COUNT(*) FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC", 1);
        if (timelineSenderId == null) {
            query.S(1);
        } else {
            query.F(1, timelineSenderId);
        }
        this.__db.b();
        Cursor cursor = t2.w.e0.b_2.c(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.Y();
        }
    }

    @Override
    public Object getLikeCount(String id, y2.y.d<? super LikeCountResponse> continuation) {
        // The same id is bound to both positions, so a row matches when either its id or its
        // articleId equals it. With several matches only the first row is read, and with no ORDER
        // BY which row comes first is not fixed.
        final t2.w.t query = t2.w.t.v("SELECT likeCountResponse FROM timelineItems WHERE id = ? OR articleId=?", 2);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        if (id == null) {
            query.S(2);
        } else {
            query.F(2, id);
        }
        CancellationSignal signal = new CancellationSignal();
        return t2.w.g.b(this.__db, false, signal, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                LikeCountResponse likeCount = null;
                Cursor cursor = t2.w.e0.b_2.c(TimelineItemDaoImpl.this.__db, query, false, null);
                try {
                    if (cursor.moveToFirst()) {
                        // A NULL column reaches parseLikeCount as null. No matching row leaves the
                        // result null without calling the parser.
                        String json = cursor.isNull(0) ? null : cursor.getString(0);
                        likeCount = TimelineItemDaoImpl.this.converters.parseLikeCount(json);
                    }
                } finally {
                    cursor.close();
                    query.Y();
                }
                return likeCount;
            }
        }, continuation);
    }

    @Override
    public LiveData<LikeCountResponse> observeLikeCount(String id) {
        // Matches on id only, unlike getLikeCount, which also matches articleId.
        final t2.w.t query = t2.w.t.v("SELECT likeCountResponse FROM timelineItems WHERE id = ?", 1);
        if (id == null) {
            query.S(1);
        } else {
            query.F(1, id);
        }
        return this.__db.e.b(new String[]{"timelineItems"}, false, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                LikeCountResponse likeCount = null;
                Cursor cursor = t2.w.e0.b_2.c(TimelineItemDaoImpl.this.__db, query, false, null);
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
                query.Y();
            }
        });
    }

    @Override
    public Integer getMinInternalId() {
        t2.w.t query = t2.w.t.v("SELECT MIN(internalId) FROM timelineItems", 0);
        this.__db.b();
        Cursor cursor = t2.w.e0.b_2.c(this.__db, query, false, null);
        try {
            // MIN over an empty table yields one NULL row, which returns null. Example: internal
            // ids 4, 7 and 9 return 4.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
            query.Y();
        }
    }

    @Override
    public t2.u.f.a<Integer, TimelineItem.TimelineItemWithAttachment> pagedDetails(String timelineSenderId) {
        final t2.w.t query = t2.w.t.v("SELECT * FROM timelineItems WHERE timelineSenderId = ? ORDER BY internalId ASC", 1);
        if (timelineSenderId == null) {
            query.S(1);
        } else {
            query.F(1, timelineSenderId);
        }
        return new t2.u.f.a<Integer, TimelineItem.TimelineItemWithAttachment>() {
            @Override
            public t2.u.f a() {
                // Passes the same three table names as observeDetail, because each page is built
                // from timelineItems, attachment and permissions. Rows come in ascending
                // internalId order.
                return new PostDataSource(this, TimelineItemDaoImpl.this.__db, query, true, true, "attachment", "permissions", "timelineItems");
            }
        };
    }

    /**
     * Writes commentCount for the row with this id. The count is bound as given and has no range
     * check.
     */
    @Override
    public void setCount(String id, int commentCount) {
        this.__db.b();
        t2.z.a.f statement = this.updateCommentCountStatement.a();
        statement.E0(1, commentCount);
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.__db.c();
        try {
            statement.L();
            this.__db.p();
        } finally {
            this.__db.h();
            t2.w.z shared = this.updateCommentCountStatement;
            if (statement == shared.c) {
                shared.a_4.set(false);
            }
        }
    }

    /**
     * Replaces the data column of the row with this id and returns the number of rows changed,
     * which is 0 for an unknown id. Data has no null branch here either.
     */
    @Override
    public Object updateData(final String id, final TimelineData data, y2.y.d<? super Integer> continuation) {
        return t2.w.g.c(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                t2.z.a.f statement = TimelineItemDaoImpl.this.updateDataStatement.a();
                statement.F(1, TimelineItemDaoImpl.this.converters.serializeTimelineData(data));
                if (id == null) {
                    statement.S(2);
                } else {
                    statement.F(2, id);
                }
                TimelineItemDaoImpl.this.__db.c();
                Integer rows;
                try {
                    rows = statement.L();
                    TimelineItemDaoImpl.this.__db.p();
                } catch (Throwable throwable) {
                    TimelineItemDaoImpl.this.__db.h();
                    TimelineItemDaoImpl.this.updateDataStatement.c(statement);
                    throw throwable;
                }
                TimelineItemDaoImpl.this.__db.h();
                t2.w.z shared = TimelineItemDaoImpl.this.updateDataStatement;
                if (statement == shared.c) {
                    shared.a_4.set(false);
                }
                return rows;
            }
        }, continuation);
    }

    /**
     * Writes the like count to the row whose id matches and returns the number of rows changed.
     */
    @Override
    public int updateLikeCount(String id, LikeCountResponse likeCountResponse) {
        this.__db.b();
        t2.z.a.f statement = this.updateLikeCountStatement.a();
        String likeCount = this.converters.serializeLikeCount(likeCountResponse);
        if (likeCount == null) {
            statement.S(1);
        } else {
            statement.F(1, likeCount);
        }
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.__db.c();
        int rows;
        try {
            rows = statement.L();
            this.__db.p();
        } catch (Throwable throwable) {
            this.__db.h();
            this.updateLikeCountStatement.c(statement);
            throw throwable;
        }
        this.__db.h();
        t2.w.z shared = this.updateLikeCountStatement;
        if (statement == shared.c) {
            shared.a_4.set(false);
        }
        return rows;
    }

    /**
     * Binds the same id to both WHERE positions. Example: id "a" updates the row with id "a" and
     * every row whose articleId is "a".
     */
    @Override
    public int updateLikeTotal(String id, LikeCountResponse likeCountResponse) {
        this.__db.b();
        t2.z.a.f statement = this.updateLikeCountByIdOrArticleStatement.a();
        String likeCount = this.converters.serializeLikeCount(likeCountResponse);
        if (likeCount == null) {
            statement.S(1);
        } else {
            statement.F(1, likeCount);
        }
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        if (id == null) {
            statement.S(3);
        } else {
            statement.F(3, id);
        }
        this.__db.c();
        int rows;
        try {
            rows = statement.L();
            this.__db.p();
        } catch (Throwable throwable) {
            this.__db.h();
            this.updateLikeCountByIdOrArticleStatement.c(statement);
            throw throwable;
        }
        this.__db.h();
        t2.w.z shared = this.updateLikeCountByIdOrArticleStatement;
        if (statement == shared.c) {
            shared.a_4.set(false);
        }
        return rows;
    }

    /**
     * Returns the number of rows changed; the permissions value may be NULL, but data is always
     * bound from the converter.
     */
    @Override
    public int updatePermissions(String id, PermissionsResponse permissionsResponse, TimelineData timelineData) {
        this.__db.b();
        t2.z.a.f statement = this.updatePermissionsStatement.a();
        String permissions = this.converters.serializePermissions(permissionsResponse);
        if (permissions == null) {
            statement.S(1);
        } else {
            statement.F(1, permissions);
        }
        statement.F(2, this.converters.serializeTimelineData(timelineData));
        if (id == null) {
            statement.S(3);
        } else {
            statement.F(3, id);
        }
        this.__db.c();
        int rows;
        try {
            rows = statement.L();
            this.__db.p();
        } catch (Throwable throwable) {
            this.__db.h();
            this.updatePermissionsStatement.c(statement);
            throw throwable;
        }
        this.__db.h();
        t2.w.z shared = this.updatePermissionsStatement;
        if (statement == shared.c) {
            shared.a_4.set(false);
        }
        return rows;
    }

    /**
     * The SQL is built fresh on every call. Position 1 holds the flag and the ids follow from
     * position 2. Example: 3 ids use positions 2 to 4, binding 4 values in all. Unlike the
     * loaders, the ids are not split into batches, so one call binds ids.size() + 1 values.
     */
    @Override
    public void setStickyAll(List<String> ids, boolean subscribed) {
        this.__db.b();
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE timelineItems SET subscribedForNotifications = ");
        builder.append("?");
        builder.append(" WHERE id IN (");
        t2.w.e0.c.a(builder, ids.size());
        String sql = builder.append(")").toString();
        t2.z.a.f statement = this.__db.e(sql);
        statement.E0(1, subscribed ? 1L : 0L);
        int argIndex = 2;
        for (String id : ids) {
            if (id == null) {
                statement.S(argIndex);
            } else {
                statement.F(argIndex, id);
            }
            argIndex++;
        }
        this.__db.c();
        try {
            statement.L();
            this.__db.p();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Writes the unread flag as 1 or 0 for the row with this id.
     */
    @Override
    public void setUnread(String id, boolean unread) {
        this.__db.b();
        t2.z.a.f statement = this.setUnreadStatement.a();
        statement.E0(1, unread ? 1L : 0L);
        if (id == null) {
            statement.S(2);
        } else {
            statement.F(2, id);
        }
        this.__db.c();
        try {
            statement.L();
            this.__db.p();
        } finally {
            this.__db.h();
            t2.w.z shared = this.setUnreadStatement;
            if (statement == shared.c) {
                shared.a_4.set(false);
            }
        }
    }
}
