/*
 * Stores, reads and deletes comment rows, and fills caller-supplied attachment lists, all through
 * Room on one RoomDatabase. Writes go through prebuilt adapters and shared statements that are
 * created once in the constructor and reused. Each use of a shared statement follows the same
 * order: acquire(), bind, execute inside a transaction, then release(). Reads build a
 * RoomSQLiteQuery for each call and release it with the cursor. __converters turns target types,
 * permissions, like counts and attachment fields into column strings and back. The insert adapter
 * and the update adapter bind the same twelve columns in the same order, and insertIfAbsent nests
 * one inside the other's transaction.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.contact.sync.CommentAttachmentSender;

import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage;
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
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
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Reads and writes the comment table. Every write path brackets its statement with beginTransaction(), setTransactionSuccessful() and
 * endTransaction(). setTransactionSuccessful() runs only after the statement returned normally, and endTransaction() sits in finally so it runs on
 * every exit, including a thrown exception.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentDaoImpl extends CommentDao {
    // The database that every adapter, shared statement and query in this class runs against.
    // Every transaction begins and ends on it.
    public final RoomDatabase __db;

    // Binds a Comment into an INSERT OR IGNORE. A row whose insert is skipped gives back -1 rather
    // than throwing, and insertIfAbsent relies on that.
    public final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;

    // One converter instance shared by the binders and readers. The column text it writes for
    // targetType, permissions and likeCountResponse is the same text its parse methods read back.
    public final ModelJsonConverter __converters = new ModelJsonConverter();

    // Binds a Comment into a full-row UPDATE keyed by the entity's own id. It is used by update,
    // updateEntities and the fallback step in insertIfAbsent.
    public final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;

    // Compiled once and reused. Each updateLikeCount call takes it with acquire() and must hand it
    // back with release() so the next call can reuse it.
    public final SharedSQLiteStatement __likeCountUpdateQuery;

    // Reusable DELETE keyed by id. countChildren runs it, so that method removes rows even though
    // its name suggests counting.
    public final SharedSQLiteStatement __deleteByIdQuery;

    // Reusable DELETE keyed by targetId. countComments runs it and returns how many rows were
    // removed.
    public final SharedSQLiteStatement __deleteByTargetQuery;

    // Builds the insert and update adapters and the three shared statements up front. No SQL runs
    // here; each statement's text is compiled when it is first acquired.
    public CommentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
            @Override
            public String createQuery() {
                // Twelve placeholders in column order. Binding index n must match the n-th column,
                // so adding a column means changing this list and both bind methods together.
                return "INSERT OR IGNORE INTO `comment` (`id`,`targetId`,`targetType`,`authorId`,`created`,`modified`,`message`,`edited`,`isReported`,`permissions`,`likeCountResponse`,`subscriptionToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Comment value) {
                // Each nullable reference column is written with bindNull when absent, because
                // bindString does not accept a null value.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTargetId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTargetId());
                }
                // The enum is stored as the converter's string form. When the converter returns
                // null, the column gets SQL NULL.
                final String _tmp = __converters.targetTypeToString(value.getTargetType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getAuthorId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAuthorId());
                }
                // created and modified are primitive longs, so they are always bound and never
                // NULL.
                stmt.bindLong(5, value.getCreated());
                stmt.bindLong(6, value.getModified());
                if (value.getMessage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMessage());
                }
                final Integer _tmp_1;
                // A nullable Boolean keeps three states here: null goes through bindNull, true is written
                // as 1 and false as 0.
                if (value.getEdited() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getEdited() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Integer _tmp_2;
                if (value.isReported() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.isReported() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                // The permissions object is stored as a single serialized string column. A null
                // result from the converter leaves the column NULL.
                final String _tmp_3 = __converters.serializePermissions(value.getPermissions());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                // The like-count object is also stored as one string. updateLikeCount and
                // loadLikeCount read and write this same column on its own.
                final String _tmp_4 = __converters.serializeLikeCount(value.getLikeCountResponse());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                if (value.getSubscriptionToken() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSubscriptionToken());
                }
            }
        };
        new AtomicBoolean(false);
        // The update adapter updates the row matched by id and leaves it unchanged when no row
        // matches. It does not insert a missing row.
        this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation stops this statement and backs out
                // its changes. The column order matches the insert, so both bind methods bind
                // positions 1 to 12 the same way.
                return "UPDATE OR ABORT `comment` SET `id` = ?,`targetId` = ?,`targetType` = ?,`authorId` = ?,`created` = ?,`modified` = ?,`message` = ?,`edited` = ?,`isReported` = ?,`permissions` = ?,`likeCountResponse` = ?,`subscriptionToken` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Comment value) {
                // Positions 1 to 12 repeat the insert binder exactly. For example, message is
                // always position 7 in both adapters.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTargetId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTargetId());
                }
                final String _tmp = __converters.targetTypeToString(value.getTargetType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getAuthorId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAuthorId());
                }
                stmt.bindLong(5, value.getCreated());
                stmt.bindLong(6, value.getModified());
                if (value.getMessage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMessage());
                }
                final Integer _tmp_1;
                if (value.getEdited() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getEdited() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Integer _tmp_2;
                if (value.isReported() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.isReported() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final String _tmp_3 = __converters.serializePermissions(value.getPermissions());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final String _tmp_4 = __converters.serializeLikeCount(value.getLikeCountResponse());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                if (value.getSubscriptionToken() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSubscriptionToken());
                }
                // Position 13 fills the WHERE clause with the same id bound at position 1. The row
                // is found by its current id, and the id column is rewritten with an equal value.
                if (value.getId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getId());
                }
            }
        };
        // SET takes position 1 and WHERE takes position 2, so updateLikeCount binds the value
        // first and the id second.
        this.__likeCountUpdateQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE comment SET likeCountResponse = ? WHERE id = ?";
                return _query;
            }
        };
        // One placeholder, the comment id. It is run from countChildren.
        this.__deleteByIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comment WHERE id = ?";
                return _query;
            }
        };
        // One placeholder, the target id. It removes every comment attached to that target at
        // once.
        this.__deleteByTargetQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM comment WHERE targetId = ?";
                return _query;
            }
        };
    }

    // Wraps a single insert in its own transaction and returns the new row id. It returns -1 when
    // OR IGNORE skipped the row.
    @Override
    public long insert(final Comment item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // When the id already exists, this returns -1 and does not throw. That is the signal
            // insertIfAbsent checks.
            long _result = __insertionAdapterOfComment.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts the whole list in one transaction. The returned ids follow the list order, with -1
    // for each element that was skipped, so one input of three that hits an existing id gives, for
    // example, [5, -1, 6].
    @Override
    public List<Long> insertEntities(final List<? extends Comment> args) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfComment.insertAndReturnIdsList(args);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Updates one row by id inside its own transaction. When no row has that id, nothing changes
    // and no error is raised.
    @Override
    public void update(final Comment entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the number of rows changed, but this method drops that count and
            // returns void.
            __updateAdapterOfComment.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates every entity in the list under a single transaction, so a throw partway through
    // rolls back the earlier rows as well.
    @Override
    public void updateEntities(final List<? extends Comment> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfComment.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Behaves as an upsert: a new id is inserted, and an existing id has its row overwritten with
    // this entity's values.
    @Override
    public Comment insertIfAbsent(final Comment item) {
        // The insert comes first and the update runs only when the insert was ignored, all inside
        // one outer beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. The same entity instance is returned, not a row read back
        // from the table.
        final Comment entity = (Comment) item;
        // insert and update open their own transactions, which nest inside this one. If the update
        // throws, this bracket ends without success and the insert is rolled back with it.
        __db.beginTransaction();
        try {
            // An ignored insert returns -1, so the existing row is updated instead.
            if (insert(entity) == -1L) {
                update(entity);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return entity;
    }

    // Runs the base class's insertAllIfAbsent inside one transaction here. Any insert and update
    // calls it makes therefore commit or roll back together.
    @Override
    public List<Comment> insertAllIfAbsent(final List<? extends Comment> entities) {
        __db.beginTransaction();
        try {
            super.insertAllIfAbsent(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // The caller's own list is returned, cast to List<Comment>, rather than a list read back
        // from the table.
        return (List<Comment>) entities;
    }

    // Executes DELETE ... WHERE targetId = ? and returns the number of rows deleted. For example,
    // three comments on target "t1" give 3 and leave none behind.
    @Override
    public int countComments(final String targetId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __deleteByTargetQuery.acquire();
        // A null targetId binds NULL. Because targetId = NULL is never true in SQL, that case
        // deletes nothing and returns 0.
        if (targetId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, targetId);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete reports the count of rows affected by this statement only, not
            // by earlier statements in the transaction.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // The statement taken from acquire() is handed back through release() in finally, after endTransaction(), on
            // every exit.
            __db.endTransaction();
            __deleteByTargetQuery.release(_stmt);
        }
    }

    // Executes DELETE ... WHERE id = ? and returns how many rows were removed. It returns 0 when
    // no row has that id.
    @Override
    public int countChildren(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __deleteByIdQuery.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            // The count comes from the delete itself, so a second call with the same id returns 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __deleteByIdQuery.release(_stmt);
        }
    }

    // Loads one comment by id and returns null when no row matches.
    @Override
    public Comment findComment(final String id) {
        final String _sql = "SELECT * FROM comment WHERE id = ?";
        // RoomSQLiteQuery.acquire reuses pooled query objects. The matching release() in finally
        // returns this one to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is looked up by name and throws when the column is absent, so a schema
            // change shows up here as an exception instead of a misread field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetId");
            final int _cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(_cursor, "targetType");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
            final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isReported");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfLikeCountResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCountResponse");
            final int _cursorIndexOfSubscriptionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionToken");
            final Comment _result;
            // Only the first row is read. Any further rows matching the same id are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTargetId)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTargetId);
                }
                final TargetTypeEnum _tmp_2;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTargetType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTargetType);
                }
                Objects.requireNonNull(__converters);
                // valueOf throws IllegalArgumentException when the stored text is not a constant
                // name of TargetTypeEnum. Only a NULL column maps to null.
                _tmp_2 = _tmp_3 != null ? TargetTypeEnum.valueOf(_tmp_3) : null;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final long _tmpCreated;
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                final long _tmpModified;
                _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfMessage);
                }
                final Boolean _tmpEdited;
                final Integer _tmp_6;
                // Booleans are read back as stored: NULL stays null, 0 becomes false, and any
                // other integer becomes true. For example, a stored 1 gives true.
                if (_cursor.isNull(_cursorIndexOfEdited)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfEdited);
                }
                if (_tmp_6 == null) {
                    _tmpEdited = null;
                } else {
                    _tmpEdited = _tmp_6 != 0;
                }
                final Boolean _tmpIsReported;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfIsReported)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsReported);
                }
                if (_tmp_7 == null) {
                    _tmpIsReported = null;
                } else {
                    _tmpIsReported = _tmp_7 != 0;
                }
                final PermissionsResponse _tmpPermissions;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfPermissions);
                }
                // A NULL column reaches parsePermissions as null, and the converter decides what
                // that becomes.
                _tmpPermissions = __converters.parsePermissions(_tmp_8);
                final LikeCountResponse _tmpLikeCountResponse;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfLikeCountResponse)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfLikeCountResponse);
                }
                // Same scheme as permissions: the raw column string, or null, goes to the
                // converter unchanged.
                _tmpLikeCountResponse = __converters.parseLikeCount(_tmp_9);
                final String _tmpSubscriptionToken;
                if (_cursor.isNull(_cursorIndexOfSubscriptionToken)) {
                    _tmpSubscriptionToken = null;
                } else {
                    _tmpSubscriptionToken = _cursor.getString(_cursorIndexOfSubscriptionToken);
                }
                // Arguments must follow the Comment constructor's order. The reads above happen in
                // that order so that each value lines up with its parameter.
                _result = new Comment(_tmp,_tmp_1,_tmp_2,_tmp_4,_tmpCreated,_tmpModified,_tmp_5,_tmpEdited,_tmpIsReported,_tmpPermissions,_tmpLikeCountResponse,_tmpSubscriptionToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released on every exit, including a throw from
            // valueOf.
            _cursor.close();
            _statement.release();
        }
    }

    // Counts comments whose targetId and targetType both match. The type is converted with the
    // same converter used when rows are written, so the stored text compares equal.
    @Override
    public int countLikes(final String targetId, final TargetTypeEnum type) {
        final String _sql = "SELECT COUNT(*) FROM comment WHERE targetId = ? AND targetType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (targetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, targetId);
        }
        _argIndex = 2;
        // A type that converts to null binds NULL, which no row can equal in SQL, so the count is
        // 0.
        final String _tmp = __converters.targetTypeToString(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even when nothing matches, so this normally reads 0 from
            // the row itself. The else branch covers the case of no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds a paged source of comments for one target, newest first, each paired with its
    // author's sender row.
    @Override
    public DataSource.Factory<Integer, CommentAttachmentSender> pagedLikes(final String targetId,
            final TargetTypeEnum type) {
        // Every column gets a comment_ or sender_ prefix because both tables have id, created and
        // modified. LEFT JOIN keeps comments that have no matching sender, and their sender_
        // columns come back NULL.
        final String _sql = "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetType AS comment_targetType, comment.authorId AS comment_authorId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.authorId = sender.id WHERE comment.targetType = ? AND comment.targetId = ? ORDER BY comment.created DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The placeholders here come in the order targetType, then targetId, which is the reverse
        // of countLikes. Binding follows the SQL order, not the parameter order.
        final String _tmp = __converters.targetTypeToString(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (targetId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, targetId);
        }
        // The bound statement is captured once, and every DataSource this factory creates runs
        // that same query and arguments.
        return new DataSource.Factory<Integer, CommentAttachmentSender>() {
            @Override
            public DataSource create() {
                // Hands the mapper this DAO, the database, the prepared query and the names
                // attachment, comment and sender. The mapper turns each joined row into a
                // CommentAttachmentSender.
                return new CommentRelationMapper(CommentDaoImpl.this, __db, _statement, true, true, "attachment", "comment", "sender");
            }
        };
    }

    // Suspending read of only the like-count column. The Object return is the Kotlin coroutine
    // convention: it is either the result or the suspended marker, and the value is delivered
    // through continuation.
    @Override
    public Object loadLikeCount(final String id, final Continuation<? super LikeCountResponse> continuation) {
        final String _sql = "SELECT likeCountResponse FROM comment WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag means no transaction is opened, because the work is a single SELECT.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LikeCountResponse>() {
            @Override
            public LikeCountResponse call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final LikeCountResponse _result;
                    // Returns null when no row has the id. A row whose column is NULL still goes
                    // to parseLikeCount with null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        _result = __converters.parseLikeCount(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The release happens inside call(), after the query has run on the coroutine,
                    // not when loadLikeCount returns.
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Overwrites only the like-count column of one comment and returns the number of rows changed.
    // That count is 0 when commentId matches nothing.
    @Override
    public int updateLikeCount(final String commentId, final LikeCountResponse value) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __likeCountUpdateQuery.acquire();
        int _argIndex = 1;
        // The value is serialized by the same converter the insert binder uses, so findComment and
        // loadLikeCount can parse it back.
        final String _tmp = __converters.serializeLikeCount(value);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (commentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, commentId);
        }
        __db.beginTransaction();
        try {
            // Runs under its own transaction. setTransactionSuccessful is reached only when the
            // update returns without throwing.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __likeCountUpdateQuery.release(_stmt);
        }
    }

    // For each channelId key in the map, appends every attachment row with that channelId to the
    // key's list. It returns nothing, and the results arrive through the lists passed in.
    public final void loadAttachmentsByChannelIds(final ArrayMap<String, ArrayList<Attachment>> map) {
        // The batch size matches SQLite's long-standing default cap of 999 bound parameters for
        // each statement, because each key becomes one parameter.
        final int _limit = 999;
        Set<String> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are handled in batches of at most 999 keys.
        if (map.size() > _limit) {
            // For example, 2500 keys are split into sub-maps of 999, 999 and 502 keys, each
            // queried by a recursive call.
            ArrayMap<String, ArrayList<Attachment>> _tmpInnerMap = new ArrayMap<>(_limit);
            int _mapIndex = 0;
            int _limitIndex = 0;
            while (_mapIndex < map.size()) {
                _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
                _mapIndex++;
                _limitIndex++;
                if (_limitIndex == _limit) {
                    // The sub-map holds the caller's own list objects, so rows found in the
                    // recursive call land in the caller's lists.
                    loadAttachmentsByChannelIds(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<>(_limit);
                    _limitIndex = 0;
                }
            }
            if (_limitIndex > 0) {
                loadAttachmentsByChannelIds(_tmpInnerMap);
            }
            return;
        }
        // The statement is built with one placeholder per key. Three keys, for example, give IN
        // (?,?,?).
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName` FROM `attachment` WHERE `channelId` IN (");
        int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // There is one placeholder per key, bound in the key set's iteration order. A null key
        // goes through bindNull.
        int _argCount = 0 + _inputSize;
        // The argument count must equal the placeholder count, or binding past the end fails.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // When the result has no channelId column, rows cannot be matched to keys, so the
            // method returns without filling anything.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOriginalMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "originalMimeType");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localUri");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
            final int _cursorIndexOfStorageAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "storageAvailable");
            final int _cursorIndexOfWebViewLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webViewLink");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows are matched to lists through the channelId value. A row whose value is not
                // a key in this map is skipped.
                ArrayList<Attachment> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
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
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpOriginalMimeType;
                    if (_cursor.isNull(_cursorIndexOfOriginalMimeType)) {
                        _tmpOriginalMimeType = null;
                    } else {
                        _tmpOriginalMimeType = _cursor.getString(_cursorIndexOfOriginalMimeType);
                    }
                    final AttachmentType _tmpContentType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContentType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContentType);
                    }
                    // The contentType and storage text columns go through the shared converters. A
                    // NULL column reaches them as null.
                    _tmpContentType = __converters.parseAttachmentType(_tmp);
                    final Long _tmpLength;
                    if (_cursor.isNull(_cursorIndexOfLength)) {
                        _tmpLength = null;
                    } else {
                        _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                    }
                    final Long _tmpCreated;
                    if (_cursor.isNull(_cursorIndexOfCreated)) {
                        _tmpCreated = null;
                    } else {
                        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                    }
                    final Long _tmpModified;
                    if (_cursor.isNull(_cursorIndexOfModified)) {
                        _tmpModified = null;
                    } else {
                        _tmpModified = _cursor.getLong(_cursorIndexOfModified);
                    }
                    final String _tmpDownloadUrl;
                    if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                        _tmpDownloadUrl = null;
                    } else {
                        _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                    }
                    final String _tmpLocalUri;
                    if (_cursor.isNull(_cursorIndexOfLocalUri)) {
                        _tmpLocalUri = null;
                    } else {
                        _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
                    }
                    final String _tmpFileId;
                    if (_cursor.isNull(_cursorIndexOfFileId)) {
                        _tmpFileId = null;
                    } else {
                        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                    }
                    final AttachmentStorage _tmpStorage;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfStorage)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfStorage);
                    }
                    _tmpStorage = __converters.parseAttachmentStorage(_tmp_1);
                    final Boolean _tmpStorageAvailable;
                    // Same three-state Boolean mapping as for comments: NULL gives null, 0 gives
                    // false, and anything else gives true.
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfStorageAvailable)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfStorageAvailable);
                    }
                    if (_tmp_2 == null) {
                        _tmpStorageAvailable = null;
                    } else {
                        _tmpStorageAvailable = _tmp_2 != 0;
                    }
                    final String _tmpWebViewLink;
                    if (_cursor.isNull(_cursorIndexOfWebViewLink)) {
                        _tmpWebViewLink = null;
                    } else {
                        _tmpWebViewLink = _cursor.getString(_cursorIndexOfWebViewLink);
                    }
                    final Integer _tmpWidth;
                    if (_cursor.isNull(_cursorIndexOfWidth)) {
                        _tmpWidth = null;
                    } else {
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                    }
                    final Integer _tmpHeight;
                    if (_cursor.isNull(_cursorIndexOfHeight)) {
                        _tmpHeight = null;
                    } else {
                        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                    }
                    final String _tmpDisplayName;
                    if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                        _tmpDisplayName = null;
                    } else {
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                    }
                    // Argument order must match the Attachment constructor, which is the same as
                    // the SELECT column order above.
                    final Attachment _item_1 = new Attachment(_tmpId,_tmpServerId,_tmpChannelId,_tmpName,_tmpOriginalMimeType,_tmpContentType,_tmpLength,_tmpCreated,_tmpModified,_tmpDownloadUrl,_tmpLocalUri,_tmpFileId,_tmpStorage,_tmpStorageAvailable,_tmpWebViewLink,_tmpWidth,_tmpHeight,_tmpDisplayName);
                    // Rows are appended, and the list's existing contents are kept. Passing the
                    // same lists twice therefore adds each attachment twice.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // The cursor is closed on every exit, including the early return when channelId is
            // missing.
            _cursor.close();
        }
    }
}
