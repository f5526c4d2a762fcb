/*
 * Reads and writes rows of the SQLite message table through Room, converting between its thirteen
 * columns and Message objects. Each writer runs one statement inside a transaction that commits
 * only if the statement returns. The statements are adapters and shared statements built once in
 * the constructor and reused by each call. Readers take one of three forms: they run once on the
 * calling thread, run once as a coroutine, or are rerun by RxRoom or a Flow each time a watched
 * table changes. The converters field turns syncing state, notification type and upload state
 * between text and enums. Paged lists of messages with contacts and attachments are handed to
 * MessageRowMapper.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EmptyResultSetException;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.AttachmentUpload;
import app.feed.model.FileUpload;
import app.feed.model.Message;
import app.feed.model.MessageAttachmentUploadFileUpload;
import app.feed.model.MessageContactAttachment;
import app.feed.model.SyncingState;

import com.quaranix.messenger.android.io.model.NotificationType;
import com.quaranix.messenger.android.io.model.UploadState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Observable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All data access goes through the one RoomDatabase passed to the constructor. insertAllIfAbsent
 * is the only method here that calls the TimelineEntryDao implementation it overrides.
 */
public final class MessageDao extends TimelineEntryDao {

    public static final int FLAG_NONE;

    /**
     * Shared by the bind methods and the row readers. syncingState and upload state go through it
     * in both directions, while notificationType uses it only when read back from the database.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();

    /**
     * Every adapter, shared statement, query and transaction in this class runs against this
     * database.
     */
    public final RoomDatabase database;

    /**
     * Writes one Message per execution with INSERT OR IGNORE. It is reused by insert and
     * insertEntities, one execution per element.
     */
    public final EntityInsertionAdapter<Message> insertionAdapterOfMessage;

    /**
     * Rewrites all thirteen columns of the row whose id matches the entity's id. It is used by
     * update and updateEntities.
     */
    public final EntityDeletionOrUpdateAdapter<Message> updateAdapterOfMessage;

    /**
     * Each SharedSQLiteStatement keeps one compiled statement that acquire() hands out and
     * release() gives back. Each caller binds its single parameter on every use before executing.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Removes every message row of one channel in a single statement.
     */
    public final SharedSQLiteStatement deleteByChannelIdStatement;

    /**
     * Keeps the row but blanks its text, clears hasAttachments and sets deleted, instead of
     * removing it.
     */
    public final SharedSQLiteStatement markDeletedStatement;

    static {
        FLAG_NONE = 0x0;
    }

