/*
 * Reads and writes the newColleagues table through Room, including paging and a live unread count
 * joined against the contact table. The constructor builds one insert adapter, one update adapter
 * and three shared statements on the given database, and each write method borrows one of them
 * inside a transaction. Blocking writes open and close their own transaction around an adapter
 * call. The suspending methods pass a Callable to CoroutinesRoom and resume the continuation with
 * the Integer row count. Reads build a RoomSQLiteQuery on each call and either hand it to a paging
 * factory or wrap it in LiveData that re-runs when newColleagues changes.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Contact;
import app.feed.model.NewColleague;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewColleagueDao extends UnreadCountDao {

    public static final int DEFAULT_VALUE;

    public final ModelJsonConverter converters = new ModelJsonConverter();
    /**
     * Every adapter, shared statement and query in this DAO is bound to this database, and every
     * transaction below begins and ends on it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<NewColleague> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<NewColleague> updateAdapter;
    /**
     * Shared statements are compiled once and reused. Each use must acquire and then release,
     * otherwise later callers get a newly compiled statement instead of the cached one.
     */
    public final SharedSQLiteStatement markSeenStatement;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByIdStatement;

    static {
        DEFAULT_VALUE = 0;
    }

    public NewColleagueDao(RoomDatabase db) {
        this.database = db;
        // Binds a NewColleague into the INSERT below. An id that is already present is skipped,
        // not replaced, so new data for a known colleague has to go through update.
        this.insertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // OR IGNORE keeps an existing row with the same id unchanged instead of
                // overwriting it. The column order here fixes parameter positions 1 to 10 in bind.
                return "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // The parameter is typed Object and cast, so passing anything other than a
            // NewColleague fails with ClassCastException.
            public void bind(SupportSQLiteStatement statement, Object entity) {
                NewColleague newColleague = (NewColleague) entity;
                String id = newColleague.getId();
                // A null field takes the bindNull branch, so bindString never receives null. The same pattern
                // repeats for every nullable string column below.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                // joinedTs is a primitive and is always bound as a number. pagedByCommunity later
                // compares it with the current time.
                statement.bindLong(2, newColleague.getJoinedTs());
                String firstName = newColleague.getFirstName();
                if (firstName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, firstName);
                }
                String lastName = newColleague.getLastName();
                if (lastName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastName);
                }
                String email = newColleague.getEmail();
                if (email == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, email);
                }
                String color = newColleague.getColor();
                if (color == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, color);
                }
                String avatar = newColleague.getAvatar();
                if (avatar == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, avatar);
                }
                String displayName = newColleague.getDisplayName();
                if (displayName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, displayName);
                }
                String displayNameInitials = newColleague.getDisplayNameInitials();
                if (displayNameInitials == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, displayNameInitials);
                }
                // userHasSeen is stored as 1 or 0, and observeCount counts the rows where it is 0.
                statement.bindLong(10, newColleague.getUserHasSeen() ? 1 : 0);
            }
        };
        new AtomicBoolean(false);
        // Rewrites every column of the row with a matching id, so every field of the given object,
        // including userHasSeen, overwrites the stored values.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NewColleague>(db) {

            public String createQuery() {
                // Under OR ABORT a constraint failure throws. update then skips
                // setTransactionSuccessful, and its transaction rolls back.
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NewColleague entity) {
                NewColleague newColleague = entity;
                String id = newColleague.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                statement.bindLong(2, newColleague.getJoinedTs());
                String firstName = newColleague.getFirstName();
                if (firstName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, firstName);
                }
                String lastName = newColleague.getLastName();
                if (lastName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastName);
                }
                String email = newColleague.getEmail();
                if (email == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, email);
                }
                String color = newColleague.getColor();
                if (color == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, color);
                }
                String avatar = newColleague.getAvatar();
                if (avatar == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, avatar);
                }
                String displayName = newColleague.getDisplayName();
                if (displayName == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, displayName);
                }
                String displayNameInitials = newColleague.getDisplayNameInitials();
                if (displayNameInitials == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, displayNameInitials);
                }
                statement.bindLong(10, newColleague.getUserHasSeen() ? 1 : 0);
                // The WHERE id comes from the same getter, so position 11 always equals position
                // 1. An object whose id is null matches no row and changes nothing.
                String whereId = newColleague.getId();
                if (whereId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, whereId);
                }
            }
        };
        this.markSeenStatement = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row becomes seen and the count from
                // observeCount drops to 0.
                return "UPDATE newColleagues SET userHasSeen = 1";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM newColleagues";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // The single parameter is bound on each call in deleteById, before the statement
                // runs.
                return "DELETE FROM newColleagues WHERE id = ?";
            }
        };
    }

    @Override
    public long insert(NewColleague newColleague) {
        // The order is assertNotSuspendingTransaction, then beginTransaction, then the adapter call. setTransactionSuccessful runs only if the adapter returns
        // normally, and endTransaction in finally runs either way.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Because of INSERT OR IGNORE, a colleague whose id already exists is not written, and
            // the returned row id is -1.
            long rowId = this.insertAdapter.insertAndReturnId(newColleague);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends NewColleague> list) {
        // assertNotSuspendingTransaction stops this blocking call from running inside a
        // transaction that a suspending Room call opened on this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All elements go into one transaction, so a failure partway through leaves none of
            // them written. The returned ids follow list order, with -1 for each skipped
            // duplicate.
            List<Long> rowIds = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(NewColleague newColleague) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of changed rows, which is dropped here. An object with no
            // matching id changes nothing and raises no error.
            this.updateAdapter.handle(newColleague);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends NewColleague> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list shares one transaction, so one failing element rolls back every
            // update made before it.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<NewColleague> insertAllIfAbsent(List<? extends NewColleague> list) {
        // Unlike the other writes, this skips assertNotSuspendingTransaction. The superclass insert runs between beginTransaction and endTransaction, and
        // the caller's own list is returned.
        this.database.beginTransaction();
        try {
            // Any writes super.insertAllIfAbsent makes on this database join this transaction, so
            // they commit or roll back together.
            super.insertAllIfAbsent(list);
            this.database.setTransactionSuccessful();
            return (List<NewColleague>) list;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object countAll(Continuation<? super Integer> continuation) {
        // Runs deleteAllStatement, which clears the whole table, and returns the Integer built
        // from its executeUpdateDelete call.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                // The statement is acquired before the transaction begins. It is released on both
                // the error path and the normal path, so the shared instance is returned however
                // call exits.
                SupportSQLiteStatement acquire = NewColleagueDao.this.deleteAllStatement.acquire();
                NewColleagueDao.this.database.beginTransaction();
                Integer result;
                try {
                    // executeUpdateDelete returns the number of affected rows, for example 5 when
                    // the table held five rows.
                    result = Integer.valueOf(acquire.executeUpdateDelete());
                    NewColleagueDao.this.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.endTransaction();
                    NewColleagueDao.this.deleteAllStatement.release(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.endTransaction();
                // hand the shared statement back
                // A statement that is not the cached instance mStmt leaves the flag untouched.
                NewColleagueDao.this.deleteAllStatement.release(acquire);
                return result;
            }
        }, continuation);
    }

    @Override
    public Object deleteById(String id, Continuation<? super Integer> continuation) {
        // Deletes the rows whose id equals the argument and returns how many were removed, which
        // is 0 when none matched.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement acquire = NewColleagueDao.this.deleteByIdStatement.acquire();
                // A null id takes the bindNull branch. "id = ?" against NULL is never true in SQL, so
                // nothing is deleted.
                if (id == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, id);
                }
                NewColleagueDao.this.database.beginTransaction();
                Integer result;
                try {
                    result = Integer.valueOf(acquire.executeUpdateDelete());
                    NewColleagueDao.this.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.endTransaction();
                    NewColleagueDao.this.deleteByIdStatement.release(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.endTransaction();
                // hand the shared statement back
                NewColleagueDao.this.deleteByIdStatement.release(acquire);
                return result;
            }
        }, continuation);
    }

    @Override
    public DataSource.Factory<Integer, Contact> pagedByCommunity(long now) {
        // 604800000 ms = 7 days
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC", 1);
        // now is bound once when the factory is built, so every data source the factory creates
        // uses the same cutoff. A later cutoff needs a new call.
        query.bindLong(1, now);
        return new DataSource.Factory<Integer, Contact>() {
            @Override
            public DataSource create() {
                // Each create() makes a new source over the same bound query. The table names
                // cover both tables the join reads.
                return new ContactsPagingSource(NewColleagueDao.this.database, query, false, true, "newColleagues", "contact");
            }
        };
    }

    @Override
    public LiveData<Integer> observeCount() {
        // COUNT(*) always returns one row, so the checks below only guard the read.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM newColleagues WHERE userHasSeen = 0", 0);
        // The false flag runs the Callable outside a transaction. The returned LiveData re-runs it
        // whenever newColleagues is written.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"newColleagues"}, false, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                // The cursor is closed in finally whether or not the read succeeds.
                Cursor cursor = DBUtil.query(NewColleagueDao.this.database, query, false, null);
                try {
                    Integer num = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            num = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    cursor.close();
                }
            }

            // query.release() runs only when this Callable is finalized, so the bound query lives as
            // long as the observer.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object countUnread(Continuation<? super Integer> continuation) {
        // Runs markSeenStatement, which sets userHasSeen = 1 on every row, and returns the Integer
        // from its executeUpdateDelete call.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                // Follows the same acquire, transaction and release pattern as countAll, here with
                // markSeenStatement. With no WHERE clause the returned count includes rows that
                // were already seen, for example 3 when the table held three rows.
                SupportSQLiteStatement acquire = NewColleagueDao.this.markSeenStatement.acquire();
                NewColleagueDao.this.database.beginTransaction();
                Integer result;
                try {
                    result = Integer.valueOf(acquire.executeUpdateDelete());
                    NewColleagueDao.this.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.endTransaction();
                    NewColleagueDao.this.markSeenStatement.release(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.endTransaction();
                // hand the shared statement back
                NewColleagueDao.this.markSeenStatement.release(acquire);
                return result;
            }
        }, continuation);
    }
}
