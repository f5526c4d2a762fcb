/*
 * Persists sets of permission flags keyed by id in the permissions table. The constructor builds
 * two adapters: an INSERT OR IGNORE one, and an update one that rewrites every column of the row
 * matched on id. Both bind four primitive booleans as 1 or 0 and four Boolean wrappers that can
 * also become NULL. Each write method opens its own transaction on the shared RoomDatabase.
 * insertIfAbsent nests insert, and update when the insert was ignored, inside an outer one. No
 * read query is declared in this class.
 */
package app.persistence.dao;

import app.feed.model.PermissionsEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes the permissions table, matching updates on id. Writes follow the same
 * beginTransaction()/setTransactionSuccessful()/endTransaction() order as the other DAOs here: setTransactionSuccessful() runs only after the adapter call succeeds, and endTransaction()
 * always runs.
 */
public final class PermissionsDao extends PageAppDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PermissionsEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<PermissionsEntity> updateAdapter;

    public PermissionsDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PermissionsEntity>(database) {
            @Override
            public String createQuery() {
                // The backquotes let keywords such as like and delete serve as column names. The
                // nine placeholders are bound by bind() in this column order.
                return "INSERT OR IGNORE INTO `permissions` (`id`,`edit`,`like`,`share`,`comment`,`delete`,`actAsSender`,`accessOriginalAuthor`,`sticky`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PermissionsEntity item) {
                Integer _tmp;
                Integer _tmp2;
                Integer _tmp3;
                Integer _tmp4;
                // A null id binds NULL rather than being handed to bindString.
                if (item.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.id);
                }
                // edit, like, share and comment are primitive booleans, so they bind 1 or 0 and
                // these four columns never receive NULL from this adapter.
                statement.bindLong(2, item.edit ? 1 : 0);
                statement.bindLong(3, item.like ? 1 : 0);
                statement.bindLong(4, item.share ? 1 : 0);
                statement.bindLong(5, item.comment ? 1 : 0);
                // The four Boolean wrapper flags have three states. TRUE binds 1, FALSE binds 0,
                // and null goes through bindNull(n), so the column keeps NULL instead of defaulting to
                // false.
                Boolean delete = item.delete;
                if (delete == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(delete.booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) _tmp.intValue());
                }
                Boolean actAsSender = item.actAsSender;
                if (actAsSender == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(actAsSender.booleanValue() ? 1 : 0);
                }
                if (_tmp2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long) _tmp2.intValue());
                }
                Boolean accessOriginalAuthor = item.accessOriginalAuthor;
                if (accessOriginalAuthor == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(accessOriginalAuthor.booleanValue() ? 1 : 0);
                }
                if (_tmp3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) _tmp3.intValue());
                }
                Boolean sticky = item.sticky;
                if (sticky == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(sticky.booleanValue() ? 1 : 0);
                }
                if (_tmp4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long) _tmp4.intValue());
                }
            }
        };
        new AtomicBoolean(false);
        // Ten placeholders: nine SET columns in insert order, then id again at 10 for the WHERE
        // clause. The row is found by its id, and that id is written back unchanged.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PermissionsEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `permissions` SET `id` = ?,`edit` = ?,`like` = ?,`share` = ?,`comment` = ?,`delete` = ?,`actAsSender` = ?,`accessOriginalAuthor` = ?,`sticky` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PermissionsEntity item) {
                Integer _tmp;
                Integer _tmp2;
                Integer _tmp3;
                Integer _tmp4;
                if (item.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.id);
                }
                statement.bindLong(2, item.edit ? 1 : 0);
                statement.bindLong(3, item.like ? 1 : 0);
                statement.bindLong(4, item.share ? 1 : 0);
                statement.bindLong(5, item.comment ? 1 : 0);
                // Positions 6 through 9 use the same three-state mapping as the insertion adapter:
                // TRUE gives 1, FALSE gives 0, null gives NULL.
                Boolean delete = item.delete;
                if (delete == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(delete.booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) _tmp.intValue());
                }
                Boolean actAsSender = item.actAsSender;
                if (actAsSender == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(actAsSender.booleanValue() ? 1 : 0);
                }
                if (_tmp2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long) _tmp2.intValue());
                }
                Boolean accessOriginalAuthor = item.accessOriginalAuthor;
                if (accessOriginalAuthor == null) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(accessOriginalAuthor.booleanValue() ? 1 : 0);
                }
                if (_tmp3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) _tmp3.intValue());
                }
                Boolean sticky = item.sticky;
                if (sticky == null) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(sticky.booleanValue() ? 1 : 0);
                }
                if (_tmp4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, (long) _tmp4.intValue());
                }
                // A null id binds NULL at 10. Since id = NULL is never true in SQL, such an item
                // updates no row.
                if (item.id == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.id);
                }
            }
        };
    }

    @Override
    public long insert(PermissionsEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's row id, or -1 when OR IGNORE skipped the row; insertIfAbsent below
            // branches on that -1.
            long m = this.insertionAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return m;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends PermissionsEntity> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One id per item in input order, where any position can be -1 for a skipped row; if
            // any insert throws, the whole batch is discarded.
            List<Long> l = this.insertionAdapter.insertAndReturnIdsList(items);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PermissionsEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle's count of changed rows is not returned, so an id with no matching row passes
            // without error.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends PermissionsEntity> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Items are updated one after another in this single transaction. An OR ABORT failure
            // on any of them prevents setTransactionSuccessful and rolls back those already
            // updated.
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * The update runs only when the insert returned -1. Both nested calls sit inside this method's
     * beginTransaction()/endTransaction() pair, and the argument itself is returned.
     */
    @Override
    public PermissionsEntity insertIfAbsent(PermissionsEntity item) {
        // Example: an entity whose insert conflicts with a stored row gets -1, and update then
        // overwrites all nine columns of the row with that id. A null sticky in the argument
        // stores NULL in place of the previous 0 or 1.
        this.database.beginTransaction();
        try {
            // insert is ignored on conflict (-1), then the existing row is updated
            if (insert(item) == -1L) {
                update(item);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return item;
    }
}
