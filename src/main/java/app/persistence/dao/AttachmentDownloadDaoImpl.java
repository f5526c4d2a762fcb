/*
 * Stores rows of the attachment_download table, each pairing a string id with a numeric
 * downloadId. The constructor builds three reusable SQL objects that the methods share: an
 * insertion adapter, an update adapter and a shared delete statement. The blocking methods wrap
 * each adapter call in a transaction on the given RoomDatabase. deleteByDownloadId runs through
 * coroutines, and observeDownloadIds through an RxJava Observable that queries again when the
 * table changes. insertIfAbsent is built from insert and update and depends on the -1 an ignored
 * insert returns.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.feed.model.AttachmentDownload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Observable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AttachmentDownloadDaoImpl extends AttachmentDownloadDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AttachmentDownload> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<AttachmentDownload> updateAdapter;
    /**
     * Compiled once and handed out by acquire(); each use must release it so the next caller can
     * reuse it.
     */
    public final SharedSQLiteStatement deleteByDownloadIdStatement;

    public AttachmentDownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds id at position 1 (NULL when absent) and downloadId at 2; under INSERT OR IGNORE a
        // row that breaks a constraint is skipped rather than failing, and the insert then reports
        // -1 instead of a row id.
        this.insertionAdapter = new EntityInsertionAdapter<AttachmentDownload>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AttachmentDownload attachmentDownload) {
                String id = attachmentDownload.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                statement.bindLong(2, attachmentDownload.getDownloadId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `attachment_download` (`id`,`downloadId`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        // The id is bound twice, at position 1 to set it and at position 3 to pick the row, so for
        // id a with downloadId 7 the statement is SET id = a, downloadId = 7 WHERE id = a, and
        // only downloadId really changes.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AttachmentDownload>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AttachmentDownload attachmentDownload) {
                String id = attachmentDownload.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                statement.bindLong(2, attachmentDownload.getDownloadId());
                String whereId = attachmentDownload.getId();
                if (whereId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, whereId);
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `attachment_download` SET `id` = ?,`downloadId` = ? WHERE `id` = ?";
            }
        };
        this.deleteByDownloadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM attachment_download WHERE downloadId = ?";
            }
        };
    }

    @Override
    public long insert(AttachmentDownload attachmentDownload) {
        // Throws if called while a coroutine transaction is open; the row id is returned only
        // after setTransactionSuccessful, and endTransaction in finally rolls back if the insert
        // throws.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(attachmentDownload);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> insertEntities(List<? extends AttachmentDownload> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns one row id per input entity in list order, with -1 for each entity the OR
            // IGNORE clause skipped.
            List<Long> rowIds = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return rowIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(AttachmentDownload attachmentDownload) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If no row has the entity's id, the UPDATE changes nothing and no error is raised.
            this.updateAdapter.handle(attachmentDownload);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<? extends AttachmentDownload> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are updated inside the one transaction, so an exception part way rolls
            // back the earlier updates too.
            this.updateAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AttachmentDownload insertIfAbsent(AttachmentDownload attachmentDownload) {
        // There is no assertNotSuspendingTransaction here, but the nested insert and update each
        // call it; the caller's own object is returned whether it was inserted or used to
        // overwrite a row.
        this.database.beginTransaction();
        try {
            // Both calls run nested between this method's beginTransaction() and endTransaction(). A returned -1 sends the
            // entity to update, which rewrites downloadId for the same id.
            if (insert(attachmentDownload) == -1) {
                update(attachmentDownload);
            }
            this.database.setTransactionSuccessful();
            return attachmentDownload;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object deleteByDownloadId(final long downloadId, Continuation<? super Integer> continuation) {
        // The true flag runs the Callable in a transaction context; the Integer it returns, the
        // count of deleted rows, resumes the continuation, and 0 means no row had that downloadId.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement statement = AttachmentDownloadDaoImpl.this.deleteByDownloadIdStatement.acquire();
                statement.bindLong(1, downloadId);
                AttachmentDownloadDaoImpl.this.database.beginTransaction();
                Integer deleted;
                try {
                    deleted = Integer.valueOf(statement.executeUpdateDelete());
                    AttachmentDownloadDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    AttachmentDownloadDaoImpl.this.database.endTransaction();
                    AttachmentDownloadDaoImpl.this.deleteByDownloadIdStatement.release(statement);
                }
                // deleted is assigned before setTransactionSuccessful(). If executeUpdateDelete() throws, finally still runs and nothing is
                // returned.
                return deleted;
            }
        }, continuation);
    }

    @Override
    public Observable<List<Long>> observeDownloadIds(String id) {
        // The query is taken once from Room's pool and reused on every re-run of the Callable;
        // binding NULL for a null id makes id = ? match nothing, so the list is then empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT downloadId FROM attachment_download WHERE id = ? LIMIT 1", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Because of LIMIT 1 each emitted list holds zero or one element, and that element is null
        // when the stored downloadId is NULL.
        return RxRoom.createObservable(this.database, false, new String[]{"attachment_download"}, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                Cursor cursor = DBUtil.query(AttachmentDownloadDaoImpl.this.database, query, false, null);
                try {
                    ArrayList<Long> downloadIds = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        downloadIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                    }
                    return downloadIds;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query is given back only when this Callable is finalized, since the
                // Observable may run the query again at any later time.
                query.release();
            }
        });
    }
}
