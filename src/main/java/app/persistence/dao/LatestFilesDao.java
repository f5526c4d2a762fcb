/*
 * Room data access object for the latest_files table, whose rows pair an appId and widgetId with a
 * serialized file list and app response. Writes go through two prepared adapters: an INSERT OR
 * IGNORE insertion and an update keyed on widgetId plus appId. Both bind through the shared
 * converter, and each public write runs in its own database transaction. insertIfAbsent combines
 * the two into an upsert, and findById reads one row back on a coroutine, parsing the stored text
 * with the same converter.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.LatestFiles;

import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LatestFilesDao extends LookupByIdDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LatestFiles> insertionAdapter;

    /**
     * One converter instance is shared by both adapters and the query, so serializing on write and
     * parsing on read go through the same object.
     */
    public final ModelJsonConverter converters = new ModelJsonConverter();

    public final EntityDeletionOrUpdateAdapter<LatestFiles> updateAdapter;

    public LatestFilesDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LatestFiles>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that violates a table constraint instead of failing.
                // insertAndReturnId then reports -1, which insertIfAbsent relies on.
                return "INSERT OR IGNORE INTO `latest_files` (`appId`,`widgetId`,`files`,`app`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LatestFiles entity) {
                // Values are bound by position in the column list of createQuery, 1 to 4, and null
                // strings are bound as SQL NULL.
                if (entity.getAppId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAppId());
                }
                if (entity.getWidgetId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWidgetId());
                }
                final String _tmp = converters.serializeFileDetails(entity.getFiles());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                statement.bindString(4, converters.serializeAppResponse(entity.getApp()));
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LatestFiles>(database) {
            @Override
            public String createQuery() {
                // Positions 1 to 4 set every column, and positions 5 and 6 select the row by
                // widgetId and appId. Because the same entity supplies both, the key columns are
                // rewritten with their own values.
                return "UPDATE OR ABORT `latest_files` SET `appId` = ?,`widgetId` = ?,`files` = ?,`app` = ? WHERE `widgetId` = ? AND `appId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final LatestFiles entity) {
                if (entity.getAppId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAppId());
                }
                if (entity.getWidgetId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWidgetId());
                }
                final String _tmp = converters.serializeFileDetails(entity.getFiles());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                statement.bindString(4, converters.serializeAppResponse(entity.getApp()));
                // The WHERE arguments come in the order widgetId then appId, the reverse of the
                // SET list, to match the placeholders at positions 5 and 6.
                if (entity.getWidgetId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWidgetId());
                }
                if (entity.getAppId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAppId());
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(final LatestFiles entity) {
        // Room rejects this blocking call while a suspending transaction is active on the thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // endTransaction() is in finally, so it runs even when the adapter throws. setTransactionSuccessful() is reached only after
        // the adapter call returns.
        try {
            long result = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(final List<? extends LatestFiles> entityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Ids come back in the order of entityList, with -1 for each row skipped by OR IGNORE.
            List<Long> result = this.insertionAdapter.insertAndReturnIdsList(entityList);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final LatestFiles entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs the UPDATE for one entity. If no row has its widgetId and appId, nothing
            // changes and no error is raised.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(final List<? extends LatestFiles> entityList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows are updated inside one transaction. A failure partway leaves it unmarked as
            // successful, so endTransaction rolls back the earlier updates too.
            this.updateAdapter.handleMultiple(entityList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LatestFiles insertIfAbsent(final LatestFiles entity) {
        this.database.beginTransaction();
        try {
            // A result of -1 is taken to mean that INSERT OR IGNORE skipped the row, and the row
            // is then updated by widgetId and appId. The outer beginTransaction()/setTransactionSuccessful()/endTransaction() wraps both calls, each
            // of which opens its own bracket inside it. The entity passed in is returned, not a
            // re-read row.
            if (insert(entity) == -1) {
                // For example, when the insert is ignored and returns -1, update overwrites files
                // and app on the row with the same widgetId and appId. Any other id means the new
                // row stands and no update runs.
                update(entity);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return entity;
    }

    @Override
    public Object findById(final String widgetId, final Continuation<? super LatestFiles> continuation) {
        final String _sql = "SELECT * FROM latest_files WHERE widgetId =?";
        // acquire takes a pooled statement sized for one argument; release in the finally block
        // hands it back after the read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (widgetId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LatestFiles>() {
            @Override
            public LatestFiles call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column indexes are resolved by name before the row is read, and a missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
                    final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetId");
                    final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
                    final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
                    final LatestFiles _result;
                    if(_cursor.moveToFirst()) {
                        final String _tmpAppId;
                        if (_cursor.isNull(_cursorIndexOfAppId)) {
                            _tmpAppId = null;
                        } else {
                            _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                        }
                        final String _tmpWidgetId;
                        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
                            _tmpWidgetId = null;
                        } else {
                            _tmpWidgetId = _cursor.getString(_cursorIndexOfWidgetId);
                        }
                        final String _tmpFiles;
                        if (_cursor.isNull(_cursorIndexOfFiles)) {
                            _tmpFiles = null;
                        } else {
                            _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
                        }
                        // The stored text, possibly null, goes to the converter to become the file
                        // list; the app column is parsed the same way below.
                        final List<FileDetails> _tmpFilesConverted = converters.parseFileDetailsList(_tmpFiles);
                        final String _tmpApp;
                        if (_cursor.isNull(_cursorIndexOfApp)) {
                            _tmpApp = null;
                        } else {
                            _tmpApp = _cursor.getString(_cursorIndexOfApp);
                        }
                        final AppResponse _tmpAppConverted = converters.parseAppResponse(_tmpApp);
                        _result = new LatestFiles(_tmpAppId,_tmpWidgetId,_tmpFilesConverted,_tmpAppConverted);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor and the statement are released whether mapping succeeds or
                    // throws, so the pooled statement returns to the pool.
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
