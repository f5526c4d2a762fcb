package app.persistence.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.db.migrations.ModelJsonConverter;
import app.feed.model.Contact;
import app.feed.model.NewColleague;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the newColleagues table. Adapters and shared statements are built once per instance in
 * the constructor and reused by every call.
 */
public final class NewColleagueDao extends UnreadCountDao {

    public static final int DEFAULT_VALUE;

    public final ModelJsonConverter converters = new ModelJsonConverter();
    public final t2.w.q database;
    public final t2.w.k<NewColleague> insertAdapter;
    public final t2.w.j<NewColleague> updateAdapter;
    public final t2.w.z markSeenStatement;
    public final t2.w.z deleteAllStatement;
    public final t2.w.z deleteByIdStatement;

    static {
        DEFAULT_VALUE = 0;
    }

    public NewColleagueDao(t2.w.q db) {
        this.database = db;
        this.insertAdapter = new t2.w.k(db) {
            @Override
            public String b() {
                // OR IGNORE keeps an existing row with the same id unchanged instead of
                // overwriting it. The column order here fixes parameter positions 1 to 10 in d.
                return "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Values are bound in the same 1-based order as the INSERT column list. Reordering
            // either side shifts every value into the wrong column.
            public void d(t2.z.a.f statement, Object obj) {
                NewColleague newColleague = (NewColleague) obj;
                String id = newColleague.id;
                // A null field takes the S branch, so F never receives null. The same pattern
                // repeats for every nullable string column below.
                if (id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, id);
                }
                statement.E0(2, newColleague.joinedTs);
                String firstName = newColleague.firstName;
                if (firstName == null) {
                    statement.S(3);
                } else {
                    statement.F(3, firstName);
                }
                String lastName = newColleague.lastName;
                if (lastName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, lastName);
                }
                String email = newColleague.email;
                if (email == null) {
                    statement.S(5);
                } else {
                    statement.F(5, email);
                }
                String color = newColleague.color;
                if (color == null) {
                    statement.S(6);
                } else {
                    statement.F(6, color);
                }
                String avatar = newColleague.avatar;
                if (avatar == null) {
                    statement.S(7);
                } else {
                    statement.F(7, avatar);
                }
                String displayName = newColleague.displayName;
                if (displayName == null) {
                    statement.S(8);
                } else {
                    statement.F(8, displayName);
                }
                String displayNameInitials = newColleague.displayNameInitials;
                if (displayNameInitials == null) {
                    statement.S(9);
                } else {
                    statement.F(9, displayNameInitials);
                }
                // The boolean is stored as 1 (seen) or 0 (unseen). The "userHasSeen = 0" count and
                // the paged query's ascending sort rely on this encoding.
                statement.E0(10, newColleague.userHasSeen ? 1 : 0);
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<NewColleague>(db) {

            public String b() {
                // Eleven placeholders: ten for SET and one for WHERE. OR ABORT makes a constraint
                // conflict fail the statement rather than skip it.
                return "UPDATE OR ABORT `newColleagues` SET `id` = ?,`joinedTs` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`color` = ?,`avatar` = ?,`displayName` = ?,`displayNameInitials` = ?,`userHasSeen` = ? WHERE `id` = ?";
            }

            @Override
            public void d(t2.z.a.f statement, NewColleague entity) {
                NewColleague newColleague = entity;
                String id = newColleague.id;
                if (id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, id);
                }
                statement.E0(2, newColleague.joinedTs);
                String firstName = newColleague.firstName;
                if (firstName == null) {
                    statement.S(3);
                } else {
                    statement.F(3, firstName);
                }
                String lastName = newColleague.lastName;
                if (lastName == null) {
                    statement.S(4);
                } else {
                    statement.F(4, lastName);
                }
                String email = newColleague.email;
                if (email == null) {
                    statement.S(5);
                } else {
                    statement.F(5, email);
                }
                String color = newColleague.color;
                if (color == null) {
                    statement.S(6);
                } else {
                    statement.F(6, color);
                }
                String avatar = newColleague.avatar;
                if (avatar == null) {
                    statement.S(7);
                } else {
                    statement.F(7, avatar);
                }
                String displayName = newColleague.displayName;
                if (displayName == null) {
                    statement.S(8);
                } else {
                    statement.F(8, displayName);
                }
                String displayNameInitials = newColleague.displayNameInitials;
                if (displayNameInitials == null) {
                    statement.S(9);
                } else {
                    statement.F(9, displayNameInitials);
                }
                statement.E0(10, newColleague.userHasSeen ? 1 : 0);
                // Parameter 11 is taken from the same id as parameter 1. The row is found by its
                // current id, and that id is written back unchanged.
                String whereId = newColleague.id;
                if (whereId == null) {
                    statement.S(11);
                } else {
                    statement.F(11, whereId);
                }
            }
        };
        this.markSeenStatement = new t2.w.z(db) {

            @Override
            public String b() {
                // There is no WHERE clause, so every row is marked seen in one statement.
                return "UPDATE newColleagues SET userHasSeen = 1";
            }
        };
        this.deleteAllStatement = new t2.w.z(db) {

            @Override
            public String b() {
                return "DELETE FROM newColleagues";
            }
        };
        this.deleteByIdStatement = new t2.w.z(db) {

            @Override
            public String b() {
                return "DELETE FROM newColleagues WHERE id = ?";
            }
        };
    }