    /**
     * Builds every adapter and shared statement once. Their SQL is compiled only when a statement
     * is first acquired, not here.
     */
    public MessageDao(RoomDatabase database) {
        this.database = database;
        // Bind indexes 1 to 13 follow the column list in the INSERT returned by createQuery(). Reordering or
        // adding a column there means renumbering every bind below to match.
        insertionAdapterOfMessage = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                Message entity = (Message) value;
                final String id = entity.getId();
                // Every nullable String column follows this pattern: bindNull for null and
                // bindString otherwise, because Android's bindString rejects a null argument.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                final String serverId = entity.getServerId();
                if (serverId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, serverId);
                }
                final String channelId = entity.getChannelId();
                if (channelId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, channelId);
                }
                final String messageText = entity.getMessage();
                if (messageText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, messageText);
                }
                final ModelJsonConverter converter = MessageDao.this.converters;
                final NotificationType notificationType = entity.getNotificationType();
                Objects.requireNonNull(converter);
                Integer hasAttachmentsValue = null;
                final String notificationTypeValue;
                // notificationType is written as its toString() text rather than through the
                // converter. The readers turn it back with converters.parseNotificationType, so
                // the two must agree on that text for a value to survive a round trip.
                if (notificationType != null) {
                    notificationTypeValue = notificationType.toString();
                } else {
                    notificationTypeValue = null;
                }
                if (notificationTypeValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, notificationTypeValue);
                }
                final String notificationArg1 = entity.getNotificationArg1();
                if (notificationArg1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, notificationArg1);
                }
                final String notificationArg2 = entity.getNotificationArg2();
                if (notificationArg2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, notificationArg2);
                }
                // created and updatedId are primitive longs, so parameters 8 and 10 are never
                // bound as NULL.
                statement.bindLong(8, entity.getCreated());
                final String contact = entity.getContact();
                if (contact == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, contact);
                }
                statement.bindLong(10, entity.getUpdatedId());
                // syncingState goes through the converter. A null string from it is stored as SQL
                // NULL.
                final String syncingStateValue = MessageDao.this.converters.syncingStateToString(entity.getSyncingState());
                if (syncingStateValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, syncingStateValue);
                }
                // hasAttachments is a nullable Boolean kept three-valued in the table: null stays
                // NULL, true becomes 1 and false becomes 0.
                final Boolean hasAttachments = entity.getHasAttachments();
                if (hasAttachments != null) {
                    hasAttachmentsValue = hasAttachments.booleanValue() ? 1 : 0;
                }
                if (hasAttachmentsValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, hasAttachmentsValue.intValue());
                }
                // deleted is a primitive boolean and is always stored as 0 or 1.
                statement.bindLong(13, (long) (entity.getDeleted() ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // OR IGNORE skips a row that would break a uniqueness constraint without raising
                // an error. The adapter then reports -1 instead of a row id for that row.
                return "INSERT OR IGNORE INTO `message` (`id`,`serverId`,`channelId`,`message`,`notificationType`,`notificationArg1`,`notificationArg2`,`created`,`contact`,`updatedId`,`syncingState`,`hasAttachments`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                Message entity = (Message) value;
                // Parameters 1 to 13 are bound exactly as in the insertion adapter, so id is also
                // written back onto itself.
                final String id = entity.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                final String serverId = entity.getServerId();
                if (serverId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, serverId);
                }
                final String channelId = entity.getChannelId();
                if (channelId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, channelId);
                }
                final String messageText = entity.getMessage();
                if (messageText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, messageText);
                }
                final ModelJsonConverter converter = MessageDao.this.converters;
                final NotificationType notificationType = entity.getNotificationType();
                Objects.requireNonNull(converter);
                Integer hasAttachmentsValue = null;
                final String notificationTypeValue;
                if (notificationType != null) {
                    notificationTypeValue = notificationType.toString();
                } else {
                    notificationTypeValue = null;
                }
                if (notificationTypeValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, notificationTypeValue);
                }
                final String notificationArg1 = entity.getNotificationArg1();
                if (notificationArg1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, notificationArg1);
                }
                final String notificationArg2 = entity.getNotificationArg2();
                if (notificationArg2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, notificationArg2);
                }
                statement.bindLong(8, entity.getCreated());
                final String contact = entity.getContact();
                if (contact == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, contact);
                }
                statement.bindLong(10, entity.getUpdatedId());
                final String syncingStateValue = MessageDao.this.converters.syncingStateToString(entity.getSyncingState());
                if (syncingStateValue == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, syncingStateValue);
                }
                final Boolean hasAttachments = entity.getHasAttachments();
                if (hasAttachments != null) {
                    hasAttachmentsValue = hasAttachments.booleanValue() ? 1 : 0;
                }
                if (hasAttachmentsValue == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, hasAttachmentsValue.intValue());
                }
                statement.bindLong(13, (long) (entity.getDeleted() ? 1 : 0));
                // Parameter 14 is the WHERE id. With a null id the test id = NULL matches no row,
                // so nothing is updated.
                final String whereId = entity.getId();
                if (whereId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, whereId);
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation stops this statement with an exception.
                // The calling method then never reaches setTransactionSuccessful, so the whole
                // transaction rolls back.
                return "UPDATE OR ABORT `message` SET `id` = ?,`serverId` = ?,`channelId` = ?,`message` = ?,`notificationType` = ?,`notificationArg1` = ?,`notificationArg2` = ?,`created` = ?,`contact` = ?,`updatedId` = ?,`syncingState` = ?,`hasAttachments` = ?,`deleted` = ? WHERE `id` = ?";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes at most the rows whose id equals the bound value. With NULL bound it
                // removes nothing.
                return "DELETE FROM message WHERE id = ?";
            }
        };
        deleteByChannelIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM message WHERE channelId = ?";
            }
        };
        markDeletedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The text is set to '' rather than NULL. getMessagePosition counts a text row
                // only for non-empty text, so a marked message stops adding that row there but
                // still counts once through its LEFT JOIN.
                return "UPDATE message SET hasAttachments=0, message='', deleted=1 WHERE id = ?";
            }
        };
    }

    /**
     * endTransaction() sits in finally, so it runs whether insertAndReturnId() returns or throws. setTransactionSuccessful() is reached only after insertAndReturnId()
     * returns.
     */
    @Override
    public long insert(Message value) {
        Message entity = (Message) value;
        // Throws IllegalStateException if this blocking call is made from a coroutine context
        // inherited from a suspending transaction while off that transaction's thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            // Gives the new row id, or -1 when INSERT OR IGNORE skipped the row.
            rowId = insertionAdapterOfMessage.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    /**
     * The whole list goes through one beginTransaction()/endTransaction() pair, so setTransactionSuccessful() is reached only if every row in the
     * list was handled without an exception.
     */
    @Override
    public List<Long> insertEntities(List<? extends Message> values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List<Long> rowIds;
        try {
            // The list holds one id per input element in input order, with -1 for each skipped
            // row. An empty input gives an empty list and commits an empty transaction.
            rowIds = insertionAdapterOfMessage.insertAndReturnIdsList(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowIds;
    }

    /**
     * The update follows the same order as insert: setTransactionSuccessful() runs only after handle() returns, and endTransaction() always
     * runs.
     */
    @Override
    public void update(Message value) {
        Message entity = (Message) value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle() returns the number of rows changed, but this method drops it. The caller
            // cannot tell whether any row matched.
            updateAdapterOfMessage.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends Message> values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element is updated by id within the same transaction, so an exception on any
            // element rolls back the elements already updated.
            updateAdapterOfMessage.handleMultiple(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Message> insertAllIfAbsent(List<? extends Message> values) {
        database.beginTransaction();
        try {
            // The parent implementation does the per-row work. Wrapping it here makes all of its
            // writes commit or roll back together.
            super.insertAllIfAbsent(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Returns the very list that was passed in, not a list narrowed to the rows that were
        // actually new.
        return (List<Message>) values;
    }

    @Override
    public int deleteById(String id) {
        database.assertNotSuspendingTransaction();
        // The parameter is bound before beginTransaction(). The statement comes from the shared
        // deleteByIdStatement, so calls are not meant to overlap on it.
        final SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        database.beginTransaction();
        int affectedRows;
        try {
            // The count of rows whose id matched: 0 when none did, and at most the number of rows
            // sharing that id.
            affectedRows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            database.endTransaction();
            deleteByIdStatement.release(statement);
            throw throwable;
        }
        database.endTransaction();
        // Hand the cached statement back for reuse.
        // Only the statement instance cached in the shared holder has its flag cleared. Any other
        // instance is left as is.
        deleteByIdStatement.release(statement);
        return affectedRows;
    }

    @Override
    public void deleteByChannelId(String channelId) {
        database.assertNotSuspendingTransaction();
        // Same acquire, bind, execute and release order as deleteById. The number of removed rows
        // is not returned.
        final SupportSQLiteStatement statement = this.deleteByChannelIdStatement.acquire();
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            database.endTransaction();
            this.deleteByChannelIdStatement.release(statement);
            throw throwable;
        }
        database.endTransaction();
        // Hand the cached statement back for reuse.
        this.deleteByChannelIdStatement.release(statement);
    }

    @Override
    public Observable<String> observeIdExcludingContactAtOffset(String channelId, String contact, long offset) {
        // Picks the id at position offset among the channel's messages ordered newest first,
        // leaving out those whose contact equals contact. For example, offset 0 gives the newest
        // such message and offset 2 the third newest. When contact is null, contact != NULL is
        // never true, so only rows with a NULL contact pass.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL) ORDER BY created DESC LIMIT 1 OFFSET ?",
                3);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        if (contact == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, contact);
        }
        // SQLite treats a negative OFFSET as zero, so a negative offset returns the newest
        // matching id.
        statement.bindLong(3, offset);
        // RxRoom reruns the callable on each change to the message table. A null result produces
        // no emission rather than a null item, so an offset beyond the last match emits nothing.
        return RxRoom.createObservable(database, false, new String[]{"message"}, new Callable() {
            @Override
            public Object call() throws Exception {
                // call() does not release the statement, so it can run more than once. release() runs
                // only from finalize.
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final String result;
                    // Also null when the matching row's id column is NULL.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getString(0);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Observable<List<Long>> observeLatestCreated(String channelId) {
        // Same query as getLatestCreated, but observed. Because of LIMIT 1, each emitted list
        // holds at most one timestamp and is empty when the channel has no messages.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        // call() can run many times, once per change to the message table, so the pooled statement
        // is kept and released only from finalize.
        return RxRoom.createObservable(database, false, new String[]{"message"}, new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                final List<Long> result;
                try {
                    // getCount only sizes the list. With LIMIT 1 it is 0 or 1.
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL created value would be added as a null element rather than
                        // skipped.
                        result.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    /**
     * This is the one-shot form of observeLatestCreated. The statement goes to release() in finally
     * right after the single read, not from finalize.
     */
    @Override
    public Object getLatestCreated(String channelId, Continuation<? super List<Long>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // Called from Java, the suspend function returns either the coroutine suspension marker or
        // the finished list. The list otherwise reaches the caller through continuation, and false
        // means call() is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                final List<Long> result;
                try {
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Message findByKey(final String key) {
        // key is matched against channelId. The result is the channel's newest message by created,
        // or null when the channel has none.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);
        if (key == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, key);
        }
        // Runs synchronously on the calling thread. The cursor and the pooled query are both
        // released in finally, whether mapping succeeds or throws.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            // Columns are found by name, so the order of SELECT * does not matter. A missing
            // column makes getColumnIndexOrThrow throw IllegalArgumentException before any row is
            // read.
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int channelIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int messageColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int notificationTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            int notificationArg1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationArg1");
            int notificationArg2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationArg2");
            int createdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int contactColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
            int updatedIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedId");
            int syncingStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncingState");
            int hasAttachmentsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasAttachments");
            int deletedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // Stays null when moveToFirst finds no row.
            Message result = null;
            if (cursor.moveToFirst()) {
                String tmpId;
                if (cursor.isNull(idColumnIndex)) {
                    tmpId = null;
                } else {
                    tmpId = cursor.getString(idColumnIndex);
                }
                String tmpServerId;
                if (cursor.isNull(serverIdColumnIndex)) {
                    tmpServerId = null;
                } else {
                    tmpServerId = cursor.getString(serverIdColumnIndex);
                }
                String tmpChannelId;
                if (cursor.isNull(channelIdColumnIndex)) {
                    tmpChannelId = null;
                } else {
                    tmpChannelId = cursor.getString(channelIdColumnIndex);
                }
                String tmpMessage;
                if (cursor.isNull(messageColumnIndex)) {
                    tmpMessage = null;
                } else {
                    tmpMessage = cursor.getString(messageColumnIndex);
                }
                final String tmp;
                if (cursor.isNull(notificationTypeColumnIndex)) {
                    tmp = null;
                } else {
                    tmp = cursor.getString(notificationTypeColumnIndex);
                }
                // The stored toString() text, or null for a NULL column, is handed to the
                // converter to rebuild the enum.
                final NotificationType tmpNotificationType = converters.parseNotificationType(tmp);
                String tmpNotificationArg1;
                if (cursor.isNull(notificationArg1ColumnIndex)) {
                    tmpNotificationArg1 = null;
                } else {
                    tmpNotificationArg1 = cursor.getString(notificationArg1ColumnIndex);
                }
                String tmpNotificationArg2;
                if (cursor.isNull(notificationArg2ColumnIndex)) {
                    tmpNotificationArg2 = null;
                } else {
                    tmpNotificationArg2 = cursor.getString(notificationArg2ColumnIndex);
                }
                final long tmpCreated;
                // created and updatedId are read with getLong without a NULL check, matching the
                // primitive fields they fill.
                tmpCreated = cursor.getLong(createdColumnIndex);
                String tmpContact;
                if (cursor.isNull(contactColumnIndex)) {
                    tmpContact = null;
                } else {
                    tmpContact = cursor.getString(contactColumnIndex);
                }
                final long tmpUpdatedId;
                tmpUpdatedId = cursor.getLong(updatedIdColumnIndex);
                final String tmp_1;
                if (cursor.isNull(syncingStateColumnIndex)) {
                    tmp_1 = null;
                } else {
                    tmp_1 = cursor.getString(syncingStateColumnIndex);
                }
                final SyncingState tmpSyncingState = converters.parseSyncingState(tmp_1);
                final Integer tmp_2;
                // hasAttachments comes back three-valued: NULL gives null, any non-zero integer
                // gives true and 0 gives false.
                if (cursor.isNull(hasAttachmentsColumnIndex)) {
                    tmp_2 = null;
                } else {
                    tmp_2 = cursor.getInt(hasAttachmentsColumnIndex);
                }
                final Boolean tmpHasAttachments;
                if (tmp_2 == null) {
                    tmpHasAttachments = null;
                } else {
                    tmpHasAttachments = tmp_2 != 0;
                }
                final boolean tmpDeleted;
                // deleted has no null case: any non-zero value is true.
                tmpDeleted = cursor.getInt(deletedColumnIndex) != 0;
                // The argument order matches the column order the adapters bind, from id through
                // deleted.
                result = new Message(tmpId, tmpServerId, tmpChannelId,
                        tmpMessage, tmpNotificationType, tmpNotificationArg1,
                        tmpNotificationArg2, tmpCreated, tmpContact,
                        tmpUpdatedId, tmpSyncingState, tmpHasAttachments, tmpDeleted);
            }
            return result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public Message findByRemoteId(String remoteId) {
        // Looks up by serverId. If several rows share it, LIMIT 1 picks one of them with no
        // ordering, so which one comes back is not fixed.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE serverId = ? LIMIT 1", 1);
        sql.bindString(1, remoteId);
        database.assertNotSuspendingTransaction();
        // Maps the row field by field the same way findByKey does, and returns null when no row
        // matches.
        Cursor cursor = DBUtil.query(database, sql, false, null);
        try {
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverId");
            int channelIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int messageColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int notificationTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            int notificationArg1ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationArg1");
            int notificationArg2ColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationArg2");
            int createdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            int contactColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contact");
            int updatedIdColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedId");
            int syncingStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncingState");
            int hasAttachmentsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasAttachments");
            int deletedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            Message result = null;
            if (cursor.moveToFirst()) {
                String tmpId;
                if (cursor.isNull(idColumnIndex)) {
                    tmpId = null;
                } else {
                    tmpId = cursor.getString(idColumnIndex);
                }
                String tmpServerId;
                if (cursor.isNull(serverIdColumnIndex)) {
                    tmpServerId = null;
                } else {
                    tmpServerId = cursor.getString(serverIdColumnIndex);
                }
                String tmpChannelId;
                if (cursor.isNull(channelIdColumnIndex)) {
                    tmpChannelId = null;
                } else {
                    tmpChannelId = cursor.getString(channelIdColumnIndex);
                }
                String tmpMessage;
                if (cursor.isNull(messageColumnIndex)) {
                    tmpMessage = null;
                } else {
                    tmpMessage = cursor.getString(messageColumnIndex);
                }
                final String tmp;
                if (cursor.isNull(notificationTypeColumnIndex)) {
                    tmp = null;
                } else {
                    tmp = cursor.getString(notificationTypeColumnIndex);
                }
                final NotificationType tmpNotificationType = converters.parseNotificationType(tmp);
                String tmpNotificationArg1;
                if (cursor.isNull(notificationArg1ColumnIndex)) {
                    tmpNotificationArg1 = null;
                } else {
                    tmpNotificationArg1 = cursor.getString(notificationArg1ColumnIndex);
                }
                String tmpNotificationArg2;
                if (cursor.isNull(notificationArg2ColumnIndex)) {
                    tmpNotificationArg2 = null;
                } else {
                    tmpNotificationArg2 = cursor.getString(notificationArg2ColumnIndex);
                }
                final long tmpCreated;
                tmpCreated = cursor.getLong(createdColumnIndex);
                String tmpContact;
                if (cursor.isNull(contactColumnIndex)) {
                    tmpContact = null;
                } else {
                    tmpContact = cursor.getString(contactColumnIndex);
                }
                final long tmpUpdatedId;
                tmpUpdatedId = cursor.getLong(updatedIdColumnIndex);
                final String tmp_1;
                if (cursor.isNull(syncingStateColumnIndex)) {
                    tmp_1 = null;
                } else {
                    tmp_1 = cursor.getString(syncingStateColumnIndex);
                }
                final SyncingState tmpSyncingState = converters.parseSyncingState(tmp_1);
                final Integer tmp_2;
                if (cursor.isNull(hasAttachmentsColumnIndex)) {
                    tmp_2 = null;
                } else {
                    tmp_2 = cursor.getInt(hasAttachmentsColumnIndex);
                }
                final Boolean tmpHasAttachments;
                if (tmp_2 == null) {
                    tmpHasAttachments = null;
                } else {
                    tmpHasAttachments = tmp_2 != 0;
                }
                final boolean tmpDeleted;
                tmpDeleted = cursor.getInt(deletedColumnIndex) != 0;
                result = new Message(tmpId, tmpServerId, tmpChannelId,
                        tmpMessage, tmpNotificationType, tmpNotificationArg1,
                        tmpNotificationArg2, tmpCreated, tmpContact,
                        tmpUpdatedId, tmpSyncingState, tmpHasAttachments, tmpDeleted);
            }
            return result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public Observable<Long> observeCountExcludingContact(String channelId, String contact) {
        // Counts the rows that observeIdExcludingContactAtOffset pages through, so the offsets
        // that yield an id there run from 0 to this count minus 1. With a null contact, only rows
        // with a NULL contact are counted.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL)", 2);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        if (contact == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, contact);
        }
        return RxRoom.createObservable(database, false, new String[]{"message"}, new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final Long result;
                    // COUNT(*) always yields exactly one non-NULL row, so this query produces 0 or
                    // more here rather than null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = Long.valueOf(cursor.getLong(0));
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Single<Integer> getMessagePosition(String channelId, String messageId) {
        // Gives -1 when no message has id messageId. Otherwise it counts joined rows for
        // channelId's messages created at or after the target. Each message adds one row per
        // message_attachment entry plus one if its text is non-empty, and at least one through the
        // LEFT JOIN; the result is that count minus 1. UNION ALL takes its column names from the
        // first branch, so the second branch's id is read under message_attachment's first column
        // name, which the join expects to be messageId.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT CASE\n  WHEN (\n    EXISTS (\n      SELECT *\n      FROM message\n      WHERE id = ?\n      LIMIT 1\n    )\n  ) = 0 THEN -1\n  ELSE (\n    SELECT COUNT(*) - 1\n    FROM message\n    LEFT JOIN (\n      SELECT message_attachment.* FROM message_attachment\n      UNION ALL\n      SELECT id, NULL FROM message WHERE (message IS NOT NULL AND message != '')\n    ) extended_message_attachment ON (extended_message_attachment.messageId = message.id)\n    WHERE message.channelId = ? AND message.created >= (\n      SELECT created\n      FROM message\n      WHERE id = ?\n      LIMIT 1\n    )\n    ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC\n)\nEND",
                3);
        // Parameters 1 and 3 both take messageId: one for the existence test and one for the
        // target's created time. channelId fills parameter 2.
        if (messageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, messageId);
        }
        if (channelId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, channelId);
        }
        if (messageId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, messageId);
        }
        // call() never releases the statement, so each subscription to the Single can rerun it.
        // release() happens only from finalize.
        final Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                Integer result = null;
                try {
                    // Example: the target has text and two attachments, and one newer message in
                    // the channel has text only. The newer message gives 1 row and the target 2 +
                    // 1 = 3, for 4 in total, so 3 is read here. A message with the same created
                    // time also counts. A target in another channel with nothing as new in
                    // channelId gives COUNT 0, so -1 is read.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getInt(0);
                    }
                    if (result == null) {
                        // Turns a missing value into an error, so the Single fails instead of
                        // emitting null.
                        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public void finalize() {
                statement.release();
            }
        };
        // createSingle runs the callable each time the Single is subscribed. Unlike the observers,
        // it does not watch any table.
        return RxRoom.createSingle(callable);
    }

    @Override
    public Object queryEntriesInternal(SyncingState state, Continuation<? super List<MessageAttachmentUploadFileUpload>> continuation) {
        // Returns one row per pairing of a message in the given syncingState with its attachments:
        // a message with three message_attachment rows appears three times, and one with none
        // appears once with NULL attachment and file columns. Every column is aliased with its
        // table prefix, so the repeated id, channelId and created names do not collide.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId,file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment_upload ON (message_attachment.attachmentId = attachment_upload.attachmentId) LEFT JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE message.syncingState = ?", 1);
        final String _tmp;
        // state goes through the same converter used when binding inserts, so it matches the
        // stored text. A null state binds NULL, and syncingState = NULL matches no row.
        _tmp = converters.syncingStateToString(state);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<MessageAttachmentUploadFileUpload>>() {
            @Override
            public List<MessageAttachmentUploadFileUpload> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_serverId");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_channelId");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message_message");
                    final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationType");
                    final int _cursorIndexOfNotificationArg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationArg1");
                    final int _cursorIndexOfNotificationArg2 = CursorUtil.getColumnIndexOrThrow(_cursor, "message_notificationArg2");
                    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_created");
                    final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "message_contact");
                    final int _cursorIndexOfUpdatedId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updatedId");
                    final int _cursorIndexOfSyncingState = CursorUtil.getColumnIndexOrThrow(_cursor, "message_syncingState");
                    final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "message_hasAttachments");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "message_deleted");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_id");
                    final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_attachmentId");
                    final int _cursorIndexOfChannelId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_upload_channelId");
                    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_id");
                    final int _cursorIndexOfServerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_serverUid");
                    final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_localUri");
                    final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_filename");
                    final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_contentType");
                    final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_length");
                    final int _cursorIndexOfCreated_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_created");
                    final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploaded");
                    final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_uploadState");
                    final int _cursorIndexOfSendOriginalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file_upload_sendOriginalFile");
                    // Rows for the same message are not merged: each cursor row becomes its own
                    // MessageAttachmentUploadFileUpload.
                    final List<MessageAttachmentUploadFileUpload> _result = new ArrayList<MessageAttachmentUploadFileUpload>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message _tmpMessage;
                        // The Message part is built unless every one of its thirteen columns is
                        // NULL.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfNotificationType) && _cursor.isNull(_cursorIndexOfNotificationArg1) && _cursor.isNull(_cursorIndexOfNotificationArg2) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfContact) && _cursor.isNull(_cursorIndexOfUpdatedId) && _cursor.isNull(_cursorIndexOfSyncingState) && _cursor.isNull(_cursorIndexOfHasAttachments) && _cursor.isNull(_cursorIndexOfDeleted))) {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final String _tmpServerId;
                            if (_cursor.isNull(_cursorIndexOfServerId)) {
                                _tmpServerId = null;
                            } else {
                                _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                            }
                            final String _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                            }
                            final String _tmpMessage_1;
                            if (_cursor.isNull(_cursorIndexOfMessage)) {
                                _tmpMessage_1 = null;
                            } else {
                                _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
                            }
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfNotificationType)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfNotificationType);
                            }
                            final NotificationType _tmpNotificationType;
                            _tmpNotificationType = converters.parseNotificationType(_tmp_1);
                            final String _tmpNotificationArg1;
                            if (_cursor.isNull(_cursorIndexOfNotificationArg1)) {
                                _tmpNotificationArg1 = null;
                            } else {
                                _tmpNotificationArg1 = _cursor.getString(_cursorIndexOfNotificationArg1);
                            }
                            final String _tmpNotificationArg2;
                            if (_cursor.isNull(_cursorIndexOfNotificationArg2)) {
                                _tmpNotificationArg2 = null;
                            } else {
                                _tmpNotificationArg2 = _cursor.getString(_cursorIndexOfNotificationArg2);
                            }
                            final long _tmpCreated;
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                            final String _tmpContact;
                            if (_cursor.isNull(_cursorIndexOfContact)) {
                                _tmpContact = null;
                            } else {
                                _tmpContact = _cursor.getString(_cursorIndexOfContact);
                            }
                            final long _tmpUpdatedId;
                            _tmpUpdatedId = _cursor.getLong(_cursorIndexOfUpdatedId);
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfSyncingState)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfSyncingState);
                            }
                            final SyncingState _tmpSyncingState;
                            _tmpSyncingState = converters.parseSyncingState(_tmp_2);
                            final Integer _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfHasAttachments)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getInt(_cursorIndexOfHasAttachments);
                            }
                            final Boolean _tmpHasAttachments;
                            if (_tmp_3 == null) {
                                _tmpHasAttachments = null;
                            } else {
                                _tmpHasAttachments = _tmp_3 != 0;
                            }
                            final boolean _tmpDeleted;
                            _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                            _tmpMessage = new Message(_tmpId,_tmpServerId,_tmpChannelId,_tmpMessage_1,_tmpNotificationType,_tmpNotificationArg1,_tmpNotificationArg2,_tmpCreated,_tmpContact,_tmpUpdatedId,_tmpSyncingState,_tmpHasAttachments,_tmpDeleted);
                        } else {
                            _tmpMessage = null;
                        }
                        final AttachmentUpload _tmpAttachmentUpload;
                        // AttachmentUpload is null when its three columns are all NULL. That
                        // happens when the message has no message_attachment row or no
                        // attachment_upload shares that attachmentId.
                        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAttachmentId) && _cursor.isNull(_cursorIndexOfChannelId_1))) {
                            final String _tmpId_1;
                            if (_cursor.isNull(_cursorIndexOfId_1)) {
                                _tmpId_1 = null;
                            } else {
                                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                            }
                            final String _tmpAttachmentId;
                            if (_cursor.isNull(_cursorIndexOfAttachmentId)) {
                                _tmpAttachmentId = null;
                            } else {
                                _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
                            }
                            final String _tmpChannelId_1;
                            if (_cursor.isNull(_cursorIndexOfChannelId_1)) {
                                _tmpChannelId_1 = null;
                            } else {
                                _tmpChannelId_1 = _cursor.getString(_cursorIndexOfChannelId_1);
                            }
                            _tmpAttachmentUpload = new AttachmentUpload(_tmpId_1,_tmpAttachmentId,_tmpChannelId_1);
                        } else {
                            _tmpAttachmentUpload = null;
                        }
                        final FileUpload _tmpFileUpload;
                        // file_upload is joined on attachment_upload.id. So FileUpload is null
                        // whenever AttachmentUpload is null, and also when no file_upload row has
                        // that id.
                        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfServerUid) && _cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfFilename) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfLength) && _cursor.isNull(_cursorIndexOfCreated_1) && _cursor.isNull(_cursorIndexOfUploaded) && _cursor.isNull(_cursorIndexOfUploadState) && _cursor.isNull(_cursorIndexOfSendOriginalFile))) {
                            final String _tmpId_2;
                            if (_cursor.isNull(_cursorIndexOfId_2)) {
                                _tmpId_2 = null;
                            } else {
                                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                            }
                            final String _tmpServerUid;
                            if (_cursor.isNull(_cursorIndexOfServerUid)) {
                                _tmpServerUid = null;
                            } else {
                                _tmpServerUid = _cursor.getString(_cursorIndexOfServerUid);
                            }
                            final String _tmpLocalUri;
                            if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                                _tmpLocalUri = null;
                            } else {
                                _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
                            }
                            final String _tmpFilename;
                            if (_cursor.isNull(_cursorIndexOfFilename)) {
                                _tmpFilename = null;
                            } else {
                                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                            }
                            final String _tmpContentType;
                            if (_cursor.isNull(_cursorIndexOfContentType)) {
                                _tmpContentType = null;
                            } else {
                                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                            }
                            // length and uploaded are nullable Longs, while the file's created
                            // time is read as a primitive long.
                            final Long _tmpLength;
                            if (_cursor.isNull(_cursorIndexOfLength)) {
                                _tmpLength = null;
                            } else {
                                _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                            }
                            final long _tmpCreated_1;
                            _tmpCreated_1 = _cursor.getLong(_cursorIndexOfCreated_1);
                            final Long _tmpUploaded;
                            if (_cursor.isNull(_cursorIndexOfUploaded)) {
                                _tmpUploaded = null;
                            } else {
                                _tmpUploaded = _cursor.getLong(_cursorIndexOfUploaded);
                            }
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfUploadState)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfUploadState);
                            }
                            final UploadState _tmpUploadState;
                            // The stored upload-state text is turned back into UploadState by the
                            // same converter instance.
                            _tmpUploadState = converters.parseUploadState(_tmp_4);
                            final boolean _tmpSendOriginalFile;
                            // sendOriginalFile is true for any non-zero value.
                            _tmpSendOriginalFile = _cursor.getInt(_cursorIndexOfSendOriginalFile) != 0;
                            _tmpFileUpload = new FileUpload(_tmpId_2,_tmpServerUid,_tmpLocalUri,_tmpFilename,_tmpContentType,_tmpLength,_tmpCreated_1,_tmpUploaded,_tmpUploadState,_tmpSendOriginalFile);
                        } else {
                            _tmpFileUpload = null;
                        }
                        _result.add(new MessageAttachmentUploadFileUpload(_tmpMessage,_tmpAttachmentUpload,_tmpFileUpload));
                    }
                    return _result;
                } finally {
                    // The coroutine runs call() once, so the pooled query is released here rather
                    // than from finalize.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void markDeleted(String id) {
        database.assertNotSuspendingTransaction();
        // Same acquire, bind, execute and release order as deleteById. The row stays, so findByKey
        // and the observers still return it, now with deleted true.
        final SupportSQLiteStatement statement = markDeletedStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            database.endTransaction();
            markDeletedStatement.release(statement);
            throw throwable;
        }
        database.endTransaction();
        // Hand the cached statement back for reuse.
        markDeletedStatement.release(statement);
    }

    @Override
    public Flow<Integer> observeUnsentMessages() {
        // Selects a constant 0 for every message without a serverId, repeated once per joined
        // attachment row. Being LEFT JOINs, the joins never drop a message, so the message table
        // alone decides whether any row exists.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT 0 FROM message LEFT JOIN message_attachment ON (message.id = message_attachment.messageId) LEFT JOIN attachment ON (message_attachment.attachmentId = attachment.id) LEFT JOIN file_upload ON (file_upload.serverUid = attachment.serverId) WHERE message.serverId IS NULL",
                0);
        // The Flow rereads whenever any of the four joined tables changes, even though only the
        // message table affects the value.
        return CoroutinesRoom.createFlow(database, false, new String[]{"message", "message_attachment", "attachment", "file_upload"},
                new Callable() {
            @Override
            public Object call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final Integer result;
                    // Emits 0 when at least one message lacks a serverId, and null when none does.
                    // Only the first row is read.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = Integer.valueOf(cursor.getInt(0));
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                statement.release();
            }
        });
    }

    /**
     * The caller supplies the query. This builds a new MessageRowMapper each time create() is called,
     * passing the message and attachment table names.
     */
    @Override
    public DataSource.Factory<Integer, MessageContactAttachment> getPagedMessages(SupportSQLiteQuery query) {
        return new DataSource.Factory<Integer, MessageContactAttachment>() {
            @Override
            public DataSource create() {
                // Paging calls create() again after each invalidation, so every call returns a new
                // mapper bound to the same caller-supplied query.
                return new MessageRowMapper(MessageDao.this, MessageDao.this.database, query, false, true, "message", "attachment");
            }
        };
    }
}
