package app.persistence.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.feed.model.PendingDelete;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores PendingDelete entities in the time_tracking table. An endTime of 0 marks a row that is
 * still open.
 */
public final class TimeTrackingDao extends PendingDeleteDao {
    public final t2.w.q database;
    public final t2.w.k<PendingDelete> insertionAdapter;
    public final t2.w.j<PendingDelete> updateAdapter;
    public final t2.w.z finishLatestStatement;
    public final t2.w.z deleteFinishedStatement;

    public TimeTrackingDao(t2.w.q database) {
        this.database = database;
        this.insertionAdapter = new t2.w.k<PendingDelete>(database) {
            @Override
            public void d(t2.z.a.f statement, PendingDelete pendingDelete) {
                statement.E0(1, pendingDelete.id);
                statement.E0(2, pendingDelete.startTime);
                statement.E0(3, pendingDelete.endTime);
            }

            @Override
            public String b() {
                // nullif turns a bound id of 0 into NULL, so an entity with id 0 is never stored
                // with 0 as its id.
                return "INSERT OR IGNORE INTO `time_tracking` (`id`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?)";
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<PendingDelete>(database) {
            @Override
            public void d(t2.z.a.f statement, PendingDelete pendingDelete) {
                // Placeholder 4 is the WHERE id and reuses the same id, so update only rewrites a
                // row that already has that id.
                statement.E0(1, pendingDelete.id);
                statement.E0(2, pendingDelete.startTime);
                long endTime = pendingDelete.endTime;
                statement.E0(3, endTime);
                long id = pendingDelete.id;
                statement.E0(4, id);
            }

            @Override
            public String b() {
                return "UPDATE OR ABORT `time_tracking` SET `id` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
            }
        };
        this.finishLatestStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Only the row with the highest id is touched, and only while its endTime is still
                // 0. If that row is already finished, nothing is updated, even when an older row
                // is still open.
                return "UPDATE time_tracking SET endTime = ? WHERE id = (SELECT MAX(id) from time_tracking) and endTime = 0";
            }
        };
        this.deleteFinishedStatement = new t2.w.z(database) {
            @Override
            public String b() {
                // Removes every row with a positive endTime and every row whose endTime minus
                // startTime is below 3000. For example, start 1000 and end 2500 gives 1500, so
                // that row is removed.
                return "DELETE FROM time_tracking WHERE endTime > 0 OR ((endTime - startTime) < 3000)";
            }
        };
    }

    @Override
    public long insert(PendingDelete pendingDelete) {
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertionAdapter.f(pendingDelete);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends PendingDelete> list) {
        this.database.b();
        this.database.c();
        try {
            List<Long> rowIds = this.insertionAdapter.g(list);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(PendingDelete pendingDelete) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(pendingDelete);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends PendingDelete> list) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(list);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public Object deleteFinished(y2.y.d<? super y2.t> continuation) {
        return t2.w.g.c(this.database, true, new Callable<y2.t>() {
            @Override
            public y2.t call() throws Exception {
                t2.z.a.f statement = TimeTrackingDao.this.deleteFinishedStatement.a();
                TimeTrackingDao.this.database.c();
                y2.t result;
                try {
                    statement.L();
                    TimeTrackingDao.this.database.p();
                    result = y2.t.a;
                } catch (Throwable throwable) {
                    TimeTrackingDao.this.database.h();
                    TimeTrackingDao.this.deleteFinishedStatement.c(statement);
                    throw throwable;
                }
                TimeTrackingDao.this.database.h();
                t2.w.z deleteStatement = TimeTrackingDao.this.deleteFinishedStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object loadFinished(y2.y.d<? super List<PendingDelete>> continuation) {
        // Returns only rows with a nonzero endTime and a span of at least 3000. Start 1000 and end
        // 4000 gives exactly 3000 and is included; an endTime of 0 is always excluded.
        final t2.w.t query = t2.w.t.v("SELECT * FROM time_tracking WHERE (endTime - startTime) >= 3000 AND endTime != 0", 0);
        return t2.w.g.b(this.database, false, new CancellationSignal(), new Callable<List<PendingDelete>>() {
            @Override
            public List<PendingDelete> call() throws Exception {
                Cursor cursor = t2.w.e0.b_2.c(TimeTrackingDao.this.database, query, false, null);
                try {
                    int idIndex = t2.s.t0.a.h(cursor, "id");
                    int startTimeIndex = t2.s.t0.a.h(cursor, "startTime");
                    int endTimeIndex = t2.s.t0.a.h(cursor, "endTime");
                    ArrayList<PendingDelete> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new PendingDelete(cursor.getInt(idIndex), cursor.getLong(startTimeIndex), cursor.getLong(endTimeIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before query.Y(), on both the normal and the exception
                    // path.
                    cursor.close();
                    query.Y();
                }
            }
        }, continuation);
    }

    @Override
    public Object finishLatest(final long endTime, y2.y.d<? super y2.t> continuation) {
        return t2.w.g.c(this.database, true, new Callable<y2.t>() {
            @Override
            public y2.t call() throws Exception {
                t2.z.a.f statement = TimeTrackingDao.this.finishLatestStatement.a();
                // endTime is bound before c() and outside the try, so a failure while binding
                // skips the bracketed section entirely.
                statement.E0(1, endTime);
                TimeTrackingDao.this.database.c();
                try {
                    statement.L();
                    TimeTrackingDao.this.database.p();
                    return y2.t.a;
                } finally {
                    TimeTrackingDao.this.database.h();
                    t2.w.z finishStatement = TimeTrackingDao.this.finishLatestStatement;
                    if (statement == finishStatement.c) {
                        finishStatement.a_4.set(false);
                    }
                }
            }
        }, continuation);
    }
}