    @Override
    public long insertAndReturnId(NewColleague newColleague) {
        // The order is b, then c, then the adapter call. p runs only if the adapter returns
        // normally, and h in finally runs either way.
        this.database.b();
        this.database.c();
        try {
            long rowId = this.insertAdapter.f(newColleague);
            this.database.p();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends NewColleague> list) {
        this.database.b();
        this.database.c();
        try {
            List<Long> rowIds = this.insertAdapter.g(list);
            this.database.p();
            return rowIds;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(NewColleague newColleague) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(newColleague);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends NewColleague> list) {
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
    public List<NewColleague> insertAllIfAbsent(List<? extends NewColleague> list) {
        // Unlike the other writes, this skips b. The superclass insert runs between c and h, and
        // the caller's own list is returned.
        this.database.c();
        try {
            super.insertAllIfAbsent(list);
            this.database.p();
            return (List<NewColleague>) list;
        } finally {
            this.database.h();
        }
    }

    @Override
    public Object countAll(y2.y.d<? super Integer> continuation) {
        // Runs deleteAllStatement, which clears the whole table, and returns the Integer built
        // from its L call.
        return t2.w.g.c(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                t2.z.a.f acquire = NewColleagueDao.this.deleteAllStatement.a();
                NewColleagueDao.this.database.c();
                Integer result;
                try {
                    result = Integer.valueOf(acquire.L());
                    NewColleagueDao.this.database.p();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.h();
                    NewColleagueDao.this.deleteAllStatement.c(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.h();
                // hand the shared statement back
                t2.w.z statement = NewColleagueDao.this.deleteAllStatement;
                // A statement that is not the cached instance c leaves the flag untouched.
                if (acquire == statement.c) {
                    statement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object countByStatus(String id, y2.y.d<? super Integer> continuation) {
        return t2.w.g.c(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                t2.z.a.f acquire = NewColleagueDao.this.deleteByIdStatement.a();
                // A null id takes the S branch. "id = ?" against NULL is never true in SQL, so
                // nothing is deleted.
                if (id == null) {
                    acquire.S(1);
                } else {
                    acquire.F(1, id);
                }
                NewColleagueDao.this.database.c();
                Integer result;
                try {
                    result = Integer.valueOf(acquire.L());
                    NewColleagueDao.this.database.p();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.h();
                    NewColleagueDao.this.deleteByIdStatement.c(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.h();
                // hand the shared statement back
                t2.w.z statement = NewColleagueDao.this.deleteByIdStatement;
                if (acquire == statement.c) {
                    statement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public t2.u.f.a<Integer, Contact> pagedByCommunity(long now) {
        // 604800000 ms = 7 days
        final t2.w.t query = t2.w.t.v("SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC", 1);
        // now must use the same millisecond scale as joinedTs. With now = 1,000,000,000 and
        // joinedTs = 500,000,000, the gap is 500,000,000, which is under 604,800,000, so the row
        // is included. Unseen rows sort before seen ones, newest join first within each group, and
        // only active contacts appear.
        query.E0(1, now);
        return new t2.u.f.a<Integer, Contact>() {
            @Override
            public t2.u.f a() {
                return new ContactsPagingSource(this, NewColleagueDao.this.database, query, false, true, "newColleagues", "contact");
            }
        };
    }

    @Override
    public LiveData<Integer> observeCount() {
        final t2.w.t query = t2.w.t.v("SELECT COUNT(*) FROM newColleagues WHERE userHasSeen = 0", 0);
        // The only table named is newColleagues, which is the only table the count reads.
        return this.database.e.b(new String[]{"newColleagues"}, false, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                Cursor cursor = t2.w.e0.b_2.c(NewColleagueDao.this.database, query, false, null);
                try {
                    Integer num = null;
                    // null is returned only for an empty cursor or a NULL column. COUNT(*) always
                    // yields exactly one non-null row.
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

            // query.Y() runs only when this Callable is finalized, so the bound query lives as
            // long as the observer.
            @Override
            public void finalize() {
                query.Y();
            }
        });
    }

    @Override
    public Object countUnread(y2.y.d<? super Integer> continuation) {
        // Runs markSeenStatement, which sets userHasSeen = 1 on every row, and returns the Integer
        // from its L call.
        return t2.w.g.c(this.database, true, new Callable<Integer>() {

            @Override
            public Integer call() throws Exception {
                t2.z.a.f acquire = NewColleagueDao.this.markSeenStatement.a();
                NewColleagueDao.this.database.c();
                Integer result;
                try {
                    result = Integer.valueOf(acquire.L());
                    NewColleagueDao.this.database.p();
                } catch (Throwable e) {
                    NewColleagueDao.this.database.h();
                    NewColleagueDao.this.markSeenStatement.c(acquire);
                    throw e;
                }
                NewColleagueDao.this.database.h();
                // hand the shared statement back
                t2.w.z statement = NewColleagueDao.this.markSeenStatement;
                if (acquire == statement.c) {
                    statement.a_4.set(false);
                }
                return result;
            }
        }, continuation);
    }
}
