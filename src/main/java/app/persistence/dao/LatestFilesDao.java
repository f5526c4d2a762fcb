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

/**
 * Reads and writes rows of latest_files. Updates find a row by widgetId and appId together, while
 * findById matches on widgetId alone.
 */
public final class LatestFilesDao extends LookupByIdDao<LatestFiles> {
    public final t2.w.q database;

    public final t2.w.k<LatestFiles> insertionAdapter;

    public final ModelJsonConverter converters = new ModelJsonConverter();

    public final t2.w.j<LatestFiles> updateAdapter;

    public LatestFilesDao(final t2.w.q database) {
        this.database = database;
        // Conflicting inserts are ignored rather than failing; upsert relies on this to fall back
        // to an update.
        this.insertionAdapter = new t2.w.k<LatestFiles>(database) {
            @Override
            public String b() {
                return "INSERT OR IGNORE INTO `latest_files` (`appId`,`widgetId`,`files`,`app`) VALUES (?,?,?,?)";
            }

            @Override
            public void d(final t2.z.a.f statement, final LatestFiles entity) {
                // Placeholders 1 to 4 follow the column list appId, widgetId, files, app. A null
                // id or a null joined file text is bound as SQL NULL.
                if (entity.appId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.appId);
                }
                if (entity.widgetId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.widgetId);
                }
                // The files column holds the single string from joinFileDetails. findById reads it
                // back through parseFileDetailsList.
                final String _tmp = converters.joinFileDetails(entity.files);
                if (_tmp == null) {
                    statement.S(3);
                } else {
                    statement.F(3, _tmp);
                }
                statement.F(4, converters.serializeAppResponse(entity.app));
            }
        };
        this.updateAdapter = new t2.w.j<LatestFiles>(database) {
            @Override
            public String b() {
                // UPDATE OR ABORT aborts the statement on a constraint conflict. A NULL widgetId
                // or appId in the WHERE clause never equals anything in SQL, so such an entity
                // updates no row.
                return "UPDATE OR ABORT `latest_files` SET `appId` = ?,`widgetId` = ?,`files` = ?,`app` = ? WHERE `widgetId` = ? AND `appId` = ?";
            }

            @Override
            public void d(final t2.z.a.f statement, final LatestFiles entity) {
                if (entity.appId == null) {
                    statement.S(1);
                } else {
                    statement.F(1, entity.appId);
                }
                if (entity.widgetId == null) {
                    statement.S(2);
                } else {
                    statement.F(2, entity.widgetId);
                }
                final String _tmp = converters.joinFileDetails(entity.files);
                if (_tmp == null) {
                    statement.S(3);
                } else {
                    statement.F(3, _tmp);
                }
                statement.F(4, converters.serializeAppResponse(entity.app));
                // Placeholders 5 and 6 fill the WHERE clause in its own order, widgetId before
                // appId. This is the reverse of placeholders 1 and 2.
                if (entity.widgetId == null) {
                    statement.S(5);
                } else {
                    statement.F(5, entity.widgetId);
                }
                if (entity.appId == null) {
                    statement.S(6);
                } else {
                    statement.F(6, entity.appId);
                }
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public long insert(final LatestFiles entity) {
        this.database.b();
        this.database.c();
        // h() is in finally, so it runs even when the adapter throws. p() is reached only after
        // the adapter call returns.
        try {
            long result = this.insertionAdapter.f(entity);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(final List<? extends LatestFiles> entityList) {
        this.database.b();
        this.database.c();
        try {
            List<Long> result = this.insertionAdapter.g(entityList);
            this.database.p();
            return result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(final LatestFiles entity) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(entity);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(final List<? extends LatestFiles> entityList) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(entityList);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public LatestFiles upsert(final LatestFiles entity) {
        this.database.c();
        try {
            // A result of -1 is taken to mean that INSERT OR IGNORE skipped the row, and the row
            // is then updated by widgetId and appId. The outer c()/p()/h() wraps both calls, each
            // of which opens its own bracket inside it. The entity passed in is returned, not a
            // re-read row.
            if (insert(entity) == -1) {
                update(entity);
            }
            this.database.p();
        } finally {
            this.database.h();
        }
        return entity;
    }

    @Override
    public Object findById(final String widgetId, final y2.y.d<? super LatestFiles> continuation) {
        // A null widgetId binds NULL, which matches no row, so the result is null.
        final String _sql = "SELECT * FROM latest_files WHERE widgetId =?";
        final t2.w.t statement = t2.w.t.v(_sql, 1);
        int _argIndex = 1;
        if (widgetId == null) {
            statement.S(_argIndex);
        } else {
            statement.F(_argIndex, widgetId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return t2.w.g.b(database, false, _cancellationSignal, new Callable<LatestFiles>() {
            @Override
            public LatestFiles call() throws Exception {
                final Cursor _cursor = t2.w.e0.b_2.c(database, statement, false, null);
                try {
                    final int _cursorIndexOfAppId = t2.s.t0.a.h(_cursor, "appId");
                    final int _cursorIndexOfWidgetId = t2.s.t0.a.h(_cursor, "widgetId");
                    final int _cursorIndexOfFiles = t2.s.t0.a.h(_cursor, "files");
                    final int _cursorIndexOfApp = t2.s.t0.a.h(_cursor, "app");
                    final LatestFiles _result;
                    // Only the first row is read. There is no ORDER BY, so which row comes first
                    // is undefined when several appIds share the widgetId. No row at all gives
                    // null.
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
                        // Null columns reach the converters as null.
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
                    // Closing in finally releases the cursor and the statement even when a
                    // converter throws.
                    _cursor.close();
                    statement.Y();
                }
            }
        }, continuation);
    }
}
