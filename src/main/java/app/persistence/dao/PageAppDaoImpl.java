/*
 * Stores and reads app records in the page_apps SQLite table through Room, turning each
 * AppResponse into fourteen columns and back. The constructor builds three reusable statement
 * holders on one RoomDatabase: an insert-or-ignore adapter, an update-by-id adapter and a
 * delete-by-sender statement. The blocking write methods run these inside transactions on the
 * calling thread, and insertIfAbsent chains insert and update inside one outer transaction so an
 * existing row is overwritten instead of skipped. Reads bind their argument into a pooled query
 * and map each cursor row by column name; they either return once through a coroutine or re-run as
 * a Flow whenever page_apps changes. Permissions and settings objects are written as strings and
 * parsed back by one shared converter instance.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.migrations.ModelJsonConverter;

import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;


public final class PageAppDaoImpl extends AppDao {
    /**
     * Database that every adapter and query runs against; the write methods also open, mark and
     * end their transactions on it.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR IGNORE statement for reuse; its insert calls return -1 for a row skipped
     * by a conflict, and insertIfAbsent depends on that value to choose an update.
     */
    public final EntityInsertionAdapter<AppResponse> __insertionAdapterOfAppResponse;
    /**
     * Used by both adapters and all three readers, so the same object writes and parses the
     * _permissions and settings columns; the write and read sides stay in step only because both
     * go through this one converter.
     */
    public final ModelJsonConverter __appCategoryConverterFromUtils = new ModelJsonConverter();
    /**
     * Rewrites all fourteen columns of the row whose id equals the entity's id; the id is bound
     * twice, once as the new value and once for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<AppResponse> __updateAdapterOfAppResponse;
    /**
     * Pooled DELETE statement that deleteApp acquires and releases around each call, so the
     * compiled statement can be reused instead of rebuilt.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteApp;

    /**
     * Only creates the statement holders; Room compiles each SQL string when the holder is first
     * acquired, not here.
     */
    public PageAppDaoImpl(final RoomDatabase database) {
        __db = database;
        __insertionAdapterOfAppResponse = new EntityInsertionAdapter<AppResponse>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE turns a conflicting row into a silent no-op rather than an error. The
                // column order in this string fixes the 1-based positions that bind uses below, so
                // the two must change together.
                return "INSERT OR IGNORE INTO `page_apps` (`id`,`key`,`displayName`,`slug`,`typeName`,`active`,`senderId`,`senderSlug`,`senderType`,`senderName`,`rootFolderId`,`_permissions`,`group`,`settings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppResponse value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDisplayName());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSlug());
                }
                if (value.getTypeName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTypeName());
                }
                // active is a primitive boolean with no null case and is stored as 1 or 0; the
                // readers turn any nonzero value back into true, so the pair round-trips exactly.
                final int _tmp = value.getActive() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (value.getSenderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSenderId());
                }
                if (value.getSenderSlug() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSenderSlug());
                }
                if (value.getSenderType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSenderType());
                }
                if (value.getSenderName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSenderName());
                }
                if (value.getRootFolderId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getRootFolderId());
                }
                // Permissions are serialized only when present, so the converter is never handed
                // null on the write side and a missing object stores NULL at position 12.
                final AppPermissionResponse _tmpPermissions = value.get_permissions();
                final String _tmp_1 = _tmpPermissions == null ? null : __appCategoryConverterFromUtils.serializeAppPermissions(_tmpPermissions);
                if (_tmp_1 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_1);
                }
                if (value.getGroup() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroup());
                }
                // Settings follow the same pattern at position 14: no object means no serializer
                // call and a NULL column.
                final AppSettingsResponse _tmpSettings = value.getSettings();
                final String _tmp_2 = _tmpSettings == null ? null : __appCategoryConverterFromUtils.serializeAppSettings(_tmpSettings);
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_2);
                }
            }
        };
        new AtomicBoolean(false);
        __updateAdapterOfAppResponse = new EntityDeletionOrUpdateAdapter<AppResponse>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict roll back this statement and throw, unlike
                // the insert adapter, which ignores it. Since id appears in both SET and WHERE
                // with the same value, a row cannot get a new id through this adapter.
                return "UPDATE OR ABORT `page_apps` SET `id` = ?,`key` = ?,`displayName` = ?,`slug` = ?,`typeName` = ?,`active` = ?,`senderId` = ?,`senderSlug` = ?,`senderType` = ?,`senderName` = ?,`rootFolderId` = ?,`_permissions` = ?,`group` = ?,`settings` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppResponse value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDisplayName());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSlug());
                }
                if (value.getTypeName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getTypeName());
                }
                final int _tmp = value.getActive() ? 1 : 0;
                statement.bindLong(6, _tmp);
                if (value.getSenderId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSenderId());
                }
                if (value.getSenderSlug() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSenderSlug());
                }
                if (value.getSenderType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSenderType());
                }
                if (value.getSenderName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSenderName());
                }
                if (value.getRootFolderId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getRootFolderId());
                }
                final AppPermissionResponse _tmpPermissions = value.get_permissions();
                final String _tmp_1 = _tmpPermissions == null ? null : __appCategoryConverterFromUtils.serializeAppPermissions(_tmpPermissions);
                if (_tmp_1 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_1);
                }
                if (value.getGroup() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroup());
                }
                final AppSettingsResponse _tmpSettings = value.getSettings();
                final String _tmp_2 = _tmpSettings == null ? null : __appCategoryConverterFromUtils.serializeAppSettings(_tmpSettings);
                if (_tmp_2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_2);
                }
                // Position 15 feeds WHERE `id` = ?; when id is null the SQL comparison is never
                // true, so no row changes and no error is raised.
                if (value.getId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getId());
                }
            }
        };
        new AtomicBoolean(false);
        __preparedStmtOfDeleteApp = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder _builder = new StringBuilder();
                // senderId is the only filter, so every row of that sender is removed, whether
                // active or not.
                _builder.append("DELETE FROM page_apps WHERE senderId = ?");
                return _builder.toString();
            }
        };
    }

    @Override
    public long insert(final AppResponse entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfAppResponse.insertAndReturnId(entity);
            // Marking success before endTransaction in finally is what commits; if the adapter
            // throws, this line is skipped and the transaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(final List<? extends AppResponse> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfAppResponse.insertAndReturnIdsList(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AppResponse entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAppResponse.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEntities(final List<? extends AppResponse> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfAppResponse.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AppResponse insertIfAbsent(final AppResponse entity) {
        __db.beginTransaction();
        try {
            // insert is ignored for an existing row, so fall back to an update
            if (insert(entity) == -1L) {
                update(entity);
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // The argument is returned as it is; nothing is read back from the database into it.
        return entity;
    }

    @Override
    public List<AppResponse> insertAllIfAbsent(final List<? extends AppResponse> entities) {
        __db.beginTransaction();
        try {
            super.insertAllIfAbsent(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        // The result is the same list object that was passed in, cast to List<AppResponse>, not a
        // reloaded copy.
        return (List<AppResponse>) entities;
    }

    @Override
    public Object deleteApp(final String senderId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens before the transaction opens; the statement is the shared pooled
                // one, so it must be released on every path.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApp.acquire();
                if (senderId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, senderId);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Release comes after endTransaction inside finally, so the pooled statement
                    // is returned even when the delete throws.
                    __preparedStmtOfDeleteApp.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<AppResponse>> observeBySender(final String senderId) {
        // Acquired and bound once outside the callable, because every re-run of the Flow reuses
        // this same bound statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_apps WHERE senderId = ? AND active = 1", 1);
        if (senderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, senderId);
        }
        // The false argument keeps the query out of a transaction; the table array names page_apps
        // as the only table whose changes trigger a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"page_apps"}, new Callable<List<AppResponse>>() {
            @Override
            public List<AppResponse> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run, so the mapping does not
                    // depend on the column order that SELECT * returns; a missing column makes
                    // getColumnIndexOrThrow throw.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfSenderSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "senderSlug");
                    final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    final int _cursorIndexOfRootFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootFolderId");
                    final int _cursorIndexOf_permissions = CursorUtil.getColumnIndexOrThrow(_cursor, "_permissions");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
                    // Sized from the cursor's row count; zero rows give an empty list, never null.
                    final List<AppResponse> _result = new ArrayList<AppResponse>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppResponse _item;
                        final String _tmpId;
                        // Each string column is checked with isNull before getString, because the
                        // Cursor contract leaves getString on a NULL column
                        // implementation-defined.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final boolean _tmpActive;
                        final int _tmp;
                        // No isNull check here: active is read as an int, and any nonzero value
                        // maps to true.
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpSenderSlug;
                        if (_cursor.isNull(_cursorIndexOfSenderSlug)) {
                            _tmpSenderSlug = null;
                        } else {
                            _tmpSenderSlug = _cursor.getString(_cursorIndexOfSenderSlug);
                        }
                        final String _tmpSenderType;
                        if (_cursor.isNull(_cursorIndexOfSenderType)) {
                            _tmpSenderType = null;
                        } else {
                            _tmpSenderType = _cursor.getString(_cursorIndexOfSenderType);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmpRootFolderId;
                        if (_cursor.isNull(_cursorIndexOfRootFolderId)) {
                            _tmpRootFolderId = null;
                        } else {
                            _tmpRootFolderId = _cursor.getString(_cursorIndexOfRootFolderId);
                        }
                        final AppPermissionResponse _tmp_1;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOf_permissions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOf_permissions);
                        }
                        // parseAppPermissions is called even when the column is NULL, so the
                        // converter alone decides what a missing permissions value becomes.
                        _tmp_1 = __appCategoryConverterFromUtils.parseAppPermissions(_tmp_2);
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        }
                        final AppSettingsResponse _tmp_3;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSettings)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
                        }
                        // Same as permissions: a NULL settings column reaches parseAppSettings as
                        // a null string.
                        _tmp_3 = __appCategoryConverterFromUtils.parseAppSettings(_tmp_4);
                        // Arguments follow the table's column order. Reordering the AppResponse
                        // constructor parameters would require changing this call in all three
                        // readers.
                        _item = new AppResponse(_tmpId,_tmpKey,_tmpDisplayName,_tmpSlug,_tmpTypeName,_tmpActive,_tmpSenderId,_tmpSenderSlug,_tmpSenderType,_tmpSenderName,_tmpRootFolderId,_tmp_1,_tmpGroup,_tmp_3);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor in finally frees it even if mapping throws; the statement
                    // stays open for the next re-run of the Flow.
                    _cursor.close();
                }
            }

            // The bound statement goes back to the pool only when this callable is garbage
            // collected, since the Flow may call call() any number of times before then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object loadBySender(final String senderId, final Continuation<? super List<AppResponse>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_apps WHERE senderId = ? AND active = 1", 1);
        if (senderId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, senderId);
        }
        // Passing this signal lets cancellation of the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false again keeps the read out of a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppResponse>>() {
            @Override
            public List<AppResponse> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfSenderSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "senderSlug");
                    final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    final int _cursorIndexOfRootFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootFolderId");
                    final int _cursorIndexOf_permissions = CursorUtil.getColumnIndexOrThrow(_cursor, "_permissions");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
                    // Same name-based column mapping as observeBySender, building one AppResponse
                    // per row in cursor order.
                    final List<AppResponse> _result = new ArrayList<AppResponse>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppResponse _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        // Nonzero means true, matching the 1 or 0 written by both adapters.
                        _tmpActive = _tmp != 0;
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpSenderSlug;
                        if (_cursor.isNull(_cursorIndexOfSenderSlug)) {
                            _tmpSenderSlug = null;
                        } else {
                            _tmpSenderSlug = _cursor.getString(_cursorIndexOfSenderSlug);
                        }
                        final String _tmpSenderType;
                        if (_cursor.isNull(_cursorIndexOfSenderType)) {
                            _tmpSenderType = null;
                        } else {
                            _tmpSenderType = _cursor.getString(_cursorIndexOfSenderType);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmpRootFolderId;
                        if (_cursor.isNull(_cursorIndexOfRootFolderId)) {
                            _tmpRootFolderId = null;
                        } else {
                            _tmpRootFolderId = _cursor.getString(_cursorIndexOfRootFolderId);
                        }
                        final AppPermissionResponse _tmp_1;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOf_permissions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOf_permissions);
                        }
                        // The converter receives null for a NULL permissions column, as in the
                        // other readers.
                        _tmp_1 = __appCategoryConverterFromUtils.parseAppPermissions(_tmp_2);
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        }
                        final AppSettingsResponse _tmp_3;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSettings)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
                        }
                        // The settings string, possibly null, is handed to the converter
                        // unchanged.
                        _tmp_3 = __appCategoryConverterFromUtils.parseAppSettings(_tmp_4);
                        _item = new AppResponse(_tmpId,_tmpKey,_tmpDisplayName,_tmpSlug,_tmpTypeName,_tmpActive,_tmpSenderId,_tmpSenderSlug,_tmpSenderType,_tmpSenderName,_tmpRootFolderId,_tmp_1,_tmpGroup,_tmp_3);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Unlike the Flow readers, the statement is released right after its single
                    // run, inside finally, so it returns to the pool even when the query throws.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<AppResponse> observeById(final String id) {
        // AND binds tighter than OR, so this reads as id = ? OR (slug = ? AND active = 1): a row
        // matched by id is returned whether it is active or not, while a row matched by slug must
        // be active. == is SQLite's alternate spelling of =.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM page_apps WHERE id = ? OR slug == ? and active = 1", 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // The same argument fills both placeholders, so one string can name either an id or a
        // slug. Example: "chat" finds the row with id "chat", or an active row with slug "chat".
        if (id == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, id);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[] {"page_apps"}, new Callable<AppResponse>() {
            @Override
            public AppResponse call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Same name-based index lookup as the list readers; a missing column throws
                    // before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
                    final int _cursorIndexOfSenderSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "senderSlug");
                    final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
                    final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
                    final int _cursorIndexOfRootFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "rootFolderId");
                    final int _cursorIndexOf_permissions = CursorUtil.getColumnIndexOrThrow(_cursor, "_permissions");
                    final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
                    final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
                    final AppResponse _result;
                    // Only the first row is mapped. Without ORDER BY, SQL does not fix which row
                    // comes first when several rows match.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpDisplayName;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmpDisplayName = null;
                        } else {
                            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        final String _tmpSlug;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmpSlug = null;
                        } else {
                            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmpTypeName;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmpTypeName = null;
                        } else {
                            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final boolean _tmpActive;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        // Nonzero is true, the same rule the other readers use.
                        _tmpActive = _tmp != 0;
                        final String _tmpSenderId;
                        if (_cursor.isNull(_cursorIndexOfSenderId)) {
                            _tmpSenderId = null;
                        } else {
                            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                        }
                        final String _tmpSenderSlug;
                        if (_cursor.isNull(_cursorIndexOfSenderSlug)) {
                            _tmpSenderSlug = null;
                        } else {
                            _tmpSenderSlug = _cursor.getString(_cursorIndexOfSenderSlug);
                        }
                        final String _tmpSenderType;
                        if (_cursor.isNull(_cursorIndexOfSenderType)) {
                            _tmpSenderType = null;
                        } else {
                            _tmpSenderType = _cursor.getString(_cursorIndexOfSenderType);
                        }
                        final String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }
                        final String _tmpRootFolderId;
                        if (_cursor.isNull(_cursorIndexOfRootFolderId)) {
                            _tmpRootFolderId = null;
                        } else {
                            _tmpRootFolderId = _cursor.getString(_cursorIndexOfRootFolderId);
                        }
                        final AppPermissionResponse _tmp_1;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOf_permissions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOf_permissions);
                        }
                        // The converter decides the value for a NULL permissions column here too.
                        _tmp_1 = __appCategoryConverterFromUtils.parseAppPermissions(_tmp_2);
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroup)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                        }
                        final AppSettingsResponse _tmp_3;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfSettings)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
                        }
                        _tmp_3 = __appCategoryConverterFromUtils.parseAppSettings(_tmp_4);
                        _result = new AppResponse(_tmpId,_tmpKey,_tmpDisplayName,_tmpSlug,_tmpTypeName,_tmpActive,_tmpSenderId,_tmpSenderSlug,_tmpSenderType,_tmpSenderName,_tmpRootFolderId,_tmp_1,_tmpGroup,_tmp_3);
                    } else {
                        // No matching row yields null, which the Flow emits as an ordinary value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only at finalize, for the same reason as in observeBySender: the Flow
                // keeps re-running this bound statement until the callable is collected.
                _statement.release();
            }
        });
    }
}
