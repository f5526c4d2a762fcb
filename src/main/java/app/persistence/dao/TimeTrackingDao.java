/*
 * Keeps intervals in the time_tracking table, each row an id with a startTime and an endTime. A
 * row whose endTime is 0 is the kind finishLatest may close and loadPending skips. Rows are added
 * with insert, closed by finishLatest on the newest row, read by loadPending when closed and at
 * least 3000 long, and pruned by clearPending. The blocking insert and update methods bracket each
 * adapter call in a transaction. The coroutine methods run through CoroutinesRoom and reuse
 * statements compiled in the constructor.
 */
package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.feed.model.PendingDelete;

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
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class TimeTrackingDao extends PendingDeleteDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PendingDelete> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PendingDelete> updateAdapter;
    public final SharedSQLiteStatement finishLatestStatement;
    public final SharedSQLiteStatement deleteFinishedStatement;

    public TimeTrackingDao(RoomDatabase database) {
        this.database = database;
        // nullif(?, 0) turns a bound id of 0 into NULL, so new entries can be passed with id 0
        // instead of a chosen id; any other id is stored as given, and a clash is ignored and
        // returns -1.
        this.insertionAdapter = new EntityInsertionAdapter<PendingDelete>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PendingDelete pendingDelete) {
                statement.bindLong(1, pendingDelete.id);
                statement.bindLong(2, pendingDelete.startTime);
                statement.bindLong(3, pendingDelete.endTime);
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `time_tracking` (`id`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?)";
            }
        };
        new AtomicBoolean(false);
        // id fills both position 1 and position 4, so the row is matched and rewritten under the
        // same id and only startTime and endTime really change.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PendingDelete>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PendingDelete pendingDelete) {
                statement.bindLong(1, pendingDelete.id);
                statement.bindLong(2, pendingDelete.startTime);
                long endTime = pendingDelete.endTime;
                statement.bindLong(3, endTime);
                long id = pendingDelete.id;
                statement.bindLong(4, id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `time_tracking` SET `id` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
            }
        };
        // Changes at most one row: the one with the largest id, and only while its endTime is
        // still 0. With rows 4 (endTime 0) and 5 (endTime 9000) nothing changes, since row 5 is
        // the newest and already has an end time.
        this.finishLatestStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE time_tracking SET endTime = ? WHERE id = (SELECT MAX(id) from time_tracking) and endTime = 0";
            }
        };
        this.deleteFinishedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row with a positive endTime, plus any row whose endTime -
                // startTime is under 3000: startTime 1000 with endTime 0 gives -1000 and is
                // removed, and startTime 1000 with endTime 5000 is removed by the first test.
                return "DELETE FROM time_tracking WHERE endTime > 0 OR ((endTime - startTime) < 3000)";
            }
        };
    }

    @Override
    public long insert(PendingDelete pendingDelete) {
        // The row id, or -1 when the insert was ignored, is returned after
        // setTransactionSuccessful; endTransaction in finally commits, or rolls back on an
        // exception.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(pendingDelete);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends PendingDelete> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One id per list element, in the same order.
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PendingDelete pendingDelete) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(pendingDelete);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends PendingDelete> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every entity is updated in one transaction, so an exception part way undoes the
            // earlier updates.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object clearPending(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = TimeTrackingDao.this.deleteFinishedStatement.acquire();
                TimeTrackingDao.this.database.beginTransaction();
                Unit result;
                try {
                    statement.executeUpdateDelete();
                    TimeTrackingDao.this.database.setTransactionSuccessful();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    TimeTrackingDao.this.database.endTransaction();
                    TimeTrackingDao.this.deleteFinishedStatement.release(statement);
                    throw throwable;
                }
                TimeTrackingDao.this.database.endTransaction();
                TimeTrackingDao.this.deleteFinishedStatement.release(statement);
                return result;
            }
        }, continuation);
    }

    @Override
    public Object loadPending(Continuation<? super List<PendingDelete>> continuation) {
        // Both conditions must hold: startTime 1000 with endTime 4000 is returned (3000), and with
        // endTime 3999 it is not (2999); any returned row with a positive endTime is one
        // clearPending would delete.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM time_tracking WHERE (endTime - startTime) >= 3000 AND endTime != 0", 0);
        // No transaction is requested, and the CancellationSignal lets the query be cancelled
        // along with the calling coroutine.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<PendingDelete>>() {
            @Override
            public List<PendingDelete> call() throws Exception {
                Cursor cursor = DBUtil.query(TimeTrackingDao.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
                    ArrayList<PendingDelete> pendingDeletes = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is read with getInt, while both times are read as long.
                        pendingDeletes.add(new PendingDelete(cursor.getInt(idIndex), cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex)));
                    }
                    return pendingDeletes;
                } finally {
                    // The cursor is closed before query.release(), on both the normal and the exception
                    // path.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object finishLatest(final long endTime, Continuation<? super Unit> continuation) {
        // Runs in a transaction context like clearPending, and the shared statement is released in
        // finally so the next finishLatest call can acquire it again.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = TimeTrackingDao.this.finishLatestStatement.acquire();
                // endTime is bound before beginTransaction() and outside the try, so a failure while binding
                // skips the bracketed section entirely.
                statement.bindLong(1, endTime);
                TimeTrackingDao.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TimeTrackingDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TimeTrackingDao.this.database.endTransaction();
                    TimeTrackingDao.this.finishLatestStatement.release(statement);
                }
            }
        }, continuation);
    }
}
