/*
 * Stores one draft string per channel id in the channel_draft table and publishes it as a reactive
 * stream. The constructor builds two adapters around the shared RoomDatabase: one inserts with
 * INSERT OR IGNORE, the other rewrites a row matched on channelId. Each single-purpose write
 * method wraps its adapter call in its own transaction. insertIfAbsent nests insert inside an
 * outer transaction, and also update when the insert was ignored. observeByChannel binds the
 * channel id once and reruns the same query each time channel_draft is invalidated.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.ChannelDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Observable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelDraftDao extends ChannelItemsDao {
    /**
     * Shared by both adapters and by every method below, so all transactions here begin and end on
     * this one database object.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ChannelDraft> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ChannelDraft> updateAdapter;

    public ChannelDraftDao(RoomDatabase database) {
        this.database = database;
        // Placeholder 1 takes channelId and placeholder 2 takes draft, in the column order of the
        // INSERT. Each getter is checked first so that a null value goes through bindNull and is
        // never handed to bindString.
        this.insertionAdapter = new EntityInsertionAdapter<ChannelDraft>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelDraft item) {
                if (item.getChannelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getChannelId());
                }
                if (item.getDraft() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getDraft());
                }
            }
        };
        new AtomicBoolean(false);
        // The UPDATE has three placeholders: the two SET values, then the WHERE key. channelId is
        // therefore bound twice, at 1 and at 3, from the same getter, so the key column is
        // rewritten to the value it already holds.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChannelDraft>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelDraft item) {
                if (item.getChannelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getChannelId());
                }
                if (item.getDraft() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getDraft());
                }
                // With a null channelId the WHERE clause compares against NULL, which SQL never
                // treats as equal, so such an item updates no row.
                if (item.getChannelId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getChannelId());
                }
            }
        };
    }

    @Override
    public long insert(ChannelDraft item) {
        // Room's assertNotSuspendingTransaction rejects this blocking call while a suspending
        // transaction holds the database. beginTransaction then opens a transaction that nests
        // inside any the caller already has open.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Yields the new row id, or -1 when OR IGNORE skipped the row because of a conflict;
            // insertIfAbsent branches on that -1.
            long m = this.insertionAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return m;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends ChannelDraft> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One id per entity, in list order, with -1 at each position whose insert was ignored;
            // if any insert throws, nothing in the batch is committed.
            List<Long> l = this.insertionAdapter.insertAndReturnIdsList(entities);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(ChannelDraft item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The count of changed rows from handle is discarded, so updating a draft whose
            // channelId has no row finishes without error and changes nothing.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends ChannelDraft> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Items are bound and executed one after another. An OR ABORT failure on any item
            // throws, skips setTransactionSuccessful and rolls back the items already updated.
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Example: the first call for a channel whose draft row does not exist yet inserts and returns
     * a positive id, so update is skipped. A later call that conflicts with that row gets -1, and
     * update overwrites the stored draft. Both nested transactions commit only when this outer one
     * is marked successful. The item is returned unchanged, not read back.
     */
    @Override
    public ChannelDraft insertIfAbsent(ChannelDraft item) {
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

    @Override
    public Observable<List<ChannelDraft>> observeByChannel(String channelId) {
        // LIMIT 1 caps each emitted list at one element; the list is empty when the channel has no
        // draft.
        final String _sql = "SELECT * FROM channel_draft WHERE channelId = ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        // RxRoom reruns call() and emits a fresh list whenever a table in this array is
        // invalidated. The false argument keeps the query from being wrapped in a transaction.
        return RxRoom.createObservable(this.database, false, new String[]{"channel_draft"}, new Callable<List<ChannelDraft>>() {
            // release() is called only here and not in the finally block of call(), so the bound
            // statement stays usable across repeated runs of call().
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public List<ChannelDraft> call() throws Exception {
                Cursor _cursor = DBUtil.query(ChannelDraftDao.this.database, statement, false, null);
                try {
                    // Column indexes are resolved once per run, before any row is read;
                    // getColumnIndexOrThrow fails at once if either column is absent from the
                    // result.
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
                    // Presized from the row count, which the LIMIT keeps at 0 or 1.
                    List<ChannelDraft> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpChannelId;
                        if (_cursor.isNull(_cursorIndexOfChannelId)) {
                            _tmpChannelId = null;
                        } else {
                            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                        }
                        String _tmpDraft;
                        if (_cursor.isNull(_cursorIndexOfDraft)) {
                            _tmpDraft = null;
                        } else {
                            _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                        }
                        ChannelDraft channelDraft = new ChannelDraft(_tmpChannelId, _tmpDraft);
                        _result.add(channelDraft);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
