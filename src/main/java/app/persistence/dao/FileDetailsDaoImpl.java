/*
 * Persists FileDetails objects in the file_details table through Room and reads them back, mapping
 * each object to twenty columns. The constructor builds an insert adapter, an update adapter and
 * four reusable single-purpose statements. Each write method then runs its statement inside a
 * database transaction, and the shared statements are released in a finally block. Reads take
 * three forms: a one-shot suspending lookup, Flows that re-run their query whenever file_details
 * changes, and a paging factory that holds a pre-bound query. Three object-valued columns pass
 * through one ModelJsonConverter as strings in both directions, and nullable Booleans are stored
 * as 1, 0 or NULL.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;

/**
 * Implements the abstract FileDetailsDao by pairing every method with fixed SQL. Callers see whole
 * FileDetails objects, counts or row ids; they never touch statements or cursors.
 */
public final class FileDetailsDaoImpl extends FileDetailsDao {
    /**
     * Uses INSERT OR IGNORE, so an insert that hits a constraint conflict leaves the stored row as
     * it is instead of throwing. insertIfAbsent depends on that silent skip to decide when to fall
     * back to an update.
     */
    public final EntityInsertionAdapter<FileDetails> __insertionAdapterOfFileDetails;
    /**
     * Locates the row to rewrite by the pair id and senderId, so two rows with the same id but
     * different senderId are updated independently.
     */
    public final EntityDeletionOrUpdateAdapter<FileDetails> __updateAdapterOfFileDetails;
    /**
     * One converter instance is shared by both adapters' bind code, by every cursor reader and by
     * updateLikes. The strings it writes must stay parseable by its own parse methods, because
     * rows written earlier are read back through the same calls.
     */
    public final ModelJsonConverter __converters = new ModelJsonConverter();
    /**
     * All transactions, statement compilation and queries go through this database, so nested
     * beginTransaction calls here join the same transaction.
     */
    public final RoomDatabase __db;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and lends the compiled statement through
     * acquire. A caller must bind every placeholder after acquiring and must release when
     * finished, which each method here does in finally so a failed update still frees it.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateLikeCount;
    public final SharedSQLiteStatement __preparedStmtOfUpdateNotifications;
    public final SharedSQLiteStatement __preparedStmtOfUpdateCommentCount;
    /**
     * Deletes every row whose parentId and senderId both match; countByParentAndName is the only
     * method that runs it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByParent;

    /**
     * Only builds adapters and statements; no SQL is compiled or executed until a method first
     * uses one of them.
     */
    public FileDetailsDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFileDetails = new EntityInsertionAdapter<FileDetails>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes placeholder indexes 1 to 20 used by bind below.
                // Adding or moving a column means changing this list, the count of question marks
                // and every bind index together, and doing the same in the update adapter.
                return "INSERT OR IGNORE INTO `file_details` (`id`,`senderId`,`name`,`displayName`,`created`,`modified`,`typeName`,`contentType`,`description`,`length`,`folder`,`parentId`,`appRoot`,`subscriptionToken`,`likeCountResponse`,`commentCount`,`permissions`,`subscribedForNotifications`,`authorName`,`sender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileDetails entity) {
                // Hold the nullable folder and appRoot flags after conversion to 1, 0 or null, so
                // a missing flag can be stored as SQL NULL rather than as false.
                Integer folderValue;
                Integer appRootValue;
                // Each nullable String field is checked first and bound as SQL NULL when absent.
                // The same pattern repeats for every reference-typed column below.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getSenderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getSenderId());
                }
                if (entity.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getName());
                }
                if (entity.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getDisplayName());
                }
                // created and modified are primitive longs on the entity, so they are always bound
                // and never stored as NULL.
                stmt.bindLong(5, entity.getCreated());
                stmt.bindLong(6, entity.getModified());
                if (entity.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getTypeName());
                }
                if (entity.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getContentType());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getDescription());
                }
                // length is a boxed Long: null becomes SQL NULL and any other value is bound
                // as-is, including 0.
                if (entity.getLength() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, entity.getLength().longValue());
                }
                // folder is tri-state: true is stored as 1, false as 0 and null as NULL. The
                // readers map any nonzero integer back to true, so a stored 2 would also read as
                // true.
                Boolean _tmp = entity.getFolder();
                if (_tmp == null) {
                    folderValue = null;
                } else {
                    folderValue = Integer.valueOf(_tmp.booleanValue() ? 1 : 0);
                }
                if (folderValue == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, folderValue.intValue());
                }
                if (entity.getParentId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getParentId());
                }
                // appRoot follows the same tri-state mapping as folder, at placeholder 13.
                Boolean _tmp2 = entity.getAppRoot();
                if (_tmp2 == null) {
                    appRootValue = null;
                } else {
                    appRootValue = Integer.valueOf(_tmp2.booleanValue() ? 1 : 0);
                }
                if (appRootValue == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, appRootValue.intValue());
                }
                if (entity.getSubscriptionToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getSubscriptionToken());
                }
                // The like-count object is stored as the converter's string. Whatever the
                // converter returns for the entity's value decides the column: a null result is
                // stored as NULL.
                String _tmp3 = FileDetailsDaoImpl.this.__converters.serializeLikeCount(entity.getLikeCountResponse());
                if (_tmp3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp3);
                }
                // commentCount is a boxed Integer, widened to long for binding; null is stored as
                // NULL rather than 0.
                if (entity.getCommentCount() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, entity.getCommentCount().intValue());
                }
                String _tmp4 = FileDetailsDaoImpl.this.__converters.serializePermissions(entity.getPermissions());
                if (_tmp4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp4);
                }
                // subscribedForNotifications is a primitive boolean, so the column is always 0 or
                // 1. The readers accordingly read it without a null check.
                stmt.bindLong(18, !entity.getSubscribedForNotifications() ? 0L : 1L);
                if (entity.getAuthorName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.getAuthorName());
                }
                // The sender object goes through the converter at placeholder 20, the last of the
                // insert's columns.
                String _tmp5 = FileDetailsDaoImpl.this.__converters.serializeSenderItem(entity.getSender());
                if (_tmp5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp5);
                }
            }
        };
        // allocated but never kept
        new AtomicBoolean(false);
        this.__updateAdapterOfFileDetails = new EntityDeletionOrUpdateAdapter<FileDetails>(database) {
            @Override
            public String createQuery() {
                // There are 22 placeholders: the first 20 follow the insert's column order for
                // SET, and the last two feed the WHERE. Because id and senderId in SET are bound
                // from the same entity as the WHERE, those two columns are rewritten with their
                // current values and never change. UPDATE OR ABORT makes a constraint violation
                // throw and undo this statement.
                return "UPDATE OR ABORT `file_details` SET `id` = ?,`senderId` = ?,`name` = ?,`displayName` = ?,`created` = ?,`modified` = ?,`typeName` = ?,`contentType` = ?,`description` = ?,`length` = ?,`folder` = ?,`parentId` = ?,`appRoot` = ?,`subscriptionToken` = ?,`likeCountResponse` = ?,`commentCount` = ?,`permissions` = ?,`subscribedForNotifications` = ?,`authorName` = ?,`sender` = ? WHERE `id` = ? AND `senderId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FileDetails entity) {
                Integer folderValue;
                Integer appRootValue;
                // Indexes 1 to 20 must match the insert adapter's bind order exactly, since both
                // write the same columns in the same sequence.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getSenderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getSenderId());
                }
                if (entity.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getName());
                }
                if (entity.getDisplayName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getDisplayName());
                }
                stmt.bindLong(5, entity.getCreated());
                stmt.bindLong(6, entity.getModified());
                if (entity.getTypeName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getTypeName());
                }
                if (entity.getContentType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getContentType());
                }
                if (entity.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getDescription());
                }
                if (entity.getLength() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, entity.getLength().longValue());
                }
                Boolean _tmp = entity.getFolder();
                if (_tmp == null) {
                    folderValue = null;
                } else {
                    folderValue = Integer.valueOf(_tmp.booleanValue() ? 1 : 0);
                }
                if (folderValue == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, folderValue.intValue());
                }
                if (entity.getParentId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.getParentId());
                }
                Boolean _tmp2 = entity.getAppRoot();
                if (_tmp2 == null) {
                    appRootValue = null;
                } else {
                    appRootValue = Integer.valueOf(_tmp2.booleanValue() ? 1 : 0);
                }
                if (appRootValue == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, appRootValue.intValue());
                }
                if (entity.getSubscriptionToken() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getSubscriptionToken());
                }
                String _tmp3 = FileDetailsDaoImpl.this.__converters.serializeLikeCount(entity.getLikeCountResponse());
                if (_tmp3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp3);
                }
                if (entity.getCommentCount() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, entity.getCommentCount().intValue());
                }
                String _tmp4 = FileDetailsDaoImpl.this.__converters.serializePermissions(entity.getPermissions());
                if (_tmp4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp4);
                }
                // Same 0 or 1 mapping as the insert adapter, written without the negation.
                stmt.bindLong(18, entity.getSubscribedForNotifications() ? 1L : 0L);
                if (entity.getAuthorName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, entity.getAuthorName());
                }
                String _tmp5 = FileDetailsDaoImpl.this.__converters.serializeSenderItem(entity.getSender());
                if (_tmp5 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp5);
                }
                // Indexes 21 and 22 bind the key a second time for the WHERE clause. If id or
                // senderId is null, `= NULL` matches no row in SQL, so nothing is updated.
                if (entity.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, entity.getId());
                }
                if (entity.getSenderId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, entity.getSenderId());
                }
            }
        };
        // Replaces only the stored like-count string. The WHERE clause tests id alone, so every
        // row with that id is changed, whatever its senderId.
        this.__preparedStmtOfUpdateLikeCount = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE file_details SET likeCountResponse = ? WHERE id = ?";
            }
        };
        // Sets the notification flag for every row with the given id; the multi-id variant of
        // setSubscribed builds its own SQL instead of reusing this one.
        this.__preparedStmtOfUpdateNotifications = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE file_details SET subscribedForNotifications = ? WHERE id = ?";
            }
        };
        // Overwrites commentCount for every row sharing the id, with no read of the old value, so
        // concurrent increments must be worked out by the caller.
        this.__preparedStmtOfUpdateCommentCount = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE file_details SET commentCount = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteByParent = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM file_details WHERE parentId = ? AND senderId = ?";
            }
        };
    }

    /**
     * Sets subscribedForNotifications to 1 or 0 on every row whose id matches. A null fileId binds
     * NULL, which matches nothing.
     */
    @Override
    public void setSubscribed(String fileId, boolean subscribed) {
        // Room's check that this blocking write is not issued while a suspending Room transaction
        // is in progress outside its own thread.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNotifications.acquire();
        _stmt.bindLong(1, subscribed ? 1L : 0L);
        if (fileId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileId);
        }
        // Binding happens before the transaction opens. The statement is released only after
        // endTransaction, so it goes back to the pool whether the update committed or threw.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNotifications.release(_stmt);
        }
    }

    /**
     * Returns the new row's id, or -1 when INSERT OR IGNORE skipped the row because it conflicted
     * with an existing one.
     */
    @Override
    public long insert(FileDetails entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfFileDetails.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns one id per entity in list order, with -1 at each position that was ignored. All
     * inserts share one transaction, so an exception rolls back the whole list.
     */
    @Override
    public List<Long> insertEntities(List<? extends FileDetails> entities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> _result = this.__insertionAdapterOfFileDetails.insertAndReturnIdsList(entities);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The count of rows changed is discarded, so updating a row that does not exist is a silent
     * no-op.
     */
    @Override
    public void update(FileDetails fileDetails) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfFileDetails.handle(fileDetails);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Applies the update adapter to each entity in turn inside one transaction; one failure rolls
     * back every update in the list.
     */
    @Override
    public void updateEntities(List<? extends FileDetails> entities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfFileDetails.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Acts as an upsert: insert first, then overwrite every column if the insert was ignored.
     * insert and update each open their own transaction, nested inside this one, so both commit
     * together or neither does. For example, if a row with id "a" and senderId "s" already exists,
     * insert returns -1 and update rewrites that row with all of fileDetails's values. The same
     * object passed in is returned; nothing is read back from the table.
     */
    @Override
    public FileDetails insertIfAbsent(final FileDetails fileDetails) {
        this.__db.beginTransaction();
        try {
            // insert is ignored on conflict, so fall back to an update
            if (insert(fileDetails) == -1L) {
                update(fileDetails);
            }
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return fileDetails;
    }

    /**
     * Runs the superclass's insertAllIfAbsent inside one transaction, so the whole list is written
     * atomically or not at all. The list passed in is returned unchanged, cast to
     * List<FileDetails>.
     */
    @Override
    public List<FileDetails> insertAllIfAbsent(final List<? extends FileDetails> list) {
        this.__db.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return (List<FileDetails>) list;
    }

    /**
     * Runs the shared DELETE statement, removing every row whose parentId and senderId both match,
     * and returns the number of rows deleted. parentId goes to placeholder 1 even though it is the
     * second parameter, because the SQL tests parentId first.
     */
    @Override
    public int countByParentAndName(String senderId, String parentId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByParent.acquire();
        if (parentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, parentId);
        }
        if (senderId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, senderId);
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByParent.release(_stmt);
        }
    }

    /**
     * Returns how many rows have both the given senderId and the given parentId. A null argument
     * binds NULL, and `= NULL` never matches, so the count is 0.
     */
    @Override
    public int countByIdAndOwner(String senderId, String parentId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM file_details WHERE senderId =? AND parentId = ?", 2);
        if (senderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, senderId);
        }
        if (parentId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, parentId);
        }
        this.__db.assertNotSuspendingTransaction();
        // This is a blocking query on the calling thread. The cursor is closed and the query
        // object released on every exit path, including when an exception is rethrown.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                int _result = _cursor.getInt(0);
                _cursor.close();
                _statement.release();
                return _result;
            }
            // The zero result is used only if the cursor has no first row.
            int _result2 = 0;
            _cursor.close();
            _statement.release();
            return _result2;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * A suspending lookup that finds the row with the given id and senderId.
     * CoroutinesRoom.execute suspends the caller until the callable finishes, and the
     * CancellationSignal lets coroutine cancellation stop the query. The lookup produces null when
     * no row matches.
     */
    @Override
    public Object findByIdAndName(final String fileId, final String accountId, Continuation<? super FileDetails> $completion) {
        // Placeholder 1 is compared with senderId and receives accountId; placeholder 2 receives
        // fileId. This is the reverse of the parameter order in the signature.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_details WHERE ? = senderId AND id = ?", 2);
        if (accountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accountId);
        }
        if (fileId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, fileId);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<FileDetails>() {
            @Override
            public FileDetails call() throws Exception {
                FileDetails fileDetails;
                Cursor _cursor = DBUtil.query(FileDetailsDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name, because SELECT * follows the table's
                    // column order. A missing column throws here, before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfAppRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "appRoot");
                    int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
                    int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
                    int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
                    int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                    int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    // Only the first row is turned into an object; any further matching rows are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        String _tmpId2 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpSenderId2 = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                        String _tmpName2 = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpDisplayName2 = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
                        long _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        long _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        String _tmpTypeName2 = _cursor.isNull(_cursorIndexOfTypeName) ? null : _cursor.getString(_cursorIndexOfTypeName);
                        String _tmpContentType2 = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
                        String _tmpDescription2 = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        Long _tmpLength2 = _cursor.isNull(_cursorIndexOfLength) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLength));
                        // An integer column becomes a nullable Boolean: NULL gives null, 0 gives
                        // false, and any other value gives true.
                        Integer _tmp2 = _cursor.isNull(_cursorIndexOfFolder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFolder));
                        Boolean _tmpFolder2 = _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0);
                        String _tmpParentId2 = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmp3 = _cursor.isNull(_cursorIndexOfAppRoot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAppRoot));
                        Boolean _tmpAppRoot = _tmp3 == null ? null : Boolean.valueOf(_tmp3.intValue() != 0);
                        String _tmpSubscriptionToken = _cursor.isNull(_cursorIndexOfSubscriptionToken) ? null : _cursor.getString(_cursorIndexOfSubscriptionToken);
                        String _tmp4 = _cursor.isNull(_cursorIndexOfLikeCountResponse) ? null : _cursor.getString(_cursorIndexOfLikeCountResponse);
                        // The stored string, or null for a NULL column, is handed to the
                        // converter; the converter's result for null decides what the entity
                        // receives.
                        LikeCountResponse _tmpLikeCountResponse = FileDetailsDaoImpl.this.__converters.parseLikeCount(_tmp4);
                        Integer _tmpCommentCount = _cursor.isNull(_cursorIndexOfCommentCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCommentCount));
                        String _tmp5 = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = FileDetailsDaoImpl.this.__converters.parsePermissions(_tmp5);
                        boolean _tmpSubscribedForNotifications = _cursor.getInt(_cursorIndexOfSubscribedForNotifications) != 0;
                        String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
                        String _tmp6 = _cursor.isNull(_cursorIndexOfSender) ? null : _cursor.getString(_cursorIndexOfSender);
                        SenderItemResponse _tmpSender = FileDetailsDaoImpl.this.__converters.parseSenderItem(_tmp6);
                        // The arguments must follow the FileDetails constructor's parameter order.
                        // Passing two Strings in swapped positions would compile but store them in
                        // the wrong fields.
                        fileDetails = new FileDetails(_tmpId2, _tmpSenderId2, _tmpName2, _tmpDisplayName2, _tmpCreated, _tmpModified, _tmpTypeName2, _tmpContentType2, _tmpDescription2, _tmpLength2, _tmpFolder2, _tmpParentId2, _tmpAppRoot, _tmpSubscriptionToken, _tmpLikeCountResponse, _tmpCommentCount, _tmpPermissions, _tmpSubscribedForNotifications, _tmpAuthorName, _tmpSender);
                    } else {
                        fileDetails = null;
                    }
                    return fileDetails;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Emits the row with the given id, then re-queries and emits again after every change Room
     * records on file_details, including writes to unrelated rows. Emits null while no row
     * matches. If several rows share the id, the first one returned is used.
     */
    @Override
    public Flow<FileDetails> observeById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_details WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The table list tells Room whose invalidation triggers a new run of call.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"file_details"}, new Callable<FileDetails>() {
            @Override
            public FileDetails call() throws Exception {
                FileDetails fileDetails;
                Cursor _cursor = DBUtil.query(FileDetailsDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
                    int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    int _cursorIndexOfAppRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "appRoot");
                    int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
                    int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
                    int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                    int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    int _cursorIndexOfSubscribedForNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedForNotifications");
                    int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                    int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                    if (_cursor.moveToFirst()) {
                        String _tmpId2 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpSenderId2 = _cursor.isNull(_cursorIndexOfSenderId) ? null : _cursor.getString(_cursorIndexOfSenderId);
                        String _tmpName2 = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpDisplayName2 = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
                        long _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                        long _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                        String _tmpTypeName2 = _cursor.isNull(_cursorIndexOfTypeName) ? null : _cursor.getString(_cursorIndexOfTypeName);
                        String _tmpContentType2 = _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType);
                        String _tmpDescription2 = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        Long _tmpLength2 = _cursor.isNull(_cursorIndexOfLength) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLength));
                        Integer _tmp2 = _cursor.isNull(_cursorIndexOfFolder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFolder));
                        Boolean _tmpFolder2 = _tmp2 == null ? null : Boolean.valueOf(_tmp2.intValue() != 0);
                        String _tmpParentId2 = _cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getString(_cursorIndexOfParentId);
                        Integer _tmp3 = _cursor.isNull(_cursorIndexOfAppRoot) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAppRoot));
                        Boolean _tmpAppRoot = _tmp3 == null ? null : Boolean.valueOf(_tmp3.intValue() != 0);
                        String _tmpSubscriptionToken = _cursor.isNull(_cursorIndexOfSubscriptionToken) ? null : _cursor.getString(_cursorIndexOfSubscriptionToken);
                        String _tmp4 = _cursor.isNull(_cursorIndexOfLikeCountResponse) ? null : _cursor.getString(_cursorIndexOfLikeCountResponse);
                        LikeCountResponse _tmpLikeCountResponse = FileDetailsDaoImpl.this.__converters.parseLikeCount(_tmp4);
                        Integer _tmpCommentCount = _cursor.isNull(_cursorIndexOfCommentCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCommentCount));
                        String _tmp5 = _cursor.isNull(_cursorIndexOfPermissions) ? null : _cursor.getString(_cursorIndexOfPermissions);
                        PermissionsResponse _tmpPermissions = FileDetailsDaoImpl.this.__converters.parsePermissions(_tmp5);
                        boolean _tmpSubscribedForNotifications = _cursor.getInt(_cursorIndexOfSubscribedForNotifications) != 0;
                        String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
                        String _tmp6 = _cursor.isNull(_cursorIndexOfSender) ? null : _cursor.getString(_cursorIndexOfSender);
                        SenderItemResponse _tmpSender = FileDetailsDaoImpl.this.__converters.parseSenderItem(_tmp6);
                        fileDetails = new FileDetails(_tmpId2, _tmpSenderId2, _tmpName2, _tmpDisplayName2, _tmpCreated, _tmpModified, _tmpTypeName2, _tmpContentType2, _tmpDescription2, _tmpLength2, _tmpFolder2, _tmpParentId2, _tmpAppRoot, _tmpSubscriptionToken, _tmpLikeCountResponse, _tmpCommentCount, _tmpPermissions, _tmpSubscribedForNotifications, _tmpAuthorName, _tmpSender);
                    } else {
                        fileDetails = null;
                    }
                    return fileDetails;
                } finally {
                    // Only the cursor is closed here, because call runs again on each change and
                    // needs the same bound query every time.
                    _cursor.close();
                }
            }

            // The query object is released only when this callable is finalized, after the Flow
            // can no longer re-run it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Builds a paging factory for one folder's children belonging to one account. The query is
     * bound once, and every DataSource the factory creates re-runs that same bound query, for
     * example after invalidation.
     */
    @Override
    public DataSource.Factory<Integer, FileDetails> pagingSourceFor(String accountId, String parentFolderId) {
        // Sorting by folder DESC lists folders (1) before files (0), and rows with a NULL folder
        // come last because SQLite sorts NULL lowest. For example, folder "c", file "a" and folder
        // "b" come out as b, c, a.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file_details WHERE ? = senderId AND ? = parentId ORDER BY folder DESC, name ASC", 2);
        if (accountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accountId);
        }
        if (parentFolderId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, parentFolderId);
        }
        return new DataSource.Factory<Integer, FileDetails>() {
            @Override
            public DataSource<Integer, FileDetails> create() {
                return new FileDetailsQuery(FileDetailsDaoImpl.this, FileDetailsDaoImpl.this.__db, _statement, false, true, "file_details");
            }
        };
    }

    /**
     * Emits only the like-count column for the given id, converted back to an object, and re-emits
     * after each change to file_details. Emits null when no row matches; when the column itself is
     * NULL, the converter's result for null is emitted instead.
     */
    @Override
    public Flow<LikeCountResponse> observeLikes(String fileDetailsId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT likeCountResponse FROM file_details WHERE id = ?", 1);
        if (fileDetailsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileDetailsId);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"file_details"}, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                LikeCountResponse _result;
                Cursor _cursor = DBUtil.query(FileDetailsDaoImpl.this.__db, _statement, false, null);
                try {
                    if (!_cursor.moveToFirst()) {
                        _result = null;
                        return _result;
                    }
                    // Column 0 is the only selected column, so no name lookup is needed.
                    String _tmp2 = _cursor.isNull(0) ? null : _cursor.getString(0);
                    LikeCountResponse _result2 = FileDetailsDaoImpl.this.__converters.parseLikeCount(_tmp2);
                    _result = _result2;
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Stores commentCount on every row with that id. Nothing is returned, so the caller cannot
     * tell whether any row matched.
     */
    @Override
    public void updateState(String fileDetailsId, int commentCount) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCommentCount.acquire();
        _stmt.bindLong(1, commentCount);
        if (fileDetailsId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileDetailsId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCommentCount.release(_stmt);
        }
    }

    /**
     * Returns the number of rows changed: 0 when no row has that id, and possibly more than 1
     * because senderId is not tested. The response goes through the same converter the adapters
     * use, so a null result stores NULL.
     */
    @Override
    public int updateLikes(String fileDetailsIds, LikeCountResponse response) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLikeCount.acquire();
        String _tmp = this.__converters.serializeLikeCount(response);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        if (fileDetailsIds == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileDetailsIds);
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLikeCount.release(_stmt);
        }
    }

    /**
     * The SQL is built at runtime because the number of placeholders equals the list size. For
     * example, three ids give "... IN (?,?,?)", with the flag at index 1 and the ids at 2 to 4. A
     * null list throws at ids.size(). An empty list gives "IN ()", which SQLite accepts and which
     * matches no rows. A list longer than SQLite's bound-parameter limit makes compilation fail.
     */
    @Override
    public void setSubscribed(List<String> ids, boolean subscribed) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("UPDATE file_details SET subscribedForNotifications = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Compiled fresh on every call rather than taken from a shared statement, since the SQL
        // text changes with the list size.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        _stmt.bindLong(1, subscribed ? 1L : 0L);
        // Starts at 2 because index 1 already holds the subscribed flag. A null entry binds NULL
        // and matches no row.
        int _argIndex = 2;
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution is wrapped in the transaction; compiling and binding happen before it
        // opens.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
