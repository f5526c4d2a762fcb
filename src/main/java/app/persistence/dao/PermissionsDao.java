package app.persistence.dao;

import app.feed.model.PermissionsEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the permissions table, matching updates on id. Writes follow the same
 * c()/p()/h() order as the other DAOs here: p() runs only after the adapter call succeeds, and h()
 * always runs.
 */
public final class PermissionsDao extends PageAppDao {
    public final t2.w.q database;
    public final t2.w.k<PermissionsEntity> insertionAdapter;
    public final t2.w.j<PermissionsEntity> updateAdapter;

    public PermissionsDao(final t2.w.q database) {
        this.database = database;
        this.insertionAdapter = new t2.w.k<PermissionsEntity>(database) {
            @Override
            public String b() {
                // The backquotes are needed at least for `like` and `delete`, which are SQL
                // keywords. Removing them would break the statement.
                return "INSERT OR IGNORE INTO `permissions` (`id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(t2.z.a.f statement, PermissionsEntity item) {
                Integer _tmp;
                Integer _tmp2;
                Integer _tmp3;
                Integer _tmp4;
                if (item.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.id);
                }
                // The four primitive flags are always bound as 1 or 0 and never as NULL.
                statement.E0(2, item.edit ? 1 : 0);
                statement.E0(3, item.like ? 1 : 0);
                statement.E0(4, item.share ? 1 : 0);
                statement.E0(5, item.comment ? 1 : 0);
                // The four Boolean wrapper flags have three states. TRUE binds 1, FALSE binds 0,
                // and null goes through S(n), so the column keeps NULL instead of defaulting to
                // false.
                Boolean delete = item.delete;
                if (delete == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(delete.booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, (long) _tmp.intValue());
                }
                Boolean actAsSender = item.actAsSender;
                if (actAsSender == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(actAsSender.booleanValue() ? 1 : 0);
                }
                if (_tmp2 == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, (long) _tmp2.intValue());
                }
                Boolean accessOriginalAuthor = item.accessOriginalAuthor;
                if (accessOriginalAuthor == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(accessOriginalAuthor.booleanValue() ? 1 : 0);
                }
                if (_tmp3 == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, (long) _tmp3.intValue());
                }
                Boolean sticky = item.sticky;
                if (sticky == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(sticky.booleanValue() ? 1 : 0);
                }
                if (_tmp4 == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, (long) _tmp4.intValue());
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new t2.w.j<PermissionsEntity>(database) {
            @Override
            public String b() {
                // Placeholder 10 repeats id for the WHERE clause. A null id compares against NULL,
                // matches no row and leaves the table unchanged.
                return "UPDATE OR ABORT `permissions` SET `id` = ?,`edit` = ?,`like` = ?,`share` = ?,`comment` = ?,`delete` = ?,`actAsSender` = ?,`accessOriginalAuthor` = ?,`sticky` = ? WHERE `id` = ?";
            }

            @Override
            public void d(t2.z.a.f statement, PermissionsEntity item) {
                Integer _tmp;
                Integer _tmp2;
                Integer _tmp3;
                Integer _tmp4;
                if (item.id == null) {
                    statement.S(1);
                } else {
                    statement.F(1, item.id);
                }
                statement.E0(2, item.edit ? 1 : 0);
                statement.E0(3, item.like ? 1 : 0);
                statement.E0(4, item.share ? 1 : 0);
                statement.E0(5, item.comment ? 1 : 0);
                Boolean delete = item.delete;
                if (delete == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(delete.booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.S(6);
                } else {
                    statement.E0(6, (long) _tmp.intValue());
                }
                Boolean actAsSender = item.actAsSender;
                if (actAsSender == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(actAsSender.booleanValue() ? 1 : 0);
                }
                if (_tmp2 == null) {
                    statement.S(7);
                } else {
                    statement.E0(7, (long) _tmp2.intValue());
                }
                Boolean accessOriginalAuthor = item.accessOriginalAuthor;
                if (accessOriginalAuthor == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(accessOriginalAuthor.booleanValue() ? 1 : 0);
                }
                if (_tmp3 == null) {
                    statement.S(8);
                } else {
                    statement.E0(8, (long) _tmp3.intValue());
                }
                Boolean sticky = item.sticky;
                if (sticky == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(sticky.booleanValue() ? 1 : 0);
                }
                if (_tmp4 == null) {
                    statement.S(9);
                } else {
                    statement.E0(9, (long) _tmp4.intValue());
                }
                if (item.id == null) {
                    statement.S(10);
                } else {
                    statement.F(10, item.id);
                }
            }
        };
    }

    @Override
    public long insertAndReturnId(PermissionsEntity item) {
        this.database.b();
        this.database.c();
        try {
            long m = this.insertionAdapter.f(item);
            this.database.p();
            return m;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends PermissionsEntity> items) {
        this.database.b();
        this.database.c();
        try {
            List<Long> l = this.insertionAdapter.g(items);
            this.database.p();
            return l;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void update(PermissionsEntity item) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(item);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateEntities(List<? extends PermissionsEntity> items) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(items);
            this.database.p();
        } finally {
            this.database.h();
        }
    }

    /**
     * The update runs only when the insert returned -1. Both nested calls sit inside this method's
     * c()/h() pair, and the argument itself is returned.
     */
    @Override
    public PermissionsEntity upsert(PermissionsEntity item) {
        this.database.c();
        try {
            // insert is ignored on conflict (-1), then the existing row is updated
            if (insertAndReturnId(item) == -1L) {
                update(item);
            }
            this.database.p();
        } finally {
            this.database.h();
        }
        return item;
    }
}
