/*
 * Reads and writes rows of the homepage table as Homepage objects. The constructor builds two
 * statement adapters over the given database: one inserts with INSERT OR IGNORE and one updates by
 * id. Each blocking write method runs its adapter inside its own transaction, which commits only
 * if the adapter returns without throwing. insertAllIfAbsent wraps the inherited implementation in
 * the same kind of transaction. loadAll selects every row on the database's coroutine executor and
 * maps each cursor row to a Homepage by column name.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.feed.model.Homepage;

import java.util.ArrayList;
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


/**
 * Supplies the overridden DAO methods of AllItemsDao directly, except insertAllIfAbsent, which
 * delegates to the base version inside a transaction.
 */
public final class HomepageDao extends AllItemsDao {
    /**
     * Shared by every method here: each write brackets its work with this database's begin and end
     * transaction calls, and loadAll queries through it.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor. Because its statement uses OR IGNORE, a row that would break
     * a uniqueness or other constraint is skipped and the existing row is left untouched, rather
     * than the call failing.
     */
    public final EntityInsertionAdapter<Homepage> insertAdapter;

    /**
     * Its statement takes seven bound values: the six SET columns plus the id a second time for
     * the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Homepage> updateAdapter;

    /**
     * Only stores the database and creates the two adapters; no SQL runs until one of the DAO
     * methods is called.
     */
    public HomepageDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Homepage>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Homepage entity) {
                // Binding positions 1 to 6 follow the column list in the INSERT text below, so
                // both must change together. A null field takes its own branch instead of being
                // passed to bindString.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSlug());
                }
                if (entity.getTypeName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTypeName());
                }
                if (entity.getVisibility() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVisibility());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDisplayName());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `homepage` (`id`,`name`,`slug`,`typeName`,`visibility`,`displayName`) VALUES (?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Homepage>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Homepage entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getSlug() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSlug());
                }
                if (entity.getTypeName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTypeName());
                }
                if (entity.getVisibility() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getVisibility());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDisplayName());
                }
                // Position 7 reuses getId() for the WHERE clause, so the row changed is the one
                // whose id equals the entity's own id, and SET writes that same id back. A null id
                // binds NULL, and `id = NULL` is never true in SQL, so such an entity updates
                // nothing.
                if (entity.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement with an exception,
                // which the calling method's finally block turns into a rollback.
                return "UPDATE OR ABORT `homepage` SET `id` = ?,`name` = ?,`slug` = ?,`typeName` = ?,`visibility` = ?,`displayName` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Runs a single insert in its own transaction. The value returned is what insertAndReturnId
     * reports. On Android that is the new row id, or -1 when no row was written, as when OR IGNORE
     * skipped a conflicting row.
     */
    @Override
    public long insert(Homepage entity) {
        // Rejects a call made from a context that inherited a suspending transaction, because this
        // method opens its own blocking transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long result = this.insertAdapter.insertAndReturnId(entity);
            // Marking success before the finally block is what makes endTransaction commit. If
            // insertAndReturnId throws, this line is skipped and the transaction rolls back.
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All inserts share one transaction, so a failure part-way rolls back the rows already written
     * from the list. The result holds one id per entity in list order, with -1 for any entity that
     * was skipped. An empty list gives an empty result.
     */
    @Override
    public List<Long> insertEntities(List<? extends Homepage> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> result = this.insertAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the row matching the entity's id. handle returns the number of changed rows, but
     * this method drops it, so an entity with no matching row passes silently.
     */
    @Override
    public void update(Homepage entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * One transaction covers the whole list, so an abort on any entity also undoes the updates
     * already made to earlier entities.
     */
    @Override
    public void updateEntities(List<? extends Homepage> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Homepage> insertAllIfAbsent(List<? extends Homepage> list) {
        // Putting the base class's inserts inside one transaction means they commit together, and
        // if the base method throws, none of them are kept.
        this.database.beginTransaction();
        try {
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // The given list itself is returned, not the result of the base implementation.
        return (List<Homepage>) list;
    }

    /**
     * Returns Object because this is the Java side of a suspend function. CoroutinesRoom.execute
     * either returns the list at once or suspends and later resumes the continuation with it. The
     * false argument means the read is not wrapped in a transaction.
     */
    @Override
    public Object loadAll(Continuation<? super List<Homepage>> continuation) {
        // Acquires a pooled query with zero bind arguments. It must be released after use, which
        // the finally block below does once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM homepage", 0);
        // Handed to execute so that cancelling the calling coroutine can also cancel the running
        // query.
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Homepage>>() {
            @Override
            public List<Homepage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up by name, so SELECT * still maps correctly if
                    // the table's column order differs. A missing column throws instead of letting
                    // the code read the wrong one.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                    final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
                    final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    // Sized from the row count. An empty table yields an empty list, not null.
                    final List<Homepage> _result = new ArrayList<Homepage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Homepage _item;
                        final String _tmp;
                        // Every text column is null-checked first, so a NULL cell becomes a null
                        // field instead of going through getString.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSlug)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSlug);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTypeName)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfTypeName);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfVisibility)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfVisibility);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDisplayName);
                        }
                        // Constructor argument order is id, name, slug, typeName, visibility,
                        // displayName, matching the reads above. All six are strings, so a swap
                        // would still compile.
                        _item = new Homepage(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when mapping a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
